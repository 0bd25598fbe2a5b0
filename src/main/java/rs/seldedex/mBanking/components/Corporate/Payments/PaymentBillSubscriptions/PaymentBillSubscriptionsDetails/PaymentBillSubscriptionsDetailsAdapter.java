/*
 * Turns a list of bill subscription records into recycler rows that show a utility logo, name,
 * invoice ID and amount with currency, plus a panel of invoice fields that can be expanded. Each
 * row's invoice items arrive as HTML-escaped JSON. mapFieldsData parses them into the shared
 * fields, allFields and creditAccount members, and populateFields and the send click read those
 * members right after parsing. A per-position flag list records which rows are expanded, so
 * rebinding a recycled holder restores the right state. Pressing send posts the parsed fields as a
 * sticky event and passes a bundle to the caller's callback.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.PayBillEvent;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.models.BillSubDetails;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * The fields, allFields and creditAccount members are overwritten by every parse, so they always
 * describe whichever row was parsed last, not the row being bound.
 */
public class PaymentBillSubscriptionsDetailsAdapter extends RecyclerView.Adapter<PaymentBillSubscriptionsDetailsAdapter.PaymentBillSubscriptionsDetailsAdapterHolder> {

    private ArrayList<PaymentBillSubscription> data;
    private Context context;
    String utilityName;
    String utilityID;
    /**
     * Receives the payment bundle when a row's send button is pressed.
     */
    ICallMethod callMethod;
    /**
     * Set by mapFieldsData from the item whose field ID matches a looked-up key; stays null when
     * no item matches or parsing fails.
     */
    String creditAccount;
    /**
     * Only items whose isShowFields is true; these are what populateFields renders.
     */
    ArrayList<BillSubDetails> fields;
    /**
     * Every parsed item regardless of visibility; this is what the send click posts in
     * PayBillEvent.
     */
    ArrayList<BillSubDetails> allFields;
    boolean isOpen = false;
    /**
     * Expansion flag per adapter position; get and set on it use the same position as data.
     */
    List<Boolean> list = new ArrayList<>();
    List<TextView> allTv = new ArrayList<>();

    public PaymentBillSubscriptionsDetailsAdapter(Context context, ArrayList<PaymentBillSubscription> data, String utilityName, String utilityID, ICallMethod callMethod) {
        this.data = data;
        this.context = context;
        this.utilityName = utilityName;
        this.utilityID = utilityID;
        this.callMethod = callMethod;

        // One false per subscription, so every row starts collapsed, e.g. three subscriptions give
        // [false, false, false].
        for (int i = 0; i < data.size(); i++) {
            list.add(i, false);
        }
    }

    @NonNull
    @Override
    public PaymentBillSubscriptionsDetailsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_sub_details_list, parent, false);
        return new PaymentBillSubscriptionsDetailsAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull PaymentBillSubscriptionsDetailsAdapterHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentBillSubscriptionsDetailsAdapterHolder holder, final int position) {
        final PaymentBillSubscription payBillSubDetails = data.get(position);
        // When the utility name equals a looked-up name, only the ID-based image key is tried.
        // Otherwise a name-based key (lowercased, one substring replaced) is the fallback. If
        // neither image exists, no drawable is set here.
        if (utilityName.equals(StringLookup.get(38936))) {
            if (ResourceManager.imageExists(utilityID + StringLookup.get(38938))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityID + StringLookup.get(38938)));
            }
        } else {
            if (ResourceManager.imageExists(utilityID + StringLookup.get(38938))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityID + StringLookup.get(38938)));
            } else if (ResourceManager.imageExists(utilityName.toLowerCase().replace(StringLookup.get(38937), StringLookup.get(38939)) + StringLookup.get(38938))) {
                holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityName.toLowerCase().replace(StringLookup.get(38937), StringLookup.get(38939)) + StringLookup.get(38938)));
            }
        }
        holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(38940)));
        holder.tvUtilityName.setText(utilityName);
        holder.tvUtilityName.setTypeface(holder.tvUtilityName.getTypeface(), Typeface.BOLD);
        holder.tvID.setText(payBillSubDetails.getInvoiceID());
        // Amount, a looked-up separator string and the currency are concatenated into one label.
        holder.tvAmount.setText(payBillSubDetails.getAmount() + StringLookup.get(38937) + payBillSubDetails.getAmountCurrency());
        holder.tvAmount.setTypeface(holder.tvAmount.getTypeface(), Typeface.BOLD);
        // The click handler captures the position and record from this bind. It reparses that row
        // first, so creditAccount and allFields describe this row rather than whichever row was
        // last expanded.
        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle paymentData = new Bundle();
                mapFieldsData(position);
                paymentData.putString(StringLookup.get(68527), payBillSubDetails.getAmount());
                paymentData.putString(StringLookup.get(68528), payBillSubDetails.getAmountCurrency());

                // A matching field in the invoice items wins. After a failed parse or with no
                // match, creditAccount is null and the record's own credit account is used.
                if (creditAccount != null) {
                    paymentData.putString(StringLookup.get(68529), creditAccount);
                } else {
                    paymentData.putString(StringLookup.get(68529), payBillSubDetails.getCreditAccount());
                }

                paymentData.putString(StringLookup.get(68530), payBillSubDetails.getInvoiceID());

                // Posted sticky before the callback runs, so a subscriber that registers
                // afterwards, such as a screen the callback opens, still receives the field list.
                EventBus.getDefault().postSticky(new PayBillEvent(allFields));

                callMethod.onCallMethod(paymentData);
            }
        });

        // Tapping anywhere on the row hides the context menu, if the layout contains one.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mContextMenu != null) {
                    holder.mContextMenu.setVisibility(View.GONE);
                }
            }
        });

        // The holder may have last shown another row, so both branches fully reset the panel.
        // Expanded rows are rebuilt from a fresh parse, and collapsed rows get their container
        // emptied and hidden.
        if (list.get(position)) {
            populateFields(holder, position);
            holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(38941), StringLookup.get(38942)));
            holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(38943)));
        } else {
            holder.llFieldsContainer.setVisibility(View.GONE);
            holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(38941), StringLookup.get(38944)));
            list.set(position, false);
            holder.llFieldsContainer.removeAllViews();
            holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(38940)));
        }

        // Toggles the row. Collapsing clears the flag and removes the generated views. Expanding
        // goes through populateFields, which sets the flag, so the next rebind of this position
        // also shows it expanded.
        holder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position)) {
                    holder.llFieldsContainer.setVisibility(View.GONE);
                    list.set(position, false);
                    holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(68582), StringLookup.get(68585)));
                    holder.llFieldsContainer.removeAllViews();
                    holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(68586)));
                } else {
                    populateFields(holder, position);
                    holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(68582), StringLookup.get(68583)));
                    holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(68584)));
                }
            }
        });
    }

    /**
     * Resets the three shared members, then parses the row's invoice items and converts each
     * element to BillSubDetails with Gson. If the JSONArray constructor throws, the stack trace is
     * printed and the lists stay empty.
     */
    private void mapFieldsData(int position) {
        try {
            fields = new ArrayList<>();
            allFields = new ArrayList<>();
            creditAccount = null;
            // Html.fromHtml turns entities such as &quot; back into quote characters, so the
            // escaped text becomes parseable JSON.
            JSONArray jsonArray = new JSONArray(Html.fromHtml(data.get(position).getInvoiceItems()).toString());
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                BillSubDetails billSubDetails = gson.fromJson(jsonArray.get(i).toString(), BillSubDetails.class);
                // For example, items with showFields true, false, true leave fields with two
                // entries and allFields with three.
                if (billSubDetails.isShowFields())
                    fields.add(billSubDetails);

                allFields.add(billSubDetails);

                // creditAccount is reset at the start of this call, so it only holds this row's
                // value. The send click prefers it over the row's own credit
                // account.
                if (billSubDetails.getFieldID().equals(StringLookup.get(38934)))
                    creditAccount = billSubDetails.getFieldValue();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the row expanded, reparses its items, and appends three views per shown field: name,
     * bold value and a 1 px separator. For example, 4 shown fields add 12 children. It clears
     * the container first.
     */
    private void populateFields(PaymentBillSubscriptionsDetailsAdapterHolder holder, final int position) {
        // The flag is set before the views are built, so onBindViewHolder re-expands this position
        // after recycling.
        list.set(position, true);
        mapFieldsData(position);
        holder.llFieldsContainer.setVisibility(View.VISIBLE);
        holder.llFieldsContainer.removeAllViews();
        isOpen = true;
        for (int i = 0; i < fields.size(); i++) {

            TextView tvName = new TextView(context);
            TextView tvValue = new TextView(context);

            View viewSeparatorDetails = new View(context);

            LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these spacings do not scale with screen density.
            layoutParamsTitle.setMargins(15, 15, 0, 0);
            tvName.setLayoutParams(layoutParamsTitle);
            String fieldName = fields.get(i).getFieldID().toString();
            // The label comes from ResourceManager, keyed by a looked-up string and the item's
            // field ID.
            tvName.setText(ResourceManager.getString(StringLookup.get(38935), fieldName));
            // Name text is gray in both themes, lighter in dark mode; values below are white or
            // black for contrast.
            if (SystemThemeUtil.isDarkMode(context)) {
                tvName.setTextColor(ContextCompat.getColor(context, R.color.lighterGrayColor));
            } else {
                tvName.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            }

            LinearLayout.LayoutParams layoutParamValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamValue.setMargins(15, 5, 0, 15);
            tvValue.setText(fields.get(i).getFieldValue());
            if (SystemThemeUtil.isDarkMode(context)) {
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            tvValue.setTypeface(tvValue.getTypeface(), Typeface.BOLD);
            tvValue.setLayoutParams(layoutParamValue);

            // A full-width, 1 px high view drawn in dark gray acts as the divider under each
            // field.
            LinearLayout.LayoutParams layoutParamDetails = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            viewSeparatorDetails.setLayoutParams(layoutParamDetails);
            viewSeparatorDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

            holder.llFieldsContainer.addView(tvName);
            holder.llFieldsContainer.addView(tvValue);
            holder.llFieldsContainer.addView(viewSeparatorDetails);

            allTv.add(tvName);
            allTv.add(tvValue);
        }
    }


    @Override
    public int getItemCount() {
        // The count comes from data alone; the expansion flags are not consulted.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up each row's child views once when the holder is created; theme colors are also
     * applied here, so they are set once per holder rather than on every bind.
     */
    public static class PaymentBillSubscriptionsDetailsAdapterHolder extends RecyclerView.ViewHolder {

        private TextView tvUtilityName;
        private TextView tvAmount;
        private TextView tvID;
        private ImageView ivMore;
        private LinearLayout mContextMenu;
        private LinearLayout llFieldsContainer;
        private LinearLayout rootView;
        private ImageView fontImage;
        private RelativeLayout rlMore;
        private Button btnSend;
        private StyleableTextView tvViewDetails;
        private ViewGroup billSubDetailsLayout;
        private View viewSeparator;

        public PaymentBillSubscriptionsDetailsAdapterHolder(@NonNull View itemView) {
            super(itemView);

            tvUtilityName = itemView.findViewById(R.id.tvUtilityName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvID = itemView.findViewById(R.id.tvID);
            ivMore = itemView.findViewById(R.id.ivMore);
            mContextMenu = itemView.findViewById(R.id.dashboard_card_context_menu);
            llFieldsContainer = itemView.findViewById(R.id.llFieldsContainer);
            rootView = itemView.findViewById(R.id.rootView);
            fontImage = itemView.findViewById(R.id.fontImage);
            rlMore = itemView.findViewById(R.id.rlMore);
            btnSend = itemView.findViewById(R.id.btnSend);
            tvViewDetails = itemView.findViewById(R.id.tvViewDetails);
            // Default text only; onBindViewHolder replaces it on every bind according to the row's
            // expanded state.
            tvViewDetails.setText(ResourceManager.getString(StringLookup.get(1017), StringLookup.get(1018)));
            billSubDetailsLayout = itemView.findViewById(R.id.billSubDetailsLayout);
            viewSeparator = itemView.findViewById(R.id.viewSeparator);
            // Only dark mode recolors the card, divider and send button; in light mode the
            // layout's own colors stay.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                billSubDetailsLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColorLight));
                rootView.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColorLight));
                viewSeparator.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
                btnSend.setBackgroundColor(itemView.getResources().getColor(R.color.rzbal_yellow));
                btnSend.setTextColor(itemView.getResources().getColor(R.color.black));
            }

        }
    }
}
