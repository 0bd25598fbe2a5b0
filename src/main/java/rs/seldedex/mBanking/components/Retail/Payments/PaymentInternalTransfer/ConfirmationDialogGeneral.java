/*
 * Shows a full-screen, top-anchored dialog fragment listing payment details for the user to
 * confirm. The constructor supplies an ordered label/value map and a confirm callback. The
 * arguments bundle supplies the source product, which is required, and an optional destination
 * product. onCreate reads the arguments, onCreateDialog configures the window, onCreateView builds
 * the account panels and one row per map entry, and onStart stretches the window to the screen
 * size. Confirm only invokes the callback; back and cancel only dismiss.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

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
import android.widget.ScrollView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard.CardProduct;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import static StringLookup.StringLookup.lookup;

public class ConfirmationDialogGeneral extends DialogFragment {

    /**
     * A LinkedHashMap, so rows appear in insertion order; it is null when the fragment is built
     * through the no-arg constructor, and then no rows are drawn.
     */
    private LinkedHashMap<String, String> data;
    /**
     * When null, the confirm button does nothing.
     */
    private IConfirmPayment callback;
    private ScrollView scroll;
    private LinearLayout llDataContainer;
    private ViewGroup llDebitAccount;
    private LinearLayout llCreditAccount;
    /**
     * Must be present in the arguments; its code, name, balance and currency fill the debit panel
     * unconditionally.
     */
    private ProductResponse productFrom;
    private CardProduct cardTo;
    /**
     * Optional; the credit panel is made visible and filled only when this is set.
     */
    private ProductResponse productTo;
    private TextView tvCreditAccountCurrency;
    private TextView tvDebitAccountCurrency;
    private TextView tvCreditAccountBalance;
    private TextView tvDebitAccountBalance;
    private TextView tvCreditAccountName;
    private TextView tvDebitAccountName;

    /**
     * The map and callback are held only in fields, not in the arguments bundle, so a fragment
     * recreated through the no-arg constructor has neither.
     */
    public ConfirmationDialogGeneral(LinkedHashMap<String, String> data, IConfirmPayment callback) {
        this.data = data;
        this.callback = callback;
    }

    /**
     * The framework recreates fragments through a public no-arg constructor.
     */
    public ConfirmationDialogGeneral() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame, with a full-screen theme; onStart still sets the window size explicitly.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);

        // The arguments must be set before the fragment is shown, since the bundle is dereferenced
        // without a null check.
        Bundle bundle = this.getArguments();

        productFrom = (ProductResponse) bundle.getSerializable(lookup(26621));

        // The destination product is read only when its key holds a value, so productTo stays null
        // otherwise.
        if (bundle.getSerializable(lookup(26622)) != null)
            productTo = (ProductResponse) bundle.getSerializable(lookup(26622));

    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (getDialog() == null)
            return;

        // Applied on every start so the window covers the stored screen width and height instead
        // of wrapping its content.
        getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set, which is why this happens while
        // the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Anchors the dialog at the top; the modified attributes are written back with
        // setAttributes.
        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);

        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below depends on this layout holding the ids used.
        View rootView = inflater.inflate(R.layout.dialog_payment_confirmation_general, container);

        ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = (Button) rootView.findViewById(R.id.btnBack);
        final String ivDilogBackRRslt = lookup(26623);
        // The back icon comes from ResourceManager by name and is tinted white in dark mode.
        Drawable resIdDialogBack = ResourceManager.loadImage(ivDilogBackRRslt);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            resIdDialogBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(ivDilogBackRRslt));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Bound before the map loop runs, because populateForm appends its rows to this container.
        llDataContainer = (LinearLayout) rootView.findViewById(R.id.llDataContainer);

        llCreditAccount = (LinearLayout) rootView.findViewById(R.id.llCreditAccount);
        llDebitAccount = (ViewGroup) rootView.findViewById(R.id.llDebitAccount);
        // In dark mode both account panels get the gradient background.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            llDebitAccount.setBackground(getResources().getDrawable(R.drawable.products_pager_gradient));
            llCreditAccount.setBackground(getResources().getDrawable(R.drawable.products_pager_gradient));
        }
        final String ivProductResult = lookup(26624);
        // Each entry adds two children to the container, a row and a separator, so a map with 3
        // entries adds 6.
        if (data != null) {
            Iterator it = data.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry<String, String> pair = (Map.Entry) it.next();

                populateForm(pair, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
            }
        }

        ImageView ivProductFrom = (ImageView) rootView.findViewById(R.id.ivProductFrom);

        // The icon name is the product's core code followed by a fixed suffix shared with the
        // destination icon.
        Drawable resIdIvProductFrom = ResourceManager.loadImage(productFrom.getCodeCore() + ivProductResult);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            resIdIvProductFrom.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        ivProductFrom.setImageDrawable(ResourceManager.loadImage(productFrom.getCodeCore() + ivProductResult));

        tvDebitAccountName = (TextView) rootView.findViewById(R.id.tvDebitAccountName);
        tvDebitAccountName.setText(productFrom.getName());

        tvDebitAccountBalance = (TextView) rootView.findViewById(R.id.tvDebitAccountBalance);
        tvDebitAccountBalance.setTypeface(Typeface.DEFAULT_BOLD);
        // The balance is formatted with decimals by Helper, using the activity for
        // locale-dependent formatting.
        tvDebitAccountBalance.setText(Helper.formatPriceWithDecimal(productFrom.getBalance(), getActivity()));


        tvDebitAccountCurrency = (TextView) rootView.findViewById(R.id.tvDebitAccountCurrency);
        tvDebitAccountCurrency.setTypeface(Typeface.DEFAULT_BOLD);
        tvDebitAccountCurrency.setText(productFrom.getCurrency());

        // Only a transfer with a destination product shows the credit panel.
        if (productTo != null) {

            llCreditAccount.setVisibility(View.VISIBLE);

            ImageView ivProductTo = (ImageView) rootView.findViewById(R.id.ivProductTo);
            Drawable resIvProductTo = ResourceManager.loadImage(productTo.getCodeCore() + ivProductResult);

            if (SystemThemeUtil.isDarkMode(getContext())) {
                resIvProductTo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }

            ivProductTo.setImageDrawable(ResourceManager.loadImage(productTo.getCodeCore() + ivProductResult));

            tvCreditAccountName = (TextView) rootView.findViewById(R.id.tvCreditAccountName);
            tvCreditAccountName.setText(productTo.getName());

            tvCreditAccountBalance = (TextView) rootView.findViewById(R.id.tvCreditAccountBalance);
            tvCreditAccountBalance.setTypeface(Typeface.DEFAULT_BOLD);
            tvCreditAccountBalance.setText(Helper.formatPriceWithDecimal(productTo.getBalance(), getActivity()));


            tvCreditAccountCurrency = (TextView) rootView.findViewById(R.id.tvCreditAccountCurrency);
            tvCreditAccountCurrency.setTypeface(Typeface.DEFAULT_BOLD);
            tvCreditAccountCurrency.setText(productTo.getCurrency());

        }


        Button btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        Button btnConfirm = (Button) rootView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss the dialog; closing it is left to the callback's owner.
                if (callback != null) {
                    callback.confirmPayment();
                }
            }
        });

        scroll = (ScrollView) rootView.findViewById(R.id.scroll);
        // In dark mode the scroll area gets the card background colour.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            scroll.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        return rootView;
    }

    /**
     * Builds one vertical row with the label above the value, padded 20dp on the left and 10dp
     * elsewhere, then appends the row and a 1dp separator to llDataContainer. The labelStyle
     * argument does not affect the styles applied here.
     */
    private void populateForm(Map.Entry<String, String> value, String labelStyle) {
        String label = value.getKey();
        String labelValue = value.getValue();

        LinearLayout newLinearLayout = new LinearLayout(getActivity());
        newLinearLayout.setOrientation(LinearLayout.VERTICAL);
        newLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newLinearLayout.setPadding(Helper.convertDpToPixel(20), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10));

        LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lpValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvLabel = new TextView(getActivity());
        tvLabel.setLayoutParams(lpLabel);
        ResourceManager.setStyle(tvLabel, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_LABELS);
        tvLabel.setText(label);

        TextView tvValue = new TextView(getActivity());
        tvValue.setLayoutParams(lpValue);
        ResourceManager.setStyle(tvValue, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
        tvValue.setText(labelValue);

        // Loads the same asset font for every row, creating a new Typeface on each call.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), lookup(26620));

        tvLabel.setTypeface(font);
        tvValue.setTypeface(font);

        newLinearLayout.addView(tvLabel);
        newLinearLayout.addView(tvValue);

        LinearLayout amountSeparator = new LinearLayout(getActivity());
        amountSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.convertDpToPixel(1)));

        // Styles are applied before the views are added to the container.
        ResourceManager.setStyle(amountSeparator, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_SEPARATOR);
        ResourceManager.setStyle(newLinearLayout, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_ROW);


        llDataContainer.addView(newLinearLayout);
        llDataContainer.addView(amountSeparator);

    }

}
