/*
 * View holder for one transaction row. It binds every subview of the row layout and sets the texts
 * of the repeat, details and confirm buttons from `ResourceManager`. A click anywhere on the row
 * is passed on to an optional listener. The listener gets the holder itself, and must read the
 * holder's public `position` field to know which entry was clicked.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import strings.StringLookup;

public class TransactionsItemViewHolder extends RecyclerView.ViewHolder {

	private OnClickListener listener;

	/**
	 * The holder never sets this field itself. Whatever binds the holder must keep it current,
	 * because listeners read it to find the clicked entry.
	 */
	public int position;

	public TextView day;
	public TextView month;
	public TextView description;
	public LinearLayout detailsContainer;
	public TextView label1;
	public TextView value1;
	public TextView label2;
	public TextView value2;
	public TextView label3;
	public TextView value3;
	/**
	 * Rows 4 and 5 are kept as plain `View` containers in addition to their label and value texts.
	 */
	public View transactionsRow4;
	public TextView label4;
	public TextView value4;
	public View transactionsRow5;
	public TextView label5;
	public TextView value5;
	public TextView amount;
	public View typeIndicator;

	public View dataSection;
	public TextView repeatBtn;
	public TextView detailsBtn;
	public TextView confirmBtn;

	public TextView timer;

	public TransactionsItemViewHolder(View itemView, final OnClickListener listener) {
		super(itemView);
		this.listener = listener;

		day = (TextView) itemView.findViewById(R.id.transactions_day);
		month = (TextView) itemView.findViewById(R.id.transactions_month);
		description = (TextView) itemView.findViewById(R.id.transactions_description);
		detailsContainer = (LinearLayout) itemView.findViewById(R.id.transactions_details_container);
		label1 = (TextView) itemView.findViewById(R.id.transactions_label_1);
		value1 = (TextView) itemView.findViewById(R.id.transactions_value_1);
		label2 = (TextView) itemView.findViewById(R.id.transactions_label_2);
		value2 = (TextView) itemView.findViewById(R.id.transactions_value_2);
		label3 = (TextView) itemView.findViewById(R.id.transactions_label_3);
		value3 = (TextView) itemView.findViewById(R.id.transactions_value_3);
		transactionsRow4 = itemView.findViewById(R.id.transactions_row_4);
		label4 = (TextView) itemView.findViewById(R.id.transactions_label_4);
		value4 = (TextView) itemView.findViewById(R.id.transactions_value_4);
		transactionsRow5 = itemView.findViewById(R.id.transactions_row_5);
		label5 = (TextView) itemView.findViewById(R.id.transactions_label_5);
		value5 = (TextView) itemView.findViewById(R.id.transactions_value_5);
		amount = (TextView) itemView.findViewById(R.id.transactions_amount);
		typeIndicator = itemView.findViewById(R.id.transactions_type_indicator);
		dataSection = itemView.findViewById(R.id.transactions_normal_section);
		repeatBtn = (TextView) itemView.findViewById(R.id.transactions_repeat_btn);
		confirmBtn = (TextView) itemView.findViewById(R.id.transactions_confirm_btn);
		detailsBtn = (TextView) itemView.findViewById(R.id.transactions_details_btn);
		timer = (TextView) itemView.findViewById(R.id.transactions_valid_timer);
		// Button texts come from the `PAYMENT_OVERVIEW` resources and are set once per holder, not
		// on every bind.
		repeatBtn.setText(ResourceManager
				.getString(ResourceConstants.PAYMENT_OVERVIEW,
						StringLookup.get(52323)));
		detailsBtn.setText(ResourceManager
				.getString(ResourceConstants.PAYMENT_OVERVIEW,
						StringLookup.get(52324)));
		confirmBtn.setText(ResourceManager
				.getString(ResourceConstants.PAYMENT_OVERVIEW,
						StringLookup.get(52325)));

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener may be null. In that case clicks are simply ignored.
				if (listener != null) {
					listener.onClick(TransactionsItemViewHolder.this);
				}
			}
		});
	}

	public interface OnClickListener {
		void onClick(TransactionsItemViewHolder holder);
	}
}
