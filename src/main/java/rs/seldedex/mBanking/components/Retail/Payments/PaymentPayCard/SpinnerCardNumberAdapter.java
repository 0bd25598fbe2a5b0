/*
 * Spinner adapter that shows each card by its custom name, both in the closed spinner row, next to
 * an arrow icon, and in the dropdown list. The closed row keeps a holder in the view tag, so
 * reused rows skip the view lookups.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.Strings;

public class SpinnerCardNumberAdapter extends ArrayAdapter<CardProduct> {
    /**
     * The same list that is given to the superclass, so positions here match the adapter's items.
     */
    private ArrayList<CardProduct> data;

    public SpinnerCardNumberAdapter(Context context, int resourceId, ArrayList<CardProduct> data) {
        super(context, resourceId, data);
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardProduct cardProduct = data.get(position);

        ViewHolder viewHolder;
        // A new row inflates spinner_item_card_number and caches its two views in a holder; a
        // reused row takes the holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.spinner_item_card_number, parent, false);

            viewHolder.tvCardNumber = convertView.findViewById(R.id.tvCardNumber);
            viewHolder.ivArrow = convertView.findViewById(R.id.ivArrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item skips all binding, so a reused row keeps whatever it showed before.
        if (cardProduct != null) {

            ResourceManager.setStyle(viewHolder.tvCardNumber, CSSProperties.CARD_NUMBER_DROPDOWN_VALUES);

            Drawable drawCurrencySign = ResourceManager.loadImage(Strings.get(25412));

            if(SystemThemeUtil.isDarkMode(getContext()))
                drawCurrencySign.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            viewHolder.ivArrow.setImageDrawable(ResourceManager.loadImage(Strings.get(25412)));

            // The custom name is null when the map lacked it, and TextView shows null as an empty
            // label.
            viewHolder.tvCardNumber.setText(cardProduct.getCustomName());
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass builds the row from the adapter's layout and fills it with the item's
        // toString(); the cast needs that row to be a TextView, and the text is then replaced with
        // the custom name.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        CardProduct cardProduct = data.get(position);

        if (cardProduct != null) {
            v.setText(cardProduct.getCustomName());
            ResourceManager.setStyle(v, CSSProperties.CARD_NUMBER_DROPDOWN_VALUES);
        }

        return v;

    }


    static class ViewHolder {
        TextView tvCardNumber;
        ImageView ivArrow;
    }
}
