/*
 * RecyclerView adapter for the pending list that shows TransactionInfo rows, or a single "no
 * transactions" row when the list is empty. Constructor and update share one rule: an empty list
 * gets a placeholder item added to it and the adapter-wide empty flag set, and every holder checks
 * that flag when binding. Because holders are inner instances, an update changes how
 * already-created holders bind. Dark-mode colors are applied once per holder, at creation.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.model.TransactionInfo;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class KuikTransactionsPendingAdapter extends RecyclerView.Adapter<KuikTransactionsPendingAdapter.PendingViewHolder> {
    private List<TransactionInfo> transactionInfos;
    /**
     * Marks the placeholder-only state; holders read it at bind time, not at creation.
     */
    private boolean empty = false;

    public KuikTransactionsPendingAdapter(List<TransactionInfo> transactionInfos) {
        this.transactionInfos = transactionInfos;
        // An empty list gets a single placeholder row that shows the "no transactions" text
        if (transactionInfos.isEmpty()) {
            // Adds to the list the caller passed in, so the caller sees the extra item; an
            // unmodifiable list would throw UnsupportedOperationException.
            transactionInfos.add(new TransactionInfo(StringLookup.get(32124), null, null));
            empty = true;
        }
    }

    @Override
    public PendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_kuik_transactions_item_layout, parent, false);
        return new PendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingViewHolder holder, int position) {
        // With the placeholder in place, the only position bound is 0.
        holder.bind(transactionInfos.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty input reports one item here, so the RecyclerView still draws the
        // no-transactions row.
        return transactionInfos.size();
    }

    /**
     * The empty flag is reset before the check, so switching from an empty list to a filled one
     * shows rows again; notifyDataSetChanged rebinds every visible holder afterwards.
     */
    public void update(List<TransactionInfo> pendingTransactionInfoList) {
        this.transactionInfos = pendingTransactionInfoList;
        empty = false;
        if (pendingTransactionInfoList.isEmpty()) {
            // As in the constructor, the caller's list gets the placeholder item; bind never reads
            // that item's text.
            pendingTransactionInfoList.add(new TransactionInfo(StringLookup.get(32125), null, null));
            empty = true;
        }
        notifyDataSetChanged();
    }

    /**
     * An inner class rather than a static one, so bind reads the owning adapter's empty flag.
     */
    public class PendingViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup kuikTransactionsConstraintLayout;
        private MaterialLetterIcon kuikTransactionsDefaultPictureImageView;
        private CircleImageView kuikTransactionsPictureImageView;
        private TextView kuikTransactionsNameTextView;
        private TextView kuikTransactionsTimeTextView;
        private TextView kuikTransactionsAmountTextView;
        private TextView kuikTransactionCurrencyTextView;
        private TextView kuikTransactionsNoTransactionsTextView;

        PendingViewHolder(View view) {
            super(view);
            kuikTransactionsConstraintLayout = view.findViewById(R.id.kuik_transactions_layout);
            kuikTransactionsDefaultPictureImageView = view.findViewById(R.id.kuik_transactions_default_picture_imageView);
            kuikTransactionsPictureImageView = view.findViewById(R.id.kuik_transactions_picture_imageView);
            kuikTransactionsNameTextView = view.findViewById(R.id.kuik_transactions_name_textView);
            kuikTransactionsTimeTextView = view.findViewById(R.id.kuik_transactions_time_textView);
            kuikTransactionsAmountTextView = view.findViewById(R.id.kuik_transactions_amount_textView);
            kuikTransactionCurrencyTextView = view.findViewById(R.id.kuik_transactions_currency_textView);
            kuikTransactionsNoTransactionsTextView = view.findViewById(R.id.kuik_transactions_no_transactions_textView);
            // Colors depend on the theme at creation only; holders created earlier keep their
            // colors.
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                initDarkUI();
            }
        }

        private void initDarkUI() {
            kuikTransactionsConstraintLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            kuikTransactionsDefaultPictureImageView.setShapeColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            kuikTransactionsDefaultPictureImageView.setBorderColor(itemView.getResources().getColor(R.color.gray));
            kuikTransactionsDefaultPictureImageView.setLetterColor(itemView.getResources().getColor(R.color.white));
        }

        public void bind(TransactionInfo transactionInfo) {
            // In the empty state the item content is ignored, and the layout's no-transactions
            // text is what the user sees.
            if (empty) {
                setContentVisibility(false);
                itemView.setOnClickListener(null);
                return;
            }
            // Must run on every real bind, because a recycled holder may still be in the hidden
            // empty state.
            setContentVisibility(true);
            // The currency and picture views are never written here, so they show only what the
            // layout provides.
            kuikTransactionsDefaultPictureImageView.setLetter(transactionInfo.getName());
            kuikTransactionsNameTextView.setText(transactionInfo.getName());
            kuikTransactionsTimeTextView.setText(transactionInfo.getTime());
            kuikTransactionsAmountTextView.setText(transactionInfo.getAmount());
        }

        /**
         * Switches between the content views and the no-transactions text, so exactly one of the
         * two groups is visible.
         */
        private void setContentVisibility(boolean visible) {
            if (visible) {
                kuikTransactionsDefaultPictureImageView.setVisibility(View.VISIBLE);
                kuikTransactionsPictureImageView.setVisibility(View.VISIBLE);
                kuikTransactionsNameTextView.setVisibility(View.VISIBLE);
                kuikTransactionsTimeTextView.setVisibility(View.VISIBLE);
                kuikTransactionsAmountTextView.setVisibility(View.VISIBLE);
                kuikTransactionCurrencyTextView.setVisibility(View.VISIBLE);

                kuikTransactionsNoTransactionsTextView.setVisibility(View.GONE);
            } else {
                kuikTransactionsDefaultPictureImageView.setVisibility(View.GONE);
                kuikTransactionsPictureImageView.setVisibility(View.GONE);
                kuikTransactionsNameTextView.setVisibility(View.GONE);
                kuikTransactionsTimeTextView.setVisibility(View.GONE);
                kuikTransactionsAmountTextView.setVisibility(View.GONE);
                kuikTransactionCurrencyTextView.setVisibility(View.GONE);

                kuikTransactionsNoTransactionsTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
