/*
 * Holds one transaction row. It looks up the row's icon, text views and type indicator once. A
 * click anywhere on the item becomes a callback that receives the holder itself, so the listener
 * can read its views and position.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view.TransactionDetailsIconView;

/**
 * Transaction List Item View Holder class
 */
public class TransactionsNewItemViewHolder extends RecyclerView.ViewHolder {
    public TransactionDetailsIconView ivIcon;
    public TextView tvTitle;
    public TextView tvAmount;
    public TextView tvCurrency;
    public TextView tvTime;
    public View lineIndicator;
    /**
     * Not set here; it stays 0 until the code that binds the row assigns it.
     */
    public int position;
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(TransactionsNewItemViewHolder holder);
    }

    /**
     * A null listener is allowed, and clicks are then ignored. The listener passed here is the one
     * captured by the click handler.
     */
    public TransactionsNewItemViewHolder(View v, final OnClickListener listener) {
        super(v);
        this.listener = listener;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(TransactionsNewItemViewHolder.this);
                }
            }
        });
        this.ivIcon = (TransactionDetailsIconView) v.findViewById(R.id.ivIconType);
        this.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        this.tvAmount = (TextView) v.findViewById(R.id.tvAmount);
        this.tvCurrency = (TextView) v.findViewById(R.id.tvCurrency);
        this.tvTime = (TextView) v.findViewById(R.id.tvTime);
        this.lineIndicator = v.findViewById(R.id.transactions_type_indicator);
    }

}
