/*
 * Binds one loan annuity plan instalment into the shared transactions row layout used by
 * TransactionsAdapter. Each bind sets the date badge from the value date, fills five labelled
 * detail rows from the entry's value fields and other fee, and sets the total amount with a debit
 * or credit colour. It then shows or hides the detail block by the entry's selected flag. Missing
 * values show a looked-up placeholder. The numeric fields arrive as raw strings from
 * LoanAnnuityPlanPresenter and are parsed here on every bind.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.LoanAnnuityPlan;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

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

public class LoanAnnuityPlanAdapter extends TransactionsAdapter {

    public LoanAnnuityPlanAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState state) {
        super(context, transactions, state);
    }

    @Override
    public void onBindViewHolder(final TransactionsItemViewHolder holder, int position) {
        // Placeholder text shown wherever a value is missing.
        String na = StringLookup.lookup(81513);
        TransactionsEntry entry = mTransactions.get(position);
        // value1 arrives from LoanAnnuityPlanPresenter already printed with
        // TransactionsAdapter.DATE_FORMAT, so this pattern has to accept that text or the first
        // detail row is not filled.
        SimpleDateFormat inputFormatter = new SimpleDateFormat(StringLookup.lookup(81514));
        Date date;
        holder.dataSection.setVisibility(View.VISIBLE);
        // Any failure here, such as a missing value date, is printed and day and month show the
        // placeholder.
        try {
            holder.day.setText(DateFormat.format(StringLookup.lookup(81515), entry.getValueDate()));
            holder.month.setText(DateFormat.format(StringLookup.lookup(81516), entry.getValueDate()).toString().toUpperCase());
        } catch (Exception e1) {
            e1.printStackTrace();
            holder.day.setText(na);
            holder.month.setText(na);
        }

        holder.description.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81517)));

        holder.label1.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81518)));
        try {
            if (entry.getValue1() != null) {
                // On a ParseException the value1 text is not set during this bind.
                date = inputFormatter.parse(entry.getValue1());
                holder.value1.setText(DateFormat.format(StringLookup.lookup(81519), date));
            } else {
                holder.value1.setText(na);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.label2.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81520)));
        String value2 = entry.getValue2();
        String delimiter = StringLookup.lookup(81521);
        if (value2 != null) {
            // value2, value3, value4 and other fee are kept as strings in the entry and turned
            // into doubles here. Each is shown as the formatted number, the separator and the
            // entry's currency code.
            Double v2 = Double.parseDouble(entry.getValue2());
            holder.value2.setText(Helper.formatPriceWithDecimal(v2, mContext) + delimiter + entry.getCurrencyCode());
        } else {
            holder.value2.setText(na);
        }

        holder.label3.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81522)));
        if (entry.getValue3() != null) {
            Double v3 = Double.parseDouble(entry.getValue3());
            holder.value3.setText(Helper.formatPriceWithDecimal(v3, mContext) + delimiter + entry.getCurrencyCode());
        } else {
            holder.value3.setText(na);
        }

        // Rows 4 and 5 are made visible on every bind, since this row uses all five detail lines.
        holder.transactionsRow4.setVisibility(View.VISIBLE);
        holder.label4.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81523)));
        if (entry.getValue4() != null) {
            Double v4 = Double.parseDouble(entry.getValue4());
            holder.value4.setText(Helper.formatPriceWithDecimal(v4, mContext) + delimiter + entry.getCurrencyCode());
        } else {
            holder.value4.setText(na);
        }

        holder.transactionsRow5.setVisibility(View.VISIBLE);
        holder.label5.setText(ResourceManager.getString(ResourceConstants.LOAN_ANNUITY_PLAN, StringLookup.lookup(81524)));
        if (entry.getOtherFee() != null) {
            Double v5 = Double.parseDouble(entry.getOtherFee());
            holder.value5.setText(Helper.formatPriceWithDecimal(v5, mContext) + delimiter + entry.getCurrencyCode());
        } else {
            // With no other fee, a looked-up text is shown in front of the currency code instead
            // of the plain placeholder.
            holder.value5.setText(StringLookup.lookup(81525) + entry.getCurrencyCode());
        }

        // The total uses the original currency code, while the detail rows use the entry's
        // currency code. Debits also get a looked-up prefix and the debit colour.
        String transactionAmountString = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext) + delimiter + entry.getOriginalCurrencyCode();

        if (entry.isDebitTransaction()) {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            transactionAmountString = StringLookup.lookup(81526) + transactionAmountString;
        } else {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
        }

        holder.amount.setText(transactionAmountString);

        // Selected rows show the details and let the description wrap; others collapse to one line
        // ellipsized at the end.
        if (entry.isSelected()) {
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.description.setSingleLine(false);
            holder.description.setEllipsize(null);
        } else {
            holder.detailsContainer.setVisibility(View.GONE);
            holder.description.setSingleLine(true);
            holder.description.setEllipsize(TextUtils.TruncateAt.END);
        }
        holder.position = position;
    }
}
