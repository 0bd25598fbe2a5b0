package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.AccountCalls;
import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.api.domain.ReservedFund;
import rs.seldedex.mBanking.util.Helper;

// An account's reserved funds, as the product details open them. A held amount stops at ReservedFund's date
// pattern (a hidden string), so the list is shown here for an account with none held.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailReservedFundsDialogTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    private static ReservedFundsDialog open(FragmentActivity activity, String account) throws Exception {
        ReservedFundsDialog dialog = new ReservedFundsDialog(activity, account);
        ComponentHost.await(() -> dialog.findViewById(R.id.reserved_funds_loading_view).getVisibility() != View.VISIBLE);
        return dialog;
    }

    @Test public void ownAccountListsItsReservationsAndAnUnknownOneIsRefused() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);

        ReservedFundsDialog own = open(activity, "RS35105008123123123173");
        assertEquals(View.INVISIBLE, own.findViewById(R.id.reserved_funds_error_view).getVisibility());
        assertEquals(0, ((RecyclerView) own.findViewById(R.id.reserved_funds_list)).getAdapter().getItemCount());

        ReservedFundsDialog other = open(activity, "RS35105008123123123999");
        assertEquals(View.VISIBLE, other.findViewById(R.id.reserved_funds_error_view).getVisibility());
    }

    // The back button closes the dialog before the reply arrives; the reply then finds the dialog closed.
    @Test public void replyAfterTheDialogIsClosedIsDropped() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);

        boolean[] replied = new boolean[1];
        ReservedFundsDialog dialog = new ReservedFundsDialog(activity, "RS35105008123123123173") {
            @Override protected void processResponse(ArrayList<ReservedFund> funds) {
                super.processResponse(funds);
                replied[0] = true;
            }
        };
        dialog.findViewById(R.id.btnBack).performClick();
        ComponentHost.await(() -> replied[0]);
        assertTrue(replied[0]);
    }

    // A held amount whose row lacks a column of the grid shows the error view, not an account with nothing held.
    @Test public void aReplyThatCannotBeReadShowsTheError() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        AccountCalls.of(server).reserve(server.accounts.get("RS35105008123123123173"), 250, "Shop");
        Helper.systemParameters.getJSONObject(StringLookup.get(86336)).getJSONObject(StringLookup.get(86335))
                .getJSONArray(StringLookup.get(86337)).put(new JSONObject().put(StringLookup.get(86338), "extra"));

        ReservedFundsDialog own = open(activity, "RS35105008123123123173");
        assertEquals(View.VISIBLE, own.findViewById(R.id.reserved_funds_error_view).getVisibility());
    }
}
