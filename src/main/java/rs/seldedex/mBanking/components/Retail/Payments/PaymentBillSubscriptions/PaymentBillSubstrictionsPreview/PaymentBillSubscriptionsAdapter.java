/*
 * Binds a list of bill payment subscriptions to RecyclerView rows. Each row shows the utility
 * name, subscriber name and reference, a reference caption chosen by utility ID, and an icon found
 * by ID or name. Tapping the more area hands the subscription to the ISetAccountsOnDetails
 * callback. The options icon opens a two-item context menu, and the chosen item is posted on the
 * default EventBus as a ClickOnContextPaymentSubEvent with the action id, the row position as text
 * and the subscription. The holder stores that position and subscription when the icon is tapped,
 * so the menu handler can report them.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview;

import android.content.Context;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FontImageLayout;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ClickOnContextPaymentSubEvent;
import rs.seldedex.mBanking.interfaces.ISetAccountsOnDetails;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsAdapter extends RecyclerView.Adapter< PaymentBillSubscriptionsAdapter.PaymentBillSubscriptionsAdapterHolder> {

    private Context context;
    /**
     * Rows are read from this list by index. The constructor keeps the caller's list object rather
     * than a copy, so getItemCount follows its size.
     */
    private ArrayList<PaymentBillSubscription> data;

    // must run before the string table is used below
    static {
        StringLookup.registerClass(PaymentBillSubscriptionsAdapter.class, 1703);
    }

    /**
     * Labels for the two context menu items in menu order: index 0 for the item with id 1, index 1
     * for the item with id 2. They are resolved once at class load, after the static block has
     * run.
     */
    public static final String DIALOG_ITEM[] = {ResourceManager.getString(StringLookup.lookup(84647), StringLookup.lookup(84646)),
            ResourceManager.getString(StringLookup.lookup(84647), StringLookup.lookup(84648))};
    /**
     * Menu item ids. The holder adds its items with the literal values 1 and 2, and the fragment's
     * event handler switches on the same values.
     */
    public static final int CONTEXT_MENU_EDIT = 1;
    public static final int CONTEXT_MENU_REMOVE = 2;
    /**
     * Receives the subscription when a row's more area is tapped; the fragment passes itself here.
     */
    ISetAccountsOnDetails setAccountsOnDetails;

    public PaymentBillSubscriptionsAdapter(Context context, ArrayList<PaymentBillSubscription> data,ISetAccountsOnDetails setAccountsOnDetails) {
        this.context = context;
        this.data = data;
        this.setAccountsOnDetails = setAccountsOnDetails;
    }

    @Override
    public PaymentBillSubscriptionsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_sub_list, parent, false);
        return new PaymentBillSubscriptionsAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(PaymentBillSubscriptionsAdapterHolder holder) {
        // Clears the row click listener so a recycled holder keeps none from its previous binding.
        // The options and more listeners are replaced on the next bind anyway.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }


    @Override
    public void onBindViewHolder(final PaymentBillSubscriptionsAdapterHolder holder, final int position) {
        // Text fields are set only for non-null values, so a null leaves whatever text the view
        // already had.
        final PaymentBillSubscription paymentBillSubscription = data.get(position);
        if(paymentBillSubscription.getUtilityName() != null){
            holder.tvName.setText(paymentBillSubscription.getUtilityName());
        }

        if(paymentBillSubscription.getUtilitySubscriberName() != null){
            holder.tvSubscriberName.setText(Html.fromHtml(paymentBillSubscription.getUtilitySubscriberName()));
        }

        if(paymentBillSubscription.getUtilitySubscriberReference() != null){
            holder.tvSubscriberReference.setText(paymentBillSubscription.getUtilitySubscriberReference());
        }

        // Picks the reference caption by utility ID. Three IDs share one resource key and three
        // others each get their own, all with the same suffix appended. An ID matching none leaves
        // the caption unchanged. getUtilityId must be non-null because equals is called on it.
        if (paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84649)) || paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84652)) || paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84653))){
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.lookup(84651), StringLookup.lookup(84660)) + StringLookup.lookup(84650));
        }else if (paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84654))){
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.lookup(84651), StringLookup.lookup(84655)) + StringLookup.lookup(84650));
        }
        else if (paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84656))){
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.lookup(84651), StringLookup.lookup(84657)) + StringLookup.lookup(84650));
        }
        else if (paymentBillSubscription.getUtilityId().equals(StringLookup.lookup(84658))){
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.lookup(84651), StringLookup.lookup(84659)) + StringLookup.lookup(84650));
        }

        // For one particular utility name, only the image named by utility ID plus the suffix is
        // tried. For any other name, that image is tried first, then one named from the
        // lower-cased name with one substring replaced. If no image exists the icon is left as is.
        // getUtilityName must be non-null here.
        if (data.get(position) != null && paymentBillSubscription.getUtilityName().equals(StringLookup.lookup(84662))) {
            if (ResourceManager.imageExists(paymentBillSubscription.getUtilityId() + StringLookup.lookup(84661)))
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityId() + StringLookup.lookup(84661)));
        }else{
            if (ResourceManager.imageExists(paymentBillSubscription.getUtilityId() + StringLookup.lookup(84661)))
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityId() + StringLookup.lookup(84661)));
            else if (ResourceManager.imageExists(paymentBillSubscription.getUtilityName().toLowerCase().replace(StringLookup.lookup(84663), StringLookup.lookup(84664)) + StringLookup.lookup(84661)))
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityName().toLowerCase().replace(StringLookup.lookup(84663), StringLookup.lookup(84664)) + StringLookup.lookup(84661)));
        }

        // Tags the row view with its subscription so code holding only the view can reach the
        // item.
        holder.itemView.setTag(data.get(position));

        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(84665)));
        // Showing the menu from the icon builds it through the icon's parent views, where
        // itemView's listener adds the two items.
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position and item are stored on the holder before the menu opens, because
                // onMenuItemClick reads them from these fields. The position travels as text and
                // the fragment parses it back into an index.
                holder.pos = String.valueOf(position);
                holder.paymentBillSubscription = data.get(position);
                view.showContextMenu();
            }
        });

        holder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands this row's subscription to the callback, which the fragment uses to open
                // the details page.
                setAccountsOnDetails.onSetAccountsOnDetails(paymentBillSubscription);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Row holder that also builds the row's context menu and listens for its item clicks. pos and
     * paymentBillSubscription are filled only by the adapter's options click and read when a menu
     * item is chosen.
     */
    public static class PaymentBillSubscriptionsAdapterHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

        private TextView tvName, tvSubscriberName,tvSubscriberReference, tvSubscriberReferenceTitle;
        private FontImageLayout fontImage;
        private ImageView ivOptions;
        PaymentBillSubscription paymentBillSubscription;
        String pos;
        private ViewGroup rootView,billSubListLayout;
        private RelativeLayout rlMore;

        public PaymentBillSubscriptionsAdapterHolder(View itemView) {
            super(itemView);
            rlMore = (RelativeLayout) itemView.findViewById(R.id.rlMore);
            fontImage = (FontImageLayout) itemView.findViewById(R.id.fontImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSubscriberName = (TextView) itemView.findViewById(R.id.tvSubscriberName);
            tvSubscriberReference = (TextView) itemView.findViewById(R.id.tvSubscriberReference);
            tvSubscriberReferenceTitle = (TextView) itemView.findViewById(R.id.tvSubscriberReferenceTitle);
            ivOptions = (ImageView) itemView.findViewById(R.id.ivOptions);
            billSubListLayout = (ViewGroup) itemView.findViewById(R.id.billSubListLayout);
            rootView =(ViewGroup) itemView.findViewById(R.id.rootView);

            // In dark mode the list layout and root get card background colors; otherwise the
            // layout's own colors stay.
            if(SystemThemeUtil.isDarkMode(itemView.getContext())){
                billSubListLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
                rootView.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColorLight));
            }

            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The chosen item id becomes the event action, sent with the stored position and
            // subscription. The fragment maps 1 to edit and 2 to unsubscribe. Returning false does
            // not consume the click, so the menu's normal item handling still runs.
            ClickOnContextPaymentSubEvent event = new ClickOnContextPaymentSubEvent(StringLookup.lookup(60012), item.getItemId(), pos, paymentBillSubscription);
            EventBus.getDefault().post(event);
            return false;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Item ids 1 and 2 match CONTEXT_MENU_EDIT and CONTEXT_MENU_REMOVE, and both items
            // route clicks back to this holder.
            menu.add(Menu.NONE, 1, Menu.NONE, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
            menu.add(Menu.NONE, 2, Menu.NONE, DIALOG_ITEM[1]).setOnMenuItemClickListener(this);
        }
    }
}
