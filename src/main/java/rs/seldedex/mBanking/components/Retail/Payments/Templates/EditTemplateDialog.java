/*
 * Full-screen, top-anchored dialog for editing one beneficiary's saved payment templates. The
 * caller passes a list of PredefinedCreditor items and an IModifyTemplate callback. onCreateView
 * builds the header fields, then populateForm adds one row per item, parsing each item's XML
 * content into a UserTemplateEnvelope to prefill a template name and an account number. Save
 * copies the row values back into the same creditor objects by index and hands the list to the
 * callback. Each row's delete icon reports its creditor to the callback without closing the
 * dialog. Rows and list entries line up because populateForm adds them in list order.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class EditTemplateDialog extends DialogFragment {
    private LinearLayout llAccountContainer;
    private Button btnSave;
    private Button btnCancel;
    private ImageView ivDelete;
    /**
     * Items being edited. Save writes the edited names and account numbers into these same
     * objects, so the caller's list is changed in place before modifyTemplate is called.
     */
    private ArrayList<PredefinedCreditor> creditorData;
    private IModifyTemplate callback;
    private LabelEditText etBeneficiaryName;
    private LabelEditText etBeneficiaryAddress;
    /**
     * Holds one single-entry map per row, mapping the template-name field to the account field.
     * populateForm adds each map at the same index as its creditor, so Save can pair them by
     * position.
     */
    private List<HashMap<EditText, EditText>> accountsList = new ArrayList<>();
    private ViewGroup dialogEditTemplateLayout;

    /**
     * Android recreates the fragment through this constructor. An instance made this way has null
     * creditorData and callback, so it closes itself in onCreate and shows no view.
     */
    public EditTemplateDialog() {
        //Empty constructor is required for DialogFragment
    }

    /**
     * Both values are kept only in fields, not in the fragment's arguments Bundle, so they are
     * lost if the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public EditTemplateDialog(ArrayList<PredefinedCreditor> item, IModifyTemplate callback) {
        this.creditorData = item;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is built, or it has no
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);
        if (creditorData == null)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Sizes the window to the screen width and height stored in MyApplication so the dialog
        // covers the whole screen. getDialog returns null when the fragment is shown embedded
        // rather than as a dialog.
        if (dialog != null) {
            int width = MyApplication.screenWidth;
            int height = MyApplication.screenHeight;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // requestFeature must run before any content is set on the window, which is why it comes
        // right after the dialog is created and before the view from onCreateView is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wlp);

        //set animation style
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (creditorData == null)
            return null;
        View view = inflater.inflate(R.layout.dialog_edit_template, container);

        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.EDIT_BENEFICIARY_DIALOG_TITLE));

        etBeneficiaryName = (LabelEditText) view.findViewById(R.id.etBeneficiaryName);
        etBeneficiaryName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etBeneficiaryName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etBeneficiaryName.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_NAME));
        // The name field is read-only. It shows the first item's template name, and Save never
        // reads it.
        etBeneficiaryName.getEditText().setEnabled(false);

        etBeneficiaryAddress = (LabelEditText) view.findViewById(R.id.etBeneficiaryAddress);
        etBeneficiaryAddress.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etBeneficiaryAddress.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etBeneficiaryAddress.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_ADDRESS));

        llAccountContainer = (LinearLayout) view.findViewById(R.id.llAccountContainer);
        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        // The back arrow image is fetched by lookup key. The back and cancel buttons both close
        // the dialog without saving.
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.lookup(81512)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks creditorData by index and takes the matching row from accountsList, so
                // both lists must be the same length, which populateForm ensures. Each map has one
                // entry, so its first key is the template-name field.
                for (int i = 0; i < creditorData.size();i++) {

                    EditText etTemplateName = accountsList.get(i).keySet().iterator().next();
                    // This local holds the row's account field and shadows the read-only name
                    // field of the same name.
                    EditText etBeneficiaryName= accountsList.get(i).get(etTemplateName);

                    // Example: if row 1 shows the name Rent, creditorData.get(1) gets the custom
                    // name Rent and the account number typed in that same row.
                    creditorData.get(i).setCustomName(etTemplateName.getText().toString());
                    creditorData.get(i).setAccountNumber(etBeneficiaryName.getText().toString());

                }
                // The callback receives the already updated list before the dialog closes.
                if (callback != null) callback.modifyTemplate(creditorData);
                dismiss();
            }
        });

        dialogEditTemplateLayout = (ViewGroup) view.findViewById(R.id.dialogEditTemplateLayout);
        // In dark mode the root layout gets the card background colour.
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            dialogEditTemplateLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        // Rows are built last, because populateForm writes to the name field and to
        // llAccountContainer, which are found above.
        populateForm();

        return view;
    }

    /**
     * Fills the read-only name field from item 0, so creditorData must hold at least one item. It
     * then inflates one row per item into llAccountContainer.
     */
    private void populateForm() {

        etBeneficiaryName.getEditText().setText(creditorData.get(0).getTemplateName());

        // The inflater comes from the activity's system services, requested by lookup key.
        LayoutInflater infl = (LayoutInflater) getActivity().getSystemService(StringLookup.lookup(81508));

        for (int i = 0; i < creditorData.size(); i++ ) {

            // Inflated with no parent. Layout params are set further down, before the row is added
            // to the container.
            View view = infl.inflate(R.layout.item_template_address, null,false);

            LabelEditText tvTemplateName = (LabelEditText) view.findViewById(R.id.etTemplateName);
            tvTemplateName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
            ResourceManager.setStyle(tvTemplateName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            tvTemplateName.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_TEMPLATE_NAME));

            LabelEditText etBeneficiaryAccount = (LabelEditText) view.findViewById(R.id.etBeneficiaryAccount);
            etBeneficiaryAccount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
            ResourceManager.setStyle(etBeneficiaryAccount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            etBeneficiaryAccount.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_ACCOUNT));

            Gson gson = new Gson();
            // The content is XML text. It is turned into a JSONObject, one nested object and one
            // value inside it are picked by lookup keys, and Gson maps that value's JSON text onto
            // UserTemplateEnvelope.
            JSONObject jsonObject = XML.toJSONObject(creditorData.get(i).getContent().toString());
            String contentXML = jsonObject.getJSONObject(StringLookup.lookup(81509)).get(StringLookup.lookup(81510)).toString();
            UserTemplateEnvelope userTemplateEnvelope = gson.fromJson(contentXML, UserTemplateEnvelope.class);

            tvTemplateName.getEditText().setText(userTemplateEnvelope.getTemplateName());
            etBeneficiaryAccount.getEditText().setText(userTemplateEnvelope.getAccountNumber());

            // Stored in row order, so index i here matches creditorData index i in the Save
            // handler.
            HashMap<EditText, EditText> account = new HashMap<>();
            account.put(tvTemplateName.getEditText(), etBeneficiaryAccount.getEditText());
            accountsList.add(account);

            //delete
            final int position = i;
            // position is a final copy of i, so each listener reports its own row. ivDelete is
            // reassigned on every pass and ends up holding the last row's icon.
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only notifies the callback. The row stays on screen and the dialog stays
                    // open.
                    if (callback != null) callback.deleteTemplate(creditorData.get(position));
                }
            });

            Drawable deleteIcon = ResourceManager.loadImage(StringLookup.lookup(81511));
            // In dark mode the icon is tinted white. SRC_ATOP keeps the icon's shape and replaces
            // its colour.
            if (SystemThemeUtil.isDarkMode(view.getContext()))
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ivDelete.setImageDrawable(deleteIcon);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sets a bottom gap of 20 density-independent units, truncated to whole pixels. At
            // density 1.5 this is 30 pixels, and at 2.0 it is 40.
            params.setMargins(0,0,0, (int) (MyApplication.screenDensity * 20));
            view.setLayoutParams(params);

            llAccountContainer.addView(view);

        }

    }



}
