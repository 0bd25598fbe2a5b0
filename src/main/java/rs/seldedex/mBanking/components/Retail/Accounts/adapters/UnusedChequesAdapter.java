package rs.seldedex.mBanking.components.Retail.Accounts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The numbers of an account's unused cheques, one a row.
 */
public class UnusedChequesAdapter extends ArrayAdapter<String> {

    public UnusedChequesAdapter(Context context, List<String> chequeNumbers) {
        super(context, android.R.layout.simple_list_item_1, chequeNumbers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
