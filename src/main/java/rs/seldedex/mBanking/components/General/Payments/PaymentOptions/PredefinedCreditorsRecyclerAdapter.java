/*
 * RecyclerView adapter that shows predefined creditors as cards with a coloured letter avatar and
 * the template name, and reports taps to an OnItemClickListener. onBindViewHolder picks the avatar
 * style from the item position, fills in the name and its first letter, and attaches the click
 * handler. The holder looks up its views once and applies dark-mode colours when it is created.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FontImageLayout;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PredefinedCreditorsRecyclerAdapter extends RecyclerView.Adapter<PredefinedCreditorsRecyclerAdapter.PredefinedCreditorsRecyclerHolder> {
    private OnItemClickListener listener;
    private Context context;
    private ArrayList<PredefinedCreditor> data;

    public PredefinedCreditorsRecyclerAdapter(Context context, ArrayList<PredefinedCreditor> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public PredefinedCreditorsRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creditor_list_item, parent, false);
        return new PredefinedCreditorsRecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(PredefinedCreditorsRecyclerHolder holder, int position) {
        final PredefinedCreditor template = data.get(position);
        String imageBackground;
        String imageBorder;

        // Starts from the base style names; a suffix chosen by position then selects a variant.
        imageBackground = CSSProperties.IMAGE_BACKGROUND;
        imageBorder = CSSProperties.IMAGE_BORDER;

        // Avatar style cycles with the item position
        if (position == 0 || position % 4 == 0) {
            imageBackground = imageBackground + StringLookup.get(86429);
            imageBorder = imageBorder + StringLookup.get(86429);
        } else {
            if (position % 4 == 1) {
                imageBackground = imageBackground + StringLookup.get(86427);
                imageBorder = imageBorder + StringLookup.get(86427);
            } else if (position % 4  == 3) {
                imageBackground = imageBackground + StringLookup.get(86428);
                imageBorder = imageBorder + StringLookup.get(86428);
            }
        }

        holder.fontImage.setImageBackground(imageBackground);
        holder.fontImage.setImageBorder(imageBorder);
        holder.itemView.setTag(template);

        holder.tvName.setText(template.getTemplateName());

        // A null or empty template name leaves the text empty, and the avatar letter is then left blank.
        String name = holder.tvName.getText().toString();
        holder.fontImage.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(), 1);

        // A new listener is set on every bind so a recycled view always reports the creditor now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(template);
            }
        });
    }

    @Override
    public void onViewRecycled(PredefinedCreditorsRecyclerHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // data must not be null, since the constructor stores the given list directly and size is
        // called on it.
        return data.size();
    }

    public static class PredefinedCreditorsRecyclerHolder extends RecyclerView.ViewHolder {
        private FontImageLayout fontImage;
        private TextView tvName;
        private CardView llCardView;
        private ViewGroup llCreditorListItem;

        public PredefinedCreditorsRecyclerHolder(View itemView) {
            super(itemView);

            fontImage = itemView.findViewById(R.id.fontImage);
            tvName = itemView.findViewById(R.id.tvName);
            llCardView = itemView.findViewById(R.id.llCardView);
            llCreditorListItem = itemView.findViewById(R.id.llCreditorListItem);

            // Dark-mode colours are set once when the holder is created; in light mode the
            // layout's own colours stay.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                llCardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                llCreditorListItem.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
            }
        }
    }

    /**
     * Receives the PredefinedCreditor bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(PredefinedCreditor template);
    }
}
