/*
 * Fills each account-history row from the TransactionsEntry at the same index of the inherited
 * mTransactions list, setting the value date, icon, description, amount and currency. Debit and
 * credit entries differ in which amount is shown, whether it gets a looked-up prefix, and which
 * colour the side indicator takes. The constructor only forwards its arguments, including the
 * click callback, to TransactionsNewAdapter.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.AccountHistory;

import android.content.Context;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionClickCallback;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountHistoryAdapter extends TransactionsNewAdapter
{
	private TransactionClickCallback callback;
	
	public AccountHistoryAdapter(Context context, ArrayList<TransactionsEntry> transactions,
			TransactionsState transactionsState, TransactionClickCallback callback)
	{
		super(context, transactions, transactionsState, callback);		
	}

	@Override
	public void onBindViewHolder(final TransactionsNewItemViewHolder holder, int position)
	{
		TransactionsEntry transaction = mTransactions.get(position);

		// Any failure formatting the value date clears the time text on this holder.
		try
		{
			// A new formatter is built on every bind from a pattern held in StringLookup; a null
			// value date makes format throw and ends up in the catch below.
			SimpleDateFormat source = new SimpleDateFormat(StringLookup.lookup(13802));
			String dateFormatted = source.format(transaction.getValueDate());
			holder.tvTime.setText(dateFormatted);
		}
		catch (Exception ignored)
		{
			holder.tvTime.setText("");
		}

		holder.ivIcon.setIcon(transaction.getDrawable());
		if (transaction.getTransactionType() != null)
		{
			ResourceManager.getString(ResourceConstants.DASHBOARD_LATEST_TRANSACTION, transaction.getTransactionType().toUpperCase());
		}
		holder.tvTitle.setText(transaction.getDescription());

		// isDebitTransaction picks the branch, so a row only ever displays one of its debit or
		// credit amounts; the other value is ignored.
		if (transaction.isDebitTransaction())
		{
			holder.tvAmount.setText(new StringBuilder(StringLookup.lookup(13803)).append(Helper.formatPriceWithDecimal(transaction.getDebitAmount(), mContext)).toString());
			holder.lineIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
		}
		else
		{
			holder.tvAmount.setText(Helper.formatPriceWithDecimal(transaction.getCreditAmount(), mContext));
			holder.lineIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.rzbal_yellow));
		}
		holder.tvCurrency.setText(transaction.getCurrencyCode());
		// The bound index must be written here because a recycled holder still carries the index
		// of the row it showed before.
		holder.position = position; 
		}
}
