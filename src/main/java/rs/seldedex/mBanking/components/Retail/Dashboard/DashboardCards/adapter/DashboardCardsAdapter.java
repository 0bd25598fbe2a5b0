/*
 * Binds a list of card previews into dashboard rows for a RecyclerView. onCreateViewHolder
 * inflates the account row layout, and the holder looks up its four views once. onBindViewHolder
 * then fills those views from the card at the given position. A null list is treated as empty, so
 * getItemCount reports zero and no row is bound.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardCards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardCardsAdapter extends RecyclerView.Adapter<DashboardCardsAdapter.DashboardCardsHolder> {

    private List<CardPreview> data;
    private Context context;

    public DashboardCardsAdapter(Context context, List<CardPreview> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DashboardCardsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cards reuse the account row layout, and the holder finds the card icon in it by its own
        // id.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_account_item, parent, false);
        return new DashboardCardsHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardCardsHolder holder, int position) {
        // The constructor accepts a null list; getItemCount then returns zero, so this branch is
        // only a second guard.
        if (data != null) {
            CardPreview cardPreview = data.get(position);
            holder.tvAccountName.setText(cardPreview.getCardCustomName());
            // The balance is converted with Double.valueOf and formatted by Helper using the
            // context the adapter was built with.
            holder.tvAvailableBalanceValue.setText(Helper.formatPriceWithDecimal(Double.valueOf(cardPreview.getCardBalance()), context));
            holder.tvCurrency.setText(cardPreview.getCurrency());

            // The icon's resource name is the card's core product code with a fixed looked-up
            // suffix appended.
            holder.ivIcon.setImageDrawable(ResourceManager.loadImage(cardPreview.getProductCodeCore() + StringLookup.get(86002)));
        }
    }


    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Finds the row's views by id once, so each time the row is reused for another card its views
     * are set without searching the layout again.
     */
    public static class DashboardCardsHolder extends RecyclerView.ViewHolder {

        private TextView tvAccountName, tvAvailableBalanceValue, tvCurrency;
        private ImageView ivIcon;

        public DashboardCardsHolder(View itemView) {
            super(itemView);

            tvAccountName = (TextView) itemView.findViewById(R.id.tvAccountName);
            tvAvailableBalanceValue = (TextView) itemView.findViewById(R.id.tvAvailableBalanceValue);
            ivIcon = (ImageView) itemView.findViewById(R.id.dashboard_card_product_icon);
            tvCurrency = (TextView) itemView.findViewById(R.id.tvCurrency);

        }
    }
}
