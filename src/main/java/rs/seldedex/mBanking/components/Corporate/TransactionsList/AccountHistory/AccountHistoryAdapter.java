/*
 * Binds each corporate account-history transaction to a list row: day and month from the value
 * date, the description, three labelled values, a signed and coloured amount, and a tap handler
 * that opens a details dialog. It depends on how the presenter fills entries: value2 is a numeric
 * string and value3 is a date string in DATE_FORMAT. Label texts come from the resource manager
 * under the account-history group.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.AccountHistory;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Date;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.TransactionsList.AccountHistory.dialog.AccountHistoryDetailsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountHistoryAdapter extends TransactionsAdapter {
    public AccountHistoryAdapter(Context context, ArrayList<TransactionsEntry> entries, TransactionsState state) {
        super(context, entries, state);
    }

    @Override
    public void onBindViewHolder(TransactionsItemViewHolder holder, int position) {
        // mTransactions and mContext are held by the base TransactionsAdapter.
        final TransactionsEntry entry = mTransactions.get(position);
        holder.dataSection.setVisibility(View.VISIBLE);

        // Guarded because the value date stays unset when the presenter could not parse it; the
        // day and month views then keep whatever text the recycled holder last had.
        try {
            holder.day.setText(DateFormat.format(StringLookup.get(76175) , entry.getValueDate()));
            holder.month.setText(DateFormat.format(StringLookup.get(76176), entry.getValueDate()).toString().toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.description.setText(entry.getDescription());

        holder.label1.setText(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.get(76177)));
        holder.value1.setText(entry.getValue1());

        holder.label2.setText(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.get(76178)));
        // value2 must be a numeric string here, because parseDouble is unguarded and a null or
        // non-numeric value throws out of the bind.
        double amount = Double.parseDouble(entry.getValue2());
        // The separator before the currency code comes from the same lookup used for the total
        // amount line below.
        holder.value2.setText(Helper.formatPriceWithDecimal(amount, mContext) + StringLookup.get(76179) + entry.getCurrencyCode());

        holder.label3.setText(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.get(76180)));
        // The presenter stores value3 in DATE_FORMAT, so it is parsed back with that format. On
        // failure the field is cleared.
        try {
            Date d = DATE_FORMAT.parse(entry.getValue3());
            holder.value3.setText(DateFormat.format(StringLookup.get(76181), d));
        } catch (Exception e) {
            e.printStackTrace();
            holder.value3.setText("");
        }

        // The total uses the entry's total amount and original currency code, while value2 above
        // shows the entry's currency code.
        String amountLabel = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext)
                            + StringLookup.get(76179) + entry.getOriginalCurrencyCode();
        // Debit rows get the debit indicator colour and a prefix string put before the amount
        // text. Credit rows get only the credit colour.
        if (entry.isDebitTransaction()) {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            amountLabel = StringLookup.get(76182) + amountLabel;
        } else {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
        }
        holder.amount.setText(amountLabel);

        // The listener is replaced on every bind and captures this row's entry, so a recycled
        // holder opens the entry it currently shows. The cast requires the adapter's context to be
        // a FragmentActivity.
        holder.itemView.setOnClickListener(v -> {
            AccountHistoryDetailsDialog.getInstance(entry).show(((FragmentActivity)mContext).getSupportFragmentManager(), StringLookup.get(76174));
        });

        holder.position = position;
    }
}
