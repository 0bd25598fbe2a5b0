package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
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
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralCurrencyCalculatorComponentTest {
    private final MockWebServer server = new MockWebServer();
    private CurrencyCalculatorComponent calculator;

    @Before public void setUp() throws Exception {
        // a stand-in rate of 117.255 RSD for 1 EUR, rounded the bank's way
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                try {
                    double amount = new JSONObject(request.getBody().clone().readUtf8()).optDouble(StringLookup.lookup(5463), 0);
                    return new MockResponse().setBody(String.format(java.util.Locale.US, "%.2f", amount * 117.255));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        // the anonymous system parameters' currency list, as the splash screen stores it
        JSONArray currencies = new JSONArray()
                .put(new JSONObject().put(StringLookup.get(39304), "EUR").put(StringLookup.get(39305), 978))
                .put(new JSONObject().put(StringLookup.get(39304), "RSD").put(StringLookup.get(39305), 941));
        Helper.anonymousSystemParameters = new JSONObject().put(StringLookup.get(39303), currencies);
        String state = new JSONObject().put(StringLookup.lookup(31553), "EUR").put(StringLookup.lookup(31552), "RSD").toString();
        Page page = ComponentHost.page("calculator", state);
        FragmentActivity activity = ComponentHost.activity(true);
        // Helper.closeKeyboard casts what the context gives for its looked-up name to an InputMethodManager:
        // the host hands it that service under the name the lookup gives here
        org.robolectric.shadows.ShadowContextImpl context = org.robolectric.shadow.api.Shadow.extract(activity.getBaseContext());
        context.setSystemService(StringLookup.get(39245), activity.getSystemService(android.view.inputmethod.InputMethodManager.class));
        calculator = ComponentHost.add(activity, new CurrencyCalculatorComponent(), page, ComponentHost.element(page));
        // the spinners' first selections ask for an amount already
        while (server.takeRequest(2, TimeUnit.SECONDS) != null) { }
    }

    @After public void tearDown() throws Exception { server.shutdown(); }

    private void enter(String amount) {
        EditText input = calculator.getView().findViewById(R.id.etInputAmount);
        input.setText(amount);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    // The amount and both chosen currencies go to the server; its converted amount is what the calculator shows.
    @Test public void convertsTheEnteredAmountThroughTheServer() throws Exception {
        enter("100");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("EUR", body.getString(StringLookup.lookup(5462)));
        assertEquals(100.0, body.getDouble(StringLookup.lookup(5463)), 0);
        assertEquals("RSD", body.getString(StringLookup.lookup(5464)));
        TextView output = calculator.getView().findViewById(R.id.tvOutputAmount);
        ComponentHost.await(() -> output.getText().toString().equals("11725.50"));
        assertEquals("11725.50", output.getText().toString());
    }

    // The same currency on both sides asks nothing of the server.
    @Test public void sameCurrencyOnBothSidesSendsNothing() throws Exception {
        android.widget.Spinner to = calculator.getView().findViewById(R.id.spOutputCurrency);
        to.setSelection(0);
        ComponentHost.idle();
        enter("100");
        assertNull(server.takeRequest(2, TimeUnit.SECONDS));
    }
}
