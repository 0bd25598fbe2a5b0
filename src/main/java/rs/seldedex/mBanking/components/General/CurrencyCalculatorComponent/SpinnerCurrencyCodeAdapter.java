/*
 * Feeds currency entries from a shared list into a spinner. The closed spinner shows a styled code
 * with an arrow image, and each drop-down row shows just the code. Currency items show their code
 * and String items their text, each with its own styles and arrow image, while other types are
 * left unstyled. getCount and getItem read the held list, so updateDate changes what is shown.
 */
package rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class SpinnerCurrencyCodeAdapter extends ArrayAdapter<Object> {

    /**
     * This is the same list instance the caller passed in, so later changes to it show once the
     * adapter is notified.
     */
    private ArrayList<Object> data;

    public SpinnerCurrencyCodeAdapter(Context context, int resource, ArrayList<Object> dataList) {
        super(context, resource, dataList);
        this.data = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object item = data.get(position);
        // A fresh holder is built on every call; on a recycled view it is replaced by the one
        // stored in the tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_currency, parent, false);

            holder.tvCurrency = (TextView) convertView.findViewById(R.id.tvCurrency);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or other-typed item leaves a recycled view showing its previous text and image.
        if (item != null) {
            if (item instanceof Currency) {
                Currency selected = (Currency) item;
                ResourceManager.setStyle(holder.tvCurrency, CSSProperties.CURRENCIES_SELECTED_VALUE);
                holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(83375)));
                holder.tvCurrency.setText(selected.getCurrencyCode());

                // Dark mode repaints the text and its background. The colour filter goes on a
                // drawable loaded again by the same name.
                if (SystemThemeUtil.isDarkMode(getContext())) {
                    holder.tvCurrency.setTextColor(getContext().getResources().getColor(R.color.white));
                    holder.tvCurrency.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
                    ResourceManager.loadImage(StringLookup.lookup(83375)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            } else if (item instanceof String) {
                ResourceManager.setStyle(holder.tvCurrency, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE);
                holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(83376)));
                holder.tvCurrency.setText(item.toString());

                if (SystemThemeUtil.isDarkMode(getContext())) {
                    holder.tvCurrency.setTextColor(getContext().getResources().getColor(R.color.white));
                    holder.tvCurrency.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
                    ResourceManager.loadImage(StringLookup.lookup(83376)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base class inflates the resource given to the constructor and fills it from getItem.
        // The cast needs that layout's root to be a TextView.
        TextView item = (TextView) super.getDropDownView(position, convertView, parent);

        if (this.data.get(position) instanceof Currency) {
            item.setText(((Currency) this.data.get(position)).getCurrencyCode());
            ResourceManager.setStyle(item, CSSProperties.CURRENCIES_DROPDOWN_VALUES);
        } else if (this.data.get(position) instanceof String) {
            item.setText(this.data.get(position).toString());
            ResourceManager.setStyle(item, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_VALUES);
        }

        return item;
    }

    /**
     * Replaces the backing list and redraws, so getCount, getItem and both view methods follow the
     * new list.
     */
    public void updateDate(ArrayList<Object> dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Keeps the two row views in the tag of an inflated row, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tvCurrency;
        ImageView ivArrow;
    }
}
