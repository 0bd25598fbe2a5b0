/*
 * Takes submitted form data through a full payment. A form-data event stores the form fields, the
 * presenter returns an order ID, and an order envelope built from those fields is sent for a
 * commission quote. The reply fills a confirmation dialog. After the confirmation callback, the
 * order is persisted and an optional attachment is converted and uploaded. An authentication
 * plugin then collects the user's authorization, and its result goes to the core system. The steps
 * are chained through presenter callbacks on this fragment, and each one reads fields set by the
 * steps before it: form data, order ID, order type, file path, persist result and plugin.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Events.FormExecutionDataEvent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.payment.PaymentAuthenticationFactory;
import rs.seldedex.mBanking.payment.PaymentInputResult;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

public class FormPaymentExecutionComponent extends MvpFragment<FormPaymentExecutionView, FormPaymentExecutionPresenter> implements FormPaymentExecutionView, IPaymentConfirmed, PaymentInputResult {

    PaymentControllerV4 paymentController;
    /**
     * data holds the form fields that feed the envelope, the confirmation table, the template
     * string and the creditor record. additionalData and beneficiaryData are optional and stay
     * null when absent. persistOurResult keeps the persist response so authentication can start
     * once an upload finishes.
     */
    JSONObject data, additionalData, accountData, persistOurResult, beneficiaryData;
    /**
     * filePath is set as a side effect of building the envelope body. When it is non-null, the
     * attachment upload runs before authentication.
     */
    String base64, filePath, orderEnvelope, orderID, paymentSuccessPageUrl, orderType;
    CommissionData commissionData;
    /**
     * Set while building the envelope body and reset after the beneficiary is handled, so it
     * applies to one payment only.
     */
    boolean saveBeneficiary = false;
    PaymentConfirmationDialog confirmationDialog;
    ProgressDialog progressDialog;
    PaymentAuthenticationPlugin paymentAuthenticationPlugin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The success page URL comes from the widget state JSON. A missing key, an empty value or
        // unparsable state leaves it null, and then no navigation happens after a payment.
        String SUCCESS_PAGE_KEY = t.a(8207);

        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so the form-data and empty-state events reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
        // createPresenter hands this controller to the presenter implementation.
        paymentController = new PaymentControllerV4();

        try {
            JSONObject config = new JSONObject(getWidgetInstance().getState());
            if (config.has(SUCCESS_PAGE_KEY) && !config.getString(SUCCESS_PAGE_KEY).isEmpty())
                paymentSuccessPageUrl = config.getString(SUCCESS_PAGE_KEY);
        } catch (JSONException e) {
        }


    }

    /**
     * A NO_DATA event hides the component, and other types leave visibility unchanged. The sticky
     * EmptyStateEvent is then removed so later registrations do not receive it again. A null event
     * makes the component visible.
     */
    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
            }
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        } else {
            setVisibility(true);
        }
    }

    /*
     * Receives the form data and starts the payment flow
     */

    public void onEvent(FormExecutionDataEvent event) {

        String BENEFICIARY_DATA_KEY = t.a(8208);
        String ADDITIONAL_DATA_KEY = t.a(8209);
        String ORDER_TYPE_KEY = t.a(8210);

        // A payload of null is ignored, so no payment starts.
        if (event.getData() != null) {
            try {
                // The form values, the order type and the account data are required. If any is
                // missing, the outer catch swallows the exception and the flow stops silently.
                data = event.getData().getJSONObject(t.a(8211));
                orderType = data.getString(ORDER_TYPE_KEY);
                accountData = event.getData().getJSONObject(t.a(8212));
                // Cleared so optional data from an earlier event cannot leak into this payment.
                additionalData = null;
                beneficiaryData = null;
                try {
                    // Additional data is optional. When it is absent, additionalData and
                    // beneficiaryData stay null.
                    additionalData = event.getData().getJSONObject(ADDITIONAL_DATA_KEY);
                    if (additionalData.has(BENEFICIARY_DATA_KEY)) {
                        // The beneficiary entry is stored as a JSON string inside the additional
                        // data, so it is parsed into its own object here.
                        beneficiaryData = new JSONObject(event.getData().getJSONObject(ADDITIONAL_DATA_KEY).getString(BENEFICIARY_DATA_KEY));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cleared until the presenter delivers the new ID through
                // onPrePossessIDbyOrderType.
                orderID = null;

                // Records a segmented Countly analytics event with the order type and two more
                // form fields. If either field is missing, getString throws and the ID request
                // below is never made.
                Countly.sharedInstance().events().startEvent(t.a(8213));
                HashMap<String, Object> segmentation = new HashMap<>();
                segmentation.put(t.a(8214), data.getString(ORDER_TYPE_KEY));
                segmentation.put(t.a(8215), data.getString(t.a(8216)));
                segmentation.put(t.a(8217), data.getString(t.a(8218)));

                Countly.sharedInstance().events().recordEvent(t.a(8219), segmentation);

                // First link of the presenter chain. The ID comes back in
                // onPrePossessIDbyOrderType.
                getPresenter().preposessIDbyOrderType(data.getString(ORDER_TYPE_KEY));

            } catch (JSONException e) {
            }
        }
    }

    @Override
    public FormPaymentExecutionPresenter createPresenter() {
        return new FormPaymentExecutionPresenterImpl(paymentController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The body is rebuilt from the current fields on every call, so orderID must already be set
     * before this runs.
     */
    private String generateOrderEnvelope() {

        String ENVELOPE_START = t.a(8139);
        String ENVELOPE_END = t.a(8140);
        String OrderEnvelopeBody = generateOrderEnvelopeBody();
        String orderEnvelope = ENVELOPE_START + OrderEnvelopeBody + ENVELOPE_END;

        return orderEnvelope;
    }

    @Override
    public void showLoader() {

        // Any existing dialog is dismissed and dropped so a new one is created. Exceptions from
        // dismiss are ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }

        showProgressDialog();
    }

    private void showProgressDialog() {
        // The dialog is created lazily and reused. show is skipped when it is already showing, and
        // exceptions from show are ignored.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoader() {
        // The instance is kept after dismissing so showProgressDialog can show it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Boolean isError, String message) {
        // isError true shows the failure dialog with the given message. Otherwise the success path
        // navigates first and then shows a success dialog. A message equal to one fixed marker
        // string is replaced by the urgent-payment success text.
        if (isError) {
            Helper.showErrorDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED),
                    message);

        } else {
            if (paymentSuccessPageUrl != null) {
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            }
            Helper.showSuccessDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL),
                    message.equals(t.a(8238)) ? ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.URGENT_PAYMENT_SUCCESSFUL_MESSAGE) : message);


        }
    }

    @Override
    public void onPrePossessIDbyOrderType(String ID) {

        // Reset because the envelope generation below sets it again only when the form contains
        // the file key.
        filePath = null;
        // The ID must be stored before the envelope is generated, because the body embeds orderID.
        orderID = ID;
        orderEnvelope = generateOrderEnvelope();
        // The commission reply arrives in onCommissionForOrderSending.
        getPresenter().getCommissionForOrderSending(orderEnvelope);

    }

    @Override
    public void onCommissionForOrderSending(JSONObject data) {
        String EXCHANGE_RATE_NOTE = t.a(8195);
        String DUE_DATE = t.a(8196);
        String AMOUNT_CURRENCY_KEY = t.a(8197);
        String SEPARATOR = t.a(8198);
        String ACCOUNT_KEY = t.a(8199);
        String FALLBACK_VALUE = t.a(8200);
        String EXCHANGE_RATE_KEY = t.a(8201);
        String AMOUNT_KEY = t.a(8202);
        String FALLBACK_CURRENCY_KEY = t.a(8194);

        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Any exception in this method, for example a non-numeric amount, is caught by the
            // outer empty catch, and no dialog is shown.
            commissionData = gson.fromJson(data.toString(), CommissionData.class);

            // Regenerating the body here sets filePath and saveBeneficiary again from the form. A
            // null plugin means no authentication type is available, so an error dialog is shown
            // and the flow stops.
            paymentAuthenticationPlugin = PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(getActivity(), this.data, generateOrderEnvelopeBody(), commissionData, paymentController, false);


            if (paymentAuthenticationPlugin == null) {
                Helper.showErrorDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED),
                        ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_AUTH_TYPE_MISSING));
                return;
            }


            // Stays at the fallback when the commission amount is missing or not numeric. For
            // example, an amount field "150" gives the formatted 150, then SEPARATOR, then the
            // currency field.
            String commissionAmountAndCurrency = FALLBACK_VALUE;

            try {
                commissionAmountAndCurrency = Helper.formatPriceWithDecimal(Double.parseDouble(data.getString(t.a(8203))), getActivity()) + SEPARATOR
                        + data.getString(t.a(8204));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // LinkedHashMap keeps insertion order, so the rows appear as account, amount,
            // commission, exchange rate and due date.
            LinkedHashMap<String, String> confirmationTableData = new LinkedHashMap<>();


            if (this.data.has(ACCOUNT_KEY)) {
                confirmationTableData.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT),
                        this.data.getString(ACCOUNT_KEY));
            }


            // The amount row is added only for a non-empty amount. The currency comes from the
            // first currency key, and the fallback key is read when that result is empty.
            if (this.data.has(AMOUNT_KEY) && !this.data.getString(AMOUNT_KEY).isEmpty()) {

                String amount = FALLBACK_VALUE;
                if (this.data.has(AMOUNT_CURRENCY_KEY)) amount = this.data.getString(AMOUNT_CURRENCY_KEY);

                if (amount.isEmpty() && this.data.has(FALLBACK_CURRENCY_KEY)) {
                    amount = this.data.getString(FALLBACK_CURRENCY_KEY);
                }

                confirmationTableData.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.CONFIRMATION_AMOUNT), Helper.formatPriceWithDecimal(Double.parseDouble(this.data.getString(AMOUNT_KEY)), getActivity()) + SEPARATOR
                        + amount);
            }


            confirmationTableData.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.COMMISSION_AMOUNT),
                    commissionAmountAndCurrency);


            // The exchange rate row is added only when the reply has a non-empty rate, formatted
            // to four decimals.
            if (data.has(EXCHANGE_RATE_KEY) && !data.getString(EXCHANGE_RATE_KEY).isEmpty()) {
                String exchangeRateNote = (data.has(EXCHANGE_RATE_NOTE)) ? data.getString(EXCHANGE_RATE_NOTE) : "";
                confirmationTableData.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.EXCHANGE_RATE),
                        Helper.formatPriceWithFourDecimal(data.getDouble(EXCHANGE_RATE_KEY), getActivity()));
            }


            if (this.data.has(DUE_DATE)) {
                confirmationTableData.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.DUE_DATE),
                        this.data.getString(DUE_DATE));
            }

            // The dialog gets this fragment as its IPaymentConfirmed listener, so confirming leads
            // to onPaymentConfirmed.
            confirmationDialog = new PaymentConfirmationDialog(confirmationTableData, this);


            Bundle bundle = new Bundle();
            // The account data is passed to the dialog as a JSON string argument.
            bundle.putString(t.a(8205), accountData.toString());
            confirmationDialog.setArguments(bundle);
            confirmationDialog.show(getActivity().getFragmentManager(), t.a(8206));

        } catch (Exception e) {

        }

    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject data) {

        // Kept so onUploadDocumentsV4 can start authentication with this response after the
        // attachment upload.
        persistOurResult = data;

        if (paymentAuthenticationPlugin != null) {
            // The listener is registered before authenticate is called, so the plugin's result
            // reaches onInputResult.
            paymentAuthenticationPlugin.registerInputResultListener(this);
        }

        // With an attachment, the chain runs base64 conversion, then the dictionary document, then
        // the upload, then authentication. Without one, the dialog closes and authentication
        // starts at once.
        if (filePath != null) {
            base64 = null;
            getPresenter().getBase64FromUploadedAttachment(filePath);
        } else {
            if (confirmationDialog != null) {
                confirmationDialog.dismiss();
            }
            if (paymentAuthenticationPlugin != null) {
                paymentAuthenticationPlugin.authenticate(data);
            }
        }

    }

    @Override
    public void onInputResult(JSONObject result) {

        // The raw input is packaged with the order ID and the retail user's full name and ID
        // before it is sent to the core system.
        String authResultJson = paymentAuthenticationPlugin.prepareForCore(result, orderID, Helper.retailUser.getFullName(), Helper.retailUser.getUserId());
        getPresenter().persistOrderInCoreSystem(authResultJson);

    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {

        // The plugin is disposed once the core system answers, since this payment no longer needs
        // it.
        paymentAuthenticationPlugin.dispose();

        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }

        Helper.showSuccessDialog(getActivity(),
                ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL),
                ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE));

        if (paymentSuccessPageUrl != null) {
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }

        // The beneficiary is saved only after a core success. The flag is then cleared so a later
        // payment does not save it again.
        if (saveBeneficiary) {
            handleBeneficiary();
            saveBeneficiary = false;
        }

    }

    /**
     * Account, name and address are taken from beneficiary data first, then from the form, else
     * the fallback. Address has no form source. The single creditor-key entry carries the amount,
     * a description from the additional data, the template string, a true flag and the order type.
     * A JSONException returns whatever was filled in so far.
     */
    private JSONObject generatePredefinedCreditorData() {
        String CODE_DESC_KEY = t.a(8168);
        String AMOUNT_KEY = t.a(8169);
        String DUE_KEY = t.a(8170);
        String ACCOUNT_KEY = t.a(8171);
        String FALLBACK_VALUE = t.a(8172);
        String NAME_KEY = t.a(8173);
        String ADDRESS_KEY = t.a(8175);

        JSONObject predCreditorData = new JSONObject();
        try {
            JSONObject creditor = new JSONObject();
            JSONArray creditorkeys = new JSONArray();
            JSONObject creditorkey = new JSONObject();

            creditor.put(ACCOUNT_KEY, beneficiaryData != null && beneficiaryData.has(ACCOUNT_KEY) ? beneficiaryData.getString(ACCOUNT_KEY) : data.has(t.a(8136)) ? data.getString(t.a(8136)) : FALLBACK_VALUE);
            creditor.put(NAME_KEY, beneficiaryData != null && beneficiaryData.has(NAME_KEY) ? beneficiaryData.getString(NAME_KEY) : data.has(NAME_KEY) ? data.getString(NAME_KEY) : FALLBACK_VALUE);
            if (data.has(DUE_KEY)) creditor.put(t.a(8174), data.getString(DUE_KEY));
            creditor.put(ADDRESS_KEY, beneficiaryData != null && beneficiaryData.has(ADDRESS_KEY) ? beneficiaryData.getString(ADDRESS_KEY) : FALLBACK_VALUE);
            predCreditorData.put(t.a(8176), creditor);

            //creditor key
            if (data.has(AMOUNT_KEY)) creditorkey.put(t.a(8177), data.getString(AMOUNT_KEY));

            String description = additionalData != null && additionalData.has(CODE_DESC_KEY) ? additionalData.getString(CODE_DESC_KEY) : FALLBACK_VALUE;
            creditorkey.put(t.a(8178), description);
            creditorkey.put(t.a(8179), generateTemplateData());
            creditorkey.put(t.a(8180), true);
            creditorkey.put(t.a(8181), orderType);
            creditorkeys.put(creditorkey);

            predCreditorData.put(t.a(8182), creditorkeys);
        } catch (JSONException e) {
        }

        return predCreditorData;

    }

    private void handleBeneficiary() {
        String CREDITOR_KEYS = t.a(8188);
        // Nothing is saved when the form's account already appears among the templates.
        boolean alreadySaved = alreadyHaveChosenCreditorAccountInTemplates();

        boolean haveCreditor = false;
        String creditorId = t.a(8189);
        // A non-empty creditor ID in the beneficiary data selects adding keys to that existing
        // creditor. Otherwise a new predefined creditor is created.
        if (beneficiaryData != null) {
            String CREDITOR_ID = t.a(8190);
            if (beneficiaryData.has(CREDITOR_ID)) {
                try {
                    if (!beneficiaryData.getString(CREDITOR_ID).isEmpty()) {
                        haveCreditor = true;
                        creditorId = beneficiaryData.getString(CREDITOR_ID);
                    }
                } catch (JSONException e1) {
                }

            }
        }

        if (!alreadySaved) {
            JSONObject creditorData = generatePredefinedCreditorData();
            if (!haveCreditor) {
                getPresenter().createPredefinedCreditor(creditorData);
            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put(t.a(8191), creditorId);
                    // Only the creditor-keys array of the generated record is sent, together with
                    // the existing creditor ID.
                    data.put(CREDITOR_KEYS, creditorData.getJSONArray(CREDITOR_KEYS));
                    getPresenter().addToExistPredefinedCreditor(data);
                } catch (JSONException e) {

                }
            }
        }

    }

    private boolean alreadyHaveChosenCreditorAccountInTemplates() {
        String ACCOUNT_KEY = t.a(8136);
        String TEMPLATES_KEY = t.a(8137);

        String creditorAccount;
        try {
            // Falls back to a default account string when the form has no account. A null
            // additionalData, a missing template array or a JSONException all give false.
            if (data.has(ACCOUNT_KEY)) {
                creditorAccount = data.getString(ACCOUNT_KEY);
            } else {
                creditorAccount = t.a(8138);
            }

            if (additionalData != null && additionalData.has(TEMPLATES_KEY)) {
                for (int i = 0; i < additionalData.getJSONArray(TEMPLATES_KEY).length(); i++) {
                    if (creditorAccount.equals(additionalData.getJSONArray(TEMPLATES_KEY).getString(i))) {
                        return true;
                    }
                }
            }

            return false;
        } catch (JSONException e) {

        }
        return false;
    }


    private String generateTemplateData() {

        String SEPARATOR = t.a(8183);
        String res = t.a(8184);


        try {
            // Each form entry is appended as a fixed opening, the key, SEPARATOR, the value, a
            // fixed closing, the key and SEPARATOR again. A key "k" with value "v" adds
            // open+k+SEP+v+close+k+SEP. The result is then terminated by a fixed suffix.
            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();
                String value = data.get(key).toString();
                res = res + t.a(8185) + key + SEPARATOR + value + t.a(8186) + key + SEPARATOR;
            }
        } catch (JSONException e) {

        }


        res = res + t.a(8187);


        return res;
    }

    @Override
    public void onBase64ForUploadedAttachment(String base64) {

        // Stored so onGenerateXmlEntityDictionaryDocument can embed it in the upload body.
        this.base64 = base64;

        JSONObject data = new JSONObject();
        try {
            data.put(t.a(8192), t.a(8193));
            // The reply arrives in onGenerateXmlEntityDictionaryDocument.
            getPresenter().generateXmlEntityDictionaryDocument(data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject data) {
        String DOCUMENT_ID_KEY = t.a(8220);
        String DOCUMENT_DATA_KEY = t.a(8221);

        try {
            JSONObject docData = new JSONObject();
            docData.put(t.a(8222), t.a(8223));

            String filePath = this.filePath;
            String uploadDocumentsBody = t.a(8224);
            // The file name is the part after the last separator. If the separator is absent,
            // lastIndexOf gives -1, so substring(0) keeps the whole path.
            uploadDocumentsBody += t.a(8225) + filePath.substring(filePath.lastIndexOf(t.a(8226)) + 1) + t.a(8227);
            uploadDocumentsBody += t.a(8228);
            uploadDocumentsBody += t.a(8229) + orderID + t.a(8230);
            uploadDocumentsBody += t.a(8231) + base64 + t.a(8232);
            uploadDocumentsBody += t.a(8233);
            uploadDocumentsBody += t.a(8234);
            uploadDocumentsBody += t.a(8235);

            JSONObject jsonData = new JSONObject();
            // The document data and ID are copied from the dictionary reply. A missing key stops
            // the upload silently.
            jsonData.put(DOCUMENT_DATA_KEY, data.getString(DOCUMENT_DATA_KEY));
            jsonData.put(DOCUMENT_ID_KEY, data.getString(DOCUMENT_ID_KEY));
            jsonData.put(t.a(8236), uploadDocumentsBody);
            getPresenter().uploadDocumentsV4(docData, jsonData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onUploadDocumentsV4(JSONObject data) {
        String SUCCESS_KEY = t.a(8237);

        try {

            // Authentication starts only when the success flag is true. Any other reply ends the
            // flow without a message.
            if (data.has(SUCCESS_KEY) && data.getBoolean(SUCCESS_KEY)) {
                paymentAuthenticationPlugin.authenticate(persistOurResult);
            }

        } catch (JSONException e) {
        }
    }


    @Override
    public void onPaymentConfirmed() {

        // Cleared so a persist result from an earlier attempt cannot be reused.
        persistOurResult = null;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }

        if (paymentAuthenticationPlugin != null) {
            // The plugin is prepared with the order type before persisting. The persist reply
            // arrives in onPersistOrderInOurSystem.
            paymentAuthenticationPlugin.prepareForAuthentication(orderType);
        }

        getPresenter().persistOrderInOurSystem(Helper.getCurrentLanguage(getActivity()));

    }

    /**
     * The header embeds orderID and orderType. The first pass gathers keys containing both MARKER
     * and KEY_DELIM into one group, which is added only when at least one key matched. The second
     * pass writes the remaining entries and sets filePath and saveBeneficiary. A JSONException
     * returns the partial body.
     */
    private String generateOrderEnvelopeBody() {
        String KEY_DELIM = t.a(8141);
        String ENVELOPE_START = t.a(8142);
        String INITIAL = t.a(8143);
        String orderEnvelopeBody = INITIAL;

        try {
            orderEnvelopeBody = ENVELOPE_START + orderID + t.a(8144)
                    + orderType + t.a(8145);
            orderEnvelopeBody += t.a(8146);
            orderEnvelopeBody += t.a(8147);

            String ENTRY_SUFFIX = t.a(8148);
            String ENTRY_CLOSE_PREFIX = t.a(8149);
            String ENTRY_INFIX = t.a(8150);
            String ENTRY_PREFIX = t.a(8151);
            String MARKER = t.a(8152);

            String value;

            // keys with the marker are written under the name that follows the delimiter, as a separate group
            String markedEntries = INITIAL;
            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();

                value = data.get(key).toString();
                if (key.contains(MARKER) && key.contains(KEY_DELIM)) {
                    // split treats KEY_DELIM as a regular expression, and the entry is named by
                    // the second segment. A key X+KEY_DELIM+Y gives Y, and any further segments
                    // are dropped.
                    String name = key.split(KEY_DELIM)[1];
                    markedEntries = markedEntries + ENTRY_PREFIX + name + ENTRY_INFIX
                            + value
                            + ENTRY_CLOSE_PREFIX + name + ENTRY_SUFFIX;
                }
            }

            // Still equal to INITIAL only when no marked key was found, so the group wrapper is
            // skipped.
            if (!markedEntries.equals(INITIAL)) {
                orderEnvelopeBody += t.a(8153);
                orderEnvelopeBody += markedEntries;
                orderEnvelopeBody += t.a(8154);
            }

            String CURRENCY_KEY = t.a(8155);
            String CURRENCY_SOURCE_KEY = t.a(8156);

            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();

                value = data.get(key).toString();
                if (key.equals(t.a(8157))) {
                    // Side effect: the file key's value becomes the attachment path that
                    // onPersistOrderInOurSystem checks.
                    filePath = value;
                }

                boolean isSaveBeneficiaryKey = key.equals(t.a(8158));
                String SAVE_BENEFICIARY_VALUE = t.a(8159);

                // The flag is checked before the value mapping below, so it sees the original
                // value.
                if (isSaveBeneficiaryKey && value.equals(SAVE_BENEFICIARY_VALUE)) {
                    saveBeneficiary = true;
                }

                // An empty currency value is replaced by the numeric code derived from the
                // currency source field.
                if (key.equals(CURRENCY_KEY) && value.isEmpty()) {
                    value = Helper.getCurrencyCodeNumber(data.getString(CURRENCY_SOURCE_KEY));
                }

                try {
                    if (value.equals(SAVE_BENEFICIARY_VALUE)) {
                        value = t.a(8160);
                    } else if (value.equals(t.a(8161))) {
                        value = t.a(8162);
                    }
                } catch (Exception e) {
                }


                // Marked keys are already in the group and are skipped here, but the side effects
                // above still apply to them.
                if (key.contains(MARKER)) {
                    continue;
                }
                orderEnvelopeBody += ENTRY_PREFIX + key + ENTRY_INFIX
                        + value
                        + ENTRY_CLOSE_PREFIX + key + ENTRY_SUFFIX;

            }

            // When the form has no currency key at all, one currency entry is appended from the
            // source field, or INITIAL when that is also absent.
            if (!data.has(CURRENCY_KEY)) {

                if (data.has(CURRENCY_SOURCE_KEY)) {
                    value = Helper.getCurrencyCodeNumber(data.getString(CURRENCY_SOURCE_KEY));
                } else {
                    value = INITIAL;
                }

                orderEnvelopeBody += t.a(8163)
                        + value
                        + t.a(8164);
            }

            orderEnvelopeBody += t.a(8165);
            orderEnvelopeBody += t.a(8166);
            orderEnvelopeBody += t.a(8167);

        } catch (JSONException e) {
        }
        return orderEnvelopeBody;
    }
}
