/*
 * Backs a one-line dropdown of predefined creditors, labelling each row with its template name, or
 * with its creditor name when there is none. Filtering runs a case-insensitive substring test on
 * that same label over the full source list and publishes the matches into data, which getCount,
 * getItem and getView read. A null constraint restores the whole source list. A chosen item is
 * turned into text by its creditor name.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.StringTable;

public class CorporatePredefinedCreditorsAdapter extends ArrayAdapter<PredefinedCreditor> {
    private Context context;

    /**
     * List currently shown; swapped for each filter result.
     */
    private ArrayList<PredefinedCreditor> data;

    /**
     * Unfiltered list every pass searches; set once from the constructor argument.
     */
    private ArrayList<PredefinedCreditor> source;

    public CorporatePredefinedCreditorsAdapter(Context context, ArrayList<PredefinedCreditor> data) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        this.source = data;
    }

    /**
     * Indexes the filtered list, so positions match what the dropdown shows.
     */
    @Override
    public PredefinedCreditor getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A row is inflated only when there is no view to reuse; the ViewHolder in the tag keeps
        // the TextView lookup to that first time.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(12779));
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The template name takes precedence over the creditor name whenever it is non-null.
        if (data.get(position).getTemplateName() != null) {
            holder.title.setText(data.get(position).getTemplateName());
        } else {
            holder.title.setText(data.get(position).getCreditorName());
        }

        return view;
    }

    public static class ViewHolder {
        public TextView title;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Yields the creditor name even when the row displayed a template name.
            return ((PredefinedCreditor) resultValue).getCreditorName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<PredefinedCreditor> newList = new ArrayList<>();

            if (source == null) {
                source = data;
            }

            if (constraint != null) {
                if (source != null && source.size() > 0) {
                    for (PredefinedCreditor creditor : source) {
                        // Both sides are lower-cased, so "Ren" matches a template named "Monthly
                        // rent"; when a template name exists, only it is tested, and the creditor
                        // name is not consulted.
                        if (creditor.getTemplateName() != null) {
                            if (creditor.getTemplateName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                newList.add(creditor);
                            }
                        } else if (creditor.getCreditorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            newList.add(creditor);
                        }
                    }
                }

                result.values = newList;
            } else {
                result.values = source;
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces data with the published list and redraws the dropdown.
            data = (ArrayList<PredefinedCreditor>) results.values;
            notifyDataSetChanged();
        }
    };
}
