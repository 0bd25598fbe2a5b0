package rs.seldedex.mBanking.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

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
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.util.Helper;

// AccountDetailLayout's details link: the dialog asks the server for the account's list and shows its rows.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDetailsDialogTest {

    private final MockWebServer server = new MockWebServer();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        activity = ComponentHost.activity();
        Helper.retailUser = new RetailUser(new JSONObject());
        Helper.retailUser.setXHR("xhr");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Helper.systemParameters = null;
        Helper.retailUser = null;
    }

    /** The system parameters' column definitions for one grid, as Helper.mapArrayWithGridDefinitions reads them. */
    private static void grid(String name, String... columns) throws Exception {
        JSONArray map = new JSONArray();
        for (String c : columns) map.put(new JSONObject().put(StringLookup.get(39439), c));
        Helper.systemParameters = new JSONObject().put(StringLookup.get(39437),
                new JSONObject().put(name, new JSONObject().put(StringLookup.get(39438), map)));
    }

    private ListView open(String type) throws Exception {
        Bundle args = new Bundle();
        args.putString(StringLookup.lookup(57040), type);
        args.putString(StringLookup.lookup(57042), "RS35-160-0001");
        AccountDetailsDialog dialog = new AccountDetailsDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "details");
        ComponentHost.idle();
        ListView list = dialog.getView().findViewById(R.id.lvDetails);
        ComponentHost.await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.progressBar).getVisibility());
        return list;
    }

    // Unused cheques: the account's number goes to the server, one cheque number a row comes back.
    @Test
    public void unusedChequesAreLoadedForTheAccount() throws Exception {
        grid(StringLookup.lookup(5333), StringLookup.lookup(5334), "issued");
        server.enqueue(new MockResponse().setBody(new JSONObject().put(StringLookup.lookup(5332),
                new JSONArray().put(new JSONArray().put("CHQ-0041").put("2026-01-02")).put(new JSONArray().put("CHQ-0042").put("2026-01-02"))).toString()));

        ListView list = open(StringLookup.lookup(57044));

        JSONObject sent = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("RS35-160-0001", sent.getString(StringLookup.lookup(57033)));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("CHQ-0042", list.getAdapter().getItem(1));
    }

    // Undue liabilities: with more than one element the rows are the second element; otherwise the list itself.
    @Test
    public void undueLiabilitiesRowsComeFromTheSecondElement() throws Exception {
        grid(StringLookup.lookup(5220), "a", "b");
        JSONArray rows = new JSONArray().put(new JSONArray().put("x").put("1")).put(new JSONArray().put("y").put("2")).put(new JSONArray().put("z").put("3"));
        server.enqueue(new MockResponse().setBody(new JSONObject().put(StringLookup.lookup(5219),
                new JSONArray().put(new JSONArray().put("header")).put(rows)).toString()));
        assertEquals(3, open(StringLookup.lookup(57045)).getAdapter().getCount());

        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentByTag("details")).commitNow();
        server.enqueue(new MockResponse().setBody(new JSONObject().put(StringLookup.lookup(5219),
                new JSONArray().put(new JSONArray().put("only").put("row"))).toString()));
        assertEquals(1, open(StringLookup.lookup(57045)).getAdapter().getCount());
    }
}
