/*
 * Robolectric tests that drive the vault browser. Setup opens the vault through
 * FilePicker_Main_pvl and reuses its static root and capture folders. It then seeds the capture
 * folder with two photos, a video, a text file and a sub-folder "z". Helpers build browser screens
 * from intents, read the grid's item names, tap items by name and answer the newest dialog. The
 * tests pass intents and results from screen to screen by hand, because Robolectric only records
 * started activities.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.FilePicker.FilePicker_ListView_pvl;
import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.ImageSlider.FullScreenViewActivity_pvl;
import com.landanex.dev.photovideolocker.Media_Picker.Main_MediaPicker_pvl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerActivity_list_pvl;
import ru.bartwell.exfilepicker.ExFilePickerActivity_pvl;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Holds files outside the vault that the import tests serve as gallery media.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FilePicker_Main_pvl main;
    File root, capture;

    @Before public void vault() throws Exception {
        main = Robolectric.buildActivity(FilePicker_Main_pvl.class).setup().get();
        root = FilePicker_Main_pvl.Photo_Vault_RoorDirectory;
        capture = FilePicker_Main_pvl.Photo_Vault_DefaultCaptured;
        // notes.txt should be left out as unsupported, and the upper-case ".MP4" checks that
        // extensions match without regard to case.
        for (String name : new String[]{"b.jpg", "a.png", "notes.txt", "c.MP4"}) SplashTest.file(capture, name);
        // "z" sorts after the media by name but is expected first, which shows that folders come
        // before media.
        new File(capture, "z").mkdir();
    }

    static ExFilePickerActivity_pvl browse(Intent intent) {
        return Robolectric.buildActivity(ExFilePickerActivity_pvl.class, intent).setup().get();
    }

    static ExFilePickerActivity_pvl browse(File folder) {
        return browse(new Intent().putExtra("selected", folder.getAbsolutePath()));
    }

    static GridView grid(Activity browser) {
        return browser.findViewById(R.id.gv_files);
    }

    static List<String> names(Activity browser) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's File items, so the names are exactly what open_folder put into
        // items.
        for (int i = 0; i < grid(browser).getCount(); i++) names.add(((File) grid(browser).getItemAtPosition(i)).getName());
        return names;
    }

    static void open(Activity browser, String name) {
        // Clicking by index runs the browser's onItemClick for that grid position.
        grid(browser).performItemClick(null, names(browser).indexOf(name), 0);
    }

    static void answer(String button) {
        // Idling the looper lets the dialog show before it is fetched, and idling again afterwards
        // lets the button's handler run.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Any label other than "Yes" presses the negative button.
        dialog.getButton(button.equals("Yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void browsingListsFoldersThenMediaAndBackGoesUp() {
        new File(root, "Inbox").mkdir();
        // During setup the main screen started the browser for a result, and replaying that intent
        // opens the vault root.
        ExFilePickerActivity_pvl browser = browse(shadowOf(main).getNextStartedActivityForResult().intent);
        // The root already holds Capture and Gallary Import after setup, plus the Inbox made just
        // above, all in name order.
        assertEquals(Arrays.asList("Capture", "Gallary Import", "Inbox"), names(browser));
        open(browser, "Capture");
        assertEquals(Arrays.asList("z", "a.png", "b.jpg", "c.MP4"), names(browser));
        assertEquals("Capture", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        browser.onBackPressed();
        assertEquals(Arrays.asList("Capture", "Gallary Import", "Inbox"), names(browser));
        // A second Back at the root leaves the vault and starts Exiter_pvl.
        browser.onBackPressed();
        started(browser, Exiter_pvl.class);
    }

    @Test public void aTappedPhotoOpensInTheViewer() {
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ExFilePickerActivity_pvl browser = browse(request.intent);
        // Registers main as the caller, so the tap returns a result instead of opening the viewer.
        shadowOf(browser).setCallingActivity(main.getComponentName());
        open(browser, "Capture");
        open(browser, "b.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // main is expected to turn the returned result into a viewer start.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        Intent viewer = started(main, FullScreenViewActivity_pvl.class);
        // b.jpg is media index 1 because it comes after a.png, even though folder z puts it at
        // grid position 2.
        assertEquals(1, viewer.getIntExtra("pos", -1));
        assertEquals(capture.getAbsolutePath(), viewer.getStringExtra("PHOTO_ALBUM"));

        // With no caller, the tap starts the viewer itself; c.MP4 is media index 2.
        browser = browse(capture);
        open(browser, "c.MP4");
        viewer = started(browser, FullScreenViewActivity_pvl.class);
        assertEquals(2, viewer.getIntExtra("pos", -1));
        assertEquals(capture.getAbsolutePath(), viewer.getStringExtra("PHOTO_ALBUM"));
    }

    @Test public void aHiddenFolderIsListedOnlyInHiddenMode() {
        ExFilePickerActivity_pvl browser = browse(root);
        // Long-presses Capture at the root, and the next line confirms hiding it.
        grid(browser).getOnItemLongClickListener().onItemLongClick(grid(browser), null, names(browser).indexOf("Capture"), 0);
        answer("Yes");
        // The first hidden path is stored alone, with no leading "~".
        assertEquals(capture.getAbsolutePath(), prefs("Photo_Vault_password").getString("hidden_folder_list", null));
        // Capture is gone, and only Gallary Import remains.
        assertEquals(Arrays.asList("Gallary Import"), names(browser));

        // Turns hidden mode on, so hidden folders are listed again and can still be long-pressed.
        prefs("Photo_Vault_password").edit().putString("Hidden_Mode", "enable").commit();
        browser = browse(root);
        assertEquals(Arrays.asList("Capture", "Gallary Import"), names(browser));
        // Hiding Gallary Import appends it to the list. Hiding Capture again adds nothing, because
        // it is already listed.
        for (String name : new String[]{"Gallary Import", "Capture"}) {
            grid(browser).getOnItemLongClickListener().onItemLongClick(grid(browser), null, names(browser).indexOf(name), 0);
            answer("Yes");
        }
        assertEquals(capture.getAbsolutePath() + "~" + new File(root, "Gallary Import").getAbsolutePath(),
                prefs("Photo_Vault_password").getString("hidden_folder_list", null));
    }

    /** Add -> the media picker -> both served files checked -> Done -> the answer to "delete the originals?". */
    static ExFilePickerActivity_pvl importInto(File folder, String deleteOriginals) {
        ExFilePickerActivity_pvl browser = browse(folder);
        browser.findViewById(R.id.btn_add).performClick();
        // The Add button starts the importer for a result, carrying the open folder.
        IntentForResult add = shadowOf(browser).getNextStartedActivityForResult();
        Main_MediaPicker_pvl importer = Robolectric.buildActivity(Main_MediaPicker_pvl.class, add.intent).setup().get();
        IntentForResult pick = shadowOf(importer).getNextStartedActivityForResult();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick.intent).setup().get();
        // The picker's list is the first child of the first view inside the content root.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, list.getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        tap(picker.getWindow().getDecorView(), "Done");
        // Hands the picker's result back to the importer, which then asks whether to delete the
        // originals.
        shadowOf(importer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        answer(deleteOriginals);
        // 123 is the result code the browser's onActivityResult waits for.
        assertEquals(123, shadowOf(importer).getResultCode());
        shadowOf(browser).receiveResult(add.intent, 123, shadowOf(importer).getResultIntent());
        return browser;
    }

    @Test public void importedMediaAreCopiedIntoTheOpenFolder() throws Exception {
        grantAll();
        File a = SplashTest.file(tmp.getRoot(), "new.jpg"), b = SplashTest.file(tmp.getRoot(), "new.mp4");
        TestMediaProvider.serve(a, b);
        // "No" keeps the originals, and the copies are listed after c.MP4 in the capture folder.
        ExFilePickerActivity_pvl browser = importInto(capture, "No");
        assertEquals(Arrays.asList("z", "a.png", "b.jpg", "c.MP4", "new.jpg", "new.mp4"), names(browser));
        assertTrue(a.exists() && b.exists());

        // An import started at the root lands in Gallary Import, and the browser then opens it.
        // "Yes" deletes both originals.
        browser = importInto(root, "Yes");
        assertEquals("Gallary Import", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("new.jpg", "new.mp4"), names(browser));
        assertFalse(a.exists() || b.exists());
    }

    @Test public void anOriginalStaysWhenItsCopyFailsAndACancelledPickClosesWithoutAsking() throws Exception {
        grantAll();
        File a = SplashTest.file(tmp.getRoot(), "new.jpg"), b = SplashTest.file(tmp.getRoot(), "new.mp4");
        TestMediaProvider.serve(a, b);
        // A directory named new.jpg blocks that copy. The test expects the original a to stay,
        // while b, which copied fine, is deleted.
        new File(capture, "new.jpg").mkdir();
        importInto(capture, "Yes");
        assertTrue(a.exists() && new File(capture, "new.mp4").isFile());
        assertFalse(b.exists());

        // A second importer is started with no extras. Denying storage access with request 112 is
        // expected to leave no new permission request, and cancelling the pick closes the
        // importer.
        Main_MediaPicker_pvl importer = Robolectric.buildActivity(Main_MediaPicker_pvl.class).setup().get();
        importer.onRequestPermissionsResult(112, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(importer).getLastRequestedPermission());
        shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(importer.isFinishing());
    }

    @Test public void listViewShowsTheOpenFolderOneItemPerRow() {
        ExFilePickerActivity_pvl browser = browse(capture);
        // From grid mode, the toggle labelled "List view" goes through FilePicker_ListView_pvl,
        // which in turn starts the list browser.
        tap(browser.findViewById(R.id.btn_view), "List view");
        FilePicker_ListView_pvl hand = Robolectric.buildActivity(FilePicker_ListView_pvl.class,
                started(browser, FilePicker_ListView_pvl.class)).setup().get();
        ExFilePickerActivity_pvl list = Robolectric.buildActivity(ExFilePickerActivity_list_pvl.class,
                started(hand, ExFilePickerActivity_list_pvl.class)).setup().get();
        // The list shows the same folder in the same order as the grid, uses one column, and its
        // toggle now offers the grid.
        assertEquals(Arrays.asList("z", "a.png", "b.jpg", "c.MP4"), names(list));
        assertEquals(1, grid(list).getNumColumns());
        assertEquals("Grid view", ((TextView) list.findViewById(R.id.btn_view)).getText().toString());
    }

    @Test public void settingsAndMoreFromUsOpenFromTheBrowserAndSettingsLeadsBack() {
        ExFilePickerActivity_pvl browser = browse(capture);
        browser.findViewById(R.id.btn_more).performClick();
        started(browser, More_From_Us_pvl.class);
        browser.findViewById(R.id.btn_settings).performClick();
        // Opening settings finishes the browser.
        assertTrue(browser.isFinishing());
        Settings_pvl settings = Robolectric.buildActivity(Settings_pvl.class, started(browser, Settings_pvl.class)).setup().get();
        // Settings' back button reopens the browser.
        settings.findViewById(R.id.menu_back).performClick();
        started(settings, ExFilePickerActivity_pvl.class);
    }
}
