/*
 * Shows, in a dialog, the reserved funds of one account as expandable rows that reuse the
 * transactions list item layout. The constructor inflates the layout, binds the views with
 * ButterKnife, installs an empty adapter, shows the loading view and starts loadData. Each
 * GetReservedFunds response either swaps in a new adapter or reveals the error view.
 * Pull-to-refresh reloads the data. dismiss unbinds the views, so callbacks that arrive afterwards
 * find null views and return early. The nested adapter renders each fund and keeps at most one row
 * expanded at a time.
 */
package rs.seldedex.mBanking.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.ReservedFund;
import rs.seldedex.mBanking.api.method.retail.GetReservedFunds;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ReservedFundsDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder mUnbinder;
    @BindView(R.id.reserved_funds_title)
    TextView mTitle;
    @BindView(R.id.reserved_funds_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.reserved_funds_list)
    RecyclerView mReservedFundsList;
    @BindView(R.id.reserved_funds_loading_view)
    View mLoadingView;
    @BindView(R.id.reserved_funds_error_view)
    View mErrorView;
    @BindView(R.id.btnBack)
    Button mBack;

    private Context mContext;

    private LinearLayoutManager mLayoutManager;
    private ReservedFundsAdapter mAdapter;
    /**
     * The only input loadData needs; it is set in the constructor before the first load.
     */
    protected String mAccountNumber;

    public ReservedFundsDialog(Context context, String accountNumber) {
        super(context, R.style.RzbAlAppTheme_FilterDialog);

        mContext = context;
        mAccountNumber = accountNumber;

        // A transparent window background lets the layout's own shape and margins show instead of
        // the theme's dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_reserverd_funds);

        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view; every use of the bound fields below depends on this.
        mUnbinder = ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(mContext);
        mReservedFundsList.setLayoutManager(mLayoutManager);

        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        mAdapter = new ReservedFundsAdapter(mContext, new ArrayList<ReservedFund>());
        mReservedFundsList.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);

        ResourceManager.setBackground(mBack, ResourceManager.loadImage(StringLookup.lookup(79746)));

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs last so that every view the callbacks touch is already bound.
        loadData();
    }

    /**
     * Each call creates a new request; the listener hands the result to processResponse or
     * processFailure.
     */
    protected void loadData() {
        GetReservedFunds service = new GetReservedFunds(mAccountNumber);
        service.enqueue(new GetReservedFunds.Listener() {
            @Override
            public void onResponse(ArrayList<ReservedFund> reservedFunds) {
                processResponse(reservedFunds);
            }

            @Override
            public void onFailure(String errorMessage) {
                processFailure(errorMessage);
            }
        });
    }

    protected void processResponse(ArrayList<ReservedFund> reservedFunds) {
        // mLoadingView becomes null after dismiss unbinds, so a response arriving after the dialog
        // is closed is dropped here.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);

        // A new adapter is created for each response, which also resets the selection index to -1.
        mAdapter = new ReservedFundsAdapter(mContext, reservedFunds);
        mReservedFundsList.setAdapter(mAdapter);
    }

    /**
     * On failure the current adapter and its rows are left as they are; only the loading and error
     * views change.
     */
    protected void processFailure(String errorMessage) {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Must run only once: a second dismiss reaches unbind with its target already null, and
        // unbind then throws IllegalStateException.
        mUnbinder.unbind();
        super.dismiss();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is cleared at once, and the loading view is not shown again, so a
        // refresh gives no visual progress until its result arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    public class ReservedFundsAdapter extends RecyclerView.Adapter<TransactionsItemViewHolder> implements TransactionsItemViewHolder.OnClickListener {

        private Context mContext;
        // -1 means no item is selected
        private int mSelectedIndex = -1;
        /**
         * Held by reference, and the selection flag is written into these ReservedFund objects, so
         * the expanded state lives in the data.
         */
        private ArrayList<ReservedFund> mReservedFunds;
        private LayoutInflater mInflater;

        public ReservedFundsAdapter(Context context, ArrayList<ReservedFund> reservedFunds) {
            mContext = context;
            mReservedFunds = reservedFunds;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public TransactionsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.list_item_transactions, parent, false);
            return new TransactionsItemViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(TransactionsItemViewHolder holder, int position) {
            // Pattern shared by the expiry and reservation date values below.
            String dateformat = StringLookup.lookup(68283);

            ReservedFund reservedFund = mReservedFunds.get(position);

            holder.dataSection.setVisibility(View.VISIBLE);

            // A missing or unformattable reservation date blanks both the day and month labels
            // instead of failing the bind.
            try {
                CharSequence day = DateFormat.format(StringLookup.lookup(68284), reservedFund.getReservationDate());
                holder.day.setText(day);
                String month = DateFormat.format(StringLookup.lookup(68285), reservedFund.getReservationDate()).toString().toUpperCase();
                holder.month.setText(month);
            } catch (Exception e) {
                e.printStackTrace();
                holder.day.setText("");
                holder.month.setText("");
            }

            holder.description.setText(reservedFund.getNote());

            // order number
            holder.label1.setText(ResourceManager.getString(ResourceConstants.RESERVED_FUNDS, StringLookup.lookup(68286)));
            holder.value1.setText(reservedFund.getOrderNumber());

            // expiring date
            holder.label2.setText(ResourceManager.getString(ResourceConstants.RESERVED_FUNDS, StringLookup.lookup(68287)));
            // Each date value has its own try block, so a bad expiry date blanks only that value.
            try {
                holder.value2.setText(DateFormat.format(dateformat, reservedFund.getExpiryDate()));
            } catch (Exception e) {
                holder.value2.setText("");
            }

            // reservation date
            holder.label3.setText(ResourceManager.getString(ResourceConstants.RESERVED_FUNDS, StringLookup.lookup(68288)));
            try {
                holder.value3.setText(DateFormat.format(dateformat, reservedFund.getReservationDate()));
            } catch (Exception e) {
                holder.value3.setText("");
            }

            // amount
            holder.transactionsRow4.setVisibility(View.VISIBLE);
            holder.label4.setText(ResourceManager.getString(ResourceConstants.RESERVED_FUNDS, StringLookup.lookup(68289)));
            holder.value4.setText(Helper.formatPriceWithDecimal(reservedFund.getAmount(), mContext));

            // currency
            holder.transactionsRow5.setVisibility(View.VISIBLE);
            holder.label5.setText(ResourceManager.getString(ResourceConstants.RESERVED_FUNDS, StringLookup.lookup(68290)));
            holder.value5.setText(reservedFund.getCurrencyCode());

            // Amount and currency
            String amountAndCurrency = Helper.formatPriceWithDecimal(reservedFund.getAmount(), mContext)
                    + StringLookup.lookup(68291) + reservedFund.getCurrencyCode();

            // Every row uses the debit indicator color; there is no per-item choice.
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            holder.amount.setText(amountAndCurrency);

            // A selected row shows the details container and lets the description wrap. An
            // unselected row collapses to a single line that ends with an ellipsis.
            if (reservedFund.isSelected()) {
                holder.detailsContainer.setVisibility(View.VISIBLE);
                holder.description.setSingleLine(false);
                holder.description.setEllipsize(null);
            } else {

                holder.detailsContainer.setVisibility(View.GONE);
                holder.description.setSingleLine(true);
                holder.description.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Stores the bound index on the holder, so onClick knows which item was tapped even
            // after holders are recycled.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            return mReservedFunds.size();
        }

        /**
         * Example: with row 2 expanded, tapping row 2 clears its flag, refreshes it, and sets the
         * index to -1. Tapping row 5 instead clears row 2, flags row 5, sets the index to 5 and
         * refreshes row 5.
         */
        @Override
        public void onClick(TransactionsItemViewHolder holder) {

            //if item is same as previously selected
            if (mSelectedIndex == holder.position) {
                unselectPrevious();
                notifyItemChanged(mSelectedIndex);
                mSelectedIndex = -1;
            } else {

                //unselect
                unselectPrevious();

                ReservedFund reservedFund = mReservedFunds.get(holder.position);

                //select
                mSelectedIndex = holder.position;
                reservedFund.setSelected(true);
                notifyItemChanged(mSelectedIndex);
            }
        }

        /**
         * Does nothing when the index is -1. Otherwise it clears the old item's flag and redraws
         * that row so it collapses.
         */
        private void unselectPrevious() {
            if (mSelectedIndex >= 0) {
                ReservedFund previousSelTransaction = mReservedFunds.get(mSelectedIndex);
                previousSelTransaction.setSelected(false);
                notifyItemChanged(mSelectedIndex);
            }
        }
    }
}
