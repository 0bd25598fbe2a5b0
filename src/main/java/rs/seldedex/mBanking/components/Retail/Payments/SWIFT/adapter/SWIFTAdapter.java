/*
 * Lists SWIFT payments in a RecyclerView, each row showing an icon, the IBAN, a reformatted value
 * date, the amount, the currency and a details link. update swaps in a new list and redraws every
 * row. onBindViewHolder hands each row's payment reference to its holder. Tapping the details text
 * posts that reference as a sticky SWIFTDetailsEvent on the default EventBus.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.event.SWIFTDetailsEvent;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class SWIFTAdapter extends RecyclerView.Adapter<SWIFTAdapter.SwiftViewHolder>{

    /**
     * Starts empty, so getItemCount is 0 before the first update; update replaces this reference
     * with the caller's list rather than copying it.
     */
    private List<SwiftList> swiftList = new ArrayList<>();

    @NonNull
    @Override
    public SWIFTAdapter.SwiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.recycler_view_swift_item_layout, parent, false);
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(29886));

        if(SystemThemeUtil.isDarkMode(view.getContext())){
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return new SwiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SWIFTAdapter.SwiftViewHolder holder, int position) {
        // The reference is passed on its own so the click listener captures it for this bind.
        holder.bind(swiftList.get(position),swiftList.get(position).getPaymentReference());
    }

    @Override
    public int getItemCount() {
        return swiftList.size();
    }

    public void update(List<SwiftList> swiftList) {
        this.swiftList = swiftList;
        // Redraws every row, since no per-item change information is kept.
        notifyDataSetChanged();
    }

    class SwiftViewHolder extends RecyclerView.ViewHolder{

        private ImageView swiftPictureImageView;

        private TextView swiftNameTextView;
        private TextView swiftDateTextView;
        private TextView swiftAmountTextView;
        private TextView swiftCurrencyTextView;
        private TextView swiftDetailsTextView;

        public SwiftViewHolder(@NonNull View itemView) {
            super(itemView);

            swiftPictureImageView = itemView.findViewById(R.id.swift_picture_imageView);
            swiftNameTextView = itemView.findViewById(R.id.swift_name_textView);
            swiftDateTextView = itemView.findViewById(R.id.swift_date_textView);
            swiftAmountTextView = itemView.findViewById(R.id.swift_amount_textView);
            swiftCurrencyTextView = itemView.findViewById(R.id.swift_currency_textView);
            swiftDetailsTextView = itemView.findViewById(R.id.swift_details_textView);
        }

        public void bind(SwiftList swiftDetail, String paymentReference) {

            swiftPictureImageView.setImageDrawable(ResourceManager.loadImage(StringLookup.get(20065)));
            swiftNameTextView.setText(swiftDetail.getiBanAccountNumber());
            swiftDateTextView.setText(formatDate(swiftDetail.getValueDate()));
            swiftAmountTextView.setText(String.valueOf(swiftDetail.getAmount()));
            swiftCurrencyTextView.setText(swiftDetail.getCurrencyCode());

            // Text size, in sp, steps down with IBAN length: over 25 characters gets 12, 16 to 25
            // gets 14, and 15 or fewer gets 16, so a 22-character IBAN lands on 14. Every branch
            // sets a size, so a recycled holder never keeps the size of its previous row.
            if (swiftDetail.getiBanAccountNumber().length() > 25) {
                swiftNameTextView.setTextSize(12);
            } else if(swiftDetail.getiBanAccountNumber().length() > 15){
                swiftNameTextView.setTextSize(14);
            }else{
                swiftNameTextView.setTextSize(16);
            }

            // Each bind replaces the listener, so a recycled row always posts its current
            // payment's reference.
            swiftDetailsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posted sticky, so a subscriber that registers after this post still receives
                    // the latest event.
                    EventBus.getDefault().postSticky(new SWIFTDetailsEvent(paymentReference));
                }
            });
        }

        /**
         * Parses with one pattern and formats with another, building new formatters on each call
         * so none are shared between rows. On a ParseException the stack trace is printed and a
         * fixed fallback string is returned instead of a date.
         */
        private String formatDate(String dateTimeString) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(StringLookup.get(20062));
                Date date = inputFormat.parse(dateTimeString);
                SimpleDateFormat outputFormat = new SimpleDateFormat(StringLookup.get(20063));
                return outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return StringLookup.get(20064);
        }
    }
}
