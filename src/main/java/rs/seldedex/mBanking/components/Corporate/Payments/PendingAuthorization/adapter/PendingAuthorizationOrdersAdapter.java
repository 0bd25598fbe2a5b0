/*
 * Turns a list of payment orders into rows of a RecyclerView, one card per order. Each card shows
 * the creditor, the value date reformatted from one pattern to another, the credit account, the
 * order id, a type label, the amount, the currency and a coloured status badge. A "more" icon
 * opens a popup menu whose entries depend on the order's state, and menu choices are passed to an
 * OnOrderAction callback with the order id and, for some actions, the package id. The adapter
 * holds the list it was given, and update replaces that list and redraws every row.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderAction;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Adapter for the order rows. The order list can be swapped later through update, while the
 * callback stays fixed for the adapter's lifetime.
 */
public class PendingAuthorizationOrdersAdapter extends RecyclerView.Adapter<PendingAuthorizationOrdersAdapter.PendingAuthorizationOrderViewHolder> {
    /**
     * Stored as given, not copied. Changes the caller makes to this list reach the screen only
     * after a notify call such as the one in update.
     */
    private List<Order> orders;
    private final OnOrderAction callback;

    public PendingAuthorizationOrdersAdapter(List<Order> orders, OnOrderAction callback) {
        // Rows are bound by position into this list, so it must hold at least getItemCount()
        // entries for every position the RecyclerView asks for.
        this.orders = orders;
        this.callback = callback;
    }

    @NonNull
    @Override
    public PendingAuthorizationOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_pending_authorization_order_item_layout, parent, false);
        return new PendingAuthorizationOrderViewHolder(v, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingAuthorizationOrderViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so the get call stays in range as long as
        // the list is not shrunk without a notify.
        Order order = orders.get(position);
        holder.bind(order);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Replaces the list reference and rebinds all visible rows with notifyDataSetChanged. No
     * diffing is done, so rows are not animated individually.
     */
    public void update(List<Order> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Static, so it keeps no reference to the adapter. It reaches the callback only through its
     * own field.
     */
    static class PendingAuthorizationOrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView date;
        private final TextView creditAccount;
        private final TextView orderId;
        private final TextView orderType;
        private final ImageView more;
        private final TextView amount;
        private final TextView currency;
        private final CardView statusLayout;
        private final TextView status;
        private final OnOrderAction callback;

        /**
         * Child views are looked up once here and reused for every later bind of this holder.
         */
        public PendingAuthorizationOrderViewHolder(@NonNull View itemView, OnOrderAction callback) {
            super(itemView);
            name = itemView.findViewById(R.id.nameValue);
            date = itemView.findViewById(R.id.dateValue);
            creditAccount = itemView.findViewById(R.id.creditAccountValue);
            orderId = itemView.findViewById(R.id.orderIdValue);
            orderType = itemView.findViewById(R.id.orderTypeValue);
            more = itemView.findViewById(R.id.more);
            amount = itemView.findViewById(R.id.amount);
            currency = itemView.findViewById(R.id.currency);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            status = itemView.findViewById(R.id.status);
            this.callback = callback;
        }

        /**
         * Fills every view from one order. A recycled holder may still show an earlier order, so
         * any view that a branch below leaves unset keeps its previous content.
         */
        public void bind(Order order) {
            name.setText(order.getCreditorName());
            // Both formats use Locale.US. The value date is parsed with the first pattern and
            // printed with the second.
            SimpleDateFormat oldSdf = new SimpleDateFormat(StringLookup.lookup(65262), Locale.US);
            SimpleDateFormat newSdf = new SimpleDateFormat(StringLookup.lookup(65263), Locale.US);
            try {
                // If parsing throws a ParseException, the stack trace is printed and the date view
                // keeps whatever text it already had.
                Date parsedDate = oldSdf.parse(order.getValueDate());
                if (parsedDate != null) {
                    date.setText(newSdf.format(parsedDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            creditAccount.setText(order.getCreditAccount());
            // The id is converted to a String so that setText displays its digits.
            orderId.setText(String.valueOf(order.getOrderId()));
            // The type label comes from ResourceManager with a key built by prepending a fixed
            // looked-up prefix to the order type, so each type resolves to its own text entry.
            orderType.setText(ResourceManager.getString(StringLookup.lookup(65265), new StringBuilder(StringLookup.lookup(65264)).append(order.getOrderType()).toString()));
            // The listener is set again on every bind and captures this order, so a recycled row
            // always acts on the order it currently shows.
            more.setOnClickListener(v -> {
                // A fresh popup is built on each tap and anchored to the tapped icon, so menu
                // items never pile up across taps.
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                // The state strings are looked up at runtime, so they are matched by hash and then by value
                String menuState = order.getState();
                // -1 marks a state that matched none of the four strings. For such a state the
                // menu gets no items.
                int menuStateIndex = -1;
                // getState() must not be null here, because hashCode() is called on it directly.
                switch (menuState.hashCode()) {
                    case 64609:
                        if (menuState.equals(StringLookup.lookup(65257))) {
                            menuStateIndex = 0;
                        }
                        break;
                    case 79366:
                        if (menuState.equals(StringLookup.lookup(65256))) {
                            menuStateIndex = 1;
                        }
                        break;
                    case 80965:
                        if (menuState.equals(StringLookup.lookup(65255))) {
                            menuStateIndex = 2;
                        }
                        break;
                    case 82265:
                        if (menuState.equals(StringLookup.lookup(65254))) {
                            menuStateIndex = 3;
                        }
                        break;
                    default:
                        break;
                }
                // The menu contents depend on the state: indexes 0, 1 and 3 get one entry, and
                // index 2 gets two entries.
                switch (menuStateIndex) {
                    case 0:
                    case 1:
                    case 3:
                        popup.getMenu().add(ResourceManager.getString(StringLookup.lookup(65258), StringLookup.lookup(65261)));
                        // The clicked title is compared with a string fetched from
                        // ResourceManager. Only a match triggers onDebitAdvice for this order.
                        popup.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getTitle().equals(ResourceManager.getString(StringLookup.lookup(65248), StringLookup.lookup(65249)))) {
                                callback.onDebitAdvice(order.getOrderId());
                            }
                            // Returning false reports the click as not consumed by this listener.
                            return false;
                        });
                        break;
                    case 2:
                        popup.getMenu().add(ResourceManager.getString(StringLookup.lookup(65258), StringLookup.lookup(65259)));
                        popup.getMenu().add(ResourceManager.getString(StringLookup.lookup(65258), StringLookup.lookup(65260)));
                        // The titles are checked in order. Delete and remove pass both the order
                        // id and the package id, and debit advice passes only the order id.
                        popup.setOnMenuItemClickListener(menuItem -> {
                            if (menuItem.getTitle().equals(ResourceManager.getString(StringLookup.lookup(65251), StringLookup.lookup(65250)))) {
                                callback.onDelete(order.getOrderId(), order.getOrderPackageId());
                            } else if (menuItem.getTitle().equals(ResourceManager.getString(StringLookup.lookup(65251), StringLookup.lookup(65252)))) {
                                callback.onRemove(order.getOrderId(), order.getOrderPackageId());
                            } else if (menuItem.getTitle().equals(ResourceManager.getString(StringLookup.lookup(65251), StringLookup.lookup(65253)))) {
                                callback.onDebitAdvice(order.getOrderId());
                            }
                            return false;
                        });
                        break;
                    default:
                        break;
                }
                // Shown for every state, including the unmatched case where the menu is empty.
                popup.show();
            });
            // The amount is formatted by Helper using the row's context.
            amount.setText(Helper.formatPriceWithDecimal(order.getAmount(), itemView.getContext()));
            currency.setText(order.getCurrencyCode());
            // The state is matched a second time for the badge, using the same four hash buckets
            // but separate lookup strings.
            String state = order.getState();
            int stateIndex = -1;
            switch (state.hashCode()) {
                case 64609:
                    if (state.equals(StringLookup.lookup(65269))) {
                        stateIndex = 0;
                    }
                    break;
                case 79366:
                    if (state.equals(StringLookup.lookup(65268))) {
                        stateIndex = 1;
                    }
                    break;
                case 80965:
                    if (state.equals(StringLookup.lookup(65267))) {
                        stateIndex = 2;
                    }
                    break;
                case 82265:
                    if (state.equals(StringLookup.lookup(65266))) {
                        stateIndex = 3;
                    }
                    break;
                default:
                    break;
            }
            // Indexes 0 and 3 share one colour, 1 and 2 have their own, and all of them use the
            // same text style. An unmatched state leaves the colour and style from the previous
            // bind.
            switch (stateIndex) {
                case 0:
                case 3:
                    // Color.parseColor throws IllegalArgumentException if the looked-up string is
                    // not a colour it recognises.
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(65273)));
                    ResourceManager.setStyle(status, StringLookup.lookup(65270));
                    break;
                case 1:
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(65272)));
                    ResourceManager.setStyle(status, StringLookup.lookup(65270));
                    break;
                case 2:
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(65271)));
                    ResourceManager.setStyle(status, StringLookup.lookup(65270));
                    break;
                default:
                    break;
            }
            // The status text is set for every state, including unmatched ones. Its key is built
            // by prepending a fixed prefix to the raw state.
            status.setText(ResourceManager.getString(StringLookup.lookup(65265), new StringBuilder(StringLookup.lookup(65274)).append(order.getState()).toString()));
        }
    }
}
