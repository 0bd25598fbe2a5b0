package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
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
    private final MockWebServer server = new MockWebServer();

    @After public void tearDown() throws Exception { server.shutdown(); }

    private static JSONObject account(String id, String name, String currency, String balance) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("currency", currency).put("balance", balance).put("iban", id);
    }

    // The legal entity's accounts element: the corporate service's first list becomes one pager page per account.
    @Test public void accountsPagerShowsTheLegalEntitysAccounts() throws Exception {
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        JSONArray accounts = new JSONArray()
                .put(account("RS35160005080000123456", "Operating account", "RSD", "52000.00"))
                .put(account("RS35160005080000654321", "Foreign currency", "EUR", "1300.00"));
        server.enqueue(new MockResponse().setBody(new JSONArray().put(accounts).toString()));
        // the widget state a layout gives an accounts pager: grid, method and the keys of the fields it shows
        String state = new JSONObject()
                .put(StringLookup.get(68835), "accounts").put(StringLookup.get(68834), "accounts")
                .put(StringLookup.get(26060), "id").put(StringLookup.get(26067), "name").put(StringLookup.get(26059), "name")
                .put(StringLookup.get(26066), "currency").put(StringLookup.get(26065), "balance")
                .put(StringLookup.get(26054), "iban").put(StringLookup.get(26068), true).toString();
        Page page = ComponentHost.page("corporate-accounts", state);
        FragmentActivity activity = ComponentHost.activity();

        AccountsPagerComponent pager = ComponentHost.add(activity, new AccountsPagerComponent(), page, ComponentHost.element(page));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("accounts"));
        assertTrue(new JSONObject(request.getBody().readUtf8()).has(StringLookup.get(42514)));

        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        ComponentHost.await(() -> viewPager.getAdapter().getCount() == 2);
        ProductsPagerAdapter adapter = (ProductsPagerAdapter) viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Operating account", adapter.getData(0).getName());
        assertEquals("EUR", adapter.getData(1).getCurrency());
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.circleIndicator).getVisibility());
    }
}
