package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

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
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionsMenu;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CardsPager.CardsPagerComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// The cards pager offers "block" for an active card (status 2 or 7), "unblock" for a blocked one (3 or 4), "pay" where allowed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailCardsStateTest {
    private final MockWebServer server = new MockWebServer();

    @After public void tearDown() throws Exception { server.shutdown(); }

    /** A floating button for a page, tagged with it as FloatingMenuFactory.createFloatingButton does. */
    private static FloatingActionButton button(FloatingActionsMenu menu, String pageUrl) {
        Page page = new Page();
        page.setPageUrl(pageUrl);
        FloatingActionButton button = new FloatingActionButton(menu.getContext());
        button.setTag(page);
        menu.addButton(button);
        return button;
    }

    @Test public void blockAndUnblockFollowTheSelectedCardsStatus() throws Exception {
        JSONArray columns = new JSONArray();
        for (String c : new String[] { "id", "name", "currency", "balance", "status", "pay" })
            columns.put(new JSONObject().put(StringLookup.get(39439), c));
        Helper.systemParameters = new JSONObject().put(StringLookup.get(39437),
                new JSONObject().put("cards", new JSONObject().put(StringLookup.get(39438), columns)));
        JSONArray cards = new JSONArray()
                .put(new JSONArray().put("4111000000000001").put("Visa").put("RSD").put("1000").put("2").put("true"))
                .put(new JSONArray().put("4111000000000002").put("Maestro").put("RSD").put("500").put("3").put("false"));
        server.enqueue(new MockResponse().setBody(cards.toString()));
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        String state = new JSONObject()
                .put(StringLookup.get(68835), "cards").put(StringLookup.get(68834), "cards")
                .put(StringLookup.get(26060), "id").put(StringLookup.get(26067), "name").put(StringLookup.get(26059), "name")
                .put(StringLookup.get(26066), "currency").put(StringLookup.get(26065), "balance")
                .put(StringLookup.get(26051), "status").put(StringLookup.get(26050), "pay").put(StringLookup.get(26068), true).toString();
        Page page = ComponentHost.page("cards", state);
        FragmentActivity activity = ComponentHost.activity();
        FloatingActionsMenu menu = new FloatingActionsMenu(activity);
        FloatingActionButton block = button(menu, StringLookup.lookup(52498));
        FloatingActionButton unblock = button(menu, StringLookup.lookup(52499));
        FloatingActionButton pay = button(menu, StringLookup.lookup(52500));
        CardsPagerComponent pager = new CardsPagerComponent();
        pager.setFabMenu(menu);

        ComponentHost.add(activity, pager, page, ComponentHost.element(page));
        ComponentHost.await(() -> pager.getSelectedProduct() != null);
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals(View.GONE, unblock.getVisibility());
        assertEquals(View.VISIBLE, pay.getVisibility());

        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        viewPager.setCurrentItem(1);
        ComponentHost.idle();
        assertEquals(View.GONE, block.getVisibility());
        assertEquals(View.VISIBLE, unblock.getVisibility());
        assertEquals(View.GONE, pay.getVisibility());
    }
}
