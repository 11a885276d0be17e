/*
 * Tests the two permission screens: what each one requests, how granted and denied results change
 * the next request, and which screen follows. The lock_status preference chooses the follow-on
 * screen, FingerPrint_Main_pvl when it is "enable" and FilePicker_Main_pvl otherwise. Grants are
 * set on the Robolectric application, and permission results are fed in by calling
 * onRequestPermissionsResult directly.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.Finger_Print.FingerPrint_Main_pvl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test public void permissionAsksThenOpensTheVaultOrTheLock() {
        Permission permission = Robolectric.buildActivity(Permission.class).setup().get();
        // With nothing granted, creating the screen must start nothing.
        assertNull(shadowOf(permission).getNextStartedActivity());
        permission.findViewById(R.id.tv_allowpermission).performClick();
        // The first tap must request exactly the activity's PERMISSIONS array.
        assertArrayEquals(permission.PERMISSIONS, shadowOf(permission).getLastRequestedPermission().requestedPermissions);

        // grantAll() grants read storage, write storage and camera, so the second tap opens the
        // file picker and finishes this screen.
        grantAll();
        permission.findViewById(R.id.tv_allowpermission).performClick();
        started(permission, FilePicker_Main_pvl.class);
        assertTrue(permission.isFinishing());

        // Grants from earlier in this test remain, so with the lock enabled, setup alone, without
        // a tap, must open the lock screen.
        prefs("Photo_Vault_password").edit().putString("lock_status", "enable").commit();
        started(Robolectric.buildActivity(Permission.class).setup().get(), FingerPrint_Main_pvl.class);
    }

    @Test public void getPermissionsTicksWhatIsGrantedAndAsksForTheRest() {
        // Camera is granted before the screen exists, so it must show the tick and be left out of
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Get_Permissions_pvl screen = Robolectric.buildActivity(Get_Permissions_pvl.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.tv_allow_permission).performClick();
        ImageView camera = screen.findViewById(R.id.iv_camera_permission);
        assertEquals(R.drawable.right_tick_pvl, shadowOf(camera.getDrawable()).getCreatedFromResId());
        // The request after the tap holds READ_EXTERNAL_STORAGE alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);


        // Back on this screen must start Exiter_pvl.
        screen.onBackPressed();
        started(screen, Exiter_pvl.class);
    }

    @Test public void getPermissionsAsksAgainOnlyForTheDeniedOneAndOpensTheLockWhenSet() {
        prefs("Photo_Vault_password").edit().putString("lock_status", "enable").commit();
        Get_Permissions_pvl screen = Robolectric.buildActivity(Get_Permissions_pvl.class).setup().get();
        screen.findViewById(R.id.tv_allow_permission).performClick();
        PermissionsRequest camera = shadowOf(screen).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial while no rationale is due must not ask again: the last request stays the same
        // object.
        screen.onRequestPermissionsResult(123, camera.requestedPermissions, denied);
        assertSame(camera, shadowOf(screen).getLastRequestedPermission());
        // Once a rationale is due for camera, the same denial must trigger a new request for the
        // same permissions.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.onRequestPermissionsResult(123, camera.requestedPermissions, denied);
        assertArrayEquals(camera.requestedPermissions, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        grantAll();
        // Earlier requests may have queued intents, so they are dropped first; started() then sees
        // only what this tap opened.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.tv_allow_permission).performClick();
        started(screen, FingerPrint_Main_pvl.class);
    }
}
