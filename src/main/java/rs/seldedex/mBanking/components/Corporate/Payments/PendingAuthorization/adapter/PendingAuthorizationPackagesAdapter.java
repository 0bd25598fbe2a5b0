/*
 * Shows authorization packages as expandable cards, each with a name, signature count,
 * last-modified date, order count and a coloured status badge. Whether each card is expanded is
 * kept in a Boolean list that parallels the package list. The adapter creates that list and shares
 * it with every holder, so the state belongs to the position rather than to the recycled view.
 * Each bind first records the row's position, then restores its expanded or collapsed look, and
 * then wires the signatures, orders, delete and authorize taps to an OnAction callback with the
 * package id and version.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.PendingAuthorization;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnAction;

import StringLookup.StringLookup;

/**
 * Adapter for the package cards. It has no update method, so the package list and the expand flags
 * are sized together only once, in the constructor.
 */
public class PendingAuthorizationPackagesAdapter extends RecyclerView.Adapter<PendingAuthorizationPackagesAdapter.PendingAuthorizationPackageViewHolder> {
    /**
     * Must keep the size it had at construction, because expandedList is filled once to that size
     * and is read and written by adapter position.
     */
    private final List<PendingAuthorization> pendingAuthorizations;
    private final OnAction callback;
    /**
     * One flag per package, indexed by adapter position. All flags start false, so every card
     * starts collapsed.
     */
    private final List<Boolean> expandedList;

    public PendingAuthorizationPackagesAdapter(List<PendingAuthorization> pendingAuthorizations, OnAction callback) {
        this.pendingAuthorizations = pendingAuthorizations;
        this.callback = callback;
        this.expandedList = new ArrayList<>();

        // For example, three packages give the list [false, false, false].
        for (int i = 0; i < pendingAuthorizations.size(); i++) {
            this.expandedList.add(false);
        }
    }

    @NonNull
    @Override
    public PendingAuthorizationPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_pending_authorization_package_item_layout, parent, false);
        // Every holder receives the same list instance, so a toggle in one holder writes straight
        // into the adapter's flags.
        return new PendingAuthorizationPackageViewHolder(v, expandedList);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingAuthorizationPackageViewHolder holder, int position) {
        PendingAuthorization pendingAuthorization = pendingAuthorizations.get(position);
        // The position is passed in so the holder knows which expand flag belongs to the package
        // it is showing.
        holder.bind(pendingAuthorization, callback, position);
    }

    @Override
    public int getItemCount() {
        return pendingAuthorizations.size();
    }

    static class PendingAuthorizationPackageViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView name;
        private final TextView signatureCount;
        private final TextView date;
        private final TextView orderNumber;
        private final CardView statusLayout;
        private final TextView status;
        private final ConstraintLayout hiddenLayout;
        private final TextView signature;
        private final ConstraintLayout signatureListLayout;
        private final ConstraintLayout paymentOrderLayout;
        private final Button deleteButton;
        private final Button authorizeButton;
        private final ConstraintLayout expandCollapseLayout;
        private final ImageView arrow;
        /**
         * Shared with the adapter and with every other holder. This holder only ever touches the
         * entry at its current index.
         */
        private final List<Boolean> expandedList;
        /**
         * Stays -1 until the first bind, so updateDetailsViewState must not run before bind has
         * set a real position.
         */
        private int index = -1;

        public PendingAuthorizationPackageViewHolder(@NonNull View itemView, List<Boolean> expandedList) {
            super(itemView);
            this.expandedList = expandedList;
            cardView = itemView.findViewById(R.id.cardView);
            name = itemView.findViewById(R.id.name);
            signatureCount = itemView.findViewById(R.id.signatureCount);
            date = itemView.findViewById(R.id.date);
            orderNumber = itemView.findViewById(R.id.orderNumber);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            status = itemView.findViewById(R.id.status);
            hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
            signature = itemView.findViewById(R.id.signatureListValue);
            signatureListLayout = itemView.findViewById(R.id.signatureListLayout);
            paymentOrderLayout = itemView.findViewById(R.id.paymentOrderLayout);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            authorizeButton = itemView.findViewById(R.id.authorizeButton);
            expandCollapseLayout = itemView.findViewById(R.id.expandCollapseLayout);
            arrow = itemView.findViewById(R.id.arrow);
            // Rows start with the down arrow. Each bind and the expand toggle switch it.
            arrow.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_arrow_down_default));
        }

        /**
         * index is set first because updateDetailsViewState reads expandedList at that index. This
         * restores the right expanded or collapsed look when a holder is recycled for another
         * position.
         */
        public void bind(PendingAuthorization pendingAuthorization, OnAction callback, int index) {
            this.index = index;
            updateDetailsViewState();
            name.setText(pendingAuthorization.getPackageName());
            // A count of exactly 1 uses one template and any other count, such as 0 or 3, uses the
            // other. Either template is filled with the count through String.format.
            signatureCount.setText(pendingAuthorization.getSignatureCount() == 1 ? String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44487)), pendingAuthorization.getSignatureCount()) : String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44488)), pendingAuthorization.getSignatureCount()));
            // Both formats use Locale.US. The last modification is parsed with the first pattern
            // and the reformatted date is inserted into a text template.
            SimpleDateFormat oldSdf = new SimpleDateFormat(StringLookup.lookup(44490), Locale.US);
            SimpleDateFormat newSdf = new SimpleDateFormat(StringLookup.lookup(44491), Locale.US);
            try {
                Date parsedDate = oldSdf.parse(pendingAuthorization.getLastModification());
                if (parsedDate != null) {
                    date.setText(String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44492)), newSdf.format(parsedDate)));
                }
            } catch (ParseException e) {
                // On a ParseException the stack trace is printed and the date view keeps its
                // previous text.
                e.printStackTrace();
            }
            orderNumber.setText(String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44493)), pendingAuthorization.getOrderCount()));

            // The state strings are looked up at runtime, so they are matched by hash and then by value
            String state = pendingAuthorization.getState();
            // -1 marks a state outside the three matched strings. getState() must be non-null,
            // because hashCode() is called on it.
            int stateIndex = -1;
            switch (state.hashCode()) {
                case 79489:
                    if (state.equals(StringLookup.lookup(44496))) {
                        stateIndex = 0;
                    }
                    break;
                case 80965:
                    if (state.equals(StringLookup.lookup(44495))) {
                        stateIndex = 1;
                    }
                    break;
                case 82265:
                    if (state.equals(StringLookup.lookup(44494))) {
                        stateIndex = 2;
                    }
                    break;
                default:
                    break;
            }
            // Each matched state gets its own badge colour and all use the same style. For -1, the
            // colour and style from the previous bind stay in place.
            switch (stateIndex) {
                case 0:
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(44500)));
                    ResourceManager.setStyle(status, StringLookup.lookup(44497));
                    break;
                case 1:
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(44499)));
                    ResourceManager.setStyle(status, StringLookup.lookup(44497));
                    break;
                case 2:
                    statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(44498)));
                    ResourceManager.setStyle(status, StringLookup.lookup(44497));
                    break;
                default:
                    break;
            }
            // The status label key is built by prepending a fixed prefix to the raw state.
            status.setText(ResourceManager.getString(StringLookup.lookup(44489), new StringBuilder(StringLookup.lookup(44501)).append(pendingAuthorization.getState()).toString()));
            // The expanded section repeats the same singular or plural signature text as the
            // header.
            signature.setText(pendingAuthorization.getSignatureCount() == 1 ? String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44487)), pendingAuthorization.getSignatureCount()) : String.format(ResourceManager.getString(StringLookup.lookup(44489), StringLookup.lookup(44488)), pendingAuthorization.getSignatureCount()));
            // These listeners are replaced on every bind and capture this package, so a recycled
            // card reports the package it currently shows.
            signatureListLayout.setOnClickListener(view -> callback.onSignatures(pendingAuthorization.getOrderPackageId(), pendingAuthorization.getPackageVersion(), pendingAuthorization.getPackageName(), pendingAuthorization.getState()));
            paymentOrderLayout.setOnClickListener(view -> callback.onOrders(pendingAuthorization.getOrderPackageId(), pendingAuthorization.getPackageVersion(), pendingAuthorization.getPackageName()));
            deleteButton.setOnClickListener(view -> callback.onDelete(pendingAuthorization.getOrderPackageId(), pendingAuthorization.getPackageVersion()));
            authorizeButton.setOnClickListener(view -> {
                // A tap reaches onAuthorize only when the state differs from one looked-up value.
                // In that state the tap does nothing.
                if (!pendingAuthorization.getState().equals(StringLookup.lookup(44486))) {
                    callback.onAuthorize(pendingAuthorization.getOrderPackageId(), pendingAuthorization.getPackageVersion());
                }
            });
            expandCollapseLayout.setOnClickListener(v -> {
                // The flag is read through the index field when the click happens, so after a
                // rebind it flips the flag for the row's current position.
                expandedList.set(this.index, !expandedList.get(this.index));
                // beginDelayedTransition must come before the visibility change so the card's
                // starting layout is captured and the expand or collapse is animated.
                TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                updateDetailsViewState();
            });
        }

        /**
         * A true flag shows the details and a false flag hides them. Both paths also set the arrow
         * icon.
         */
        private void updateDetailsViewState() {
            if (expandedList.get(this.index)) {
                expandDetailsView();
            } else {
                collapseDetailsView();
            }
        }

        /**
         * Points the arrow up and makes the hidden section visible.
         */
        private void expandDetailsView() {
            arrow.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_arrow_up_default));
            hiddenLayout.setVisibility(View.VISIBLE);
        }

        private void collapseDetailsView() {
            arrow.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_arrow_down_default));
            // GONE, not INVISIBLE, so the collapsed card takes no space for the hidden section.
            hiddenLayout.setVisibility(View.GONE);
        }
    }
}
