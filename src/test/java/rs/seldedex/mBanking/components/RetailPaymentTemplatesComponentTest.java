package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.PaymentCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.TemplatesAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.TemplatesPreviewComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPaymentTemplatesComponentTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    // The payment templates element asks for the order types its state names; a template with two detail rows is
    // listed once, one of another type not at all (demo's seeded template is of type 1).
    @Test public void templatesListShowsEachServerTemplateOnce() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        PaymentCalls calls = PaymentCalls.of(server);
        calls.addDetail(calls.addTemplate("demo", "1", "Electricity", "RS35105008123123123173"), "RS35105008123123123174");
        calls.addTemplate("demo", "2", "Rent", "RS35105008123123123174");
        calls.addTemplate("demo", "3", "Loan", "RS35105008123123123174");
        String state = new JSONObject().put(StringLookup.get(92822), new JSONArray().put(1).put(2)).toString();
        Page page = ComponentHost.page("templates", state);

        TemplatesPreviewComponent templates = ComponentHost.add(activity, new TemplatesPreviewComponent(), page, ComponentHost.element(page));
        RecyclerView list = templates.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        TemplatesAdapter adapter = (TemplatesAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
    }

    // Once the last template is deleted, the reload empties the list instead of keeping the deleted one on screen.
    @Test public void reloadAfterTheLastTemplateIsDeletedEmptiesTheList() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        String state = new JSONObject().put(StringLookup.get(92822), new JSONArray().put(1)).toString();
        Page page = ComponentHost.page("templates", state);

        TemplatesPreviewComponent templates = ComponentHost.add(activity, new TemplatesPreviewComponent(), page, ComponentHost.element(page));
        RecyclerView list = templates.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        PaymentCalls.of(server).templates.clear();
        templates.deleteBeneficiaryCompleted();
        ComponentHost.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
