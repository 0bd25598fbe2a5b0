/*
 * RecyclerView adapter that lists creditor templates as cards. Each card has a coloured letter
 * avatar, the template's custom name and an account number read from the template's XML content.
 * onBindViewHolder parses that content, picks the avatar style from the position and wires a click
 * that passes the PredefinedCreditor to OnTemplateItemClickListener. The holder caches its views
 * once and applies dark-mode colours when it is created.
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
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PredefinedCreditorTemplatesRecyclerAdapter extends RecyclerView.Adapter<PredefinedCreditorTemplatesRecyclerAdapter.PredefinedCreditorTemplatesRecyclerHolder> {
    private OnTemplateItemClickListener listener;
    private Context context;
    private ArrayList<PredefinedCreditor> data;

    public PredefinedCreditorTemplatesRecyclerAdapter(Context context, ArrayList<PredefinedCreditor> data, OnTemplateItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public PredefinedCreditorTemplatesRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creditor_template_list_item, parent, false);
        return new PredefinedCreditorTemplatesRecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(PredefinedCreditorTemplatesRecyclerHolder holder, int position) {
        final PredefinedCreditor template = data.get(position);
        // The XML is converted on every bind, and the nested element holding the account is
        // selected up front for the account text set below.
        JSONObject creditorInfo = XML.toJSONObject(String.valueOf(template.getContent()));
        JSONObject creditorAccountInfo = creditorInfo.getJSONObject(StringLookup.get(36229)).getJSONObject(StringLookup.get(36230));
        String imageBackground;
        String imageBorder;

        // Starts from the base style names; a suffix chosen by position then selects a variant.
        imageBackground = CSSProperties.IMAGE_BACKGROUND;
        imageBorder = CSSProperties.IMAGE_BORDER;

        // Avatar style cycles with the item position
        if (position == 0 || position % 4 == 0) {
            imageBackground = imageBackground + StringLookup.get(36233);
            imageBorder = imageBorder + StringLookup.get(36233);
        } else {
            if (position % 4 == 1) {
                imageBackground = imageBackground + StringLookup.get(36231);
                imageBorder = imageBorder + StringLookup.get(36231);
            } else if (position % 4  == 3) {
                imageBackground = imageBackground + StringLookup.get(36232);
                imageBorder = imageBorder + StringLookup.get(36232);
            }
        }

        holder.fontImage.setImageBackground(imageBackground);
        holder.fontImage.setImageBorder(imageBorder);
        holder.itemView.setTag(template);

        // Any exception in these three calls is swallowed and the remaining calls are skipped. For
        // example, an empty custom name makes substring(0, 1) throw, so the avatar letter and
        // account number keep whatever the recycled holder showed before.
        try {
            holder.tvName.setText(template.getCustomName());
            holder.fontImage.setText(holder.tvName.getText().toString().substring(0, 1).toUpperCase(), 1);
            holder.tvAccountNumber.setText(creditorAccountInfo.getString(StringLookup.get(36234)));
        } catch (Exception ex) {

        }

        // A new listener is set on every bind so a recycled view always reports the template now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTemplateItemClick(template);
            }
        });
    }

    @Override
    public void onViewRecycled(PredefinedCreditorTemplatesRecyclerHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // data must not be null, since the constructor stores the given list directly and size is
        // called on it.
        return data.size();
    }

    public static class PredefinedCreditorTemplatesRecyclerHolder extends RecyclerView.ViewHolder {
        private FontImageLayout fontImage;
        private TextView tvName;
        private TextView tvAccountNumber;
        private ViewGroup llCreditorTemplateListItem;
        private CardView llCardView;

        public PredefinedCreditorTemplatesRecyclerHolder(View itemView) {
            super(itemView);

            fontImage = itemView.findViewById(R.id.fontImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvAccountNumber = itemView.findViewById(R.id.tvAccountNumber);
            llCreditorTemplateListItem = itemView.findViewById(R.id.llCreditorTemplateListItem);
            llCardView = itemView.findViewById(R.id.llCardView);

            // Dark-mode colours are set once when the holder is created; in light mode the
            // layout's own colours stay.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                llCreditorTemplateListItem.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
                llCardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            }
        }
    }

    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(PredefinedCreditor template);
    }
}
