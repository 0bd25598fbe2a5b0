/*
 * A full-screen dialog for editing the rows of one payment template. It shows the template name
 * read-only and, for each PredefinedCreditor, a row with an editable name and account number taken
 * from that row's XML content. populateForm builds the rows in list order and records each row's
 * two EditTexts in accountsList at the same index; the Save handler relies on this to copy the
 * edits back into the same creditor objects. Save then passes the list to
 * IModifyTemplate.modifyTemplate and closes the dialog. A row's delete icon passes that single
 * creditor to deleteTemplate and leaves the dialog open.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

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
import rs.seldedex.mBanking.components.Retail.Payments.Templates.UserTemplateEnvelope;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class EditTemplateDialog extends DialogFragment {

    private Button   btnSave, btnCancel;
    private ImageView ivDelete;

    private LabelEditText etBeneficiaryName, etBeneficiaryAddress;
    private LinearLayout llAccountContainer;

    private IModifyTemplate callback;

    /**
     * Holds one single-entry map per row, mapping the name field to the account field, in
     * creditorData order.
     */
    private List<HashMap<EditText, EditText>> accountsList = new ArrayList<>();

    /**
     * This is the caller's own list, not a copy; Save overwrites names and account numbers on its
     * elements.
     */
    private ArrayList<PredefinedCreditor> creditorData;

    /**
     * Shared by the delete icons of all rows; it must be loaded before populateForm runs.
     */
    private Drawable deleteDrawable;

    /**
     * Android recreates fragments through this constructor. An instance made this way has null
     * creditorData and callback, so it closes itself in onCreate and shows no view.
     */
    public EditTemplateDialog() {

    }

    /**
     * Keeps the given list by reference. The callback may be null, in which case Save only updates
     * the list and closes, and delete does nothing.
     */
    @SuppressLint("ValidFragment")
    public EditTemplateDialog(final ArrayList<PredefinedCreditor> data, final IModifyTemplate callback) {
        creditorData = data;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so it applies to that dialog.
        setStyle(STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);
        if (creditorData == null)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is not shown as a dialog; in that case no sizing
        // is done.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done at creation time.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wlp = d.getWindow().getAttributes();
        wlp.gravity = Gravity.TOP;
        d.getWindow().setAttributes(wlp);
        d.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the dismiss in onCreate: a fragment without data returns no view.
        if (creditorData == null)
            return null;
        View v = inflater.inflate(R.layout.dialog_edit_template, container);
        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        final TextView tvTitle = (TextView) v.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.EDIT_BENEFICIARY_DIALOG_TITLE));

        etBeneficiaryName    = (LabelEditText) v.findViewById(R.id.etBeneficiaryName);
        etBeneficiaryName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etBeneficiaryName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etBeneficiaryName.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_NAME));
        // The beneficiary name is shown but cannot be edited, and Save never reads it.
        etBeneficiaryName.getEditText().setEnabled(false);

        etBeneficiaryAddress = (LabelEditText) v.findViewById(R.id.etBeneficiaryAddress);
        etBeneficiaryAddress.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etBeneficiaryAddress.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etBeneficiaryAddress.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_ADDRESS));

        llAccountContainer   = (LinearLayout) v.findViewById(R.id.llAccountContainer);

        final Button btnBack = (Button) v.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(96966)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row i's fields are written to creditor i; this depends on populateForm having
                // added exactly one map per creditor, in order.
                for (int i = 0 ; i < creditorData.size() ; i++) {
                    // Each map holds a single entry, so its first key is the name field and its
                    // value is the account field.
                    EditText keyET = accountsList.get(i).keySet().iterator().next();
                    EditText valueET = accountsList.get(i).get(keyET);

                    creditorData.get(i).setCustomName(keyET.getText().toString());
                    creditorData.get(i).setAccountNumber(valueET.getText().toString());
                }

                // Without a callback the edits still land in the caller's list and the dialog
                // still closes.
                if (callback != null)
                    callback.modifyTemplate(creditorData);
                
                dismiss();
            }
        });

        // Loaded before populateForm, which hands this one drawable to every row; in dark mode it
        // is tinted white.
        deleteDrawable= ResourceManager.loadImage(StringLookup.get(96967));
        if (SystemThemeUtil.isDarkMode(v.getContext())) {
            deleteDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        populateForm();

        return v;
    }

    private void populateForm() {
        // The read-only name field shows the first row's template name.
        etBeneficiaryName.getEditText().setText(creditorData.get(0).getTemplateName());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(StringLookup.get(96963));

        for (int i = 0 ; i < creditorData.size() ; i++) {
            View mainContent = inflater.inflate(R.layout.item_template_address, null , false);

            LabelEditText etTemplateName         = (LabelEditText) mainContent.findViewById(R.id.etTemplateName);
            etTemplateName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
            ResourceManager.setStyle(etTemplateName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            etTemplateName.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_TEMPLATE_NAME));

            LabelEditText etBeneficiaryAccount   = (LabelEditText) mainContent.findViewById(R.id.etBeneficiaryAccount);
            etBeneficiaryAccount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
            ResourceManager.setStyle(etBeneficiaryAccount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
            etBeneficiaryAccount.getLabel().setText(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.PAYMENT_BENEFICIARY_ACCOUNT));

            // Each row's initial values come from its XML content, not from the creditor's
            // getters: the element under two nested keys is mapped by Gson into a
            // UserTemplateEnvelope.
            JSONObject jsonObject = XML.toJSONObject(creditorData.get(i).getContent().toString());
            Gson gson = new Gson();
            UserTemplateEnvelope userTemplateEnvelope = gson.fromJson(jsonObject.getJSONObject(StringLookup.get(96964)).get(StringLookup.get(96965)).toString(), UserTemplateEnvelope.class);

            etTemplateName.getEditText().setText(userTemplateEnvelope.getTemplateName());
            etBeneficiaryAccount.getEditText().setText(userTemplateEnvelope.getAccountNumber());

            // A raw map holding exactly one pair, so Save can find both fields of this row by
            // index.
            HashMap accountMap = new HashMap();

            accountMap.put(etTemplateName.getEditText(), etBeneficiaryAccount.getEditText());
            accountsList.add(accountMap);

            // Copied into a final local so that each row's listener deletes its own creditor.
            final int position = i;

            ivDelete =  (ImageView) mainContent.findViewById(R.id.ivDelete);
            ivDelete.setImageDrawable(deleteDrawable);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is handed to the callback; the row stays in the form and the dialog
                    // stays open.
                    if (callback != null)
                        callback.deleteTemplate(creditorData.get(position));

                }
            });

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is 20 density-independent units converted to pixels: for example, 40 px
            // at density 2.0. The cast truncates, so 52.5 at density 2.625 becomes 52.
            final int marginBottom = (int) (20 * MyApplication.screenDensity);
            param.setMargins(0, 0, 0, marginBottom);

            mainContent.setLayoutParams(param);

            llAccountContainer.addView(mainContent);
        }
    }
}
