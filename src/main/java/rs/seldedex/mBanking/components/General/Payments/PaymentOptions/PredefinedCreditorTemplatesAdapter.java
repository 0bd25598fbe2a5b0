/*
 * Drop-down adapter that suggests creditor templates by account number. Each PredefinedCreditor
 * carries XML content, which the adapter converts to JSON to read a nested account field. The
 * filter matches the typed text against that account, while each row shows the template's custom
 * name. data is the list currently displayed and source is the full list the filter searches. Both
 * start as the same list, and publishResults replaces data with each filter result.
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
import java.util.List;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PredefinedCreditorTemplatesAdapter extends ArrayAdapter<PredefinedCreditor> {
    public static class ViewHolder {
        public TextView title;
    }

    private Context context;
    /**
     * Holds the items currently shown; it is replaced on every filter pass and may become null,
     * which getCount treats as zero items.
     */
    private List<PredefinedCreditor> data;
    private List<PredefinedCreditor> source;

    public PredefinedCreditorTemplatesAdapter(Context context, ArrayList<PredefinedCreditor> data) {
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

        // A new row is inflated only when there is no recycled view; the ViewHolder stored in the
        // tag saves the findViewById lookup when a view is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(60410));
            listItemView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            vh.title = listItemView.findViewById(android.R.id.text1);
            listItemView.setTag(vh);
        }
        else {
            listItemView = convertView;
            vh = (ViewHolder) convertView.getTag();
        }

        // The XML content is converted again on every bind just to read the account field.
        JSONObject creditorInfo = XML.toJSONObject(String.valueOf(data.get(position).getContent()));
        String creditorAccount = creditorInfo.getJSONObject(StringLookup.get(60411)).getJSONObject(StringLookup.get(60412)).getString(StringLookup.get(60413));

        if (creditorAccount != null) {
            vh.title.setText(data.get(position).getCustomName());
        } else {
            vh.title.setText(data.get(position).getCustomName());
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
            // Choosing a suggestion writes its account number into the text field, not its
            // displayed custom name.
            return ((PredefinedCreditor) resultValue).getAccountNumber();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so it must not touch views.
            FilterResults filterResults = new FilterResults();
            List<PredefinedCreditor> suggestions = new ArrayList<>();

            if (source == null) {
                source = data;
            }

            if (constraint != null) {
                if (source != null && source.size() > 0) {
                    for (PredefinedCreditor template : source) {
                        // Account number is parsed from the template's XML content
                        JSONObject creditorInfo = XML.toJSONObject(String.valueOf(template.getContent()));
                        String creditorAccount = creditorInfo.getJSONObject(StringLookup.get(101347)).getJSONObject(StringLookup.get(101348)).getString(StringLookup.get(101349));

                        // The parsed account is written back onto the shared template object, so
                        // convertResultToString returns the value set by the latest filter pass.
                        template.setAccountNumber(creditorAccount);

                        if (template.getAccountNumber() != null) {
                            // Matching is a case-sensitive substring search, so the constraint
                            // "160" matches an account that contains "160" anywhere.
                            if (template.getAccountNumber().contains(constraint)) {
                                suggestions.add(template);
                            }
                        } else {
                            if (template.getAccountNumber().contains(constraint)) {
                                suggestions.add(template);
                            }
                        }
                    }
                }

                // With a null constraint this line is skipped and values stays null, so
                // publishResults sets data to null and the list shows no items.
                filterResults.values = suggestions;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread; the result list replaces data wholesale before the adapter is
            // told to redraw.
            data = (ArrayList<PredefinedCreditor>) results.values;
            PredefinedCreditorTemplatesAdapter.this.notifyDataSetChanged();
        }
    };
}
