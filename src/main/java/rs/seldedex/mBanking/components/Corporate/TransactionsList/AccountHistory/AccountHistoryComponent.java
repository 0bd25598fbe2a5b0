/*
 * Sets up the corporate account-history screen by plugging its presenter, row adapter and filter
 * dialog into the shared transactions component. It also adjusts the floating menu: after the base
 * class filters the menu, a delayed task shows every floating action again and then hides the
 * button whose URL matches one lookup key.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.AccountHistory;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;

import StringLookup.StringLookup;

public class AccountHistoryComponent extends TransactionsComponent {

    @Override
    public TransactionsPresenter createPresenter() {
        // The presenter gets the hosting activity as its context.
        return new AccountHistoryPresenter(getActivity());
    }

    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> entries, TransactionsState state) {
        return new AccountHistoryAdapter(activity, entries, state);
    }

    @Override
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String productId, TransactionsFilter filter,
                                                           TransactionsFilterDialog.TransactionsFilterListener listener) {
        // The dialog subclass adds no behaviour, so filtering works as in the base
        // TransactionsFilterDialog.
        return new AccountHistoryFilterDialog(activity, productId, filter, listener);
    }

    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread. The task runs 500 ms after the base
        // filtering.
        new Handler().postDelayed(() -> {
            // All actions are shown first so that the single hide below is not undone.
            showAllFloatingActions();
            try {
                FloatingActionButton fab = getFabWithUrl(StringLookup.get(47153));
                // getFabWithUrl may find no match, in which case nothing is hidden.
                if (fab != null)
                    fab.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * As a non-static inner class, each dialog instance holds a reference to the enclosing
     * component.
     */
    private class AccountHistoryFilterDialog extends TransactionsFilterDialog {

        public AccountHistoryFilterDialog(Activity activity, String productId, TransactionsFilter filter, TransactionsFilterListener listener) {
            super(activity, productId, filter, listener);

        }

    }

}
