/*
 * Shows the unpaid bills of one utility subscription and runs the payment of a chosen bill through
 * a chain of presenter round trips. Sticky events supply the subscription, the paying product and
 * the bill fields. Once the view exists, the bill list is requested from the presenter and fed
 * into a RecyclerView adapter. A tap in the adapter arrives in onCallMethod, which stores the bill
 * values in the shared data object. Each later step waits for the previous callback: an order ID
 * is fetched, an order envelope is built and priced, and a confirmation dialog is shown.
 * Confirmation then persists the order in two systems before showing success and navigating.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsDetails;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.LinkedHashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentConfirmationDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.events.GoToBillSubDetailsEvent;
import rs.seldedex.mBanking.events.PayBillEvent;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.BillSubDetails;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * The fragment is the view of its presenter and also the callback target of both the bill adapter
 * and the confirmation dialog, so every step of the payment flow ends up back in this class.
 */
public class PaymentBillSubstrictionsDetailsComponent extends MvpLceFragment<LinearLayout, ArrayList<PaymentBillSubscription>, PaymentBillSubstrictionsDetailsView, PaymentBillSubstrictionsDetailsPresenter> implements PaymentBillSubstrictionsDetailsView, IPaymentConfirmed, ICallMethod {


    /**
     * The presenter gets this fragment's payment controller and activity; every network step after
     * the bill list goes through that controller.
     */
    @Override
    public PaymentBillSubstrictionsDetailsPresenter createPresenter() {
        return new PaymentBillSubstrictionsDetailsImpl(paymentController, getActivity());
    }
    private RecyclerView billSubList;
    private ViewGroup fragmentLayout;
    private ProgressDialog progressDialog;
    private LinearLayout llContent = null;
    private View superView = null;
    @Override
    public void setData(ArrayList<PaymentBillSubscription> data) {
        // An empty list clears the shown bills and reveals the no-bills text; mData keeps its
        // previous contents in that case.
        if (data.size() > 0) {

            // billSubscription must already be set by GoToBillSubDetailsEvent, or this line
            // throws; the adapter also receives this fragment as its ICallMethod target.
            PaymentBillSubstrictionsDetailsAdapter adapter = new PaymentBillSubstrictionsDetailsAdapter(getActivity(), data, billSubscription.getUtilityName(), billSubscription.getUtilityId(), this);
            mData = data;
            billSubList.setAdapter(adapter);
            tvNoBills.setVisibility(View.GONE);
        } else {
            billSubList.setAdapter(null);
            tvNoBills.setVisibility(View.VISIBLE);
        }
    }
    StyleableTextView tvNoBills;
    PaymentControllerV4 paymentController;
    ProductsPagerComponent productsPagerComponent;

    PaymentBillSubscription billSubscription;
    private ProductResponse selectedProduct;
    /**
     * Filled by onCallMethod from the tapped bill's bundle and read later by
     * onCommissionForOrderSending and generateOrderEnvelope, so those steps see the last bill
     * tapped.
     */
    JSONObject data = new JSONObject();
    ArrayList<PaymentBillSubscription> mData = new ArrayList<>();
    /**
     * Holds the first persistence result; onPaymentConfirmed clears it before each new attempt.
     */
    JSONObject persistOurResult;
    /**
     * Bill fields from the latest PayBillEvent; generateOrderEnvelope writes each of them into the
     * envelope.
     */
    ArrayList<BillSubDetails> fieldData = new ArrayList<>();
    PaymentConfirmationDialog confirmationDialog;
    String orderEnvelope;
    String paymentSuccessPageUrl;
    /**
     * The chained assignment starts both orderType and paymentSuccessPageUrl with the same
     * looked-up string; onCreate may then override each one separately from the widget state.
     */
    String orderType = paymentSuccessPageUrl = StringLookup.lookup(35443);

    @Override
    public void loadData(boolean pullToRefresh) {
        // Refreshing requests the same subscription's invoices again, with a different request
        // type than the first load in onViewCreated.
        getPresenter().getListOfUtilityInvoices(StringLookup.lookup(35496), billSubscription);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys are looked up first so the widget state read below can use them.
        String orderTypeKey = StringLookup.lookup(35521);
        String paymentSuccessPageUrlKey = StringLookup.lookup(35522);
        super.onCreate(savedInstanceState);
        // With sticky registration, events already posted (subscription, product, bill fields)
        // reach the onEvent methods at once, so billSubscription can be set before onViewCreated
        // asks for invoices; onDestroy undoes this registration.
        EventBus.getDefault().registerSticky(this);
        paymentController = new PaymentControllerV4();
        try {
            // The widget state is a JSON object; a key that is present and non-empty replaces the
            // default, and a parse error keeps both defaults.
            JSONObject object = new JSONObject(getWidgetInstance().getState());
            if(object.has(paymentSuccessPageUrlKey)){
                if(!object.getString(paymentSuccessPageUrlKey).isEmpty()){
                    paymentSuccessPageUrl = object.getString(paymentSuccessPageUrlKey);
                }
            }
            if(object.has(orderTypeKey)){
                if(!object.getString(orderTypeKey).isEmpty()){
                    orderType = object.getString(orderTypeKey);
                }
            }
        } catch (JSONException e) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // The layout is inflated without attaching, then added to the base layout's llContent so
        // it sits inside the loading/content container.
        View view = inflater.inflate(R.layout.fragment_component_bill_sub_details,llContent,false);
        tvNoBills = view.findViewById(R.id.tvNoBills);
        invalidateSize(view);
        new ProductsPagerComponent();
        llContent.addView(view);

        fragmentLayout = view.findViewById(R.id.fragmentLayout);

        // In dark mode the fragment background switches to the card background colour.
        if(SystemThemeUtil.isDarkMode(getContext())){
            fragmentLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list uses a vertical LinearLayoutManager; its adapter is only set once setData
        // receives bills.
        billSubList  = view.findViewById(R.id.contentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        billSubList.setLayoutManager(layoutManager);
        // The first bill load starts as soon as the view exists and relies on billSubscription
        // having come in through the sticky event.
        getPresenter().getListOfUtilityInvoices(StringLookup.lookup(35523),billSubscription);


    }
    /**
     * A null event is ignored, so the previous subscription stays in place.
     */
    public void onEvent(GoToBillSubDetailsEvent bcEvenet){
        if(bcEvenet!=null){
            billSubscription = bcEvenet.getBillSubDetails();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onDestroy() {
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
    String orderID;

    /**
     * One dialog is created lazily and shown only if it is not already visible; any exception
     * thrown by show is ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(this.getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL,
                            ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onCallMethod(Bundle bundle) {
        String firstKey = StringLookup.lookup(35497);
        String secondKey = StringLookup.lookup(35498);
        String thirdKey = StringLookup.lookup(35499);
        String fourthKey = StringLookup.lookup(35500);
        try {
            // org.json removes a key when it is put with a null value, so a bundle value that is
            // missing drops the key; the has() checks in onCommissionForOrderSending then skip
            // that row.
            data.put(fourthKey, bundle.getString(fourthKey));
            data.put(thirdKey, bundle.getString(thirdKey));
            data.put(secondKey, bundle.getString(secondKey));
            data.put(firstKey, bundle.getString(firstKey));
            // Starts a timed Countly event, then records a second event whose segments hold the
            // order type and two of the bill values.
            Countly.sharedInstance().events().startEvent(StringLookup.lookup(35501));
            HashMap<String, Object> segments = new HashMap<>();
            segments.put(StringLookup.lookup(35502), orderType);
            segments.put(StringLookup.lookup(35503), bundle.getString(fourthKey));
            segments.put(StringLookup.lookup(35504), bundle.getString(thirdKey));
            Countly.sharedInstance().events().recordEvent(StringLookup.lookup(35505), segments);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order-ID request runs even when storing the bill values failed.
        getPresenter().preposessIDbyOrderType(orderType);
    }
    /**
     * The last non-null product is kept; the envelope and the confirmation dialog both read it.
     */
    public void onEvent(ProductSelectedEvent event) {
        if(event.getSelectedProduct()!=null){
            selectedProduct = event.getSelectedProduct();
        }
    }
    /**
     * A null bill-field list is ignored, so the earlier fields stay in use.
     */
    public void onEvent(PayBillEvent event) {
        if(event.getData()!=null){
            fieldData = event.getData();
        }
    }

    @Override
    public void showLoader() {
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
        // The dialog is only hidden here; the instance stays for showProgressDialog to reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Boolean isError, String message) {
        if (isError) {
            Helper.showErrorDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                            ResourceConstants.PAYMENT_FAILED), message);
        } else {
            if (paymentSuccessPageUrl != null) {
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            }
            if (message.equals(StringLookup.lookup(35524))) {
                Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.URGENT_PAYMENT_SUCCESSFUL_MESSAGE));
            } else {
                Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_SUCCESSFUL), message);
            }
        }
    }

    @Override
    public void onPreposessIDbyOrderType(String orderId) {
        this.orderID = orderId;
        orderEnvelope = generateOrderEnvelope();
        getPresenter().getCommissionForOrderSending(orderEnvelope);
    }

    CommissionData commissionData;

    @Override
    public void onCommissionForOrderSending(JSONObject data) {
        String amountCurrencyCommand = StringLookup.lookup(35506);
        String currecnyCommand = StringLookup.lookup(35507);
        String accountCommand = StringLookup.lookup(35508);
        String fallbackValue = StringLookup.lookup(35509);
        String amountCommand = StringLookup.lookup(35510);
        String separator = StringLookup.lookup(35511);
        try {
            commissionData = new GsonBuilder().serializeNulls().create().fromJson(data.toString(), CommissionData.class);
            String commission = null;
            try {
                // When the commission is not a number, or its key or currency is missing, the
                // fallback text is shown instead of aborting.
                double comm = Double.parseDouble(data.getString(StringLookup.lookup(35512)));
                commission = Helper.formatPriceWithDecimal(comm, getActivity()) + separator + data.getString(currecnyCommand);
            } catch (Exception ex) {
                commission = fallbackValue;
            }
            // LinkedHashMap keeps insertion order, so the dialog lists account, amount,
            // commission, converted amount and exchange rate in that order.
            LinkedHashMap<String, String> dataPairs = new LinkedHashMap<>();
            if (this.data.has(accountCommand))  {
                dataPairs.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                        ResourceConstants.ORDERING_CUSTOMER_ACCOUNT), this.data.getString(accountCommand));
            }
            // The amount row appears only for a non-empty amount; its currency falls back to the
            // fallback text when the stored bill has none.
            if (this.data.has(amountCommand) && !this.data.getString(amountCommand).isEmpty()) {
                String amountCurrency = fallbackValue;
                if (this.data.has(amountCurrencyCommand)) {
                    amountCurrency = this.data.getString(amountCurrencyCommand);
                }
                dataPairs.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                        ResourceConstants.CONFIRMATION_AMOUNT), Helper.formatPriceWithDecimal(
                        Double.parseDouble(this.data.getString(amountCommand)), getActivity()) + separator + amountCurrency);
            }
            dataPairs.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                    ResourceConstants.COMMISSION_AMOUNT), commission);
            // The converted amount and exchange rate keys are required; if either is missing,
            // getString throws and the catch below reports payment failed.
            dataPairs.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                    ResourceConstants.CONVERTED_AMOUNT), data.getString(StringLookup.lookup(35513))
                    + separator +  data.getString(currecnyCommand));
            dataPairs.put(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                    ResourceConstants.EXCHANGE_RATE), Helper.formatPriceWithFourDecimal(Double.valueOf(data.getString(StringLookup.lookup(35514))), getActivity()));

            confirmationDialog = new PaymentConfirmationDialog(dataPairs,
                    this);
            // The selected product travels to the dialog as a JSON string; without a selected
            // product this throws and the same catch reports the failure.
            JSONObject arguments = new JSONObject();
            arguments.put(StringLookup.lookup(35515), selectedProduct.getName());
            arguments.put(StringLookup.lookup(35516), selectedProduct.getBalance());
            arguments.put(StringLookup.lookup(35517), selectedProduct.getCodeCore());
            arguments.put(StringLookup.lookup(35518), selectedProduct.getCurrency());
            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.lookup(35519), arguments.toString());
            confirmationDialog.setArguments(bundle);
            confirmationDialog.show(getActivity().getFragmentManager(),
                    StringLookup.lookup(35520));

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoader();
            showError(true, ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                    ResourceConstants.PAYMENT_FAILED));
        }
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject data) {
        persistOurResult = data;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        getPresenter().persistOrderInCoreSystem();
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }

        Helper.showSuccessDialog(getActivity(),
                ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3,
                        ResourceConstants.PAYMENT_SUCCESSFUL), ResourceManager.getString(
                        ResourceConstants.PAYMENT_ORDER_V3,
                        ResourceConstants.PAYMENT_SUCCESSFUL_MESSAGE));
        if (paymentSuccessPageUrl != null) {
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }
    }

    // Assembles the order envelope from the selected product, the subscription and the bill fields;
    // on a missing value the part built so far is returned.
    private String generateOrderEnvelope() {
        String fieldDelimiter = StringLookup.lookup(35444);
        String matchedFieldValue = StringLookup.lookup(35445);
        // When several bill fields match the ID, the last match wins; with no match the looked-up
        // default stays.
        for (int i = 0; i < fieldData.size(); i++) {
            if (fieldData.get(i).getFieldID().equals(StringLookup.lookup(35446))) {
                matchedFieldValue = fieldData.get(i).getFieldValue();
            }
        }
        String envelope = StringLookup.lookup(35447);
        try {
            envelope += StringLookup.lookup(35448)
                    + escapeXml(orderID) + StringLookup.lookup(35449)
                    +escapeXml(orderType) + StringLookup.lookup(35450);

            envelope += StringLookup.lookup(35451);

            envelope += StringLookup.lookup(35452);
            envelope += StringLookup.lookup(35453)
                    +escapeXml(orderType)+StringLookup.lookup(35454);
            envelope += StringLookup.lookup(35455)
                    + escapeXml(selectedProduct.getDefaultName())
                    + StringLookup.lookup(35456);
            envelope += StringLookup.lookup(35457)
                    + escapeXml(selectedProduct.getProductId()) + StringLookup.lookup(35458);
            // For one specific utility ID the matched bill field goes into this element; for all
            // others a value from the tapped bill's data is used, and a missing key there ends the
            // envelope early.
            if (billSubscription.getUtilityId().equals(StringLookup.lookup(35459))) {
                envelope += StringLookup.lookup(35461)
                        + escapeXml(matchedFieldValue)
                        + StringLookup.lookup(35460);
            } else {
                envelope += StringLookup.lookup(35461)
                        + escapeXml(data.getString(StringLookup.lookup(35462)))
                        + StringLookup.lookup(35460);
            }
            envelope += StringLookup.lookup(35463)
                    + escapeXml(billSubscription.getUtilityName())
                    + StringLookup.lookup(35464);
            envelope += StringLookup.lookup(35465)
                    + escapeXml(data.getString(StringLookup.lookup(35466)))
                    + StringLookup.lookup(35467);
            envelope += StringLookup.lookup(35468)
                    + escapeXml(data.getString(StringLookup.lookup(35469)))
                    + StringLookup.lookup(35470);
            envelope += StringLookup.lookup(35471);
            // The server time is inserted without escaping, unlike the other values.
            envelope += StringLookup.lookup(35472)
                    + Helper.getServerTime()
                    + StringLookup.lookup(35473);
            envelope += StringLookup.lookup(35474)
                    + escapeXml(selectedProduct.getAccountId())
                    + StringLookup.lookup(35475);
            envelope += StringLookup.lookup(35476)
                    + escapeXml(selectedProduct.getCurrency())
                    + StringLookup.lookup(35477);
            envelope += StringLookup.lookup(35478)
                    + escapeXml(billSubscription.getUtilityId())
                    + StringLookup.lookup(35479);
            envelope += StringLookup.lookup(35480)
                    + escapeXml(Helper.retailUser.getSocialIdentityNumber())
                    + StringLookup.lookup(35481);
            envelope += StringLookup.lookup(35482)
                    + escapeXml(selectedProduct.getDefaultName())
                    + StringLookup.lookup(35483);
            envelope += StringLookup.lookup(35484)
                    + escapeXml(Helper.retailUser.getFullName())
                    + StringLookup.lookup(35485);
            envelope += StringLookup.lookup(35486);
            // Each bill field adds its ID and value joined by the delimiter, followed by its ID
            // again; for an empty list nothing is added between the surrounding parts.
            for (int i = 0; i < fieldData.size(); i++) {
                envelope += StringLookup.lookup(35487)
                        + escapeXml(fieldData.get(i).getFieldID())
                        + fieldDelimiter + escapeXml(fieldData.get(i).getFieldValue())
                        + StringLookup.lookup(35488)
                        + escapeXml(fieldData.get(i).getFieldID())
                        + fieldDelimiter;
            }
            envelope += StringLookup.lookup(35489);
            // The product currency is written as its numeric currency code.
            envelope += StringLookup.lookup(35490)
                    + Helper.getCurrencyCodeNumber(selectedProduct.getCurrency())
                    + StringLookup.lookup(35491);
            envelope += StringLookup.lookup(35492);
            envelope += StringLookup.lookup(35493);
            envelope += StringLookup.lookup(35494);
            envelope += StringLookup.lookup(35495);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return envelope;
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode escapes <, >, &, ' and "; for
     * example "A&B" becomes "A&amp;B".
     */
    private static String escapeXml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public void onPaymentConfirmed() {
        persistOurResult = null;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        getPresenter().persistOrderInOurSystem(Helper.getCurrentLanguage(getActivity()));
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        return s;
    }
}
