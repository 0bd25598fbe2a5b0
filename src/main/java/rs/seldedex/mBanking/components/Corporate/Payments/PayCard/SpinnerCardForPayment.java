/*
 * ArrayAdapter that shows CardForPayment entries by their custom name in a spinner. The closed
 * spinner inflates a layout with the name and an arrow image and reuses its child views through a
 * ViewHolder kept in the row's tag. Drop-down rows reuse ArrayAdapter's default row and only
 * replace its text and style.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PayCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.CardForPayment;

import StringLookup.StringLookup;

public class SpinnerCardForPayment  extends ArrayAdapter<CardForPayment> {

    /**
     * The same list passed to super, indexed directly by position in both view methods.
     */
    private ArrayList<CardForPayment> data;

    public SpinnerCardForPayment(Context context, int resource, ArrayList<CardForPayment> list) {
        super(context, resource, list);
        data = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CardForPayment cardForPayment = data.get(position);
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_card_number, parent, false);
            holder.tvCardNumber = (TextView) convertView.findViewById(R.id.tvCardNumber);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A null entry leaves the row as inflated or as last recycled.
        if (cardForPayment != null ) {
            ResourceManager.setStyle(holder.tvCardNumber, CSSProperties.CARD_NUMBER_DROPDOWN_VALUES);
            holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(38620)));
            holder.tvCardNumber.setText(cardForPayment.getCustomName());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // The cast requires the drop-down resource, by default the one given to the constructor,
        // to have a TextView root. Super sets the item's toString text, which is then replaced.
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        if(data.get(position) != null) {
            tv.setText(data.get(position).getCustomName());
            ResourceManager.setStyle(tv, CSSProperties.CARD_NUMBER_DROPDOWN_VALUES);
        }
        return tv;
    }

    static class ViewHolder {
        TextView tvCardNumber;
        ImageView ivArrow;
    }
}
