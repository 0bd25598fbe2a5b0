/*
 * Drop-down adapter that suggests predefined creditors by name. Each row shows the template name,
 * or the creditor name when there is none. The filter searches that same name case-insensitively
 * over source, the full list, and replaces data, the shown list, with the matches. A null
 * constraint restores the full list.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.StringLookup;

public class PredefinedCreditorsAdapter extends ArrayAdapter<PredefinedCreditor> {
    public static class ViewHolder {
        public TextView title;
    }

    private Context context;
    /**
     * Starts as the same list as source; publishResults swaps in each filter result.
     */
    private ArrayList<PredefinedCreditor> data;
    private ArrayList<PredefinedCreditor> source;

    public PredefinedCreditorsAdapter(Context context, ArrayList<PredefinedCreditor> data) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        this.source = data;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public PredefinedCreditor getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView;
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(73931));
            listItemView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            vh.title = listItemView.findViewById(android.R.id.text1);
            listItemView.setTag(vh);
        }
        else {
            listItemView = convertView;
            vh = (ViewHolder) convertView.getTag();
        }

        // The template name takes precedence, so a creditor with template name "Rent" shows "Rent"
        // even if its creditor name differs.
        if (data.get(position).getTemplateName() != null) {
            vh.title.setText(data.get(position).getTemplateName());
        } else {
            vh.title.setText(data.get(position).getCreditorName());
        }

        return listItemView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Choosing a suggestion writes the creditor name into the text field, even for rows
            // that display a template name.
            return ((PredefinedCreditor) resultValue).getCreditorName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<PredefinedCreditor> suggestions = new ArrayList<>();

            if (source == null) {
                source = data;
            }

            if (constraint != null) {
                if (source != null && source.size() > 0) {
                    for (PredefinedCreditor creditor : source) {
                        if (creditor.getTemplateName() != null) {
                            // Both sides are lower-cased, so "ele" matches "Electricity"; when a
                            // template name exists, the creditor name is not searched.
                            if (creditor.getTemplateName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                suggestions.add(creditor);
                            }
                        } else {
                            if (creditor.getCreditorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                suggestions.add(creditor);
                            }
                        }
                    }
                }

                filterResults.values = suggestions;
            }
            else {
                // A null constraint hands back the whole source list, so every creditor is listed
                // again.
                filterResults.values = source;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; data now points at the result list, so
            // getCount and getItem index into the matches.
            data = (ArrayList<PredefinedCreditor>) results.values;
            PredefinedCreditorsAdapter.this.notifyDataSetChanged();
        }
    };

}
