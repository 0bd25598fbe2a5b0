/*
 * A RecyclerView adapter that turns a list of AccountTurnover items into rows. Each row shows a
 * formatted time, an icon, a title, an amount with currency, and a colored indicator bar. The list
 * is held by reference and getItemCount reads its size on each call, so the owner must notify the
 * adapter after changing it. The context passed in is used for price formatting and for color
 * resources.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view.TransactionDetailsIconView;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LatestTransactionsAdapter extends RecyclerView.Adapter<LatestTransactionsAdapter.LatestTransactionsAdapterHolder> {

    private Context context;

    /**
     * Not copied, so outside changes to this list show up on the next bind.
     */
    private List<AccountTurnover> data;


    public LatestTransactionsAdapter(Context context,
            List<AccountTurnover> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public LatestTransactionsAdapterHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_transaction_list_item, parent, false);
        return new LatestTransactionsAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(LatestTransactionsAdapterHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(LatestTransactionsAdapterHolder holder, final int position) {

        // The item for this row, read fresh on each bind.
        final AccountTurnover trunverData = data.get(position);

        // If formatting throws, for example on a null processed date, the row is still bound and
        // tvTime is cleared.
        try {
                String date = new SimpleDateFormat(StringLookup.get(58157)).format(trunverData.getProcessedDate());
                holder.tvTime.setText(date);

        } catch (Exception e){
            holder.tvTime.setText("");

        }

        holder.ivIcon.setIcon(trunverData.getDrawable());
        // The title is looked up by the upper-cased transaction type. getTransactionType must not
        // return null here, since toUpperCase runs outside the try block.
        final String transactionTranslation = ResourceManager
                .getString(
                        ResourceConstants.DASHBOARD_LATEST_TRANSACTION,
                        trunverData.getTransactionType().toUpperCase());
        // Falls back to the ordering beneficiary account name when the lookup returns null or the
        // specific lookup string.
        if (transactionTranslation != null && !transactionTranslation
                .equals(StringLookup.get(58158)))
            holder.tvTitle.setText(transactionTranslation);
        else {
            holder.tvTitle.setText(trunverData.getOrderingBeneficiaryAccountName());

        }
        // Only a positive debit uses the debit branch: a prefix before the amount and the debit
        // indicator color. A null, zero or negative debit shows the credit amount with the yellow
        // indicator. For example, debit 0 and credit 150 shows 150 on yellow.
        if (trunverData.getDebitAmount() != null && trunverData.getDebitAmount() > 0){
            holder.tvAmount.setText(StringLookup.get(58159)+Helper.formatPriceWithDecimal(trunverData.getDebitAmount(), context));
            holder.indicator.setBackgroundColor(context.getResources().getColor(R.color.debit_transaction_indicator));

        } else {
            holder.tvAmount.setText(Helper.formatPriceWithDecimal(trunverData.getCreditAmount(), context));
            holder.indicator.setBackgroundColor(context.getResources().getColor(R.color.rzbal_yellow));

        }


        holder.tvCurrency.setText(trunverData.getCurrencyCode());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds each child view once when the holder is created, so binding only sets values.
     */
    public static class LatestTransactionsAdapterHolder extends RecyclerView
            .ViewHolder {

        private TransactionDetailsIconView ivIcon;
        private TextView tvTitle, tvAmount, tvCurrency, tvTime;
        private View indicator;

        public LatestTransactionsAdapterHolder(View itemView) {
            super(itemView);
            ivIcon = (TransactionDetailsIconView) itemView
                    .findViewById(R.id.ivIconType);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvCurrency = itemView.findViewById(R.id.tvCurrency);
            tvTime = itemView.findViewById(R.id.tvTime);
            indicator = itemView.findViewById(R.id.transactions_type_indicator);
        }
    }


}
