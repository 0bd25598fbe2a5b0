/*
 * Shows one account-history transaction as a full-screen, top-anchored dialog with a back button.
 * The entry is passed to the constructor and read only in onCreateView, which inflates the layout,
 * fills six text fields from it and recolours the separators in dark mode. The framework calls
 * onCreate, then onCreateDialog, then onCreateView, and calls onStart once the dialog is shown.
 * onCreate fixes the style, and onStart stretches the window to the screen size stored in
 * MyApplication.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.AccountHistory.dialog;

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

public class AccountHistoryDetailsDialog extends DialogFragment {

    StyleableTextView tvFromAccount;
    StyleableTextView tvProcessingDate;
    StyleableTextView tvValueDate;
    StyleableTextView tvAmount;
    StyleableTextView tvDescription;
    StyleableTextView tvReference;

    View separator1;
    View separator2;
    View separator3;
    View separator4;
    View separator5;
    View separator6;

    /**
     * The entry this dialog shows. Only the constructor sets it and onCreateView reads it, so it
     * must be non-null before the view is created.
     */
    TransactionsEntry transactionsEntry;

    public AccountHistoryDetailsDialog(TransactionsEntry transactionsEntry) {
        this.transactionsEntry = transactionsEntry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before onCreateDialog builds the Dialog, because the dialog takes
        // its theme from this setting when it is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // resize is skipped.
        if (getDialog() != null) {
            // The size comes from the screen dimensions stored in MyApplication. The resize runs
            // on every start, after the window exists.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_transaction_details_dialog, container);
        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        tvFromAccount = v.findViewById(R.id.tvFromAccount);
        tvFromAccount.setText(transactionsEntry.getValue4());

        tvProcessingDate = v.findViewById(R.id.tvProcessingDate);
        // One pattern serves both the processing date and the value date below, so the two are
        // shown in the same form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(1685));
        try {
            // The processing date arrives as text in value3. It is parsed and then formatted back
            // with the same pattern, so text that does not parse is never shown. The field then
            // keeps its layout text, because the exception is swallowed.
            Date date = simpleDateFormat.parse(transactionsEntry.getValue3());
            tvProcessingDate.setText(simpleDateFormat.format(date));
        } catch (Exception ex)
        {

        }

        tvValueDate = v.findViewById(R.id.tvValueDate);
        // A null value date leaves the field untouched, so format is never called with null.
        if (transactionsEntry.getValueDate() != null) {
            tvValueDate.setText(simpleDateFormat.format(transactionsEntry.getValueDate()));
        }

        tvAmount = v.findViewById(R.id.tvAmount);
        // Only one amount is shown. Debit entries show the debit amount and all others show the
        // credit amount, each followed by a looked-up separator and the currency code.
        if (transactionsEntry.isDebitTransaction()) {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getDebitAmount()) + StringLookup.lookup(1686) + transactionsEntry.getCurrencyCode());
        } else {
            tvAmount.setText(Helper.priceWithDecimal(transactionsEntry.getCreditAmount()) + StringLookup.lookup(1686) + transactionsEntry.getCurrencyCode());
        }

        tvDescription = v.findViewById(R.id.tvDescription);
        tvDescription.setText(transactionsEntry.getDescription());

        tvReference = v.findViewById(R.id.tvReference);
        tvReference.setText(transactionsEntry.getValue1());

        Button btnBack = v.findViewById(R.id.btnBack);
        // The back button's background is an image loaded through ResourceManager under a
        // looked-up name. Tapping the button only dismisses the dialog.
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.lookup(1687)));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        separator1 = v.findViewById(R.id.separator1);
        separator2 = v.findViewById(R.id.separator2);
        separator3 = v.findViewById(R.id.separator3);
        separator4 = v.findViewById(R.id.separator4);
        separator5 = v.findViewById(R.id.separator5);
        separator6 = v.findViewById(R.id.separator6);


        // In dark mode all six separators get the cardBackgroundColorLight colour. In light mode
        // they keep the colour from the layout.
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Gravity TOP anchors the dialog window to the top of the screen. The attributes are read,
        // changed and written back with setAttributes so that the window applies them.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);
        // The animation style is written straight into the attributes object the window already
        // holds, with no further setAttributes call.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }


}
