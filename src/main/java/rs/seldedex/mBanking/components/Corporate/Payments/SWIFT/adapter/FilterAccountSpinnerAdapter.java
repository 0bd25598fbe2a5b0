/*
 * Adapts a list of HashMap rows to a spinner. The closed spinner draws the row through an inflated
 * layout whose views are cached in a ViewHolder. The open drop-down reuses the TextView that
 * ArrayAdapter builds and then applies the forms picker style. Both views take the label from one
 * looked-up key and switch to a second key when the first value equals a looked-up marker string.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.adapter;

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

    /**
     * The same list is handed to the superclass, so the rows read here are the ones ArrayAdapter
     * counts and positions.
     */
    private List mOptions;
    /**
     * Stored by setSelectedPosition; neither view method below reads it.
     */
    private int mSelectedPosition = 0;

    public FilterAccountSpinnerAdapter(final Context context, final int textViewResourceId, final List objects) {
        super(context, textViewResourceId, objects);
        mOptions = objects;
    }

    public void setSelectedPosition(final int position) {
        this.mSelectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered; a recycled view already
        // carries its ViewHolder as its tag, so findViewById runs once per view.
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.forms_spinner_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.setText((TextView) convertView.findViewById(R.id.tvTitle));
            viewHolder.setView(convertView.findViewById(R.id.contentView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each row must be a HashMap holding a non-null value under the first key, because
        // toString is called on it directly.
        HashMap hashMap = (HashMap) mOptions.get(position);
        // If the first key's value equals the marker, the second key's value is shown instead; any
        // other value is shown as it is.
        if (!hashMap.get(StringLookup.lookup(7249)).toString().equals(StringLookup.lookup(7250)))
            viewHolder.getText().setText(((HashMap) mOptions.get(position)).get(StringLookup.lookup(7249)).toString());
        else
            viewHolder.getText().setText(((HashMap) mOptions.get(position)).get(StringLookup.lookup(7251)).toString());

        // Only dark mode sets a colour here, forcing the text to white.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            viewHolder.getText().setTextColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates the textViewResourceId layout, which must be a bare TextView for
        // this cast to hold.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // A null row keeps the superclass text and its default style.
        if (mOptions.get(position) != null) {
            HashMap hashMap = (HashMap) mOptions.get(position);
            // Uses the same fallback as getView, but with its own set of three keys.
            if (!hashMap.get(StringLookup.lookup(7246)).toString().equals(StringLookup.lookup(7247)))

                textView.setText(((HashMap) mOptions.get(position)).get(StringLookup.lookup(7246)).toString());
            else {
                textView.setText(((HashMap) mOptions.get(position)).get(StringLookup.lookup(7248)).toString());
            }


            ResourceManager.setStyle(textView, CSSProperties.FORMS_PICKER_DROPDOWN_VALUES);
        }
        return textView;
    }

    /**
     * Caches the title TextView and the content view of one inflated spinner row, so getView can
     * fill it without repeated lookups.
     */
    static class ViewHolder {
        View mView;
        TextView mText;

        public View getView() {
            return mView;
        }

        public void setView(View view) {
            this.mView = view;
        }

        public TextView getText() {
            return mText;
        }

        public void setText(TextView text) {
            this.mText = text;
        }
    }
}
