package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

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
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.CurrencyDashboardCalculator.CurrencyDashboardCalculatorComponent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

/**
 * The dashboard's exchange calculator. Its own calculateAmount closes the keyboard through a hidden service name,
 * which the tokens don't give, so the presenter is asked as calculateAmount asks it, on a host that is not laid
 * out (no spinner reports a selection).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralDashboardCalculatorTest {
    public static class Shell {
        final List<GoToPageEvent> pages = new ArrayList<>();
        public void onEvent(GoToPageEvent event) { pages.add(event); }
    }

    private final BankServer server = new BankServer();
    private final Shell shell = new Shell();

    @After public void stop() {
        server.stop();
        EventBus.getDefault().unregister(shell);
    }

    // The server's sum is shown, and "make an exchange" opens the exchange page through PageController.
    @Test public void showsTheServersSumAndOpensTheExchangePage() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        ComponentHost.anonymous(server);
        Page exchangePage = GeneralHost.page(StringLookup.lookup(41011));
        Menu.pages = new ArrayList<>(List.of(exchangePage));
        String state = new JSONObject().put(StringLookup.lookup(78283), "EUR").put(StringLookup.lookup(78282), "RSD").toString();
        Page page = ComponentHost.page("calculator", state);
        CurrencyDashboardCalculatorComponent calculator = ComponentHost.add(activity, new CurrencyDashboardCalculatorComponent(), page, ComponentHost.element(page));
        EditText output = calculator.getView().findViewById(R.id.etOutputAmount);

        calculator.getPresenter().currencyCalculatedAmount("EUR", 100.0, "RSD");
        ComponentHost.await(() -> output.getText().toString().contains("11650"));
        assertEquals("11650.00", output.getText().toString());

        EventBus.getDefault().register(shell);
        calculator.getView().findViewById(R.id.tvMakeExchange).performClick();
        assertSame(exchangePage, shell.pages.get(0).getPage());
    }
}
