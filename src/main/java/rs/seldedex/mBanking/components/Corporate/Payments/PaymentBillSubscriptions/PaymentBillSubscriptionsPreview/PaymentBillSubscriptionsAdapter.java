/*
 * Binds a list of PaymentBillSubscription items to RecyclerView rows. Each row shows the utility
 * name, the subscriber name parsed as HTML, the subscriber reference with a title chosen by
 * utility ID, and an icon found by file name. Each row's options icon opens a context menu.
 * Picking edit or remove posts a ClickOnContextPaymentSubEvent on the default EventBus, carrying
 * the row position as a string and the subscription. Tapping the row's more area hands the
 * subscription to the ISetAccountsOnDetails callback. The options click must run before the menu
 * is built, because it stores on the holder the position and item that the menu handler later
 * sends.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsPreview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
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

public class PaymentBillSubscriptionsAdapter extends RecyclerView.Adapter<PaymentBillSubscriptionsAdapter.PaymentBillSubscriptionsAdapterHolder> {

    /**
     * Item IDs for the row context menu. The holder adds its items with the literal IDs 1 and 2,
     * and the listening fragment switches on the same values, so all three must stay in step.
     */
    public static final int CONTEXT_MENU_EDIT = 1;
    public static final int CONTEXT_MENU_REMOVE = 2;

    /**
     * Menu labels, with index 0 for edit and 1 for remove, resolved once through ResourceManager
     * when the class loads.
     */
    public static final String DIALOG_ITEM[];

    static {
        // StringLookup must be initialised for this class before any StringLookup.get call,
        // including those that fill DIALOG_ITEM just below.
        StringLookup.init(PaymentBillSubscriptionsAdapter.class, 464);
        DIALOG_ITEM = new String[]{
                ResourceManager.getString(StringLookup.get(4478), StringLookup.get(4477)), ResourceManager.getString(StringLookup.get(4478), StringLookup.get(4479))};
    }

    private Context context;
    /**
     * Receives the subscription when a row's more area is tapped; it is set only in the
     * constructor.
     */
    ISetAccountsOnDetails setAccountsOnDetails;
    /**
     * Held by reference, not copied; getItemCount and every bind read this list directly.
     */
    private ArrayList<PaymentBillSubscription> data;

    public PaymentBillSubscriptionsAdapter(Context context, ArrayList<PaymentBillSubscription> data, ISetAccountsOnDetails setAccountsOnDetails) {
        this.context = context;
        this.data = data;
        this.setAccountsOnDetails = setAccountsOnDetails;

    }

    @Override
    public PaymentBillSubscriptionsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_sub_list, parent, false);
        PaymentBillSubscriptionsAdapterHolder paymentSubscriberAdapterHolder = new PaymentBillSubscriptionsAdapterHolder(v);
        return paymentSubscriberAdapterHolder;
    }

    @Override
    public void onViewRecycled(PaymentBillSubscriptionsAdapterHolder holder) {
        // Clearing the listener drops its closure over the old position and item, so a recycled
        // holder cannot act on them before it is bound again.
        holder.ivOptions.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final PaymentBillSubscriptionsAdapterHolder holder, final int position) {
        // Fetched once per bind. The more-area listener below captures this reference, while the
        // options listener reads data again at click time.
        final PaymentBillSubscription paymentBillSubscription = data.get(position);

        /*
          utility name
         */
        if (paymentBillSubscription.getUtilityName() != null) {
            holder.tvName.setText(paymentBillSubscription.getUtilityName());
        }

        /*
          Subscriber data
         */
        if (paymentBillSubscription.getUtilitySubscriberName() != null) {
            // Rendered as HTML, so markup in the subscriber name becomes styling rather than
            // literal text.
            holder.tvSubscriberName.setText(Html.fromHtml(paymentBillSubscription.getUtilitySubscriberName()));
        }
        if (paymentBillSubscription.getUtilitySubscriberReference() != null) {
            holder.tvSubscriberReference.setText(paymentBillSubscription.getUtilitySubscriberReference());
        }

        // The reference title is picked by matching the utility ID against four lookup values, and
        // the first two share one label. Every branch appends the same suffix, and an ID that
        // matches none of them leaves the title unchanged.
        if (paymentBillSubscription.getUtilityId().equals(StringLookup.get(4480))
                || paymentBillSubscription.getUtilityId().equals(StringLookup.get(4483))) {
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.get(4482), StringLookup.get(4490)) + StringLookup.get(4481));
        } else if (paymentBillSubscription.getUtilityId().equals(StringLookup.get(4484))) {
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.get(4482), StringLookup.get(4485)) + StringLookup.get(4481));
        } else  if (paymentBillSubscription.getUtilityId().equals(StringLookup.get(4486))) {
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.get(4482), StringLookup.get(4487)) + StringLookup.get(4481));
        } else  if (paymentBillSubscription.getUtilityId().equals(StringLookup.get(4488))) {
            holder.tvSubscriberReferenceTitle.setText(ResourceManager.getString(StringLookup.get(4482), StringLookup.get(4489)) + StringLookup.get(4481));
        }

        /*
          FontImage
         */
        if (data.get(position) != null) {
            // For the one utility name matched here, only the ID-based file name is tried. For any
            // other name, the ID-based file is tried first. If it is missing, a file built from
            // the lowercased name with one substring replaced is tried, so a name 'ABC' becomes
            // 'abc' after replacement, plus the same suffix. If no file exists, the icon is left
            // as it was.
            if (paymentBillSubscription.getUtilityName().equals(StringLookup.get(4492))) {
                String fileName = paymentBillSubscription.getUtilityId() + StringLookup.get(4491);
                if (ResourceManager.imageExists(fileName))
                    holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityId() + StringLookup.get(4491)));
            } else {
                String fileName = paymentBillSubscription.getUtilityId() + StringLookup.get(4491);
                if (ResourceManager.imageExists(fileName)) {
                    holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityId() + StringLookup.get(4491)));
                } else {
                    fileName = paymentBillSubscription.getUtilityName().toLowerCase().replace(StringLookup.get(4493), StringLookup.get(4494)) + StringLookup.get(4491);
                    if (ResourceManager.imageExists(fileName)) {
                        holder.fontImage.setImageDrawable(ResourceManager.loadImage(paymentBillSubscription.getUtilityName().toLowerCase().replace(StringLookup.get(4493), StringLookup.get(4494)) + StringLookup.get(4491)));
                    }
                }
            }
        }
        // The item is stored as the row's tag, so code holding only the view can reach it.
        holder.itemView.setTag(data.get(position));
        final String moreIcon = StringLookup.get(4495);
        Drawable draw = ResourceManager.loadImage(moreIcon);
        // In dark mode the options drawable is tinted white; SRC_ATOP keeps its alpha shape and
        // replaces its colour.
        if (SystemThemeUtil.isDarkMode(this.context))
            draw.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        holder.ivOptions.setImageDrawable(draw);
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored on the holder before showContextMenu, because onMenuItemClick reads the
                // position and item from the holder, not from the adapter.
                holder.pos = String.valueOf(position);
                holder.paymentBillSubscription = data.get(position);
                v.showContextMenu();
            }
        });
        holder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item captured at bind time. In PaymentBillSubscriptionsComponent this
                // opens the details page.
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
        // Only one row type is used; the default implementation returns 0 for every position.
        return super.getItemViewType(position);
    }

    /**
     * Acts as its own context-menu creator and menu-item listener, so a menu pick carries the pos
     * and paymentBillSubscription last set by the options click.
     */
    public static class PaymentBillSubscriptionsAdapterHolder extends RecyclerView.ViewHolder
            implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

        /**
         * Kept as a string because the posted event takes a string ID; the receiving fragment
         * parses it back with Integer.parseInt.
         */
        String pos;
        PaymentBillSubscription paymentBillSubscription;

        private FontImageLayout fontImage; // font icon
        private TextView tvName;
        private TextView tvSubscriberName;
        private TextView tvSubscriberReference;
        private TextView tvSubscriberReferenceTitle;
        private ImageView ivOptions;
        private RelativeLayout rlMore;
        private ViewGroup billSubListLayout, rootView;

        public PaymentBillSubscriptionsAdapterHolder(View view) {
            super(view);
            this.fontImage = (FontImageLayout) view.findViewById(R.id.fontImage);
            this.tvName = (TextView) view.findViewById(R.id.tvName);
            this.tvSubscriberName = (TextView) view.findViewById(R.id.tvSubscriberName);
            this.tvSubscriberReference = (TextView) view.findViewById(R.id.tvSubscriberReference);
            this.tvSubscriberReferenceTitle = (TextView) view.findViewById(R.id.tvSubscriberReferenceTitle);
            this.ivOptions = (ImageView) view.findViewById(R.id.ivOptions);
            this.rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
            this.billSubListLayout = (ViewGroup)view.findViewById(R.id.billSubListLayout);
            this.rootView = (ViewGroup)view.findViewById(R.id.rootView);
            // Dark-mode backgrounds are applied once, at creation, because holders are reused
            // across binds rather than rebuilt.
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                this.billSubListLayout.setBackgroundColor(view.getResources().getColor(R.color.cardBackgroundColor));
                this.rootView.setBackgroundColor(view.getResources().getColor(R.color.cardBackgroundColorLight));
            }
            // A context menu built for the row view, or for a child of it such as the options
            // icon, is filled by this listener.
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int action = item.getItemId();
            // The event carries a fixed lookup tag, the menu item ID (1 for edit, 2 for remove),
            // the stored position string and the stored item.
            ClickOnContextPaymentSubEvent contextEvent = new ClickOnContextPaymentSubEvent(StringLookup.get(49758), action, pos, paymentBillSubscription);
            EventBus.getDefault().post(contextEvent);
            // Returning false leaves the click unconsumed, so Android's other context-item
            // handlers may still run after the event is posted.
            return false;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // item id 1 = edit, 2 = remove
            menu.add(0, 1, 0, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
            // DIALOG_ITEM[1] is paired with ID 2, which is the remove case in the fragment's
            // switch.
            menu.add(0, 2, 0, DIALOG_ITEM[1]).setOnMenuItemClickListener(this);
        }


    }

}
