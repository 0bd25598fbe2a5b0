/*
 * Binds a list of card previews into dashboard rows for a RecyclerView. Each row is inflated from
 * the account item layout, and its views are cached in a holder. On bind, the card's custom name,
 * formatted balance, currency and product icon are written into those views. The context passed in
 * is used only for balance formatting.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards.adapter;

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

    private Context context;
    private List<CardPreview> data;

    public DashboardCardsAdapter(Context context, List<CardPreview> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DashboardCardsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_account_item, parent, false);
        return new DashboardCardsHolder(listItem);
    }

    @Override
    public void onBindViewHolder(DashboardCardsHolder holder, int position) {
        if (data != null) {
            CardPreview cardPreview = data.get(position);
           holder.tvAccountName.setText(cardPreview.getCardCustomName());
            holder.tvAvailableBalanceValue.setText(Helper.formatPriceWithDecimal(cardPreview.getCardBalance(), context));
            holder.tvCurrency.setText(cardPreview.getCurrency());
            // The icon resource name is the card's core product code followed by a fixed looked-up
            // suffix, so each product code maps to its own image.
            holder.ivIcon.setImageDrawable(ResourceManager.loadImage(cardPreview.getProductCodeCore() + StringLookup.get(14429)));

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding a recycled row needs no
     * further view searches.
     */
    public static class DashboardCardsHolder extends RecyclerView.ViewHolder {

        private TextView tvAccountName;
        private TextView tvAvailableBalanceValue;
        private TextView tvCurrency;
        private ImageView ivIcon;


        public DashboardCardsHolder(View view) {
            super(view);
            tvAccountName = view.findViewById(R.id.tvAccountName);
            tvAvailableBalanceValue = view.findViewById(R.id.tvAvailableBalanceValue);
            ivIcon = view.findViewById(R.id.dashboard_card_product_icon);
            tvCurrency = view.findViewById(R.id.tvCurrency);
        }
    }
}
