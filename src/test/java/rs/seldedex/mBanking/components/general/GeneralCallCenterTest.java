package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringTable;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.CallCenterComponent.CallCenterComponent;
import rs.seldedex.mBanking.models.Page;

/**
 * The call centre element asks before it dials the number its page element gives. The permission, the dial
 * action and the number's URI prefix are hidden strings: the call is checked as the tokens make it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralCallCenterTest {
    private CallCenterComponent callCenter(AppCompatActivity activity, JSONObject state) throws Exception {
        Page page = ComponentHost.page("call", state.toString());
        return GeneralHost.add(activity, new CallCenterComponent(), null, ComponentHost.element(page));
    }

    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.idle();
    }

    // With the phone permission, "yes" dials the element's number.
    @Test public void yesDialsTheNumber() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        shadowOf(activity.getApplication()).grantPermissions(StringTable.get(57534));
        callCenter(activity, new JSONObject().put(StringTable.get(86073), "0800 100 100").put(StringTable.get(86074), "0800100100"));

        answerYes();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(StringTable.get(86076), call.getAction());
        assertEquals(StringTable.get(86075) + "0800100100", call.getData().toString());
    }

    // Without the permission it is asked for first: refused, nothing is dialled; granted, the number is dialled.
    // An element without a number to dial shows an error instead.
    @Test public void callWaitsForThePermissionAndNeedsANumber() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        rs.seldedex.mBanking.util.Helper.LOGGED_IN = false;
        CallCenterComponent callCenter = callCenter(activity, new JSONObject().put(StringTable.get(86074), "0800100100"));
        answerYes();
        assertEquals(StringTable.get(57534), shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).clearNextStartedActivities();

        String[] permission = { StringTable.get(57534) };
        callCenter.onRequestPermissionsResult(102, permission, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadowOf(activity).getNextStartedActivity());
        callCenter.onRequestPermissionsResult(102, permission, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(StringTable.get(86075) + "0800100100", shadowOf(activity).getNextStartedActivity().getData().toString());

        CallCenterComponent noNumber = callCenter(activity, new JSONObject().put(StringTable.get(86073), "0800 100 100"));
        noNumber.onRequestPermissionsResult(102, permission, new int[] { PackageManager.PERMISSION_GRANTED });
        ComponentHost.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(StringLookup.StringLookup.get(39499)));
    }
}
