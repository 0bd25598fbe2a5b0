/*
 * Shows a tracked payment's route as exactly two rows, the debtor's bank followed by the
 * creditor's bank, both filled from the last event in the list. onBindViewHolder sets the line
 * visibility and hands the position, that event and both bank descriptions to the holder, whose
 * bind switches on the position to pick a side. Each row shows bank name, agent code, city, a
 * reformatted date and a charge text. Only the creditor row shows the status text, with an info
 * icon that opens a dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.IntermediaryBankCode;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TrackPaymentAdapter extends RecyclerView.Adapter<TrackPaymentAdapter.PaymentViewHolder> {

    /**
     * Only the last element is displayed, so the list must hold at least one event; an empty list
     * makes get(-1) throw.
     */
    private List<TrackPaymentData.PaymentEvent> payments;
    /**
     * Supplies bank name and city for row 0; creditorInfo supplies them for row 1, while the agent
     * codes come from the event.
     */
    private IntermediaryBankCode debtorInfo;
    private IntermediaryBankCode creditorInfo;

    public TrackPaymentAdapter(List<TrackPaymentData.PaymentEvent> payments, IntermediaryBankCode debtorInfo, IntermediaryBankCode creditorInfo) {
        this.payments = payments;
        this.debtorInfo = debtorInfo;
        this.creditorInfo = creditorInfo;
    }

    @NotNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_payment_item_layout, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull PaymentViewHolder holder, int position) {
        // hide the top line of the first row
        holder.lineTopView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // hide the bottom line of the second row
        holder.lineBottomView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        // both rows show the latest payment event
        holder.bind(payments.get(payments.size() - 1), position, debtorInfo, creditorInfo);
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the event count; positions 0 and 1 are the only ones bind
        // fills.
        return 2;
    }

    static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final TextView bankName;
        private final TextView bankCode;
        private final TextView city;
        private final TextView date;
        private final TextView deducts;
        private final CardView statusLayout;
        private final TextView status;
        private final ImageView statusInfo;
        private final View lineTopView;
        private final View lineBottomView;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.bankName = itemView.findViewById(R.id.bankNameValue);
            this.bankCode = itemView.findViewById(R.id.bankCodeValue);
            this.city = itemView.findViewById(R.id.cityValue);
            this.date = itemView.findViewById(R.id.dateValue);
            this.deducts = itemView.findViewById(R.id.deductsValue);
            this.statusLayout = itemView.findViewById(R.id.statusLayout);
            this.status = itemView.findViewById(R.id.status);
            this.statusInfo = itemView.findViewById(R.id.statusInfo);
            this.lineTopView = itemView.findViewById(R.id.lineTopView);
            this.lineBottomView = itemView.findViewById(R.id.lineBottomView);
        }

        /**
         * Colors, charge pieces and the status style are looked up on each call. Position 0 fills
         * the debtor side, position 1 the creditor side, and any other position leaves the views
         * untouched.
         */
        public void bind(TrackPaymentData.PaymentEvent event, int position, IntermediaryBankCode debtorInfo, IntermediaryBankCode creditorInfo) {
            String backgroundColor = StringLookup.get(52424);
            String alternateBackgroundColor = StringLookup.get(52425);
            String charge = StringLookup.get(52426);
            String noCharge = StringLookup.get(52427);
            String statusStyle = StringLookup.get(52428);
            switch (position) {
                case 0:
                    bankName.setText(debtorInfo.getInstitution());
                    bankCode.setText(event.getDebtorAgent());
                    city.setText(debtorInfo.getCity());
                    date.setText(convertDate(event.getSenderAcknowledgementReceiptDateTime()));

                    String deductsAmountDebtor;
                    // Only the first charge entry is used. With amount "12.5" and currency "EUR",
                    // the text is the helper-formatted 12.5, then the charge separator, then EUR.
                    // A null list shows the no-charge text, and an empty one makes get(0) throw.
                    if (event.getChargesInformations() != null) {
                        deductsAmountDebtor = Helper.formatPriceWithDecimal(Double.parseDouble((event.getChargesInformations().get(0)).getAmountInformation().getAmount()), itemView.getContext()) +
                                charge +
                                (event.getChargesInformations().get(0)).getAmountInformation().getCurrency();

                    } else {
                        deductsAmountDebtor = noCharge;
                    }
                    deducts.setText(deductsAmountDebtor);

                    // The status picks one of two card colors; both branches apply the same text
                    // style. Color.parseColor throws IllegalArgumentException if a looked-up color
                    // is not a valid color string.
                    if (StringLookup.get(52430).equals(event.getTransactionStatus())) {
                        statusLayout.setCardBackgroundColor(Color.parseColor(backgroundColor));
                        ResourceManager.setStyle(this.status, statusStyle);
                    } else {
                        statusLayout.setCardBackgroundColor(Color.parseColor(alternateBackgroundColor));
                        ResourceManager.setStyle(this.status, statusStyle);
                    }
                    // The debtor row hides the status text and info icon, leaving the card color
                    // as its only status cue. Case 1 sets them visible again, which matters when a
                    // holder is reused for the other position.
                    status.setVisibility(View.GONE);
                    statusInfo.setVisibility(View.GONE);

                    break;
                case 1:
                    bankName.setText(creditorInfo.getInstitution());
                    bankCode.setText(event.getCreditorAgent());
                    city.setText(creditorInfo.getCity());
                    // The creditor row takes its date from the last update rather than from the
                    // sender's acknowledgement.
                    date.setText(convertDate(event.getLastUpdateDateTime()));

                    String deductsAmountCreditor = "";
                    if (event.getChargesInformations() != null) {
                        deductsAmountCreditor = Helper.formatPriceWithDecimal(Double.parseDouble((event.getChargesInformations().get(0)).getAmountInformation().getAmount()), itemView.getContext()) +
                                charge +
                                (event.getChargesInformations().get(0)).getAmountInformation().getCurrency();
                    } else {
                        deductsAmountCreditor = noCharge;
                    }
                    deducts.setText(deductsAmountCreditor);

                    // Row 1 tests a different status value and gives a match the alternate color,
                    // whereas row 0 gives its match the primary one.
                    if (StringLookup.get(52429).equals(event.getTransactionStatus())) {
                        statusLayout.setCardBackgroundColor(Color.parseColor(alternateBackgroundColor));
                        ResourceManager.setStyle(this.status, statusStyle);
                    } else {
                        statusLayout.setCardBackgroundColor(Color.parseColor(backgroundColor));
                        ResourceManager.setStyle(this.status, statusStyle);
                    }
                    status.setVisibility(View.VISIBLE);
                    statusInfo.setVisibility(View.VISIBLE);
                    this.status.setText(event.getTransactionStatus());

                    // Set on every bind of row 1. The message is the resource found by appending
                    // the status to a looked-up prefix, and the button with a null listener just
                    // dismisses the dialog.
                    statusInfo.setOnClickListener(view -> {
                        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(itemView.getContext());
                        myAlertDialog.setMessage(ResourceManager.getString(StringLookup.get(52421), StringLookup.get(52420) + event.getTransactionStatus()))
                                .setPositiveButton(ResourceManager.getString(StringLookup.get(52422), StringLookup.get(52423)), null)
                                .show();
                    });

                default:
                    break;
            }
        }

        /**
         * Parses with one looked-up pattern and re-formats with another, both in Locale.US, so
         * results do not depend on the device locale. On a ParseException, or a null parse result,
         * it returns the looked-up fallback text instead; the exception is printed.
         */
        private String convertDate(String s) {
            SimpleDateFormat formatter = new SimpleDateFormat(StringLookup.get(52417), Locale.US);
            SimpleDateFormat formatter1 = new SimpleDateFormat(StringLookup.get(52418), Locale.US);
            try {
                Date date = formatter.parse(s);
                if (date != null) {
                    return formatter1.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return StringLookup.get(52419);
        }
    }
}
