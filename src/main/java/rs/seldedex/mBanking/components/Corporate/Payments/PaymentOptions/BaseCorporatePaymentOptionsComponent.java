/*
 * An abstract fragment that lets a corporate user choose a beneficiary (a predefined creditor),
 * then one of its templates or a payment type, and turns that choice plus the selected account
 * into a FormStartEvent posted on EventBus. onCreate reads payment types, a grid name and a flag
 * from the widget state JSON. onViewCreated builds one button per payment type, asks the presenter
 * for creditors and wires the two autocomplete fields. It then registers for sticky events.
 * Listeners, EventBus handlers and the three form builders share mutable selection fields. The
 * form builders read selectedAccount, so they depend on a ProductSelectedEvent having set it
 * earlier.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AutoCompleteLabelEditText;
import rs.seldedex.mBanking.CustomControls.PaymentTypeItem;
import rs.seldedex.mBanking.FormsEngine.Events.FormHideEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.api.domain.QRCodeInvoice;
import rs.seldedex.mBanking.components.Corporate.Dialog.ScanQRDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event.QRCodeSendEvent;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event.SWIFTEvent;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.RepeatPaymentV4Event;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import strings.StringLookup;

/**
 * Also serves as the listener for both list dialogs: picks made there come back through
 * onItemClick and onTemplateItemClick.
 */
public abstract class BaseCorporatePaymentOptionsComponent
        extends MvpFragment<CorporatePaymentOptionsView, CorporatePaymentOptionsPresenter>
        implements CorporatePaymentOptionsView,
        CorporatePredefinedCreditorsRecyclerAdapter.OnItemClickListener,
        CorporatePredefinedCreditorTemplatesRecyclerAdapter.OnTemplateItemClickListener {

    @BindView(R.id.acletBeneficiaries)
    AutoCompleteLabelEditText acletBeneficiaries;

    @BindView(R.id.ibBeneficiaries)
    ImageButton ibBeneficiaries;

    @BindView(R.id.acletTemplates)
    AutoCompleteLabelEditText acletTemplates;

    @BindView(R.id.ibTemplates)
    ImageButton ibTemplates;

    /**
     * Holds the PaymentTypeItem buttons created by createPaymentTypes; clearActivePaymentTypes
     * walks its children to deactivate them.
     */
    @BindView(R.id.llPaymentTypesContainer)
    LinearLayout llPaymentTypesContainer;

    /**
     * Wraps the payment type buttons so they can be shown or hidden as a group, depending on
     * whether the beneficiary or template text is empty.
     */
    @BindView(R.id.llPaymentTypesGroup)
    LinearLayout llPaymentTypesGroup;

    @BindView(R.id.llTemplatesContainer)
    LinearLayout llTemplatesContainer;

    @BindView(R.id.llBeneficiariesContainer)
    LinearLayout llBeneficiariesContainer;

    /**
     * Opens the QR scan dialog; a scanned invoice returns as a QRCodeSendEvent.
     */
    @BindView(R.id.qr_button)
    Button qrButton;

    /**
     * Hidden together with the payment types in hidePaymentTypes.
     */
    @BindView(R.id.qr_constraintLayout)
    ConstraintLayout qrConstraintLayout;
    /**
     * Rebuilt each time showPredefinedCreditorTemplates runs, so it only holds the templates of
     * the last chosen creditor.
     */
    CorporatePredefinedCreditorTemplatesAdapter templatesAdapter;
    /**
     * Holds the full creditor list from the presenter, duplicates included, and backs the
     * beneficiary dropdown and beneficiaryExists.
     */
    CorporatePredefinedCreditorsAdapter creditorsAdapter;
    /**
     * Creditors with duplicate user order template IDs removed; passed to the beneficiary dialog
     * and searched by setPreselectedBeneficiary.
     */
    ArrayList<PredefinedCreditor> creditorList;
    /**
     * Set only by onEvent(ProductSelectedEvent); every form builder copies its id, balance, names
     * and currency into the payload.
     */
    ProductResponse selectedAccount;
    /**
     * The chosen beneficiary; when set, its template ID and JSON go into the form payload.
     */
    PredefinedCreditor selectedCreditor;
    PredefinedCreditor selectedTemplateOrder;
    /**
     * Order type used to look up the form name; set by a payment type click, a template pick or
     * the SWIFT path, and read by getFormQR.
     */
    String selectedOrderType;
    PaymentsOverview repeatPayment;
    /**
     * Assigned by pick handlers and setPreselectedBeneficiary; it only decides anything inside
     * setPreselectedBeneficiary.
     */
    String preselectedBeneficiary;
    PaymentTypeItem selectedPaymentType;
    Unbinder mUnbinder;
    AutoCompleteTextView actBeneficiaries;
    AutoCompleteTextView actTemplates;
    /**
     * Becomes true when the user types a template name that matches no existing template, and
     * false when typed beneficiary text matches no creditor. While true, a payment type click
     * takes the template text as templateName instead of asking through the name dialog.
     */
    boolean isCreateTemplate = false;
    /**
     * Sent in the form data by getForm and getFormQR; overwritten by the name dialog, the template
     * text field or the reset in showTemplateNameDialog.
     */
    String templateName = StringLookup.get(8588);
    /**
     * Stays null when the widget state has no such key; then no buttons are created and both state
     * lookups return null.
     */
    private JSONArray paymentTypes;
    String predefinedCreditorsGridName;
    /**
     * Filled by selectCreditor with the templates of the chosen creditor and handed to the
     * template dialog.
     */
    ArrayList<PredefinedCreditor> finalTemplateList = new ArrayList<>();
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * The presenter's unfiltered creditor list; selectCreditor filters it by user order template
     * ID to find a creditor's templates.
     */
    private ArrayList<PredefinedCreditor> templateList = new ArrayList<>();
    /**
     * Set by setPreselectedBeneficiary and consumed once by showPredefinedCreditorTemplates, which
     * then auto-selects the first template.
     */
    private boolean fromTemplates = false;
    /**
     * Remembers the button whose click was deferred to getAllAccounts; the account callback and
     * onEvent(SWIFTEvent) later activate it.
     */
    private PaymentTypeItem swiftPaymentTypeItem;
    /**
     * Taken from the widget state; when the key is absent it is false, so every payment type click
     * takes the direct path.
     */
    private boolean enableWISE;

    /**
     * Loads configuration from the widget state before any view exists. A missing key leaves that
     * field at its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A JSONException is swallowed, so values parsed before the failing read are kept and
        // later ones keep their defaults; invalid state JSON throws in the constructor and sets
        // nothing.
        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(StringLookup.get(8676))) {
                paymentTypes = state.getJSONArray(StringLookup.get(8676));
            }
            if (state.has(StringLookup.get(8675))) {
                predefinedCreditorsGridName = state.getString(StringLookup.get(8675));
            }
            if(state.has(StringLookup.get(8674)))
            {
                enableWISE = state.getBoolean(StringLookup.get(8674));
            }
            else {
                enableWISE = false;
            }

        } catch (JSONException e) {

        }
    }

    /**
     * Step order matters: views are bound first because createPaymentTypes adds to a bound
     * container, and the sticky registration comes last so that handlers run only on a fully wired
     * view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        // Needs paymentTypes from onCreate; with no payment types the container stays empty.
        createPaymentTypes();
        // The creditors come back asynchronously through showCreditors, which installs the
        // beneficiary adapter.
        getPresenter().getPredefinedCreditors(predefinedCreditorsGridName, paymentTypes);

        // The inner text views carry the adapters and listeners; every later reference to
        // beneficiary or template text goes through these two fields.
        actBeneficiaries = acletBeneficiaries.getAutoCompleteTextView();
        actTemplates = acletTemplates.getAutoCompleteTextView();

        //START BENEFICIARIES AUTO COMPLETE LABEL EDIT TEXT SETUP
        ResourceManager.setStyle(acletBeneficiaries.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        acletBeneficiaries.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.PAYMENT_BENEFICIARY_NAME));
        acletBeneficiaries.getAutoCompleteTextView().setHint(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.PAYMENT_BENEFICIARY_NAME_HINT));
        acletBeneficiaries.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        acletBeneficiaries.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);
        // Beneficiary text passes Helper.filterSwiftSymbols and is capped at 70 characters.
        acletBeneficiaries.getAutoCompleteTextView().setFilters(new InputFilter[]{Helper.filterSwiftSymbols, new InputFilter.LengthFilter(70)});

        //START TEMPLATES AUTO COMPLETE LABEL EDIT TEXT SETUP
        ResourceManager.setStyle(acletTemplates.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        acletTemplates.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.PAYMENT_TEMPLATE_NAME));
        acletTemplates.getAutoCompleteTextView().setHint(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.PAYMENT_TEMPLATE_NAME_HINT));
        acletTemplates.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        acletTemplates.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        // Touch mode focus lets the touch listener below move focus to the field while it opens
        // the dropdown.
        actBeneficiaries.setFocusableInTouchMode(true);
        actBeneficiaries.setFocusable(true);
        actBeneficiaries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick before showCreditors has installed an adapter is ignored.
                if (creditorsAdapter != null) {
                    selectedCreditor = creditorsAdapter.getItem(position);
                    preselectedBeneficiary = StringLookup.get(80936);
                    selectCreditor(selectedCreditor);
                }
            }
        });
        // On IME done, the typed text is matched against creditors by custom name or creditor
        // name, exactly and case-sensitively.
        actBeneficiaries.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PredefinedCreditor result = beneficiaryExists(actBeneficiaries.getText().toString());
                    // No match means a free-text beneficiary: payment types show for non-empty
                    // text, every earlier selection is cleared, template mode is turned off and a
                    // FormHideEvent closes any open form.
                    if (result == null) {
                        if (actBeneficiaries.getText().toString().isEmpty()) {
                            hidePaymentTypes();
                        } else llPaymentTypesGroup.setVisibility(View.VISIBLE);
                        selectedPaymentType = null;
                        llTemplatesContainer.setVisibility(View.GONE);
                        selectedTemplateOrder = null;
                        selectedCreditor = null;
                        isCreateTemplate = false;
                        EventBus.getDefault().post(new FormHideEvent(StringLookup.get(82000)));
                    } else {
                        // A typed name equal to an existing creditor behaves like picking it from
                        // the list.
                        selectCreditor(result);
                    }

                    actBeneficiaries.dismissDropDown();
                }
                // Returning false leaves the IME action to the default handling as well.
                return false;
            }
        });
        // Every touch opens the dropdown; returning false still lets the field handle the touch
        // itself.
        actBeneficiaries.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actBeneficiaries.showDropDown();
                actBeneficiaries.requestFocus();
                return false;
            }
        });

        actTemplates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (templatesAdapter != null) {
                    selectedTemplateOrder = templatesAdapter.getItem(position);

                    // The label is the template's custom name, or its account number when the
                    // custom name is null or equals the lookup value.
                    actTemplates.setText(selectedTemplateOrder.getCustomName() == null
                            || selectedTemplateOrder.getCustomName().equals(StringLookup.get(82134)) ? selectedTemplateOrder.getAccountNumber() : selectedTemplateOrder.getCustomName());

                    if (selectedTemplateOrder != null) {
                        Helper.closeKeyboard(getActivity(), actBeneficiaries.getWindowToken());
                        // The template's order type replaces any earlier payment type choice, so
                        // later QR forms use it too.
                        selectedOrderType = selectedTemplateOrder.getOrderTypeName();
                        // Without a chosen creditor the template only fills the field; no form is
                        // started.
                        if (selectedCreditor != null) {
                            getForm(selectedTemplateOrder.getOrderTypeName(),
                                    selectedCreditor.getUserOrderTemplateID(),
                                    selectedTemplateOrder.getUserOrderTemplateDetailID());
                        }
                    }
                }
            }
        });
        // On IME done, typed template text that matches no template's account name or number is
        // treated as the name for a new template.
        actTemplates.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PredefinedCreditor result = templateExists(actTemplates.getText().toString());
                    if (result == null) {
                        if (actTemplates.getText().toString().isEmpty()) {
                            hidePaymentTypes();
                        } else {
                            llPaymentTypesGroup.setVisibility(View.VISIBLE);
                        }
                        selectedPaymentType = null;
                        EventBus.getDefault().post(new FormHideEvent(StringLookup.get(82089)));
                        // From now on a payment type click uses this text as templateName and
                        // skips the name dialog.
                        isCreateTemplate = true;
                        Helper.closeKeyboard(getActivity(), actTemplates.getWindowToken());
                    }
                    actTemplates.dismissDropDown();
                }
                return false;
            }
        });
        actTemplates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actTemplates.showDropDown();
                actTemplates.requestFocus();
                return false;
            }
        });

        // Icons come from ResourceManager by key, not from app drawables.
        ibBeneficiaries.setImageDrawable(ResourceManager.loadImage(StringLookup.get(8687)));
        ibTemplates.setImageDrawable(ResourceManager.loadImage(StringLookup.get(8688)));

        qrButton.setOnClickListener(v -> {
            // The dialog reports its result through a QRCodeSendEvent, handled by
            // onEvent(QRCodeSendEvent).
            ScanQRDialog.getInstance().show(getActivity().getSupportFragmentManager(), StringLookup.get(8667));

        });

        // Sticky registration delivers events posted before this fragment existed, such as the
        // selected product or a repeat payment, right away.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Hides the beneficiary input and its button before showing the error, so the user cannot pick
     * from a list that failed to load.
     */
    @Override
    public void showError(String message) {
        acletBeneficiaries.setVisibility(View.GONE);
        ibBeneficiaries.setVisibility(View.GONE);
        Helper.showErrorDialog(getContext(), StringLookup.get(8690), message);
    }

    /**
     * Resets the payment type selection both visually and in state, and hides the QR area with the
     * group.
     */
    private void hidePaymentTypes() {
        clearActivePaymentTypes();
        llPaymentTypesGroup.setVisibility(View.GONE);
        qrConstraintLayout.setVisibility(View.GONE);
        selectedPaymentType = null;
    }

    /**
     * Creditors with a null custom name are ignored. Otherwise the beneficiary text is set, the
     * template field is cleared, and every entry of templateList sharing the creditor's user order
     * template ID is added to finalTemplateList before display. Example: entries A(7), B(7), C(9)
     * and a creditor with ID 7 add A and B.
     */
    private void selectCreditor(PredefinedCreditor creditor) {
        if (creditor != null) {
            if (creditor.getCustomName() != null) {
                // Any payment type chosen for the previous creditor is cleared first.
                hidePaymentTypes();
                actBeneficiaries.setText(creditor.getTemplateName());
                // Moves the cursor to the end of the newly set beneficiary text.
                actBeneficiaries.setSelection(actBeneficiaries.getText().length());
                if (templatesAdapter != null) {
                    templatesAdapter.clear();
                    actTemplates.setText(StringLookup.get(8668));
                }
                Helper.closeKeyboard(getActivity(), actBeneficiaries.getWindowToken());

                for (int i = 0; i < templateList.size(); i++) {
                    if (templateList.get(i).getUserOrderTemplateID().equals(creditor.getUserOrderTemplateID())) {
                        finalTemplateList.add(templateList.get(i));
                    }
                }

                showPredefinedCreditorTemplates(finalTemplateList);
            }
        }
    }

    /**
     * Builds a form prefilled from the payment being repeated. Its XML content is converted to
     * JSON and followed down four nested objects to one string; any missing level throws
     * JSONException, which is swallowed, so no form is started.
     */
    private void getFormForRepeatPayment(String orderType) {
        try {
            JSONObject payload = new JSONObject();
            JSONObject response = new JSONObject();

            String formName = getFormNameFromState(orderType);

            response.put(StringLookup.get(8620), StringLookup.get(8621));
            String content = XML.toJSONObject(repeatPayment.getContent()).getJSONObject(StringLookup.get(8622)).getJSONObject(StringLookup.get(8623)).getJSONObject(StringLookup.get(8624)).getJSONObject(StringLookup.get(8625)).getString(StringLookup.get(8619));
            response.put(StringLookup.get(8619), content);
            response.put(StringLookup.get(8626), StringLookup.get(8618));
            // The selected account fields come from selectedAccount, so this runs only after a
            // product was selected.
            response.put(StringLookup.get(8627), selectedAccount.getName());
            response.put(StringLookup.get(8628), selectedAccount.getProductId());
            response.put(StringLookup.get(8629), selectedAccount.getBalance());
            response.put(StringLookup.get(8630), StringLookup.get(8618));
            response.put(StringLookup.get(8631), selectedAccount.getDefaultName());
            response.put(StringLookup.get(8632), selectedAccount.getAccountId());
            response.put(StringLookup.get(8633), selectedAccount.getCurrency());
            response.put(StringLookup.get(8634), orderType);
            response.put(StringLookup.get(8635), repeatPayment.getOrderId());
            response.put(StringLookup.get(8636), selectedAccount.getCodeCore());
            // The beneficiary is whatever text the field shows at this moment.
            response.put(StringLookup.get(8637), actBeneficiaries.getText().toString());

            payload.put(StringLookup.get(8638), response);
            payload.put(StringLookup.get(8639), formName);

            // The payload carries the prefilled values and the form name found for the order type.
            EventBus.getDefault().post(new FormStartEvent(StringLookup.get(8640), payload));
        } catch (JSONException e) {

        }
    }

    /**
     * Builds and posts the form request for the current account and selection. Each ID comes with
     * a boolean flag: a null ID yields false and 0, a non-null one yields true and the ID.
     */
    private void getForm(String orderType, String creditorTemplateId, String orderTemplateDetailId) {
        try {
            JSONObject payload = new JSONObject();
            JSONObject response = new JSONObject();

            if (creditorTemplateId != null) {
                response.put(StringLookup.get(8597), true);
                response.put(StringLookup.get(8596), creditorTemplateId);
            } else {
                response.put(StringLookup.get(8597), false);
                response.put(StringLookup.get(8596), 0);
            }

            if (orderTemplateDetailId != null) {
                response.put(StringLookup.get(8599), true);
                response.put(StringLookup.get(8598), orderTemplateDetailId);
            } else {
                response.put(StringLookup.get(8599), false);
                response.put(StringLookup.get(8598), 0);
            }

            // May be null when no payment type in the state matches this order type; the payload
            // then carries a null form name.
            String formName = getFormNameFromState(orderType);

            response.put(StringLookup.get(8600), selectedAccount.getProductId());
            response.put(StringLookup.get(8601), selectedAccount.getBalance());
            response.put(StringLookup.get(8602), selectedAccount.getDefaultName());
            response.put(StringLookup.get(8603), selectedAccount.getAccountId());
            response.put(StringLookup.get(8604), selectedAccount.getCurrency());
            response.put(StringLookup.get(8605), orderType);
            response.put(StringLookup.get(8606), selectedAccount.getCodeCore());
            response.put(StringLookup.get(8607), selectedAccount.getName());
            response.put(StringLookup.get(8608), actBeneficiaries.getText().toString());
            // For one stored client type the currency is a fixed lookup value; for any other it is
            // read per order type from the state, which may also be null.
            if (Helper.getStoredClientType(getContext()).equals(StringLookup.get(8609)))
                response.put(StringLookup.get(8610), StringLookup.get(8611));
            else
                response.put(StringLookup.get(8610), getCurrencyFromState(orderType));

            payload.put(StringLookup.get(8612), response);

            JSONObject data = new JSONObject();
            // Creditor JSON is only included when a beneficiary was picked; templateName is always
            // sent.
            if (selectedCreditor != null)
                data.put(StringLookup.get(8613), selectedCreditor.toJson().toString());
            data.put(StringLookup.get(8614), templateName);

            payload.put(StringLookup.get(8615), data);
            payload.put(StringLookup.get(8616), formName);

            EventBus.getDefault().post(new FormStartEvent(StringLookup.get(8617), payload));
        } catch (JSONException e) {

        }
    }

    /**
     * Linear scan over the configured payment types: the first entry whose order type key equals
     * orderType gives the form name. Entries without the key or with unreadable values are
     * skipped, and null is returned when nothing matches or paymentTypes is null.
     */
    private String getFormNameFromState(String orderType) {
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.length(); i++) {
                try {
                    JSONObject paymentType = paymentTypes.getJSONObject(i);
                    if (paymentType.has(StringLookup.get(8641)))
                        if (paymentType.getString(StringLookup.get(8641)).equals(orderType)) {
                            return paymentType.getString(StringLookup.get(8642));
                        }
                } catch (JSONException e) {

                }
            }
        }

        return null;
    }

    /**
     * Same scan as getFormNameFromState, but it matches on a different key and returns a currency.
     */
    private String getCurrencyFromState(String orderType) {
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.length(); i++) {
                try {
                    JSONObject paymentType = paymentTypes.getJSONObject(i);
                    if (paymentType.has(StringLookup.get(8594)))
                        if (paymentType.getString(StringLookup.get(8594)).equals(orderType)) {
                            return paymentType.getString(StringLookup.get(8595));
                        }
                } catch (JSONException e) {

                }
            }
        }

        return null;
    }

    /**
     * Returns the first template whose account name or account number equals the text exactly,
     * case-sensitively, or null when no adapter exists yet.
     */
    private PredefinedCreditor templateExists(String text) {
        if (templatesAdapter != null) {
            for (int i = 0; i < templatesAdapter.getCount(); i++) {
                PredefinedCreditor creditor = templatesAdapter.getItem(i);

                if (text.equals(creditor.getAccountName()) || text.equals(creditor.getAccountNumber())) {
                    return creditor;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first creditor whose custom name or creditor name equals the text exactly, or
     * null before showCreditors has installed an adapter.
     */
    private PredefinedCreditor beneficiaryExists(String text) {
        if (creditorsAdapter != null) {
            for (int i = 0; i < creditorsAdapter.getCount(); i++) {
                PredefinedCreditor creditor = creditorsAdapter.getItem(i);

                if (text.equals(creditor.getCustomName()) || text.equals(creditor.getCreditorName())) {
                    return creditor;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the payment options layout inside the parent fragment's view: it is inflated without
     * attaching, then added to llContent after invalidateSize runs on the parent view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_payment_options, llContent, false);
        invalidateSize(superView);
        llContent.addView(view);
        return superView;
    }

    /**
     * The dialog lists the deduplicated creditorList; a pick returns through onItemClick.
     */
    @OnClick(R.id.ibBeneficiaries)
    void onBeneficiariesClick() {
        CorporatePaymentOptionsListDialog categoryDialog = new CorporatePaymentOptionsListDialog(this);
        Bundle categoryBundle = new Bundle();
        String title = ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.CHOOSE_BENEFICIARY);
        categoryBundle.putString(StringLookup.get(8671), title);
        categoryBundle.putSerializable(StringLookup.get(8672), creditorList);

        categoryDialog.setArguments(categoryBundle);
        categoryDialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(8673));
    }

    /**
     * Lists the templates collected by selectCreditor; a pick returns through onTemplateItemClick.
     */
    @OnClick(R.id.ibTemplates)
    void onTemplatesClick() {
        if (finalTemplateList != null) {
            CorporatePaymentOptionsTemplateDialog corporatePaymentOptionsTemplateDialog = new CorporatePaymentOptionsTemplateDialog(this);
            Bundle categoryBundle = new Bundle();
            String title = ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.CHOOSE_TEMPLATE);
            categoryBundle.putString(StringLookup.get(8684), title);

            categoryBundle.putSerializable(StringLookup.get(8685), finalTemplateList);
            corporatePaymentOptionsTemplateDialog.setArguments(categoryBundle);
            // This dialog uses the activity's framework fragment manager, while the beneficiary
            // dialog uses the support manager.
            corporatePaymentOptionsTemplateDialog.show(getActivity().getFragmentManager(), StringLookup.get(8686));
        }
    }

    /**
     * Deactivates every payment type button so that only the next activated one stays highlighted;
     * children that are not PaymentTypeItem throw ClassCastException and are skipped.
     */
    private void clearActivePaymentTypes() {
        if (llPaymentTypesContainer != null) {
            for (int i = 0; i < llPaymentTypesContainer.getChildCount(); i++) {
                try {
                    PaymentTypeItem paymentTypeItem = (PaymentTypeItem) llPaymentTypesContainer.getChildAt(i);
                    paymentTypeItem.setActive(false);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Adds one button per payment type whose type string does not contain the lookup marker, each
     * with 5dp side margins. The try block wraps the whole loop, so a missing key stops creation
     * at that entry: with three entries and a bad second one, only the first button appears.
     */
    private void createPaymentTypes() {
        try {
            if (paymentTypes != null) {
                for (int i = 0; i < paymentTypes.length(); i++) {
                    if (paymentTypes.getJSONObject(i).getString(StringLookup.get(8589)).contains(StringLookup.get(8590)))
                        continue;

                    final PaymentTypeItem item = new PaymentTypeItem(getActivity());
                    item.setOrderType(paymentTypes.getJSONObject(i).getString(StringLookup.get(8589)));
                    // A click on the special order type while enableWISE is set fetches accounts
                    // first; any other click activates this button alone and asks for a template
                    // name, or, in template mode, starts the form with the template text as name
                    // and no template detail ID.
                    item.setOnClickListener(v -> {
                        if (item.getOrderType().equals(StringLookup.get(8666)) && enableWISE) {
                            swiftPaymentTypeItem = item;
                            getAllAccounts();
                        } else {
                            selectedOrderType = item.getOrderType();
                            selectedPaymentType = item;

                            clearActivePaymentTypes();

                            item.setActive(true);
                            if (!isCreateTemplate) {
                                showTemplateNameDialog(item);
                            } else {
                                templateName = actTemplates.getText().toString();
                                getForm(selectedPaymentType.getOrderType(),
                                        selectedCreditor != null ? selectedCreditor.getUserOrderTemplateID() : null,
                                        null);

                            }
                        }
                    });

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    layoutParams.setMargins(Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5), 0);
                    item.setLayoutParams(layoutParams);
                    llPaymentTypesContainer.addView(item);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Requests the user's accounts for the deferred payment type. The service result is parsed as
     * a JSON array whose fourth element holds the account list.
     */
    private void getAllAccounts() {
        JSONObject data = new JSONObject();
        try {
            data.put(StringLookup.get(8591), StringLookup.get(8592));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.get(8593), data.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    // A shorter array or a non-array element throws JSONException, which is
                    // printed and dropped, leaving the screen unchanged.
                    JSONArray ja = new JSONArray(result.toString()).getJSONArray(3);
                    if (ja.length() > 0) {
                        ArrayList<AccountPreviewAlt> accountList = new ArrayList<>();

                        for (int i = 0; i < ja.length(); i++) {
                            AccountPreviewAlt accountPreview = new AccountPreviewAlt(ja.getJSONObject(i));
                            accountList.add(accountPreview);
                        }

                        if (accountList.isEmpty()) {
                            selectedOrderType = swiftPaymentTypeItem.getOrderType();
                            selectedPaymentType = swiftPaymentTypeItem;

                            clearActivePaymentTypes();

                            swiftPaymentTypeItem.setActive(true);
                            if (!isCreateTemplate) {
                                showTemplateNameDialog(swiftPaymentTypeItem);
                            } else {
                                templateName = actTemplates.getText().toString();
                                getForm(selectedPaymentType.getOrderType(),
                                        selectedCreditor != null ? selectedCreditor.getUserOrderTemplateID() : null,
                                        null);

                            }
                        } else {
                            // Non-empty accounts go to ForeignPaymentsEntryActivity, started from
                            // the activity, so the result is delivered to the activity rather than
                            // to this fragment.
                            Intent i = new Intent(getActivity(), ForeignPaymentsEntryActivity.class);
                            i.putParcelableArrayListExtra(StringLookup.get(81931), accountList);
                            getActivity().startActivityForResult(i, LoginActivity.SESSION_EXPIRED);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }).fail(new FailCallback() {
            // A failed request and the final callback do nothing, so the clicked button simply
            // stays inactive.
            @Override
            public void onFail(Object result) {

            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolve, Object reject) {

            }
        });
    }

    /**
     * Asks for the new template's name and then starts a form for the item's order type with no
     * creditor or template IDs, even when a creditor is selected.
     */
    private void showTemplateNameDialog(PaymentTypeItem ptItem) {
        // Reset first, so cancelling leaves this lookup value and not a name from an earlier
        // dialog.
        templateName = StringLookup.get(8669);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, StringLookup.get(8670)));
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_template_name, null);
        dialogBuilder.setView(dialogView);

        final EditText etTemplateName = dialogView.findViewById(R.id.etTemplateName);

        dialogBuilder.setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The entered text is taken as is, so an empty name is possible.
                templateName = etTemplateName.getText().toString();
                getForm(ptItem.getOrderType(), null, null);
            }
        });

        dialogBuilder.setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * NO_DATA hides the component. Removing the sticky event keeps it from being delivered again
     * when a new instance registers.
     */
    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
            }
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    /**
     * Shows the component, stores the chosen account and rebuilds the form: for a pending repeat
     * payment, or for the current creditor and template when both are known.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.getSelectedProduct() != null) {
            setVisibility(true);

            llBeneficiariesContainer.setVisibility(View.VISIBLE);
            // The logged text joins product ID and balance with a lookup separator.
            String product = event.getSelectedProduct().getProductId() + StringLookup.get(8677) + event.getSelectedProduct().getBalance();
            Helper.logInfo(StringLookup.get(8678), product);

            selectedAccount = event.getSelectedProduct();
            if (repeatPayment != null) {
                // The form is built only once the views are bound.
                if (actBeneficiaries != null) getFormForRepeatPayment(repeatPayment.getOrderType());
            } else {

                // Changing the account while a template is selected restarts the form with the
                // same creditor and template IDs and the new account.
                String creditorId = selectedCreditor != null ? selectedCreditor.getUserOrderTemplateID() : null;
                String templateId = selectedTemplateOrder != null ? selectedTemplateOrder.getUserOrderTemplateDetailID() : null;
                if (selectedCreditor != null && templateId != null)
                    getForm(selectedOrderType, creditorId, templateId);

            }
        }
    }

    /**
     * Stores the payment to repeat; a null entry leaves any earlier value in place.
     * ProductSelectedEvent or setPreselectedBeneficiary later builds the form from it.
     */
    public void onEvent(RepeatPaymentV4Event event) {
        if (event != null) {
            if (event.getEntry() != null)
                repeatPayment = event.getEntry();
        }
    }

    /**
     * Result of the ScanQRDialog opened by the QR button.
     */
    public void onEvent(QRCodeSendEvent event) {
        getFormQR(event.getQrCodeInvoice());
    }

    /**
     * Builds a form prefilled from a scanned invoice, using selectedOrderType to look up the form
     * name. The invoice currency code is written under two keys, and bank name and address are
     * added only for one order type.
     */
    private void getFormQR(QRCodeInvoice qrCodeInvoice) {
        try {
            JSONObject payload = new JSONObject();
            JSONObject response = new JSONObject();

            String formName = getFormNameFromState(selectedOrderType);

            response.put(StringLookup.get(8643), selectedAccount.getProductId());
            response.put(StringLookup.get(8644), selectedAccount.getBalance());
            response.put(StringLookup.get(8645), selectedAccount.getDefaultName());
            response.put(StringLookup.get(8646), selectedAccount.getAccountId());
            response.put(StringLookup.get(8647), selectedAccount.getCurrency());
            response.put(StringLookup.get(8648), selectedOrderType);
            response.put(StringLookup.get(8649), selectedAccount.getCodeCore());
            response.put(StringLookup.get(8650), selectedAccount.getName());

            response.put(StringLookup.get(8651), qrCodeInvoice.getBeneficiaryName());
            response.put(StringLookup.get(8652), qrCodeInvoice.getNivf());
            response.put(StringLookup.get(8653), qrCodeInvoice.getAmount());
            response.put(StringLookup.get(8654), qrCodeInvoice.getCurrencyCode());
            response.put(StringLookup.get(8655), qrCodeInvoice.getBeneficiaryAccountNumber());
            response.put(StringLookup.get(8656), qrCodeInvoice.getCurrencyCode());

            if (selectedOrderType.equals(StringLookup.get(8657))) {
                response.put(StringLookup.get(8658), qrCodeInvoice.getBeneficiaryBankName());
                response.put(StringLookup.get(8659), qrCodeInvoice.getBeneficiaryAddress());
            }
            payload.put(StringLookup.get(8660), response);

            // The beneficiary field is overwritten with the invoice's beneficiary name.
            actBeneficiaries.setText(qrCodeInvoice.getBeneficiaryName());

            JSONObject data = new JSONObject();
            if (selectedCreditor != null)
                data.put(StringLookup.get(8661), selectedCreditor.toJson().toString());
            data.put(StringLookup.get(8662), templateName);

            payload.put(StringLookup.get(8663), data);
            payload.put(StringLookup.get(8664), formName);

            EventBus.getDefault().post(new FormStartEvent(StringLookup.get(8665), payload));
        } catch (JSONException e) {

        }
    }

    /**
     * Completes a deferred payment type click the same way a direct click would. It depends on
     * swiftPaymentTypeItem having been set by that earlier click.
     */
    public void onEvent(SWIFTEvent event) {

        selectedOrderType = swiftPaymentTypeItem.getOrderType();
        selectedPaymentType = swiftPaymentTypeItem;

        clearActivePaymentTypes();

        swiftPaymentTypeItem.setActive(true);
        if (!isCreateTemplate) {
            showTemplateNameDialog(swiftPaymentTypeItem);
        } else {
            templateName = actTemplates.getText().toString();
            getForm(selectedPaymentType.getOrderType(),
                    selectedCreditor != null ? selectedCreditor.getUserOrderTemplateID() : null,
                    null);

        }
    }

    /**
     * Called by MvpFragment to obtain the presenter that loads the predefined creditors.
     */
    @Override
    public CorporatePaymentOptionsPresenter createPresenter() {
        return new BaseCorporatePaymentOptionsPresenterImpl();
    }

    /**
     * Unbinding nulls the bound views, and unregistering stops further event delivery to this dead
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the presenter with the loaded creditors. The full list is kept for template
     * filtering and backs the dropdown, while creditorList gets the deduplicated copy.
     */
    @Override
    public void showCreditors(ArrayList<PredefinedCreditor> creditors) {
        templateList = creditors;
        // Keeps the first creditor per user order template ID, ignoring case, in arrival order
        Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        final ArrayList<PredefinedCreditor> newList = new ArrayList<>();
        for (PredefinedCreditor creditor : creditors) {
            if (set.add(creditor.getUserOrderTemplateID()))
                newList.add(creditor);
        }
        // Example: IDs "a1", "A1", "b2" give a creditorList of the "a1" and "b2" entries, since
        // the set compares without case.
        creditorList = newList;
        creditorsAdapter = new CorporatePredefinedCreditorsAdapter(getActivity(), creditors);
        actBeneficiaries.setAdapter(creditorsAdapter);
    }

    /**
     * Lets outside code choose a beneficiary, and marks that the first of its templates should be
     * auto-selected. Before the views are bound it only stores the value.
     */
    public void setPreselectedBeneficiary(String preselectedBeneficiary) {
        fromTemplates = true;
        this.preselectedBeneficiary = preselectedBeneficiary;
        if (actBeneficiaries != null) {
            // For the lookup value, or while a repeat payment is pending, the text is shown as is;
            // a repeat form is built only when an account is already known.
            if (preselectedBeneficiary.equals(StringLookup.get(8689)) || repeatPayment != null) {
                actBeneficiaries.setText(preselectedBeneficiary);
                if (selectedAccount != null && repeatPayment != null)
                    getFormForRepeatPayment(repeatPayment.getOrderType());
            } else {
                // Otherwise the first creditor whose user order template ID, custom name or
                // template name equals the value is selected; with no match nothing changes.
                for (int i = 0; i < creditorList.size(); i++) {
                    if (creditorList.get(i).getUserOrderTemplateID().equals(this.preselectedBeneficiary) ||
                            this.preselectedBeneficiary.equals(creditorList.get(i).getCustomName()) ||
                            creditorList.get(i).getTemplateName().equals(this.preselectedBeneficiary)) {
                        selectedCreditor = creditorList.get(i);
                        selectCreditor(selectedCreditor);
                        return;
                    }

                }
            }
        }
    }

    /**
     * Shows both input groups and swaps in a new template adapter for the given list.
     */
    public void showPredefinedCreditorTemplates(ArrayList<PredefinedCreditor> creditorTemplates) {
        llBeneficiariesContainer.setVisibility(View.VISIBLE);
        llTemplatesContainer.setVisibility(View.VISIBLE);

        templatesAdapter = new CorporatePredefinedCreditorTemplatesAdapter(getActivity(),
                creditorTemplates);
        actTemplates.setAdapter(templatesAdapter);

        // The auto-selection happens only once after setPreselectedBeneficiary, because the flag
        // is cleared here, and only when at least one template exists.
        if (templatesAdapter.getCount() > 0 && fromTemplates) {
            fromTemplates = false;
            actTemplates.setSelection(0);
            actTemplates.setText(templatesAdapter.getItem(0).getCustomName() == null ||
                    templatesAdapter.getItem(0).getCustomName().equals(StringLookup.get(8691)) ? templatesAdapter.getItem(0).getAccountNumber() : templatesAdapter.getItem(0).getCustomName());

            selectedTemplateOrder = templatesAdapter.getItem(0);
            selectedOrderType = selectedTemplateOrder.getOrderTypeName();
            if (selectedCreditor != null) {
                actBeneficiaries.dismissDropDown();
                // This path passes the creditor's predefined creditor ID and the template's ID,
                // while manual picks pass the user order template ID and the template detail ID.
                getForm(selectedTemplateOrder.getOrderTypeName(),
                        selectedCreditor.getPredefinedCreditorID(),
                        selectedTemplateOrder.getID().toString());
            }
        }
    }

    /**
     * Handles a pick from the beneficiary dialog the same way as a dropdown pick, then closes any
     * open dropdown.
     */
    @Override
    public void onItemClick(PredefinedCreditor creditor) {
        selectedCreditor = creditor;
        preselectedBeneficiary = StringLookup.get(8679);
        selectCreditor(creditor);
        actBeneficiaries.dismissDropDown();
    }

    /**
     * Handles a pick from the template dialog. Without a custom name, or when it equals the lookup
     * value, the label is read from the template's XML content two levels down.
     */
    @Override
    public void onTemplateItemClick(PredefinedCreditor predefinedCreditorTemplate) {
        rs.seldedex.mBanking.util.json_java.JSONObject contentJson = XML.toJSONObject(String.valueOf(predefinedCreditorTemplate.getContent()))
                .getJSONObject(StringLookup.get(8680)).getJSONObject(StringLookup.get(8681));
        actTemplates.setText(predefinedCreditorTemplate.getCustomName() == null ||
                predefinedCreditorTemplate.getCustomName().equals(StringLookup.get(8682)) ? contentJson.getString(StringLookup.get(8683)) : predefinedCreditorTemplate.getCustomName());
        selectedTemplateOrder = predefinedCreditorTemplate;
        selectedOrderType = selectedTemplateOrder.getOrderTypeName();

        // The form is started only once a beneficiary is chosen; otherwise the pick only sets the
        // text and order type.
        if (selectedCreditor != null) {
            getForm(selectedTemplateOrder.getOrderTypeName(), selectedCreditor.getUserOrderTemplateID(), selectedTemplateOrder.getUserOrderTemplateDetailID());
        }
    }
}
