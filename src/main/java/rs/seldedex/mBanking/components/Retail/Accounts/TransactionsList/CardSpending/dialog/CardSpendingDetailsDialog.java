/*
 * Shows a dialog with the details of one card transaction and, when allowed, a way into the card
 * dispute flow. The six-argument constructor stores the entry and the dispute data. onCreate
 * applies the app theme, and onCreateDialog drops the title and pins the window to the top.
 * onCreateView fills the labels from the entry and wires the back arrow and the dispute row. The
 * dispute row's click listener reads the same stored fields later, so they must stay set for the
 * life of the view; an instance without an entry is dismissed and builds no view.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.mobrix.card_dispute.CardDisputeEntryActivity;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class CardSpendingDetailsDialog extends DialogFragment {

    /**
     * Set only by the six-argument constructor. Nothing here saves them to the arguments or the
     * instance state, so they are lost when the system recreates the fragment.
     */
    private TransactionsEntry transactionsEntry;
    private String disputeId;
    private String disputeStatus;
    private String phoneNumber;
    private String email;
    private boolean enableCardDispute;

    /**
     * Looked up again in onCreateView on each inflation; they point at the widgets of the last
     * view built.
     */
    StyleableTextView tvCardNumber;
    StyleableTextView tvProcessingDate;
    StyleableTextView tvValueDate;
    StyleableTextView tvOriginalAmount;
    StyleableTextView tvAmount;
    StyleableTextView tvDescription;
    StyleableTextView tvReference;

    /**
     * The seven row dividers, kept so they can be tinted for dark mode.
     */
    View separator1;
    View separator2;
    View separator3;
    View separator4;
    View separator5;
    View separator6;
    View separator7;

    /**
     * Android recreates the fragment through this constructor. The entry cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public CardSpendingDetailsDialog() {
    }

    public CardSpendingDetailsDialog(TransactionsEntry entry, String disputeId, String disputeStatus,
                                     String phoneNumber, String email, boolean enableCardDispute) {
        this.transactionsEntry = entry;
        this.disputeId = disputeId;
        this.disputeStatus = disputeStatus;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.enableCardDispute = enableCardDispute;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        if (transactionsEntry == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the dismiss in onCreate: without an entry, every getter call below would throw,
        // so no view is built.
        if (transactionsEntry == null)
            return null;
        View v = inflater.inflate(R.layout.card_transaction_details_dialog, container);

        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.lookup(6044), StringLookup.lookup(6045)));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCardNumber = (StyleableTextView) v.findViewById(R.id.tvCardNumber);
        tvCardNumber.setText(transactionsEntry.getCardNumber());

        tvProcessingDate = (StyleableTextView) v.findViewById(R.id.tvProcessingDate);
        // The same pattern parses the processing date text and prints it again, so the shown text
        // is the parsed date in that pattern. The value date below is printed with it too.
        SimpleDateFormat sdf1 = new SimpleDateFormat(StringLookup.lookup(6046));
        try {
            Date date = sdf1.parse(transactionsEntry.getValue3());
            tvProcessingDate.setText(sdf1.format(date));
        } catch (Exception e) {
            // processing date is left empty when it cannot be parsed
        }

        tvValueDate = (StyleableTextView) v.findViewById(R.id.tvValueDate);
        // The value date is left empty when it is missing.
        if (transactionsEntry.getValueDate() != null) {
            tvValueDate.setText(sdf1.format(transactionsEntry.getValueDate()));
        }

        tvOriginalAmount = (StyleableTextView) v.findViewById(R.id.tvOriginalAmount);
        // Each amount is shown as the formatted number, a looked-up separator and a currency code;
        // the same separator is reused for the booked amount below.
        String amountText = Helper.priceWithDecimal(transactionsEntry.getOriginalCurrencyAmount());
        String delimiter = StringLookup.lookup(6047);
        tvOriginalAmount.setText(amountText + delimiter + transactionsEntry.getOriginalCurrencyCode());

        tvAmount = (StyleableTextView) v.findViewById(R.id.tvAmount);
        // Debit entries show the debit amount and all others the credit amount, both with the
        // entry's currency code rather than the original one.
        if (transactionsEntry.isDebitTransaction()) {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getDebitAmount()) + delimiter + transactionsEntry.getCurrencyCode());
        } else {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getCreditAmount()) + delimiter + transactionsEntry.getCurrencyCode());
        }

        tvDescription = (StyleableTextView) v.findViewById(R.id.tvDescription);
        tvDescription.setText(transactionsEntry.getDescription());

        tvReference = (StyleableTextView) v.findViewById(R.id.tvReference);
        tvReference.setText(transactionsEntry.getValue1());

        separator1 = v.findViewById(R.id.separator1);
        separator2 = v.findViewById(R.id.separator2);
        separator3 = v.findViewById(R.id.separator3);
        separator4 = v.findViewById(R.id.separator4);
        separator5 = v.findViewById(R.id.separator5);
        separator6 = v.findViewById(R.id.separator6);
        separator7 = v.findViewById(R.id.separator7);

        // In dark mode each divider is tinted with the light card background colour; otherwise the
        // colour from the layout is kept.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            separator1.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator2.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator3.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator4.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator5.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator6.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator7.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        }

        LinearLayout disputeLayout = (LinearLayout)v.findViewById(R.id.dispute_layout);
        // The listener reads the entry and the dispute fields at tap time, not when it is set up.
        disputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailsIntent = new Intent(getActivity(), CardDisputeEntryActivity.class);
                detailsIntent.putExtra(StringLookup.lookup(6035), transactionsEntry.getValue1());
                detailsIntent.putExtra(StringLookup.lookup(6036), transactionsEntry.getDisputable());
                detailsIntent.putExtra(StringLookup.lookup(6037), transactionsEntry.getCurrencyCode());
                // Same debit-or-credit choice as the amount label, so the dispute screen receives
                // the amount the user sees.
                Double amount = transactionsEntry.isDebitTransaction() ? transactionsEntry.getDebitAmount() : transactionsEntry.getCreditAmount();
                detailsIntent.putExtra(StringLookup.lookup(6038), amount);
                detailsIntent.putExtra(StringLookup.lookup(6039), transactionsEntry.getTransactionType());
                detailsIntent.putExtra(StringLookup.lookup(6040), disputeId);
                detailsIntent.putExtra(StringLookup.lookup(6041), disputeStatus);
                detailsIntent.putExtra(StringLookup.lookup(6042), phoneNumber);
                detailsIntent.putExtra(StringLookup.lookup(6043), email);
                // Started from the host activity with LoginActivity.SESSION_EXPIRED as request
                // code, so the result goes to the activity's onActivityResult, not to this
                // fragment.
                getActivity().startActivityForResult(detailsIntent, LoginActivity.SESSION_EXPIRED);
            }
        });

        View basicDisputeLayout = v.findViewById(R.id.basic_dispute_layout);
        View extendedDisputeLayout = v.findViewById(R.id.extended_dispute_layout);
        TextView tvDisputeId = (TextView)v.findViewById(R.id.tvDisputeId);
        TextView tvDisputeStatus = (TextView)v.findViewById(R.id.tvDisputeStatus);
        // The null check comes first because getDisputable can return null; only an exact match
        // with the looked-up value switches to the extended layout.
        if(transactionsEntry.getDisputable() != null && transactionsEntry.getDisputable().equals(StringLookup.lookup(6048))) {
            basicDisputeLayout.setVisibility(View.GONE);
            extendedDisputeLayout.setVisibility(View.VISIBLE);

            String parameterName = StringLookup.lookup(6049);
            String resourceGroup = StringLookup.lookup(6050);
            // The id line is a resource label followed directly by disputeId, with no separator
            // added here.
            tvDisputeId.setText(ResourceManager.getString(resourceGroup, parameterName) + disputeId);
            // The status text is looked up with a key made of a fixed prefix plus the disputable
            // value itself.
            tvDisputeStatus.setText(ResourceManager.getString(resourceGroup,
                    StringLookup.lookup(6051) + transactionsEntry.getDisputable()));

        } else {
            basicDisputeLayout.setVisibility(View.VISIBLE);
            extendedDisputeLayout.setVisibility(View.GONE);
        }

        View disputeSeparator = v.findViewById(R.id.dispute_separator);
        // Only ever turns the dispute row and its separator on; when the flag is false, their
        // visibility stays as inflated.
        if (enableCardDispute) {
            disputeLayout.setVisibility(View.VISIBLE);
            disputeSeparator.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which has not happened
        // yet at this point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Anchors the dialog window to the top of the screen and gives it the confirmation
        // animation style.
        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }
}
