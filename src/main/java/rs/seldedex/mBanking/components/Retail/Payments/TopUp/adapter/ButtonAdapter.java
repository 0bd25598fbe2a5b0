/*
 * Backs a grid of amount choices, one TextView cell per AmountWrapperModel, showing its amount on
 * a pressed or plain rounded background according to the model's selected flag. Selection lives in
 * the models, so a caller changes the flags and then triggers a redraw, for example through
 * changeAmountWrapperModel.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.AmountWrapperModel;
import rs.seldedex.mBanking.util.SystemThemeUtil;

public class ButtonAdapter extends BaseAdapter{

    List<AmountWrapperModel> amountWrapperModel;
    Context mContext;

    @Override
    public int getCount() {
        return amountWrapperModel.size();
    }

    public ButtonAdapter(List<AmountWrapperModel> amountWrapperModel, Context mContext) {
        this.amountWrapperModel = amountWrapperModel;
        this.mContext = mContext;
    }
    /**
     * Replaces the list reference without copying it, then notifies the attached grid so every
     * visible cell is rebound from the new list.
     */
    public void changeAmountWrapperModel(List<AmountWrapperModel> amountWrapperModel){
        this.amountWrapperModel = amountWrapperModel;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return amountWrapperModel.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AmountWrapperModel mobileProvider = amountWrapperModel.get(position);

        // A new cell is inflated with no parent and its holder is stored as the tag, so a recycled
        // cell skips the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_amount_grid_item, null);
            TextView amountTextView= (TextView) convertView.findViewById(R.id.tvAmount);
            holder = new ViewHolder(amountTextView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.amountTextView.setText(mobileProvider.getAmount());

        // Both branches set the background, so a recycled cell never keeps the previous row's
        // highlight. Only in dark mode is the text colour also set: black on the pressed
        // background, white on the plain one.
        if (mobileProvider.isSelected()) {

            holder.amountTextView.setBackgroundResource(R.drawable.round_button_pressed);
            if (SystemThemeUtil.isDarkMode(convertView.getContext())) {
                holder.amountTextView.setTextColor(convertView.getResources().getColor(R.color.black));
            }
        } else {

            holder.amountTextView.setBackgroundResource(R.drawable.round_button);
            if (SystemThemeUtil.isDarkMode(convertView.getContext())) {
                holder.amountTextView.setTextColor(convertView.getResources().getColor(R.color.white));
            }

        }
        return convertView;
    }

    private static class ViewHolder{
        private TextView amountTextView;

        public ViewHolder(TextView amountTextView) {
            this.amountTextView = amountTextView;
        }
    }
}
