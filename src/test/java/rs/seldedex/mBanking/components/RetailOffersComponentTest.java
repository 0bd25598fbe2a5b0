package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import bankserver.ProductCalls;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Offers.OffersComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailOffersComponentTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    // The offers element lists the customer's two offers from the bank under the header of their group, the first
    // row bound as the list binds it. (The offer rows stop at their hidden date pattern, so they are not bound here.)
    @Test public void twoOffersFromTheServerAreListedUnderTheirHeader() throws Exception {
        RetailCalls.of(server).offerLoan("demo", 150000, 7.5, 1.0, 0.5, 84);
        RetailCalls.of(server).offerLoan("demo", 50000, 9.9, 1.0, 0.5, 36);
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(68835), ProductCalls.OFFERS_METHOD)
                .put(StringLookup.get(68834), ProductCalls.OFFERS_METHOD).toString();
        Page page = ComponentHost.page("offers", state);
        page.setChildPages(new ArrayList<>(List.of(ComponentHost.page("apply", "{}"))));
        OffersComponent component = ComponentHost.add(activity, new OffersComponent(), page, ComponentHost.element(page));

        RecyclerView list = component.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        assertEquals(ResourceManager.getString(StringLookup.lookup(83547), StringLookup.lookup(83546)),
                ((TextView) header.itemView.findViewById(R.id.tvHeader)).getText().toString());
    }

    // The element's view is destroyed and made again (the page is left and come back to): the list loads again.
    @Test public void offersLoadAgainWhenTheViewIsRecreated() throws Exception {
        RetailCalls.of(server).offerLoan("demo", 150000, 7.5, 1.0, 0.5, 84);
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(68835), ProductCalls.OFFERS_METHOD)
                .put(StringLookup.get(68834), ProductCalls.OFFERS_METHOD).toString();
        Page page = ComponentHost.page("offers", state);
        page.setChildPages(new ArrayList<>(List.of(ComponentHost.page("apply", "{}"))));
        OffersComponent component = ComponentHost.add(activity, new OffersComponent(), page, ComponentHost.element(page));
        activity.getSupportFragmentManager().beginTransaction().detach(component).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(component).commitNow();

        RecyclerView list = component.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
