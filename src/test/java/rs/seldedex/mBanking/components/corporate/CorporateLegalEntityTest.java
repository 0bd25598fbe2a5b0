package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.activities.LegalEntitiesActivity;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

// LegalEntityComponent in LegalEntitiesActivity, started with the entities the corporate login found.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateLegalEntityTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() {
        server.stop();
        Helper.legalEntity = null;
    }

    private static LegalEntityInfo entity(String id, String name, boolean active) throws Exception {
        return new LegalEntityInfo(new JSONObject().put(StringLookup.lookup(15646), id).put(StringLookup.lookup(15643), name)
                .put(StringLookup.lookup(15642), "2000" + id.hashCode()).put(StringLookup.lookup(15645), active));
    }

    private static View row(ViewGroup parent, String name) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView
                        && name.equals(((TextView) group.getChildAt(0)).getText().toString())) return group;
                View inner = row(group, name);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    // After the corporate login alone, its entities are listed: a tap on another user's entity is refused, the list
    // stays open and shows the server's message; a tap on one of the user's sets it on the server, its answer becomes
    // the working legal entity, the list closes with RESULT_OK, and the corporate calls go through on its session.
    @Test public void choosingALegalEntitySetsItOnTheServer() throws Exception {
        MyApplication.USER_AGENT = "test";
        CorporateCalls.of(server).addLegalEntity("LE-2", "Second Export d.o.o.", "20999888", "Port 7", false).users.add("demo");
        CorporateCalls.of(server).addLegalEntity("LE-3", "Other Ltd", "20777666", "Hill 2", true).users.add("other");
        ArrayList<LegalEntityInfo> entities = ComponentHost.loginCorporate(server);
        entities.add(entity("LE-3", "Other Ltd", true));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LegalEntitiesActivity.class)
                .putExtra(StringLookup.get(39769), entities);
        ActivityController<LegalEntitiesActivity> controller = Robolectric.buildActivity(LegalEntitiesActivity.class, start).setup();
        Activity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        row(content, "Other Ltd").performClick();
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unknown legal entity", shadowOf(refused).getMessage().toString());
        assertNull(Helper.legalEntity);
        assertFalse(activity.isFinishing());

        row(content, "Second Export d.o.o.").performClick();
        ComponentHost.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("LE-2", Helper.legalEntity.getLegalEntityInfo().getLegalEntityId());
        assertEquals("Port 7", Helper.legalEntity.getLegalEntityInfo().getStreet());
        CorporateMobileService accounts = new CorporateMobileService();
        assertTrue(ComponentHost.result(accounts, accounts.getPromise(), StringLookup.lookup(83673)).toString().contains("RS35105008123123123173"));
        controller.pause();
    }
}
