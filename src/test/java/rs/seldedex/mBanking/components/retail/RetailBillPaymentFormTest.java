package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.Payments.Treasury.TreasuryListView;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.AccountsPager.AccountsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Payments.FormUtilityPaymentExecution.FormUtilityPaymentExecutionComponent;
import rs.seldedex.mBanking.components.Retail.Payments.UtilityTreasury.TreasuryListPresenter;
import rs.seldedex.mBanking.events.GoToUtilityTreasuryPayment;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.TreasuryData;

/**
 * Paying a bill: the bill list (TreasuryListComponent's presenter) gives the bank's bill forms; the payment page's
 * element starts the chosen form for the account its accounts pager selects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailBillPaymentFormTest {
    private final BankServer server = new BankServer();
    private final List<FormStartEvent> started = new ArrayList<>();

    /** The forms engine's side: it is told to start a form. */
    public final class FormStarts {
        public void onEvent(FormStartEvent event) { started.add(event); }
    }

    private final FormStarts forms = new FormStarts();
    private FormUtilityPaymentExecutionComponent form;

    @After public void stop() {
        server.stop();
        EventBus.getDefault().unregister(forms);
        if (form != null) EventBus.getDefault().unregister(form); // the bus outlives the test
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The bank's bill forms, as the bill list's presenter hands them to its list. */
    static final class Bills implements TreasuryListView {
        volatile ArrayList<TreasuryData> data;
        public void setData(ArrayList<TreasuryData> d) { data = d; }
        public void showLoading(boolean p) { }
        public void showContent() { }
        public void showError(String m, boolean p) { }
        public void loadData(boolean p) { }
    }

    // The chosen bill's form starts for the customer and the account the payment page's pager selects.
    @Test public void chosenBillsFormStartsForTheSelectedAccount() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        List<Page> pages = ComponentHost.login(server);
        RetailCalls.of(server).addBillForm("ElectricityBill", "Power", "UTIL", "POWER", "EPS", "Power company");
        EventBus.getDefault().register(forms);

        Bills bills = new Bills();
        TreasuryListPresenter list = new TreasuryListPresenter(activity);
        list.attachView(bills);
        list.getTreasuryList(RetailCalls.BILL_FORMS_GRID, RetailCalls.BILL_FORMS_METHOD, false);
        ComponentHost.await(() -> bills.data != null);
        // the row's click (TreasuryAdapter): the chosen bill goes to the payment page
        EventBus.getDefault().postSticky(new GoToUtilityTreasuryPayment("row", bills.data.get(0)));

        Page payment = ComponentHost.page("billPayment", "{}");
        form = ComponentHost.add(activity, new FormUtilityPaymentExecutionComponent(), payment, ComponentHost.element(payment));
        assertEquals(0, started.size()); // no account selected yet
        Page dashboard = pages.get(0);
        ComponentHost.add(activity, new AccountsPagerComponent(), dashboard, ComponentHost.element(dashboard));
        ComponentHost.await(() -> !started.isEmpty());

        JSONObject request = started.get(0).getData();
        assertEquals("ElectricityBill", request.getString(strings.StringLookup.lookup(59301)));
        JSONObject parameters = request.getJSONObject(strings.StringLookup.lookup(59300));
        assertEquals("0101990710006", parameters.getString(strings.StringLookup.lookup(59289)));
        assertEquals("RS35105008123123123173", parameters.getString(strings.StringLookup.lookup(59290)));
        assertEquals("UTIL", parameters.getString(strings.StringLookup.lookup(59297)));
        assertEquals("POWER", parameters.getString(strings.StringLookup.lookup(59299)));
    }
}
