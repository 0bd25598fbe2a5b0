/*
 * Full-screen dialog showing the details of one transaction entry: sender account, processing and
 * value dates, amount with currency, description and reference. The entry comes only through the
 * constructor, so onCreate and onCreateView both bail out when it is absent. onCreateDialog shapes
 * the window (no title, top gravity, an animation style), onCreateView fills the fields, and
 * onStart stretches the window to the screen size stored in MyApplication. In dark mode the six
 * separator lines are recoloured.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AccountStatementsDetailsDialog extends DialogFragment {
    StyleableTextView tvFromAccount;
    StyleableTextView tvProcessingDate;
    StyleableTextView tvValueDate;
    StyleableTextView tvAmount;
    StyleableTextView tvDescription;
    StyleableTextView tvReference;
    View separator1, separator2, separator3, separator4, separator5, separator6;

    /**
     * Set only by the one-argument constructor; null means the dialog has nothing to show.
     */
    TransactionsEntry transactionsEntry;

    /**
     * Android recreates the fragment through this constructor. The entry cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public AccountStatementsDetailsDialog() {
    }

    public AccountStatementsDetailsDialog(TransactionsEntry transactionsEntry){
        this.transactionsEntry = transactionsEntry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_FRAME drops the platform frame so the layout fills the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (transactionsEntry == null)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; otherwise the window is
        // sized to the stored screen width and height.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Returning null pairs with the dismiss in onCreate, so no layout is inflated for an
        // instance without an entry.
        if (transactionsEntry == null)
            return null;
        View v = inflater.inflate(R.layout.account_transaction_details_dialog, container);
        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        // Sender account
        tvFromAccount = v.findViewById(R.id.tvFromAccount);
        tvFromAccount.setText(transactionsEntry.getValue4());

        // Processing date
        tvProcessingDate = v.findViewById(R.id.tvProcessingDate);
        // No locale is passed, so this pattern follows the device's default locale; the same
        // instance reads getValue3 and writes both dates.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(83147));
        try{
            // Parsing and re-formatting with one pattern normalises the text, since parse stops at
            // the end of the matched pattern and ignores any trailing text; any failure, including
            // a null getValue3, lands in the catch below.
            Date bookingDate = sdf.parse(transactionsEntry.getValue3());
            String bookingDateFormatted = sdf.format(bookingDate);
            tvProcessingDate.setText(bookingDateFormatted);
        }catch(Exception e){
            // An unparsable date leaves the field unchanged
        }

        // Value date
        tvValueDate = v.findViewById(R.id.tvValueDate);
        // getValueDate is already a Date, so it is only formatted; a null one leaves the layout's
        // own text in the field.
        if (transactionsEntry.getValueDate() != null) {
            String valueDateFormat = sdf.format(transactionsEntry.getValueDate());
            tvValueDate.setText(valueDateFormat);
        }
        // Amount
        tvAmount = v.findViewById(R.id.tvAmount);
        String currencySeparator = StringLookup.get(83148);
        // Debit entries show the debit amount and all others the credit amount; no sign is added,
        // and the looked-up separator sits between the formatted amount and the currency code.
        if (transactionsEntry.isDebitTransaction()) {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getDebitAmount()) + currencySeparator + transactionsEntry.getCurrencyCode()); // Amount + currencyCode
        } else {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getCreditAmount()) + currencySeparator + transactionsEntry.getCurrencyCode()); // Amount + currencyCode
        }

        // Description
        tvDescription = v.findViewById(R.id.tvDescription);
        tvDescription.setText(transactionsEntry.getDescription());
        // Reference
        tvReference = v.findViewById(R.id.tvReference);
        tvReference.setText(transactionsEntry.getValue1());

        // Back button
        Button btnBack = v.findViewById(R.id.btnBack);
        // The back button's background image is loaded through ResourceManager at runtime rather
        // than taken from the layout.
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(83149)));

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dark mode
        separator1 = v.findViewById(R.id.separator1);
        separator2 = v.findViewById(R.id.separator2);
        separator3 = v.findViewById(R.id.separator3);
        separator4 = v.findViewById(R.id.separator4);
        separator5 = v.findViewById(R.id.separator5);
        separator6 = v.findViewById(R.id.separator6);
        // In light mode each separator keeps its layout colour; in dark mode all six get the light
        // card background colour.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            separator1.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator2.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator3.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator4.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator5.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator6.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        }

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hide title bar of the Dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The title feature request just above must come before any content is added to the
        // window, which is why it happens while the dialog is being created. Top gravity anchors
        // the window to the screen's top edge, and the animation style sets the window's enter and
        // exit animations.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }
}
