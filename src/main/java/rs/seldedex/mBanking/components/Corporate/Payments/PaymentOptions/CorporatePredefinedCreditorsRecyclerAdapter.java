/*
 * Lists predefined creditors as RecyclerView cards, each showing its template name and a
 * one-letter badge taken from that name. Each bind picks a badge colour style from the position,
 * repeating every four items. A card click hands the bound creditor to the listener from the
 * constructor. Holders apply dark-mode colours once, when created.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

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

import StringLookup.StringTable;

public class CorporatePredefinedCreditorsRecyclerAdapter extends RecyclerView.Adapter<CorporatePredefinedCreditorsRecyclerAdapter.PredefinedCreditorsRecyclerHolder> {
    /**
     * Held as passed in; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private ArrayList<PredefinedCreditor> data;

    private Context context;
    /**
     * Invoked on each card click without a check, so it must be non-null for clicks to work.
     */
    private OnItemClickListener listener;

    public CorporatePredefinedCreditorsRecyclerAdapter(Context context, ArrayList<PredefinedCreditor> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public PredefinedCreditorsRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context for inflation; the stored context is not read here.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.creditor_list_item, parent, false);
        return new PredefinedCreditorsRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(PredefinedCreditorsRecyclerHolder holder, int position) {
        final PredefinedCreditor template = data.get(position);

        String backgroundStyle = CSSProperties.IMAGE_BACKGROUND;
        String borderStyle = CSSProperties.IMAGE_BORDER;

        // The icon style cycles with the item position; position % 4 == 2 keeps the default style
        if (position == 0 || position % 4 == 0) {
            // Worked example: positions 0 to 7 take the suffixes from StringTable.get(40364),
            // 40362, none, 40363, then repeat.
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(40364);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(40364);
        } else if (position % 4 == 1) {
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(40362);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(40362);
        } else if( position % 4 == 3){
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(40363);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(40363);
        }

        holder.fontImage.setImageBackground(backgroundStyle);
        holder.fontImage.setImageBorder(borderStyle);
        // The tag carries the bound creditor; the click handler below relies on its own captured
        // reference.
        holder.itemView.setTag(template);

        // The badge takes the template name's first character in upper case, for example "rent"
        // gives "R"; an empty name leaves it blank.
        holder.tvName.setText(template.getTemplateName());
        // Reading the name back from the TextView means a null template name is handled through
        // the text the view holds.
        String name = holder.tvName.getText().toString();
        holder.fontImage.setText(name.isEmpty() ? "" : name.substring(0,1).toUpperCase(), 1);

        // Re-set on every bind so a recycled card reports the creditor of its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(template);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only defers to the default recycling behaviour.
     */
    @Override
    public void onViewRecycled(PredefinedCreditorsRecyclerHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class PredefinedCreditorsRecyclerHolder extends RecyclerView.ViewHolder {
        private FontImageLayout fontImage;
        private TextView tvName;
        private ViewGroup llCreditorListItem;
        private CardView llCardView;

        public PredefinedCreditorsRecyclerHolder(View itemView) {
            super(itemView);

            this.fontImage = itemView.findViewById(R.id.fontImage);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.llCreditorListItem = itemView.findViewById(R.id.llCreditorListItem);
            this.llCardView = itemView.findViewById(R.id.llCardView);

            // Dark-mode colours are applied once per holder here and never reset on later binds.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                this.llCreditorListItem.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
                this.llCardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            }
        }
    }

    /**
     * Receives the creditor of the clicked card.
     */
    public interface OnItemClickListener {
        void onItemClick(PredefinedCreditor template);
    }
}
