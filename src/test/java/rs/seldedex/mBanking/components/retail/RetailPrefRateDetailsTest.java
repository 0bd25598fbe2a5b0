package rs.seldedex.mBanking.components.retail;

import static StringLookup.StringLookup.string;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Payments.PrefRate.PrefDetailsBottomFragment;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

/**
 * The preferential rate order's detail sheet. Its arguments are written (newInstance) and read (onCreate) under
 * different hidden names, so the sheet is given them here under the names onCreate reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPrefRateDetailsTest {
    public static class Shell {
        final List<GoToPageEvent> pages = new ArrayList<>();
        public void onEvent(GoToPageEvent event) { pages.add(event); }
    }

    private final Shell shell = new Shell();

    @After public void tearDown() { EventBus.getDefault().unregister(shell); }

    // Repeat on an order's sheet opens the exchange page with that order's accounts, amount and currency.
    @Test public void repeatOpensTheExchangeWithTheOrdersData() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        Page exchange = ComponentHost.page(string(17655), "{}");
        Menu.pages = new ArrayList<>(List.of(exchange));
        EventBus.getDefault().register(shell);

        Bundle args = new Bundle();
        args.putDouble(string(17645), 250.0);
        args.putString(string(17646), "EUR");
        args.putString(string(17649), "RS35105008123123123173");
        args.putString(string(17650), "RS35105008123123123174");
        args.putString(string(17652), "EXPIRED");
        args.putString(string(17653), "4711");
        PrefDetailsBottomFragment sheet = new PrefDetailsBottomFragment();
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "details");
        ComponentHost.idle();

        sheet.getDialog().findViewById(R.id.repeat_btn).performClick();
        ComponentHost.idle();

        assertEquals(1, shell.pages.size());
        JSONObject data = new JSONArray(shell.pages.get(0).getActionData()).getJSONObject(0);
        assertEquals("RS35105008123123123173", data.getString(string(17656)));
        assertEquals("RS35105008123123123174", data.getString(string(17657)));
        assertEquals(250.0, data.getDouble(string(17658)), 0.001);
        assertEquals("EUR", data.getString(string(17659)));
    }
}
