/*
 * Shows the details of one TransactionsEntry in a frameless dialog pinned to the top of the
 * screen: account, processing date, value date, signed amount with currency, description and
 * reference. The entry arrives only through the constructor. When it is absent, onCreate dismisses
 * the dialog and onCreateView returns no view. onCreateDialog removes the title bar and sets
 * gravity and animation before any content is attached. onStart then stretches the window to the
 * screen size stored in MyApplication.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.dialog;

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

public class AccountStatementsDetailsDialog  extends DialogFragment {

    /**
     * Held only in this field and never written to the fragment arguments, so it does not survive
     * recreation.
     */
    TransactionsEntry transactionsEntry;
    StyleableTextView tvFromAccount;
    StyleableTextView tvProcessingDate;
    StyleableTextView tvValueDate;
    StyleableTextView tvAmount;
    StyleableTextView tvDescription;
    StyleableTextView tvReference;
    View separator1, separator2, separator3, separator4, separator5, separator6;

    /**
     * Android recreates the fragment through this constructor. The entry cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public AccountStatementsDetailsDialog() {
    }

    public AccountStatementsDetailsDialog(TransactionsEntry transactionsEntry)
    {
        super();
        this.transactionsEntry = transactionsEntry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the standard dialog frame, and FullScreenDialog supplies the
        // theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (transactionsEntry == null)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is embedded rather than shown as a dialog. Only in
        // dialog mode is the window sized to the width and height stored in MyApplication.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(MyApplication.screenWidth,MyApplication.screenHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the dismiss in onCreate, so nothing is inflated for an instance that has no
        // entry.
        if (transactionsEntry == null)
            return null;
        // The two-argument inflate attaches the layout to container when container is non-null.
        View v = inflater.inflate(R.layout.account_transaction_details_dialog, container);
        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        tvFromAccount = v.findViewById(R.id.tvFromAccount);
        tvFromAccount.setText(this.transactionsEntry.getValue4());

        tvProcessingDate = v.findViewById(R.id.tvProcessingDate);
        // The same pattern both parses and formats the processing date, so a parsable value is
        // shown in that pattern again. Any exception leaves the field as the layout defined it.
        SimpleDateFormat sdf1 = new SimpleDateFormat(StringLookup.lookup(97081));
        try{
            Date date = sdf1.parse(this.transactionsEntry.getValue3());
            tvProcessingDate.setText(sdf1.format(date));
        }catch (Exception e){

        }


        tvValueDate = v.findViewById(R.id.tvValueDate);
        // The value date uses the same pattern but sits outside the try block.
        tvValueDate.setText(sdf1.format(this.transactionsEntry.getValueDate()));

        tvAmount = v.findViewById(R.id.tvAmount);
        // isDebitTransaction picks the debit or the credit amount. Helper formats the number, then
        // a looked-up separator and the currency code are appended.
        if(this.transactionsEntry.isDebitTransaction())
            tvAmount.setText(Helper.priceWithDecimal(this.transactionsEntry.getDebitAmount()) + StringLookup.lookup(97082) + this.transactionsEntry.getCurrencyCode());
        else{
            tvAmount.setText(Helper.priceWithDecimal(this.transactionsEntry.getCreditAmount()) + StringLookup.lookup(97082) +  this.transactionsEntry.getCurrencyCode());
        }

        tvDescription = v.findViewById(R.id.tvDescription);
        tvDescription.setText(this.transactionsEntry.getDescription());

        tvReference = v.findViewById(R.id.tvReference);
        tvReference.setText(this.transactionsEntry.getValue1());

        Button btnBack = v.findViewById(R.id.btnBack);
        // The back button's background is loaded through ResourceManager, and tapping the button
        // only dismisses the dialog.
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.lookup(97083)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        separator1 = v.findViewById(R.id.separator1);
        separator2 = v.findViewById(R.id.separator2);
        separator3 = v.findViewById(R.id.separator3);
        separator4 = v.findViewById(R.id.separator4);
        separator5 = v.findViewById(R.id.separator5);
        separator6 = v.findViewById(R.id.separator6);
        // In dark mode all six separators take the light card colour.
        if (SystemThemeUtil.isDarkMode(this.getContext())) {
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
        // requestFeature must run before content is set. Doing it here works because
        // DialogFragment sets the content view only after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Pin the dialog to the top of the screen
        WindowManager.LayoutParams wmp = dialog.getWindow().getAttributes();
        // Changes to the attributes take effect only once setAttributes is called on the window.
        wmp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }


}
