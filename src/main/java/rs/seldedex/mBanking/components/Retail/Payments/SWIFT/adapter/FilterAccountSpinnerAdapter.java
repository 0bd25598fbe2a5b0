/*
 * Feeds a spinner with account options, each a HashMap, and picks which map value each row shows.
 * getView recycles the closed-state row through a ViewHolder kept in the view's tag.
 * getDropDownView restyles the base adapter's drop-down row and makes the same kind of choice with
 * its own key set.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FilterAccountSpinnerAdapter extends ArrayAdapter {
    /**
     * Same list the ArrayAdapter was built with; both views index it by position and cast each
     * element to HashMap.
     */
    private List mOptions;
    private int mSelectedPosition = 0;


    public FilterAccountSpinnerAdapter(Context context, int resource, List options) {
        super(context, resource, options);
        mOptions = options;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder row;
        // A row is inflated only when there is nothing to recycle; storing the holder in the tag
        // lets later calls skip the findViewById lookups.
        if ( convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.forms_spinner_item, parent, false);
            row = new ViewHolder();
            row.setText((TextView) convertView.findViewById(R.id.tvTitle));

            row.setView( convertView.findViewById(R.id.contentView));
            convertView.setTag(row);
        }
        else {
            row = (ViewHolder )convertView.getTag();
        }
        // Shows the first key's value unless it equals a fixed marker string, in which case the
        // second key's value is shown; every entry must hold the first key, since its value is
        // read with toString.
        if (!((HashMap)mOptions.get(position)).get(StringLookup.get(55098)).toString().equals(StringLookup.get(55099))) {
            row.getText().setText(((HashMap)mOptions.get(position)).get(StringLookup.get(55098)).toString());
        } else {
            row.getText().setText(((HashMap)mOptions.get(position)).get(StringLookup.get(55100)).toString());
        }

        // Only dark mode forces white text; otherwise the colour from the layout applies.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            row.getText().setTextColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Starts from the base adapter's drop-down view, which must be a TextView for this cast to
        // hold.
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        // A null entry keeps whatever the base adapter put in the row and gets no picker style.
        if (mOptions.get(position) != null) {
            if (!((HashMap)mOptions.get(position)).get(StringLookup.get(55095)).toString().equals(StringLookup.get(55096))) {
                row.setText(((HashMap)mOptions.get(position)).get(StringLookup.get(55095)).toString());
            } else {
                row.setText(((HashMap)mOptions.get(position)).get(StringLookup.get(55097)).toString());
            }
            ResourceManager.setStyle(row, CSSProperties.FORMS_PICKER_DROPDOWN_VALUES);
        }
        return row;
    }

    static class ViewHolder {
        private View view;
        private TextView text;

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public TextView getText() {
            return text;
        }

        public void setText(TextView text) {
            this.text = text;
        }
    }
}
