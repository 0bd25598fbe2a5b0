/*
 * Supplies a RecyclerView with one card per TreasuryData entry and fills in each card's title,
 * icon and options image. During binding, the code tries image names in a fixed order for the
 * icon; if none exists, it draws a styled letter badge instead. Tapping a row, or calling
 * handleDeepLinkCode with a matching order type code, opens the page given at construction. It
 * then posts a sticky GoToUtilityTreasuryPayment event that carries the chosen entry.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityTreasury;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FontImageLayout;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.GoToUtilityTreasuryPayment;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TreasuryAdapter
    extends RecyclerView.Adapter<TreasuryAdapter.TreasuryAdapterHolder>
{
    /**
     * Used only to check dark mode while binding.
     */
    private final Context context;
    /**
     * Page opened on a row tap or a deep-link match, always before the event is posted.
     */
    private final String pageLink;
    private final ArrayList<TreasuryData> data;

    /**
     * Caches the icon, title and options views, which are read on every bind; the two container
     * layouts are recolored once and not kept.
     */
    public static class TreasuryAdapterHolder extends RecyclerView.ViewHolder
    {
        private final FontImageLayout fontImage;
        private final TextView tvName;
        private final ImageView ivOptions;

        public TreasuryAdapterHolder(View itemView)
        {
            super(itemView);

            fontImage = itemView.findViewById(R.id.fontImage);
            tvName = itemView.findViewById(R.id.tvName);
            ivOptions = itemView.findViewById(R.id.ivOptions);
            ViewGroup parentLayout = itemView.findViewById(R.id.templateListItem);
            ViewGroup templateListItemLayout = itemView.findViewById(R.id.templateListItemLayout);
            // Dark-mode colors are applied once, when the holder is created, not on each bind.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                parentLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                templateListItemLayout.setBackgroundColor(itemView.getResources().getColor(R.color.lightGrayColor));
            }
        }
    }

    @Override
    public TreasuryAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.templates_list_card_view, parent, false);
        return new TreasuryAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(TreasuryAdapterHolder holder)
    {
        // Clears any click listener on the options image before the holder is reused.
        holder.ivOptions.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(TreasuryAdapterHolder holder, int position) {
        final TreasuryData model = data.get(position);

        // Placeholder image style cycles with the item position
        String bg = CSSProperties.IMAGE_BACKGROUND;
        String br = CSSProperties.IMAGE_BORDER;
        // For position 6, 6 % 4 = 2, which matches no branch and keeps the unsuffixed base styles.
        // Position 5 gives 1 and takes the second suffix. The pattern repeats every four rows.
        if (position % 4 == 0) {
            bg = CSSProperties.IMAGE_BACKGROUND + StringLookup.get(104378);
            br = CSSProperties.IMAGE_BORDER + StringLookup.get(104378);
        } else if (position % 4 == 1) {
            bg = CSSProperties.IMAGE_BACKGROUND + StringLookup.get(104379);
            br = CSSProperties.IMAGE_BORDER + StringLookup.get(104379);
        } else if (position % 4 == 3) {
            bg = CSSProperties.IMAGE_BACKGROUND + StringLookup.get(104380);
            br = CSSProperties.IMAGE_BORDER + StringLookup.get(104380);
        }

        // The title is a formatted resource string with the form name substituted; the letter
        // badges below read this formatted text, not the raw form name.
        holder.tvName.setText(ResourceManager.getString(StringLookup.get(104381), model.getFormName()));

        // Entries whose order type code matches this value try only the payment-category image and
        // get a fixed border; all others go through the three-step lookup below.
        if (model.getOrderTypeCode().equals(StringLookup.get(104382))) {
            if (ResourceManager.imageExists(model.getPaymentCategoryCode() + StringLookup.get(104383))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(model.getPaymentCategoryCode() + StringLookup.get(104383)));
                holder.fontImage.setImageBorder(CSSProperties.TELECOM_IMAGE_BORDER);
            } else {
                holder.fontImage.setImageBackground(bg);
                holder.fontImage.setImageBorder(br);
                holder.fontImage.setText(holder.tvName.getText().toString().substring(0, 1).toUpperCase(), Typeface.BOLD);
            }
        } else {
            // The border is cleared first, so a recycled holder keeps no border from an earlier
            // row unless the badge path sets one again.
            holder.fontImage.clearBorder();
            // Image names are tried in order (description, then form name, then payment category
            // code), each with the same suffix; the first one that exists is used.
            if (ResourceManager.imageExists(model.getDescription() + StringLookup.get(104383))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(model.getDescription() + StringLookup.get(104383)));
            } else if (ResourceManager.imageExists(model.getFormName() + StringLookup.get(104383))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(model.getFormName() + StringLookup.get(104383)));
            } else if (ResourceManager.imageExists(model.getPaymentCategoryCode() + StringLookup.get(104383))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(model.getPaymentCategoryCode() + StringLookup.get(104383)));
            } else {
                holder.fontImage.setImageBackground(bg);
                holder.fontImage.setImageBorder(br);
                // An empty title would make substring(0, 1) throw, so the letter is left out in
                // that case.
                if (!holder.tvName.getText().toString().isEmpty()) {
                    holder.fontImage.setText(holder.tvName.getText().toString().substring(0, 1).toUpperCase(), Typeface.BOLD);
                }
            }
        }

        holder.itemView.setTag(model);

        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.get(104384)));
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(104384));
        if (SystemThemeUtil.isDarkMode(context)) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

            // Because the event is sticky, a subscriber that registers on the newly opened page
            // still receives the most recent one.
            holder.itemView.setOnClickListener(view -> {
            PageController.getInstance().goToPage(pageLink);

            EventBus.getDefault().postSticky(new GoToUtilityTreasuryPayment(StringLookup.get(104376), model));
        });
    }

    /**
     * The list is stored as given, so the item count and binding always read its current contents.
     */
    public TreasuryAdapter(Context context, ArrayList<TreasuryData> data, String pl)
    {
        this.context = context;
        this.pageLink = pl;
        this.data = data;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    /**
     * Scans entries in list order and acts only on the first whose order type code equals the
     * given code; with no match, nothing happens. The posted event carries a different lookup
     * value than a tap does.
     */
    public void handleDeepLinkCode(String paymentCode) {
        for (TreasuryData model : data) {
            if (model.getOrderTypeCode().equals(paymentCode)) {
                PageController.getInstance().goToPage(pageLink);

                EventBus.getDefault().postSticky(new GoToUtilityTreasuryPayment(StringLookup.get(104377), model));
                break;
            }
        }
    }
}
