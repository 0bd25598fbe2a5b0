/*
 * RecyclerView adapter that shows TransactionInfo rows for the history list and swaps in a "no
 * transactions" state when there is nothing to show. The adapter keeps one empty flag, and every
 * holder, being a non-static inner class, reads that flag whenever it binds. The constructor and
 * update both add the placeholder row to the list they are given, so getItemCount stays at one
 * when there is no data. Dark-mode colors are applied once, when a holder is created.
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

public class KuikTransactionsHistoryAdapter extends RecyclerView.Adapter<KuikTransactionsHistoryAdapter.HistoryViewHolder> {
    private List<TransactionInfo> transactionInfos;
    /**
     * True exactly when the list holds only the placeholder row; bind checks it for every
     * position.
     */
    private boolean empty = false;

    public KuikTransactionsHistoryAdapter(List<TransactionInfo> transactionInfos) {
        this.transactionInfos = transactionInfos;
        // An empty list gets a single placeholder row that shows the "no transactions" text
        if (transactionInfos.isEmpty()) {
            // This changes the caller's own list, so an unmodifiable list throws
            // UnsupportedOperationException here.
            transactionInfos.add(new TransactionInfo(StringLookup.get(74264), null, null));
            empty = true;
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_kuik_transactions_item_layout, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Positions always come from getItemCount, so with the placeholder there is exactly one
        // position, 0.
        holder.bind(transactionInfos.get(position));
    }

    @Override
    public int getItemCount() {
        // Gives 1 for an empty input because of the added placeholder, so the single
        // no-transactions row is drawn.
        return transactionInfos.size();
    }

    /**
     * The flag is cleared first so that a non-empty list replacing an empty one shows real rows
     * again; notifyDataSetChanged then rebinds every visible holder.
     */
    public void update(List<TransactionInfo> pendingTransactionInfoList) {
        this.transactionInfos = pendingTransactionInfoList;
        empty = false;
        if (pendingTransactionInfoList.isEmpty()) {
            // The caller's list is changed here too; its placeholder text is never read, because
            // bind returns before touching the item.
            pendingTransactionInfoList.add(new TransactionInfo(StringLookup.get(74265), null, null));
            empty = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Non-static, so bind can read the adapter's current empty flag even for holders created
     * before an update.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup kuikTransactionsConstraintLayout;
        private MaterialLetterIcon kuikTransactionsDefaultPictureImageView;
        private CircleImageView kuikTransactionsPictureImageView;
        private TextView kuikTransactionsNameTextView;
        private TextView kuikTransactionsTimeTextView;
        private TextView kuikTransactionsAmountTextView;
        private TextView kuikTransactionCurrencyTextView;
        private TextView kuikTransactionsNoTransactionsTextView;

        HistoryViewHolder(View view) {
            super(view);
            kuikTransactionsConstraintLayout = view.findViewById(R.id.kuik_transactions_layout);
            kuikTransactionsDefaultPictureImageView = view.findViewById(R.id.kuik_transactions_default_picture_imageView);
            kuikTransactionsPictureImageView = view.findViewById(R.id.kuik_transactions_picture_imageView);
            kuikTransactionsNameTextView = view.findViewById(R.id.kuik_transactions_name_textView);
            kuikTransactionsTimeTextView = view.findViewById(R.id.kuik_transactions_time_textView);
            kuikTransactionsAmountTextView = view.findViewById(R.id.kuik_transactions_amount_textView);
            kuikTransactionCurrencyTextView = view.findViewById(R.id.kuik_transactions_currency_textView);
            kuikTransactionsNoTransactionsTextView = view.findViewById(R.id.kuik_transactions_no_transactions_textView);
            // The theme is checked only here, so a holder keeps the colors it was created with.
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
            // When the adapter is empty, the item is ignored and only the no-transactions text
            // from the layout is shown.
            if (empty) {
                setContentVisibility(false);
                itemView.setOnClickListener(null);
                return;
            }
            // Recycled holders may have been hidden while the list was empty, so content is made
            // visible again on every real bind.
            setContentVisibility(true);
            // bind writes only the letter icon, name, time and amount; the picture and currency
            // views keep whatever the layout gives them.
            kuikTransactionsDefaultPictureImageView.setLetter(transactionInfo.getName());
            kuikTransactionsNameTextView.setText(transactionInfo.getName());
            kuikTransactionsTimeTextView.setText(transactionInfo.getTime());
            kuikTransactionsAmountTextView.setText(transactionInfo.getAmount());
        }

        /**
         * Toggles the row between its two states: all content views are shown and the
         * no-transactions text is hidden, or the reverse.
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
