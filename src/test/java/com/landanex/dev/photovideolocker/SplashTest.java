/*
 * Tests the splash screen: it creates the vault's Inbox directory, copies shared files into it,
 * refreshes the ad-removal flag from billing, and one second later opens the permission screen.
 * The splash does its file work off the main thread, so each test calls settled() to wait for that
 * work before checking its result. It then advances the main looper by one second to run the
 * delayed start.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Shared source files live in a per-test folder that is removed afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void notOwned() {
        BillingProcessor.setOwned("remove_ad", false);
    }

    /**
     * Each file's content is its own name, so a copy can be checked by reading it back.
     */
    static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(name.getBytes()); }
        return f;
    }

    /** Waits until the splash's worker, done with the shared files, has scheduled the next screen. */
    static void settled() throws InterruptedException {
        // Polls at most 1000 times at 10 ms each, about ten seconds, until the main looper has a
        // task scheduled. On timeout it returns without failing, and the later assertions report
        // the problem.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) Thread.sleep(10);
    }

    @Test public void startMakesTheVaultAndOpensPermissionAfterOneSecond() throws Exception {
        Splash_pvl splash = Robolectric.buildActivity(Splash_pvl.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        settled();
        // The app directory "Photo_Vault_RoorDirectory" must hold an Inbox directory by the time
        // the worker is done.
        assertTrue(new File(app().getDir("Photo_Vault_RoorDirectory", 0), "Inbox").isDirectory());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts before the delay; after one second of looper time, Permission opens and
        // the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(splash, Permission.class);
        assertTrue(splash.isFinishing());
    }

    @Test public void sharedFilesAreCopiedIntoInboxUnlessAlreadyInTheApp() throws Exception {
        // c.jpg sits in the app's own data directory, so it serves as the file that must not be
        // copied.
        File inApp = file(new File(app().getApplicationInfo().dataDir), "c.jpg");
        List<Uri> uris = TestMediaProvider.serve(file(tmp.getRoot(), "a.jpg"), file(tmp.getRoot(), "b.mp4"), inApp);
        // A single ACTION_SEND of a.jpg must copy it into the inbox and store the inbox path as
        // directory_toread.
        Robolectric.buildActivity(Splash_pvl.class, new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uris.get(0))).setup();
        settled();
        File inbox = Splash_pvl.Photo_Vault_inbox;
        assertTrue(new File(inbox, "a.jpg").isFile());
        assertEquals(inbox.getAbsolutePath(), prefs("Read_Directory").getString("directory_toread", null));

        prefs("Read_Directory").edit().clear().commit();
        // The preference is cleared so the second run must set it again, and the looper is
        // advanced so the first splash's delayed start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // subList(1, 3) takes b.mp4 and c.jpg; a Uri that resolves to nothing is placed in front
        // of them.
        ArrayList<Uri> shared = new ArrayList<>(uris.subList(1, 3));
        shared.add(0, Uri.parse("content://nowhere/1"));
        Robolectric.buildActivity(Splash_pvl.class, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)).setup();
        settled();
        // b.mp4 must arrive with its original bytes, and c.jpg, already in the app, must not be
        // copied.
        assertEquals("b.mp4", new String(java.nio.file.Files.readAllBytes(new File(inbox, "b.mp4").toPath())));
        assertFalse(new File(inbox, "c.jpg").exists());
        assertEquals(inbox.getAbsolutePath(), prefs("Read_Directory").getString("directory_toread", null));
    }

    @Test public void onlineBillingRefreshesTheAdRemovalFlag() throws Exception {
        Robolectric.buildActivity(Splash_pvl.class).setup();
        settled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With "remove_ad" not owned, the splash stores "no".
        assertEquals("no", prefs("Inapp_Purchase").getString("removead_purchased", null));
        BillingProcessor.setOwned("remove_ad", true);
        // Once it is owned, a new splash stores "yes".
        Robolectric.buildActivity(Splash_pvl.class).setup();
        settled();
        assertEquals("yes", prefs("Inapp_Purchase").getString("removead_purchased", null));
    }

    @Test public void mainActivityShowsItsLayout() {
        MainActivity_pvl main = Robolectric.buildActivity(MainActivity_pvl.class).setup().get();
        // The content view must contain a text equal to the app_name string.
        assertNotNull(find(main.findViewById(android.R.id.content), app().getString(R.string.app_name)));
    }
}
