/*
 * Shows a list of utilities as cards, each with a name, an icon looked up by utility id or by a
 * key built from the name, and an options icon. Tapping a row hands its TreasuryData and position
 * back through the IOpenDialog callback, which AddBillComponent uses to open its dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.AddBill;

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
    /**
     * The list is kept as passed, not copied, so the item count and binding follow whatever the
     * caller's list holds.
     */
    private ArrayList<TreasuryData> data;
    private Context context;
    private IOpenDialog callback;

    public AddBillAdapter(Context context, ArrayList<TreasuryData> data, IOpenDialog callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }


    @Override
    public AddBillAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_bill_list_item,
                        parent, false);
        return new AddBillAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(AddBillAdapterHolder holder) {
        // Drops any click listener on the options icon before the holder is reused for another
        // row.
        holder.ivOptions.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(AddBillAdapterHolder holder, int position) {
        TreasuryData treasuryData = data.get(position);
        holder.tvName.setText(treasuryData.getUtilityName());

        // For this one order type code, only the image keyed on the utility id is tried. A null
        // code takes the else branch. If no image matches, fontImage is left empty.
        holder.fontImage.setImageDrawable(null);
        if (treasuryData.getOrderTypeCode() != null && treasuryData.getOrderTypeCode().equals(StringLookup.lookup(20497))) {
            if (ResourceManager.imageExists(treasuryData.getUtilityId() + StringLookup.lookup(20496))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasuryData.getUtilityId() + StringLookup.lookup(20496)));
            }
        } else {
            if (ResourceManager.imageExists(treasuryData.getUtilityId() + StringLookup.lookup(20496))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasuryData.getUtilityId() + StringLookup.lookup(20496)));
            } else if (ResourceManager.imageExists(treasuryData.getUtilityName().toLowerCase().replace(StringLookup.lookup(20498), StringLookup.lookup(20499)) + StringLookup.lookup(20496))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(treasuryData.getUtilityName().toLowerCase().replace(StringLookup.lookup(20498), StringLookup.lookup(20499)) + StringLookup.lookup(20496)));
            }
        }


        // The tag lets code that holds only the row view get back the item bound to it.
        holder.itemView.setTag(treasuryData);
        // The options icon is reloaded on each bind rather than once per holder.
        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(20500)));

        // A new listener is set on every bind, replacing the previous one. The position sent is
        // the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOpenDialog(treasuryData, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }



    /**
     * Looks up the row's child views once, so binding does not search the view tree each time.
     */
    public static class AddBillAdapterHolder extends RecyclerView.ViewHolder {

        private ImageView fontImage;
        private TextView tvName;
        private ImageView ivOptions;
        private CardView cardViewLayout;

        public AddBillAdapterHolder(View itemView) {
            super(itemView);
            this.fontImage = itemView.findViewById(R.id.fontImage);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.ivOptions = itemView.findViewById(R.id.ivOptions);
            this.cardViewLayout = itemView.findViewById(R.id.cardViewLayout);

            // The dark-mode card colour is chosen only when the holder is created. A holder made
            // in light mode keeps its colour until it is discarded.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                cardViewLayout.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            }
        }
    }


}
