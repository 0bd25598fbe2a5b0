/*
 * Shows a list of MonthWrapperModel entries in an AdapterView as round buttons labelled with a
 * month. Each cell's text joins the month value, a separator and one of two localized suffixes,
 * chosen by whether the month equals one fixed lookup value. Its background follows the model's
 * selected flag. Views are recycled through a ViewHolder kept in the view's tag, so the caller
 * changes the flags on the shared list and each redraw picks them up.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model.MonthWrapperModel;

import static StringLookup.StringLookup.lookup;

public class ButtonAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list by reference, and getCount and getView read it
     * directly, so edits to that list or its selected flags show on the next redraw.
     */
    List<MonthWrapperModel> monthWrapperModel;

    Context mContext;

    public ButtonAdapter(List<MonthWrapperModel> monthWrapperModel, Context mContext) {
        this.monthWrapperModel = monthWrapperModel;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return monthWrapperModel.size();
    }

    @Override
    public Object getItem(int position) {
        return monthWrapperModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthWrapperModel model = monthWrapperModel.get(position);
        ViewHolder viewHolder;

        // Inflation happens only when no recycled view is offered. A recycled view already carries
        // its holder in the tag, so the findViewById lookup runs once per created view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.custom_amount_grid_item, null);

            TextView tvAmount = convertView.findViewById(R.id.tvAmount);

            viewHolder = new ViewHolder(tvAmount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A month equal to the fixed lookup value gets one resource suffix and every other month
        // gets the other, both after the same separator.
        if (model.getMonth().equals(lookup(526))) {
            viewHolder.monthTextView.setText(model.getMonth() + lookup(527) + ResourceManager.getString(ResourceConstants.INVESTMENT, lookup(528)));
        } else {
            viewHolder.monthTextView.setText(model.getMonth() + lookup(527) + ResourceManager.getString(ResourceConstants.INVESTMENT, lookup(529)));
        }

        // Both branches set a background because a recycled view may still carry the previous
        // item's selected drawable.
        if (model.isSelected())
            viewHolder.monthTextView.setBackgroundResource(R.drawable.round_button_pressed_blue);
        else {
            viewHolder.monthTextView.setBackgroundResource(R.drawable.round_button);
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView monthTextView;

        public ViewHolder(TextView tvAmount) {
            this.monthTextView = tvAmount;
        }
    }
}
