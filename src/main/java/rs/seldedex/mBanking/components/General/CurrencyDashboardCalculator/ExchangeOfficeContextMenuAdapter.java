package rs.seldedex.mBanking.components.General.CurrencyDashboardCalculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Entries of the exchange office context menu (a spinner): each entry is a text view with the
 * given id.
 */
public class ExchangeOfficeContextMenuAdapter extends ArrayAdapter<String> {

    private final int textViewId;

    public ExchangeOfficeContextMenuAdapter(Context context, int textViewId, String[] items) {
        super(context, 0, items);
        this.textViewId = textViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }

    private View bind(int position, View convertView) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setId(textViewId);
        int padding = Math.round(12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position));
        return view;
    }
}
