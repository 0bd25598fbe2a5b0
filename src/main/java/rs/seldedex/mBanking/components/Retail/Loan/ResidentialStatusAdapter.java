/*
 * Supplies the rows for the loan form's three drop-downs from a list of display strings. getView
 * inflates a custom row with a text and an arrow image for the closed spinner and caches both
 * views in the row tag for reuse. getDropDownView builds on the view from the superclass and
 * styles it by comparing the entry with a looked-up string. updateDate swaps the list that both
 * methods read and notifies the spinner.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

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
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class ResidentialStatusAdapter extends ArrayAdapter<String> {

    private ArrayList<String> data;

    /**
     * Stored as the row's tag so a recycled row reuses its found views instead of searching again.
     */
    static class ViewHolder {
        TextView tvCurrency;
        ImageView ivArrow;
    }

    public ResidentialStatusAdapter(Context context, int textViewResourceId, ArrayList<String> data) {
        super(context, textViewResourceId, data);
        this.data = data;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final String accCur = data.get(position);
        // A fresh holder is made on every call, but for a recycled row it is replaced by the one
        // stored in the tag.
        ViewHolder holder = new ViewHolder();
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.spinner_item_residential_status, parent, false);
            holder.tvCurrency = row.findViewById(R.id.tvCurrency);
            holder.ivArrow = row.findViewById(R.id.ivArrow);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }
        if (accCur != null) {
            if (accCur instanceof String) {
                ResourceManager.setStyle(holder.tvCurrency, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE);
                holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(83115)));
                holder.tvCurrency.setText(accCur);
                // In dark mode the text is forced to white on the card background, and a white
                // filter is applied to the arrow drawable returned by loadImage.
                if(SystemThemeUtil.isDarkMode(getContext())) {
                    holder.tvCurrency.setTextColor(getContext().getResources().getColor(R.color.white));
                    holder.tvCurrency.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
                    ResourceManager.loadImage(StringLookup.lookup(83115)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates the resource given to the constructor, so the cast needs that
        // layout's root to be a TextView.
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        // A non-null entry that is not the same object as the looked-up string gets the values
        // style. Otherwise the else branch uses the account-currency style, and a null entry is
        // left unchanged.
        if (data.get(position) != StringLookup.lookup(83114) && data.get(position) != null) {
            tv.setText(data.get(position));
            ResourceManager.setStyle(tv, CSSProperties.CURRENCIES_DROPDOWN_VALUES);
        } else {
            if (data.get(position) instanceof String) {
                tv.setText(data.get(position).toString());
                ResourceManager.setStyle(tv, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_VALUES);
            }
        }
        return view;
    }

    /**
     * Replaces the list that getView and getDropDownView read, then asks the attached spinner to
     * redraw.
     */
    public void updateDate(ArrayList<String> newData){
        data = newData;
        this.notifyDataSetChanged();
    }
}
