/*
 * Binds a list of preferential-rate orders to a RecyclerView, one pref_rate_item row per entry,
 * under sticky headers that show the year. onBindViewHolder colors each row's status label and
 * turns its button into either a confirm action, which posts PrefRateConfirmEvent, or a repeat
 * action, which posts PrefRateEvent, both on the default EventBus. update replaces the entries and
 * rebuilds the nested Headers, which maps runs of consecutive same-year positions to HeaderEntry
 * ranges that getHeaderId and onBindHeaderViewHolder read. Row clicks arrive through the
 * PrefRateItemViewHolder.OnClickListener methods, and expand/collapse is passed on to the
 * PrefItemActionListener given to the constructor.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsHeaderViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate.PreferentialRateAdapter;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PrefRateAdapter extends RecyclerView.Adapter<PrefRateItemViewHolder> implements StickyHeaderAdapter<TransactionsHeaderViewHolder>, PrefRateItemViewHolder.OnClickListener {
    /**
     * Shared pattern that Headers uses to parse an entry's value3 text into a date when the
     * entry's order type does not match the one special type.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringLookup.string(16413));
    protected ArrayList<TransactionsEntry> mTransactions;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int mSelectedIndex;
    protected Headers mHeaders;
    protected TransactionsState mState;
    private PrefItemActionListener actionListener;

    /**
     * Timers, keyed by orderId.
     */
    private HashMap<String, PreferentialRateAdapter.ValidationTimer> mTimers;

    private void setPrfItemActionListener(PrefItemActionListener listerner) {
        this.actionListener = listerner;
    }

    /**
     * Supply a list of TransactionEntries
     */
    public PrefRateAdapter(Context context, ArrayList<TransactionsEntry> list, TransactionsState state, PrefItemActionListener listener) {
        // A null list is replaced by an empty one, so getItemCount never sees null. Headers start
        // from an empty list, so getHeaderId returns 0 for every position until update runs.
        this.setPrfItemActionListener(listener);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTransactions = list == null ? new ArrayList<TransactionsEntry>() : list;
        mState = state;
        mTimers = new HashMap<>();
        mSelectedIndex  = -1;
        mHeaders = new Headers(new ArrayList<TransactionsEntry>());
    }

    @Override
    public PrefRateItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.pref_rate_item, parent, false);
        return new PrefRateItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final PrefRateItemViewHolder holder, final int position) {
        // Each entry is cast to PrefRateEntry, so the list must hold only that subtype even though
        // it is typed as TransactionsEntry.
        holder.onBind((PrefRateEntry) mTransactions.get(position), mContext);

        final PrefRateEntry entry = (PrefRateEntry) mTransactions.get(position);

        // Server time, not the device clock, decides here whether an order can still be confirmed.
        long serverTime = Helper.getServerTimeLong();

        // The lookup key is a fixed prefix plus the status in upper case, so each status gets its
        // own resource text.
        holder.remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16414) + entry.getStatus().toUpperCase()));
        holder.remainingTimeTv.setTypeface(holder.remainingTimeTv.getTypeface(), Typeface.BOLD);

        // Text color per status: two statuses share one color and one uses plain black. A status
        // that matches none of the branches sets no color, so the row keeps whatever color the
        // recycled holder last had.
        if (StringLookup.string(16415).equalsIgnoreCase(entry.getStatus())) {
            holder.remainingTimeTv.setTextColor(Color.parseColor(StringLookup.string(16417)));
        } else if (StringLookup.string(16418).equalsIgnoreCase(entry.getStatus())) {
            holder.remainingTimeTv.setTextColor(Color.parseColor(StringLookup.string(16419)));
        } else if(StringLookup.string(16420).equalsIgnoreCase(entry.getStatus())){
            holder.remainingTimeTv.setTextColor(Color.BLACK);
        } else if (StringLookup.string(16421).equalsIgnoreCase(entry.getStatus())) {
            holder.remainingTimeTv.setTextColor(Color.parseColor(StringLookup.string(16422)));
        } else if (StringLookup.string(16423).equalsIgnoreCase(entry.getStatus())) {
            holder.remainingTimeTv.setTextColor(Color.parseColor(StringLookup.string(16417)));
        } else if (StringLookup.string(16416).equalsIgnoreCase(entry.getStatus())) {
            holder.remainingTimeTv.setTextColor(Color.parseColor(StringLookup.string(16424)));
        }

        // Remaining validity in milliseconds, where a missing validation time counts as 0 and so
        // gives a negative result. For example, a validation time 5,000 ms after serverTime gives
        // 5,000, and the confirm option shows.
        long remainingTime = (entry.getValidationTime() != null ? entry.getValidationTime().getTime() : 0L) - serverTime;

        // Confirm is offered only for one status while time remains. An order with that status
        // whose time has run out falls through to the last branch and gets the repeat option
        // instead.
        if (StringLookup.string(16416).equalsIgnoreCase(entry.getStatus()) && (remainingTime > 0)){
            holder.confirmBtn.setVisibility(View.VISIBLE);
            holder.confirmBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16425))+StringLookup.string(16426)+
                    ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16427)));
            holder.confirmBtn.setBackgroundColor(mContext.getResources().getColor(R.color.rzbal_yellow));
            holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The label is hidden while the event is posted, then shown again with text
                    // taken from a second key prefix plus the status.
                    holder.remainingTimeTv.setVisibility(View.INVISIBLE);
                    EventBus.getDefault().post(new PrefRateConfirmEvent(entry.getOrderId(), entry.getOrderType(), entry.getDebitAccount()));

                    holder.remainingTimeTv.setVisibility(View.VISIBLE);
                    holder.remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(83062) + entry.getStatus().toUpperCase()));
                }
            });
        } else if (StringLookup.string(16418).equalsIgnoreCase(entry.getStatus())) {
            // INVISIBLE, unlike GONE, keeps the button's space, so this row's layout matches rows
            // that show a button.
            holder.confirmBtn.setVisibility(View.INVISIBLE);
        } else{
            // status is different so give repeat option
            holder.confirmBtn.setVisibility(View.VISIBLE);
            holder.remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16414) + entry.getStatus().toUpperCase()));
            holder.confirmBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16428)));
            holder.confirmBtn.setBackgroundColor(mContext.getResources().getColor(R.color.lighterGrayColor));
            holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Repeat posts a PrefRateEvent with the entry's amount, debit and credit
                    // accounts and currency, and with the repeat flag set to true.
                    EventBus.getDefault().post(new PrefRateEvent(entry.getAmount(), entry.getDebitAccount(), entry.getCreditAccount(), true, entry.getCurrencyCode() ));

                }
            });

            // A row showing the repeat option needs no countdown, so any timer kept under its
            // orderId is dropped.
            if(mTimers.containsKey((entry).getOrderId())){
                mTimers.remove((entry).getOrderId());
            }

        }
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    /**
     * Replaces the contents of the adapter's own list object rather than the reference, then
     * rebuilds the headers from the given list and redraws every row.
     */
    public void update(ArrayList<TransactionsEntry> list) {
        mTransactions.clear();
        mTransactions.addAll(list);
        mHeaders = new Headers(list);
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // A position outside every header range, such as an entry whose date could not be read,
        // falls back to header id 0.
        HeaderEntry header = mHeaders.getHeaderForPosition(position);
        if (header != null) {
            return header.getHeaderId();
        }
        return 0;
    }

    @Override
    public TransactionsHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_header_transactions, parent, false);
        return new TransactionsHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final TransactionsHeaderViewHolder holder, final int position) {
        // The header text is the year as a string, or null for a position that no header covers.
        holder.year.setText(mHeaders.getHeaderTextAtPosition(position));
    }

    @Override
    public void onMainButtonClicked(PrefRateEntry preferentialRateEntry) {

        // Unlike binding, this check uses the device clock. A positive remainder picks the first
        // message suffix and anything else picks the second, each shown after the converted
        // amount.
        long remainingTime = (preferentialRateEntry.getValidationTime() != null ? preferentialRateEntry.getValidationTime().getTime() : 0L) - Calendar.getInstance().getTimeInMillis();
        if (remainingTime>0) {
            Toast.makeText(mContext, String.valueOf(preferentialRateEntry.getConvertedAmount()) +
                    ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16429)), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, String.valueOf(preferentialRateEntry.getConvertedAmount()) +
                    ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(16430)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onExpandCollapseClicked(PrefRateEntry preferentialRateEntry) {
        // Passes the entry to the listener given to the constructor, so that listener must not be
        // null.
        actionListener.onContainerItemClick(preferentialRateEntry);
    }

    @Override
    public void onRepeatClicked(final PrefRateEntry preferentialRateEntry) {
    }

    public void setTime(long timeInMillis) {
    }

    /**
     * Splits positions into year groups, which works only if the list is ordered so that entries
     * of the same year sit next to each other.
     */
    public static class Headers {

        private ArrayList<TransactionsEntry> mTransactions;
        private ArrayList<HeaderEntry> mHeaders;

        public Headers(ArrayList<TransactionsEntry> list) {
            mTransactions = list;
            mHeaders = new ArrayList<HeaderEntry>();
            Calendar mCalendar = Calendar.getInstance();
            // previous starts at 0, so the first readable entry opens a new header.
            int previous = 0;
            for (int index = 0; index < mTransactions.size(); ++index) {
                try {
                    TransactionsEntry e = mTransactions.get(index);
                    // Entries of one order type carry a Date in valueDate; all other entries carry
                    // a text date in value3, which is parsed with DATE_FORMAT.
                    if (e.getOrderType() != null && e.getOrderType().equals(StringLookup.string(40763))){
                        mCalendar.setTime(e.getValueDate());
                    } else {

                        mCalendar.setTime(DATE_FORMAT.parse(e.getValue3()));
                    }
                    int year = mCalendar.get(Calendar.YEAR);
                    // Example: years A, A, B give a header A covering positions 0 to 1 and a
                    // header B covering 2 to 2. If year A came back after B, a separate new header
                    // with id A would start at that position.
                    if (year == previous) {
                        HeaderEntry header = getHeaderWithId(year);
                        if (header != null) {
                            // previous header has the same year, simply update
                            // the "toPosition"
                            header.setToPosition(index);
                        }
                    } else {
                        // add new header for this year
                        previous = year; // keep track of last year
                        HeaderEntry header = new HeaderEntry(year, index);
                        mHeaders.add(header);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        public HeaderEntry getHeaderWithId(long headerId) {
            for (int i = 0; i < mHeaders.size(); ++i) {
                HeaderEntry header = mHeaders.get(i);
                if (header.getHeaderId() == headerId) {
                    return header;
                }
            }
            return null;
        }

        /**
         * Linear scan that returns the first header whose inclusive range contains the position.
         */
        public HeaderEntry getHeaderForPosition(int position) {
            for (int i = 0; i < mHeaders.size(); ++i) {
                HeaderEntry header = mHeaders.get(i);
                if (position >= header.getFromPosition()
                        && position <= header.getToPosition()) {
                    return header;
                }
            }
            return null;
        }

        public String getHeaderTextAtPosition(int position) {
            HeaderEntry h = getHeaderForPosition(position);
            if (h != null) {
                return String.valueOf(h.getHeaderId());
            }
            return null;
        }
    }

    /**
     * One header: its year as the id, plus the inclusive first and last positions it covers.
     */
    public static class HeaderEntry {
        private long mHeaderId;
        private int mFromPosition;
        private int mToPosition;

        public HeaderEntry(long headerId, int position) {
            mHeaderId = headerId;
            mFromPosition = position;
            mToPosition = mFromPosition;
        }

        public long getHeaderId() {
            return mHeaderId;
        }

        public void setToPosition(int position) {
            mToPosition = position;
        }

        public int getFromPosition() {
            return mFromPosition;
        }

        public int getToPosition() {
            return mToPosition;
        }
    }

    /**
     * Receives the entry whose row container was tapped, passed on by onExpandCollapseClicked.
     */
    public interface PrefItemActionListener {
        void onContainerItemClick(PrefRateEntry entry);
    }
}
