/*
 * Specialises the generic transaction list screen for card spending by overriding the base
 * component's factory methods to supply its own presenter, adapter and filter dialog. Beyond
 * those, it reveals one extra floating action button after the base menu filtering and hides the
 * transaction-type section of the filter dialog.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.CardSpending;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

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

public class CardSpendingComponent extends TransactionsComponent {

    @Override
    public TransactionsPresenter createPresenter() {
        // The presenter gets the hosting activity as its context.
        return new CardSpendingPresenter(getActivity());
    }

    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> transactionDataSource, TransactionsState transactionsState) {
        // The adapter binds rows from the same data source and state that the component passes in
        // here.
        return new CardSpendingAdapter(activity, transactionDataSource, transactionsState);
    }

    @Override
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String title, TransactionsFilter transactionsFilter, TransactionsFilterDialog.TransactionsFilterListener transactionsFilterListener) {
        return new CardSpendingFilterDialog(activity, title, transactionsFilter, transactionsFilterListener);
    }

    @Override
    public void filterFloatingMenu() {
        // Base filtering runs first, then the button found by this key is made visible over
        // whatever the base step set; a missing button is skipped and any exception is only
        // printed.
        super.filterFloatingMenu();
        try {
            FloatingActionButton fabWithUrl = getFabWithUrl(StringLookup.get(36228));
            if (fabWithUrl != null)
                fabWithUrl.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class CardSpendingFilterDialog extends TransactionsFilterDialog {


        public CardSpendingFilterDialog(Activity activity, String title, TransactionsFilter transactionsFilter, TransactionsFilterListener transactionsFilterListener) {
            super(activity, title, transactionsFilter, transactionsFilterListener);
            // The type section is looked up after the base constructor has built the dialog's
            // views and is hidden when present, so card-spending filters offer no transaction-type
            // choice.
            View mTypeSection = findViewById(R.id.transactions_filter_type_section);
            if (mTypeSection != null)
                mTypeSection.setVisibility(View.GONE);
        }


    }
}
