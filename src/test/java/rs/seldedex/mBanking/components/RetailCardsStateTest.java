package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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
import bankserver.AccountCalls;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionsMenu;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CardsPager.CardsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerAdapter;
import rs.seldedex.mBanking.models.Page;

// The cards pager offers "block" for an active card (status 2 or 7), "unblock" for a blocked one (3 or 4), "pay" where allowed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailCardsStateTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    /** A floating button for a page, tagged with it as FloatingMenuFactory.createFloatingButton does. */
    private static FloatingActionButton button(FloatingActionsMenu menu, String pageUrl) {
        Page page = new Page();
        page.setPageUrl(pageUrl);
        FloatingActionButton button = new FloatingActionButton(menu.getContext());
        button.setTag(page);
        menu.addButton(button);
        return button;
    }

    /** The widget state a layout gives a cards pager: grid, method and the keys of the fields it shows. */
    private static Page cardsPage() throws Exception {
        String state = new JSONObject()
                .put(StringLookup.get(68835), AccountCalls.CARDS).put(StringLookup.get(68834), AccountCalls.CARDS)
                .put(StringLookup.get(26060), "id").put(StringLookup.get(26067), "name").put(StringLookup.get(26059), "name")
                .put(StringLookup.get(26066), "currency").put(StringLookup.get(26065), "balance")
                .put(StringLookup.get(26051), "status").put(StringLookup.get(26050), "pay").put(StringLookup.get(26068), true).toString();
        return ComponentHost.page("cards", state);
    }

    // The demo's cards at the server: an active Visa that pays, a blocked Maestro.
    @Test public void blockAndUnblockFollowTheSelectedCardsStatus() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        Page page = cardsPage();
        FloatingActionsMenu menu = new FloatingActionsMenu(activity);
        FloatingActionButton block = button(menu, StringLookup.lookup(52498));
        FloatingActionButton unblock = button(menu, StringLookup.lookup(52499));
        FloatingActionButton pay = button(menu, StringLookup.lookup(52500));
        CardsPagerComponent pager = new CardsPagerComponent();
        pager.setFabMenu(menu);

        ComponentHost.add(activity, pager, page, ComponentHost.element(page));
        ComponentHost.await(() -> pager.getSelectedProduct() != null);
        assertEquals(124000.00, pager.getSelectedProduct().getBalance(), 0.001); // what its account has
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

    // The corporate cards pager asks the corporate service for the grid's cards and shows each with its status.
    @Test public void corporatePagerListsTheCardsWithTheirStatus() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        Page page = cardsPage();
        rs.seldedex.mBanking.components.Corporate.ProductsPager.CardsPager.CardsPagerComponent pager =
                new rs.seldedex.mBanking.components.Corporate.ProductsPager.CardsPager.CardsPagerComponent();
        pager.setFabMenu(new FloatingActionsMenu(activity));

        ComponentHost.add(activity, pager, page, ComponentHost.element(page));
        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        ComponentHost.await(() -> viewPager.getAdapter().getCount() == 2);
        ProductsPagerAdapter adapter = (ProductsPagerAdapter) viewPager.getAdapter();
        assertEquals("4111000000000001", adapter.getData(0).getProductId());
        assertEquals(2, adapter.getData(0).getStatus());
        assertEquals(3, adapter.getData(1).getStatus());
    }
}
