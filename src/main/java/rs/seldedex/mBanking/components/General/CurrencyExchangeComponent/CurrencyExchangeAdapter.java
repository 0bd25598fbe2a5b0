/*
 * Shows currency exchange rates in a RecyclerView with a fixed header row at position 0 and a
 * footer row after the last currency, so every adapter position is one ahead of its index in the
 * data list. Currency rows show an icon, the code, and the buy and sell rates formatted for the
 * context. Tapping the footer flips the showMore flag and reports its old value through
 * IShowMoreCurrencies. The owner answers by passing a new list to updateList, which rebinds every
 * row, including the footer's arrow.
 */
package rs.seldedex.mBanking.components.General.CurrencyExchangeComponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.CurrencyRetail;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class CurrencyExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives footer taps; while it is null, tapping the footer changes neither the footer text
     * nor the flag.
     */
    public IShowMoreCurrencies callback;
    private List<CurrencyRetail> data;
    private static final int FOOTER_VIEW = 0;
    private static final int HEADER_VIEW = FOOTER_VIEW;
    private View itemView;
    private Context context;
    /**
     * Read when the footer is bound and when it is clicked; it starts false on each new adapter
     * and only the footer click listener flips it.
     */
    private Boolean showMore = false;

    static {
        StringLookup.register(CurrencyExchangeAdapter.class, 2090);
    }

    public interface IShowMoreCurrencies{
        void showMoreCurrencies(Boolean showMore);
    }

    public CurrencyExchangeAdapter(IShowMoreCurrencies callback,Context context, List<CurrencyRetail> data) {
        this.callback = callback;
        this.context = context;
        this.data = data;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static class CurrencyExchangeHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvCurrencyCode, tvBuyAmount,tvSellAmount;
        public CurrencyExchangeHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvCurrencyCode = itemView.findViewById(R.id.tvCurrencyCode);
            tvBuyAmount = itemView.findViewById(R.id.tvBuyAmount);
            tvSellAmount = itemView.findViewById(R.id.tvSellAmount);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivArrow;
        private TextView tvFooterText;
        private RelativeLayout rlFooterContainer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rlFooterContainer =  itemView.findViewById(R.id.rlFooterContainer);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvFooterText = itemView.findViewById(R.id.tvFooterText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the footer, 2 the header
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_list_footer, parent, false);
            // Both icons are loaded and, in dark mode, given a white SRC_ATOP filter, so their
            // visible pixels are painted white and their transparency is kept.
            Drawable firstFooterIcon = ResourceManager.loadImage(StringLookup.get(58371));
            Drawable secondFooterIcon = ResourceManager.loadImage(StringLookup.get(58372));
            if(SystemThemeUtil.isDarkMode(context)) {
                firstFooterIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                secondFooterIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            return new FooterViewHolder(itemView);
        }
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_list_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else {
            // Any other type gets the card layout; for currency rows this is 0, the base
            // getItemViewType default.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_exchange_card_view, parent, false);
            return new CurrencyExchangeHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CurrencyExchangeHolder) {
            final CurrencyExchangeHolder currencyHolder = (CurrencyExchangeHolder) holder;
            // Subtract one to skip the header: with three currencies, positions 1 to 3 read data
            // indexes 0 to 2.
            final CurrencyRetail currency = data.get(position-1);
            // The icon resource name is built from two looked-up pieces placed around the
            // lowercased currency code.
            currencyHolder.ivIcon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(58367) + currency.getCurrencyCode().toLowerCase()+ StringLookup.get(58368)));
            currencyHolder.tvCurrencyCode.setText(currency.getCurrencyCode());
            // Rates arrive as strings and must parse as doubles; parseDouble throws on text that
            // is not a number.
            currencyHolder.tvBuyAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(Double.parseDouble(currency.getBuyingRate())),context));
            currencyHolder.tvSellAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(Double.parseDouble(currency.getSellingRate())),context));
        }else if (holder instanceof FooterViewHolder){
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The arrow is chosen from the flag at bind time, so it changes only when updateList
            // rebinds the footer after a tap.
            if (showMore){
                footerViewHolder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(58369)));
            }else{
                footerViewHolder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(58370)));
            }
            footerViewHolder.rlFooterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the flag before it is flipped: starting from false, the
                    // first tap sends false and sets true, and the second tap sends true and sets
                    // false.
                    if(showMore){
                        if (callback!=null) {
                            footerViewHolder.tvFooterText.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.HIDE_CURRENCIES));
                            callback.showMoreCurrencies(showMore);
                            showMore = false;
                        }
                    }else{
                        if (callback!=null) {
                            footerViewHolder.tvFooterText.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.SHOW_MORE_CURRENCIES));
                            callback.showMoreCurrencies(showMore);
                            showMore = true;
                        }
                    }
                }
            });
        }else if(holder instanceof HeaderViewHolder){
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        }
    }

    /**
     * Replaces the backing list by reference and redraws every row; the item count and position
     * mapping follow the new list at once.
     */
    public void updateList(List<CurrencyRetail> currencies) {
        this.data = currencies;
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer, so an empty list still gives 2 items, at
        // positions 0 and 1.
        return data.size()+2;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 2) and position size+1 is the footer (type 1); all other
        // positions fall to the base default, 0.
        if (position == 0) {
            return 2;
        } else if (position == data.size()+1) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }
}
