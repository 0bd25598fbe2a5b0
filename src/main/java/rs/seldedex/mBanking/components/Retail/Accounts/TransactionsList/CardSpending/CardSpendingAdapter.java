/*
 * Binds card-spending transactions to the shared row view holder of TransactionsNewAdapter, which
 * supplies the list, context, state and click callback. Each row shows the value date as its time
 * text, the entry's icon and description, the amount with its currency code, and an indicator line
 * whose colour tells debit from credit.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending;

import android.content.Context;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionClickCallback;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardSpendingAdapter extends TransactionsNewAdapter {


    public CardSpendingAdapter(Context context, ArrayList<TransactionsEntry> transactions,
                             TransactionsState transactionsState, TransactionClickCallback transactionClickCallback) {
        super(context, transactions,transactionsState, transactionClickCallback);
    }

    @Override
    public void onBindViewHolder(final TransactionsNewItemViewHolder holder, int position) {
        // position indexes mTransactions directly, so the list held by the base adapter must match
        // the item count it reports.
        TransactionsEntry item = mTransactions.get(position);

        // The value date is formatted with a looked-up pattern. If formatting throws, tvTime is
        // cleared.
        try {
            String formatedDate = new SimpleDateFormat(StringLookup.lookup(98140)).format(item.getValueDate());
            holder.tvTime.setText(formatedDate);
        } catch (Exception e) {
            holder.tvTime.setText("");
        }
        holder.ivIcon.setIcon(item.getDrawable());
        holder.tvTitle.setText(item.getDescription());


        // A debit shows the debit amount after a looked-up prefix, with the debit indicator
        // colour. Any other entry shows the credit amount with no prefix, with the rzbal_yellow
        // colour. For example, a debit with debitAmount 1500.0 shows the prefix followed by
        // Helper's formatting of 1500.0.
        if (item.isDebitTransaction()) {
            holder.tvAmount.setText(StringLookup.lookup(98141) +
                    Helper.formatPriceWithDecimal(item.getDebitAmount(), mContext));
            holder.lineIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));

        } else
        {
            holder.tvAmount.setText(Helper.formatPriceWithDecimal(item.getCreditAmount(), mContext));
            holder.lineIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.rzbal_yellow));
        }


        holder.tvCurrency.setText(item.getCurrencyCode());
        // The bound position is stored on the holder because holders are reused and their position
        // changes on every bind.
        holder.position = position;
    }
}
