/*
 * Feeds UtilityData items into a drop-down list and narrows them by description through its own
 * Filter. The filter searches the source list and replaces the shown list, data, with the matches.
 * getCount, getItem and getView all read data rather than the list held by the ArrayAdapter base.
 * Each row shows the item's description in a single-line drop-down layout.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.UtilityData;

import StringLookup.StringLookup;

public class UtilityListAdapter extends ArrayAdapter<UtilityData> {

    private Context context;
    private ArrayList<UtilityData> data;
    /**
     * source is the list the filter searches, and it starts as the same list object as data;
     * publishResults replaces data but leaves source, so each later search scans the full list
     * again.
     */
    private ArrayList<UtilityData> source;

    public UtilityListAdapter(Context context, ArrayList<UtilityData> data) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        this.source = data;
    }

    @Override
    public int getCount() {
        // data is null when the adapter was built with null, or after a filter run with a null
        // constraint published no values; the list then has zero rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    @Override
    public UtilityData getItem(int i) {
        return data.get(i);
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            String stringValue = ((UtilityData) resultValue).getDescription();
            return stringValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<UtilityData> foundedData = new ArrayList<>();
            if (source == null) {
                source = data;
            }
            if (constraint != null) {
                if (source != null && source.size() > 0) {
                    for (UtilityData product : source) {
                        // Case-insensitive substring match: the constraint "wat" matches the
                        // description "Water Supply"; items without a description never match.
                        if (product.getDescription() != null && product.getDescription().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            foundedData.add(product);
                        }
                    }
                }
                result.values = foundedData;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<UtilityData>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given, and the ViewHolder kept in the
        // tag saves repeating findViewById.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(65121));
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, viewGroup, false);
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (data.get(i).getDescription() != null) {
            holder.title.setText(data.get(i).getDescription());
        }
        return view;
    }

    public static class ViewHolder {
        public TextView title;
    }
}
