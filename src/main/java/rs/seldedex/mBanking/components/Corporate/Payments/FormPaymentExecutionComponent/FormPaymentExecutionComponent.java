/*
 * Drives a corporate payment order from form submission to the final result. A
 * ProductSelectedEvent supplies the debit account and a FormExecutionDataEvent supplies the form
 * fields; the presenter then returns an order ID, from which the fragment builds a string
 * envelope, runs a CheckPaymentOrder pre-check and asks for a commission quote. The quote is shown
 * in a PaymentConfirmationDialog, and confirming it hands control to an authentication plugin
 * whose input result sends the envelope. After sending, any attached file is uploaded, a success
 * dialog is shown, and the beneficiary may be stored as a predefined creditor. Fields such as
 * data, orderID, orderEnvelope, filePath and saveBeneficiary carry state from each step to the
 * next.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Events.FormExecutionDataEvent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.method.corporate.CheckPaymentOrder;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentConfirmationDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerCorporateV4;
import rs.seldedex.mBanking.dialogs.SmsConfirmationDialog;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.payment.PaymentAuthenticationFactory;
import rs.seldedex.mBanking.payment.PaymentInputResult;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class FormPaymentExecutionComponent extends MvpFragment<CorporateFormPaymentExecutionView, CorporateFormPaymentExecutionPresenter>
        implements CorporateFormPaymentExecutionView, IPaymentConfirmed, PaymentInputResult {

    /**
     * One controller instance, created in onCreate, is given both to the presenter and to the
     * authentication plugin.
     */
    PaymentControllerCorporateV4 paymentController;
    /**
     * Cleared when new form data arrives and set again when the presenter returns an ID, so a
     * stale ID is not reused for a new order.
     */
    String orderID;
    /**
     * Form fields of the current order; every envelope, summary row and creditor template is
     * derived from this object.
     */
    JSONObject data;
    /**
     * Filled from the last ProductSelectedEvent; the envelope builder and the confirmation dialog
     * arguments read it, so a product must have been selected before an order is processed.
     */
    JSONObject accountData;
    JSONObject persistOurResult;
    String paymentSuccessPageUrl;
    String base64;
    /**
     * Full envelope built once per order ID and later passed unchanged to both the commission
     * request and the send request.
     */
    String orderEnvelope;
    SmsConfirmationDialog scd;
    /**
     * Set as a side effect of building the envelope body, reset for each new order ID, and
     * consumed after a successful send.
     */
    boolean saveBeneficiary = false;
    JSONObject beneficiaryData;
    JSONObject additionalData;
    ProgressDialog progressDialog;
    PaymentConfirmationDialog confirmationDialog;
    String orderType = null;
    /**
     * Set as a side effect of building the envelope body; when non-null, a successful send is
     * followed by the attachment upload chain and not by the immediate success dialog.
     */
    String filePath;
    /**
     * Read from the widget state; maps order types to the flow type passed with the send request.
     */
    JSONArray flowOrderTypes;
    PaymentAuthenticationPlugin paymentAuthenticationPlugin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering on the default EventBus is what lets the two onEvent methods receive product
        // and form data; onDestroy undoes it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        paymentController = new PaymentControllerCorporateV4();

        try {
            // Malformed state JSON is swallowed, so paymentSuccessPageUrl and flowOrderTypes
            // simply stay null.
            JSONObject stateData = new JSONObject(getWidgetInstance().getState());
            // An empty URL is treated as absent, so a later success does not navigate anywhere.
            if (stateData.has(StringLookup.get(30535)) && !stateData.getString(StringLookup.get(30535)).isEmpty()) {
                paymentSuccessPageUrl = stateData.getString(StringLookup.get(30535));
            }

            if (stateData.has(StringLookup.get(30534))) {
                flowOrderTypes = stateData.getJSONArray(StringLookup.get(30534));
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Rebuilds accountData from scratch on each selection, so fields of a previously selected
     * product never leak into the new one.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.getSelectedProduct() != null) {
            accountData = new JSONObject();
            try {
                accountData.put(StringLookup.get(30540), event.getSelectedProduct().getAccountId());
                accountData.put(StringLookup.get(30541), event.getSelectedProduct().getCurrency());
                accountData.put(StringLookup.get(30542), event.getSelectedProduct().getCodeCore());
                accountData.put(StringLookup.get(30543), event.getSelectedProduct().getName());
                accountData.put(StringLookup.get(30544), event.getSelectedProduct().getBalance());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Entry point for each submitted form: it stores the fields and order type, resets the
     * optional extras, and asks the presenter for an order ID, whose answer arrives in
     * onPreposessIDForOrderCreatingV4.
     */
    public void onEvent(FormExecutionDataEvent event) {
        if (event.getData() != null) {
            try {
                data = event.getData().getJSONObject(StringLookup.get(30539));
                orderType = data.getString(StringLookup.get(30538));

                // Both are nulled first so a form without extras does not inherit the previous
                // order's beneficiary or template data.
                additionalData = null;
                beneficiaryData = null;
                // The inner catch keeps a missing or malformed extra block from stopping the order
                // ID request below.
                try {
                    additionalData = event.getData().getJSONObject(StringLookup.get(30537));
                    if (additionalData.has(StringLookup.get(30536))) {
                        // The beneficiary is stored as a JSON-encoded string inside the extras and
                        // is parsed into its own object here.
                        beneficiaryData = new JSONObject(event.getData().getJSONObject(StringLookup.get(30537)).getString(StringLookup.get(30536)));
                    }
                } catch (JSONException e) {
                }

                orderID = null;
                // If the main fields or the order type are missing, the outer catch skips this
                // request and the flow stops silently.
                getPresenter().preposessIDForOrderCreatingV4(data.getString(StringLookup.get(30538)));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public CorporateFormPaymentExecutionPresenter createPresenter() {
        // The presenter shares the paymentController field, the same instance later handed to the
        // authentication plugin.
        return new CorporateFormPaymentExecutionPresenterImpl(paymentController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the event bus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Wraps the body between two fixed lookup strings; an empty body still produces the wrapper.
     */
    private String generateOrderEnvelope() {
        String result = StringLookup.get(30454);
        result += generateOrderEnvelopeBody();
        result += StringLookup.get(30455);
        return result;
    }

    /**
     * Builds the order body from data, the selected account and the order ID. Each field is
     * written as prefix, key, middle, value, closer, key, suffix, and fields follow data.keys()
     * iteration order. Side effects: it sets filePath and may set saveBeneficiary, so the two
     * callers repeat them on the same data.
     */
    private String generateOrderEnvelopeBody() {
        String orderEnvelope;
        String items;
        String accountIdKey = StringLookup.get(30456);
        String itemSeparator = StringLookup.get(30457);
        String accountFieldKey = StringLookup.get(30458);
        String envelopeStart = StringLookup.get(30459);
        String voidData = StringLookup.get(30460);
        try {
            // If the order ID header cannot be built, the method returns voidData and not a
            // partial header.
            orderEnvelope = envelopeStart + orderID + StringLookup.get(30461) + data.getString(StringLookup.get(30462)) + StringLookup.get(30463);
        } catch (JSONException e) {
            return voidData;
        }
        // A later failure returns the envelope built up to that point
        try {
            orderEnvelope += StringLookup.get(30464);
            orderEnvelope += StringLookup.get(30465);
            items = voidData;
            // First pass collects grouped item fields, those whose key contains the 30470 marker
            // and the separator, into one nested block.
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = data.get(key).toString();

                if (key.contains(StringLookup.get(30470)) && key.contains(itemSeparator)) {
                    // String.split treats the separator as a regular expression; the item name is
                    // the second segment, so a key A⟨sep⟩B⟨sep⟩C yields B.
                    String itemKey = key.split(itemSeparator)[1];
                    items += StringLookup.get(30469) + itemKey + StringLookup.get(30468) + value + StringLookup.get(30467) + itemKey + StringLookup.get(30466);
                }
            }

            // The item block, with its opening and closing strings, is written only when at least
            // one item was found.
            if (!items.equals(voidData)) {
                orderEnvelope += StringLookup.get(30471);
                orderEnvelope += items;
                orderEnvelope += StringLookup.get(30472);
            }

            // Second pass writes the plain fields, substituting account and currency defaults for
            // empty values.
            iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = data.get(key).toString();
                if (key.equals(StringLookup.get(30475)))
                    filePath = value;
                // This check runs before the value mapping below, so it compares the raw form
                // value.
                if (key.equals(StringLookup.get(30476)) && value.equals(StringLookup.get(30477)))
                    saveBeneficiary = true;

                // An empty currency-code field is filled with the numeric code derived from the
                // currency field.
                if (key.equals(StringLookup.get(30473)) && value.isEmpty())
                    value = String.valueOf(Helper.getCurrencyCodeNumeric(data.getString(StringLookup.get(30474))));

                // Empty account fields fall back to the selected account's values, or to voidData
                // when the account object lacks the key.
                if (key.equals(StringLookup.get(30478)) && value.isEmpty()) {
                    if (accountData.has(accountIdKey))
                        value = accountData.getString(accountIdKey);
                    else
                        value = voidData;
                }

                if (key.equals(accountFieldKey) && value.isEmpty()) {
                    if (accountData.has(accountFieldKey))
                        value = accountData.getString(accountFieldKey);
                    else
                        value = voidData;
                }

                // Two specific values are swapped for their lookup replacements, for example value
                // 30477 becomes 30479; any other value passes through unchanged.
                try {
                    if (value.equals(StringLookup.get(30477)))
                        value = StringLookup.get(30479);
                    else if (value.equals(StringLookup.get(30480)))
                        value = StringLookup.get(30481);
                } catch (Exception ignored) {
                }


                // Keys with the 30470 marker are left out here because items were written above; a
                // marker key without the separator is therefore written in neither pass.
                if (!key.contains(StringLookup.get(30470)))
                    orderEnvelope += StringLookup.get(30469) + key + StringLookup.get(30468) + value + StringLookup.get(30467) + key + StringLookup.get(30466);
            }

            // When the form has no currency-code field at all, one is appended from the currency
            // field, so the envelope carries the code whether or not the form included it.
            if (!data.has(StringLookup.get(30473))) {
                String currencyNumber = voidData;
                if (data.has(StringLookup.get(30474)))
                    currencyNumber = data.getString(StringLookup.get(30474));
                orderEnvelope += StringLookup.get(30482) + Helper.getCurrencyCodeNumber(currencyNumber) + StringLookup.get(30483);
            }
            orderEnvelope += StringLookup.get(30484);
            orderEnvelope += StringLookup.get(30485);
            orderEnvelope += StringLookup.get(30486);
        } catch (JSONException e) {
            // A JSONException here returns the envelope built so far, so a partial body can be
            // sent.
            return orderEnvelope;
        }

        return orderEnvelope;
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped so showProgressDialog creates a fresh one.
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (Exception e) {
            }
        }
        showProgressDialog();
    }


    /**
     * Creates the dialog lazily and shows it only if it is not already visible; show errors, for
     * example on a detached activity, are ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissLoader() {
        // The instance is kept after dismissal, so a later showProgressDialog reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Boolean error, String message) {
        // A true flag shows a failure dialog. Otherwise a success dialog is shown, with one
        // specific message replaced by the localized urgent-payment text, and the app navigates to
        // the success page when one is configured.
        if (error)
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED), message);
        else {
            Helper.showSuccessDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL),
                    ((message.equals(StringLookup.get(30572))) ? ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.URGENT_PAYMENT_SUCCESSFUL_MESSAGE) : message)
            );
            if (paymentSuccessPageUrl != null)
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }
    }

    @Override
    public void onPreposessIDForOrderCreatingV4(String id) {
        // Per-order side-effect fields are reset before the envelope builder runs, so values from
        // a previous order are not carried over.
        filePath = null;
        saveBeneficiary = false;
        orderID = id;
        orderEnvelope = generateOrderEnvelope();
        try {
            // Pre-check built from five form fields; if any is missing or the amount is not
            // numeric, the exception is printed and no commission request is made.
            CheckPaymentOrder check = new CheckPaymentOrder(data.getString(StringLookup.get(30567)), data.getDouble(StringLookup.get(30568)), data.getString(StringLookup.get(30569)), data.getString(StringLookup.get(30570)), data.getString(StringLookup.get(30571)));
            check.enqueue(new CheckPaymentOrder.Listener() {
                @Override
                public void onResponse(Boolean response) {
                    // A true response asks the user to confirm first, and only Yes requests the
                    // commission; No ends the flow. A false response or a failed check goes
                    // straight to the commission request.
                    if (response) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_CONFIRMATION))
                                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), (dialog, which) -> getPresenter().getCommissionForOrderSendingV4(orderEnvelope))
                                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), null)
                                .show();
                    } else {
                        getPresenter().getCommissionForOrderSendingV4(orderEnvelope);
                    }
                }

                @Override
                public void onFailure(String message) {
                    getPresenter().getCommissionForOrderSendingV4(orderEnvelope);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the commission quote, sets up the authentication plugin, and shows a summary dialog
     * of labelled rows in insertion order, since LinkedHashMap keeps it.
     */
    @Override
    public void onCommissionForOrderSendingV4(JSONObject object) {
        String voidData = StringLookup.get(30525);
        try {
            // The local variable shadows the data field; this.data below still refers to the form
            // fields.
            CommissionData data = new GsonBuilder().serializeNulls().create().fromJson(object.toString(), CommissionData.class);

            // The body is generated again here, which repeats its filePath and saveBeneficiary
            // side effects on the same form data.
            paymentAuthenticationPlugin = PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(getActivity(),
                    this.data, generateOrderEnvelopeBody(), data, paymentController, true);
            // Registering this fragment as the input listener is what routes the plugin's result
            // to onInputResult and so to sending the order.
            if (paymentAuthenticationPlugin != null)
                paymentAuthenticationPlugin.registerInputResultListener(this);

            String commissionStr;
            try {
                // Formatted amount, a separator and the currency; a missing or non-numeric amount
                // falls back to voidData, so the row is still shown.
                commissionStr = Helper.formatPriceWithDecimal(Double.parseDouble(object.getString(StringLookup.get(30526))), getActivity()) + StringLookup.get(30524) + object.getString(StringLookup.get(30527));

            } catch (Exception ignored) {
                commissionStr = voidData;
            }

            LinkedHashMap<String, String> outputList = new LinkedHashMap<>();
            if (this.data.has(StringLookup.get(30523)))
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, StringLookup.get(30528)), this.data.getString(StringLookup.get(30523)));
            if (this.data.has(StringLookup.get(30522))) {
                String amountCurrency = voidData;
                if (this.data.has(StringLookup.get(30521))) {
                    amountCurrency = this.data.getString(StringLookup.get(30521));
                }
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.CONFIRMATION_AMOUNT),
                        Helper.formatPriceWithDecimal(Double.parseDouble(this.data.getString(StringLookup.get(30522))), getActivity()) + StringLookup.get(30524) + amountCurrency);
            }
            outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.COMMISSION_AMOUNT), commissionStr);
            // Converted amount and exchange rate rows appear only when the quote has both values;
            // a missing currency leaves the amount without one.
            if (object.has(StringLookup.get(30520)) && object.has(StringLookup.get(30519))) {
                String convertedCurrency = voidData;
                if (object.has(StringLookup.get(30517))) {
                    convertedCurrency = object.getString(StringLookup.get(30517));
                }
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.CONVERTED_AMOUNT),
                        Helper.formatPriceWithDecimal(object.getDouble(StringLookup.get(30519)), getActivity()) + StringLookup.get(30524) + convertedCurrency);
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.EXCHANGE_RATE),
                        Helper.formatPriceWithDecimal(object.getDouble(StringLookup.get(30520)), getActivity()));
            }
            if (this.data.has(StringLookup.get(30518)))
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VALUE_DATE),
                        this.data.getString(StringLookup.get(30518)));

            // Either condition adds the same label, so when both hold the second put overwrites
            // the first value in place and only one row appears. equals matches only when the
            // stored value is a String equal to the lookup.
            if (this.data.has(StringLookup.get(30516)) && this.data.get(StringLookup.get(30516)).equals(StringLookup.get(30530)))
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.NIVF),
                        this.data.getString(StringLookup.get(30529)));
            if (this.data.has(StringLookup.get(30515)) && this.data.get(StringLookup.get(30515)).equals(StringLookup.get(30531)))
                outputList.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.NIVF),
                        this.data.getString(StringLookup.get(30529)));

            confirmationDialog = new PaymentConfirmationDialog(outputList, this);
            Bundle bundle = new Bundle();
            // The selected account is passed to the dialog as a JSON string argument.
            bundle.putString(StringLookup.get(30532), accountData.toString());
            confirmationDialog.setArguments(bundle);

            confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.get(30533));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSendClientOrderV4(TransactionResult object) {
        // With an attachment, success handling is deferred to the upload chain: base64 read, then
        // document request, then upload.
        if (filePath != null) {
            getPresenter().getBase64FromUploadedAttachment(filePath);
        } else {
            if (scd != null)
                scd.dismiss();
            if (confirmationDialog != null)
                confirmationDialog.dismiss();
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE));
            if (paymentSuccessPageUrl != null)
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            // The flag is cleared after use so a repeated callback does not save the beneficiary
            // twice.
            if (saveBeneficiary) {
                handleBeneficiary();
                saveBeneficiary = false;
            }
        }
    }

    @Override
    public void onBase64ForUploadedAttachment(String base64) {
        // Kept for onGenerateXmlEntityDictionaryDocument, which embeds it in the attachment body.
        this.base64 = base64;
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.get(30513), StringLookup.get(30514));
            getPresenter().generateXmlEntityDictionaryDocument(object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject object) {
        try {
            JSONObject headers = new JSONObject();
            headers.put(StringLookup.get(30547), StringLookup.get(30548));

            // The file name is the part of filePath after the last separator; for dir⟨sep⟩file it
            // is file, and with no separator lastIndexOf returns -1, so the whole path is used.
            String attachment = StringLookup.get(30549) + StringLookup.get(30550) + filePath.substring(filePath.lastIndexOf(StringLookup.get(30551)) + 1) + StringLookup.get(30552);
            attachment += StringLookup.get(30553);
            attachment += StringLookup.get(30554) + orderID + StringLookup.get(30555);
            attachment += StringLookup.get(30556) + base64 + StringLookup.get(30557);
            attachment += StringLookup.get(30558);
            attachment += StringLookup.get(30559);
            attachment += StringLookup.get(30560);

            JSONObject data = new JSONObject();
            // Two fields from the presenter's response are copied into the upload request beside
            // the built attachment.
            data.put(StringLookup.get(30546), object.getString(StringLookup.get(30546)));
            data.put(StringLookup.get(30545), object.getString(StringLookup.get(30545)));
            data.put(StringLookup.get(30561), attachment);

            getPresenter().uploadDocumentsV4(headers, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onUploadDocumentsV4(JSONObject object) {
        // Same completion path as a send without attachment: close the dialogs, report success,
        // navigate, then save the beneficiary if requested.
        if (scd != null)
            scd.dismiss();
        if (confirmationDialog != null)
            confirmationDialog.dismiss();
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE));
        if (paymentSuccessPageUrl != null)
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        if (saveBeneficiary) {
            handleBeneficiary();
            saveBeneficiary = false;
        }
    }

    /**
     * Saves the beneficiary as a predefined creditor unless its account is already among the
     * template accounts. Without a beneficiary ID a new creditor is created; with one, the
     * generated creditor array is added to that existing creditor.
     */
    private void handleBeneficiary() {
        String creditorKey = StringLookup.get(30509);
        boolean alreadyHaveChosenCreditorAccountInTemplates = alreadyHaveChosenCreditorAccountInTemplates();

        boolean beneficiaryIDExist = false;
        String beneficiaryId = StringLookup.get(30510);
        // An empty ID string counts as no ID, so a new creditor is created.
        if (beneficiaryData != null && beneficiaryData.has(StringLookup.get(30511))) {
            try {
                if (!beneficiaryData.getString(StringLookup.get(30511)).isEmpty()) {
                    beneficiaryId = beneficiaryData.getString(StringLookup.get(30511));
                    beneficiaryIDExist = true;

                }
            } catch (JSONException e) {
            }
        }

        if (!alreadyHaveChosenCreditorAccountInTemplates) {
            JSONObject generatedData = generatePredefinedCreditorData();
            if (!beneficiaryIDExist) {
                getPresenter().createPredefinedCreditor(generatedData);
            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put(StringLookup.get(30512), beneficiaryId);
                    data.put(creditorKey, generatedData.getJSONArray(creditorKey));
                    getPresenter().addToExistPredefinedCreditor(data);

                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * True when the form's creditor account equals any entry of the extras' account array; when
     * the form lacks the field, the 30453 default is compared instead. Missing extras or a parse
     * error give false.
     */
    private boolean alreadyHaveChosenCreditorAccountInTemplates() {
        String value = StringLookup.get(30453);

        try {
            if (data.has(StringLookup.get(30451)))
                value = data.getString(StringLookup.get(30451));

            if (additionalData != null && additionalData.has(StringLookup.get(30452))) {
                for (int i = 0; i < additionalData.getJSONArray(StringLookup.get(30452)).length(); i++) {
                    if (value.equals(additionalData.getJSONArray(StringLookup.get(30452)).getString(i)))
                        return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Builds the creditor object and a one-element provision array. Each creditor field prefers
     * beneficiaryData, then the form, then a default. A JSONException leaves the output with
     * whatever was put before it.
     */
    private JSONObject generatePredefinedCreditorData() {
        JSONObject output = new JSONObject();

        try {
            JSONObject creditor = new JSONObject();
            JSONArray provision = new JSONArray();
            JSONObject temp = new JSONObject();

            String beneficiaryNameDefault = StringLookup.get(30491);
            String beneficiaryNameKey = StringLookup.get(30490);
            // The name prefers the beneficiary's 30490 value, falls back to the form's 30492
            // field, then to the default.
            String value = (beneficiaryData != null && beneficiaryData.has(beneficiaryNameKey)) ? beneficiaryData.getString(beneficiaryNameKey) :
                    (data.has(StringLookup.get(30492))) ? data.getString(StringLookup.get(30492)) : beneficiaryNameDefault;
            creditor.put(beneficiaryNameKey, value);

            String creditorNameDefault = StringLookup.get(30491);
            String creditorNameKey = StringLookup.get(30492);
            value = (beneficiaryData != null && beneficiaryData.has(creditorNameKey)) ? beneficiaryData.getString(creditorNameKey) :
                    (data.has(creditorNameKey)) ? data.getString(creditorNameKey) : creditorNameDefault;
            creditor.put(creditorNameKey, value);

            if (data.has(StringLookup.get(30489)))
                creditor.put(StringLookup.get(30493), data.getString(StringLookup.get(30489)));

            String beneficiaryAccountDefault = StringLookup.get(30491);
            String beneficiaryAccountKey = StringLookup.get(30494);
            // The account comes only from beneficiaryData; the form is not consulted for it.
            value = (beneficiaryData != null && beneficiaryData.has(beneficiaryAccountKey)) ? beneficiaryData.getString(beneficiaryAccountKey) : beneficiaryAccountDefault;

            creditor.put(beneficiaryAccountKey, value);

            output.put(StringLookup.get(30495), creditor);


            if (data.has(StringLookup.get(30488)))
                temp.put(StringLookup.get(30496), data.getString(StringLookup.get(30488)));
            String orderDesc = StringLookup.get(30497);
            String orderDescDefault = StringLookup.get(30491);
            value = (additionalData != null && additionalData.has(StringLookup.get(30487))) ? additionalData.getString(StringLookup.get(30487)) : orderDescDefault;
            temp.put(orderDesc, value);

            String templateDataKey = StringLookup.get(30498);
            // The template embeds every form field, so the saved creditor can prefill the same
            // order.
            temp.put(templateDataKey, generateTemplateData());
            temp.put(StringLookup.get(30499), true);
            temp.put(StringLookup.get(30500), orderType);
            provision.put(temp);

            output.put(StringLookup.get(30501), provision);
        } catch (JSONException e) {
        }

        return output;
    }

    /**
     * Writes every form field, in data.keys() order, between a start and an end lookup string; a
     * parse error stops the loop but the end string is still appended.
     */
    private String generateTemplateData() {
        String result = StringLookup.get(30503);
        String tempKey = StringLookup.get(30505);
        String tempValue = StringLookup.get(30506);
        String templateValue = StringLookup.get(30502);

        try {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = data.get(key).toString();

                result += StringLookup.get(30504) + key + templateValue + value + tempKey + key + templateValue;
            }
        } catch (JSONException e) {
        }
        result += tempValue;
        return result;
    }

    @Override
    public void onPaymentConfirmed() {
        // The dialog is closed before authentication starts; without a plugin loaded by
        // onCommissionForOrderSendingV4 an error dialog is shown and nothing is sent.
        persistOurResult = null;
        if (confirmationDialog != null)
            confirmationDialog.dismiss();

        if (paymentAuthenticationPlugin != null)
            paymentAuthenticationPlugin.authenticate(null);
        else
            Helper.showErrorDialog(getContext(), ResourceManager.getString(StringLookup.get(30563), StringLookup.get(30564)),
                    ResourceManager.getString(StringLookup.get(30565), StringLookup.get(30566)));
    }

    /**
     * Returns the 30508 value of the first entry whose 30507 field equals orderType, or null. An
     * entry that matches but lacks 30508 throws before the break, so the loop goes on to later
     * entries.
     */
    private String getFlowOrderTypeFromState(String orderType) {
        String confirmationType = null;
        String orderTypeKey = StringLookup.get(30507);
        if (flowOrderTypes != null) {
            for (int i = 0; i < flowOrderTypes.length(); i++) {
                try {
                    JSONObject jsonObject = flowOrderTypes.getJSONObject(i);
                    if (jsonObject.has(orderTypeKey)) {
                        if (jsonObject.getString(orderTypeKey).equals(orderType)) {
                            confirmationType = jsonObject.getString(StringLookup.get(30508));
                            break;
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }
        if (confirmationType != null) {
            return confirmationType;
        }
        return null;
    }

    @Override
    public void onInputResult(JSONObject object) {
        try {
            String orderTypeKey = StringLookup.get(30562);
            // The plugin is prepared for authentication and the core request before the send. Any
            // failure, such as a missing order type field, is ignored, so no order is sent.
            paymentAuthenticationPlugin.prepareForAuthentication(data.getString(orderTypeKey));
            paymentAuthenticationPlugin.prepareForCore(object, orderID, Helper.legalEntity.getFullName(), Helper.legalEntity.getUserId());
            // The flow type may be null when the state has no mapping for this order type.
            getPresenter().sendClientOrderV4(orderEnvelope, getFlowOrderTypeFromState(data.getString(orderTypeKey)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttachmentFailure() {
        if (scd != null)
            scd.dismiss();
        if (confirmationDialog != null)
            confirmationDialog.dismiss();
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE_FAILED_ATTACHMENT));
        if (paymentSuccessPageUrl != null)
            PageController.getInstance().goToPage(paymentSuccessPageUrl);

        if (saveBeneficiary) {
            handleBeneficiary();
            saveBeneficiary = false;
        }
    }

}
