package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.TemplatesAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.TemplatesPreviewComponent;
import rs.seldedex.mBanking.models.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPaymentTemplatesComponentTest {
    private final MockWebServer server = new MockWebServer();

    @After public void tearDown() throws Exception { server.shutdown(); }

    private static JSONObject row(String template, String detail, String name, String account) throws Exception {
        return new JSONObject().put("UserOrderTemplateID", template).put("UserOrderTemplateDetailID", detail)
                .put("TemplateName", name).put("CustomName", name).put("AccountNumber", account).put("OrderTypeID", "1");
    }

    // The payment templates element asks for the order types its state names; a template with two detail rows is listed once.
    @Test public void templatesListShowsEachServerTemplateOnce() throws Exception {
        String rows = new JSONArray()
                .put(row("10", "100", "Electricity", "840000000000012345"))
                .put(row("10", "101", "Electricity", "840000000000012345"))
                .put(row("11", "110", "Rent", "160000000000054321")).toString();
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return new MockResponse().setBody(rows); }
        });
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        String state = new JSONObject().put(StringLookup.get(92822), new JSONArray().put(1).put(2)).toString();
        Page page = ComponentHost.page("templates", state);
        FragmentActivity activity = ComponentHost.activity();

        TemplatesPreviewComponent templates = ComponentHost.add(activity, new TemplatesPreviewComponent(), page, ComponentHost.element(page));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        JSONObject data = new JSONObject(request.getBody().readUtf8()).getJSONObject(StringLookup.get(102962));
        assertEquals("[1,2]", data.getString(StringLookup.get(102952)));

        RecyclerView list = templates.getView().findViewById(R.id.contentView);
        ComponentHost.await(() -> list.getAdapter() != null);
        TemplatesAdapter adapter = (TemplatesAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
    }
}
