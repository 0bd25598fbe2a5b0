/*
 * Shows the details of one corporate domestic payment order. onCreate starts two independent
 * service requests: one fetches the order by the id taken from the event data, and the other
 * fetches the payment-code book. Meanwhile, onCreateView binds and styles the labels and fields.
 * When the order arrives, its response carries an XML string that is converted to JSON and turned
 * into an Order. populateOrder then fills the fields from that Order and from the row data the
 * event data carried, while the payment-code description is written by whichever of the two
 * responses lands second, through setDescriptionOfPaymentCode.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderReportCorporateComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.SwitchButton;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.Order;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

/**
 * Fragment that displays one order; the order, its signatures and the code book arrive
 * asynchronously, so the fields below are filled from network callbacks rather than during view
 * creation.
 */
@SuppressWarnings("unused")
public class DomesticOrderReportCorporateDetailsComponent extends BaseComponent {
    /**
     * Bound in onCreateView and written by populateOrder; each stays null until the view has been
     * created.
     */
    EditText etReference, etReceiveDate, etOrderingCustomer, etPaymentCode, etCurrency, etOrderingCustomerAccount, etPaymentPurpose;
    /**
     * The beneficiary account is shown in three parts that populateOrder cuts from one account
     * string.
     */
    EditText etBeneficiaryCustomer, etBeneficiaryCustomersPlace, etAmount, etDebitModel, etDebitModelReferenceNumber, etCreditModel, etCreditModelReferenceNumber, etBeneficiaryCustomerAccountPart1, etBeneficiaryCustomerAccountPart2, etBeneficiaryCustomerAccountPart3;
    /**
     * Show the order's value date and value-date-to as their button text.
     */
    Button btnValueDate, btnValueDateTo;
    /**
     * populateOrder selects one of its two options from the order's priority.
     */
    private SwitchButton sbUrgent;
    /**
     * Container from the base layout; componentView is added to it at the end of onCreateView.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    private View componentView = null;

    /**
     * Receives the status line followed by one appended entry per signature.
     */
    private TextView tvStatus;
    /**
     * Read from the outer service response rather than from the converted XML, and set just before
     * populateOrder runs.
     */
    private JSONArray jaSignatures;
    /**
     * Row data carried in the event data; populateOrder takes the parties, accounts, reference,
     * receive date and status from it rather than from the Order.
     */
    private JSONObject joRowData;
    /**
     * Used to save loaded order
     */
    Order order = null;
    /**
     * Created on the first getOrderDetails call and reused afterwards; the always callback of the
     * order request dismisses it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * One map per code-book row; null until the code-book request succeeds, and it stays null if
     * that request fails.
     */
    ArrayList<HashMap<String, String>> paymentCodes;
    /**
     * Kept as a field because setDescriptionOfPaymentCode writes to it from network callbacks;
     * while it is null the lookup writes nothing.
     */
    private TextView tvPaymentCodeDescription;
    /**
     * Status description of the order, taken from event data
     */
    private String statusDescription;

    /**
     * Both requests start here, before onCreateView, and their callbacks later write into the
     * views bound there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getOrderDetails();
        getCodeBook();
    }

    /**
     * Reads the order id from the event data and requests the order. On success it parses the
     * order and hands it to populateOrder; on failure it shows an error and navigates back.
     */
    private void getOrderDetails() {
        // The same key names the id in the event data and in the request, so the value is copied
        // across unchanged.
        final String ORDER_ID_TAG = StringLookup.get(46926);
        if (progressDialog == null) {
            // If not already exist, create it
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));
        }
        // Avoids showing a dialog that is already on screen when this method runs again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        JSONObject joRequest = new JSONObject();

        // A failure here is only logged. The request is still sent with whatever fields were put
        // before the exception, which is an empty object if the event data itself failed to parse.
        try {
            // Loads event data and get data in from event data, like order id
            JSONObject joEventData = new JSONObject(getEventData());
            // Stored in the field because populateOrder reads it later, from the response
            // callback.
            joRowData = new JSONObject(joEventData.getString(StringLookup.get(46927)));
            statusDescription = joEventData.getString(StringLookup.get(46928));
            joRequest.put(ORDER_ID_TAG, joEventData.getString(ORDER_ID_TAG));
            // The current legal entity's ticket accompanies the order id in the request.
            joRequest.put(StringLookup.get(46929), Helper.legalEntity.getTicket());
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(46930), ex);
        }

        CorporateMobileService cms = new CorporateMobileService();
        Promise promise = cms.getPromise();
        cms.execute(StringLookup.get(46931), joRequest.toString());

        promise.done(new DoneCallback() {
                         @Override
                         public void onDone(Object result) {
                             final String ORDER_TAG = StringLookup.get(40530);
                             final String PAYMENT_ORDER_TAG = StringLookup.get(40531);
                             final String RESULT_TAG = StringLookup.get(40532);
                             final String RESPONSE_TAG = StringLookup.get(40533);

                             try {
                                 // The response is JSON whose response object holds the order as
                                 // an XML string. That string is extracted, converted to JSON by
                                 // the XML helper, then re-parsed into an org.json object for the
                                 // Order model.
                                 rs.seldedex.mBanking.util.json_java.JSONObject joJavaXML = new rs.seldedex.mBanking.util.json_java.JSONObject(result.toString());
                                 String xmlInnerString = joJavaXML.getJSONObject(RESPONSE_TAG).getString(StringLookup.get(40534));

                                 joJavaXML = XML.toJSONObject(xmlInnerString);
                                 JSONObject joXML = new JSONObject(joJavaXML.toString());

                                 // The order sits under result, then payment order, then order; a
                                 // missing level throws here, and the order is never shown.
                                 order = new Order(joXML.getJSONObject(RESULT_TAG).getJSONObject(PAYMENT_ORDER_TAG).getJSONObject(ORDER_TAG));

                                 JSONObject joOrder = joXML.getJSONObject(RESULT_TAG).getJSONObject(PAYMENT_ORDER_TAG).getJSONObject(ORDER_TAG);
                                 // Also throws when the nested status object is absent, which
                                 // skips populateOrder.
                                 JSONObject joOrderStatus = joOrder.getJSONObject(StringLookup.get(40535)).getJSONObject(StringLookup.get(40536));
                                 // Signatures come from the original response text, so it is
                                 // parsed again instead of reusing the XML-derived object.
                                 joXML = new JSONObject(result.toString());
                                 joXML = joXML.getJSONObject(RESPONSE_TAG);
                                 // A missing signature array throws before populateOrder is
                                 // reached, so populateOrder always sees jaSignatures set when
                                 // called from here.
                                 jaSignatures = joXML.getJSONArray(StringLookup.get(40537));

                                 // Populate order and insert data into view
                                 populateOrder(order);
                             } catch (Exception ex) {
                                 // Exceptions from parsing and any runtime exception escaping
                                 // populateOrder end up here and are only logged. Fields already
                                 // set keep their values, and the always callback still dismisses
                                 // the dialog.
                                 Helper.logError(StringLookup.get(40538), ex);
                             }
                         }
                     }
                ).fail(new FailCallback() {
                           @Override
                           public void onFail(Object result) {
                               try {
                                   // A failure payload that does not parse as JSON is printed.
                                   // The dialog and the back navigation run either way.
                                   JSONObject joResult = new JSONObject(result.toString());
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               // A detached fragment has no activity for the dialog or the back
                               // navigation, so the callback stops here.
                               if (getActivity() == null) {
                                   return;
                               }

                               // Display error message to user
                               Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_NO_TRANSACTION_ID_MSG));

                               // Go back
                               getActivity().onBackPressed();
                           }
                       }

                ).always(new AlwaysCallback() {
                             // Runs for both success and failure, so the dialog shown at the start
                             // of the request is closed after any response.
                             @Override
                             public void onAlways(Promise.State state, Object o, Object o2) {
                                 // After any response dismiss progress dialog
                                 if (progressDialog.isShowing()) {
                                     progressDialog.dismiss();
                                 }
                             }
                         }
                );
    }

    /**
     * Requests the payment-code book and keeps its rows in paymentCodes. A failure is only
     * printed, which leaves paymentCodes null and the code description empty.
     */
    private void getCodeBook() {
        JSONObject joRequest = new JSONObject();

        try {
            // A missing residency flag is sent as false rather than null.
            joRequest.put(StringLookup.get(46921), Helper.legalEntity.getLegalEntityInfo().getIsResident() == null ? false : Helper.legalEntity.getLegalEntityInfo().getIsResident());
            joRequest.put(StringLookup.get(46922), StringLookup.get(46923));
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(46924), ex);
        }

        CorporateMobileService cms = new CorporateMobileService();
        Promise promise = cms.getPromise();
        cms.execute(StringLookup.get(46925), joRequest.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject joResponse = new JSONObject(result.toString());
                    // Each row is a JSON array, turned into a named map through grid definitions
                    // held in the system parameters.
                    JSONArray jaRows = joResponse.getJSONArray(StringLookup.get(40194));

                    // A new list replaces any earlier one, so a repeated call does not duplicate
                    // entries.
                    paymentCodes = new ArrayList<>();
                    for (int i = 0; i < jaRows.length(); i++) {
                        paymentCodes.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(40195), Helper.systemParameters, jaRows.getJSONArray(i)));
                    }

                    // The two requests from onCreate can finish in either order. The description
                    // is set here when the order has already arrived; populateOrder sets it when
                    // the code book arrived first.
                    if (order != null && order.getNalog() != null && order.getNalog().getSifraPlacanja() != null) {
                        setDescriptionOfPaymentCode(order.getNalog().getSifraPlacanja());
                    }
                } catch (Exception ex) {
                    Helper.logError(StringLookup.get(40196), ex);
                }
            }
        }).fail(new FailCallback() {
            // The failure payload is only test-parsed; no dialog is shown, and the order itself
            // can still load.
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject joResult = new JSONObject(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans every code-book entry and writes the description of each entry whose code equals
     * paymentCode, so with duplicate codes the last match wins. A null paymentCode matches
     * nothing.
     */
    private void setDescriptionOfPaymentCode(String paymentCode) {
        // While the code book has not arrived, nothing is written here; if the order is already
        // loaded by then, the code-book callback calls this again.
        if (paymentCodes != null) {
            for (int i = 0; i < paymentCodes.size(); i++) {
                HashMap<String, String> hmPaymentCode = paymentCodes.get(i);

                if (hmPaymentCode.get(StringLookup.get(46952)).equals(paymentCode)) {
                    if (tvPaymentCodeDescription != null) {
                        tvPaymentCodeDescription.setText(hmPaymentCode.get(StringLookup.get(46953)));
                    }
                }
            }
        }
    }

    /**
     * Builds on the base component's layout: it inflates this screen's layout, binds and styles
     * every label and field, sets label texts from resources, then adds the result to the content
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflated with attachToRoot false so layout parameters come from llContent, while the
        // view itself is attached explicitly after setup.
        componentView = inflater.inflate(R.layout.fragment_component_domestic_order_report_corporate_details, llContent, false);

        // A failure while binding or styling is logged, and the partly prepared view is still
        // added and returned.
        try {
            sbUrgent = (SwitchButton) componentView.findViewById(R.id.sbUrgent);
            sbUrgent.setBtnPositiveText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.URGENT_ACTIVE_TEXT));
            sbUrgent.setBtnNegativeText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.URGENT_INACTIVE_TEXT));

            tvPaymentCodeDescription = (TextView) componentView.findViewById(R.id.tvPaymentCodeDescription);
            ResourceManager.setStyle(tvPaymentCodeDescription, CSSProperties.PAYMENT_ORDER_LABELS);

            // The labels from here on are locals: each is styled and given its text once and not
            // touched again.
            TextView tvOrderingCustomer = (TextView) componentView.findViewById(R.id.tvOrderingCustomer);
            ResourceManager.setStyle(tvOrderingCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
            tvOrderingCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDERING_CUSTOMER));

            TextView tvOrderingCustomerAccount = (TextView) componentView.findViewById(R.id.tvOrderingCustomerAccount);
            ResourceManager.setStyle(tvOrderingCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvOrderingCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));

            TextView tvUrgent = (TextView) componentView.findViewById(R.id.tvUrgent);
            ResourceManager.setStyle(tvUrgent, CSSProperties.PAYMENT_ORDER_LABELS);
            tvUrgent.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.URGENT));

            TextView tvPaymentCode = (TextView) componentView.findViewById(R.id.tvPaymentCode);
            ResourceManager.setStyle(tvPaymentCode, CSSProperties.PAYMENT_ORDER_LABELS);
            tvPaymentCode.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.PAYMENT_CODE));

            TextView tvCurrency = (TextView) componentView.findViewById(R.id.tvCurrency);
            ResourceManager.setStyle(tvCurrency, CSSProperties.PAYMENT_ORDER_LABELS);
            tvCurrency.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.CURRENCY));

            TextView tvAmount = (TextView) componentView.findViewById(R.id.tvAmount);
            ResourceManager.setStyle(tvAmount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvAmount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.AMOUNT));

            TextView tvPaymentPurpose = (TextView) componentView.findViewById(R.id.tvPaymentPurpose);
            ResourceManager.setStyle(tvPaymentPurpose, CSSProperties.PAYMENT_ORDER_LABELS);
            tvPaymentPurpose.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.PAYMENT_PURPOSE));

            TextView tvBeneficiaryCustomer = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomer);
            ResourceManager.setStyle(tvBeneficiaryCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER));

            TextView tvBeneficiaryCustomersPlace = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomersPlace);
            ResourceManager.setStyle(tvBeneficiaryCustomersPlace, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomersPlace.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMERS_PLACE));

            TextView tvDebitModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvDebitModelReferenceNumber);
            ResourceManager.setStyle(tvDebitModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
            tvDebitModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.DEBIT_MODEL_REFERENCE_NUMBER));

            TextView tvCreditModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvCreditModelReferenceNumber);
            ResourceManager.setStyle(tvCreditModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
            tvCreditModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.CREDIT_MODEL_REFERENCE_NUMBER));

            TextView tvBeneficiaryCustomerAccount = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomerAccount);
            ResourceManager.setStyle(tvBeneficiaryCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT));

            TextView tvValueDate = (TextView) componentView.findViewById(R.id.tvValueDate);
            ResourceManager.setStyle(tvValueDate, CSSProperties.PAYMENT_ORDER_LABELS);
            tvValueDate.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.VALUE_DATE));

            TextView tvValueDateTo = (TextView) componentView.findViewById(R.id.tvValueDateTo);
            ResourceManager.setStyle(tvValueDateTo, CSSProperties.PAYMENT_ORDER_LABELS);
            tvValueDateTo.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.VALUE_DATE_TO));

            TextView tvReceiveDate = (TextView) componentView.findViewById(R.id.tvReceiveDate);
            ResourceManager.setStyle(tvReceiveDate, CSSProperties.PAYMENT_ORDER_LABELS);
            tvReceiveDate.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_RECEPTION_DATE));

            TextView tvReference = (TextView) componentView.findViewById(R.id.tvReference);
            ResourceManager.setStyle(tvReference, CSSProperties.PAYMENT_ORDER_LABELS);
            tvReference.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_REFERENCE));

            etReference = (EditText) componentView.findViewById(R.id.etReference);
            ResourceManager.styleEditText(etReference, CSSProperties.EDIT_TEXT_BORDER);

            etReceiveDate = (EditText) componentView.findViewById(R.id.etReceiveDate);
            ResourceManager.styleEditText(etReceiveDate, CSSProperties.EDIT_TEXT_BORDER);

            etPaymentCode = (EditText) componentView.findViewById(R.id.etPaymentCode);
            // The payment-code field gets its own style, unlike the bordered fields around it.
            ResourceManager.styleEditText(etPaymentCode, CSSProperties.EDIT_TEXT_PAYMENT_CODE);

            etCurrency = (EditText) componentView.findViewById(R.id.etCurrency);
            ResourceManager.styleEditText(etCurrency, CSSProperties.EDIT_TEXT_BORDER);

            etOrderingCustomerAccount = (EditText) componentView.findViewById(R.id.etOrderingCustomerAccount);
            ResourceManager.styleEditText(etOrderingCustomerAccount, CSSProperties.EDIT_TEXT_BORDER);

            etOrderingCustomer = (EditText) componentView.findViewById(R.id.etOrderingCustomer);
            ResourceManager.styleEditText(etOrderingCustomer, CSSProperties.EDIT_TEXT_BORDER);

            etPaymentPurpose = (EditText) componentView.findViewById(R.id.etPaymentPurpose);
            ResourceManager.styleEditText(etPaymentPurpose, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomer = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomer);
            ResourceManager.styleEditText(etBeneficiaryCustomer, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomersPlace = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomersPlace);
            ResourceManager.styleEditText(etBeneficiaryCustomersPlace, CSSProperties.EDIT_TEXT_BORDER);

            etAmount = (EditText) componentView.findViewById(R.id.etAmount);
            ResourceManager.styleEditText(etAmount, CSSProperties.EDIT_TEXT_BORDER);

            etDebitModel = (EditText) componentView.findViewById(R.id.etDebitModel);
            ResourceManager.styleEditText(etDebitModel, CSSProperties.EDIT_TEXT_BORDER);

            etDebitModelReferenceNumber = (EditText) componentView.findViewById(R.id.etDebitModelReferenceNumber);
            ResourceManager.styleEditText(etDebitModelReferenceNumber, CSSProperties.EDIT_TEXT_BORDER);

            etCreditModel = (EditText) componentView.findViewById(R.id.etCreditModel);
            ResourceManager.styleEditText(etCreditModel, CSSProperties.EDIT_TEXT_BORDER);

            etCreditModelReferenceNumber = (EditText) componentView.findViewById(R.id.etCreditModelReferenceNumber);
            ResourceManager.styleEditText(etCreditModelReferenceNumber, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomerAccountPart1 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart1);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart1, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomerAccountPart2 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart2);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart2, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomerAccountPart3 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart3);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart3, CSSProperties.EDIT_TEXT_BORDER);

            // The value dates are shown as button text; no click handler is attached here.
            btnValueDate = (Button) componentView.findViewById(R.id.btnValueDate);
            ResourceManager.styleButton(btnValueDate, CSSProperties.BUTTON_STYLE);

            btnValueDateTo = (Button) componentView.findViewById(R.id.btnValueDateTo);
            ResourceManager.styleButton(btnValueDateTo, CSSProperties.BUTTON_STYLE);

            // Styled as a label but filled later by populateOrder with the status and the
            // signatures.
            tvStatus = (TextView) componentView.findViewById(R.id.tvStatus);
            ResourceManager.setStyle(tvStatus, CSSProperties.PAYMENT_ORDER_LABELS);
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(46954), ex);
        }

        // Added after binding and styling, including when these threw part way through.
        llContent.addView(componentView);

        return superView;
    }

    /**
     * Fills the fields from the Order and from joRowData, so it needs the views bound in
     * onCreateView. JSON lookup failures are printed per block and the next block continues; other
     * runtime exceptions end the method and reach the caller's handler.
     */
    @SuppressWarnings("deprecation")
    private void populateOrder(Order orderToPopulate) {

        // TEXT_SEPARATOR ends each status line, and DEFAULT_VALUE fills the reference, receive
        // date and status when their sources are missing.
        final String TEXT_SEPARATOR = StringLookup.get(46932);
        final String RECEIVE_DATE_TAG = StringLookup.get(46933);
        final String ORDER_NO_TAG = StringLookup.get(46934);
        final String ORDER_ID_TAG = StringLookup.get(46935);
        final String BENEFICIARY_CUSTOMER_TAG = StringLookup.get(46936);
        final String ORDERING_CUSTOMER_TAG = StringLookup.get(46937);
        final String DEFAULT_VALUE = StringLookup.get(46938);
        final String STATUS_TAG = StringLookup.get(46939);
        final String ORDERING_CUSTOMER_ACCOUNT_TAG = StringLookup.get(46940);
        final String BENEFICIARY_CUSTOMER_ACCOUNT_TAG = StringLookup.get(46941);

        try {
            // Each optional row-data value sits in its own try block so that one missing key does
            // not stop the remaining fields.
            try {
                if (Helper.isValidParameter(joRowData, ORDERING_CUSTOMER_TAG)) {
                    etOrderingCustomer.setText(joRowData.getString(ORDERING_CUSTOMER_TAG));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Purpose, place, urgency, code, currency, amount, models and value dates come from
            // the Order rather than from the row data.
            etPaymentPurpose.setText(orderToPopulate.getNalog().getSvrhaDoznake());

            try {
                if (Helper.isValidParameter(joRowData, BENEFICIARY_CUSTOMER_TAG)) {
                    etBeneficiaryCustomer.setText(joRowData.getString(BENEFICIARY_CUSTOMER_TAG));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            etBeneficiaryCustomersPlace.setText(orderToPopulate.getNalog().getMestoKorisnika());

            // A priority of exactly 100 selects the first switch option; any other value selects
            // the second.
            if (orderToPopulate.getNalog().getPrioritet() == 100) {
                sbUrgent.setSelected(StringLookup.get(46942));
            } else {
                sbUrgent.setSelected(StringLookup.get(46943));
            }

            etPaymentCode.setText(orderToPopulate.getNalog().getSifraPlacanja());
            // Fills the description now if the code book is already loaded; otherwise the
            // code-book callback fills it later.
            setDescriptionOfPaymentCode(orderToPopulate.getNalog().getSifraPlacanja());

            // The order's currency code is looked up in the currency code book from the system
            // parameters; without a match the field keeps its previous text.
            Currency currency = Helper.mapArrayWithCurrencyCodebook(Helper.systemParameters, orderToPopulate.getNalog().getSifraValute().toString());
            if (currency != null)
                etCurrency.setText(currency.getCurrencyCode());
            etAmount.setText(Helper.formatPriceWithDecimal((orderToPopulate.getNalog().getIznos()), getActivity()));

            // Populate ordering customer account
            try {
                if (Helper.isValidParameter(joRowData, ORDERING_CUSTOMER_ACCOUNT_TAG)) {
                    etOrderingCustomerAccount.setText(joRowData.getString(ORDERING_CUSTOMER_ACCOUNT_TAG));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (Helper.isValidParameter(joRowData, ORDERING_CUSTOMER_ACCOUNT_TAG)) {
                    etOrderingCustomerAccount.setText(joRowData.getString(ORDERING_CUSTOMER_ACCOUNT_TAG));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            etDebitModel.setText(orderToPopulate.getNalog().getModelNalogodavca());
            etDebitModelReferenceNumber.setText(orderToPopulate.getNalog().getPozivNaBrojNalogodavca());

            etCreditModel.setText(orderToPopulate.getNalog().getModelKorisnika());
            etCreditModelReferenceNumber.setText(orderToPopulate.getNalog().getPozivNaBrojKorisnika());

            // Populate beneficiary customer account
            try {
                // The account string is split into its first three characters, its last two and
                // everything between. For example, an 18-character value 123456789012345678 gives
                // Part1 123, Part3 4567890123456 and Part2 78, so Part3 holds the middle.
                if (Helper.isValidParameter(joRowData, BENEFICIARY_CUSTOMER_ACCOUNT_TAG)) {
                    etBeneficiaryCustomerAccountPart1.setText(joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).substring(0, 3));
                    // With fewer than five characters the end index falls below three, so
                    // substring throws StringIndexOutOfBoundsException. This handler catches only
                    // JSONException, so that exception ends populateOrder.
                    etBeneficiaryCustomerAccountPart3.setText(joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).substring(3, (joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).length() - 2)));
                    etBeneficiaryCustomerAccountPart2.setText(joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).substring((joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).length() - 2), joRowData.getString(BENEFICIARY_CUSTOMER_ACCOUNT_TAG).length()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Shown exactly as the Order returns them, without date parsing or formatting.
            btnValueDate.setText(orderToPopulate.getNalog().getDatumValute());
            btnValueDateTo.setText(orderToPopulate.getNalog().getDatumValuteDo());

            // The same pattern parses and formats the receive date, so a parseable value is
            // normalised to that pattern, while an unparseable one leaves the default.
            SimpleDateFormat spdParser = new SimpleDateFormat(StringLookup.get(46944));
            String orderNo = DEFAULT_VALUE;
            String receiveDate = DEFAULT_VALUE;

            // Prepare receive date and order no
            try {
                // The order id is preferred, then the order number, then the default. It is
                // assigned before the date parse so that a bad date does not lose the reference.
                orderNo = Helper.isValidParameter(joRowData, ORDER_ID_TAG) ? joRowData.getString(ORDER_ID_TAG) : Helper.isValidParameter(joRowData, ORDER_NO_TAG) ? joRowData.getString(ORDER_NO_TAG) : DEFAULT_VALUE;
                if (Helper.isValidParameter(joRowData, RECEIVE_DATE_TAG)) {
                    receiveDate = spdParser.format(spdParser.parse(joRowData.getString(RECEIVE_DATE_TAG)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            etReference.setText(orderNo);
            // Set receive date
            etReceiveDate.setText(receiveDate);

            // Set status of order
            String status = DEFAULT_VALUE;
            // Only three status values get a text; any other value, or a missing key, keeps
            // DEFAULT_VALUE.
            try {
                if (joRowData.getString(STATUS_TAG).equals(StringLookup.get(46945))) {
                    status = ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_REJECTED) + StringLookup.get(46946);
                } else if (joRowData.getString(STATUS_TAG).equals(StringLookup.get(46947))) {
                    status = ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_PROCESSING) + StringLookup.get(46946);
                } else if (joRowData.getString(STATUS_TAG).equals(StringLookup.get(46948))) {
                    status = ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_ACCEPTED) + StringLookup.get(46946);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The label, a joining text, the mapped status, the description from the event data
            // and the separator are concatenated, followed by the signatures heading.
            tvStatus.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_STATUS_DESCRIPTION) + StringLookup.get(46949) + status + statusDescription + TEXT_SEPARATOR);
            tvStatus.append(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_DETAILS_CORPORATE, ResourceConstants.ORDER_SIGNATURES) + TEXT_SEPARATOR);

            // Each signature entry appends one formatted line made from one of its fields and its
            // status; a missing field throws and stops the remaining signatures.
            for (int i = 0; i < jaSignatures.length(); i++) {
                tvStatus.append(String.format(StringLookup.get(46950), jaSignatures.getJSONObject(i).getString(StringLookup.get(46951)), jaSignatures.getJSONObject(i).getString(STATUS_TAG)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
