/*
 * Feeds an account filter spinner from a list whose items are cast to HashMap. Each view reads the
 * item's value under a looked-up key, and when that value equals a looked-up sentinel it shows the
 * value under a second key instead. The closed view inflates its own layout, caches its views in a
 * ViewHolder tag and turns the text white in dark mode, while drop-down rows reuse ArrayAdapter's
 * TextView and take a style from ResourceManager.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter;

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
     * Same list handed to ArrayAdapter; both views cast its elements to HashMap, so any other
     * element type throws ClassCastException.
     */
    private List mOptions;

    private int mSelectedPosition = 0;

    public FilterAccountSpinnerAdapter(@NonNull Context context, int resource, List objects) {
        super(context, resource, objects);
        this.mOptions = objects;
    }

    public void setSelectedPosition(int position){
        this.mSelectedPosition = position;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // With no recycled view, inflate the row and keep its title and content views in a tag, so
        // later binds of a reused view skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.forms_spinner_item, parent, false);
            holder = new ViewHolder();
            holder.setText(convertView.findViewById(R.id.tvTitle));
            holder.setView(convertView.findViewById(R.id.contentView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The chosen key must be present, and so must the fallback key for sentinel values, since
        // toString is called directly on the lookup result.
        String key = StringLookup.get(43487);
        if(!((HashMap) mOptions.get(position)).get(key).toString().equals(StringLookup.get(43488))){
            holder.getText().setText(((HashMap) mOptions.get(position)).get(key).toString());
        }else{
            holder.getText().setText(((HashMap) mOptions.get(position)).get(StringLookup.get(43489)).toString());
        }
        if (SystemThemeUtil.isDarkMode(getContext())) {
            holder.getText().setTextColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter fills this view from the item's toString; the text set below replaces that.
        TextView val = (TextView) super.getDropDownView(position, convertView, parent);
        // A null item keeps ArrayAdapter's default text and style.
        if(mOptions.get(position) !=  null) {
            String key = StringLookup.get(43484);
            if(!((HashMap) mOptions.get(position)).get(key).toString().equals(StringLookup.get(43485))){
                val.setText(((HashMap) mOptions.get(position)).get(key).toString());
            }else{
                val.setText(((HashMap) mOptions.get(position)).get(StringLookup.get(43486)).toString());
            }
            ResourceManager.setStyle(val, CSSProperties.FORMS_PICKER_DROPDOWN_VALUES);

        }
        return val;
    }

    static class ViewHolder{
        View mView;
        TextView mText;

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
