/*
 * Builds the first sign-up wizard step as a form for first name, surname, personal number, country
 * calling code with mobile number, and email, and drives the presenter chain that ends by
 * advancing the wizard. Tapping Continue validates the text fields in order and, once the terms
 * box is ticked, asks the presenter for the password policy. From there, onGetPasswordPolicy sends
 * the typed values for ticket person data, onTicketPersonData passes the response to
 * loginTicketOnline, and onLoginTicketOnline puts the returned security user id and ticket into
 * the map handed to the wizard's next step. A separate customer-status path can remove
 * SignUpUserData steps or jump straight to the next step, depending on the returned status and
 * whether the domestic calling code is selected. The loader methods share one ProgressDialog
 * field, and Countly and Adjust record analytics events along the way.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.Countly;

import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.CustomControls.TooltipEditText;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.FormsEngine.Validation.EmailValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.RequiredValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.CustomerStatus;
import rs.seldedex.mBanking.api.method.retail.GetCustomerStatus;
import rs.seldedex.mBanking.components.General.SignUp.model.CountryCallingCode;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.model.LoginTicketOnlineResponse;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData.SignUpUserData;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.KeyboardUtils;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringDecoder;

/**
 * Serves both as the wizard step's view and as the SignUpBasicDataView callback target that the
 * presenter reports results to.
 */
public class SignUpBasicData extends WizardStep<SignUpBasicDataView, SignUpBasicDataPresenter> implements SignUpBasicDataView {

	public static final String FIRST_NAME = null;
	public static final String LAST_NAME = null;
	public static final String SSN = null;
	public static final String PHONE_NUMBER = null;
	public static final String HOTP = null;
	public static final String EMAIL = null;
	public static final String N2B = null;
	public static final String SEC_USER_ID = null;
	public static final String TICKET = null;
	public static final String ACCOUNT_NUMBER = null;
	private static final String ACCOUNT_NUMBER_PREFIX = null;
	private static final int ACCOUNT_NUMBER_MAX_LENGTH = 0;
	//------- CONTROLS ---------//
	private TooltipEditText etName;
	private TooltipEditText etSurname;
	private SpinnerLabelEditText spinnerCallingCode;
	private TooltipEditText etPersonalNumber;
	private TooltipEditText etMobileNumber;
	private TooltipEditText etEmail;
	private CheckBox cbTerms;
	private StyleableTextView btnTermsAndConditions;
	private StyleableButton btnContinue;
	/**
	 * Filled from Helper in the same order as both spinner lists, so a spinner position indexes
	 * straight into it; it stays null if Helper returns null.
	 */
	List<CountryCallingCode> countryCodes;
	/**
	 * Spinner position of the domestic country. It stays 0 when no entry matches, and the last
	 * match wins if several do. It sets the initial selection and is the domestic test in the
	 * customer-status path.
	 */
	private int domesticIndex = 0;

	//---------------------------- DECLARATIONS -------------------------//
	SignUpBasicDataPresenter presenter;
	/**
	 * Shared by showLoader, showProgressDialog and dismissLoader; null until first needed, and set
	 * back to null when showLoader throws the old dialog away.
	 */
	private ProgressDialog progressDialog;

	static {
		// Runs once when the class loads, so it precedes every StringDecoder.decode call made by
		// the constructors and methods below.
		StringDecoder.init(SignUpBasicData.class, 1087);
	}

	//-----------------------------------------------------------------------//
    public SignUpBasicData(Activity activity, Wizard wizardManager, String s){
        super(activity, wizardManager);
        // Inflates into this view itself, so the findViewById calls below search this step's own
        // layout.
        View v = LayoutInflater.from(activity).inflate(R.layout.sign_up_basic_data, this);
        //---------------- ANALYTICS ------------------------//
        HashMap<String, Object> segmentation = new HashMap<>();
        segmentation.put(StringDecoder.decode(16496), StringDecoder.decode(16497));
        segmentation.put(StringDecoder.decode(16498), StringDecoder.decode(16499));
        // Records a one-off event with the segmentation built above, then starts a separate timed
        // Countly event under its own key.
        Countly.sharedInstance().events().recordEvent(StringDecoder.decode(16500), segmentation);
        Countly.sharedInstance().events().startEvent(StringDecoder.decode(16501));
        //---------------- VALIDATION SETUP -------------------//
        ArrayList<Validator> rules = new ArrayList<Validator>();
        // This one list instance is shared by the name, surname and personal-number fields, so
        // adding a validator here changes all three.
        rules.add(new RequiredValidator());
        //---------------- NAME --------------------------//
        etName = (TooltipEditText) v.findViewById(R.id.etName);
        String nameLabelKey = StringDecoder.decode(16502);
        String group = StringDecoder.decode(16503);
        etName.setLabelText(ResourceManager.getString(group, nameLabelKey));
        etName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etName.getEditText().setSingleLine(true);
        ResourceManager.setStyle(etName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etName.setValidationRules(rules);
        etName.setInitialTooltipLabel(ResourceManager.getString(group, StringDecoder.decode(16504)));
        //---------------- SURNAME ------------------------//
        etSurname = (TooltipEditText) v.findViewById(R.id.etSurname);
        etSurname.setLabelText(ResourceManager.getString(group, StringDecoder.decode(16505)));
        etSurname.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etSurname.getEditText().setSingleLine(true);
        ResourceManager.setStyle(etSurname.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etSurname.setValidationRules(rules);
        etSurname.setInitialTooltipLabel(ResourceManager.getString(group, StringDecoder.decode(16506)));
        //---------------- Country calling code --------------------------//
        spinnerCallingCode = (SpinnerLabelEditText) v.findViewById(R.id.spinnerCallingCode);
        spinnerCallingCode.getLabel().setText(ResourceManager.getString(group, StringDecoder.decode(16507)));
        ResourceManager.setStyle(spinnerCallingCode.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        final List<String> countryCodesSpinnerList = new ArrayList<>();
        final List<String> countryCodesSpinnerListShort = new ArrayList<>();
        // Assigns the field inside the condition and builds two parallel lists. The long labels
        // join country and calling code with decoded separators, and the short list holds only the
        // calling code. Index i means the same country in countryCodes and in both lists.
        if((countryCodes =Helper.getCountryCodes())!=null) {
            for (int i = 0; i < countryCodes.size(); i++) {
                String item = countryCodes.get(i).getCountry()+StringDecoder.decode(16508)+countryCodes.get(i).getCallingCode()+StringDecoder.decode(16509);
                countryCodesSpinnerList.add(item);
                countryCodesSpinnerListShort.add(countryCodes.get(i).getCallingCode());
                // The loop keeps overwriting, so with two matches at positions 3 and 7 the
                // domestic index ends as 7.
                if (countryCodes.get(i).getCountry().equals(StringDecoder.decode(16510))) domesticIndex = i;
            }
        }
        // The dropdown rows show the long labels, while the selection listener below rewrites the
        // collapsed view with the matching short code taken from the same position.
        spinnerCallingCode.getSpinner().setAdapter(new ArrayAdapter<>(getContext(),R.layout.sign_up_dropdown_list_item,countryCodesSpinnerList));
        spinnerCallingCode.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the collapsed spinner shows only the calling code
                ((TextView)view).setText(countryCodesSpinnerListShort.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Starts on the domestic entry, so the domestic checks in the customer-status path pass
        // unless the user picks another country.
        spinnerCallingCode.getSpinner().setSelection(domesticIndex);
        //---------------- SSN --------------------------//
        etPersonalNumber = (TooltipEditText) v.findViewById(R.id.etPersonalNumber);
        etPersonalNumber.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etPersonalNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etPersonalNumber.getEditText().setSingleLine(true);
        etPersonalNumber.setLabelText(ResourceManager.getString(group, StringDecoder.decode(16511)));
        etPersonalNumber.setValidationRules(rules);
        etPersonalNumber.setInitialTooltipLabel(ResourceManager.getString(group, StringDecoder.decode(16512)));
        //---------------- PHONE --------------------------//
        ArrayList<Validator> rules3 = new ArrayList<Validator>();
        // The mobile field gets its own list holding only the required rule, so changes to the
        // shared list above do not reach it.
        rules3.add(new RequiredValidator());
        etMobileNumber = (TooltipEditText) v.findViewById(R.id.etMobileNumber);
        etMobileNumber.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etMobileNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etMobileNumber.getEditText().setSingleLine(true);
        // A number-only input type means the field takes digits alone; the calling code comes from
        // the spinner instead.
        etMobileNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        etMobileNumber.setLabelText(ResourceManager.getString(group, StringDecoder.decode(16513)));
        etMobileNumber.setValidationRules(rules3);
        etMobileNumber.setInitialTooltipLabel(ResourceManager.getString(group, StringDecoder.decode(16514)));
        //---------------- EMAIL -----------------------//
        ArrayList<Validator> rules2 = new ArrayList<Validator>();
        rules2.add(new RequiredValidator());
        // The email field needs both a value and a valid email format, kept in a list of its own.
        rules2.add(new EmailValidator());
        etEmail = (TooltipEditText) v.findViewById(R.id.etEmail);
        etEmail.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etEmail.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etEmail.getEditText().setSingleLine(true);
        etEmail.getLabel().setText(ResourceManager.getString(group, StringDecoder.decode(16515)));
        etEmail.setValidationRules(rules2);
        etEmail.setInitialTooltipLabel(ResourceManager.getString(group, StringDecoder.decode(16516)));
        //--------------- listen to soft keyboard changes ---------------------//
        KeyboardUtils.addKeyboardToggleListener(activity, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                // All five text fields are told about keyboard visibility changes; the
                // calling-code spinner is not among them.
                etEmail.setKeyboardVisible(isVisible);
                etMobileNumber.setKeyboardVisible(isVisible);
                etPersonalNumber.setKeyboardVisible(isVisible);
                etSurname.setKeyboardVisible(isVisible);
                etName.setKeyboardVisible(isVisible);
            }
        });
        //--------------- TERMS & CONDITIONS ---------------------//
        cbTerms = (CheckBox) v.findViewById(R.id.cbTerms);
        cbTerms.setText(ResourceManager.getString(group, ResourceConstants.TERMS_AND_CONDITION));
        if (SystemThemeUtil.isDarkMode(getContext())) {
            // In dark mode only, the checkbox tint is replaced with a single color for all states;
            // light mode keeps the default tint.
            CompoundButtonCompat.setButtonTintList(cbTerms, ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));
        }
        //---------------- TERMS BUTTON -----------------//
        btnTermsAndConditions = (StyleableTextView) v.findViewById(R.id.btnTermsAndConditions);
        // ORing in the underline flag keeps whatever paint flags the view already had.
        btnTermsAndConditions.setPaintFlags(btnTermsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTermsDialog();
            }
        });
        //---------------- CONTINUE BUTTON -------------------//
        btnContinue = (StyleableButton) v.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because && stops at the first false, fields after a failing one are not
                // validated on that tap. For example, an empty surname leaves the personal number,
                // mobile and email unchecked until the next tap.
                if(etName.validate() &&
                        etSurname.validate() &&
                        etPersonalNumber.validate() &&
                        etMobileNumber.validate() &&
                        etEmail.validate()){
                    if(cbTerms.isChecked()) {
                        // Starts the presenter chain; the chain continues in onGetPasswordPolicy
                        // once the presenter calls back.
                        presenter.getPasswordPolicy();
                    }
                    else {
                        // Reached only when every field is valid but the terms box is unticked.
                        showError();
                    }
                }
            }
        });
    }

    /**
     * The attribute-based constructors only call super: no layout is inflated, so every control
     * field stays null.
     */
    public SignUpBasicData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignUpBasicData(Context context, AttributeSet attrs, int defStyleAttr, String s) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignUpBasicDataPresenter createPresenter() {
		// Click handlers and callbacks use this field, so they depend on this method having run
		// before them.
		presenter = new SignUpBasicDataImpl(getContext());
		return presenter;
    }

    /**
     * Gathers the five form values into a map and, when the flag allows, asks the server for the
     * customer's status to decide how the wizard continues.
     */
    private void getCustomerStatus(){
        // The request is asynchronous, so the loader stays up until one of the listener callbacks
        // dismisses it.
        showLoader();
        HashMap<String, Object> data = new HashMap<>();
        //---------- PERSONAL NUMBER ------------------//
        String personalNumber = etPersonalNumber.getEditText().getText().toString();
        data.put(StringDecoder.decode(16517), personalNumber);
        //---------- FIRST NAME ------------------//
        String firstName = etName.getEditText().getText().toString();
        data.put(StringDecoder.decode(16518), firstName);
        //---------- LAST NAME ------------------//
        String lastName = etSurname.getEditText().getText().toString();
        data.put(StringDecoder.decode(16519), lastName);
        //---------- MOBILE NUMBER ------------------//
        String mobileNumber = countryCodes.get(spinnerCallingCode.getSpinner().getSelectedItemPosition()).getCallingCode() + etMobileNumber.getEditText().getText().toString();
        data.put(StringDecoder.decode(16520), mobileNumber);
        //---------- EMAIL ------------------//
        String email = etEmail.getEditText().getText().toString();
        data.put(StringDecoder.decode(16521), email);
        // With the flag off, no status request is made and the normal password-policy chain starts
        // at once.
        if (Helper.allowN2B) {
            // The request sends the personal number read through the TooltipEditText getter, while
            // the map above holds the inner EditText's text.
            GetCustomerStatus eStatus = new GetCustomerStatus(false, etPersonalNumber.getText(), Helper.getCurrentLanguage(getContext()));
            eStatus.enqueue(new GetCustomerStatus.Listener() {
                @Override
                public void onResponse(CustomerStatus data1) {
                    dismissLoader();
                    // The response is compared against three decoded status strings. If it matches
                    // none, no branch runs and only the loader dismissal above has taken effect.
                    boolean matchesFirstStatus = data1.getStatus().equals(StringDecoder.decode(16212));
                    String dialogMessageKey = StringDecoder.decode(16213);
                    String dialogTitleKey = StringDecoder.decode(16214);
                    String dialogGroup = StringDecoder.decode(16215);
                    if (matchesFirstStatus) {
                        // This status is allowed only with the domestic calling code; any other
                        // selection gets the dialog below.
                        if(SignUpBasicData.this.spinnerCallingCode.getSpinner().getSelectedItemPosition()==domesticIndex) {
                            // Stores true in the outgoing map, using as its key the same decoded
                            // string that serves as the dialog resource group.
                            data.put(dialogGroup, true);
                            // Removes any SignUpUserData step by index, so the wizard does not
                            // visit that step in this flow.
                            for (int i = 0; i < getWizard().getData().getSteps().size(); i++) {
                                if ((getWizard().getData().getSteps().get(i)) instanceof SignUpUserData) {
                                    getWizard().removeStep(i);
                                }
                            }
                            // Advances the wizard directly with the collected form data, bypassing
                            // the password-policy and ticket chain entirely.
                            getWizard().nextStep(data);
                            HashMap<String, Object> segmentation = new HashMap<>();
                            segmentation.put(StringDecoder.decode(16216), StringDecoder.decode(16217));
                            Countly.sharedInstance().events().recordEvent(StringDecoder.decode(16218), segmentation);
                        }
                        else{
                            Helper.showDialog(getContext(), ResourceManager.getString(dialogGroup, dialogTitleKey), ResourceManager.getString(dialogGroup, dialogMessageKey));
                        }
                    }
                    else if (data1.getStatus().equals(StringDecoder.decode(16219))) {
                        // This status takes the normal chain, with no domestic check and no change
                        // to the wizard steps.
                        presenter.getPasswordPolicy();
                    } else if (data1.getStatus().equals(StringDecoder.decode(16220))) {
                        // As with the first status, only the domestic calling code may continue;
                        // here the flow still goes through the password-policy chain after the
                        // user step is removed.
                        if(SignUpBasicData.this.spinnerCallingCode.getSpinner().getSelectedItemPosition()==domesticIndex) {
                            //-------------- remove user step ---------------//
                            for (int i = 0; i < getWizard().getData().getSteps().size(); i++) {
                                if ((getWizard().getData().getSteps().get(i)) instanceof SignUpUserData) {
                                    getWizard().removeStep(i);
                                }
                            }
                            presenter.getPasswordPolicy();
                        }
                        else{
                            Helper.showDialog(getContext(), ResourceManager.getString(dialogGroup, dialogTitleKey), ResourceManager.getString(dialogGroup, dialogMessageKey));
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    dismissLoader();
                    // Shows the server's failure message under a title looked up from resources;
                    // the wizard stays on this step.
                    Helper.showDialog(getContext(), ResourceManager.getString(StringDecoder.decode(16210), StringDecoder.decode(16211)), message);
                }
            });
        }
        else{
            presenter.getPasswordPolicy();
        }
    }

    //-------------------------- SHOW ERROR ----------------------------//
    private void showError(){
        // Title and message both come from one resource group; the single button only closes the
        // dialog, leaving the form as it was.
        String titleKey = StringDecoder.decode(16526);
        String errorGroup = StringDecoder.decode(16527);
        new AlertDialog.Builder(getContext())
                .setTitle(ResourceManager.getString(errorGroup, titleKey))
                .setMessage(ResourceManager.getString(errorGroup, StringDecoder.decode(16528)))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //-------------------------- T&C LINK ----------------------------//
    private void showTermsDialog() {
        // Takes the terms address from resources and starts an activity for it through an Intent
        // built with a decoded action, so the terms open outside this screen.
        Uri url = Uri.parse(ResourceManager.getString(StringDecoder.decode(16529), StringDecoder.decode(16530)));
        Intent intent = new Intent(StringDecoder.decode(16531), url);
        getContext().startActivity(intent);
    }

    /**
     * Routes a URI by prefix. The two decoded prefixes each launch an external activity with their
     * own decoded action, and anything else loads in the given WebView.
     */
    private void proceedUrl(WebView view, Uri uri) {
        if(uri.toString().startsWith(StringDecoder.decode(16522))) {
           getContext().startActivity(new Intent(StringDecoder.decode(16523), uri));
        }
        else if(uri.toString().startsWith(StringDecoder.decode(16524))) {
            getContext().startActivity(new Intent(StringDecoder.decode(16525), uri));
        }
        else{
            view.loadUrl(uri.toString());
        }
    }

    @Override
    public void onTicketPersonData(String response) {
           // Passes the ticket person data response straight on to the online ticket login; the
           // presenter answers through onLoginTicketOnline.
           presenter.loginTicketOnline(response);

    }

    @Override
    public void onLoginTicketOnline(LoginTicketOnlineResponse LoginTicketResponse) {
        // Marks successful ticket login with an Adjust event before the wizard moves on.
        AdjustUtil.trackEvent(getContext(), StringDecoder.decode(16532));
            HashMap<String, Object> data = new HashMap<>();
            // The next step receives the encrypted security user id and the ticket under decoded
            // keys, plus a false flag under a third key.
            data.put(StringDecoder.decode(16533), LoginTicketResponse.getEncryptedSecurityUserID());
            data.put(StringDecoder.decode(16534), LoginTicketResponse.getTicket());
            Boolean i=false;
            data.put(StringDecoder.decode(16535), i);
        getWizard().nextStep(data);
        HashMap<String, Object> segmentation = new HashMap<>();
        segmentation.put(StringDecoder.decode(16536), StringDecoder.decode(16537));
        Countly.sharedInstance().events().recordEvent(StringDecoder.decode(16538), segmentation);
        // The loader is dismissed only after the wizard has been told to advance.
        dismissLoader();
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped, so showProgressDialog always builds a
        // fresh one; an exception from dismiss is ignored and the field is left unchanged.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                // do nothing
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Creates the dialog lazily with the general loading text, and never shows it twice when
        // it is already visible.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), Boolean.valueOf(false));
        }
        // Exceptions from show are ignored, so the flow goes on without a loader rather than
        // failing.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public void dismissLoader() {
        // Only hides the dialog and keeps the instance, so a later showProgressDialog call reuses
        // it unless showLoader replaces it first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onGetPasswordPolicy() {
        // Sends the mobile field's raw digits with no calling code attached, unlike
        // getCustomerStatus, which prefixes the selected code.
        presenter.getTicketPersonData(etName.getEditText().getText().toString(), etSurname.getEditText().getText().toString(),  etPersonalNumber.getEditText().getText().toString(),  etMobileNumber.getEditText().getText().toString(), etEmail.getEditText().getText().toString());
    }
}
