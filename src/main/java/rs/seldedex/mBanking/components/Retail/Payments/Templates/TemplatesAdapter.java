/*
 * RecyclerView adapter that shows payment templates as cards with a coloured initial badge and
 * supports name search. It holds two lists: data, the caller's list shown on screen, and
 * arraylist, a copy taken at construction. filter and refresh rebuild data from that copy. Tapping
 * a card opens a context menu with edit, delete and send actions. Choosing one posts a
 * ClickOnContextMenuEvent on the default EventBus carrying the card's creditor and the menu item
 * id, for whichever screen listens for it.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.FontImageLayout;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TemplatesAdapter extends RecyclerView.Adapter<TemplatesAdapter.TemplatesAdapterHolder> {

    /**
     * These constants are used as the group id and sort order of the menu entries. The posted
     * event carries the item id instead, which is 1 for edit, 2 for delete and 3 for send.
     */
    public static final int CONTEXT_MENU_DELETE = 1;
    public static final int CONTEXT_MENU_EDIT = 2;
    public static final int CONTEXT_MENU_SEND = 3;
    private Context context;
    private ArrayList<PredefinedCreditor> data;
    /**
     * Full snapshot taken once in the constructor. Items added to the caller's list later are
     * dropped on the next filter or refresh.
     */
    private ArrayList<PredefinedCreditor> arraylist;

    static {
        // Runs once when the class is initialised, ahead of every StringLookup.lookup call in this
        // class.
        StringLookup.load(TemplatesAdapter.class, 630);
    }

    public TemplatesAdapter(Context context, ArrayList<PredefinedCreditor> data) {
        this.context = context;
        this.data = data;

        // The copy is needed because filter clears data in place. Without it, filtered-out items
        // would be gone for good.
        this.arraylist = new ArrayList<PredefinedCreditor>();
        arraylist.addAll(data);
    }

    @Override
    public TemplatesAdapter.TemplatesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.templates_list_card_view, parent, false);
        return new TemplatesAdapter.TemplatesAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(TemplatesAdapterHolder holder) {
        // Drops the click listener of a recycled view. onBindViewHolder sets a fresh one on every
        // bind.
        holder.itemView.setOnClickListener(null);

        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(TemplatesAdapterHolder holder, int position) {
        final PredefinedCreditor predefinedCreditor = data.get(position);

        String fontImageBackground = CSSProperties.IMAGE_BACKGROUND;
        String fontImageBorderColor = CSSProperties.IMAGE_BORDER;

        // The badge colour cycles every four cards by position. Remainders 0, 1 and 3 append three
        // different looked-up suffixes to the base style keys, and remainder 2 keeps the plain
        // keys. Example: position 6 gives 6 % 4 = 2, the plain style. Positions count within the
        // filtered list, so a card's colour can change after a search.
        if (position == 0 || position % 4 == 0) {
            fontImageBackground = CSSProperties.IMAGE_BACKGROUND + StringLookup.lookup(77720);
            fontImageBorderColor = CSSProperties.IMAGE_BORDER + StringLookup.lookup(77720);
        } else {
            switch (position % 4) {
                case 1:
                    fontImageBackground = CSSProperties.IMAGE_BACKGROUND + StringLookup.lookup(77718);
                    fontImageBorderColor = CSSProperties.IMAGE_BORDER + StringLookup.lookup(77718);
                    break;
                case 2:
                    break;
                case 3:
                    fontImageBackground = CSSProperties.IMAGE_BACKGROUND + StringLookup.lookup(77719);
                    fontImageBorderColor = CSSProperties.IMAGE_BORDER + StringLookup.lookup(77719);
                    break;
            }
        }

        holder.fontImage.setImageBackground(fontImageBackground);
        holder.fontImage.setImageBorder(fontImageBorderColor);

        // The tag carries the creditor to onMenuItemClick, which reads it from the item view.
        holder.itemView.setTag(predefinedCreditor);
        holder.tvName.setText(predefinedCreditor.getTemplateName());
        // Initial of the template name. An empty name leaves it blank.
        String name = holder.tvName.getText().toString();
        holder.fontImage.setText(name.isEmpty() ? "" : name.substring(0,1).toUpperCase(), Typeface.BOLD);
        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(77721)));
        // A tap opens the card's context menu, which the holder builds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently shown, which may be filtered.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same default view type.
        return super.getItemViewType(position);
    }

    /**
     * Keeps names that contain the query, ignoring case, by lowercasing both sides in the default
     * locale. An empty query restores every item. Example: the query ma keeps Mama and Pharmacy
     * and drops Rent. The whole list is then redrawn.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        data.clear();

        if (charText.isEmpty()) {
            data.addAll(arraylist);
        } else {
            for (PredefinedCreditor post : arraylist) {
                if (post.getTemplateName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data.add(post);
                }
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Puts back every item from the snapshot, the same result as an empty filter.
     */
    public void refresh() {
        data.clear();
        data.addAll(arraylist);

        notifyDataSetChanged();
    }

    /**
     * Holds one card's views and builds and handles that card's context menu.
     */
    public static class TemplatesAdapterHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        private FontImageLayout fontImage;
        private TextView tvName;
        private ImageView ivOptions;
        private ViewGroup templateListItem;
        private ViewGroup templateListItemLayout;

        public TemplatesAdapterHolder(final View view) {
            super(view);
            fontImage = (FontImageLayout) view.findViewById(R.id.fontImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivOptions = (ImageView) view.findViewById(R.id.ivOptions);
            templateListItem = (ViewGroup) view.findViewById(R.id.templateListItem);
            templateListItemLayout = (ViewGroup) view.findViewById(R.id.templateListItemLayout);

            // In dark mode the card and its inner layout get the card and divider colours.
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                templateListItem.setBackgroundColor(view.getResources().getColor(R.color.cardBackgroundColor));
                templateListItemLayout.setBackgroundColor(view.getResources().getColor(R.color.transaction_item_divider));
            }

            // The holder builds the menu that showContextMenu opens for this card.
            view.setOnCreateContextMenuListener(this);
        }

        /**
         * Adds edit, delete and send with their order set to the CONTEXT_MENU constants, so the
         * menu lists delete first, then edit, then send. Each item reports back to
         * onMenuItemClick.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Add menu items
            menu.add(CONTEXT_MENU_EDIT, 1, CONTEXT_MENU_EDIT, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.EDIT_BENEFICIARY)).setOnMenuItemClickListener(this);
            menu.add(CONTEXT_MENU_DELETE, 2, CONTEXT_MENU_DELETE, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_BENEFICIARY)).setOnMenuItemClickListener(this);
            menu.add(CONTEXT_MENU_SEND, 3, CONTEXT_MENU_SEND, ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.SEND_MONEY_BENEFICIARY)).setOnMenuItemClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Reads the creditor stored as the tag in onBindViewHolder.
            PredefinedCreditor predefinedCreditor = (PredefinedCreditor) itemView.getTag();
            // The event is named by a lookup key and carries the menu item id, not its group.
            ClickOnContextMenuEvent event = new ClickOnContextMenuEvent(StringLookup.lookup(8443), item.getItemId());
            event.setCreditor(predefinedCreditor);
            // Post event to notify parent component of the context menu click
            EventBus.getDefault().post(event);

            // Returning false leaves the click unconsumed, so the usual context-menu item handling
            // still runs after the event is posted.
            return false;
        }
    }
}
