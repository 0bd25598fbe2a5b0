/*
 * Shows a full-screen confirmation step for a mobile top-up: the three-argument constructor
 * supplies the callback, the debit product and the label/value pairs, and onCreateView builds the
 * screen from them. The header shows the product's name, formatted balance and currency, and each
 * map entry becomes a styled label-over-value row under it. Back and Cancel only dismiss the
 * dialog, while Confirm hands control to the callback's confirmPayment. Lifecycle order matters:
 * onCreate and onCreateView both check the callback, so an instance recreated by the system closes
 * without building a view.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.LinkedHashMap;
import java.util.Map;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.IConfirmPayment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class ConfirmationDialogTopUp extends DialogFragment
{

    //Views
    private TextView tvFrom;
    private TextView tvFromTitle;
    private TextView tvBalanceTitle;
    private TextView tvBalance;
    private TextView tvCurrency;

    private LinearLayout llWrapper;
    private LinearLayout llDebitAccount;
    private LinearLayout llDataContainer;

    //Data
    private IConfirmPayment callback;
    /**
     * Product the top-up is charged from; its name, balance and currency fill the header of the
     * screen.
     */
    private ProductResponse productFrom;
    /**
     * Label to value pairs shown as rows; being a LinkedHashMap, the rows appear in the order the
     * caller inserted them.
     */
    LinkedHashMap<String, String> data;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses the full-screen dialog theme with no frame; onStart then sizes the window to the
        // stored screen dimensions.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (callback == null)
            dismiss();
    }

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public ConfirmationDialogTopUp()
    {
    }

    /**
     * Only path that sets the callback, product and data; onCreateView reads productFrom and data
     * without null checks, relying on this constructor having run.
     */
    public ConfirmationDialogTopUp(IConfirmPayment callback, ProductResponse productFrom, LinkedHashMap<String, String> data)
    {
        this.callback = callback;
        this.productFrom = productFrom;
        this.data = data;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null)
        {
            // Runs on each start, so the window is set to MyApplication.screenWidth by
            // screenHeight again whenever the dialog comes back to the foreground.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The title feature has to be requested before the dialog's content is set, which
            // happens later when the fragment attaches its view.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Anchors the window at the top of the screen; the attributes are written back on the
            // next line so the gravity takes effect.
            params.gravity = Gravity.TOP;

            dialog.getWindow().setAttributes(params);
            // Sets the window's enter and exit animation style.
            dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

            return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Everything below dereferences productFrom and data, which only the three-argument
        // constructor sets, so an instance without a callback stops here.
        if (callback == null)
            return null;
        View view = inflater.inflate(R.layout.dialog_payment_confirmation_top_up, container);

        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(100098)));

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        llWrapper = (LinearLayout) view.findViewById(R.id.llWrapper);
        llDebitAccount = (LinearLayout) view.findViewById(R.id.llDebitAccount);

        tvFromTitle = (TextView) view.findViewById(R.id.tvFromTitle);
        tvFromTitle.setText(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.FROM));

        tvFrom = (TextView) view.findViewById(R.id.tvFrom);
        tvFrom.setText(productFrom.getName());


        tvBalanceTitle = (TextView) view.findViewById(R.id.tvBalanceTitle);
        tvBalanceTitle.setText(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.ACCOUNT_AVAILABLE_BALANCE));

        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        Double balance = productFrom.getBalance();
        tvBalance.setText(Helper.formatPriceWithDecimal(balance, getActivity()));

        tvCurrency = (TextView) view.findViewById(R.id.tvCurrency);
        tvCurrency.setText(productFrom.getCurrency());

        llDataContainer = (LinearLayout) view.findViewById(R.id.llDataContainer);

        // One row per entry: with three entries the container gains six children, a row and a 1dp
        // separator for each, in map order.
        for (Map.Entry<String, String> entry : data.entrySet())
        {
            populateForm(entry, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
        }

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Confirm does not dismiss the dialog; what follows the confirmation is left to
                // the callback.
                if (callback != null)
                {
                    callback.confirmPayment();
                }
            }
        });

        // Runs after the ResourceManager styling above, so in dark mode these colours are the last
        // ones set on the card backgrounds and header texts.
        if (SystemThemeUtil.isDarkMode(getActivity()))
        {
            llWrapper.setBackgroundColor(getResources().getColor((R.color.cardBackgroundColorLight)));
            llDebitAccount.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            tvFromTitle.setTextColor(getResources().getColor(R.color.white));
            tvFrom.setTextColor(getResources().getColor(R.color.white));
            tvBalanceTitle.setTextColor(getResources().getColor(R.color.white));
            tvBalance.setTextColor(getResources().getColor(R.color.white));
            tvCurrency.setTextColor(getResources().getColor(R.color.white));
        }

        return view;
    }

    /**
     * Builds one vertical row with the label above the value, both in the asset font, and appends
     * it and then a 1dp separator to llDataContainer, which onCreateView must have assigned first.
     */
    private void populateForm(Map.Entry<String, String> entry, String valuesStyle)
    {
        String label = entry.getKey();
        String value = entry.getValue();

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Left padding is 20dp against 10dp on the other three sides, indenting the row text.
        linearLayout.setPadding(Helper.convertDpToPixel(20),Helper.convertDpToPixel(10),Helper.convertDpToPixel(10),Helper.convertDpToPixel(10));

        LinearLayout.LayoutParams lblParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvLabel = new TextView(getActivity());
        tvLabel.setLayoutParams(lblParams);
        ResourceManager.setStyle(tvLabel, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_LABELS);
        tvLabel.setText(label);

        TextView tvValue = new TextView(getActivity());
        tvValue.setLayoutParams(valueParams);
        ResourceManager.setStyle(tvValue, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
        tvValue.setText(value);

        // The typeface is loaded from assets again for every row that is built.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), StringLookup.get(100097));

        tvLabel.setTypeface(font);
        tvValue.setTypeface(font);

        linearLayout.addView(tvLabel);
        linearLayout.addView(tvValue);

        LinearLayout llSeparator = new LinearLayout(getActivity());
        llSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.convertDpToPixel(1)));

        ResourceManager.setStyle(llSeparator, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_SEPARATOR);
        // Row and separator receive their ResourceManager styles before both are added to the
        // container.
        ResourceManager.setStyle(linearLayout, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_ROW);

        llDataContainer.addView(linearLayout);
        llDataContainer.addView(llSeparator);
    }
}
