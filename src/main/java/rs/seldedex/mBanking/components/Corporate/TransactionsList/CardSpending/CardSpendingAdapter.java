/*
 * Binds card-spending transactions into the shared transaction row layout, reusing the base
 * adapter's list, context and view holder. Each bind fills the date badge from the value date,
 * three labelled detail rows, a signed amount with a colour indicator, and then expands or
 * collapses the row according to the entry's selection flag.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.CardSpending;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardSpendingAdapter extends TransactionsAdapter {

    public CardSpendingAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState transactionsState) {
        super(context, transactions, transactionsState);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionsItemViewHolder holder, int position) {
        TransactionsEntry entry = mTransactions.get(position);
        // Pattern used to parse value3 back into a Date before it is reformatted for display.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(StringLookup.get(80441));
        holder.dataSection.setVisibility(View.VISIBLE);
        // Day and month both come from the value date; if formatting fails the trace is printed
        // and the two fields keep whatever this reused holder showed before.
        try {
            holder.day.setText(DateFormat.format(StringLookup.get(80442), entry.getValueDate()));
            // The month text is upper-cased after formatting.
            holder.month.setText(DateFormat.format(StringLookup.get(80443), entry.getValueDate()).toString().toUpperCase());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Opis transakcije
        holder.description.setText(entry.getDescription());

        holder.label1.setText(ResourceManager.getString(ResourceConstants.CARD_SPENDING, StringLookup.get(80444)));
        // The reference value is shown as stored.
        holder.value1.setText(entry.getValue1());

        holder.label2.setText(ResourceManager.getString(ResourceConstants.CARD_SPENDING, StringLookup.get(80445)));
        // value2 holds the original-currency amount as a string, so it is parsed to a double here
        // before formatting, then followed by a separator and the original currency code.
        holder.value2.setText(Helper.formatPriceWithDecimal(Double.parseDouble(entry.getValue2()), mContext) + StringLookup.get(80446) + entry.getOriginalCurrencyCode());

        holder.label3.setText(ResourceManager.getString(ResourceConstants.CARD_SPENDING, StringLookup.get(80447)));
        // If value3 does not parse, the stack trace is logged and value3 is cleared for this
        // row.
        try {
            Date parsedDate = dateFormatter.parse(entry.getValue3());
            holder.value3.setText(DateFormat.format(StringLookup.get(80448), parsedDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.value3.setText("");
        }

        // Iznos i valuta
        String amountText = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext) + StringLookup.get(80446) + entry.getCurrencyCode();
        // Both branches start from the total amount; debit rows get the debit indicator colour and
        // a prefix string before the amount, credit rows keep the plain amount and the credit
        // colour.
        if (entry.isDebitTransaction()) {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            amountText = StringLookup.get(80449) + amountText;
        } else
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
        holder.amount.setText(amountText);

        // Podesi da li da se sakrije/prikaze detaljani pogled
        if (entry.isSelected()) {
            // A selected row shows its details and lets the description wrap over several lines;
            // an unselected one hides them and cuts the description to one line with an end
            // ellipsis. Both branches set every property because holders are reused across rows.
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.description.setSingleLine(false);
            holder.description.setEllipsize(null);
        } else {
            holder.detailsContainer.setVisibility(View.GONE);
            holder.description.setSingleLine(true);
            holder.description.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Update transactionsItemPosition
        holder.position = position;
    }
}
