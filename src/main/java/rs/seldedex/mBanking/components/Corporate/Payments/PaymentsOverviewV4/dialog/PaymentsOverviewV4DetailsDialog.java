/*
 * Shows one payment's details in a full-screen dialog that sits at the top of the screen. The
 * constructor turns the payment's XML content into a JSONObject tree. onCreateView then fills six
 * text views, mostly from keys under one fixed four-level path in that tree, with fallbacks to the
 * PaymentsOverview getters. readDynamicData reads single values from a nested object under a
 * second four-level path. If the XML could not be converted, orderData stays null and the view
 * dismisses the dialog before filling anything.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.dialog;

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
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverviewV4DetailsDialog extends DialogFragment{
    StyleableTextView tvFromAccount, tvProcessingDate,tvRecepientName,tvAmount,tvDescription,tvStatus;
    PaymentsOverview paymentsOverview;
    /**
     * Null until the constructor converts the content; onCreateView treats null as a reason to
     * dismiss.
     */
    JSONObject orderData = null;
    ViewGroup tvDialogLayout;

    /**
     * With this constructor both paymentsOverview and orderData stay null, so onCreateView
     * dismisses at once.
     */
    public PaymentsOverviewV4DetailsDialog() {
        super();
    }

    public PaymentsOverviewV4DetailsDialog(PaymentsOverview paymentOverview) {
        super();

        this.paymentsOverview = paymentOverview;
        // Any exception from the conversion is swallowed, which leaves orderData null rather than
        // failing construction.
        try {
            orderData = XML.toJSONObject(paymentOverview.getContent());
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate so the style is in place before onCreateDialog builds the
        // dialog.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, so the resize is
        // skipped. Otherwise the window takes the screen size stored on MyApplication each time
        // the fragment starts.
        if(getDialog() != null) {
            int width = MyApplication.screenWidth;
            int height = MyApplication.screenHeight;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_details_dialog, container);
        // Without parsed data the bare layout is returned unfilled, and dismiss() closes the
        // dialog.
        if(orderData == null) {
            dismiss();
            return view;
        }

        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        tvDialogLayout = view.findViewById(R.id.tvDialogLayout);

        tvFromAccount = view.findViewById(R.id.tvFromAccount);

        // The account text comes from the first of two alternative keys found under the fixed
        // path. Otherwise it comes from a third key, read with get and no has check, so that key
        // must exist in this case.
        if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64033)) ){
            tvFromAccount.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64033)).toString());
        }else if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64034))){
            tvFromAccount.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64034)).toString());
        }else{
            tvFromAccount.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64035)).toString());
        }


        tvProcessingDate = view.findViewById(R.id.tvProcessingDate);
        // The same pattern both parses and formats the date, so the text appears only when
        // getReceiveDate matches it. On any failure the view keeps its inflated text.
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.lookup(64036));
        try{
            Date date = format.parse(paymentsOverview.getReceiveDate());
            tvProcessingDate.setText(format.format(date));
        }catch(Exception ex){}

        tvRecepientName = view.findViewById(R.id.tvRecepientName);
        // A flag key equal to a looked-up value selects readDynamicData for the recipient. Next
        // comes a direct name key. Last comes the overview's creditor name, which is used only
        // when it is non-null and differs from a looked-up value.
        if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64037)) && orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64037)).equals(StringLookup.lookup(64038))) {
            tvRecepientName.setText(readDynamicData(StringLookup.lookup(64039)));
        } else if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64040))){
            tvRecepientName.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64040)).toString());
        } else {
            if(paymentsOverview.getCreditorName() != null && !paymentsOverview.getCreditorName().equals(StringLookup.lookup(64041))){
                tvRecepientName.setText(paymentsOverview.getCreditorName());
            }
        }

        tvAmount = view.findViewById(R.id.tvAmount);
        // The amount string is shown as getAmount returns it, without reformatting.
        tvAmount.setText(paymentsOverview.getAmount());

        tvDescription = view.findViewById(R.id.tvDescription);
        // The same flag test as the recipient selects the dynamic value. Otherwise the first of
        // two keys found is used, and if neither exists the description is left unset.
        if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64037)) && orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64037)).equals(StringLookup.lookup(64038))){
            tvDescription.setText(readDynamicData(StringLookup.lookup(64042)));
        }else if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64043))){
            tvDescription.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64043)).toString());
        } else if(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).has(StringLookup.lookup(64044))){
            tvDescription.setText(orderData.getJSONObject(StringLookup.lookup(64029)).getJSONObject(StringLookup.lookup(64030)).getJSONObject(StringLookup.lookup(64031)).getJSONObject(StringLookup.lookup(64032)).get(StringLookup.lookup(64044)).toString());
        }

        tvStatus = view.findViewById(R.id.tvStatus);
        // The state is used as a key into the PAYMENT_OVERVIEW resource group to get display text.
        tvStatus.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getState()));

        Button btnBack = view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.lookup(64045)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Dark mode only recolours the layout background. This runs after tvDialogLayout is found,
        // because initDarkUI uses it.
        if(SystemThemeUtil.isDarkMode(view.getContext())) {
            initDarkUI();
        }

        return view;
    }

    private void initDarkUI() {
        tvDialogLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
    }

    /**
     * Walks a second four-level path and checks that the inner key is present and non-null.
     * optJSONObject yields null when that value is not an object. Returns the item's string form,
     * or null when the object or item is missing.
     */
    private String readDynamicData(String item){
        if(orderData.getJSONObject(StringLookup.lookup(64024)).getJSONObject(StringLookup.lookup(64025)).getJSONObject(StringLookup.lookup(64026)).getJSONObject(StringLookup.lookup(64027)).has(StringLookup.lookup(64028)) && orderData.getJSONObject(StringLookup.lookup(64024)).getJSONObject(StringLookup.lookup(64025)).getJSONObject(StringLookup.lookup(64026)).getJSONObject(StringLookup.lookup(64027)).get(StringLookup.lookup(64028)) != null) {
            JSONObject data = orderData.getJSONObject(StringLookup.lookup(64024)).getJSONObject(StringLookup.lookup(64025)).getJSONObject(StringLookup.lookup(64026)).getJSONObject(StringLookup.lookup(64027)).optJSONObject(StringLookup.lookup(64028));
            if(data != null && data.has(item)){
                return data.get(item).toString();
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature is called here, before any content is attached to the window. Requesting
        // a window feature after content is added is not allowed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // Gravity TOP anchors the window to the top edge, and the animation style controls how it
        // enters and leaves.
        wlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }
}
