package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.AccountCalls;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.LatestTransactionsComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailLatestTransactionsComponentTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    // The dashboard's latest transactions: its account spinner holds the user's accounts as the mobile service lists them.
    @Test public void accountSpinnerHoldsTheUsersAccounts() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(24315), AccountCalls.ACCOUNT_LIST)
                .put(StringLookup.get(24316), AccountCalls.ACCOUNT_LIST).toString();
        Page page = ComponentHost.page("latest", state);

        LatestTransactionsComponent latest = ComponentHost.add(activity, new LatestTransactionsComponent(), page, ComponentHost.element(page));
        Spinner spinner = latest.getView().findViewById(R.id.context_menu_spinner);
        ComponentHost.await(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        AccountPreview savings = (AccountPreview) spinner.getAdapter().getItem(1);
        assertEquals("RS35105008123123123174", savings.getAccountNumber());
        assertEquals(3500.00, savings.getAvailableBalance(), 0.001);
    }
}
