/*
 * Binds a list of account previews into a RecyclerView, one dashboard_account_item row per entry.
 * onCreateViewHolder inflates a row, and the holder looks up its four child views once;
 * onBindViewHolder then fills them from the entry at the bound position. A null list counts as
 * empty: getItemCount reports zero, so no row is requested.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccounts.adapter;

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
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardAccountsAdapter extends RecyclerView.Adapter<DashboardAccountsAdapter.DashboardAccountsHolder> {

    /**
     * Used only to format the balance; the row itself is inflated from the parent's context.
     */
    private Context context;
    /**
     * Held by reference as given, so edits to the caller's list appear only after the adapter is
     * notified.
     */
    private List<AccountPreview> data;

    public DashboardAccountsAdapter(Context context, List<AccountPreview> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DashboardAccountsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_account_item, parent, false);
        return new DashboardAccountsHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardAccountsHolder holder, final int position) {
        if(data != null) {
            AccountPreview accountPreview = data.get(position);

            holder.tvAccountName.setText(accountPreview.getRetailAccountNumber());
            holder.tvAvailableBalanceValue.setText(Helper.formatPriceWithDecimal(accountPreview.getAvailableBalance(), context));
            holder.tvCurrency.setText(accountPreview.getCurrencyCode());
            // The icon resource name is the product's core code with a fixed looked-up suffix, so
            // each product code maps to its own image.
            holder.ivIcon.setImageDrawable(ResourceManager.loadImage(accountPreview.getProductCodeCore()+ StringLookup.lookup(8428)));
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class DashboardAccountsHolder extends RecyclerView.ViewHolder {

        private TextView tvAccountName;
        private TextView tvAvailableBalanceValue;
        private ImageView ivIcon;
        private TextView tvCurrency;

        /**
         * The views are found once per holder, so rebinding a recycled row does not search the
         * view tree again.
         */
        public DashboardAccountsHolder(View itemView) {
            super(itemView);

            tvAccountName = (TextView) itemView.findViewById(R.id.tvAccountName);
            tvAvailableBalanceValue = (TextView) itemView.findViewById(R.id.tvAvailableBalanceValue);
            ivIcon = (ImageView) itemView.findViewById(R.id.dashboard_card_product_icon);
            tvCurrency = (TextView) itemView.findViewById(R.id.tvCurrency);
        }
    }
}
