package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Corporate.ProductsPager.AccountsPager.AccountsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerAdapter;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateAccountsComponentTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    // The legal entity's accounts element: the corporate service's first list becomes one pager page per account.
    @Test public void accountsPagerShowsTheLegalEntitysAccounts() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        server.addAccount(server.users.get("demo"), "RS35160005080000654321", "Foreign currency", "EUR", 1300.00);
        // the widget state a layout gives an accounts pager: grid, method and the keys of the fields it shows
        String state = new JSONObject()
                .put(StringLookup.get(68835), "accounts").put(StringLookup.get(68834), "accounts")
                .put(StringLookup.get(26060), "id").put(StringLookup.get(26067), "name").put(StringLookup.get(26059), "name")
                .put(StringLookup.get(26066), "currency").put(StringLookup.get(26065), "balance")
                .put(StringLookup.get(26054), "iban").put(StringLookup.get(26068), true).toString();
        Page page = ComponentHost.page("corporate-accounts", state);

        AccountsPagerComponent pager = ComponentHost.add(activity, new AccountsPagerComponent(), page, ComponentHost.element(page));
        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        ComponentHost.await(() -> viewPager.getAdapter().getCount() == 4);
        ProductsPagerAdapter adapter = (ProductsPagerAdapter) viewPager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("Current account", adapter.getData(0).getName());
        assertEquals(124000.00, adapter.getData(0).getBalance(), 0.001);
        assertEquals("EUR", adapter.getData(3).getCurrency());
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.circleIndicator).getVisibility());
    }
}
