package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent.UtilityListComponent;
import rs.seldedex.mBanking.models.Page;

/** The utility list element: it takes the account that the products pager selects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailUtilityListComponentTest {
    private final BankServer server = new BankServer();
    private UtilityListComponent list;

    @After public void stop() {
        server.stop();
        if (list != null) EventBus.getDefault().unregister(list); // the bus outlives the test
    }

    // Back-stack navigation destroys and recreates the element's view without onCreate: the element still hears
    // the pager's account selections.
    @Test public void recreatedViewStillHearsAccountSelections() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(68835), "utilities").put(StringLookup.get(68834), "utilities").toString();
        Page page = ComponentHost.page("utilities", state);
        list = ComponentHost.add(activity, new UtilityListComponent(), page, ComponentHost.element(page));

        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        ComponentHost.idle();

        assertTrue(EventBus.getDefault().isRegistered(list));
    }
}
