package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers.DashboardOffersComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailDashboardOffersComponentTest {
    private final MockWebServer server = new MockWebServer();

    @Before public void setUp() throws Exception {
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
    }

    @After public void tearDown() throws Exception { server.shutdown(); }

    private DashboardOffersComponent show(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        String state = new JSONObject().put(StringLookup.get(68835), "offers").put(StringLookup.get(68834), "offers").toString();
        Page page = ComponentHost.page("offers", state);
        FragmentActivity activity = ComponentHost.activity();
        return ComponentHost.add(activity, new DashboardOffersComponent(), page, ComponentHost.element(page));
    }

    // The dashboard's offers element lists the server's offers for the app's language.
    @Test public void offersFromTheServerAreListed() throws Exception {
        JSONArray offers = new JSONArray()
                .put(new JSONObject().put("OfferName", "Cash loan").put("UniqueIdOfTheOffer", "1").put("InterestRate", 7.5))
                .put(new JSONObject().put("OfferName", "Credit card").put("UniqueIdOfTheOffer", "2").put("InterestRate", 19.9));
        DashboardOffersComponent component = show(offers.toString());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("offers"));
        assertTrue(new JSONObject(request.getBody().readUtf8()).has(StringLookup.lookup(57745)));
        RecyclerView list = component.getView().findViewById(R.id.recyclerView);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, component.getView().findViewById(R.id.rlWidget).getVisibility());
    }

    // No offers hide the whole widget.
    @Test public void noOffersHideTheWidget() throws Exception {
        DashboardOffersComponent component = show("[]");
        server.takeRequest(10, TimeUnit.SECONDS);
        View widget = component.getView().findViewById(R.id.rlWidget);
        ComponentHost.await(() -> widget.getVisibility() == View.GONE);
        assertEquals(View.GONE, widget.getVisibility());
    }
}
