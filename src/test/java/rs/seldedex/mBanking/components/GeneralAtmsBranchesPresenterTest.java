package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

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
    private final BankServer server = new BankServer();
    private ArrayList<Branch> branches;
    private String error;
    private final AtmsBranchesView view = new AtmsBranchesView() {
        @Override public void gotClosestBranches(ArrayList<Branch> b) { branches = b; }
        @Override public void showError(String e) { error = e; }
    };

    @Before public void setUp() throws Exception {
        BankServer.pointAppAt(server.start(0));
        Helper.LOGGED_IN = false;
        rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
    }

    @After public void tearDown() { server.stop(); }

    private void ask(double latitude, double longitude) {
        AtmsBranchesPresenterImpl presenter = new AtmsBranchesPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        presenter.getClosestBranches(latitude, longitude, false);
    }

    // The bank's branches and ATMs reach the map nearest first, each with its details and its week's hours.
    @Test public void closestBranchesReachTheView() throws Exception {
        ask(45.25, 19.84);
        ComponentHost.await(() -> branches != null);
        assertEquals(4, branches.size());
        assertEquals("Novi Sad branch", branches.get(0).getName());
        assertEquals(StringLookup.get(32834), branches.get(0).getBranchTypeCode());
        assertEquals(7, branches.get(0).getDayWorkHours().size());

        branches = null;
        ask(44.8025, 20.4665);
        ComponentHost.await(() -> branches != null);
        assertEquals("ATM Slavija", branches.get(0).getName());
        assertEquals(StringLookup.get(32841), branches.get(0).getBranchTypeCode());
    }

    // A position the server can't place is refused: its message is shown instead of a list.
    @Test public void serverErrorIsShown() throws Exception {
        ask(91, 20.46);
        ComponentHost.await(() -> error != null);
        assertEquals("No position", error);
        assertEquals(null, branches);
    }
}
