/*
 * Lets the user choose a predefined beneficiary (creditor), one of its saved templates, or a
 * payment type, and then posts a FormStartEvent with a JSON descriptor for the payment form.
 * onCreate reads its settings from the widget's JSON state: the payment types array, the creditors
 * grid name and the enableWISE flag. The presenter loads creditors, which come back through
 * showCreditors and fill both the beneficiary dropdown and the full template list. Text listeners,
 * dialog callbacks and EventBus handlers share the selection fields (creditor, template, order
 * type, template name, pending PhotoPay data, repeat payment, selected account). Both form
 * builders read selectedAccount, which only ProductSelectedEvent sets.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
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
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentOptions.event.SWIFTEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event.RepeatPaymentV4Event;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.PhotoPayEvent;
import rs.seldedex.mBanking.dialogs.PaymentOptionsListDialog;
import rs.seldedex.mBanking.dialogs.PaymentOptionsTemplateDialog;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedTemplatesData;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

/**
 * Implements the MVP view plus the two click listeners that the beneficiary and template picker
 * dialogs call back into.
 */
public abstract class BasePaymentOptionsComponent extends MvpFragment<PaymentOptionsView, PaymentOptionsPresenter>
        implements PaymentOptionsView,
        PredefinedCreditorsRecyclerAdapter.OnItemClickListener,
        PredefinedCreditorTemplatesRecyclerAdapter.OnTemplateItemClickListener {

    /**
     * Entries are JSON objects read by createPaymentTypes (to build buttons) and by
     * getFormNameFromState and getCurrencyFromState (to resolve a form name and currency for an
     * order type); null when the state has no such key.
     */
    private JSONArray paymentTypes;
    /**
     * Built in showCreditors from the de-duplicated creditorList; while null, beneficiaryExists
     * returns null and dropdown picks are ignored.
     */
    PredefinedCreditorsAdapter creditorsAdapter;
    /**
     * Replaced with a new adapter each time showPredefinedCreditorTemplates runs, so it always
     * reflects the last template list shown.
     */
    PredefinedCreditorTemplatesAdapter templatesAdapter;
    /**
     * Inner text views of the two labelled fields, cached in onViewCreated; null before the view
     * exists, which setPreselectedBeneficiary checks for.
     */
    AutoCompleteTextView actBeneficiaries, actTemplates;

    @BindView(R.id.acletBeneficiaries)
    AutoCompleteLabelEditText acletBeneficiaries;
    @BindView(R.id.acletTemplates)
    AutoCompleteLabelEditText acletTemplates;

    @BindView(R.id.ibBeneficiaries)
    ImageButton ibBeneficiaries;


    @BindView(R.id.ibTemplates)
    ImageButton ibTemplates;

    /**
     * Shown when a typed beneficiary or template name matches nothing, so the user can start a new
     * payment by picking a type; hidePaymentTypes hides it again.
     */
    @BindView(R.id.llPaymentTypesGroup)
    LinearLayout llPaymentTypesGroup;
    /**
     * Holds one PaymentTypeItem child per payment type built in createPaymentTypes.
     */
    @BindView(R.id.llPaymentTypesContainer)
    LinearLayout llPaymentTypesContainer;

    @BindView(R.id.llBeneficiariesContainer)
    LinearLayout llBeneficiariesContainer;

    @BindView(R.id.llTemplatesContainer)
    LinearLayout llTemplatesContainer;


    /**
     * Set only by ProductSelectedEvent; every form descriptor takes its account fields from here.
     */
    ProductResponse selectedAccount;

    /**
     * The base fragment's view and its content area; this component's layout is inflated into
     * llContent in onCreateView.
     */
    private LinearLayout llContent = null;
    private View superView = null;

    /**
     * Grid name from the widget state, passed to the presenter when creditors are requested.
     */
    String predefinedCreditorsGridName;

    ArrayList<PredefinedCreditor> beneficiaryList = new ArrayList<>();
    /**
     * Every row returned by the presenter, several per beneficiary; selectCreditor filters it by
     * user order template ID.
     */
    ArrayList<PredefinedCreditor> templateList = new ArrayList<>();
    /**
     * Templates gathered for the chosen beneficiary by selectCreditor; shown in the template field
     * and passed to the template dialog.
     */
    ArrayList<PredefinedCreditor> finalTemplateList = new ArrayList<>();
    /**
     * One row per distinct user order template ID, built in showCreditors; null until creditors
     * arrive.
     */
    ArrayList<PredefinedCreditor> creditorList;

    /**
     * When non-null, its predefined order account numbers go into the template data of each form.
     */
    PredefinedTemplatesData templates;

    PredefinedCreditor selectedCreditor;
    PredefinedCreditor selectedTemplateOrder;

    /**
     * Becomes true when a typed template name matches no existing template; then a payment type
     * tap skips the name dialog and uses the typed text as the template name.
     */
    boolean isCreateTemplate = false;
    private PaymentTypeItem swiftPaymentTypeItem;
    /**
     * From the widget state; when true for a retail user, tapping the matching payment type
     * fetches accounts first instead of selecting the type at once.
     */
    private boolean enableWISE = false;


    // holds the user order template id (or name) of the currently selected beneficiary
    String preselectedBeneficiary = StringLookup.get(35287);

    // template name passed to the form
    String templateName = StringLookup.get(35287);

    /**
     * Pending PhotoPay data; getForm adds it to the next form and clears it once that form is
     * posted.
     */
    PhotoPayEvent mPhotoPayEvent;

    /**
     * Order type used when a form is requested; set by type taps, template picks, PhotoPay and
     * SWIFT events.
     */
    String selectedOrderType;
    PaymentTypeItem selectedPaymentType;

    /**
     * Registers for sticky events before anything else, so events posted before the fragment
     * existed, such as a chosen product or a repeat payment, are delivered on registration. The
     * state is then parsed; a JSONException stops parsing at the failing key and leaves the later
     * fields at their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().registerSticky(this);
        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(StringLookup.get(35357)))
                paymentTypes = state.getJSONArray(StringLookup.get(35357));
            if (state.has(StringLookup.get(35356)))
                predefinedCreditorsGridName = state.getString(StringLookup.get(35356));
            if (state.has(StringLookup.get(35355)))
                enableWISE = state.getBoolean(StringLookup.get(35355));
            else
                enableWISE = false;
        } catch (JSONException e) {
        }
    }

    /**
     * Views must be bound before anything touches them, and the payment type buttons are built
     * before creditors are requested. Creditor results reach showCreditors, which sets the adapter
     * on actBeneficiaries.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        createPaymentTypes();
        getPresenter().getPredefinedCreditors(predefinedCreditorsGridName, paymentTypes);

        actBeneficiaries = acletBeneficiaries.getAutoCompleteTextView();
        actTemplates = acletTemplates.getAutoCompleteTextView();

        ResourceManager.setStyle(acletBeneficiaries.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        acletBeneficiaries.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS,
                ResourceConstants.PAYMENT_BENEFICIARY_NAME));
        acletBeneficiaries.getAutoCompleteTextView().setHint(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS,
                ResourceConstants.PAYMENT_BENEFICIARY_NAME_HINT));
        acletBeneficiaries.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL,
                ResourceConstants.REQUIRED_FIELD));
        acletBeneficiaries.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);
        // Beneficiary names pass the Helper symbol filter and are capped at 70 characters.
        acletBeneficiaries.getAutoCompleteTextView().setFilters(new InputFilter[]{
                Helper.filterSwiftSymbols, new InputFilter.LengthFilter(70)
        });

        ResourceManager.setStyle(acletTemplates.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        acletTemplates.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS,
                ResourceConstants.PAYMENT_TEMPLATE_NAME));
        acletTemplates.getAutoCompleteTextView().setHint(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS,
                ResourceConstants.PAYMENT_TEMPLATE_NAME_HINT));
        acletTemplates.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL,
                ResourceConstants.REQUIRED_FIELD));
        acletTemplates.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        actBeneficiaries.setFocusableInTouchMode(true);
        actBeneficiaries.setFocusable(true);
        // The position indexes creditorsAdapter, which holds the de-duplicated list;
        // preselectedBeneficiary takes the chosen ID so later lookups keep this choice.
        actBeneficiaries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (creditorsAdapter != null) {
                    selectedCreditor = creditorsAdapter.getItem(position);
                    preselectedBeneficiary = creditorsAdapter.getItem(position).getUserOrderTemplateID();
                    selectCreditor(selectedCreditor);

                }
            }
        });

        // Only IME_ACTION_DONE is handled; returning false lets the view still run its default
        // action handling.
        actBeneficiaries.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    //user entered beneficiary name, not selected from the dropdown
                    //check if exists in predefinedrecipients list
                    //if exists, select it
                    //if not, reset the current selection
                    PredefinedCreditor creditor = beneficiaryExists(actBeneficiaries.getText().toString());
                    // With no match, every selection is dropped and the open form is hidden; empty
                    // text also hides the type buttons, while non-empty text shows them so a
                    // payment can be started for the typed name.
                    if (creditor == null) {
                        if (actBeneficiaries.getText().toString().isEmpty())
                            hidePaymentTypes();
                        else
                            llPaymentTypesGroup.setVisibility(View.VISIBLE);

                        selectedPaymentType = null;
                        llTemplatesContainer.setVisibility(View.GONE);
                        selectedTemplateOrder = null;
                        selectedCreditor = null;
                        isCreateTemplate = false;
                        // Hides any form still showing, since its creditor no longer applies.
                        EventBus.getDefault().post(new FormHideEvent(StringLookup.get(414)));

                    } else {
                        selectCreditor(creditor);
                    }
                    actBeneficiaries.dismissDropDown();
                }

                return false;
            }
        });

        // Every touch opens the suggestion list and takes focus; returning false lets the view
        // also handle the touch as usual.
        actBeneficiaries.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actBeneficiaries.showDropDown();
                actBeneficiaries.requestFocus();
                return false;
            }
        });


        // Shows the template's custom name unless it is null or equals the looked-up value, in
        // which case the account number is shown. A form is requested only when a beneficiary is
        // also selected.
        actTemplates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (templatesAdapter != null) {
                    selectedTemplateOrder = templatesAdapter.getItem(position);
                    actTemplates.setText((selectedTemplateOrder.getCustomName() != null &&
                            !(selectedTemplateOrder.getCustomName().equals(StringLookup.get(463)))) ?
                            selectedTemplateOrder.getCustomName() : selectedTemplateOrder.getAccountNumber());
                    if (selectedTemplateOrder != null) {
                        Helper.closeKeyboard(getActivity(), actBeneficiaries.getWindowToken());
                        selectedOrderType = selectedTemplateOrder.getOrderTypeName();
                        if (selectedCreditor != null)
                            getForm(selectedTemplateOrder.getOrderTypeName(),
                                    selectedCreditor.getUserOrderTemplateID(), selectedTemplateOrder.getUserOrderTemplateDetailID());
                    }
                }
            }
        });

        // A typed name that matches an existing template changes nothing beyond closing the
        // dropdown.
        actTemplates.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    //user entered template name, not selected from the dropdown
                    //check if exists in templates list
                    PredefinedCreditor template = templateExists(actTemplates.getText().toString());
                    if (template == null) {

                        // An unmatched name marks the next type tap as creating a new template
                        // named by this text, hides the current form and clears the chosen type.
                        if (actTemplates.getText().toString().isEmpty())
                            hidePaymentTypes();
                        else
                            llPaymentTypesGroup.setVisibility(View.VISIBLE);

                        selectedPaymentType = null;
                        EventBus.getDefault().post(new FormHideEvent(StringLookup.get(466)));
                        isCreateTemplate = true;
                        Helper.closeKeyboard(getActivity(), actTemplates.getWindowToken());

                    }
                    actTemplates.dismissDropDown();
                }

                return false;
            }
        });

        // Same touch behaviour as the beneficiary field: open the list, take focus, let the view
        // handle the rest.
        actTemplates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actTemplates.showDropDown();
                actTemplates.requestFocus();
                return false;
            }
        });

        // Picker button icons are loaded by name from the resource manager.
        ibBeneficiaries.setImageDrawable(ResourceManager.loadImage(StringLookup.get(35369)));
        ibTemplates.setImageDrawable(ResourceManager.loadImage(StringLookup.get(35370)));
        // onDestroyView unregisters, and onCreate does not run again when only the view is
        // recreated, so registration is restored here.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);

    }

    /**
     * Hides the beneficiary field and its picker button before showing the error dialog.
     */
    @Override
    public void showError(String errorDescription) {
        acletBeneficiaries.setVisibility(View.GONE);
        ibBeneficiaries.setVisibility(View.GONE);
        Helper.showErrorDialog(getContext(), StringLookup.get(35372), errorDescription);
    }

    /**
     * Deactivates every type button, hides their group and drops the chosen type.
     */
    private void hidePaymentTypes() {

        clearActivePaymentTypes();
        llPaymentTypesGroup.setVisibility(View.GONE);
        selectedPaymentType = null;

    }

    /**
     * Does nothing unless the creditor and its custom name are non-null. Otherwise it resets the
     * type buttons, shows the creditor's template name, clears the template field, closes the
     * keyboard and shows the creditor's templates.
     */
    private void selectCreditor(PredefinedCreditor creditor) {
        if (creditor != null && creditor.getCustomName() != null) {
            hidePaymentTypes();

            actBeneficiaries.setText(creditor.getTemplateName());
            // Moves the cursor to the end of the text just set.
            actBeneficiaries.setSelection(actBeneficiaries.getText().length());
            if (templatesAdapter != null) {
                templatesAdapter.clear();
                actTemplates.setText(StringLookup.get(35349));
            }

            Helper.closeKeyboard(getActivity(), actBeneficiaries.getWindowToken());

            //collect the templates that belong to the selected creditor
            for (int i = 0; i < templateList.size(); i++) {
                // Matches on user order template ID, the same key showCreditors de-duplicates on;
                // e.g. rows with IDs A, A, B give creditor A two templates.
                if (templateList.get(i).getUserOrderTemplateID().equals(creditor.getUserOrderTemplateID())) {
                    finalTemplateList.add(templateList.get(i));
                }
            }
            showPredefinedCreditorTemplates(finalTemplateList);
        }
    }

    /*
    * Starts the form for repeating a payment, using the selected account and the beneficiary field.
    * */

    private void getFormForRepeatPayment(String orderType) {
        // Builds the form data from the repeated payment's XML content and the selected account,
        // then posts a FormStartEvent. A JSONException from any put skips posting silently.
        try {
            JSONObject formDescriptor = new JSONObject();
            JSONObject formData = new JSONObject();

            // The same currency value is written under two different keys below.
            String currency = StringLookup.get(35323);

            // Null when no payment type entry matches; org.json's put with a null value drops the
            // key, so the descriptor then has no form name.
            String formName = getFormNameFromState(orderType);


            formData.put(StringLookup.get(35325), StringLookup.get(35326));
            // Converts the payment content XML to JSON and walks four nested objects to read one
            // string value.
            formData.put(StringLookup.get(35324),
                    XML.toJSONObject(repeatPayment.getContent()).getJSONObject(StringLookup.get(35327))
                            .getJSONObject(StringLookup.get(35328)).getJSONObject(StringLookup.get(35329))
                            .getJSONObject(StringLookup.get(35330)).getString(StringLookup.get(35324)));

            formData.put(StringLookup.get(35331), currency);
            formData.put(StringLookup.get(35332), selectedAccount.getName());
            formData.put(StringLookup.get(35333), selectedAccount.getProductId());
            formData.put(StringLookup.get(35334), selectedAccount.getBalance());
            formData.put(StringLookup.get(35335), currency);
            formData.put(StringLookup.get(35336), selectedAccount.getDefaultName());
            formData.put(StringLookup.get(35337), selectedAccount.getAccountId());
            formData.put(StringLookup.get(35338), selectedAccount.getCurrency());
            formData.put(StringLookup.get(35339), orderType);
            formData.put(StringLookup.get(35340), repeatPayment.getOrderId());
            formData.put(StringLookup.get(35341), selectedAccount.getCodeCore());
            // Carries whatever is currently in the beneficiary field.
            formData.put(StringLookup.get(35342), actBeneficiaries.getText().toString());

            formDescriptor.put(StringLookup.get(35343), formData);
            formDescriptor.put(StringLookup.get(35344), formName);

            EventBus.getDefault().post(new FormStartEvent(StringLookup.get(35345), formDescriptor));

        } catch (JSONException ignored) {

        }
    }

    /**
     * @param selectedOrder             Order type
     * @param predefinedCreditorId      Creditor Id (user order template id)
     * @param predefinedTemplateOrderId Creditor saved template (user order template detail id)
     */
    private void getForm(String selectedOrder, String predefinedCreditorId, String predefinedTemplateOrderId) {
        // Each of the two IDs gets a boolean flag plus a value; a null ID gives false and 0. E.g.
        // creditor ID "17" with a null detail ID gives true with "17", then false with 0.
        JSONObject formDescriptor = new JSONObject();

        JSONObject predefinedCreditorData = new JSONObject();
        try {
            if (predefinedCreditorId != null) {
                predefinedCreditorData.put(StringLookup.get(35298), true);
                predefinedCreditorData.put(StringLookup.get(35297), predefinedCreditorId);
            } else {
                predefinedCreditorData.put(StringLookup.get(35298), false);
                predefinedCreditorData.put(StringLookup.get(35297), 0);
            }
        } catch (JSONException ex) {
            // A failure here returns before anything is posted.
            return;
        }

        try {
            if (predefinedTemplateOrderId != null) {
                predefinedCreditorData.put(StringLookup.get(35300), true);
                predefinedCreditorData.put(StringLookup.get(35299), predefinedTemplateOrderId);
            } else {
                predefinedCreditorData.put(StringLookup.get(35300), false);
                predefinedCreditorData.put(StringLookup.get(35299), 0);
            }


            String formName = getFormNameFromState(selectedOrder);

            // Reads selectedAccount without a null check, so this needs a prior
            // ProductSelectedEvent.
            predefinedCreditorData.put(StringLookup.get(35301), selectedAccount.getProductId());
            predefinedCreditorData.put(StringLookup.get(35302), selectedAccount.getBalance());
            predefinedCreditorData.put(StringLookup.get(35303), selectedAccount.getDefaultName());
            predefinedCreditorData.put(StringLookup.get(35304), selectedAccount.getAccountId());
            predefinedCreditorData.put(StringLookup.get(35305), selectedAccount.getCurrency());
            predefinedCreditorData.put(StringLookup.get(35306), selectedOrder);
            predefinedCreditorData.put(StringLookup.get(35307), selectedAccount.getCodeCore());
            predefinedCreditorData.put(StringLookup.get(35308), selectedAccount.getName());
            // Overwritten with a fixed looked-up value below when PhotoPay data is pending.
            predefinedCreditorData.put(StringLookup.get(35296), actBeneficiaries.getText().toString());

            String currency;
            // When the stored client type equals the looked-up value, a fixed looked-up currency
            // is used; otherwise the currency comes from the matching payment type entry, or null
            // if none matches.
            if (Helper.getStoredClientType(getContext()).equals(StringLookup.get(35309)))
                currency = StringLookup.get(35311);
            else
                currency = getCurrencyFromState(selectedOrder);

            predefinedCreditorData.put(StringLookup.get(35310), currency);

            // Adds the scanned amount, reference and utility ID from PhotoPay.
            if (mPhotoPayEvent != null) {
                predefinedCreditorData.put(StringLookup.get(35312), mPhotoPayEvent.getAmount());
                predefinedCreditorData.put(StringLookup.get(35313), mPhotoPayEvent.getReference());
                predefinedCreditorData.put(StringLookup.get(35314), mPhotoPayEvent.getUtilityId());
                predefinedCreditorData.put(StringLookup.get(35296), StringLookup.get(35315));
            }


            formDescriptor.put(StringLookup.get(35316), predefinedCreditorData);

            // Template data holds the selected creditor serialized to a JSON string, the current
            // templateName and, when available, the predefined account numbers.
            JSONObject templateData = new JSONObject();
            if (selectedCreditor != null)
                templateData.put(StringLookup.get(35317), selectedCreditor.toJson().toString());
            templateData.put(StringLookup.get(35318), templateName);
            if (templates != null)
                templateData.put(StringLookup.get(35319), templates.predefinedOrdersAccountNumbers());
            formDescriptor.put(StringLookup.get(35320), templateData);

            formDescriptor.put(StringLookup.get(35321), formName);

            EventBus.getDefault().post(new FormStartEvent(StringLookup.get(35322), formDescriptor));

            // Cleared only after a successful post, so a build that fails keeps the PhotoPay data
            // for the next attempt, and a posted form uses it just once.
            mPhotoPayEvent = null;

        } catch (JSONException ignored) {

        }
    }

    /**
     * Stores the scan and forces a fixed order type; the form follows on the next
     * ProductSelectedEvent, which also keeps the beneficiary area hidden while this is pending.
     */
    public void onEvent(PhotoPayEvent event) {
        mPhotoPayEvent = event;
        selectedOrderType = StringLookup.get(35361);
    }

    /**
     * Linear scan that returns the first entry whose order type key equals orderType; entries that
     * are not objects or lack the key are skipped, and null comes back when nothing matches or
     * paymentTypes is null.
     */
    private String getFormNameFromState(String orderType) {
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.length(); i++) {
                try {
                    JSONObject data = paymentTypes.getJSONObject(i);
                    if (data.has(StringLookup.get(35346))) {
                        if (data.getString(StringLookup.get(35346)).equals(orderType)) {
                            return data.getString(StringLookup.get(35347));
                        }
                    }
                } catch (JSONException e) {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getFormNameFromState but with its own pair of keys, returning the currency of
     * the first match.
     */
    private String getCurrencyFromState(String orderType) {
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.length(); i++) {
                try {
                    JSONObject data = paymentTypes.getJSONObject(i);
                    if (data.has(StringLookup.get(35294)))
                        if (data.getString(StringLookup.get(35294)).equals(orderType)) {
                            return data.getString(StringLookup.get(35295));
                        }
                } catch (JSONException e) {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match of the typed text against each template's account name or
     * account number; the first match wins, and null comes back when none match or no adapter
     * exists.
     */
    private PredefinedCreditor templateExists(String creditorName) {
        if (templatesAdapter != null) {
            for (int i = 0; i < templatesAdapter.getCount(); i++) {
                PredefinedCreditor template = templatesAdapter.getItem(i);
                if (creditorName.equals(template.getAccountName()) ||
                        creditorName.equals(template.getAccountNumber()))
                    return template;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match against each beneficiary's custom name or creditor name; the
     * first match wins.
     */
    private PredefinedCreditor beneficiaryExists(String creditorName) {
        if (creditorsAdapter != null) {
            for (int i = 0; i < creditorsAdapter.getCount(); i++) {
                PredefinedCreditor beneficiary = creditorsAdapter.getItem(i);
                if (creditorName.equals(beneficiary.getCustomName()) ||
                        creditorName.equals(beneficiary.getCreditorName()))
                    return beneficiary;
            }
        }
        return null;
    }

    /**
     * The base fragment supplies the outer view; this layout is inflated with attachToRoot false
     * and then added to llContent explicitly, after invalidateSize runs on the outer view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View rootView = inflater.inflate(R.layout.fragment_component_payment_options, llContent, false);
        invalidateSize(superView);
        llContent.addView(rootView);
        Drawable background = ResourceManager.loadImage(StringLookup.get(35358));

        if (SystemThemeUtil.isDarkMode(getContext())) {
            background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return superView;
    }


    /**
     * Opens the beneficiary picker with the de-duplicated creditorList; a pick comes back through
     * onItemClick. creditorList is null until showCreditors runs.
     */
    @OnClick(R.id.ibBeneficiaries)
    void onBeneficiariesClick() {
        PaymentOptionsListDialog paymentOptionsListDialog = new PaymentOptionsListDialog(this);
        Bundle data = new Bundle();

        String title = ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.CHOOSE_BENEFICIARY);
        data.putString(StringLookup.get(35352), title);
        data.putSerializable(StringLookup.get(35353), creditorList);
        paymentOptionsListDialog.setArguments(data);
        paymentOptionsListDialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(35354));
    }

    /**
     * Opens the template picker with the current beneficiary's templates; a pick comes back
     * through onTemplateItemClick.
     */
    @OnClick(R.id.ibTemplates)
    void onTemplatesClick() {
        if (finalTemplateList != null) {
            PaymentOptionsTemplateDialog paymentOptionsTemplateDialog = new PaymentOptionsTemplateDialog(this);
            Bundle data = new Bundle();

            String title = ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, ResourceConstants.CHOOSE_TEMPLATE);
            data.putString(StringLookup.get(35366), title);
            data.putSerializable(StringLookup.get(35367), finalTemplateList);
            paymentOptionsTemplateDialog.setArguments(data);
            paymentOptionsTemplateDialog.show(getActivity().getFragmentManager(), StringLookup.get(35368));
        }
    }

    /**
     * Children that are not PaymentTypeItem throw a ClassCastException, which is swallowed so the
     * loop still reaches the rest; does nothing before views are bound.
     */
    private void clearActivePaymentTypes() {
        if (llPaymentTypesContainer != null) {
            for (int i = 0; i < llPaymentTypesContainer.getChildCount(); i++)
                try {
                    ((PaymentTypeItem) llPaymentTypesContainer.getChildAt(i)).setActive(false);
                } catch (Exception e) {
                }
        }

    }

    /**
     * Adds one button per payment type entry whose order type does not contain the looked-up
     * substring. Any exception stops the loop, keeping the buttons already added.
     */
    private void createPaymentTypes() {

        try {
            if (paymentTypes != null) {
                for (int i = 0; i < paymentTypes.length(); i++) {
                    if (!paymentTypes.getJSONObject(i).getString(StringLookup.get(35288)).contains(StringLookup.get(35289))) {
                        PaymentTypeItem item = new PaymentTypeItem(getActivity());
                        item.setOrderType(paymentTypes.getJSONObject(i).getString(StringLookup.get(35288)));
                        item.setOnClickListener(v -> {
                            // For a retail user with enableWISE set, tapping the matching type
                            // only remembers the button and fetches accounts; selection then
                            // happens in getAllAccounts or on a SWIFTEvent.
                            if (!Helper.IS_CORPORATE && item.getOrderType().equals(StringLookup.get(35348)) && enableWISE) {
                                swiftPaymentTypeItem = item;
                                getAllAccounts();
                            } else {
                                selectedOrderType = item.getOrderType();
                                selectedPaymentType = item;
                                clearActivePaymentTypes();
                                item.setActive(true);
                                // A normal payment asks for a template name first; when the user
                                // is creating a template, the typed template name and the selected
                                // creditor's ID go straight to getForm.
                                if (!isCreateTemplate) {
                                    showTemplateNameDialog(item);
                                } else {
                                    templateName = actTemplates.getText().toString();
                                    getForm(selectedPaymentType.getOrderType(),
                                            (selectedCreditor != null) ?
                                                    selectedCreditor.getUserOrderTemplateID() : null,
                                            null);
                                }
                            }
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Adds 5dp of horizontal margin on each side of every button.
                        params.setMargins(Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5), 0);
                        item.setLayoutParams(params);
                        llPaymentTypesContainer.addView(item);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Requests the user's accounts by social identity number and either selects the remembered
     * SWIFT button or launches ForeignPaymentsEntryActivity with the accounts found.
     */
    private void getAllAccounts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(35290), StringLookup.get(35291));
            jsonObject.put(StringLookup.get(35292), Helper.retailUser.getSocialIdentityNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.get(35293), jsonObject.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONArray mJsonArray = new JSONArray(result.toString());
                    // An empty response array selects the type at once, as a non-WISE tap does.
                    // A failed request shows an error dialog.
                        List<HashMap<String, String>> hashMapList = new ArrayList<>();
                        ArrayList<AccountPreviewAlt> resultList = new ArrayList<>();
                        for (int j = 0; j < mJsonArray.length(); j++) {
                            // Each response row must be a JSONArray, mapped through the grid
                            // definitions into a field map; a row that is not an array throws, and
                            // nothing is selected or launched.
                            hashMapList.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(530), Helper.systemParameters, mJsonArray.getJSONArray(j)));
                        }
                        for (int h = 0; h < hashMapList.size(); h++) {
                            AccountPreviewAlt account = new AccountPreviewAlt(hashMapList.get(h));
                            resultList.add(account);
                        }

                        if (resultList.isEmpty()) {
                            selectedOrderType = swiftPaymentTypeItem.getOrderType();
                            selectedPaymentType = swiftPaymentTypeItem;
                            clearActivePaymentTypes();
                            swiftPaymentTypeItem.setActive(true);
                            if (!isCreateTemplate) {
                                showTemplateNameDialog(swiftPaymentTypeItem);
                            } else {
                                templateName = actTemplates.getText().toString();
                                getForm(selectedPaymentType.getOrderType(),
                                        (selectedCreditor != null) ?
                                                selectedCreditor.getUserOrderTemplateID() : null,
                                        null);
                            }
                        } else {
                            // Started from the activity, so the result goes to the activity's
                            // onActivityResult, with LoginActivity.SESSION_EXPIRED as the request
                            // code.
                            Intent intent = new Intent(getActivity(), ForeignPaymentsEntryActivity.class);
                            intent.putParcelableArrayListExtra(StringLookup.get(531), resultList);
                            getActivity().startActivityForResult(intent, LoginActivity.SESSION_EXPIRED);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Helper.showErrorDialog(getContext(), StringLookup.get(35372), String.valueOf(result));
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {

            }
        });
    }

    /**
     * templateName is reset to a looked-up default first, so it keeps that value if the dialog is
     * cancelled. OK takes the entered name and requests a form with no creditor or template IDs,
     * even when a beneficiary is selected. Cancel leaves the button active and requests no form.
     */
    private void showTemplateNameDialog(PaymentTypeItem ptItem) {
        templateName = StringLookup.get(35350);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS, StringLookup.get(35351)));

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_template_name, null);
        alertDialogBuilder.setView(dialogView);
        final EditText editText = (EditText) dialogView.findViewById(R.id.etTemplateName);

        alertDialogBuilder.setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        templateName = editText.getText().toString();
                        getForm(ptItem.getOrderType(), null, null);
                    }
                });

        alertDialogBuilder.setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * NO_DATA hides the whole component; the sticky event is removed whatever its type, so each
     * one is handled once.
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
     * Shows the component and stores the account. With a repeat payment, the repeat form is built;
     * otherwise a form is requested only when both a beneficiary and a template are chosen, or
     * PhotoPay data is pending. E.g. switching account after choosing both reposts the form for
     * the new account.
     */
    public void onEvent(ProductSelectedEvent event) {

        if (event != null) {
            if (event.getSelectedProduct() != null) {
                setVisibility(true);
                if (mPhotoPayEvent == null)
                    llBeneficiariesContainer.setVisibility(View.VISIBLE);
                // Log text is the product ID and balance joined by a looked-up separator.
                String selectedAccountId = event.getSelectedProduct().getProductId() + StringLookup.get(35359) + event.getSelectedProduct().getBalance();
                Helper.logInfo(StringLookup.get(35360), selectedAccountId);
                selectedAccount = event.getSelectedProduct();

                if (repeatPayment != null) {
                    if (actBeneficiaries != null) {
                        getFormForRepeatPayment(repeatPayment.getOrderType());
                    }

                } else {
                    String creditorId = (selectedCreditor != null) ?
                            selectedCreditor.getUserOrderTemplateID() : null;
                    String orderId = (selectedTemplateOrder != null) ?
                            selectedTemplateOrder.getUserOrderTemplateDetailID() : null;
                    if ((selectedCreditor != null && orderId != null) || mPhotoPayEvent != null) {
                        getForm(selectedOrderType, creditorId, orderId);
                    }

                }
            }
        }
    }

    /**
     * Assigned only by RepeatPaymentV4Event; once set it is never cleared here, so every later
     * account selection takes the repeat path.
     */
    PaymentsOverview repeatPayment;

    /**
     * Events with no entry are ignored and keep any earlier repeat payment.
     */
    public void onEvent(RepeatPaymentV4Event event) {

        if (event != null && event.getEntry() != null)
            repeatPayment = event.getEntry();

    }

    /**
     * Selects the remembered SWIFT button just as a normal tap does; relies on
     * swiftPaymentTypeItem having been set by an earlier WISE tap.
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
                    (selectedCreditor != null) ?
                            selectedCreditor.getUserOrderTemplateID() : null,
                    null);
        }
    }

    @Override
    public PaymentOptionsPresenter createPresenter() {
        return new BasePaymentOptionsPresenterImpl();
    }

    Unbinder mUnbinder;

    /**
     * Unbinds views and unregisters, so no handler runs against unbound views; onViewCreated
     * registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the full list as templateList, then builds creditorList and the beneficiary adapter
     * from it.
     */
    @Override
    public void showCreditors(ArrayList<PredefinedCreditor> creditorsList) {
        templateList = creditorsList;
        Set<PredefinedCreditor> creditors = new TreeSet<PredefinedCreditor>(new Comparator<PredefinedCreditor>() {
            @Override
            public int compare(PredefinedCreditor o1, PredefinedCreditor o2) {
                // Case-insensitive comparison makes IDs like "a1" and "A1" equal, so with rows a1,
                // A1, b2 only a1 and b2 are kept.
                return o1.getUserOrderTemplateID().compareToIgnoreCase(o2.getUserOrderTemplateID());
            }
        });

        // The first row of each ID is kept, in the order the server sent them.
        creditorList = new ArrayList<>();
        for (PredefinedCreditor creditor : creditorsList)
            if (creditors.add(creditor))
                creditorList.add(creditor);
        creditorsAdapter = new PredefinedCreditorsAdapter(getActivity(), creditorList);
        actBeneficiaries.setAdapter(creditorsAdapter);

    }

    /**
     * Stores the value even before the view exists; the argument must be non-null. Unless it
     * equals the looked-up sentinel or a repeat payment is set, the first creditor matching by ID,
     * custom name or template name is selected. Otherwise the text is just placed in the field,
     * and the repeat form starts when an account is already chosen.
     */
    public void setPreselectedBeneficiary(String preselectedBeneficiary) {
        this.preselectedBeneficiary = preselectedBeneficiary;
        if (actBeneficiaries != null) {

            if (!preselectedBeneficiary.equals(StringLookup.get(35371)) && repeatPayment == null) {
                //find predefined creditor by id or name
                for (int i = 0; creditorList != null && i < creditorList.size(); i++) {
                    if (creditorList.get(i).getUserOrderTemplateID().equals(this.preselectedBeneficiary) ||
                            this.preselectedBeneficiary.equals(creditorList.get(i).getCustomName()) ||
                            creditorList.get(i).getTemplateName().equals(this.preselectedBeneficiary)) {
                        selectedCreditor = creditorList.get(i);
                        selectCreditor(creditorList.get(i));
                        break;
                    }
                }
            } else {
                actBeneficiaries.setText(preselectedBeneficiary);
                if (selectedAccount != null && repeatPayment != null)
                    getFormForRepeatPayment(repeatPayment.getOrderType());
            }
        }
    }

    /**
     * Shows both containers and swaps in a new template adapter. With no templates, or when
     * preselectedBeneficiary equals the looked-up value, the form is hidden; otherwise the first
     * template is chosen and shown by custom name or account number.
     */
    public void showPredefinedCreditorTemplates(ArrayList<PredefinedCreditor> predefinedCreditorTemplates) {
        llBeneficiariesContainer.setVisibility(View.VISIBLE);
        llTemplatesContainer.setVisibility(View.VISIBLE);
        templatesAdapter = new PredefinedCreditorTemplatesAdapter(getActivity(), predefinedCreditorTemplates);
        actTemplates.setAdapter(templatesAdapter);
        //auto select first template
        if (!(templatesAdapter.getCount() > 0) || preselectedBeneficiary.equals(StringLookup.get(35373))) {
            EventBus.getDefault().post(new FormHideEvent(StringLookup.get(35374)));
        } else {
            actTemplates.setSelection(0);
            actTemplates.setText((templatesAdapter.getItem(0).getCustomName() != null &&
                    !(templatesAdapter.getItem(0).getCustomName().equals(StringLookup.get(35373)))) ?
                    templatesAdapter.getItem(0).getCustomName() : templatesAdapter.getItem(0).getAccountNumber());
            // Taking the first template also sets the order type, and a form follows when a
            // beneficiary is selected.
            selectedOrderType = templatesAdapter.getItem(0).getOrderTypeName();
            selectedTemplateOrder = templatesAdapter.getItem(0);
            if (selectedCreditor != null) {
                getForm(selectedTemplateOrder.getOrderTypeName(),
                        selectedCreditor.getUserOrderTemplateID(),
                        selectedTemplateOrder.getUserOrderTemplateDetailID());
            }

        }

    }

    /**
     * Picker dialog callback; it has the same effect as a dropdown pick, then closes the dropdown.
     */
    @Override
    public void onItemClick(PredefinedCreditor predefinedCreditor) {
        selectedCreditor = predefinedCreditor;

        preselectedBeneficiary = selectedCreditor.getUserOrderTemplateID();
        selectCreditor(selectedCreditor);
        actBeneficiaries.dismissDropDown();
    }

    /**
     * The template content XML is parsed and two nested levels are walked up front, even when the
     * custom name is what gets shown. A null or looked-up custom name falls back to a value read
     * from that content.
     */
    @Override
    public void onTemplateItemClick(PredefinedCreditor predefinedCreditor) {
        rs.seldedex.mBanking.util.json_java.JSONObject content = XML.toJSONObject(String.valueOf(predefinedCreditor.getContent()))
                .getJSONObject(StringLookup.get(35362)).getJSONObject(StringLookup.get(35363));
        actTemplates.setText((predefinedCreditor.getCustomName() != null &&
                        !(predefinedCreditor.getCustomName().equals(StringLookup.get(35364)))) ?
                predefinedCreditor.getCustomName() : content.getString(StringLookup.get(35365)));
        selectedTemplateOrder = predefinedCreditor;
        selectedOrderType = selectedTemplateOrder.getOrderTypeName();
        //get form if creditor and template are selected
        if (selectedCreditor != null) {
            getForm(selectedTemplateOrder.getOrderTypeName(),
                    selectedCreditor.getUserOrderTemplateID(),
                    selectedTemplateOrder.getUserOrderTemplateDetailID());
        }
    }
}
