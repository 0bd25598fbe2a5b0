package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import rs.seldedex.mBanking.components.General.AtmsBranchesComponent.AtmsBranchesPresenterImpl;
import rs.seldedex.mBanking.components.General.AtmsBranchesComponent.AtmsBranchesView;
import rs.seldedex.mBanking.models.Branch;
import rs.seldedex.mBanking.util.Helper;

/**
 * The ATMs and branches map asks its presenter for the branches near a position once the map is ready (the map
 * itself is Google's): the presenter is driven here as AtmsBranchesComponent.getLocations drives it, logged out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralAtmsBranchesPresenterTest {
    private final MockWebServer server = new MockWebServer();
    private ArrayList<Branch> branches;
    private String error;
    private final AtmsBranchesView view = new AtmsBranchesView() {
        @Override public void gotClosestBranches(ArrayList<Branch> b) { branches = b; }
        @Override public void showError(String e) { error = e; }
    };

    @Before public void setUp() throws Exception {
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        Helper.LOGGED_IN = false;
        rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
    }

    @After public void tearDown() throws Exception { server.shutdown(); }

    private AtmsBranchesPresenterImpl ask(String answer) {
        server.enqueue(new MockResponse().setBody(answer));
        AtmsBranchesPresenterImpl presenter = new AtmsBranchesPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        presenter.getClosestBranches(44.81, 20.46, false);
        return presenter;
    }

    // The position goes to the anonymous service; each branch of the answer reaches the map with its details.
    @Test public void closestBranchesReachTheView() throws Exception {
        JSONObject branch = new JSONObject()
                .put(StringLookup.get(95850), "B").put(StringLookup.get(95851), "Branch")
                .put(StringLookup.get(95852), "cash").put(StringLookup.get(95853), 44.82).put(StringLookup.get(95854), 20.45)
                .put(StringLookup.get(95855), "Center").put(StringLookup.get(95856), "c@bank").put(StringLookup.get(95857), "011")
                .put(StringLookup.get(95858), "8-16").put(StringLookup.get(95859), "Main 1")
                .put(StringLookup.get(95860), new JSONArray().put(new JSONObject().put("day", "Mon")));
        ask(new JSONArray().put(branch).toString());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(44.81, body.getDouble(StringLookup.get(52431)), 1e-9);
        assertEquals(20.46, body.getDouble(StringLookup.get(52432)), 1e-9);
        assertTrue(request.getPath().endsWith(StringLookup.get(52434)));
        ComponentHost.await(() -> branches != null);
        assertEquals(1, branches.size());
        assertEquals("Center", branches.get(0).getName());
        assertEquals(44.82, branches.get(0).getLatitude(), 1e-9);
        assertEquals(1, branches.get(0).getDayWorkHours().size());
    }

    // A server error shows its message instead of a list.
    @Test public void serverErrorIsShown() throws Exception {
        ask(new JSONObject().put(StringLookup.lookup(24706), true).put(StringLookup.get(95791), "No branches").toString());
        ComponentHost.await(() -> error != null);
        assertEquals("No branches", error);
        assertEquals(null, branches);
    }
}
