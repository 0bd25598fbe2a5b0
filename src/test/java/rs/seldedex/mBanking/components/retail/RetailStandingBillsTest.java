package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview.PaymentBillSubscriptionsComponent;
import rs.seldedex.mBanking.events.ClickOnContextPaymentSubEvent;
import rs.seldedex.mBanking.models.Page;

/** Standing bills: the element lists the user's bill subscriptions; a subscription is cancelled or changed at the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailStandingBillsTest {
    private final BankServer server = new BankServer();
    private RetailCalls calls;
    private RetailCalls.Bill power, water;

    private FragmentActivity activity;

    @Before public void login() throws Exception {
        activity = ComponentHost.activity(); // not laid out: a row's icon view (FontImageLayout) gets its inflater by a hidden service name
        ComponentHost.login(server);
        calls = RetailCalls.of(server);
        power = calls.addBill("demo", "EPS", "Power", "Ana Demo", "2041-778", 3400, "RSD", "RS35105008123123123173");
        water = calls.addBill("demo", "BVK", "Water", "Ana Demo", "15-0042", 1250, "RSD", "RS35105008123123123173");
    }

    private PaymentBillSubscriptionsComponent opened;

    @After public void stop() {
        server.stop();
        if (opened != null) EventBus.getDefault().unregister(opened); // the bus outlives the test
    }

    private RecyclerView open(FragmentActivity activity, PaymentBillSubscriptionsComponent[] out) throws Exception {
        String state = new JSONObject().put(StringLookup.get(68835), RetailCalls.BILLS_GRID).put(StringLookup.get(68834), RetailCalls.BILLS_METHOD).toString();
        Page page = ComponentHost.page("bills", state);
        opened = out[0] = ComponentHost.add(activity, new PaymentBillSubscriptionsComponent(), page, ComponentHost.element(page));
        RecyclerView list = out[0].getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        return list;
    }

    // The bank's standing bills are listed; cancelling one from its row menu removes it at the bank and from the list.
    @Test public void standingBillsAreListedAndOneIsCancelled() throws Exception {
        RecyclerView list = open(activity, new PaymentBillSubscriptionsComponent[1]);
        assertEquals(2, list.getAdapter().getItemCount());

        // the first row's menu: cancel, then yes
        RecyclerView.Adapter<?> before = list.getAdapter();
        EventBus.getDefault().post(new ClickOnContextPaymentSubEvent("menu", 2, "0", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.await(() -> list.getAdapter() != before);
        assertEquals(java.util.List.of(water), calls.bills);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** What the edit dialog hands the element (onCallMethod), under the keys the element reads. */
    private static Bundle edit(RetailCalls.Bill bill, String name, String reference) {
        Bundle b = new Bundle();
        b.putString(StringLookup.lookup(37787), name);
        b.putString(StringLookup.lookup(37788), bill.id);
        b.putString(StringLookup.lookup(37789), bill.utilityId);
        b.putString(StringLookup.lookup(37790), bill.utilityName);
        b.putString(StringLookup.lookup(37791), reference);
        return b;
    }

    // A changed reference is kept at the bank and confirmed; one without a reference is refused with the bank's reason.
    @Test public void changedReferenceIsConfirmedAndAnEmptyOneRefused() throws Exception {
        PaymentBillSubscriptionsComponent[] bills = new PaymentBillSubscriptionsComponent[1];
        RecyclerView list = open(activity, bills);

        RecyclerView.Adapter<?> before = list.getAdapter();
        bills[0].onCallMethod(edit(power, "Ana Demo", "2041-779"));
        ComponentHost.await(() -> list.getAdapter() != before);
        assertEquals("2041-779", power.reference);
        String confirmation = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(confirmation, confirmation.contains("Power") && confirmation.contains("2041-779"));

        bills[0].onCallMethod(edit(water, "Ana Demo", ""));
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);
        Fragment error = activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499));
        assertEquals("Subscriber reference missing", error.getArguments().getString(StringLookup.get(39500)));
        assertEquals("15-0042", water.reference);
    }

    // A refused change leaves nothing to confirm: cancelling a bill afterwards brings no change confirmation.
    @Test public void refusedChangeIsNotConfirmedByALaterCancel() throws Exception {
        PaymentBillSubscriptionsComponent[] bills = new PaymentBillSubscriptionsComponent[1];
        RecyclerView list = open(activity, bills);
        bills[0].onCallMethod(edit(water, "Ana Demo", ""));
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);

        RecyclerView.Adapter<?> before = list.getAdapter();
        EventBus.getDefault().post(new ClickOnContextPaymentSubEvent("menu", 2, "0", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.await(() -> list.getAdapter() != before);
        assertEquals(java.util.List.of(water), calls.bills);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // only the loader since the cancel question
    }
}
