/*
 * Connects the loan annuity plan list to the shared TransactionsComponent. It supplies the
 * presenter that fetches and parses the data and the adapter that binds each row. All other list
 * behaviour comes from the base component.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.LoanAnnuityPlan;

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
        return new LoanAnnuityPlanPresenter(getActivity());
    }

	@Override
	protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity,
			ArrayList<TransactionsEntry> entries, TransactionsState state) {
		// The adapter receives the same entries list and state that the base component passes in.
		return new LoanAnnuityPlanAdapter(activity, entries, state);
	}
}
