package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorComponent;
import rs.seldedex.mBanking.components.General.CurrencyExchangeComponent.CurrencyExchangeComponent;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// The exchange list and the currency calculator of the anonymous pages, against the bank server stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralCurrencyComponentsTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    private static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    // The exchange list shows every rate the server sends; its footer narrows the list to the element's currencies.
    @Test public void exchangeListShowsTheServersRates() throws Exception {
        FragmentActivity activity = ComponentHost.activity(true);
        ComponentHost.anonymous(server);
        String state = new JSONObject().put(StringLookup.get(68835), "exchange")
                .put(StringLookup.get(72019), new JSONArray().put("EUR").put("CHF")).toString();
        Page page = ComponentHost.page("exchange", state);
        CurrencyExchangeComponent exchange = ComponentHost.add(activity, new CurrencyExchangeComponent(), page, ComponentHost.element(page));
        RecyclerView list = exchange.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        ComponentHost.idle();

        assertEquals(3 + 2, list.getAdapter().getItemCount());
        View eur = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("EUR", text(eur, R.id.tvCurrencyCode));
        assertEquals(Helper.formatPriceWithDecimal(116.50, activity), text(eur, R.id.tvBuyAmount));
        assertEquals(Helper.formatPriceWithDecimal(117.90, activity), text(eur, R.id.tvSellAmount));
        assertEquals("USD", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvCurrencyCode));

        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlFooterContainer).performClick();
        ComponentHost.idle();
        assertEquals(2 + 2, list.getAdapter().getItemCount());
        assertEquals("CHF", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvCurrencyCode));
    }

    // The calculator shows the server's sum (bought at the buy rate, sold at the sell rate); the swap button turns
    // the result back the other way, which costs the bank's margin; one currency on both sides asks nothing.
    @Test public void calculatorShowsTheServersExchangeAndSwaps() throws Exception {
        FragmentActivity activity = ComponentHost.activity(true);
        ComponentHost.anonymous(server);
        String state = new JSONObject().put(StringLookup.lookup(31553), "EUR").put(StringLookup.lookup(31552), "RSD").toString();
        Page page = ComponentHost.page("calculator", state);
        CurrencyCalculatorComponent calculator = ComponentHost.add(activity, new CurrencyCalculatorComponent(), page, ComponentHost.element(page));
        View view = calculator.getView();
        EditText input = view.findViewById(R.id.etInputAmount);
        TextView output = view.findViewById(R.id.tvOutputAmount);
        Spinner from = view.findViewById(R.id.spInputCurrency), to = view.findViewById(R.id.spOutputCurrency);
        // the spinners' first selections ask for the empty amount
        ComponentHost.await(() -> "0.00".equals(output.getText().toString()));

        input.setText("100");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ComponentHost.await(() -> "11650.00".equals(output.getText().toString()));
        assertEquals("11650.00", output.getText().toString());

        view.findViewById(R.id.ivCalculate).performClick();
        ComponentHost.await(() -> "98.81".equals(output.getText().toString()));
        assertEquals("98.81", output.getText().toString());
        assertEquals("11650.00", input.getText().toString());
        assertEquals("RSD", ((Currency) from.getSelectedItem()).getCurrencyCode());
        assertEquals("EUR", ((Currency) to.getSelectedItem()).getCurrencyCode());

        from.setSelection(to.getSelectedItemPosition());
        ComponentHost.idle();
        assertEquals(StringLookup.lookup(31550), output.getText().toString());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }
}
