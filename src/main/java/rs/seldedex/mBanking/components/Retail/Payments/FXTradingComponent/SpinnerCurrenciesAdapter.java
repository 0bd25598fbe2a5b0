/*
 * Spinner adapter that shows Currency entries by their currency code. The closed spinner uses a
 * custom layout with a styled name and an arrow image, cached in a ViewHolder stored as the view's
 * tag. Drop-down rows reuse ArrayAdapter's own row view and only replace its text and style. Both
 * paths index the list passed to the constructor by position.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FXTradingComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Currency;

import StringLookup.StringLookup;

public class SpinnerCurrenciesAdapter extends ArrayAdapter<Currency> {

    private List<Currency> currencies;
    private int resource;

    public SpinnerCurrenciesAdapter(@NonNull Context context, int resourceId, @NonNull List<Currency> objects) {
        super(context, resourceId, objects);

        currencies = objects;
        resource = resourceId;
    }

    /**
     * Holds the row's child views so findViewById and the one-time styling run only when a row is
     * first inflated.
     */
    static class ViewHolder
    {
        TextView text;
        ImageView icon;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so the layout is inflated, styled and given its arrow
        // image once, then tagged with its holder.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the view layout params from the parent
            // without adding it, which the spinner does itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.currencies_spinner_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tvName);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivArrow);
            ResourceManager.setStyle(holder.text, CSSProperties.FX_CURRENCIES_DROPDOWN_SELECTED_VALUE);
            holder.icon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(93785)));
            convertView.setTag(holder);
        }
        else {
            // A recycled row carries its holder as its tag, so only the text needs updating.
            holder = (ViewHolder) convertView.getTag();
        }

        Currency currency = currencies.get(position);
        holder.text.setText(currency.getCurrencyCode());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast requires the constructor's resource id to be a layout whose root is a TextView,
        // as ArrayAdapter's default row handling expects.
        TextView convertTextView = (TextView) super.getDropDownView(position, convertView, parent);
        Currency currency = currencies.get(position);
        convertTextView.setText(currency.getCurrencyCode());
        // Style is set on every call because recycled drop-down rows come back through this same
        // path.
        ResourceManager.setStyle(convertTextView, CSSProperties.FX_CURRENCIES_DROPDOWN_VALUES);
        return convertTextView;
    }
}
