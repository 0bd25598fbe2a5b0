package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.ProductCalls;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers.DashboardOffersComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailDashboardOffersComponentTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    private DashboardOffersComponent show() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(68835), ProductCalls.OFFERS_METHOD)
                .put(StringLookup.get(68834), ProductCalls.OFFERS_METHOD).toString();
        Page page = ComponentHost.page("offers", state);
        return ComponentHost.add(activity, new DashboardOffersComponent(), page, ComponentHost.element(page));
    }

    // The dashboard's offers element lists the loan offers the bank keeps for the customer.
    @Test public void offersFromTheServerAreListed() throws Exception {
        RetailCalls.of(server).offerLoan("demo", 150000, 7.5, 1.0, 0.5, 84);
        RetailCalls.of(server).offerLoan("demo", 50000, 9.9, 1.0, 0.5, 36);
        RetailCalls.of(server).offerLoan("other", 90000, 8.0, 1.0, 0.5, 60);
        DashboardOffersComponent component = show();

        RecyclerView list = component.getView().findViewById(R.id.recyclerView);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, component.getView().findViewById(R.id.rlWidget).getVisibility());
    }

    // No offers hide the whole widget.
    @Test public void noOffersHideTheWidget() throws Exception {
        DashboardOffersComponent component = show();
        View widget = component.getView().findViewById(R.id.rlWidget);
        ComponentHost.await(() -> widget.getVisibility() == View.GONE);
        assertEquals(View.GONE, widget.getVisibility());
    }

    // The element's view made again (its page shown again) lists the offers again.
    @Test public void offersAreListedWhenTheViewIsMadeAgain() throws Exception {
        RetailCalls.of(server).offerLoan("demo", 150000, 7.5, 1.0, 0.5, 84);
        DashboardOffersComponent component = show();
        FragmentManager fragments = component.getParentFragmentManager();
        fragments.beginTransaction().detach(component).commitNow();
        fragments.beginTransaction().attach(component).commitNow();

        RecyclerView list = component.getView().findViewById(R.id.recyclerView);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
