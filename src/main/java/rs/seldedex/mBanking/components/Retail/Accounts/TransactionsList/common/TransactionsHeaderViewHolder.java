/*
 * View holder for the sticky year header in the transaction list: it binds the header layout and
 * year text and, in dark mode, recolours them once when it is created.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.util.SystemThemeUtil;

public class TransactionsHeaderViewHolder extends RecyclerView.ViewHolder {

	public ViewGroup transactionsHeaderLayout;
	public TextView year;

	public TransactionsHeaderViewHolder(View itemView) {
		super(itemView);

		transactionsHeaderLayout = (ViewGroup) itemView.findViewById(R.id.transactions_header_layout);
		year = (TextView) itemView.findViewById(R.id.transactions_year_header);

		// The theme is checked only in the constructor. A holder that RecyclerView reuses keeps
		// the colours it got when it was created.
		if(SystemThemeUtil.isDarkMode(itemView.getContext())){
			initDarkUI();
		}
	}

	private void initDarkUI() {
		transactionsHeaderLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
		year.setTextColor(itemView.getResources().getColor(R.color.white));
	}

	/**
	 * Callback type that receives the clicked header holder.
	 */
	public interface OnClickListener {
		void onClick(TransactionsHeaderViewHolder holder);
	}
}
