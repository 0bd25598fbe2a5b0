/*
 * Shows the invoices of one utility bill subscription and takes a payment for a chosen invoice
 * through the corporate order flow. Sticky EventBus events, registered for in onCreate, supply the
 * subscription, the invoice fields and the paying account before onViewCreated asks the presenter
 * for the invoice list, which comes back through setData. onCallMethod, the ICallMethod entry
 * point handed to the list adapter, copies four values into data and starts the order. The
 * presenter then returns an order ID, a commission quote and finally a send result, each in its
 * own callback. Between the commission step and the send step, a PaymentConfirmationDialog and an
 * authentication plugin must both finish, and the envelope built from the order ID is what gets
 * sent.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentConfirmationDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerCorporateV4;
import rs.seldedex.mBanking.dialogs.SmsConfirmationDialog;
import rs.seldedex.mBanking.events.GoToBillSubDetailsEvent;
import rs.seldedex.mBanking.events.PayBillEvent;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.BillSubDetails;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.payment.PaymentAuthenticationFactory;
import rs.seldedex.mBanking.payment.PaymentInputResult;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsDetailsComponent extends MvpLceFragment<LinearLayout, ArrayList<PaymentBillSubscription>, PaymentBillSubscriptionsDetailsView, PaymentBillSubscriptionsDetailsPresenter> implements PaymentBillSubscriptionsDetailsView, IPaymentConfirmed, ICallMethod, PaymentInputResult {

    private LinearLayout llContent = null;
    private View superView = null;
    private RecyclerView billSubList;
    StyleableTextView tvNoBills;
    private ProgressDialog progressDialog;

    /**
     * Holds the last list given to setData; each call replaces it rather than merging into it.
     */
    ArrayList<PaymentBillSubscription> mData = new ArrayList<>();
    /**
     * Set only by a GoToBillSubDetailsEvent. It must be set before onViewCreated or loadData,
     * because both pass it to the presenter, and setData and the envelope also read it.
     */
    PaymentBillSubscription billSubscription;
    PaymentControllerCorporateV4 paymentController;
    JSONObject persistOurResult;
    /**
     * Built as soon as the order ID arrives. onInputResult sends this stored copy, not the
     * envelope that is rebuilt for the plugin.
     */
    String orderEnvelope;
    /**
     * The order ID from the presenter's preprocess step; it is embedded in the envelope and passed
     * to the plugin in onInputResult.
     */
    String orderID;
    CommissionData commissionData;
    PaymentAuthenticationPlugin paymentAuthenticationPlugin;
    SmsConfirmationDialog scd;
    PaymentConfirmationDialog confirmationDialog;

    private ProductResponse selectedProduct;
    /**
     * Invoice fields from the latest PayBillEvent. The envelope reads them to find the reference
     * and then writes every entry into its field list.
     */
    ArrayList<BillSubDetails> fieldData = new ArrayList<>();
    /**
     * Holds the values copied in onCallMethod. The envelope and the confirmation rows read from
     * it, and it is handed to the authentication plugin.
     */
    JSONObject data = new JSONObject();

    String paymentSuccessPageUrl;
    String orderType;

    {
        // Both fields start with the same looked-up value. onCreate may override each one
        // separately from the widget state, so they can end up different.
        paymentSuccessPageUrl = orderType = StringLookup.get(6462);
    }

    ArrayList<BillSubDetails> fields;

    private ViewGroup fragmentLayout;

    @Override
    public PaymentBillSubscriptionsDetailsPresenter createPresenter() {
        // The presenter keeps this controller reference and drives every order step through it;
        // the same instance is later passed to the authentication plugin.
        return new PaymentBillSubscriptionsDetailsImpl(paymentController, this.getActivity());
    }

    @Override
    public void setData(ArrayList<PaymentBillSubscription> data) {
        // A null list would throw here. An empty list reveals the no-bills text and clears any
        // earlier adapter. billSubscription must be set, because the adapter reads
        // its utility name and ID.
        if (data.size() > 0) {
            PaymentBillSubscriptionsDetailsAdapter mAdapter = new PaymentBillSubscriptionsDetailsAdapter(getActivity(), data, this.billSubscription.getUtilityName(), this.billSubscription.getUtilityId(), this);
            this.mData = data;
            billSubList.setAdapter(mAdapter);
            tvNoBills.setVisibility(View.GONE);
        } else {
            this.mData = data;
            billSubList.setAdapter(null);
            tvNoBills.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Uses a different request key from the one in onViewCreated, and does not read
        // pullToRefresh.
        getPresenter().getListOfUtilityInvoices(StringLookup.get(6514), billSubscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String keyPageType = StringLookup.get(6534);
        String keySuccess = StringLookup.get(6535);
        super.onCreate(savedInstanceState);
        paymentController = new PaymentControllerCorporateV4();
        // Sticky registration delivers any GoToBillSubDetailsEvent, PayBillEvent or
        // ProductSelectedEvent already posted as sticky right away. This fills billSubscription,
        // fieldData and selectedProduct before the view exists.
        EventBus.getDefault().registerSticky(this);
        try {
            // Invalid JSON or a failing getString leaves the defaults from the initializer in
            // place, and an empty string value counts as absent.
            JSONObject object = new JSONObject(getWidgetInstance().getState());
            if (object.has(keySuccess) && !object.getString(keySuccess).isEmpty()) {
                this.paymentSuccessPageUrl = object.getString(keySuccess);
            }
            if (object.has(keyPageType) && !object.getString(keyPageType).isEmpty()) {
                this.orderType = object.getString(keyPageType);
            }
        } catch (JSONException ignored) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is returned as the root. This fragment's layout is inflated without
        // being attached and is then added to its llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_bill_sub_details, llContent, false);

        tvNoBills = view.findViewById(R.id.tvNoBills);
        fragmentLayout = view.findViewById(R.id.fragmentLayout);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            this.fragmentLayout.setBackgroundColor(this.getResources().getColor(R.color.cardBackgroundColor));
        }

        invalidateSize(view);

        llContent.addView(view);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed here is the root returned by onCreateView, so the list inside the added
        // layout can be found through it.
        billSubList = view.findViewById(R.id.contentView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        billSubList.setLayoutManager(layoutManager);

        // Fetches invoices as soon as the view exists. billSubscription must already be set by the
        // sticky event, because the presenter reads its utility ID and subscriber reference.
        getPresenter().getListOfUtilityInvoices(StringLookup.get(6537), this.billSubscription);
    }

    /**
     * A later event replaces the subscription but does not reload the list.
     */
    public void onEvent(GoToBillSubDetailsEvent event) {
        if (event != null) {
            this.billSubscription = event.getBillSubDetails();
        }
    }

    /**
     * A null payload keeps the previous fields.
     */
    public void onEvent(PayBillEvent event) {
        if (event.getData() != null) {
            this.fieldData = event.getData();
        }
    }

    /**
     * The paying account. The envelope and the confirmation bundle read its names, IDs, currency
     * and balance.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event.getSelectedProduct() != null) {
            this.selectedProduct = event.getSelectedProduct();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerSticky in onCreate, so a destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the dialog lazily and reuses it for as long as the reference is not null.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        // Any exception from show is swallowed, and no loader appears.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        return s;
    }

    @Override
    public void showLoader() {
        // Drops the previous dialog so that each call gets a fresh one. If dismiss throws, the
        // reference is not cleared and showProgressDialog reuses the old instance.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignore) {
            }
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // Keeps the instance; the next showLoader discards it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPreposessIDbyOrderType(String s) {
        // Stored before the envelope is built, because generateOrderEnvelope embeds orderID.
        orderID = s;
        // A null result means a key needed from data was missing; the commission request is then
        // skipped.
        orderEnvelope = generateOrderEnvelope();
        if (orderEnvelope == null) {
            showError(true, ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED));
            return;
        }
        getPresenter().getCommissionForOrderSending(orderEnvelope);
    }

    @Override
    public void showError(Boolean isErrorDialog, String message) {
        // When false, this shows a success dialog and then navigates, instead of showing an error.
        if (isErrorDialog) {
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED), message);
        } else {
            // A message equal to one looked-up value is replaced by the urgent-payment success
            // text; any other message is shown as given.
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), message.equals(StringLookup.get(6538)) ? ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.URGENT_PAYMENT_SUCCESSFUL_MESSAGE) : message);
            // The field comes from a lookup and is replaced only by non-empty state values, so it
            // is null only when that lookup returns null.
            if (paymentSuccessPageUrl != null) {
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            }
        }
    }

    /**
     * Builds the order envelope by concatenating looked-up fragments with values. A JSONException
     * from a missing key in data stops the build and returns null.
     * selectedProduct, billSubscription and Helper.legalEntity must be non-null, because a
     * NullPointerException here is not caught.
     */
    private String generateOrderEnvelope() {
        String keyToReplace = StringLookup.get(6463);
        String referenceValue = StringLookup.get(6464);

        // Looks for the reference among the invoice fields. If several match, the last one wins;
        // if none match, the looked-up default stays.
        for (int i = 0; i < this.fieldData.size(); i++) {
            if (this.fieldData.get(i).getFieldID().equals(StringLookup.get(6465)))
                referenceValue = this.fieldData.get(i).getFieldValue();
        }
        String tagStart = StringLookup.get(6466);
        try {
            // orderID is written once and orderType twice into the opening fragments.
            tagStart += StringLookup.get(6467) + orderID + StringLookup.get(6468) + orderType + StringLookup.get(6469);
            tagStart += StringLookup.get(6470);
            tagStart += StringLookup.get(6471);
            tagStart += StringLookup.get(6472) + orderType + StringLookup.get(6473);

            tagStart += StringLookup.get(6474) +
                    selectedProduct.getDefaultName() +
                    StringLookup.get(6475);
            tagStart += StringLookup.get(6476) +
                    selectedProduct.getProductId() +
                    StringLookup.get(6477);

            String tagEnd = StringLookup.get(6479);
            String tag = StringLookup.get(6480);

            // For one looked-up utility ID, the reference comes from the invoice fields. For every
            // other utility it is read from data, where a missing key throws JSONException and the
            // method returns null.
            if (this.billSubscription.getUtilityId().equals(StringLookup.get(6478))) {
                tagStart += tag + referenceValue + tagEnd;
            } else {
                tagStart += tag + this.data.getString(StringLookup.get(6481)) + tagEnd;
            }

            tagStart += StringLookup.get(6482) +
                    billSubscription.getUtilityName() +
                    StringLookup.get(6483);

            tagStart += StringLookup.get(6484) +
                    this.data.getString(StringLookup.get(6485)) +
                    StringLookup.get(6486);
            tagStart += StringLookup.get(6487) +
                    this.data.getString(StringLookup.get(6488)) +
                    StringLookup.get(6489);
            tagStart += StringLookup.get(6490);

            // The server time is read on each call, so two builds of the envelope can differ here.
            tagStart += StringLookup.get(6491) +
                    Helper.getServerTime() +
                    StringLookup.get(6492);

            //ordering account
            tagStart += StringLookup.get(6493) +
                    selectedProduct.getAccountId() +
                    StringLookup.get(6494);

            tagStart += StringLookup.get(6495) +
                    selectedProduct.getCurrency() +
                    StringLookup.get(6496);
            tagStart += StringLookup.get(6497) +
                    billSubscription.getUtilityId() +
                    StringLookup.get(6498);
            tagStart += StringLookup.get(6499) +
                    Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber() +
                    StringLookup.get(6500);
            tagStart += StringLookup.get(6501) +
                    selectedProduct.getDefaultName() +
                    StringLookup.get(6502);
            tagStart += StringLookup.get(6503) +
                    Helper.legalEntity.getLegalEntityInfo().getName() +
                    StringLookup.get(6504);

            tagStart += StringLookup.get(6505);

            // Each invoice field is written with its ID twice around its value, and each ID is
            // followed by keyToReplace. An empty fieldData adds nothing here.
            for (int i = 0; i < this.fieldData.size(); i++) {
                tagStart += StringLookup.get(6506) +
                        this.fieldData.get(i).getFieldID() +
                        keyToReplace + this.fieldData.get(i).getFieldValue() +
                        StringLookup.get(6507) + this.fieldData.get(i).getFieldID() +
                        keyToReplace;
            }

            tagStart += StringLookup.get(6508);

            tagStart += StringLookup.get(6509);
            tagStart += StringLookup.get(6510);
            tagStart += StringLookup.get(6511);
            tagStart += StringLookup.get(6512);
            tagStart += StringLookup.get(6513);
        } catch (JSONException je) {
            je.printStackTrace();
            // Only JSONException is turned into null; callers treat null as a failed build.
            return null;
        }
        return tagStart;
    }

    @Override
    public void onCommissionForOrderSending(JSONObject response) {
        String currencyKey = StringLookup.get(6519);
        String currencyCodeKey = StringLookup.get(6520);
        String accountKey = StringLookup.get(6521);
        String noCommission = StringLookup.get(6522);
        String amountKey = StringLookup.get(6523);
        String paymentCurrency = StringLookup.get(6524);
        try {
            // The quote is mapped into CommissionData with Gson and then passed to the plugin
            // factory, together with data and an envelope.
            commissionData = new GsonBuilder().serializeNulls().create().fromJson(response.toString(), CommissionData.class);

            // Builds a fresh envelope instead of reusing orderEnvelope, so its server time can
            // differ from the one sent in onInputResult.
            paymentAuthenticationPlugin = PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(getActivity(), data, generateOrderEnvelope(), commissionData, paymentController, true);

            if (paymentAuthenticationPlugin != null) {
                // Registering this fragment makes the plugin's input results arrive in
                // onInputResult.
                paymentAuthenticationPlugin.registerInputResultListener(this);
            }

            // Process provision values for confirmation dialog
            String provisionValue;
            try {
                // Joins the formatted commission, the paymentCurrency text and the currency code.
                // A missing key or a non-numeric commission falls back to noCommission.
                provisionValue = Helper.formatPriceWithDecimal(Double.parseDouble(response.getString(StringLookup.get(6525))), getActivity()) + paymentCurrency + response.getString(currencyCodeKey);
            } catch (Exception e) {
                provisionValue = noCommission;
            }

            // Show confirmation dialog data
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // Rows are added only for keys present in data, and LinkedHashMap keeps them in
            // insertion order: account, amount, commission, converted amount, rate.
            if (data.has(accountKey)) {
                map.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT), data.getString(accountKey));
            }
            if (data.has(amountKey) && !data.getString(amountKey).isEmpty()) {
                // A missing currency falls back to the same looked-up text used for "no
                // commission". A non-numeric amount throws to the outer catch.
                String currency = data.has(currencyKey) ? data.getString(currencyKey) : noCommission;
                map.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.CONFIRMATION_AMOUNT), Helper.formatPriceWithDecimal(Double.parseDouble(data.getString(amountKey)), getActivity()) + paymentCurrency + currency);
            }

            map.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.COMMISSION_AMOUNT), provisionValue);
            // Unlike the provision, a missing key here throws to the outer catch. The dialog is
            // then not shown, and an error dialog is shown instead.
            map.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.CONVERTED_AMOUNT), response.getString(StringLookup.get(6526)) + paymentCurrency + response.getString(currencyCodeKey));
            // A non-numeric rate throws NumberFormatException, which the outer catch also turns
            // into the failure dialog.
            map.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.EXCHANGE_RATE), Helper.formatPriceWithFourDecimal(Double.valueOf(response.getString(StringLookup.get(6527))), getActivity()));

            confirmationDialog = new
                    PaymentConfirmationDialog(map, this);

            // A summary of the paying account, passed to the dialog as a JSON string argument. A
            // null selectedProduct throws here and ends in the error dialog.
            JSONObject object = new JSONObject();
            object.put(StringLookup.get(6528), this.selectedProduct.getName());
            object.put(StringLookup.get(6529), this.selectedProduct.getBalance());
            object.put(StringLookup.get(6530), this.selectedProduct.getCodeCore());
            object.put(StringLookup.get(6531), this.selectedProduct.getCurrency());

            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.get(6532), object.toString());

            confirmationDialog.setArguments(bundle);

            // Uses the activity's platform fragment manager, not the support manager.
            confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.get(6533));
        } catch (Exception e) {
            e.printStackTrace();
            showError(true, ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED));
        }
    }


    @Override
    public void onSendClientOrderV4(TransactionResult response) {
        // Closes any open dialogs before the success dialog and the navigation.
        if (scd != null)
            scd.dismiss();
        if (confirmationDialog != null)
            confirmationDialog.dismiss();

        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE));
        if (paymentSuccessPageUrl != null) {
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }
    }

    @Override
    public void onCallMethod(Bundle data) {
        String customerNumberKey = StringLookup.get(6515);
        String accountKey = StringLookup.get(6516);
        String amountKey = StringLookup.get(6517);
        String currencyKey = StringLookup.get(6518);
        try {
            // Bundle.getString returns null for a missing key, and JSONObject.put with a null
            // value removes that key. A missing value therefore later makes the envelope build
            // return null or leaves out a confirmation row.
            this.data.put(currencyKey, data.getString(currencyKey));
            this.data.put(amountKey, data.getString(amountKey));
            this.data.put(accountKey, data.getString(accountKey));
            this.data.put(customerNumberKey, data.getString(customerNumberKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even if one of the puts above failed. The presenter inits the controller for
        // orderType and requests an ID, which comes back in onPreposessIDbyOrderType.
        getPresenter().preposessIdForOrderCreatingV4(orderType);
    }

    @Override
    public void onPaymentConfirmed() {
        persistOurResult = null;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }

        if (paymentAuthenticationPlugin != null) {
            // Authentication starts only after the user confirms in the dialog; with no plugin
            // loaded, nothing further happens.
            paymentAuthenticationPlugin.authenticate(null);
        }
    }

    @Override
    public void onInputResult(JSONObject arguments) {
        // If the plugin is null or preparation throws, no order is sent and an error dialog is
        // shown.
        try {
            paymentAuthenticationPlugin.prepareForAuthentication(orderType);
            paymentAuthenticationPlugin.prepareForCore(arguments, orderID, Helper.legalEntity.getFullName(), Helper.legalEntity.getUserId());
            // Sends the envelope stored in onPreposessIDbyOrderType. The result comes back in
            // onSendClientOrderV4, or through showError.
            getPresenter().sendClientOrderV4(orderEnvelope, StringLookup.get(6536));
        } catch (Exception e) {
            showError(true, ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED));
        }
    }
}
