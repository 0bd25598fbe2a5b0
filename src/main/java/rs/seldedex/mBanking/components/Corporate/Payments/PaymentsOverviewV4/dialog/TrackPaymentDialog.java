/*
 * Shows the tracking record of a payment, taken from a TrackPaymentData that getInstance stores in
 * a static field. After the view is created, initUI fills the header from the data and its last
 * payment event, colours the status card, and wires an info popup. It then starts the chained
 * debtor and creditor bank-code requests. Only after both succeed does initAdapter list every
 * payment event. Data must be set through getInstance before the dialog is shown, and it is shared
 * by every instance.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.IntermediaryBankCode;
import rs.seldedex.mBanking.api.method.corporate.GetIntermediaryBankCodes;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter.TrackPaymentAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TrackPaymentDialog extends DialogFragment {
    private RecyclerView recyclerView;
    /**
     * Static, so each getInstance call replaces the data for any instance, including one already
     * open.
     */
    private static TrackPaymentData initialData;
    private IntermediaryBankCode creditorInfo;
    private IntermediaryBankCode debtorInfo;

    /**
     * The data goes into the static field, not the fragment's arguments, so it is kept only while
     * the process lives.
     */
    public static TrackPaymentDialog getInstance(TrackPaymentData data) {
        initialData = data;
        return new TrackPaymentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_dialog_track_payment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the process was killed the static data is gone, so the restored dialog closes.
        if (initialData == null) {
            dismiss();
            return;
        }
        initUI(view);
    }

    private void initUI(View view){
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.lookup(50994), StringLookup.lookup(50995)));
        toolbar.setNavigationOnClickListener(v -> dismiss());

        TextView trackingNumber = view.findViewById(R.id.trackingNumberValue);
        TextView initiationDate = view.findViewById(R.id.initiationDateValue);
        TextView completionDate = view.findViewById(R.id.completionDateValue);
        TextView instructedAmount = view.findViewById(R.id.instructedAmountValue);
        TextView creditedAmount = view.findViewById(R.id.creditedAmountValue);
        TextView deductsTotal = view.findViewById(R.id.deductsTotalValue);
        TextView durationTotal = view.findViewById(R.id.durationTotalValue);
        CardView statusLayout = view.findViewById(R.id.statusLayout);
        TextView status = view.findViewById(R.id.status);
        ImageView statusInfo = view.findViewById(R.id.statusInfo);
        recyclerView = view.findViewById(R.id.recyclerView);

        trackingNumber.setText(initialData.getUetr());
        // Both dates go through convertDate, so a date that fails to parse shows the looked-up
        // fallback text.
        initiationDate.setText(convertDate(initialData.getInitiationDateTime()));
        completionDate.setText(convertDate(initialData.getLastUpdateDateTime()));

        // Amounts are read from the last payment event, so the event list must be non-empty. Each
        // amount string must also parse as a double, or an exception is thrown.
        String formattedInstructedAmount = Helper.formatPriceWithDecimal(Double.parseDouble(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInstructedAmount().getAmount()), getContext());
        // The text is the formatted amount, a looked-up separator, then the currency code.
        instructedAmount.setText(formattedInstructedAmount + StringLookup.lookup(50996) + initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInstructedAmount().getCurrency());

        String formattedCreditedAmount = Helper.formatPriceWithDecimal(Double.parseDouble(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInterbankSettlementAmount().getAmount()), getContext());
        creditedAmount.setText(formattedCreditedAmount + StringLookup.lookup(50996) + initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInterbankSettlementAmount().getCurrency());

        // deducts holds the settlement amount and total holds the instructed amount. For example,
        // an instructed 100.00 and a settlement of 97.50 give deducts - total = -2.50, shown in
        // the instructed currency.
        double total = Double.parseDouble(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInstructedAmount().getAmount());
        double deducts = Double.parseDouble(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInterbankSettlementAmount().getAmount());
        String formattedDeductsTotal = Helper.formatPriceWithDecimal(deducts - total, getContext());
        deductsTotal.setText(formattedDeductsTotal + StringLookup.lookup(50996) + initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getInstructedAmount().getCurrency());

        // getTotalDuration returns whole seconds, followed by a looked-up suffix; 10:00:00 to
        // 10:02:30 shows 150.
        durationTotal.setText(getTotalDuration(initialData.getInitiationDateTime(), initialData.getLastUpdateDateTime()) + StringLookup.lookup(50997));

        String transactionStatus = initialData.getTransactionStatus();
        // Both branches apply the same text style; only the card colour depends on whether the
        // status equals a looked-up value.
        if(StringLookup.lookup(50998).equals(transactionStatus)){
            statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(51000)));
            ResourceManager.setStyle(status, StringLookup.lookup(50999));
        }else{
            statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(51001)));
            ResourceManager.setStyle(status, StringLookup.lookup(50999));
        }
        status.setText(initialData.getTransactionStatus());

        statusInfo.setOnClickListener(v -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            // The popup message is a resource looked up with a key built from a prefix plus the
            // status. The positive button has no listener, so it only closes the popup.
            String text = StringLookup.lookup(51002) + initialData.getTransactionStatus();
            builder1.setMessage(ResourceManager.getString(StringLookup.lookup(51003) , text))
                    .setPositiveButton(ResourceManager.getString(StringLookup.lookup(51004), StringLookup.lookup(51005)), null).show();
        });

        // The lookups are chained: debtor, then creditor from the debtor's onResponse, then the
        // adapter. The adapter therefore always gets both codes. If either call fails, an error is
        // shown while the dialog is still open and the list stays empty.
        getDebtorInfo();
    }

    private void getDebtorInfo(){
        // The debtor agent of the last event is resolved first; its onResponse starts the creditor
        // request.
        new GetIntermediaryBankCodes(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getDebtorAgent()).enqueue(new GetIntermediaryBankCodes.Listener() {
            @Override
            public void onResponse(IntermediaryBankCode intermediaryBankCode) {
                debtorInfo = intermediaryBankCode;
                getCreditorInfo();
            }

            @Override
            public void onFailure(String errorMessage) {
                // A dialog closed before the answer came has no activity left to show it on.
                if (getContext() != null)
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
            }
        });
    }

    private void getCreditorInfo(){
        // The creditor lookup uses the last event's creditor agent, and its success is the only
        // path to initAdapter.
        new GetIntermediaryBankCodes(initialData.getPaymentEvent().get(initialData.getPaymentEvent().size()-1).getCreditorAgent()).enqueue(new GetIntermediaryBankCodes.Listener() {
            @Override
            public void onResponse(IntermediaryBankCode intermediaryBankCode) {
                creditorInfo = intermediaryBankCode;
                initAdapter();
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getContext() != null)
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
            }
        });
    }

    private void initAdapter(){
        // Nested scrolling is off so the list scrolls with the enclosing layout instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the whole event list, plus the two codes resolved from the last event.
        TrackPaymentAdapter adapter = new TrackPaymentAdapter(initialData.getPaymentEvent(), debtorInfo, creditorInfo);
        recyclerView.setAdapter(adapter);
    }

    private int getTotalDuration(String startDate, String endDate){
        // Locale.US keeps parsing independent of the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(50993), Locale.US);
        long durationInSeconds = 0;

        try {
            Date date1 = simpleDateFormat.parse(startDate);
            Date date2 = simpleDateFormat.parse(endDate);

            long startTime = date1.getTime();
            long endTime = date2.getTime();

            long duration = endTime - startTime;
            // Integer division drops the milliseconds: 150999 ms becomes 150 seconds. An end
            // before the start gives a negative result.
            durationInSeconds = duration / 1000;
        } catch (ParseException e) {
            // On a parse failure durationInSeconds stays 0, so the dialog shows zero.
            e.printStackTrace();
        }

        return (int) durationInSeconds;
    }

    private String convertDate(String originaldate){
        // Reparses the source pattern into the display pattern, both with Locale.US.
        SimpleDateFormat srcDtFormat = new SimpleDateFormat(StringLookup.lookup(50990), Locale.US);
        SimpleDateFormat destDtFormat = new SimpleDateFormat(StringLookup.lookup(50991), Locale.US);

        try {
            Date parsedDate = srcDtFormat.parse(originaldate);

            if(parsedDate != null){
                return destDtFormat.format(parsedDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached after a ParseException or a null parse result, and returns a looked-up fallback
        // string.
        return StringLookup.lookup(50992);
    }
}
