package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails.PaymentBillSubscriptionsDetailsAdapter;
import rs.seldedex.mBanking.models.PaymentBillSubscription;

// The corporate bill details list: Send hands the component the bill of its own row.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateBillSubscriptionDetailsTest {

    private Activity activity;

    @Before
    public void setUp() {
        org.robolectric.android.controller.ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        ResourceManager.ctx = activity;
    }

    private static PaymentBillSubscription bill(String invoiceId, String creditAccount, JSONArray items) {
        PaymentBillSubscription bill = new PaymentBillSubscription(new HashMap<>());
        bill.setInvoiceID(invoiceId);
        bill.setAmount("12.50");
        bill.setAmountCurrency("EUR");
        bill.setCreditAccount(creditAccount);
        bill.setInvoiceItems(items.toString());
        return bill;
    }

    @Test
    public void eachRowPaysToItsOwnCreditAccount() throws Exception {
        // the first bill names its credit account among its invoice items, the second only on the bill
        JSONArray withAccount = new JSONArray().put(new JSONObject()
                .put("FieldID", strings.StringLookup.get(38934)).put("FieldValue", "160-111").put("ShowFields", false));
        ArrayList<PaymentBillSubscription> bills = new ArrayList<>();
        bills.add(bill("INV-1", "160-000", withAccount));
        bills.add(bill("INV-2", "160-222", new JSONArray()));
        Bundle[] sent = new Bundle[1];
        PaymentBillSubscriptionsDetailsAdapter adapter =
                new PaymentBillSubscriptionsDetailsAdapter(activity, bills, "City Water", "17", bundle -> sent[0] = bundle);
        PaymentBillSubscriptionsDetailsAdapter.PaymentBillSubscriptionsDetailsAdapterHolder row =
                adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        String accountKey = strings.StringLookup.get(68529);

        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btnSend).performClick();
        assertEquals("160-111", sent[0].getString(accountKey));

        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.btnSend).performClick();
        assertEquals("INV-2", sent[0].getString(strings.StringLookup.get(68530)));
        assertEquals("160-222", sent[0].getString(accountKey));
    }
}
