/*
 * Backs a one-line dropdown of creditor templates, each row showing a value read from the XML
 * content of its item, and filters that list by account number. The constructor points both data
 * and source at the caller's list. Each filter pass searches source and publishes a new list into
 * data, which getCount, getItem and getView then read. Because of that split, source keeps the
 * full set across successive filters while data shrinks to the current matches.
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
import java.util.List;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringTable;

public class CorporatePredefinedCreditorTemplatesAdapter extends ArrayAdapter<PredefinedCreditor> {
    /**
     * Used only to obtain the inflater service when a row view has to be created.
     */
    private Context context;

    /**
     * List currently on screen; each publishResults replaces it, and it can become null after a
     * pass with a null constraint, which getCount reports as 0 rows.
     */
    private List<PredefinedCreditor> data;

    /**
     * Full list that every filtering pass searches; it is reassigned only if it is null when a
     * pass starts.
     */
    private List<PredefinedCreditor> source;

    public CorporatePredefinedCreditorTemplatesAdapter(Context context, List<PredefinedCreditor> data) {
        super(context, 0, data);
        this.context = context;
        this.data = data;
        this.source = data;
    }

    /**
     * Reads from data rather than the list handed to ArrayAdapter, so positions refer to the
     * filtered list.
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

    /**
     * A new row is inflated only when convertView is null, and its ViewHolder is kept in the view
     * tag, so a recycled row reuses its TextView without another lookup.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(1848));
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            holder.title = view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
            // The content goes through String.valueOf before XML parsing, so a null content is
            // parsed as the text "null"; the shown value sits two objects deep in the result.
            JSONObject json = XML.toJSONObject(String.valueOf(data.get(position).getContent()));
            JSONObject obj=  json.getJSONObject(StringTable.get(1849)).getJSONObject(StringTable.get(1850));

            if (obj.getString(StringTable.get(1851)) != null) {
                holder.title.setText(obj.getString(StringTable.get(1851)));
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

    /**
     * One Filter instance per adapter, returned by getFilter; Android runs performFiltering on a
     * worker thread and publishResults on the UI thread.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((PredefinedCreditor) resultValue).getAccountNumber();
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
                        // The account number is parsed from the XML content again on every pass
                        // and written back onto the creditor before matching.
                        JSONObject creditorJson = XML.toJSONObject(String.valueOf(creditor.getContent()));
                        JSONObject creditorAccountJson = creditorJson.getJSONObject(StringTable.get(82082)).getJSONObject(StringTable.get(82083));
                        creditor.setAccountNumber(creditorAccountJson.getString(StringTable.get(82084)));

                        if (creditor.getAccountNumber() != null) {

                            // Matching is a case-sensitive substring test on the raw constraint,
                            // for example the constraint "160" keeps an account whose number
                            // contains "160".
                            if (creditor.getAccountNumber().contains(constraint)) {
                                newList.add(creditor);
                            }
                        } else if (creditor.getAccountNumber().contains(constraint)) {
                            newList.add(creditor);
                        }
                    }
                }

                // Only a non-null constraint sets values; otherwise values stays null and
                // publishResults hands null to data.
                result.values = newList;
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<PredefinedCreditor>) results.values;
            notifyDataSetChanged();
        }
    };
}
