/*
 * Shows a grid of preset amounts, each cell holding an amount and its currency code taken from one
 * AmountWrapperModel. Which cell looks pressed depends only on each model's isSelected flag, read
 * at bind time. In dark mode the text colour is also set: black on the pressed background and
 * white on the normal one. A ViewHolder kept in each cell's tag lets recycled cells skip the
 * findViewById lookups.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.AmountWrapperModel;
import rs.seldedex.mBanking.util.SystemThemeUtil;

public class ButtonAmountAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, and getCount, getItem and getView all read it
     * directly, so the grid shows list edits once the adapter is told its data changed.
     */
    List<AmountWrapperModel> amountWrapperModel;
    Context mContext;

    public ButtonAmountAdapter(List<AmountWrapperModel> selectedSemesters, Context mContext){
        this.amountWrapperModel = selectedSemesters;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return amountWrapperModel.size();
    }

    @Override
    public Object getItem(int position) {
        return amountWrapperModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmountWrapperModel amountWrapper = amountWrapperModel.get(position);

        // Only a cell with no recycled view is inflated, and its holder is built once and stored
        // as the tag, so the view lookups run once per cell view.
        if (convertView == null) {

            // The layout is inflated with a null parent, so layout_* attributes on the layout's
            // root element are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_amount_grid_item, null);

            TextView amountItemView = (TextView) convertView.findViewById(R.id.tvAmount);
            TextView currencyItemView = (TextView) convertView.findViewById(R.id.tvCurrency);
            LinearLayout llContainer = (LinearLayout) convertView.findViewById(R.id.llContainer);

            convertView.setTag(new ViewHolder(amountItemView, currencyItemView, llContainer));

        }

        // The holder is read back from the tag on both paths, so the binding below is the same for
        // new and recycled cells.
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.amountTextView
                .setText(amountWrapper.getAmount());
        holder.currencyTextView
                .setText(amountWrapper.getCurrencyCode());
        // Both branches set the background, because a recycled cell may still carry the other
        // state's drawable.
        if(amountWrapper.isSelected()){
            holder.llContainer.setBackgroundResource(R.drawable.round_button_pressed);
            // Outside dark mode no text colour is set, so the text keeps the colour defined in the
            // layout.
            if(SystemThemeUtil.isDarkMode(mContext)){
                holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.currencyTextView.setTextColor(mContext.getResources().getColor(R.color.black));
            }

        }else{
            holder.llContainer.setBackgroundResource(R.drawable.round_button);
            if(SystemThemeUtil.isDarkMode(mContext)){
                holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.currencyTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }


        return convertView;
    }

    /**
     * Holds the three views found at inflation, so rebinding a recycled cell needs no lookups.
     */
    private static class ViewHolder {
        private TextView amountTextView;
        private TextView currencyTextView;
        private LinearLayout llContainer;

        public ViewHolder(TextView amountTextView, TextView currencyTextView, LinearLayout llContainer) {
            this.amountTextView = amountTextView;
            this.currencyTextView = currencyTextView;
            this.llContainer = llContainer;

        }
    }
}
