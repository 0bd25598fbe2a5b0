/*
 * RecyclerView adapter that renders each PaymentBillSubscription as a card with a bold utility
 * name, an ID, a bold amount followed by a separator and a second field, and a container of extra
 * invoice fields. Each bind fills the fixed views, then populateFields rebuilds the field rows for
 * that position, and the send button passes the bound subscription to the onBillPay callback. The
 * flag list is sized to data in the constructor and indexed by position. In dark mode both the
 * bind and the field rows replace the default colors with light text on the card background.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsQRPay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.onBillPay;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubstrictionsQRPayAdapter extends RecyclerView.Adapter<PaymentBillSubstrictionsQRPayAdapter.PaymentBillSubscriptionsDetailsAdapterHolder> {

    private Context context;
    private ArrayList<PaymentBillSubscription> data;
    boolean isOpen = false;
    /**
     * One flag per position, all false at construction; populateFields sets the bound position to
     * true. Its size is fixed here, so binding a position past the original data size makes
     * list.set throw.
     */
    List<Boolean> list = new ArrayList<>();
    /**
     * Collects every label and value TextView that populateFields creates; entries are added on
     * each bind and never removed in this class.
     */
    List<TextView> allTv = new ArrayList<>();
    onBillPay callback;

    public PaymentBillSubstrictionsQRPayAdapter(Context context, ArrayList<PaymentBillSubscription> data, onBillPay callback) {
        this.data = data;
        this.context = context;
        this.callback = callback;
        for (int i = 0; i < data.size(); i++) {

            list.add(i, false);
        }
    }

    PaymentBillSubscriptionsDetailsAdapterHolder mHolder;

    @Override
    public PaymentBillSubscriptionsDetailsAdapterHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the returned
        // holder's view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bill_sub_details_qr_pay_list, parent, false);
        // mHolder keeps only the most recently created holder.
        mHolder = new PaymentBillSubscriptionsDetailsAdapterHolder(v);
        return mHolder;
    }

    @Override
    public void onViewRecycled(final PaymentBillSubscriptionsDetailsAdapterHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final PaymentBillSubscriptionsDetailsAdapterHolder holder, int position) {
        final PaymentBillSubscription payBillSubDetails = data.get(position);
        // Each displayed field is read from the subscription by a key taken from the string
        // lookup.
        holder.tvUtilityName.setText(payBillSubDetails.getFieldValue(StringLookup.lookup(58902)));

        holder.tvUtilityName.setTypeface(holder.tvUtilityName.getTypeface(), Typeface.BOLD);


        holder.tvID.setText(payBillSubDetails.getFieldValue(StringLookup.lookup(58903)));


        // A value such as "1234.5" parses and is replaced by the text from
        // Helper.formatPriceWithDecimal. "abc" throws NumberFormatException and a null value
        // throws NullPointerException, and in both cases the raw value is kept.
        String stringAmount=payBillSubDetails.getFieldValue(StringLookup.lookup(58904));
        try {
            Double amount = Double.parseDouble(stringAmount);
            stringAmount= Helper.formatPriceWithDecimal(amount,context);
        }catch (Exception e){
            // not a number, the raw value is shown
        }
        holder.tvAmount.setText(stringAmount + StringLookup.lookup(58905) + payBillSubDetails.getFieldValue(StringLookup.lookup(58906)));

        holder.tvAmount.setTypeface(holder.tvAmount.getTypeface(), Typeface.BOLD);

        String fontImageDrawable = StringLookup.lookup(58907);
        // The icon is replaced only when the resource manager has the image; otherwise the
        // layout's own drawable stays.
        if (ResourceManager.imageExists(fontImageDrawable)) {
            holder.fontImage.setImageDrawable(ResourceManager.loadImage(fontImageDrawable));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContextMenu is null when the inflated layout has no view with that ID, hence
                // the check.
                if (holder.mContextMenu != null) {
                    holder.mContextMenu.setVisibility(View.GONE);
                }
            }
        });

        // Called on every bind, so each card always shows its field container filled and visible.
        populateFields(holder, position);

        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the subscription bound at this moment; rebinding the
                // holder replaces the listener, so a recycled card sends its current item.
                callback.onBillPay(
                        payBillSubDetails
                );
            }
        });

        // Colors are set only when dark mode is on; otherwise the layout's own colors apply.
        if (SystemThemeUtil.isDarkMode(context)) {
            holder.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            ResourceManager.loadImage(fontImageDrawable).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            holder.tvUtilityName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvID.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.white));

            holder.btnSend.setBackgroundColor(context.getResources().getColor(R.color.rzbal_yellow));
            holder.btnSend.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Looks up each child view once per inflated card so that binding does not search the view
     * hierarchy again.
     */
    public static class PaymentBillSubscriptionsDetailsAdapterHolder extends RecyclerView.ViewHolder {
        private TextView tvUtilityName;
        private TextView tvAmount;
        private TextView tvID;

        private LinearLayout mContextMenu;
        private LinearLayout llFieldsContainer;
        private LinearLayout rootView;
        private ImageView fontImage;
        private Button btnSend;
        private ViewGroup rlContainer;

        public PaymentBillSubscriptionsDetailsAdapterHolder(View v) {
            super(v);
            tvUtilityName = (TextView) v.findViewById(R.id.tvUtilityName);
            tvAmount = (TextView) v.findViewById(R.id.tvAmount);
            tvID = (TextView) v.findViewById(R.id.tvID);

            mContextMenu = (LinearLayout) v.findViewById(R.id.dashboard_card_context_menu);
            llFieldsContainer = (LinearLayout) v.findViewById(R.id.llFieldsContainer);
            rootView = (LinearLayout) v.findViewById(R.id.rootView);
            fontImage = (ImageView) v.findViewById(R.id.fontImage);
            btnSend = (Button) v.findViewById(R.id.btnSend);
            rlContainer = (ViewGroup) v.findViewById(R.id.rlContainer);
        }
    }

    private void populateFields(PaymentBillSubscriptionsDetailsAdapterHolder holder, int position) {
        list.set(position, true);
        final PaymentBillSubscription invoiceData = data.get(position);
        LinearLayout.LayoutParams params;
        holder.llFieldsContainer.setVisibility(View.VISIBLE);
        // Clears the rows of a previous bind, because a recycled holder reuses the same container
        // and would otherwise pile up old items' rows.
        holder.llFieldsContainer.removeAllViews();
        isOpen = true;


        for (int i = 0; i < invoiceData.getInvoiceData().size(); i++) {
            // Only fields flagged by isShowFields produce rows, and each such field adds three
            // views: a label, a value and a 1-pixel divider.
            if (invoiceData.getInvoiceData().get(i).isShowFields()) {
                TextView key = new TextView(context);
                TextView value = new TextView(context);
                View view = new View(context);

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: the label sits 15 from the left and top, and the value 15
                // from the left with 5 above and 15 below.
                params.setMargins(15, 15, 0, 0);
                key.setLayoutParams(params);

                String fieldName = invoiceData.getInvoiceData().get(i).getFieldID();
                // The label is the string the resource manager returns for this field ID when it
                // is non-empty, otherwise the raw field ID.
                if (!ResourceManager.getString(StringLookup.lookup(58900), invoiceData.getInvoiceData().get(i).getFieldID()).isEmpty()) {
                    fieldName = ResourceManager.getString(StringLookup.lookup(58900), invoiceData.getInvoiceData().get(i).getFieldID());
                }

                key.setText(fieldName);
                key.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 5, 0, 15);

                String fieldValue = invoiceData.getInvoiceData().get(i).getFieldValue();

                // Only the field whose ID matches this key is formatted as a price, with the same
                // fallback as the card amount: unparsable text is shown unchanged.
                if(invoiceData.getInvoiceData().get(i).getFieldID().equals(StringLookup.lookup(58901))){
                    try {
                        Double amount = Double.parseDouble(fieldValue);
                        fieldValue= Helper.formatPriceWithDecimal(amount,context);
                    }catch (Exception e){
                        // not a number, the raw value is shown
                    }
                }
                value.setText(fieldValue);
                value.setTextColor(ContextCompat.getColor(context, R.color.black));
                value.setTypeface(value.getTypeface(), Typeface.BOLD);
                value.setLayoutParams(params);

                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

                // Dark mode recolors the label, value and divider and sets the container
                // background, once for each shown field.
                if (SystemThemeUtil.isDarkMode(context)) {
                    key.setTextColor(context.getResources().getColor(R.color.lighterGrayColor));
                    value.setTextColor(context.getResources().getColor(R.color.white));
                    view.setBackgroundColor(context.getResources().getColor(R.color.lightGrayColor));
                    holder.llFieldsContainer.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
                }

                holder.llFieldsContainer.addView(key);
                holder.llFieldsContainer.addView(value);
                holder.llFieldsContainer.addView(view);

                allTv.add(key);
                allTv.add(value);
            }
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
