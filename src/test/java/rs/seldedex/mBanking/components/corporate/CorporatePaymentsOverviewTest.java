package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.PaymentsOverviewV4Component;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.PaymentDetailsV4Event;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// The corporate payments overview (PaymentsOverviewV4). Its order list request formats its dates with a pattern
// from a hidden string, which a token can't be: that request stays as written and is not reached here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporatePaymentsOverviewTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() {
        server.stop();
        Helper.retailUser = null;
    }

    // An order's details, asked for as the row's menu does: the server's debit advice of an executed order is kept
    // as the order's receipt file; for an order the bank did not execute the user is told there is no document.
    @Test public void debitAdviceOfAnExecutedOrderIsSavedAndAMissingOneReported() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        BankServer.Account current = server.accounts.get("RS35105008123123123173"), savings = server.accounts.get("RS35105008123123123174");
        CorporateCalls corporate = CorporateCalls.of(server);
        CorporateCalls.Order paid = corporate.placeOrder(current, savings, 1500, "Invoice 42");
        CorporateCalls.Order refused = corporate.placeOrder(savings, current, 1_000_000, "Equipment");
        String state = new JSONObject().put(StringLookup.get(34391), "1" + StringLookup.get(34392) + "2")
                .put(StringLookup.get(34390), "domestic").toString();
        Page page = ComponentHost.page("payments-overview", state);
        ComponentHost.add(activity, new PaymentsOverviewV4Component(), page, ComponentHost.element(page));

        EventBus.getDefault().post(new PaymentDetailsV4Event(paid.id));
        File receipt = new File(new File(activity.getFilesDir(), ypncmcas.t.a(61202)), paid.id + ypncmcas.t.a(61203));
        ComponentHost.await(() -> receipt.length() > 0);
        String advice = new String(Files.readAllBytes(receipt.toPath()), StandardCharsets.UTF_8);
        assertTrue(advice, advice.contains("Invoice 42"));
        assertTrue(advice, advice.contains("1500.0 RSD"));

        EventBus.getDefault().post(new PaymentDetailsV4Event(refused.id));
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(StringLookup.get(34383), shadowOf(dialog).getMessage().toString());
        assertFalse(new File(receipt.getParentFile(), refused.id + ypncmcas.t.a(61203)).exists());
    }

    // The page comes back from the back stack: the overview's view is made again (detached, then attached) and it
    // stays subscribed to the row menu's events.
    @Test public void overviewShownAgainAfterItsViewIsMadeAgain() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(34391), "1").put(StringLookup.get(34390), "domestic").toString();
        Page page = ComponentHost.page("payments-overview", state);
        PaymentsOverviewV4Component overview = ComponentHost.add(activity, new PaymentsOverviewV4Component(), page, ComponentHost.element(page));

        activity.getSupportFragmentManager().beginTransaction().detach(overview).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(overview).commitNow();
        ComponentHost.idle();
        assertTrue(overview.getView() != null && EventBus.getDefault().isRegistered(overview));
    }

    private static PaymentsOverview order(String type, String coreNumber) {
        HashMap<String, String> row = new HashMap<>();
        row.put(StringLookup.lookup(29899), type);
        if (coreNumber != null) row.put(StringLookup.lookup(29909), coreNumber);
        return new PaymentsOverview(row);
    }

    // The actions an order row offers: tracking for the tracked order type only (any case); details for the
    // detailed types (any case) once the bank's core has numbered the order; repeating for all but the excluded types.
    @Test public void orderActionsFollowItsTypeAndCoreNumber() {
        String tracked = StringLookup.lookup(29936), detailed = StringLookup.lookup(29920), excluded = StringLookup.lookup(29937);
        assertTrue(order(tracked, null).showPaymentTrackerBtn());
        assertTrue(order(tracked.toUpperCase(), null).showPaymentTrackerBtn());
        assertFalse(order(detailed, "88001").showPaymentTrackerBtn());

        assertTrue(order(detailed, "88001").showDetailsBtn());
        assertTrue(order(detailed.toLowerCase(), "88001").showDetailsBtn());
        assertFalse(order(detailed, null).showDetailsBtn());
        assertFalse(order(tracked, "88001").showDetailsBtn());
        assertFalse(new PaymentsOverview(new HashMap<>()).showDetailsBtn());

        assertFalse(order(excluded, "88001").showRepeatBtn());
        assertFalse(order(StringLookup.lookup(29948), null).showRepeatBtn());
        assertTrue(order(detailed, "88001").showRepeatBtn());
    }
}
