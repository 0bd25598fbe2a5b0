/*
 * Implements one wizard step that collects a tax ID, a state, a nationality, a document type, a
 * second country choice and a terms agreement, then submits them together with values gathered by
 * earlier steps. The constructor builds the form and fires three asynchronous codebook requests
 * that fill the spinners and store the matching Codebook lists in fields. On continue, the click
 * handler validates the fields, checks the selected codes against permitted values and only then
 * calls insertCustomerAdditionalInformation. Cancel, a disallowed code and both submit outcomes
 * each post KYCCloseEvent on the default EventBus. All requests share a single progress dialog
 * field.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCTax;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.FormsEngine.Validation.RequiredValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.Codebook;
import rs.seldedex.mBanking.api.method.retail.GetCodebook;
import rs.seldedex.mBanking.api.method.retail.InsertCustomerAdditionalInformation;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCCloseEvent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress.KYCAddressComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds.KYCFundsComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship.KYCRelationshipComponent;
import rs.seldedex.mBanking.mvp.MvpPresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Acts both as the view for its own presenter and as the step widget the wizard hosts; the layout
 * is inflated straight into this instance.
 */
public class KYCTaxComponent extends WizardStep<KYCTaxView,KYCTaxPresenter> implements KYCTaxView{

    private LabelEditText taxIdEditText;
    private SpinnerLabelEditText stateSpinner;
    private SpinnerLabelEditText nationalitySpinner;
    private SpinnerLabelEditText documentSpinner;
    private SpinnerLabelEditText countrySpinner;
    private CheckBox termsCheckBox;
    private Button cancelButton;
    private Button continueButton;
    /**
     * Lists as returned by the codebook requests: countryList backs the state spinner,
     * nationalityList backs both the nationality and country spinners, and documentList backs the
     * document spinner. Each spinner shows a prompt at position 0 followed by these entries in
     * order, so spinner position p maps to list index p - 1 (position 3 reads element 2). A field
     * stays null until its request succeeds.
     */
    private List<Codebook> countryList;
    private List<Codebook> nationalityList;
    private List<Codebook> documentList;
    /**
     * Created lazily by showProgressDialog and reused for every request, so dismissProgressDialog
     * must not run before the first show.
     */
    private ProgressDialog progressDialog;

    public KYCTaxComponent(Context context, Wizard wizard) {
        super(context, wizard);

        // Inflating with this as root attaches the layout to the component, and every findViewById
        // below searches that inflated tree.
        View mainView = LayoutInflater.from(context).inflate(R.layout.fragment_component_kyc_tax_layout, this);

        // Only the tax ID field receives this rule list, which makes that field required.
        ArrayList<Validator> validationRules = new ArrayList<>();
        validationRules.add(new RequiredValidator());

        //Tax id
        taxIdEditText = (LabelEditText) mainView.findViewById(R.id.kyc_tax_id);
        // Labels are fetched from ResourceManager as a group and key pair, and all five field
        // labels share the same group.
        taxIdEditText.getLabel().setText(ResourceManager.getString(StringLookup.lookup(45689), StringLookup.lookup(45688)));
        taxIdEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        taxIdEditText.getEditText().setSingleLine(true);
        taxIdEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        taxIdEditText.setValidationRules(validationRules);
        ResourceManager.setStyle(taxIdEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        //State
        stateSpinner = (SpinnerLabelEditText) mainView.findViewById(R.id.kyc_tax_state);
        stateSpinner.getLabel().setText(ResourceManager.getString(StringLookup.lookup(45689), StringLookup.lookup(45690)));
        ResourceManager.setStyle(stateSpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        //Nationality
        nationalitySpinner = (SpinnerLabelEditText) mainView.findViewById(R.id.kyc_tax_nationality);
        nationalitySpinner.getLabel().setText(ResourceManager.getString(StringLookup.lookup(45689), StringLookup.lookup(45691)));
        ResourceManager.setStyle(nationalitySpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        //Document
        documentSpinner = (SpinnerLabelEditText) mainView.findViewById(R.id.kyc_tax_document);
        documentSpinner.getLabel().setText(ResourceManager.getString(StringLookup.lookup(45689), StringLookup.lookup(45692)));
        ResourceManager.setStyle(documentSpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        //Country
        countrySpinner = (SpinnerLabelEditText) mainView.findViewById(R.id.kyc_tax_country);
        countrySpinner.getLabel().setText(ResourceManager.getString(StringLookup.lookup(45689),StringLookup.lookup(45693)));
        ResourceManager.setStyle(countrySpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        // The movement method set below lets the ClickableSpan built by getTextWithUrl receive
        // touch events; without it the link part of the label would not respond.
        termsCheckBox = (CheckBox) mainView.findViewById(R.id.kyc_tax_terms_checkBox);

        //Clickable link in CheckBox text
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        termsCheckBox.setText(getTextWithUrl());

        cancelButton = (Button) mainView.findViewById(R.id.kyc_cancel);
        // Cancel only posts the close event, and no data from this step is sent.
        cancelButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new KYCCloseEvent());
        });

        continueButton = (Button) mainView.findViewById(R.id.kyc_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same message is passed to every spinner check, while the tax ID field uses
                // its own rule list instead.
                String validationMessage = ResourceManager.getString(StringLookup.lookup(33177),StringLookup.lookup(33178));

                // The || chain short-circuits, so checking stops at the first failing field and
                // later fields are not checked in that click.
                if(!taxIdEditText.validateAlt() ||
                        !stateSpinner.validateAlt(stateSpinner.getSpinner().getSelectedItemPosition(),validationMessage) ||
                        !nationalitySpinner.validateAlt(nationalitySpinner.getSpinner().getSelectedItemPosition(),validationMessage) ||
                        !documentSpinner.validateAlt(documentSpinner.getSpinner().getSelectedItemPosition(),validationMessage) ||
                        !countrySpinner.validateAlt(countrySpinner.getSpinner().getSelectedItemPosition(),validationMessage)){
                    return;
                }

                //Only the allowed state, nationality and country codes continue to the insert
                if(!countryList.get(stateSpinner.getSpinner().getSelectedItemPosition()-1).getCode().equals(StringLookup.lookup(33179)) ||
                        (!nationalityList.get(nationalitySpinner.getSpinner().getSelectedItemPosition()-1).getCode().equals(StringLookup.lookup(33180)) &&
                                !nationalityList.get(nationalitySpinner.getSpinner().getSelectedItemPosition()-1).getCode().equals(StringLookup.lookup(33179))) ||
                        (!nationalityList.get(countrySpinner.getSpinner().getSelectedItemPosition()-1).getCode().equals(StringLookup.lookup(33180)) &&
                                !nationalityList.get(countrySpinner.getSpinner().getSelectedItemPosition()-1).getCode().equals(StringLookup.lookup(33179)))){

                    // Reached when the state code is not the one permitted value, or when the
                    // nationality or country code is neither of the two permitted values. The user
                    // gets a dialog and the flow closes without submitting. The context must be a
                    // FragmentActivity here, or the cast throws ClassCastException.
                    Helper.showDialog((FragmentActivity) getContext(),
                            ResourceManager.getString(StringLookup.lookup(33182),StringLookup.lookup(33181)),
                            ResourceManager.getString(StringLookup.lookup(33182),StringLookup.lookup(33183)));
                    EventBus.getDefault().post(new KYCCloseEvent());
                    return;
                }
                // Reached only after every validation and code check has passed.
                insertCustomerAdditionalInformation();
            }
        });

        // Each of the three requests calls show on the same dialog instance, and each callback
        // dismisses it if it is still showing. The first callback to arrive therefore hides it
        // while the other requests may still be running.
        showProgressDialog();

        //Get state values
        GetCodebook getCountryListAPI = new GetCodebook(StringLookup.lookup(45694),
                                                        StringLookup.lookup(45695),
                                                        StringLookup.lookup(45696),
                                                        Helper.getCurrentLanguage(getContext()));
        getCountryListAPI.enqueue(new GetCodebook.Listener() {

            @Override
            public void onResponse(List<Codebook> countryList) {

                dismissProgressDialog();

                // Stored so that a selected state position can later be turned back into a
                // Codebook code.
                KYCTaxComponent.this.countryList = countryList;

                List<String> arrayList = new ArrayList<String>();
                // The prompt entry at position 0 shifts every codebook entry by one. This is why
                // every code lookup subtracts one from the spinner position.
                arrayList.add(ResourceManager.getString(StringLookup.lookup(33190),StringLookup.lookup(33191)));
                for (int i = 0; i < countryList.size(); i++) {
                    arrayList.add(countryList.get(i).getName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                        R.layout.n2b_dropdown_list_item,
                        arrayList);

                stateSpinner.getSpinner().setAdapter(adapter);
                // Position 0 keeps the prompt shown until the user picks a value.
                stateSpinner.getSpinner().setSelection(0);
            }
            @Override
            public void onFailure(String message) {

                dismissProgressDialog();

                // On failure, the list field keeps its previous value and the spinner gets no
                // adapter; the user only sees an error dialog with the server message.
                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.lookup(33188),StringLookup.lookup(33189)),
                        message);

            }
        });

        showProgressDialog();

        //Get nationality values
        GetCodebook getNationalityListAPI = new GetCodebook(StringLookup.lookup(45697),
                                                            StringLookup.lookup(45695),
                                                            StringLookup.lookup(45696),
                                                            Helper.getCurrentLanguage(getContext()));
        getNationalityListAPI.enqueue(new GetCodebook.Listener() {

            @Override
            public void onResponse(List<Codebook> nationalityList) {

                dismissProgressDialog();

                // This one list resolves both the nationality and the country selections.
                KYCTaxComponent.this.nationalityList = nationalityList;

                List<String> arrayList = new ArrayList<String>();
                arrayList.add(ResourceManager.getString(StringLookup.lookup(33212),StringLookup.lookup(33213)));
                for (int i = 0; i < nationalityList.size(); i++) {
                    arrayList.add(nationalityList.get(i).getName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                        R.layout.n2b_dropdown_list_item,
                        arrayList);

                nationalitySpinner.getSpinner().setAdapter(adapter);
                // The country spinner is given this same adapter below, so its selected position
                // is resolved against nationalityList, not countryList.
                nationalitySpinner.getSpinner().setSelection(0);

                //Country spinner shows the same nationality values
                countrySpinner.getSpinner().setAdapter(adapter);
                countrySpinner.getSpinner().setSelection(0);
            }
            @Override
            public void onFailure(String message) {

                dismissProgressDialog();

                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.lookup(33210),StringLookup.lookup(33211)),
                        message);

            }
        });

        // The document codebook feeds only the document spinner.
        showProgressDialog();

        //Get document values
        GetCodebook getDocumentListAPI = new GetCodebook(StringLookup.lookup(45698),
                                                         StringLookup.lookup(45695),
                                                         StringLookup.lookup(45696),
                                                         Helper.getCurrentLanguage(getContext()));
        getDocumentListAPI.enqueue(new GetCodebook.Listener() {

            @Override
            public void onResponse(List<Codebook> documentList) {

                dismissProgressDialog();

                KYCTaxComponent.this.documentList = documentList;

                List<String> arrayList = new ArrayList<String>();
                arrayList.add(ResourceManager.getString(StringLookup.lookup(33223),StringLookup.lookup(33224)));
                for (int i = 0; i < documentList.size(); i++) {
                    arrayList.add(documentList.get(i).getName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                        R.layout.n2b_dropdown_list_item,
                        arrayList);

                documentSpinner.getSpinner().setAdapter(adapter);
                documentSpinner.getSpinner().setSelection(0);
            }
            @Override
            public void onFailure(String message) {

                dismissProgressDialog();

                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.lookup(33221),StringLookup.lookup(33222)),
                        message);

            }
        });
    }


    /**
     * Builds the request from two sources. The first is values that earlier wizard steps stored in
     * getData() under keys defined by the address, funds and relationship components, cast to
     * String or List. The second is this step's fields, where each spinner position is turned into
     * a code through the list that filled it. The terms value is sent as the checkbox state.
     */
    private void insertCustomerAdditionalInformation(){

        showProgressDialog();

        //Insert more Customer information
        InsertCustomerAdditionalInformation insertCustomerAdditionalInformation = new InsertCustomerAdditionalInformation
                (Helper.retailUser.getSocialIdentityNumber(),
                        (String)getData().get(KYCAddressComponent.FATHER_NAME),
                        (String)getData().get(KYCAddressComponent.STREET),
                        (String)getData().get(KYCAddressComponent.CITY),
                        (String)getData().get(KYCAddressComponent.COUNTRY),
                        (String)getData().get(KYCAddressComponent.OCCUPATION),
                        (String)getData().get(KYCAddressComponent.TRANSACTION),
                        (List)getData().get(KYCFundsComponent.SOURCE_OF_FUNDS),
                        (List)getData().get(KYCRelationshipComponent.RELATIONSHIP_WITH_BANK),
                        taxIdEditText.getText(),
                        countryList.get(stateSpinner.getSpinner().getSelectedItemPosition()-1).getCode(),
                        nationalityList.get(nationalitySpinner.getSpinner().getSelectedItemPosition()-1).getCode(),
                        documentList.get(documentSpinner.getSpinner().getSelectedItemPosition()-1).getCode(),
                        nationalityList.get(countrySpinner.getSpinner().getSelectedItemPosition()-1).getCode(),
                        termsCheckBox.isChecked());
        // Both outcomes end the flow with KYCCloseEvent; a failure first shows the server message
        // in a dialog.
        insertCustomerAdditionalInformation.enqueue(new InsertCustomerAdditionalInformation.Listener() {

            @Override
            public void onResponse(String message) {

                dismissProgressDialog();

                EventBus.getDefault().post(new KYCCloseEvent());
            }
            @Override
            public void onFailure(String message) {

                dismissProgressDialog();

                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.lookup(33808),StringLookup.lookup(33809)),
                        message);

                EventBus.getDefault().post(new KYCCloseEvent());
            }
        });
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter adds no behaviour beyond the MVP base class.
        return new KYCTaxPresenterImpl();
    }

    /**
     * Builds the checkbox label: characters 13 to 35 of the localized text (end index 36 is
     * exclusive) are made bold and clickable. The text must be at least 36 characters long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder getTextWithUrl(){

        //Language check whose result is not used
        Helper.getCurrentLanguage(getContext()).equals(StringLookup.lookup(45699));

        SpannableStringBuilder linkText = new SpannableStringBuilder(ResourceManager.getString(StringLookup.lookup(45700),StringLookup.lookup(45701)));
        linkText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 13, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Tapping the link flips the checkbox state, then opens a dialog with the terms
                // text. The dialog title comes straight from StringLookup rather than
                // ResourceManager.
                if(termsCheckBox.isChecked()){
                    termsCheckBox.setChecked(false);
                }else{
                    termsCheckBox.setChecked(true);
                }

                String text = ResourceManager.getString(StringLookup.lookup(33820), StringLookup.lookup(33821));

                Helper.showDialog(getContext(),
                        StringLookup.lookup(33822),
                        text);
            }
        }, 13, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkText;
    }

    /**
     * Creates the dialog only on first use, then shows it; later calls show the same instance
     * again.
     */
    private void showProgressDialog(){

        if(progressDialog == null){
            progressDialog = Helper.createProgressDialog(getContext(),
                    ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.LOADING),
                    false);
        }

        progressDialog.show();
    }

    /**
     * Hides the dialog only while it is showing, so extra calls after it is hidden do nothing. It
     * throws NullPointerException if showProgressDialog has never run.
     */
    private void dismissProgressDialog(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
