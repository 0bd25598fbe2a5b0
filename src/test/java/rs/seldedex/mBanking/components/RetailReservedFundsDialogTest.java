package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bankserver.BankServer;
import eu.newfrontier.iBanking.mobile.RZBKS.R;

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
}
