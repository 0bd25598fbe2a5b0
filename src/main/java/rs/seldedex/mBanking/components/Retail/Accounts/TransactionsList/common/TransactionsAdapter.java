/*
 * Feeds a list of transaction entries to a RecyclerView and supplies sticky year headers for them.
 * Item clicks come back through onClick, which toggles a single selected entry. The entry's
 * selected flag and mSelectedIndex must stay in step, and each change is redrawn with
 * notifyItemChanged. On update(), the items are replaced and a new Headers index is built. Headers
 * maps each list position to the year that heads it, and getHeaderId and onBindHeaderViewHolder
 * read that mapping. Subclasses supply item binding.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static StringLookup.StringLookup.lookup;

public abstract class TransactionsAdapter extends RecyclerView.Adapter<TransactionsItemViewHolder> implements StickyHeaderAdapter<TransactionsHeaderViewHolder>, TransactionsItemViewHolder.OnClickListener {

    /**
     * Pattern used by Headers to parse value3 into a date when the entry's order type does not
     * supply valueDate directly.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(lookup(6142));

    protected ArrayList<TransactionsEntry> mTransactions;
    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * Position of the selected entry in mTransactions, or -1 when nothing is selected; at most one
     * entry is selected at a time.
     */
    protected int mSelectedIndex;
    protected Headers mHeaders;

    protected TransactionsState mState;

    public TransactionsAdapter(final Context context, final ArrayList<TransactionsEntry> transactions, final TransactionsState state) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A given list is kept by reference, not copied, so the clear and addAll in update() also
        // change the caller's list.
        mTransactions = transactions == null ? new ArrayList<TransactionsEntry>() : transactions;
        mState = state;
        mSelectedIndex = -1;
        // Starts with no header ranges, so every position reports header id 0 until update() runs.
        mHeaders = new Headers(new ArrayList<TransactionsEntry>());
    }

    @Override
    public TransactionsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.list_item_transactions, parent, false);
        return new TransactionsItemViewHolder(v, this);
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    public void setTime(long time) {

    }

    public void update(ArrayList<TransactionsEntry> transactions) {
        // Clears the old selection first, while mSelectedIndex still points into the old contents;
        // after clear() that index would be meaningless.
        unselectPrevious();
        mSelectedIndex = -1;
        mTransactions.clear();
        mTransactions.addAll(transactions);
        // Header ranges are rebuilt from the same list that now backs the adapter, so header
        // positions and item positions use the same indices.
        mHeaders = new Headers(transactions);
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        HeaderEntry entry = mHeaders.getHeaderForPosition(position);
        if (entry != null) {
            return entry.getHeaderId();
        }
        return 0;
    }

    @Override
    public TransactionsHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_header_transactions, parent, false);
        return new TransactionsHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(TransactionsHeaderViewHolder holder, int position) {
        // Shows the year digits, for example "2023"; for an uncovered position the text is null.
        holder.year.setText(mHeaders.getHeaderTextAtPosition(position));
    }

    @Override
    public void onClick(TransactionsItemViewHolder holder) {
        if (mSelectedIndex == holder.position) {
            unselectPrevious();
            notifyItemChanged(mSelectedIndex);
            mSelectedIndex = -1;
        } else {
            unselectPrevious();
            mSelectedIndex = holder.position;
            mTransactions.get(mSelectedIndex).setSelected(true);
            notifyItemChanged(mSelectedIndex);
        }
    }

    private void unselectPrevious() {
        // With -1 this does nothing; otherwise the index must still be valid in mTransactions.
        if (mSelectedIndex >= 0) {
            mTransactions.get(mSelectedIndex).setSelected(false);
            notifyItemChanged(mSelectedIndex);
        }
    }

    /**
     * An inclusive range of positions [from, to] that share one year, which serves as the header
     * id.
     */
    public class HeaderEntry {

        private long mHeaderId;
        private int mFromPosition;
        private int mToPosition;

        public HeaderEntry(final long id, final int fromPosition) {
            mHeaderId = id;
            mFromPosition = fromPosition;
            // A new range covers only its first position until setToPosition extends it.
            mToPosition = fromPosition;
        }

        public long getHeaderId() {
            return mHeaderId;
        }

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

    public class Headers {

        private ArrayList<TransactionsEntry> mTransactions;
        private ArrayList<HeaderEntry> mHeaders;

        /**
         * Builds one range per run of consecutive entries with the same year, reusing a single
         * Calendar. An entry whose date cannot be read is logged and skipped but does not reset
         * previousYear. So with years 2023, 2023, unreadable, 2023 at positions 0 to 3, a single
         * range 0..3 covers the unreadable row too.
         */
        public Headers(ArrayList<TransactionsEntry> data) {
            mTransactions = data;
            mHeaders = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Starting at 0 makes the first entry that can be read always open a new range.
            int previousYear = 0;
            for (int index = 0; index < mTransactions.size(); index++) {
                try {
                    TransactionsEntry entry = mTransactions.get(index);
                    // Only this order type takes its date from valueDate; every other entry has
                    // value3 parsed with DATE_FORMAT.
                    if (entry.getOrderType() != null && entry.getOrderType().equals(lookup(15579))) {
                        calendar.setTime(entry.getValueDate());
                    } else {
                        calendar.setTime(DATE_FORMAT.parse(entry.getValue3()));
                    }
                    int year = calendar.get(Calendar.YEAR);
                    if (year == previousYear) {
                        HeaderEntry headerWithId = getHeaderWithId(year);
                        if (headerWithId != null) {
                            headerWithId.setToPosition(index);
                        }
                    } else {
                        mHeaders.add(new HeaderEntry(year, index));
                        previousYear = year;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Linear scan that returns the first range with this id, or null.
         */
        public HeaderEntry getHeaderWithId(long headerId) {
            HeaderEntry entry;
            for (int position = 0; position < mHeaders.size(); position++) {
                entry = mHeaders.get(position);
                if (entry.getHeaderId() == headerId) {
                    return entry;
                }
            }
            return null;
        }

        /**
         * Linear scan using inclusive bounds; returns null when no range covers the position, for
         * example positions before the first entry that can be read.
         */
        public HeaderEntry getHeaderForPosition(int position) {
            HeaderEntry entry;
            for (int index = 0; index < mHeaders.size(); index++) {
                entry = mHeaders.get(index);
                if (position >= entry.getFromPosition() && position <= entry.getToPosition()) {
                    return entry;
                }
            }
            return null;
        }

        public String getHeaderTextAtPosition(int position) {
            HeaderEntry headerForPosition = getHeaderForPosition(position);
            if (headerForPosition != null) {
                return String.valueOf(headerForPosition.getHeaderId());
            }
            return null;
        }
    }
}
