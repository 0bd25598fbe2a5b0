/*
 * Shows SWIFT payments as rows in a RecyclerView. update swaps in a whole new list and redraws
 * every row. Each bound row shows the IBAN, the reformatted value date, the amount and the
 * currency, and it shrinks the IBAN text as the string grows. Tapping a row's details view posts a
 * sticky SWIFTDetailsEvent that carries the row's payment reference, and any EventBus subscriber
 * can pick it up.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event.SWIFTDetailsEvent;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class SWIFTAdapter extends RecyclerView.Adapter<SWIFTAdapter.SwiftViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until update is called.
     */
    private List<SwiftList> swiftList = new ArrayList<>();

    public SWIFTAdapter() {

    }

    @Override
    public SwiftViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_swift_item_layout, parent, false);

        Drawable swiftDownVector = ResourceManager.loadImage(StringLookup.lookup(15064));
        if(SystemThemeUtil.isDarkMode(itemView.getContext())){
            swiftDownVector.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return new SwiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SwiftViewHolder holder, int position) {
        // The reference is passed separately so the click listener can capture it as a final
        // string.
        holder.bind(swiftList.get(position), swiftList.get(position).getPaymentReference());
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear on the next bind;
     * notifyDataSetChanged redraws all rows because no diff is computed.
     */
    public void update(List<SwiftList> swiftListn) {
        this.swiftList = swiftListn;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return swiftList.size();
    }

    class SwiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView swiftPictureImageView;
        private TextView swiftNameTextView;
        private TextView swiftDateTextView;
        private TextView swiftAmountTextView;
        private TextView swiftCurrencyTextView;
        private TextView swiftDetailsTextView;

        public SwiftViewHolder(View view) {
            super(view);

            swiftPictureImageView = view.findViewById(R.id.swift_picture_imageView);
            swiftNameTextView = view.findViewById(R.id.swift_name_textView);
            swiftDateTextView = view.findViewById(R.id.swift_date_textView);
            swiftAmountTextView = view.findViewById(R.id.swift_amount_textView);
            swiftCurrencyTextView = view.findViewById(R.id.swift_currency_textView);
            swiftDetailsTextView = view.findViewById(R.id.swift_details_textView);
        }

        public void bind(SwiftList swiftList, final String paymentRef) {
            // Every row gets the same looked-up icon, whatever the payment.
            swiftPictureImageView.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(89325)));

            swiftNameTextView.setText(swiftList.getiBanAccountNumber());
            swiftDateTextView.setText(formatDate(swiftList.getValueDate()));
            swiftAmountTextView.setText(String.valueOf(swiftList.getAmount()));
            swiftCurrencyTextView.setText(swiftList.getCurrencyCode());

            // getiBanAccountNumber must be non-null; for example, a 30-character IBAN gets 12sp, a
            // 20-character one gets 14sp, and exactly 15 characters gets 16sp, since the tests are
            // strict greater-than.
            if (swiftList.getiBanAccountNumber().length() > 25) {
                swiftNameTextView.setTextSize(12F);
            } else if (swiftList.getiBanAccountNumber().length() > 15) {
                swiftNameTextView.setTextSize(14F);
            } else {
                swiftNameTextView.setTextSize(16F);
            }

            // Each bind replaces the listener, so a recycled row always posts the reference of the
            // payment it shows now.
            swiftDetailsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the event is sticky, a subscriber that registers after this post
                    // still receives the latest one.
                    EventBus.getDefault().postSticky(new SWIFTDetailsEvent(paymentRef));
                }
            });
        }

        /**
         * Parses the raw date with one looked-up pattern and re-formats it with another; if
         * parsing fails with ParseException, the looked-up fallback string is returned instead.
         */
        private String formatDate(String date) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup(89322));
                Date valueDate = dateFormat.parse(date);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(89323));
                return simpleDateFormat.format(valueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return StringLookup.lookup(89324);
        }
    }
}
