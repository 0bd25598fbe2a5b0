package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

/**
 * The anonymous currency calculator against the bank server stand-in. Its own calculateAmount asks the presenter and
 * then closes the keyboard through a hidden service name, which the tokens don't give; so the presenter is called
 * here as calculateAmount calls it, on a host that is not laid out (no spinner reports a selection).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralCurrencyCalculatorTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    private CurrencyCalculatorComponent calculator(FragmentActivity activity) throws Exception {
        ComponentHost.anonymous(server);
        String state = new JSONObject().put(StringLookup.lookup(31553), "EUR").put(StringLookup.lookup(31552), "RSD").toString();
        Page page = ComponentHost.page("calculator", state);
        return ComponentHost.add(activity, new CurrencyCalculatorComponent(), page, ComponentHost.element(page));
    }

    // The server's sum is shown: it buys the amount at its buy rate and sells the other currency at its sell rate,
    // so changing back costs the bank's margin.
    @Test public void calculatorShowsTheServersExchange() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        CurrencyCalculatorComponent calculator = calculator(activity);
        TextView output = calculator.getView().findViewById(R.id.tvOutputAmount);

        calculator.getPresenter().currencyCalculatedAmount("EUR", 100.0, "RSD");
        ComponentHost.await(() -> "11650.00".equals(output.getText().toString()));
        assertEquals("11650.00", output.getText().toString());

        calculator.getPresenter().currencyCalculatedAmount("RSD", 11650.0, "EUR");
        ComponentHost.await(() -> "98.81".equals(output.getText().toString()));
        assertEquals("98.81", output.getText().toString());
    }

    // No currencies to offer, so no spinner reports one: Done on an amount sends nothing.
    @Test public void doneWithoutCurrenciesSendsNothing() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.anonymous(server);
        Helper.anonymousSystemParameters.remove(StringLookup.get(39303));
        Page page = ComponentHost.page("calculator", "{}");
        CurrencyCalculatorComponent calculator = ComponentHost.add(activity, new CurrencyCalculatorComponent(), page, ComponentHost.element(page));
        EditText input = calculator.getView().findViewById(R.id.etInputAmount);
        TextView output = calculator.getView().findViewById(R.id.tvOutputAmount);

        input.setText("100");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ComponentHost.idle();
        assertEquals("", output.getText().toString());
    }

    // A currency the exchange office does not deal in: the server's refusal is shown and the last sum stays.
    @Test public void refusedExchangeShowsTheServersMessage() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        CurrencyCalculatorComponent calculator = calculator(activity);
        TextView output = calculator.getView().findViewById(R.id.tvOutputAmount);
        String before = output.getText().toString();

        calculator.getPresenter().currencyCalculatedAmount("EUR", 100.0, "GBP");
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499));
        assertEquals("Unknown currency or amount", error.getArguments().getString(StringLookup.get(39500)));
        assertEquals(before, output.getText().toString());
    }
}
