/*
 * Spinner adapter over a list of string maps. The closed spinner inflates a custom row, caches its
 * views in a ViewHolder stored as the row tag, and shows the value of one key. Dropdown rows reuse
 * the base ArrayAdapter view and show a different key with the picker dropdown style, so the
 * collapsed text and the list text can differ for the same entry.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FilterAccountSpinnerAdapter extends ArrayAdapter {

    private List mOptions;
    private int mSelectedPosition = 0;

    /**
     * Each entry must be a HashMap<String, String> holding both display keys. ArrayAdapter
     * inflates textViewResourceId for dropdown rows, and because getDropDownView casts that row,
     * its root must be a TextView.
     */
    public FilterAccountSpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.mOptions = objects;
    }

    public void setSelectedPosition(int position){
        this.mSelectedPosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterAccountSpinnerAdapter.ViewHolder holder;

        // A null convertView means a fresh row is inflated; otherwise the holder saved in the tag
        // is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.forms_spinner_item, parent, false);
            holder = new FilterAccountSpinnerAdapter.ViewHolder();

            holder.mText = (TextView) convertView.findViewById(R.id.tvTitle);

            holder.mView = convertView.findViewById(R.id.contentView);

            convertView.setTag(holder);
        } else {
            holder = (FilterAccountSpinnerAdapter.ViewHolder) convertView.getTag();
        }

        holder.mText.setText(((HashMap<String, String>)mOptions.get(position)).get(StringLookup.lookup(23547)).toString());

        // Only sets the color in dark mode, so outside dark mode the text keeps the color from the
        // layout.
        if(SystemThemeUtil.isDarkMode(getContext())){
            holder.mText.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        TextView text = (TextView) view;

        // A null entry keeps the base view as ArrayAdapter rendered it, without the custom text or
        // style.
        if (mOptions.get(position) != null) {
            text.setText(((HashMap<String, String>) mOptions.get(position)).get(StringLookup.lookup(23546)).toString());
            ResourceManager.setStyle(text, CSSProperties.FORMS_PICKER_DROPDOWN_VALUES);

            return text;
        }
        return view;
    }

    /**
     * Holds the title view and the content container found once per inflated row.
     */
    static class ViewHolder {
        TextView mText;
        View mView;

        public View getView() {
            return mView;
        }

        public void setView(View mView) {
            this.mView = mView;
        }

        public TextView getText() {
            return mText;
        }

        public void setText(TextView mText) {
            this.mText = mText;
        }
    }
}
