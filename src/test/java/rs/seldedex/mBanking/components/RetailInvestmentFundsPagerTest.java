package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.InvestmentDetailsComponent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess.SelectFundPreferencesComponent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager.InvestmentFundsPagerAdapter;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager.InvestmentFundsPagerComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// The investment funds pager of a logged-in customer shows the fund holdings the bank server keeps for them, and the
// details element the selected holding's figures.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailInvestmentFundsPagerTest {
    private final BankServer server = new BankServer();

    @After public void stop() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private InvestmentFundsPagerComponent pager(FragmentActivity activity) throws Exception {
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(68835), "funds").put(StringLookup.get(68834), "funds")
                .put(StringLookup.get(26060), "id").put(StringLookup.get(26067), "name").put(StringLookup.get(26059), "name")
                .put(StringLookup.get(26066), "currency").put(StringLookup.get(26065), "balance")
                .put(StringLookup.get(26054), "iban").put(StringLookup.get(26068), true).toString();
        Page page = ComponentHost.page("funds", state);
        return ComponentHost.add(activity, new InvestmentFundsPagerComponent(), page, ComponentHost.element(page));
    }

    @Test public void fundsPagerShowsTheCustomersHoldings() throws Exception {
        InvestmentFundsPagerComponent pager = pager(ComponentHost.activity());
        ViewPager viewPager = pager.getView().findViewById(R.id.viewPager);
        ComponentHost.await(() -> viewPager.getAdapter().getCount() == 2);

        InvestmentFundsPagerAdapter adapter = (InvestmentFundsPagerAdapter) viewPager.getAdapter();
        assertEquals("Cash fund", adapter.getData(0).getName());
        assertEquals("EUR", adapter.getData(0).getCurrency());
        assertEquals("Balanced fund", adapter.getData(1).getName());
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.circleIndicator).getVisibility());
    }

    // The details element below the pager shows the first holding's fund, unit price and net return on what was paid in.
    @Test public void detailsShowTheSelectedHolding() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        Page page = ComponentHost.page("details", "{}");
        InvestmentDetailsComponent details = ComponentHost.add(activity, new InvestmentDetailsComponent(), page, ComponentHost.element(page));
        pager(activity);
        RecyclerView list = details.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);

        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Cash fund", ((TextView) row.itemView.findViewById(R.id.tvAccountType)).getText().toString());
        assertEquals(Helper.formatPriceWithDecimal(1.36, activity) + StringLookup.get(61199),
                ((TextView) row.itemView.findViewById(R.id.tvNetReturn)).getText().toString());
    }

    // A customer without funds: the pager's widget is hidden.
    @Test public void noHoldingsHideThePager() throws Exception {
        server.users.get("demo").funds.clear();
        InvestmentFundsPagerComponent pager = pager(ComponentHost.activity());
        View widget = pager.getView().findViewById(R.id.products_pager_widget);
        ComponentHost.await(() -> widget.getVisibility() == View.GONE);
        assertEquals(View.GONE, widget.getVisibility());
    }

    // The buy form opened after an account was selected (a sticky selection) takes that account: its amount is reset,
    // so continue waits for a new amount.
    @Test public void fundPreferencesTakeAnAccountSelectedBeforeThem() throws Exception {
        BankServer.pointAppAt(server.start(0));
        EventBus.getDefault().postSticky(new ProductSelectedEvent("accounts", new ProductResponse()));
        Page page = ComponentHost.page("buy", "{}");
        SelectFundPreferencesComponent form = ComponentHost.add(ComponentHost.activity(), new SelectFundPreferencesComponent(), page, ComponentHost.element(page));
        assertFalse(form.getView().findViewById(R.id.btn_continue).isEnabled());
    }
}
