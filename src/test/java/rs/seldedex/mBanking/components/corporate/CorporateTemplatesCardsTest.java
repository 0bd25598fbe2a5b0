package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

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
import bankserver.CorporateCalls;
import bankserver.CorporateTemplateCalls;
import bankserver.PaymentCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards.DashboardCardsComponent;
import rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderTemplatesCorporateComponent.DomesticOrderTemplatesCorporateComponent;
import rs.seldedex.mBanking.components.Corporate.Payments.Templates.TemplatesPreviewComponent;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductCard;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;

// Corporate elements created as their page creates them, logged in as demo through the corporate login with its legal
// entity (LE-1) chosen as LegalEntityComponent chooses it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporateTemplatesCardsTest {
    private final BankServer server = new BankServer();
    private FragmentActivity activity;

    @Before public void setUp() throws Exception {
        activity = ComponentHost.activity();
        ComponentHost.loginCorporate(server);
        ComponentHost.chooseLegalEntity("LE-1");
    }

    @After public void tearDown() {
        server.stop();
        Helper.retailUser = null;
        Helper.legalEntity = null;
    }

    // The dashboard's cards element makes a product card of the user's first card, drawn on the current account, then
    // stops where the card view looks up its theme style (the styles file's name and charset are hidden strings).
    @Test public void dashboardCardsHoldTheUsersFirstCard() throws Exception {
        Page page = ComponentHost.page("corporate-cards", "{}");
        DashboardCardsComponent cards = ComponentHost.add(activity, new DashboardCardsComponent(), page, ComponentHost.element(page));
        ViewGroup list = cards.getView().findViewById(R.id.dashboard_product_list);
        ComponentHost.await(() -> list.getChildCount() > 0);
        ProductCard card = ((DashboardProductCardView) list.getChildAt(0)).getProductCard();
        assertEquals("Visa", card.getTitle());
        assertEquals("411100******0001", card.getProductNumber());
        assertEquals(124000.0, card.getBalance(), 0.001);
        assertEquals("RSD", card.getCurrency());
    }

    // The domestic order templates element holds the user's templates, one row each, in the grid its state names.
    @Test public void domesticOrderTemplatesHoldTheUsersTemplates() throws Exception {
        PaymentCalls.of(server).addTemplate("demo", "1", "Rent", "RS35105008123123123174");
        PaymentCalls.of(server).addTemplate("other", "1", "Other's", "RS35105008123123123174");
        Page page = ComponentHost.page("corporate-templates",
                new JSONObject().put(StringLookup.get(68835), CorporateTemplateCalls.TEMPLATES_GRID).toString());
        DomesticOrderTemplatesCorporateComponent templates = ComponentHost.add(activity, new DomesticOrderTemplatesCorporateComponent(),
                page, ComponentHost.element(page));
        ListView rows = templates.getView().findViewById(R.id.lvDomesticOrderTemplates);
        ComponentHost.await(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Savings", ((HashMap<?, ?>) rows.getAdapter().getItem(0)).get(StringLookup.get(99810)));
        assertEquals("Rent", ((HashMap<?, ?>) rows.getAdapter().getItem(1)).get(StringLookup.get(99810)));
    }

    // The templates preview lists the predefined creditors of the user's legal entity, of the order types its state names.
    @Test public void templatesPreviewListsTheEntitysCreditorsOfItsOrderTypes() throws Exception {
        CorporateCalls.of(server).addLegalEntity("LE-2", "Other Ltd", "20777666", "Hill 2", true).users.add("other");
        CorporateTemplateCalls creditors = CorporateTemplateCalls.of(server);
        creditors.addCreditor("LE-1", "1", "Cleaning", "RS35160005080007654321", "Novi Sad");
        creditors.addCreditor("LE-1", "2", "Tax office", "RS35840000000071112345", "Belgrade");
        creditors.addCreditor("LE-2", "1", "Other's supplier", "RS35160005080009999999", "Nis");
        JSONArray types = new JSONArray().put(new JSONObject().put(StringLookup.lookup(20788), "1"));
        Page page = ComponentHost.page("corporate-creditors", new JSONObject().put(StringLookup.lookup(20787), types).toString());
        TemplatesPreviewComponent preview = ComponentHost.add(activity, new TemplatesPreviewComponent(), page, ComponentHost.element(page));
        RecyclerView rows = preview.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
