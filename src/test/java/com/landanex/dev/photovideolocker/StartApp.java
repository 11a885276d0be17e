package com.landanex.dev.photovideolocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app's start, with Robolectric as its host: Splash_pvl from the launcher intent, then each
 * screen that the one before started, printing each screen's class and the texts it shows. It
 * asserts nothing and runs only through the README's start command (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(TestSupport.app(), Splash_pvl.class.getName());
        Activity screen = show(launcher);
        SplashTest.settled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (true) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen instanceof Permission) {
                // The user taps Allow, grants what is asked, and taps again.
                screen.findViewById(R.id.tv_allowpermission).performClick();
                System.out.println("   asks for " + Arrays.toString(shadowOf(screen).getLastRequestedPermission().requestedPermissions) + ": granted");
                shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
                TestSupport.grantAll();
                screen.findViewById(R.id.tv_allowpermission).performClick();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) break;
            screen = show(next);
        }
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
