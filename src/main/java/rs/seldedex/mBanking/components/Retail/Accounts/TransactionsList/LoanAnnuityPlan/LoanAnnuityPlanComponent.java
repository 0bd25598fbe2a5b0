/*
 * Plugs the loan annuity plan into the shared transactions screen by supplying its two parts:
 * LoanAnnuityPlanPresenter, which builds the request and turns the reply into entries, and
 * LoanAnnuityPlanAdapter, which draws those entries.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.LoanAnnuityPlan;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;

public class LoanAnnuityPlanComponent extends TransactionsComponent {

    @Override
    public TransactionsPresenter createPresenter() {
        // The presenter gets the hosting activity as its context.
        TransactionsPresenter transactionsPresenter = new LoanAnnuityPlanPresenter(getActivity());
        return transactionsPresenter;
    }

    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> entries, TransactionsState state) {
        TransactionsAdapter adapter = new LoanAnnuityPlanAdapter(activity, entries, state);
        return adapter;
    }
}
