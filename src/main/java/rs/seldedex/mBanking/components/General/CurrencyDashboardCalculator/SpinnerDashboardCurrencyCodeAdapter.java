/*
 * An ArrayAdapter that renders the dashboard currency spinners from a list of Currency or String
 * items. It keeps the caller's list reference and reads counts and items directly from it. getView
 * draws the closed spinner as a code, an arrow and a currency logo, and getDropDownView styles the
 * base adapter's text rows. updateDate swaps in a new list and refreshes the spinners.
 */
package rs.seldedex.mBanking.components.General.CurrencyDashboardCalculator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

public class SpinnerDashboardCurrencyCodeAdapter extends ArrayAdapter<Object> {


    /**
     * The list the adapter reads from. getCount and getItem use this list rather than the base
     * class storage, so a list passed to updateDate takes effect.
     */
    private ArrayList<Object> data;

    public SpinnerDashboardCurrencyCodeAdapter(Context context, int textViewResourceId, ArrayList<Object> objects) {
        super(context, textViewResourceId, objects);
        this.data = objects;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = data.get(position);
        // A new holder is built on every call, but recycled views replace it with the holder
        // stored in their tag.
        ViewHolder holder = new ViewHolder();

        String arrowImage = StringLookup.lookup(21007);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_dashboard_currency, parent, false);

            holder.tvCurrency = convertView.findViewById(R.id.tvCurrency);
            holder.ivArrow = convertView.findViewById(R.id.ivArrow);
            holder.ivCurrencyLogo = convertView.findViewById(R.id.ivCurrencyLogo);
            Drawable icArrow = ResourceManager.loadImage(arrowImage);
            if (SystemThemeUtil.isDarkMode(getContext()))
                icArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        convertView.setTag(holder);
    } else

    {
        holder = (ViewHolder) convertView.getTag();
    }
        if(item!=null)

    {
        // For a Currency, the logo path is built as a looked-up prefix, the lower-cased code and a
        // looked-up suffix; for example, code EUR yields prefix + "eur" + suffix.
        if (item instanceof Currency) {
            Currency currency = (Currency) item;
            holder.ivArrow.setImageDrawable(ResourceManager.loadImage(arrowImage));
            holder.tvCurrency.setText(currency.getCurrencyCode());
            holder.ivCurrencyLogo.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(21008) + currency.getCurrencyCode().toLowerCase() + StringLookup.lookup(21009)));
        } else if (item instanceof String) {
            holder.ivArrow.setImageDrawable(ResourceManager.loadImage(arrowImage));
            holder.tvCurrency.setText(item.toString());
        }
    }

        return convertView;
}

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // In dark mode, the dropdown's parent gets the card background colour before rows are
        // created.
        if(SystemThemeUtil.isDarkMode(getContext()))
            parent.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColorLight));
        // The base adapter inflates the layout given to the constructor; the cast requires that
        // layout's root to be a TextView.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);

        if (data.get(position) instanceof Currency) {
            textView.setText(((Currency) data.get(position)).getCurrencyCode());
            ResourceManager.setStyle(textView, CSSProperties.CURRENCIES_DROPDOWN_VALUES);
        } else if (data.get(position) instanceof String) {

            textView.setText(data.get(position).toString());

            ResourceManager.setStyle(textView, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_VALUES);
        }
        return textView;
    }

    /**
     * Replaces the list reference and notifies observers so both spinners redraw from the new
     * data.
     */
    public void updateDate(ArrayList<Object> currencies) {
        this.data = currencies;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvCurrency;
        ImageView ivArrow,ivCurrencyLogo;
    }
}
