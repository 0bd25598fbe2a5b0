/*
 * Lists bill subscriptions found for a QR payment reference and takes a chosen bill through a
 * multi-step payment. A sticky QRPaymentEvent makes the presenter fetch the invoices, which come
 * back through setData, and a ProductSelectedEvent supplies the paying account. Tapping a bill
 * asks the presenter for an order ID, then for the commission on a built order envelope, and then
 * shows a confirmation dialog. Confirming persists the order in "our system", passes that result
 * to an authentication plugin, and sends the plugin's input result to the core system. Fields such
 * as orderID, mSelectedBill, selectedProduct and paymentAuthenticationPlugin carry state between
 * these asynchronous steps, so each step needs the earlier ones to have run.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsQRPay;

import static rs.seldedex.mBanking.ResourceManager.ResourceConstants.*;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentConfirmationDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.QRPaymentEvent;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.interfaces.onBillPay;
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

/**
 * Acts as the presenter's view and as the listener for bill taps from the adapter, for the
 * confirmation dialog and for the authentication plugin's input result.
 */
public class PaymentBillSubstrictionsQRPayComponent extends MvpLceFragment<LinearLayout, ArrayList<PaymentBillSubscription>, PaymentBillSubstrictionsQRPayView, PaymentBillSubstrictionsQRPayPresenter>
        implements PaymentBillSubstrictionsQRPayView, IPaymentConfirmed, onBillPay, PaymentInputResult {

    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Created in onCreate. The same instance goes to the presenter and to the authentication
     * plugin.
     */
    PaymentControllerV4 paymentController;
    StyleableTextView tvNoBills;
    private ViewGroup fragmentLayout;
    private RecyclerView billSubList;
    PaymentBillSubstrictionsQRPayAdapter adapter;
    /**
     * Replaced only when setData receives a non-empty list.
     */
    ArrayList<PaymentBillSubscription> mData = new ArrayList<>();
    private ProductResponse selectedProduct;
    private ProgressDialog progressDialog;
    String orderEnvelope;
    /**
     * Set by onPreposessIDbyOrderType and embedded in the envelope body, so it must be set before
     * the envelope is built.
     */
    String orderID;
    CommissionData commissionData;
    /**
     * Cleared when the user confirms and set again once the order is persisted in our system. It
     * is the input for the plugin's authenticate call.
     */
    JSONObject persistOurResult;
    PaymentConfirmationDialog confirmationDialog;
    PaymentAuthenticationPlugin paymentAuthenticationPlugin;
    /**
     * Both defaults come from the same lookup entry. onCreate replaces them with values from the
     * widget state when that state has them.
     */
    String orderType = StringLookup.get(62069);
    String paymentSuccessPageUrl = StringLookup.get(62069);
    PaymentBillSubscription mSelectedBill;
    /**
     * Taken from the QRPaymentEvent. It decides whether dismissing the final success dialog posts
     * a LogoutEvent or goes to the success page.
     */
    private boolean isAutoLoggedIn;

    @Override
    public PaymentBillSubstrictionsQRPayPresenter createPresenter() {
        // Receives the controller built in onCreate, so that field has to be set before the
        // presenter is created.
        return new PaymentBillSubstrictionsQRPayImpl(paymentController, getActivity());
    }


    @Override
    public void setData(ArrayList<PaymentBillSubscription> data) {
        // A non-empty list gets a new adapter with this fragment as its bill-pay listener. An
        // empty list only reveals the "no bills" text. data must not be null, because size() is
        // called on it.
        if (data.size() > 0) {
            adapter = new PaymentBillSubstrictionsQRPayAdapter(getActivity(), data,this);
            mData = data;
            billSubList.setAdapter(adapter);
        } else {
            tvNoBills.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keys for reading the widget state JSON. Each one is looked up on every call.
        String THEME_STATE_KEY = StringLookup.get(62136);
        String PAGE_SUCCESS_STATE_KEY = StringLookup.get(62137);
        super.onCreate(savedInstanceState);
        paymentController = new PaymentControllerV4();

        try {
            // A JSONException from this block, including state that is not valid JSON, leaves
            // orderType and paymentSuccessPageUrl at their defaults.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());
            // An empty string in the state counts as absent, so the default is kept.
            if (jsonObject.has(PAGE_SUCCESS_STATE_KEY) && !jsonObject.getString(PAGE_SUCCESS_STATE_KEY).isEmpty()) {
                paymentSuccessPageUrl = jsonObject.getString(PAGE_SUCCESS_STATE_KEY);
            }
            if (jsonObject.has(THEME_STATE_KEY) && !jsonObject.getString(THEME_STATE_KEY).isEmpty()) {
                orderType = jsonObject.getString(THEME_STATE_KEY);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        // llContent is passed only to supply layout params (attachToRoot is false). The view is
        // then added explicitly a few lines below.
        View rootView = inflater.inflate(R.layout.fragment_component_bill_sub_details, (ViewGroup) superView.findViewById(R.id.llContent), false);
        tvNoBills = (StyleableTextView) rootView.findViewById(R.id.tvNoBills);
        tvNoBills.setText(ResourceManager.getString(StringLookup.get(62138), StringLookup.get(62139)));
        invalidateSize(rootView);
        llContent = superView.findViewById(R.id.llContent);
        llContent.addView(rootView);
        fragmentLayout = (ViewGroup) rootView.findViewById(R.id.fragmentLayout);
        // In dark mode the background and the empty-list text get their dark colors.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            fragmentLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            tvNoBills.setTextColor(getResources().getColor(R.color.white));
        }
        return superView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sticky registration means a QRPaymentEvent or ProductSelectedEvent posted before this
        // view existed is still delivered here. The matching unregister is in onDestroyView.
        EventBus.getDefault().registerSticky(this);
        // The view returned from onCreateView (superView) is searched here. setData uses
        // billSubList, so results must not arrive before this runs.
        billSubList = (RecyclerView) view.findViewById(R.id.contentView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        billSubList.setLayoutManager(linearLayoutManager);

    }

    public void onEvent(QRPaymentEvent event) {
        // The flag is stored before the invoice request is made, so it is in place before any
        // payment in this flow can finish.
        isAutoLoggedIn = event.isAutoLoggedIn();
        getPresenter().getListOfUtilityInvoices(event.getReference());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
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
     * Reuses the existing dialog and creates one only when none is held. Any exception thrown
     * while showing it is swallowed.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(GENERAL, LOADING), false);
        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void onEvent(ProductSelectedEvent item) {
        // A null product is ignored, so an earlier selection stays in use.
        if (item.getSelectedProduct() != null) {
            selectedProduct = item.getSelectedProduct();
        }
    }

    @Override
    public void showLoader() {
        // Dismisses the current dialog and drops it, so showProgressDialog builds a fresh one each
        // time the loader is shown.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {

            }
        }

        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Boolean isError, String result) {
        // When result equals this code, a localized urgent-payment message is shown instead of the
        // raw result text.
        String URGENT_PAYMENT_SUCCESS_CODE = StringLookup.get(62140);
        if (isError) {
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_FAILED), result);
        } else {
            // On success the page navigation starts before the success dialog is shown.
            if (paymentSuccessPageUrl != null) {
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            }
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_SUCCESSFUL),
                    (result.equals(URGENT_PAYMENT_SUCCESS_CODE)) ?
                            ResourceManager.getString(PAYMENT_ORDER_V3, URGENT_PAYMENT_SUCCESSFUL_MESSAGE) : result);
        }
    }


    @Override
    public void onPreposessIDbyOrderType(String result) {
        // Stores the ID first, because generateOrderEnvelope reads orderID to build the body that
        // is sent for the commission.
        orderID = result;
        orderEnvelope = generateOrderEnvelope();
        getPresenter().getCommissionForOrderSending(orderEnvelope);

    }

    @Override
    public void onCommissionForOrderSending(JSONObject result) {
        // Key and text constants for reading the commission response and building the confirmation
        // rows.
        String CURRENCY_KEY = StringLookup.get(62124);
        String SEPARATOR = StringLookup.get(62125);
        String ZERO = StringLookup.get(62126);
        String COMMISION_AMMOUNT = StringLookup.get(62127);
        String AMMOUNT_CONVERTED = StringLookup.get(62128);
        String EXCHNGE_RATE = StringLookup.get(62129);
        String ACCOUNT_INFO = StringLookup.get(62130);
        String ACCOUNT_BALLANCE = StringLookup.get(62131);
        String ACCOUNT_CORE_ID = StringLookup.get(62132);
        String ACCOUNT_CURRENCY = StringLookup.get(62133);
        String ACCOUNT_PRODUCT = StringLookup.get(62134);
        String TAG = StringLookup.get(62135);
        try {
            // Any exception in this block, such as a missing converted amount or exchange rate
            // key, is printed and shown as a payment failure, and no confirmation dialog appears.
            commissionData = new GsonBuilder().serializeNulls().create().fromJson(result.toString(), CommissionData.class);
            // The plugin receives only the envelope body (without the outer wrapper), plus the
            // parsed commission and the shared controller. A null plugin means no authentication
            // type is available, and the flow stops with an error.
            paymentAuthenticationPlugin = PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(getActivity(), null, generateOrderEnvelopeBody(), commissionData, paymentController, false);
            if (paymentAuthenticationPlugin == null) {
                Helper.showErrorDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_FAILED), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_AUTH_TYPE_MISSING));
            } else {

                // Falls back to the ZERO text when the commission is missing or not numeric.
                // Otherwise the formatted commission, the separator and the response currency are
                // joined.
                String amount = ZERO;
                try {
                    amount = Helper.formatPriceWithDecimal(Double.parseDouble(result.getString(COMMISION_AMMOUNT)), getActivity()) + SEPARATOR + result.getString(CURRENCY_KEY);
                } catch (Exception ignored) {
                }
                // A LinkedHashMap keeps insertion order, so the dialog rows appear in the order
                // they are put here.
                LinkedHashMap<String, String> dataToShow = new LinkedHashMap<>();
                dataToShow.put(ResourceManager.getString(PAYMENT_ORDER_V3, ORDERING_CUSTOMER_ACCOUNT), mSelectedBill.getCreditAccount());
                // The amount row is left out when the bill amount is empty. A non-numeric amount
                // throws and ends in the failure dialog below.
                if (!mSelectedBill.getAmount().isEmpty()) {
                    dataToShow.put(ResourceManager.getString(PAYMENT_ORDER_V3, CONFIRMATION_AMOUNT), Helper.formatPriceWithDecimal(Double.parseDouble(mSelectedBill.getAmount()), getActivity()) + SEPARATOR + mSelectedBill.getAmountCurrency());
                }
                dataToShow.put(ResourceManager.getString(PAYMENT_ORDER_V3, COMMISSION_AMOUNT), amount);
                dataToShow.put(ResourceManager.getString(PAYMENT_ORDER_V3, CONVERTED_AMOUNT), result.getString(AMMOUNT_CONVERTED) + SEPARATOR + result.getString(CURRENCY_KEY));
                dataToShow.put(ResourceManager.getString(PAYMENT_ORDER_V3, EXCHANGE_RATE), Helper.formatPriceWithFourDecimal(Double.valueOf(result.getString(EXCHNGE_RATE)), getActivity()));

                confirmationDialog = new PaymentConfirmationDialog(dataToShow, this);
                JSONObject accountInfo = new JSONObject();
                // selectedProduct must be set. onBillPay checks this before it starts the flow.
                accountInfo.put(ACCOUNT_INFO, selectedProduct.getName());
                accountInfo.put(ACCOUNT_BALLANCE, selectedProduct.getBalance());
                accountInfo.put(ACCOUNT_CORE_ID, selectedProduct.getCodeCore());
                accountInfo.put(ACCOUNT_CURRENCY, selectedProduct.getCurrency());
                Bundle bundle = new Bundle();
                // Account details go to the dialog as a JSON string under one argument key.
                bundle.putString(ACCOUNT_PRODUCT, accountInfo.toString());
                confirmationDialog.setArguments(bundle);
                confirmationDialog.show(getActivity().getFragmentManager(), TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_FAILED), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_FAILED));
        }
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject result) {
        persistOurResult = result;
        // The listener is registered before authenticate, so the plugin's result reaches
        // onInputResult.
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.registerInputResultListener(this);
            paymentAuthenticationPlugin.authenticate(persistOurResult);
        }

        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }

    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        // Requires a plugin loaded earlier in onCommissionForOrderSending. It is disposed once the
        // core system has answered.
        paymentAuthenticationPlugin.dispose();
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        // For an auto-logged-in session, closing the success dialog posts a LogoutEvent. Otherwise
        // it opens the success page when one is set.
        if (isAutoLoggedIn) {
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_SUCCESSFUL), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_SUCCESSFUL_MESSAGE), new IDialogInfoDismiss() {
                @Override
                public void onDialogDismiss() {
                    EventBus.getDefault().post(new LogoutEvent(StringLookup.get(14439), 4, null));
                }

                @Override
                public void onDialogDismiss(JSONObject jsonObject) {

                }
            });
        } else {
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_SUCCESSFUL), ResourceManager.getString(PAYMENT_ORDER_V3, PAYMENT_SUCCESSFUL_MESSAGE), new IDialogInfoDismiss() {
                @Override
                public void onDialogDismiss() {
                    if (paymentSuccessPageUrl != null) {
                        PageController.getInstance().goToPage(paymentSuccessPageUrl);
                    }
                }

                @Override
                public void onDialogDismiss(JSONObject jsonObject) {

                }
            });
        }
    }

    /**
     * Wraps the body between two fixed lookup strings. This full envelope is used for the
     * commission request.
     */
    private String generateOrderEnvelope() {
        String orderEnvelopeStr = "";
        orderEnvelopeStr += StringLookup.get(62070);
        orderEnvelopeStr += generateOrderEnvelopeBody();
        orderEnvelopeStr += StringLookup.get(62071);
        return orderEnvelopeStr;
    }

    // Builds the order payload from the selected account, the selected bill and the user data.
    private String generateOrderEnvelopeBody() {
        // Values are joined in as they are, with no escaping, so the order of pieces defines the
        // payload. orderType appears twice and the product's default name twice. selectedProduct,
        // mSelectedBill and Helper.retailUser must all be set.
        String orderEnvelopeStr = "";
        orderEnvelopeStr += StringLookup.get(62072);
        orderEnvelopeStr += orderID;
        orderEnvelopeStr += StringLookup.get(62073);
        orderEnvelopeStr += orderType;
        orderEnvelopeStr += StringLookup.get(62074);
        orderEnvelopeStr += StringLookup.get(62075);
        orderEnvelopeStr += StringLookup.get(62076);
        orderEnvelopeStr += StringLookup.get(62077);
        orderEnvelopeStr += orderType;
        orderEnvelopeStr += StringLookup.get(62078);
        orderEnvelopeStr += StringLookup.get(62079);
        orderEnvelopeStr += selectedProduct.getDefaultName();
        orderEnvelopeStr += StringLookup.get(62080);
        orderEnvelopeStr += StringLookup.get(62081);
        orderEnvelopeStr += selectedProduct.getProductId();
        orderEnvelopeStr += StringLookup.get(62082);
        orderEnvelopeStr += StringLookup.get(62083);
        orderEnvelopeStr += mSelectedBill.getCreditAccount();
        orderEnvelopeStr += StringLookup.get(62084);
        orderEnvelopeStr += StringLookup.get(62085);
        orderEnvelopeStr += mSelectedBill.getFieldValue(StringLookup.get(62086));
        orderEnvelopeStr += StringLookup.get(62087);
        orderEnvelopeStr += StringLookup.get(62088);
        orderEnvelopeStr += mSelectedBill.getAmount();
        orderEnvelopeStr += StringLookup.get(62089);
        orderEnvelopeStr += StringLookup.get(62090);
        orderEnvelopeStr += mSelectedBill.getAmountCurrency();
        orderEnvelopeStr += StringLookup.get(62091);
        orderEnvelopeStr += StringLookup.get(62092);
        orderEnvelopeStr += StringLookup.get(62093);
        orderEnvelopeStr += Helper.getServerTime();
        orderEnvelopeStr += StringLookup.get(62094);
        orderEnvelopeStr += StringLookup.get(62095);
        orderEnvelopeStr += selectedProduct.getAccountId();
        orderEnvelopeStr += StringLookup.get(62096);
        orderEnvelopeStr += StringLookup.get(62097);
        orderEnvelopeStr += selectedProduct.getCurrency();
        orderEnvelopeStr += StringLookup.get(62098);
        orderEnvelopeStr += StringLookup.get(62099);
        orderEnvelopeStr += StringLookup.get(62100);
        orderEnvelopeStr += Helper.retailUser.getSocialIdentityNumber();
        orderEnvelopeStr += StringLookup.get(62101);
        orderEnvelopeStr += StringLookup.get(62102);
        orderEnvelopeStr += selectedProduct.getDefaultName();
        orderEnvelopeStr += StringLookup.get(62103);
        orderEnvelopeStr += StringLookup.get(62104);
        orderEnvelopeStr += Helper.retailUser.getFullName();
        orderEnvelopeStr += StringLookup.get(62105);
        orderEnvelopeStr += StringLookup.get(62106);
        // Each invoice field adds its ID, its value and its ID again. For example, two fields give
        // two such groups in list order. An empty list adds nothing between the surrounding
        // markers.
        for (int index = 0; index < mSelectedBill.getInvoiceData().size(); index++) {
            orderEnvelopeStr += StringLookup.get(62107);
            orderEnvelopeStr += mSelectedBill.getInvoiceData().get(index).getFieldID();
            orderEnvelopeStr += StringLookup.get(62108);
            orderEnvelopeStr += mSelectedBill.getInvoiceData().get(index).getFieldValue();
            orderEnvelopeStr += StringLookup.get(62109);
            orderEnvelopeStr += mSelectedBill.getInvoiceData().get(index).getFieldID();
            orderEnvelopeStr += StringLookup.get(62108);
        }
        orderEnvelopeStr += StringLookup.get(62110);
        orderEnvelopeStr += StringLookup.get(62111);
        // The product currency is added a second time, converted to its numeric code.
        orderEnvelopeStr += Helper.getCurrencyCodeNumber(selectedProduct.getCurrency());
        orderEnvelopeStr += StringLookup.get(62112);
        orderEnvelopeStr += StringLookup.get(62113);
        orderEnvelopeStr += StringLookup.get(62114);
        orderEnvelopeStr += StringLookup.get(62115);

        return orderEnvelopeStr;

    }


    @Override
    protected String getErrorMessage(String result, boolean pullToRefresh) {
        // The result text is used unchanged as the error message.
        return result;
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPaymentConfirmed() {
        // Clears the result of any earlier attempt and closes the dialog. It then prepares the
        // plugin with orderType before asking the presenter to persist the order in the current
        // language.
        persistOurResult = null;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.prepareForAuthentication(orderType);
        }
        getPresenter().persistOrderInOurSystem(Helper.getCurrentLanguage(getActivity()));

    }

    @Override
    public void onInputResult(JSONObject result) {
        // Builds the core-system payload from the plugin's input result, the stored orderID and
        // the current user's name and ID. The core response comes back in
        // onPersistOrderInCoreSystem.
        String orderEnvelopeCoreStr = paymentAuthenticationPlugin.prepareForCore(result, orderID, Helper.retailUser.getFullName(), Helper.retailUser.getUserId());
        getPresenter().persistOrderInCoreSystem(orderEnvelopeCoreStr);

    }

    @Override
    public void onBillPay(PaymentBillSubscription item) {
        // Payment needs a selected account. Without one, an error dialog is shown, and no
        // analytics or order request happens.
        if (selectedProduct != null) {
            mSelectedBill = item;
            // Starts a timed analytics event and records a separate event segmented by order type,
            // bill amount and currency before the order ID is requested.
            Countly.sharedInstance().events().startEvent(StringLookup.get(62116));
            HashMap<String, Object> segmentation = new HashMap<>();
            segmentation.put(StringLookup.get(62117), orderType);
            segmentation.put(StringLookup.get(62118), item.getAmount());
            segmentation.put(StringLookup.get(62119), item.getAmountCurrency());
            Countly.sharedInstance().events().recordEvent(StringLookup.get(62120), segmentation);
            // The first server step. Its answer arrives in onPreposessIDbyOrderType, which
            // continues the chain.
            getPresenter().preposessIDbyOrderType(orderType);
        } else {
            Helper.showErrorDialog(getActivity(), StringLookup.get(62123), ResourceManager.getString(StringLookup.get(62121), StringLookup.get(62122)));
        }
    }


}
