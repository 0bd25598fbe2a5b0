package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Payments.UtilityTreasury.CorporateTreasuryListComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateTreasuryListTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() {
        server.stop();
        Helper.retailUser = null;
    }

    // The corporate treasury payments element (General/Payments/Treasury with the corporate service): it asks for
    // the payees of the grid its state names and lists each one.
    @Test public void treasuryListShowsThePayeesOfItsGrid() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        Map<String, String[]> treasury = new LinkedHashMap<>();
        treasury.put("840-711", new String[]{"Republic tax office", "TAX", "TaxForm", "T"});
        treasury.put("840-742", new String[]{"Customs administration", "CUSTOMS", "CustomsForm", "T"});
        treasury.put("840-799", new String[]{"City of Belgrade", "MUNICIPAL", "CityForm", "T"});
        Map<String, String[]> utilities = new LinkedHashMap<>();
        utilities.put("160-11", new String[]{"Power company", "ENERGY", "PowerForm", "U"});
        CorporateCalls.of(server).payees.put("treasury", treasury);
        CorporateCalls.of(server).payees.put("utilities", utilities);
        String state = new JSONObject().put(StringLookup.get(68835), "treasury").put(StringLookup.get(68834), CorporateCalls.TREASURY_METHOD).toString();
        Page page = ComponentHost.page("corporate-treasury", state);

        CorporateTreasuryListComponent list = ComponentHost.add(activity, new CorporateTreasuryListComponent(), page, ComponentHost.element(page));
        RecyclerView rows = list.getView().findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.contentView);
        ComponentHost.await(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
