/*
 * Shows one transaction's details in a dialog anchored at the top of the window, styled with the
 * app theme. getInstance stores the entry in a static field, and initUI, run from onViewCreated,
 * reads that field to fill the toolbar, the themed backgrounds and six detail rows. The entry must
 * therefore be set through getInstance before the dialog's view is created, and the most recent
 * call decides what every instance shows.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.AccountHistory.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AccountHistoryDetailsDialog extends DialogFragment {

    /**
     * Shared by every instance of the dialog rather than kept in fragment arguments; each
     * getInstance call overwrites it, and initUI expects it to be non-null.
     */
    private static TransactionsEntry initialTransactionsEntry;

    private ViewGroup llDetails;
    StyleableTextView tvFromAccount;         // Iz racuna
    StyleableTextView tvProcessingDate;      // Datum procesiranja
    StyleableTextView tvValueDate;           // Valutni datum
    StyleableTextView tvAmount;              // Iznos
    StyleableTextView tvDescription;         // Opis
    StyleableTextView tvReference;           // Referenca
    View separator1, separator2, separator3, separator4, separator5, separator6;

    /**
     * Stores the entry before constructing the dialog, so the returned instance displays whatever
     * entry was passed last.
     */
    public static AccountHistoryDetailsDialog getInstance(TransactionsEntry initialTransactionsEntry) {
        AccountHistoryDetailsDialog.initialTransactionsEntry = initialTransactionsEntry;
        AccountHistoryDetailsDialog dialog = new AccountHistoryDetailsDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because a DialogFragment reads its style when the dialog is built;
        // the app theme replaces the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_dialog_account_history_dialog, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before any content is set on the window, which is
        // why it happens right after the dialog is built and before the inflated view is
        // installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Postavi prozor na gornji ekran
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        // The attributes are a copy, so writing them back through setAttributes is what applies
        // the top gravity to the window.
        dialog.getWindow().setAttributes(attributes);
        // Sets the show and hide animation style on the window's current attributes object.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups happen here, after onCreateView has inflated the layout.
        initUI(view);
    }

    private void initUI(View view) {
        // Inicijalizacija Toolbara
        Toolbar toolbar = view.findViewById(R.id.account_history_toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(45063), StringLookup.get(45064)));
        toolbar.setNavigationOnClickListener(v -> dismiss()); // Zatvara dijalog ako je back dugme pritisnuto
        llDetails = view.findViewById(R.id.llDetails);
        separator1 = view.findViewById(R.id.separator1);
        separator2 = view.findViewById(R.id.separator2);
        separator3 = view.findViewById(R.id.separator3);
        separator4 = view.findViewById(R.id.separator4);
        separator5 = view.findViewById(R.id.separator5);
        separator6 = view.findViewById(R.id.separator6);

        // Primijeni temu na osnovu sistemske temu
        if (SystemThemeUtil.isDarkMode(getContext())) {
            // In light mode nothing is recoloured and the layout's own colours stay; in dark mode
            // the toolbar and details block get the card background, and all six separators the
            // lighter card shade so they stay visible against it.
            toolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            llDetails.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            separator1.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator2.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator3.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator4.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator5.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator6.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        }

        // Iz racuna
        tvFromAccount = view.findViewById(R.id.tvFromAccount);
        // The source account row comes from value4 of the entry.
        tvFromAccount.setText(initialTransactionsEntry.getValue4());

        // Datum procesiranja
        tvProcessingDate = view.findViewById(R.id.tvProcessingDate);
        // The same pattern both parses value3 and prints the value date below, so the two dates
        // appear in one format.
        SimpleDateFormat modifiedFormat = new SimpleDateFormat(StringLookup.get(45065));
        // If value3 is null or does not match the pattern, the exception is swallowed and the
        // processing date view keeps its layout text.
        try {
            // Iz stringa pravi datum koji se zatim pretvara u string
            Date parsedDate = modifiedFormat.parse(initialTransactionsEntry.getValue3());
            // Izbaci datum
            String valueDate = modifiedFormat.format(parsedDate);
            tvProcessingDate.setText(valueDate);
        } catch (Exception e) {
        }

        // Datum valute
        tvValueDate = view.findViewById(R.id.tvValueDate);
        // The value date is left empty when it is missing.
        if (initialTransactionsEntry.getValueDate() != null) {
            tvValueDate.setText(modifiedFormat.format(initialTransactionsEntry.getValueDate()));
        }

        // Iznos i valuta
        tvAmount = view.findViewById(R.id.tvAmount);
        // Debit entries show the debit amount and all others the credit amount; either is
        // formatted by Helper.priceWithDecimal and followed by a separator string and the currency
        // code.
        if (initialTransactionsEntry.isDebitTransaction())
            tvAmount.setText(Helper.priceWithDecimal(initialTransactionsEntry.getDebitAmount()) + StringLookup.get(45066) + initialTransactionsEntry.getCurrencyCode());
        else
            tvAmount.setText(Helper.priceWithDecimal((initialTransactionsEntry.getCreditAmount())) + StringLookup.get(45066) + initialTransactionsEntry.getCurrencyCode());

        // Opis
        tvDescription = view.findViewById(R.id.tvDescription);
        tvDescription.setText(initialTransactionsEntry.getDescription());

        // Referenca
        tvReference = view.findViewById(R.id.tvReference);
        // The reference row shows value1 of the entry.
        tvReference.setText(initialTransactionsEntry.getValue1());
    }
}
