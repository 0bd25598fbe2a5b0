/*
 * Full-screen dialog fragment that lists caller-supplied label and value pairs for a payment,
 * along with the debit account's name, balance and currency. The pairs and the confirmation
 * callback come through the two-argument constructor. The account arrives as a JSON string in the
 * fragment arguments and is parsed in onCreate. onCreateView adds one styled row and a one-dp
 * separator for each pair through populateForm, then fills in the account section. Back and cancel
 * only dismiss the dialog, and confirm only calls the callback. An instance made with the
 * no-argument constructor has no data and dismisses itself in onStart.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentConfirmationDialog extends DialogFragment {

    /**
     * Maps row labels to values, in display order. It is null when the no-argument constructor was
     * used.
     */
    private LinkedHashMap<String,String> data;
    private LinearLayout llDataContainer;
    private IPaymentConfirmed callback;
    /**
     * Parsed in onCreate. It stays null if parsing throws JSONException, and the account section
     * is then left empty.
     */
    private JSONObject accountData;
    private ViewGroup llDebitAccount;

    private TextView tvDebitAccountName;
    private TextView tvDebitAccountBalance;
    private TextView tvDebitAccountCurrency;

    /**
     * The framework uses this constructor when it recreates the fragment; it leaves data and
     * callback null.
     */
    public PaymentConfirmationDialog(){

    }

    public PaymentConfirmationDialog(LinkedHashMap<String,String> data, IPaymentConfirmed callback){
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog builds the dialog.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);

        Bundle arguments = getArguments();
        try {
            accountData = new JSONObject(arguments.getString(StringLookup.lookup(37198)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (data == null) {
            dismiss();
            return;
        }
        // Stretches the window to the screen size stored in MyApplication, replacing the dialog's
        // default size.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is set, so it is called here rather than in
        // onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Pins the dialog to the top of the screen; the animation style applies when it is shown
        // and dismissed.
        params.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String svgFormat = StringLookup.lookup(37199);
        String ProductImage = StringLookup.lookup(37200);
        View v = inflater.inflate(R.layout.dialog_payment_confirmation, container);

        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = (Button) v.findViewById(R.id.btnBack);
        String back = StringLookup.lookup(37201);
        // The same back image is loaded again below for dark-mode tinting.
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(back));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llDataContainer = (LinearLayout) v.findViewById(R.id.llDataContainer);
        // LinkedHashMap keeps insertion order, so rows appear in the order the caller added them.
        // A null map adds no rows and the dialog is dismissed in onStart.
        if (data != null) {
            for(Map.Entry entry : data.entrySet()) {
                populateForm(entry, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
            }
        }

        ImageView ProductFrom = (ImageView) v.findViewById(R.id.ivProductFrom);
        tvDebitAccountName = (TextView) v.findViewById(R.id.tvDebitAccountName);
        tvDebitAccountBalance = (TextView) v.findViewById(R.id.tvDebitAccountBalance);
        tvDebitAccountCurrency = (TextView) v.findViewById(R.id.tvDebitAccountCurrency);
        // Any exception in this block is caught and logged, for example a missing key, a null
        // accountData or a balance that is not a number. Fields not yet filled then stay as the
        // layout left them.
        try {
            // The icon file name is the account's product image value followed by the svg suffix.
            ProductFrom.setImageDrawable(ResourceManager.loadImage(this.accountData.getString(ProductImage) + svgFormat));

            Drawable anImage = ResourceManager.loadImage(this.accountData.getString(ProductImage) + svgFormat);
            Drawable anImageBack = ResourceManager.loadImage(back);
            if(SystemThemeUtil.isDarkMode(v.getContext())){

                anImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                anImageBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }

            tvDebitAccountName.setText(this.accountData.getString(StringLookup.lookup(37202)));
            // The balance arrives as a string, is parsed to a double and is formatted by Helper.
            // For example, the string 1500.5 becomes the double 1500.5 before formatting.
            tvDebitAccountBalance.setText(Helper.formatPriceWithDecimal(Double.parseDouble(this.accountData.getString(StringLookup.lookup(37203))),this.getActivity()));
            tvDebitAccountCurrency.setText(this.accountData.getString(StringLookup.lookup(37204)));
        }catch (Exception e){
            e.printStackTrace();
        }

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener((View _v) -> {
            dismiss();
        });
        Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);
        // Confirm does not dismiss the dialog; it only notifies the callback, and only when one
        // was set.
        btnConfirm.setOnClickListener((View _v) -> {
            if (callback != null)
                callback.onPaymentConfirmed();
        });

        llDebitAccount = (ViewGroup) v.findViewById(R.id.llDebitAccount);
        // The debit-account area gets the gradient background only in dark mode.
        if(SystemThemeUtil.isDarkMode(this.getContext())) {
            llDebitAccount.setBackground(this.getResources().getDrawable(R.drawable.products_pager_gradient));
        }
        return v;
    }

    /**
     * Builds one vertical row holding a label for the key and a value below it. The row is padded
     * 20dp on the left and 10dp on the other sides, and a one-dp separator follows it in
     * llDataContainer.
     */
    private void populateForm(Map.Entry entry, String cssClass){
        // The casts hold because data is declared as a map of String to String.
        String key = (String)entry.getKey();
        String value = (String)entry.getValue();

        LinearLayout llRow = new LinearLayout(getActivity());
        llRow.setOrientation(LinearLayout.VERTICAL);
        llRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llRow.setPadding(Helper.convertDpToPixel(20), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10));

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvLabel = new TextView(getActivity());
        tvLabel.setLayoutParams(labelParams);
        ResourceManager.setStyle(tvLabel, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_LABELS);
        tvLabel.setText(key);

        TextView value1 = new TextView(getActivity());
        value1.setLayoutParams(valueParams);
        //Set style to TextView
        ResourceManager.setStyle(value1, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
        value1.setText(value);

        // Dark mode overrides the colors that the styles set, so the styles must be applied before
        // this step.
        if (SystemThemeUtil.isDarkMode(llRow.getContext()))
        {
            tvLabel.setTextColor(getResources().getColor(R.color.lighterGrayColor));
            value1.setTextColor(getResources().getColor(R.color.white));
        }

        //Dodaj font na TextView
        String font = StringLookup.lookup(37197);
        // The font asset is loaded again for every row.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),font);
        tvLabel.setTypeface(tf);
        value1.setTypeface(tf);

        llRow.addView(tvLabel);
        llRow.addView(value1);

        LinearLayout llSeparator = new LinearLayout(getActivity());
        llSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.convertDpToPixel(1)));
        ResourceManager.setStyle(llSeparator, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_SEPARATOR);

        ResourceManager.setStyle(llRow, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_ROW);

        // Each row is followed by its separator, so the last row also has one beneath it.
        llDataContainer.addView(llRow);
        llDataContainer.addView(llSeparator);
    }
}
