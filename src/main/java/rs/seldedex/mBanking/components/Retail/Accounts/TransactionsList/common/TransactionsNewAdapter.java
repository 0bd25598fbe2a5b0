/*
 * Abstract adapter for the transaction list that adds sticky year headers. Subclasses must supply
 * `onBindViewHolder`. `update` swaps in new entries and rebuilds `Headers`, which groups runs of
 * consecutive entries of the same year into inclusive position ranges. `getHeaderId` and
 * `onBindHeaderViewHolder` both look a position up in those ranges, so the header id and header
 * text are the year of the run. Row clicks are turned into entries by index and passed to
 * `TransactionClickCallback`.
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

import strings.StringLookup;

public abstract class TransactionsNewAdapter extends RecyclerView.Adapter<TransactionsNewItemViewHolder> implements StickyHeaderAdapter<TransactionsHeaderViewHolder>,
		TransactionsNewItemViewHolder.OnClickListener {

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringLookup.get(18265));

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ArrayList<TransactionsEntry> mTransactions;
	protected TransactionsState mState;
	/**
	 * -1 means no row is selected.
	 */
	protected int mSelectedIndex;
	protected Headers mHeaders;
	protected TransactionClickCallback mCallback;

	public TransactionsNewAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState state,
			TransactionClickCallback callback) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mTransactions = (transactions == null ? new ArrayList<>() : transactions);
		mState = state;
		mSelectedIndex = -1;
		// Headers start out empty even when entries are passed in. Until `update` is called, every
		// position gets header id 0 and no header text.
		mHeaders = new Headers(new ArrayList<>());
		mCallback = callback;
	}

	@Override
	public TransactionsNewItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.latest_transaction_list_item, parent, false);
		TransactionsNewItemViewHolder holder = new TransactionsNewItemViewHolder(v, this);
		return holder;
	}

	@Override
	public int getItemCount() {
		return mTransactions.size();
	}

	public void update(ArrayList<TransactionsEntry> tran) {
		mTransactions.clear();
		mTransactions.addAll(tran);

		// `Headers` keeps a reference to the caller's list `tran`, not to `mTransactions`.
		mHeaders = new Headers(tran);

		notifyDataSetChanged();
	}

	public void setTime(long time) {
	}

	public class Headers {

		private ArrayList<TransactionsEntry> mTransactions;
		private ArrayList<HeaderEntry> mHeaders;

		/**
		 * Runs through the entries once and tracks the year of the previous one. For example,
		 * entries in years Y, Y, Y-1 give header Y covering positions 0 to 1 and header Y-1
		 * covering 2 to 2. `lastId` starts at 0, so the first entry that parses always opens a
		 * header.
		 */
		public Headers(ArrayList<TransactionsEntry> transactions) {
			super();
			mTransactions = transactions;
			mHeaders = new ArrayList<HeaderEntry>();
			TransactionsEntry entry;
			Calendar cal = Calendar.getInstance();
			long lastId = 0;
			for (int i = 0; i < mTransactions.size(); i++) {
				try {
					entry = mTransactions.get(i);
					// Entries whose order type matches the looked-up value are dated by their
					// value date. All other entries are dated by parsing `value3` with
					// `TransactionsAdapter.DATE_FORMAT`, not this class's formatter.
					if (entry.getOrderType() != null && entry.getOrderType().equals(StringLookup.get(84567))) {
						cal.setTime(entry.getValueDate());
					} else {
						cal.setTime(TransactionsAdapter.DATE_FORMAT.parse(entry.getValue3()));
					}
					long year = cal.get(Calendar.YEAR);
					if (year == lastId) {
						HeaderEntry last = getHeaderWithId(year);
						if (last != null) {
							last.setToPosition(i);
						}
					} else {
						lastId = year;
						mHeaders.add(new HeaderEntry(year, i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public HeaderEntry getHeaderWithId(long headerId) {
			HeaderEntry rez = null;
			for (int i = 0; i < mHeaders.size(); i++) {
				HeaderEntry header = mHeaders.get(i);
				if (header.getHeaderId() == headerId) {
					rez = header;
					break;
				}
			}

			return rez;
		}

		/**
		 * Linear scan that returns the first header whose inclusive range holds the position, or
		 * null.
		 */
		public HeaderEntry getHeaderForPosition(int position) {
			HeaderEntry rez = null;
			for (int i = 0; i < mHeaders.size(); i++) {
				HeaderEntry header = mHeaders.get(i);
				if (position >= header.getFromPosition() && position <= header.getToPosition()) {
					rez = header;
					break;
				}
			}
			return rez;
		}

		public String getHeaderTextAtPosition(int position) {
			String res = null;
			HeaderEntry header = getHeaderForPosition(position);
			if (header != null) {
				res = String.valueOf(header.getHeaderId());
			}
			return res;
		}
	}

	/**
	 * Inclusive range of positions that share a year. `mHeaderId` holds that year.
	 */
	public class HeaderEntry {
		private long mHeaderId;
		private int mFromPosition;
		private int mToPosition;

		public HeaderEntry(long headerId, int fromPosition) {
			super();
			mHeaderId = headerId;
			mFromPosition = fromPosition;
			mToPosition = mFromPosition;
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

	@Override
	public long getHeaderId(int position) {
		// Positions that no header covers all share id 0.
		long res = 0;
		HeaderEntry header = mHeaders.getHeaderForPosition(position);
		if (header != null) {
			res = header.getHeaderId();
		}
		return res;
	}

	@Override
	public TransactionsHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View v = mInflater.inflate(R.layout.list_header_transactions, parent, false);
		TransactionsHeaderViewHolder holder = new TransactionsHeaderViewHolder(v);
		return holder;
	}

	@Override
	public void onBindHeaderViewHolder(TransactionsHeaderViewHolder viewholder, int position) {
		viewholder.year.setText(mHeaders.getHeaderTextAtPosition(position));
	}

	@Override
	public void onClick(TransactionsNewItemViewHolder holder) {
		// `holder.position` must be a valid index into `mTransactions`, or `get` throws.
		TransactionsEntry transaction = mTransactions.get(holder.position);
		if (mCallback != null) {
			mCallback.onTransactionClick(transaction);
		}
	}

	/**
	 * Clears the flag on the previously selected entry and redraws that row. It leaves
	 * `mSelectedIndex` unchanged.
	 */
	private void unselectPrevious() {
		if (mSelectedIndex >= 0) {
			mTransactions.get(mSelectedIndex).setSelected(false);
			notifyItemChanged(mSelectedIndex);
		}
	}
}
