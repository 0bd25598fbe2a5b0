/*
 * Shows creditor templates in a RecyclerView card list, each card holding a custom name, a
 * one-letter badge and an account number read from the template's XML content. Every bind picks a
 * badge colour style that repeats every four positions and clears the badge and account text
 * before refilling them. Clicking a card passes its template to the listener supplied at
 * construction. The holder caches the row views and applies dark-mode colours once, when it is
 * created.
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
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringTable;

public class CorporatePredefinedCreditorTemplatesRecyclerAdapter extends RecyclerView.Adapter<CorporatePredefinedCreditorTemplatesRecyclerAdapter.PredefinedCreditorTemplatesRecyclerHolder> {
    /**
     * Held as passed in and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    ArrayList<PredefinedCreditor> data;

    private Context context;
    /**
     * Called on every card click without a check, so it has to be non-null for clicks to work.
     */
    private OnTemplateItemClickListener listener;

    public CorporatePredefinedCreditorTemplatesRecyclerAdapter(Context context, ArrayList<PredefinedCreditor> data, OnTemplateItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public PredefinedCreditorTemplatesRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.creditor_template_list_item, parent, false);
        return new PredefinedCreditorTemplatesRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(PredefinedCreditorTemplatesRecyclerHolder holder, int position) {
        final PredefinedCreditor template = data.get(position);
        // The XML content is converted to JSON outside the try block below, so only the field
        // reads further down fall under the catch.
        JSONObject json = XML.toJSONObject(String.valueOf(template.getContent()));
        JSONObject obj=  json.getJSONObject(StringTable.get(67268)).getJSONObject(StringTable.get(67269));

        String backgroundStyle = CSSProperties.IMAGE_BACKGROUND;
        String borderStyle = CSSProperties.IMAGE_BORDER;

        // The icon style cycles with the item position; position % 4 == 2 keeps the default style
        if (position == 0 || position % 4 == 0) {
            // Worked example: positions 0 to 7 get the suffixes from StringTable.get(67272),
            // 67270, none, 67271, and then the same four again.
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(67272);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(67272);
        } else if (position % 4 == 1) {
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(67270);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(67270);
        } else if( position % 4 == 3){
            backgroundStyle = CSSProperties.IMAGE_BACKGROUND + StringTable.get(67271);
            borderStyle = CSSProperties.IMAGE_BORDER + StringTable.get(67271);
        }

        holder.fontImage.setImageBackground(backgroundStyle);
        holder.fontImage.setImageBorder(borderStyle);

        // The tag carries the bound template; the click handler below uses its own captured copy
        // instead.
        holder.itemView.setTag(template);

        // Clearing first keeps a recycled card from showing the previous item's badge or account
        // number if a step in the try block fails.
        holder.fontImage.setText("", 1);
        holder.tvAccountNumber.setText("");
        // An empty custom name makes substring(0,1) throw, which skips the account number line as
        // well, so both stay blank; for "Rent" the badge becomes "R". Any exception here is
        // swallowed.
        try {
            holder.tvName.setText(template.getCustomName());
            holder.fontImage.setText(holder.tvName.getText().toString().substring(0,1).toUpperCase(), 1);
            holder.tvAccountNumber.setText(obj.getString(StringTable.get(67273)));
        } catch (Exception e) {

        }

        // A fresh listener is set on each bind so the click reports the template of the position
        // bound now, not of an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTemplateItemClick(template);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Adds nothing beyond the default recycling behaviour.
     */
    @Override
    public void onViewRecycled(PredefinedCreditorTemplatesRecyclerHolder holder) {
        super.onViewRecycled(holder);
    }

    public static class PredefinedCreditorTemplatesRecyclerHolder extends RecyclerView.ViewHolder {
        private FontImageLayout fontImage;
        private TextView tvName;
        private TextView tvAccountNumber;
        private CardView llCardView;
        private ViewGroup llCreditorTemplateListItem;

        public PredefinedCreditorTemplatesRecyclerHolder(View itemView) {
            super(itemView);

            this.fontImage = itemView.findViewById(R.id.fontImage);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvAccountNumber = itemView.findViewById(R.id.tvAccountNumber);
            this.llCardView = itemView.findViewById(R.id.llCardView);
            this.llCreditorTemplateListItem = itemView.findViewById(R.id.llCreditorTemplateListItem);
            // Dark-mode colours are set only here, at holder creation, so rebinding does not
            // change them; the two container views are looked up for this alone.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                this.llCardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                this.llCreditorTemplateListItem.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
            }
        }
    }

    /**
     * Receives the template of the clicked card.
     */
    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(PredefinedCreditor template);
    }
}
