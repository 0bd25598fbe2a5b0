package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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
import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.AccountsPager.AccountsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerView;
import rs.seldedex.mBanking.events.PreselectedAccountEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetInstance;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailAccountsComponentTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    // The dashboard's accounts element: the pager asks the server for the user's accounts and shows one page each.
    @Test public void accountsPagerShowsTheUsersAccountsFromTheServer() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        List<Page> pages = ComponentHost.login(server);
        Page dashboard = pages.get(0);
        WidgetInstance accounts = dashboard.getWidgetZones().get(0).getWidgetInstances().get(0);

        AccountsPagerComponent pager = ComponentHost.add(activity, new AccountsPagerComponent(), dashboard, accounts);
        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        ComponentHost.await(() -> viewPager.getAdapter().getCount() == 3);

        ProductsPagerAdapter adapter = (ProductsPagerAdapter) viewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Current account", adapter.getData(0).getName());
        assertEquals("Savings", adapter.getData(1).getName());
        assertEquals("RSD", adapter.getData(0).getCurrency());
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.circleIndicator).getVisibility());
        assertEquals("RS35105008123123123173", pager.getSelectedProduct().getProductId());
    }

    // A pager that leaves out its master account's currency shows the preselected account, not the page at its place in the full list.
    @Test public void preselectedAccountIsShownAfterTheMastersCurrencyIsLeftOut() throws Exception {
        String state = new JSONObject().put(StringLookup.get(26060), "id").put(StringLookup.get(26066), "currency")
                .put(StringLookup.get(26069), StringLookup.get(76917)).put(StringLookup.get(26055), "from")
                .put(StringLookup.get(26056), "to").put(StringLookup.get(26068), false).toString();
        ProductWidgetState widgetState = new ProductWidgetState(null, null, new JSONObject(state));
        ArrayList<ProductResponse> accounts = new ArrayList<>();
        for (String[] a : new String[][] { {"A1", "RSD"}, {"A2", "RSD"}, {"A3", "EUR"}, {"A4", "USD"} })
            accounts.add(new ProductResponse(new JSONObject().put("id", a[0]).put("currency", a[1]), widgetState));
        Page page = ComponentHost.page("to", state);
        AccountsPagerComponent pager = ComponentHost.add(ComponentHost.activity(), new AccountsPagerComponent(), page, ComponentHost.element(page));

        EventBus.getDefault().post(new ProductSelectedEvent("from", accounts.get(0)));
        EventBus.getDefault().postSticky(new PreselectedAccountEvent(accounts.get(2)));
        pager.setData(accounts);
        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        assertEquals("A3", ((ProductsPagerAdapter) viewPager.getAdapter()).getData(viewPager.getCurrentItem()).getProductId());
    }

    // A products call that the bank answers with no JSON (here a method it does not know) ends the loading with an error.
    @Test public void aReplyThatIsNoJsonShowsAnError() throws Exception {
        BankServer.pointAppAt(server.start(0));
        String[] error = new String[1];
        ProductsPagerPresenterImpl presenter = new ProductsPagerPresenterImpl();
        presenter.attachView(new ProductsPagerView() {
            @Override public void showLoading(boolean pullToRefresh) { }
            @Override public void showContent() { }
            @Override public void showError(String message, boolean pullToRefresh) { error[0] = String.valueOf(message); }
            @Override public void setData(ArrayList<ProductResponse> data) { }
            @Override public void loadData(boolean pullToRefresh) { }
        });
        presenter.getProducts(new ProductWidgetState("accounts", "noSuchMethod", new JSONObject()), null, null, false);
        ComponentHost.await(() -> error[0] != null);
        assertNotNull(error[0]);
    }
}
