/*
 * RecyclerView adapter that shows each TreasuryData as a card with its utility name and an icon,
 * and reports a tapped row to the IOpenDialog callback with the item and its position. The icon is
 * first looked up by a name built from the utility id. Items whose order type code does not match
 * a looked-up value also fall back to a name built from the lowercased utility name. The list is
 * kept as passed, so getItemCount and binding read the caller's list.
 */
package rs.seldedex.mBanking.components.Retail.Payments.AddBill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IOpenDialog;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AddBillAdapter extends RecyclerView.Adapter<AddBillAdapter.AddBillAdapterHolder> {

    private Context context;
    private ArrayList<TreasuryData> data;

    private IOpenDialog callback;

    public AddBillAdapter(Context context, ArrayList<TreasuryData> data, IOpenDialog callback) {
        super();
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public AddBillAdapter.AddBillAdapterHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_bill_list_item, parent, false);
        AddBillAdapterHolder itemHolder = new AddBillAdapterHolder(v);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(AddBillAdapter.AddBillAdapterHolder holder, final int position) {
        final TreasuryData treasury = data.get(position);

        holder.tvName.setText(treasury.getUtilityName());
        // A null order type code takes the else branch with its full fallback. When the code
        // matches and no id-based image exists, fontImage is not set and keeps whatever drawable
        // the layout or an earlier bind left in it.
        if (treasury.getOrderTypeCode() != null && treasury.getOrderTypeCode().equals(StringLookup.get(58072))) {
            if (ResourceManager.imageExists(treasury.getUtilityId() + StringLookup.get(58071))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasury.getUtilityId() + StringLookup.get(58071)));
            }
        } else {
            if (ResourceManager.imageExists(treasury.getUtilityId() + StringLookup.get(58071))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasury.getUtilityId() + StringLookup.get(58071)));
            } else {
                // Fallback name: the utility name is lowercased, each occurrence of one looked-up
                // string is replaced with another, and the same suffix used for the id-based name
                // is appended.
                if (ResourceManager.imageExists(treasury.getUtilityName().toLowerCase().replace(StringLookup.get(58073), StringLookup.get(58074)) + StringLookup.get(58071))) {
                    holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasury.getUtilityName().toLowerCase().replace(StringLookup.get(58073), StringLookup.get(58074)) + StringLookup.get(58071)));
                }
            }
        }



        // The tag stores the item on the row view, so code holding only the view can get the
        // TreasuryData back.
        holder.itemView.setTag(treasury);
        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.get(58075)));

        // The whole row takes the click, not ivOptions. The listener captures this item and the
        // position from bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOpenDialog(treasury, position);
            }
        });

    }

    @Override
    public void onViewRecycled(AddBillAdapterHolder holder) {
        holder.ivOptions.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class AddBillAdapterHolder extends RecyclerView.ViewHolder {

        private ImageView fontImage, ivOptions;
        private CardView cardViewLayout;
        private TextView tvName;

        public AddBillAdapterHolder(View itemView) {
            super(itemView);

            fontImage = itemView.findViewById(R.id.fontImage);
            tvName = itemView.findViewById(R.id.tvName);
            ivOptions = itemView.findViewById(R.id.ivOptions);
            cardViewLayout = itemView.findViewById(R.id.cardViewLayout);

            // Dark mode is checked once, when the holder is created, so a holder keeps its card
            // colour until it is recreated.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                cardViewLayout.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            }
        }
    }
}
