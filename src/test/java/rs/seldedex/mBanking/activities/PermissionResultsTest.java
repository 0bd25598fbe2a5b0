package rs.seldedex.mBanking.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import StringLookup.StringLookup;
import de.greenrobot.event.EventBus;

// SplashScreenActivity's request codes: 101 (location) leads on to 106 (notifications). The 106 branch runs init(),
// whose Helper.networkAvailable asks for a system service by a hidden-string name (a path that stays as written).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionResultsTest {

    @Test
    public void locationResultLeadsToTheNotificationRequest() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.PermissionsRequest location = shadowOf(splash).getLastRequestedPermission();
        assertEquals(101, location.requestCode);

        // an answer to a code the screen never asked for changes nothing
        splash.onRequestPermissionsResult(999, location.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);

        // a denied location goes on as well: the flow never stops at the location step
        answer(splash, location, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest notifications = shadowOf(splash).getLastRequestedPermission();
        assertEquals(106, notifications.requestCode);
        assertArrayEquals(new String[] {StringLookup.get(4296)}, notifications.requestedPermissions);
    }

    // A splash screen that is destroyed while it waits for the answer (rotated, or left) leaves the event bus.
    @Test
    public void destroyedSplashScreenLeavesTheEventBus() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(splash.get()));
    }

    /** The system's answer to a request, delivered the way the framework hands it to the activity. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        String who = ReflectionHelpers.getStaticField(Activity.class, "REQUEST_PERMISSIONS_WHO_PREFIX");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, who), ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "permissions"));
    }
}
