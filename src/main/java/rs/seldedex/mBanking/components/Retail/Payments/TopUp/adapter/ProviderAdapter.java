/*
 * Fills a grid with one cell per MobileProvider, showing a logo chosen by the provider code and a
 * highlighted or plain container background chosen by the selected flag. Cells are reused through
 * a ViewHolder kept in the view's tag, so each bind resets both the logo and the background.
 * Nothing else in the cell depends on the provider.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;

import StringLookup.StringLookup;

/**
 * The provider list is held by reference, so a caller that changes selected flags has to redraw
 * the grid before the change shows.
 */
public class ProviderAdapter extends BaseAdapter{

    List<MobileProvider> mobileProviders;
    Context mContext;

    @Override
    public int getCount() {
        return mobileProviders.size();
    }

    public ProviderAdapter(List<MobileProvider> mobileProviders, Context mContext) {
        this.mobileProviders = mobileProviders;
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int position) {
        return mobileProviders.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        MobileProvider mobileProvider = mobileProviders.get(position);

        // A fresh cell is inflated without a parent and tagged with a holder caching its logo and
        // container views. Later binds of that recycled cell read the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_provider_grid_view, null);
            ImageView ivProviderLogo= (ImageView) convertView.findViewById(R.id.ivProviderLogo);
            LinearLayout llContainer= (LinearLayout) convertView.findViewById(R.id.llContainer);
            holder = new ViewHolder(ivProviderLogo,llContainer);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Only two provider codes get a logo. A code matching neither clears the ImageView,
        // so a recycled view drops the logo it last showed.
        if (mobileProvider.getProviderCode().equalsIgnoreCase(StringLookup.get(73074))) {
            holder.ivProviderLogo.setImageDrawable(ResourceManager.loadImage(StringLookup.get(73075)));
        } else if (mobileProvider.getProviderCode().equalsIgnoreCase(StringLookup.get(73076))) {
            holder.ivProviderLogo.setImageDrawable(ResourceManager.loadImage(StringLookup.get(73077)));
        } else {
            holder.ivProviderLogo.setImageDrawable(null);
        }
        // Both branches set a background, so a recycled container drops the highlight of whichever
        // provider it showed before.
        if (mobileProvider.isSelected()) {
            holder.llContainer.setBackgroundResource(R.drawable.background_grid_view_image_pressed);
        } else {
            holder.llContainer.setBackgroundResource(R.drawable.background_grid_view_image);
        }
        return convertView;
    }

    /**
     * Built once per inflated cell and kept in that cell's tag for its whole life.
     */
    private static class ViewHolder{
        private final ImageView ivProviderLogo;
        private final LinearLayout llContainer;

        public ViewHolder(ImageView ivProviderLogo, LinearLayout llContainer) {
            this.ivProviderLogo = ivProviderLogo;
            this.llContainer = llContainer;
        }
    }
}
