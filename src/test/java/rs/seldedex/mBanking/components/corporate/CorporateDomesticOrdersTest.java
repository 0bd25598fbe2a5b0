package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateOrderCalls;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderCorporateComponent.DomesticOrderCorporateComponent;
import rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderReportCorporateComponent.DomesticOrderReportCorporateComponent;
import rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrdersReviewCorporateComponent.DomesticOrdersReviewCorporateComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// The corporate domestic order elements, created as their page creates them, logged in through the corporate login
// with the demo company chosen.
// Each one's view stops at a hidden string (the review's and the report's list adapters build a date pattern from one,
// the order form's urgency switch asks for its inflater by one): what the element holds is read from its fields.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateDomesticOrdersTest {
    private static final String CURRENT = "RS35105008123123123173", SAVINGS = "RS35105008123123123174", PARKING = "RS35105008123123123175";
    private final BankServer server = new BankServer();
    private FragmentActivity activity;

    @Before public void setUp() throws Exception {
        activity = ComponentHost.activity();
        ComponentHost.loginCorporate(server);
        ComponentHost.chooseLegalEntity("LE-1");
    }

    @After public void tearDown() {
        server.stop();
        Helper.retailUser = null;
        Helper.legalEntity = null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object component, String name) {
        try {
            java.lang.reflect.Field f = component.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(component);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends BaseComponent> T create(T component, String state, Class<? extends Throwable> stop) throws Exception {
        Page page = ComponentHost.page("domestic-orders", state);
        assertThrows(stop, () -> ComponentHost.add(activity, component, page, ComponentHost.element(page)));
        return component;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add(spinner.getAdapter().getItem(i).toString());
        return items;
    }

    // The review's spinner gets the entity's accounts; choosing one lists that account's orders that wait for signing.
    @Test public void pendingOrdersReviewListsTheChosenAccountsUnsignedOrders() throws Exception {
        CorporateOrderCalls orders = CorporateOrderCalls.of(server);
        orders.enter(server.accounts.get(CURRENT), "Office Supplies d.o.o.", 2400.50);
        CorporateOrderCalls.UnsignedOrder rent = orders.enter(server.accounts.get(SAVINGS), "City Estates", 900);
        DomesticOrdersReviewCorporateComponent review = create(new DomesticOrdersReviewCorporateComponent(),
                new JSONObject().put(StringLookup.get(68835), CorporateOrderCalls.PENDING_ORDERS).toString(), IllegalArgumentException.class);
        Spinner accounts = field(review, "spnAccounts");
        ComponentHost.await(() -> accounts.getAdapter() != null);
        assertEquals(List.of(CURRENT, SAVINGS, PARKING), items(accounts));

        // the spinner is never laid out (its view stopped), so the choice is reported to its listener as a layout would
        accounts.setSelection(1);
        accounts.getOnItemSelectedListener().onItemSelected(accounts, null, 1, 1);
        ArrayList<HashMap<String, String>> rows = field(review, "lvDataOrders");
        ComponentHost.await(() -> !rows.isEmpty());
        assertEquals(1, rows.size());
        assertEquals(rent.id, rows.get(0).get(StringLookup.lookup(16453)));
        assertEquals("City Estates", rows.get(0).get(StringLookup.get(23117)));
        assertEquals("900.0", rows.get(0).get(StringLookup.get(23116)));
    }

    @Test public void orderReportsSpinnerHoldsTheEntitysAccounts() throws Exception {
        DomesticOrderReportCorporateComponent report = create(new DomesticOrderReportCorporateComponent(), "{}", IllegalArgumentException.class);
        Spinner accounts = field(report, "spnAccounts");
        ComponentHost.await(() -> accounts.getAdapter() != null);
        assertEquals(List.of(CURRENT, SAVINGS, PARKING), items(accounts));
    }

    // The demo company is resident, so the form asks for the residents' codes: the codes for both and the residents'
    // salaries, not the non-residents' own.
    @Test public void domesticOrderFormHoldsThePaymentCodesOfItsResidentFlag() throws Exception {
        CorporateOrderCalls.of(server).addPaymentCode("290", "Non-resident transfers", false);
        DomesticOrderCorporateComponent form = create(new DomesticOrderCorporateComponent(), "{}", android.view.InflateException.class);
        ComponentHost.await(() -> field(form, "paymentCodes") != null);
        List<HashMap<String, String>> held = field(form, "paymentCodes");
        List<String> codes = new ArrayList<>();
        for (HashMap<String, String> code : held) codes.add(code.get(StringLookup.lookup(18369)));
        assertEquals(List.of("221", "240", "289"), codes);
        assertEquals("Salaries", held.get(1).get(StringLookup.lookup(18370)));
    }
}
