/*
 * Plugs the account-history screen into TransactionsNewComponent by supplying the history
 * presenter, row adapter and filter dialog through the base's factory hooks. The component passes
 * itself to the adapter as the TransactionClickCallback, so a tapped row comes back to
 * onTransactionClick, which opens a details dialog for that entry. After the base floating-menu
 * filtering, it re-shows all floating actions after a delay and then hides one of them.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.AccountHistory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.AccountHistory.dialog.AccountHistoryDetailsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionClickCallback;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;

import StringLookup.StringLookup;

public class AccountHistoryComponent extends TransactionsNewComponent implements TransactionClickCallback
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public TransactionsPresenter createPresenter()
	{
		return new AccountHistoryPresenter(getActivity());
	}

	@Override
	protected TransactionsNewAdapter provideTransactionsAdapter(FragmentActivity activity,
																ArrayList<TransactionsEntry> transactions, TransactionsState transactionsState)
	{
		return new AccountHistoryAdapter(activity, transactions, transactionsState, this);
	}

	@Override
	public TransactionsFilterDialog provideFilterDialog(Activity activity, String accountNumber,
			TransactionsFilter currentFilter, TransactionsFilterDialog.TransactionsFilterListener listener)
	{
		return new AccountHistoryFilterDialog(activity, accountNumber, currentFilter, listener);
	}

	/**
	 * Each tap builds a fresh details dialog for the tapped entry and shows it through the
	 * activity's framework FragmentManager under a looked-up tag.
	 */
	@Override
	public void onTransactionClick(TransactionsEntry transaction)
	{
		AccountHistoryDetailsDialog dialog = new AccountHistoryDetailsDialog(transaction);
		dialog.show(getActivity().getFragmentManager(), StringLookup.lookup(36262));
	}

	/**
	 * The base filtering runs first. Half a second later every floating action is shown again, and
	 * then the button that getFabWithUrl finds for a looked-up URL is hidden.
	 */
	@Override
	public void filterFloatingMenu() {
		super.filterFloatingMenu();
		new Handler().postDelayed(() -> {
			showAllFloatingActions();
			try {
				FloatingActionButton fabRefresh=getFabWithUrl(StringLookup.lookup(36261));
               // A null result leaves every action visible, and any exception thrown while looking
               // up or hiding the button is only logged.
               if(fabRefresh!=null)
			   fabRefresh.setVisibility(View.GONE);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		},500);
	}

	/**
	 * Adds nothing to TransactionsFilterDialog, so filtering on this screen behaves exactly like
	 * the base dialog.
	 */
	private class AccountHistoryFilterDialog extends TransactionsFilterDialog
	{
		public AccountHistoryFilterDialog(Activity activity, String accountNumber,
				TransactionsFilter currentFilter, TransactionsFilterDialog.TransactionsFilterListener listener)
		{
			super(activity, accountNumber, currentFilter, listener);
		}
	}
}
