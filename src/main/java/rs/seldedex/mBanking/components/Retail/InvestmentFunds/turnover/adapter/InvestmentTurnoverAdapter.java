/*
 * Shows investment fund turnover entries in a RecyclerView and supplies year headers to a
 * sticky-header decoration. Each row shows the day, the month, the net amount coloured by its
 * sign, and a details section that expands or collapses when the row is tapped. The constructor
 * keeps the given list as `data` and also copies it into mTransactions, from which Headers builds
 * runs of consecutive entries that share a calendar year. Rows are bound and counted from `data`,
 * while header ids and header text come from mTransactions. update rebuilds only mTransactions and
 * the headers, not `data` or the expanded flags.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsHeaderViewHolder;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.model.InvestmentTurnover;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

public class InvestmentTurnoverAdapter extends RecyclerView.Adapter<InvestmentTurnoverAdapter.InvestmentTurnoverAdapterHolder> implements StickyHeaderAdapter<TransactionsHeaderViewHolder> {
    /**
     * Rows are bound and counted from this list; update does not replace it.
     */
    public List<InvestmentTurnover> data;
    private Context context;
    String currency;
    protected ArrayList<InvestmentTurnover> mTransactions;
    public Headers mHeaders;
    /**
     * One expanded flag per entry, indexed by adapter position and sized to `data` when the
     * adapter is built.
     */
    List<Boolean> list = new ArrayList<>();
    /**
     * Scratch values rewritten on every bind; they hold only the row bound most recently.
     */
    String date;
    String day;
    String month;
    protected LayoutInflater mInflater;
    public InvestmentTurnoverAdapter(Context context, List<InvestmentTurnover> data, String currency) {
        this.data = data;
        this.context = context;
        this.currency = currency;

        // Every entry starts with its details section collapsed.
        for(int i = 0 ; i< data.size(); i++){
            list.add(i,false);

        }


        mInflater = LayoutInflater.from(context);
        // Gives mHeaders a value before update runs; update replaces it right away with headers
        // built from `data`.
        mHeaders = new Headers(new ArrayList<InvestmentTurnover>());
        mTransactions = new ArrayList<>();
        // Fills mTransactions and builds the headers from the same list the rows use, so header
        // positions match row positions at construction.
        update((ArrayList<InvestmentTurnover>) data);
    }

    /**
     * Caches the row's views once, so binding does not look them up again.
     */
    public class InvestmentTurnoverAdapterHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private TextView tvDay;
        private TextView tvName;
        private TextView tvBalance;
        private TextView tvID;
        private TextView tvTransactionType;
        private TextView tvUnitPrice;
        private TextView unitPrice;
        private TextView tvNoOfUnits;
        private TextView noOfUnits;
        private TextView tvPayerName;
        private TextView payerName;
        private TextView currency;
        private LinearLayout llMoreDetails;
        private RelativeLayout rlBalanceColor;
        private ViewGroup llInvestment;
        private ViewGroup llCardView;


        public InvestmentTurnoverAdapterHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvName = itemView.findViewById(R.id.tvName);
            tvBalance = itemView.findViewById(R.id.tvBalance);
            tvID = itemView.findViewById(R.id.tvID);
            tvTransactionType = itemView.findViewById(R.id.tvTransactionType);
            tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
            tvNoOfUnits = itemView.findViewById(R.id.tvNoOfUnits);
            tvPayerName = itemView.findViewById(R.id.tvPayerName);
            llMoreDetails = itemView.findViewById(R.id.llMoreDetails);
            rlBalanceColor = itemView.findViewById(R.id.rlBalanceColor);
            unitPrice = itemView.findViewById(R.id.unitPrice);
            noOfUnits = itemView.findViewById(R.id.noOfUnits);
            payerName = itemView.findViewById(R.id.payerName);
            currency = itemView.findViewById(R.id.currency);
            llInvestment = itemView.findViewById(R.id.llInvestment);
            llCardView = itemView.findViewById(R.id.llCardView);



            // The theme check runs only when the holder is created, so a holder keeps the colours
            // of the mode it was made in.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                llInvestment.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                llCardView.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                unitPrice.setTextColor(itemView.getResources().getColor(R.color.white));
                noOfUnits.setTextColor(itemView.getResources().getColor(R.color.white));
                payerName.setTextColor(itemView.getResources().getColor(R.color.white));
                tvBalance.setTextColor(itemView.getResources().getColor(R.color.white));
                tvName.setTextColor(itemView.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public InvestmentTurnoverAdapter.InvestmentTurnoverAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_turnover_list_item, parent, false);
        return new InvestmentTurnoverAdapter.InvestmentTurnoverAdapterHolder(view);
    }

    /**
     * Replaces the contents of mTransactions, rebuilds the year grouping and redraws the list.
     * getItemCount and row binding still read `data`, and the expanded flags in `list` are not
     * resized.
     */
    public void update(ArrayList<InvestmentTurnover> list) {
        mTransactions.clear();
        mTransactions.addAll(list);
        mHeaders = new Headers(mTransactions);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(InvestmentTurnoverAdapter.InvestmentTurnoverAdapterHolder holder) {
        // Drops the click listener so a recycled holder cannot toggle the position it was last
        // bound to.
        holder.itemView.setOnClickListener(null);

        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(InvestmentTurnoverAdapter.InvestmentTurnoverAdapterHolder holder, int position) {

        if (data != null) {

            InvestmentTurnover investment = data.get(position);
            // The label is chosen by matching the transaction type against two strings. If neither
            // matches, tvName is not set here.
            if(investment.getTransactionType().equals(t.a(62317))){
                holder.tvName.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62318)));
            }else if(investment.getTransactionType().equals(t.a(62319))){
                holder.tvName.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62320)));
            }
            // The next lines read characters 0–1 of the formatted date as the day and characters
            // 3–5, upper-cased, as the month. The pattern must put them there, and a result
            // shorter than six characters throws StringIndexOutOfBoundsException.
            DateFormat outputFormatDate = new SimpleDateFormat(t.a(62321));
            date = outputFormatDate.format(investment.getTransactionDate());
            day = date.substring(0,2);
            month = date.substring(3,6).toUpperCase();
            holder.tvDay.setText(day);
            holder.tvMonth.setText(month);
            // The net amount arrives as a string and is parsed here. Text that is not numeric
            // throws NumberFormatException.
            holder.tvBalance.setText(Helper.formatPriceWithDecimal(Double.parseDouble(investment.getNetAmount()),context)+t.a(62322));
            holder.currency.setText(currency);
            holder.tvID.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62323))+t.a(62324)+investment.getID());
            holder.tvUnitPrice.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62325))+t.a(62324));
            holder.unitPrice.setText(investment.getUnitPrice());
            holder.tvNoOfUnits.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62326))+t.a(62324));
            holder.noOfUnits.setText(investment.getNumberOfUnits());
            holder.tvPayerName.setText(ResourceManager.getString(ResourceConstants.INVESTMENT,t.a(62327)));
            holder.payerName.setText(investment.getPayerName());

            // Only a strictly positive amount is green; an amount of "0" or a negative one is red.
            if(Double.parseDouble(investment.getNetAmount()) >0){
                holder.rlBalanceColor.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            }else{
                holder.rlBalanceColor.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }

            // Holders are reused, so the visibility must be restored from the stored flag on every
            // bind.
            holder.llMoreDetails.setVisibility(list.get(position) ? View.VISIBLE : View.GONE);

            // Toggle the details section of the tapped item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the row was bound. The view and the flag
                    // are changed together so that a later bind shows the same state.
                    if(!list.get(position)){
                        holder.llMoreDetails.setVisibility(View.VISIBLE);
                        list.set(position,true);
                    }else{
                        holder.llMoreDetails.setVisibility(View.GONE);
                        list.set(position,false);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count follows `data`, not mTransactions.
        return data.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the year of the run that contains the position. A position that no run
        // covers gets 0.
        HeaderEntry header = mHeaders.getHeaderForPosition(position);

        if(header != null){
            return header.getHeaderId();
        }else{
            return 0;
        }
    }

    @Override
    public TransactionsHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_header_transactions, parent, false);
        return new TransactionsHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(TransactionsHeaderViewHolder holder, int position) {
        // Shows the year as decimal text. The text is null when no run covers the position.
        holder.year.setText(mHeaders.getHeaderTextAtPosition(position));
    }
    /**
     * Stores the year runs as HeaderEntry ranges in list order, with both ends inclusive.
     */
    public class Headers {
        private ArrayList<HeaderEntry> mHeaders;
        private ArrayList<InvestmentTurnover> mTransactions;

        // Groups consecutive transactions of the same year under one header
        public Headers(ArrayList<InvestmentTurnover> transactions) {
            mTransactions = transactions;
            mHeaders = new ArrayList<>();
            Calendar cal = Calendar.getInstance();

            // Starts at 0, which Calendar.YEAR never returns for a Gregorian date, so the first
            // entry always opens a new header. For example, years A, A, B give the entries (A,
            // 0..1) and (B, 2..2).
            int currentFirstYear = 0;
            for (int i = 0; i < mTransactions.size(); i++) {
                try {
                    cal.setTime(mTransactions.get(i).getTransactionDate());
                    int thisFirstYear = cal.get(Calendar.YEAR);
                    // For the same year as the previous entry, the end of the first header with
                    // that year is moved to i.
                    if (thisFirstYear == currentFirstYear) {
                        HeaderEntry header = getHeaderWithId(thisFirstYear);
                        if (header != null) {
                            header.setToPosition(i);
                        }
                    } else {
                        mHeaders.add(new HeaderEntry(thisFirstYear, i));
                    }
                    currentFirstYear = thisFirstYear;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Linear search that returns the first header with this year, or null.
         */
        public HeaderEntry getHeaderWithId(long headerId) {
            for (int i = 0; i < mHeaders.size(); i++) {
                HeaderEntry entry = mHeaders.get(i);
                if (entry.getHeaderId() == headerId) {
                    return entry;
                }
            }
            return null;
        }

        /**
         * Returns the first header whose inclusive range contains position, or null if none does.
         */
        public HeaderEntry getHeaderForPosition(int position) {
            for (int i = 0; i < mHeaders.size(); i++) {
                HeaderEntry entry = mHeaders.get(i);
                if (position >= entry.getFromPosition() && position <= entry.getToPosition()) {
                    return entry;
                }
            }
            return null;
        }

        public String getHeaderTextAtPosition(int position) {
            HeaderEntry headerEntry = getHeaderForPosition(position);
            if (headerEntry != null) {
                return String.valueOf(headerEntry.getHeaderId());
            } else {
                return null;
            }
        }

    }
    /**
     * One year run: the year as its id and an inclusive range of positions, which starts as a
     * single position.
     */
    public class HeaderEntry {
        private long mHeaderId;
        private int mFromPosition;
        private int mToPosition;
        public HeaderEntry(long headerId, int position) {
            mHeaderId = headerId;
            mFromPosition = position;
            mToPosition = position;
        }
        public long getHeaderId() {
            return mHeaderId;
        }
        /**
         * Only the end moves; the start stays where the run was opened.
         */
        public void setToPosition(int toPosition) {
            mToPosition = toPosition;
        }
        public int getFromPosition() {
            return mFromPosition;
        }

        public int getToPosition() {
            return mToPosition;
        }

    }

}
