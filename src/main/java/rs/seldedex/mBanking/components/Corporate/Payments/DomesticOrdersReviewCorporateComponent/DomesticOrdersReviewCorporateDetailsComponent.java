/*
 * Loads one corporate domestic payment order and shows it read-only, and lets the user ask for
 * that order to be cancelled. When the fragment is created, two independent service calls start:
 * one fetches the order details and one fetches the payment-code codebook. Both callbacks call
 * setDescriptionOfPaymentCode, so the payment-code description is filled in whichever of the two
 * finishes last. onCreateView finds, styles and labels the widgets that populateOrder later fills.
 * The cancel button runs a confirmation dialog and then two chained service calls that share the
 * progressDialog field with the loading call.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrdersReviewCorporateComponent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.SwitchButton;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.dialogs.OrderResultDialog;
import rs.seldedex.mBanking.events.OrderReviewsRefreshEvent;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.Order;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

/**
 * Fragment component that draws its own layout inside the llContent container of the view returned
 * by BaseComponent.onCreateView.
 */
public class DomesticOrdersReviewCorporateDetailsComponent extends BaseComponent {
    private LinearLayout llContent = null;
    private View superView = null;
    private View componentView = null;

    /**
     * Set only by the order-details callback; the codebook callback and the cancellation flow both
     * read it, so it stays null until that call succeeds.
     */
    Order order = null;

    private TextView tvPaymentCodeDescription;
    private SwitchButton sbUrgent;

    /**
     * One map per codebook row, built from grid definitions; null until the codebook call
     * succeeds, which makes setDescriptionOfPaymentCode do nothing before then.
     */
    ArrayList<HashMap<String, String>> paymentCodes;

    /**
     * Created lazily and shared by the loading call and the cancellation calls; every done, fail
     * and error path dismisses it only if it is showing.
     */
    private ProgressDialog progressDialog = null;

    private Button btnCancelOrder;

    private TextView tvStatus;

    /**
     * Read from the event data in getOrderDetails and appended after the status label in
     * populateOrder, so the label shows whatever was read even if the service call that follows
     * fails.
     */
    private String statusDescription;

    /**
     * These fields are assigned in onCreateView and written in populateOrder; nothing in this
     * class reads their text back.
     */
    EditText etOrderingCustomer;
    EditText etOrderingCustomerAccount;
    EditText etPaymentPurpose;
    EditText etBeneficiaryCustomer;
    EditText etBeneficiaryCustomersPlace;
    EditText etPaymentCode;
    EditText etBeneficiaryCustomerAccountPart1;
    EditText etBeneficiaryCustomerAccountPart2;
    EditText etBeneficiaryCustomerAccountPart3;
    EditText etCurrency;
    EditText etAmount;
    EditText etDebitModel;
    EditText etDebitModelReferenceNumber;
    EditText etCreditModel;
    EditText etCreditModelReferenceNumber;
    Button btnValueDate;
    Button btnValueDateTo;

    /**
     * getOrderDetails and getCodeBook run here, before onCreateView, and both answer
     * asynchronously; their callbacks write to views that onCreateView assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOrderDetails();
        getCodeBook();
    }

    /**
     * Builds the request from the event data and the shared legal-entity ticket, calls the
     * service, and converts the XML reply into an Order that is then shown.
     */
    private void getOrderDetails(){
        // The values under these two keys are copied from the event data into the request under
        // the same key names.
        String copiedKey = StringLookup.get(58378);
        String otherCopiedKey = StringLookup.get(58379);

        //create progress dialog
        if (progressDialog == null) {
            // The dialog is cancelable=false, so the user cannot dismiss it; only the always
            // callback below closes it.
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        //data mapping
        JSONObject args = new JSONObject();
        try {
            // If the event data is not valid JSON or lacks a key, the exception is logged and the
            // request is still sent with whatever entries were put before the failure.
            JSONObject eventData = new JSONObject(getEventData());
            args.put(otherCopiedKey, eventData.getString(otherCopiedKey));
            args.put(copiedKey, eventData.getString(copiedKey));
            // The session ticket comes from the static Helper.legalEntity, so a legal entity must
            // be set before this screen opens.
            args.put(StringLookup.get(58380), Helper.legalEntity.getTicket());
            statusDescription = eventData.getString(StringLookup.get(58381));
        } catch (Exception e) {
            Helper.logError(StringLookup.get(58382), e);
        }
        //call service
        CorporateMobileService service = new CorporateMobileService();
        // The promise is taken from the service before execute starts, and the done, fail and
        // always callbacks are attached to it; the array passes a looked-up string first and the
        // serialized arguments second.
        Promise p = service.getPromise();
        service.execute(new String[]{StringLookup.get(58383), args.toString()});
        //handle promise
        p.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                //deserialize xml response to json
                rs.seldedex.mBanking.util.json_java.JSONObject baseJSONObject = null;
                try {
                    // The reply is JSON that carries an XML document as a string under a nested
                    // key; XML.toJSONObject turns it into the project's json_java object, and
                    // printing that back to text lets org.json parse it.
                    baseJSONObject = new rs.seldedex.mBanking.util.json_java.JSONObject(o.toString());
                    rs.seldedex.mBanking.util.json_java.JSONObject xml = XML.toJSONObject(baseJSONObject.getJSONObject(StringLookup.get(14430)).getString(StringLookup.get(14431)));
                    JSONObject json = new JSONObject(xml.toString());
                    //deserialize to model
                    order = new Order(json.getJSONObject(StringLookup.get(14432))
                            .getJSONObject(StringLookup.get(14433))
                            .getJSONObject(StringLookup.get(14434))
                            .getJSONObject(StringLookup.get(14435))
                            .getJSONObject(StringLookup.get(14436)));
                    //populate order
                    populateOrder(order);
                } catch (Exception e) {
                    // A parse or populate failure is only logged; the screen keeps the labels set
                    // in onCreateView and the fields stay empty.
                    Helper.logError(StringLookup.get(14437), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    // The failure value is expected as JSON; if it is not, the JSONException is
                    // printed and no dialog appears.
                    JSONObject object = new JSONObject(o.toString());
                    // When the fragment is no longer attached, the callback returns before showing
                    // anything, so a detached screen gets no dialog and no back navigation.
                    if (getActivity() == null) {
                        return;
                    }
                    Helper.showErrorDialog(getActivity(), object.getString(StringLookup.get(14405)));
                    // After showing the error, the activity goes back, which closes this details
                    // screen when it is on top.
                    getActivity().onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o2) {
                // Runs after done or fail, so the loading dialog closes whatever the outcome,
                // including when populateOrder threw inside onDone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the payment-code codebook, maps each row through the grid definitions in
     * Helper.systemParameters, and stores the result in paymentCodes.
     */
    private void getCodeBook() {
        //create arguments
        JSONObject args = new JSONObject();
        try {
            // A null resident flag is sent as false, so the request always carries a boolean.
            args.put(StringLookup.get(58373), Helper.legalEntity.getLegalEntityInfo().getIsResident() == null ? false : Helper.legalEntity.getLegalEntityInfo().getIsResident());
            args.put(StringLookup.get(58374), StringLookup.get(58375));
        } catch (Exception e) {
            Helper.logError(StringLookup.get(58376), e);
        }

        //call service
        CorporateMobileService service = new CorporateMobileService();
        Promise p = service.getPromise();
        service.execute(new String[]{StringLookup.get(58377), args.toString()});
        //handle promise
        p.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                try {
                    //put payment codes in JSONArray array
                    JSONObject json = new JSONObject(o.toString());
                    // The reply holds an array of arrays; each inner array becomes one map keyed
                    // by the grid definition named below.
                    JSONArray array = json.getJSONArray(StringLookup.get(14646));
                    //map payment codes with grid definitions and put them in ArrayList
                    paymentCodes = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        paymentCodes.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(14647), Helper.systemParameters, array.getJSONArray(i)));
                    }
                    //if order is loaded, get description of payment code
                    if (order != null && order.getNalog() != null && order.getNalog().getSifraPlacanja() != null) {
                        setDescriptionOfPaymentCode(order.getNalog().getSifraPlacanja());
                    }
                } catch (Exception e) {
                    Helper.logError(StringLookup.get(14648), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    // The failure value is only parsed; no message is shown, so a failed codebook
                    // only leaves the payment-code description blank.
                    new JSONObject(o.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //set textview with text description of payment code
    private void setDescriptionOfPaymentCode(String paymentCode) {
        // Scans every row without stopping, so if several rows share the code the last one wins;
        // with no match the text view keeps its current text. Every row must contain the code key,
        // because its value is compared with equals.
        if (paymentCodes != null) {
            for (int i = 0; i < paymentCodes.size(); i++) {
                HashMap<String, String> map = paymentCodes.get(i);
                if (map.get(StringLookup.get(58386)).equals(paymentCode)) {
                    // The text view is null until onCreateView runs, so a callback that fires
                    // before the view exists skips setting the text.
                    if (tvPaymentCodeDescription != null)
                        tvPaymentCodeDescription.setText(map.get(StringLookup.get(58387)));
                }
            }
        }
    }

    /**
     * Takes the base view from BaseComponent, inflates this screen's layout with attachToRoot
     * false, wires all widgets, and only then adds the layout to llContent, so the base view is
     * returned already holding it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //populate super view
        superView = super.onCreateView(inflater, container, savedInstanceState);
        //find layout container on super view
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        //inflate componentView view
        componentView = inflater.inflate(R.layout.fragment_component_domestic_order_review_details_corporate, llContent, false);

        // One try block covers all the wiring below; if any lookup or style call throws, the
        // remaining widgets stay unassigned and populateOrder later fails on them, though the
        // layout is still added.
        try {
            //set urgent switch button active and inactive words
            sbUrgent = (SwitchButton) componentView.findViewById(R.id.sbUrgent);
            // The switch's two button texts come from resources; populateOrder later selects one
            // of two looked-up values depending on the order priority.
            sbUrgent.setBtnPositiveText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.URGENT_ACTIVE_TEXT));
            sbUrgent.setBtnNegativeText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.URGENT_INACTIVE_TEXT));

            //style description of payment code
            tvPaymentCodeDescription = (TextView) componentView.findViewById(R.id.tvPaymentCodeDescription);
            // The description view takes the same label style as the field labels.
            ResourceManager.setStyle(tvPaymentCodeDescription, CSSProperties.PAYMENT_ORDER_LABELS);

            //style labels and set text
            TextView tvOrderingCustomer = (TextView) componentView.findViewById(R.id.tvOrderingCustomer);
            ResourceManager.setStyle(tvOrderingCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
            tvOrderingCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.ORDERING_CUSTOMER));

            TextView tvOrderingCustomerAccount = (TextView) componentView.findViewById(R.id.tvOrderingCustomerAccount);
            ResourceManager.setStyle(tvOrderingCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvOrderingCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));

            TextView tvUrgent = (TextView) componentView.findViewById(R.id.tvUrgent);
            ResourceManager.setStyle(tvUrgent, CSSProperties.PAYMENT_ORDER_LABELS);
            tvUrgent.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.URGENT));

            TextView tvPaymentCode = (TextView) componentView.findViewById(R.id.tvPaymentCode);
            ResourceManager.setStyle(tvPaymentCode, CSSProperties.PAYMENT_ORDER_LABELS);
            tvPaymentCode.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.PAYMENT_CODE));

            TextView tvCurrency = (TextView) componentView.findViewById(R.id.tvCurrency);
            ResourceManager.setStyle(tvCurrency, CSSProperties.PAYMENT_ORDER_LABELS);
            tvCurrency.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.CURRENCY));

            TextView tvAmount = (TextView) componentView.findViewById(R.id.tvAmount);
            ResourceManager.setStyle(tvAmount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvAmount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.AMOUNT));

            TextView tvPaymentPurpose = (TextView) componentView.findViewById(R.id.tvPaymentPurpose);
            ResourceManager.setStyle(tvPaymentPurpose, CSSProperties.PAYMENT_ORDER_LABELS);
            tvPaymentPurpose.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.PAYMENT_PURPOSE));

            TextView tvBeneficiaryCustomer = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomer);
            ResourceManager.setStyle(tvBeneficiaryCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER));

            TextView tvBeneficiaryCustomersPlace = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomersPlace);
            ResourceManager.setStyle(tvBeneficiaryCustomersPlace, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomersPlace.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMERS_PLACE));

            TextView tvDebitModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvDebitModelReferenceNumber);
            ResourceManager.setStyle(tvDebitModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
            tvDebitModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.DEBIT_MODEL_REFERENCE_NUMBER));

            TextView tvCreditModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvCreditModelReferenceNumber);
            ResourceManager.setStyle(tvCreditModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
            tvCreditModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.CREDIT_MODEL_REFERENCE_NUMBER));

            TextView tvBeneficiaryCustomerAccount = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomerAccount);
            ResourceManager.setStyle(tvBeneficiaryCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
            tvBeneficiaryCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT));

            TextView tvValueDate = (TextView) componentView.findViewById(R.id.tvValueDate);
            ResourceManager.setStyle(tvValueDate, CSSProperties.PAYMENT_ORDER_LABELS);
            tvValueDate.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.VALUE_DATE));

            TextView tvValueDateTo = (TextView) componentView.findViewById(R.id.tvValueDateTo);
            ResourceManager.setStyle(tvValueDateTo, CSSProperties.PAYMENT_ORDER_LABELS);
            tvValueDateTo.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.VALUE_DATE_TO));

            //style every edittext
            etPaymentCode = (EditText) componentView.findViewById(R.id.etPaymentCode);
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

            // The beneficiary account is shown in three edit texts; populateOrder decides which
            // slice of the account string goes into each.
            etBeneficiaryCustomerAccountPart1 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart1);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart1, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomerAccountPart2 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart2);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart2, CSSProperties.EDIT_TEXT_BORDER);

            etBeneficiaryCustomerAccountPart3 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart3);
            ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart3, CSSProperties.EDIT_TEXT_BORDER);

            // The value dates are shown on buttons rather than edit texts; populateOrder writes
            // the raw date strings from the order into them.
            btnValueDate = (Button) componentView.findViewById(R.id.btnValueDate);
            ResourceManager.styleButton(btnValueDate, CSSProperties.BUTTON_STYLE);

            btnValueDateTo = (Button) componentView.findViewById(R.id.btnValueDateTo);
            ResourceManager.styleButton(btnValueDateTo, CSSProperties.BUTTON_STYLE);

            //style TextView tvStatus
            tvStatus = (TextView) componentView.findViewById(R.id.tvStatus);
            // Only styled here; populateOrder sets the text to the status label followed by
            // statusDescription.
            ResourceManager.setStyle(tvStatus, CSSProperties.PAYMENT_ORDER_LABELS);

            //button for cancel order
            btnCancelOrder = (Button) componentView.findViewById(R.id.btnCancelOrder);
            // The cancel button has its own style and is always shown; the order's state is not
            // checked before the dialog is offered.
            ResourceManager.styleButton(btnCancelOrder, CSSProperties.DOMESTIC_ORDER_CANCEL_BTN);
            btnCancelOrder.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.BTN_CANCEL_ORDER));
            btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One handler serves both dialog buttons and branches on which one was
                    // pressed.
                    DialogInterface.OnClickListener alertHandler = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The loading call normally created the dialog already; this
                                    // creates it if it is still null, so the cancellation flow can
                                    // show a dialog either way.
                                    if (progressDialog == null) {
                                        progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
                                    }
                                    progressDialog.show();

                                    JSONObject ticket = new JSONObject();
                                    try {
                                        // The first call sends only the session ticket; a failure
                                        // to put it is logged and the call is still made.
                                        ticket.put(StringLookup.get(8118), Helper.legalEntity.getTicket());
                                    } catch (Exception e) {
                                        Helper.logError(StringLookup.get(8119), e);
                                    }
                                    //call service
                                    CorporateMobileService service = new CorporateMobileService();
                                    Promise p = service.getPromise();
                                    // First of two chained calls: its reply supplies the two
                                    // values placed at the start of the cancellation request body.
                                    service.execute(new String[]{StringLookup.get(8120), ticket.toString()});
                                    //handle promise
                                    p.done(new DoneCallback() {
                                        @Override
                                        public void onDone(Object o) {
                                            // The body is built by plain string joining of
                                            // looked-up fragments and values, so order values are
                                            // inserted as they are, without escaping.
                                            String bodyStart = StringLookup.get(9504);
                                            try {
                                                //build cancellation request body from the response and the loaded order
                                                JSONObject responseData = new JSONObject(o.toString()).getJSONObject(StringLookup.get(9505));
                                                String cancelRequestReqBody = bodyStart + responseData.getString(StringLookup.get(9506))
                                                        + StringLookup.get(9507) + responseData.getString(StringLookup.get(9508))
                                                        + StringLookup.get(9509);
                                                cancelRequestReqBody += StringLookup.get(9510);
                                                cancelRequestReqBody += StringLookup.get(9511);
                                                // Each order field is placed between a fixed opening
                                                // and closing fragment, in a fixed sequence; the
                                                // order must already be loaded, because
                                                // order.getNalog() is called directly.
                                                cancelRequestReqBody += StringLookup.get(9512) + order.getNalog().getSifraProizvodaCORE() + StringLookup.get(9513);
                                                cancelRequestReqBody += StringLookup.get(9514) + order.getNalog().getPlacanjeID() + StringLookup.get(9515);
                                                cancelRequestReqBody += StringLookup.get(9516) + order.getNalog().getMaticniBrojNalogodavca() + StringLookup.get(9517);
                                                cancelRequestReqBody += StringLookup.get(9518) + order.getNalog().getSifraValute() + StringLookup.get(9519);
                                                cancelRequestReqBody += StringLookup.get(9520) + order.getNalog().getRacunNalogodavca() + StringLookup.get(9521);
                                                cancelRequestReqBody += StringLookup.get(9522) + order.getNalog().getIznos() + StringLookup.get(9523);
                                                cancelRequestReqBody += StringLookup.get(9524) + order.getNalog().getBrojGrupnogNaloga() + StringLookup.get(9525);
                                                cancelRequestReqBody += StringLookup.get(9526) + order.getNalog().getBrojZbirnogNaloga() + StringLookup.get(9527);
                                                cancelRequestReqBody += StringLookup.get(9528);
                                                cancelRequestReqBody += StringLookup.get(9529);
                                                cancelRequestReqBody += StringLookup.get(9530);
                                                cancelRequestReqBody += StringLookup.get(9531);
                                                cancelRequestReqBody += StringLookup.get(9532);

                                                // The second request carries the ticket and the
                                                // finished body; if putting either fails, it is
                                                // logged and the call is still made.
                                                JSONObject args = new JSONObject();
                                                try {
                                                    args.put(StringLookup.get(9533), Helper.legalEntity.getTicket());
                                                    args.put(StringLookup.get(9534), cancelRequestReqBody);
                                                } catch (Exception e) {
                                                    Helper.logError(StringLookup.get(9535), e);
                                                }
                                                //call service
                                                CorporateMobileService service = new CorporateMobileService();
                                                Promise p = service.getPromise();
                                                // Second chained call: it submits the cancellation
                                                // body built above.
                                                service.execute(new String[]{StringLookup.get(9536), args.toString()});
                                                //handle promise
                                                p.done(new DoneCallback() {
                                                    @Override
                                                    public void onDone(Object o) {
                                                        // A reply that contains this key is treated as a
                                                        // business error, even when the call itself
                                                        // succeeded.
                                                        String errorKey = StringLookup.get(89119);
                                                        try {
                                                            JSONObject json = new JSONObject(o.toString());
                                                            // The dialog closes before either branch, so it is
                                                            // gone whether an error or a result is shown next.
                                                            if (progressDialog.isShowing()) {
                                                                progressDialog.dismiss();
                                                            }
                                                            if (json.has(errorKey)) {
                                                                Helper.showErrorDialog(getActivity(), json.getString(errorKey));
                                                            } else {
                                                                // A successful reply carries an XML string,
                                                                // converted the same way as the order details before
                                                                // the reference is read from it.
                                                                rs.seldedex.mBanking.util.json_java.JSONObject xml = XML.toJSONObject(json.getString(StringLookup.get(89120)));
                                                                JSONObject orderCancelResponse = new JSONObject(xml.toString());
                                                                // Keeps this looked-up default if the six-level path
                                                                // to the reference is missing; the miss is logged,
                                                                // and the success dialog still appears with the
                                                                // default.
                                                                String orderId = StringLookup.get(89121);
                                                                try {
                                                                    orderId = orderCancelResponse
                                                                            .getJSONObject(StringLookup.get(89122))
                                                                            .getJSONObject(StringLookup.get(89123))
                                                                            .getJSONObject(StringLookup.get(89124))
                                                                            .getJSONObject(StringLookup.get(89125))
                                                                            .getJSONObject(StringLookup.get(89126))
                                                                            .getString(StringLookup.get(89127));
                                                                } catch (Exception e) {
                                                                    Helper.logError(StringLookup.get(89128), e);
                                                                }
                                                                // The title is the reference label followed by
                                                                // orderId; passing null as the third argument gives
                                                                // the dialog no extra value.
                                                                OrderResultDialog dialog = new OrderResultDialog(
                                                                        ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.CANCELLATION_REQUEST_REFERENCE) + orderId,
                                                                        ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.ORDER_CANCELLATION_SUCCESS_MESSAGE),
                                                                        null
                                                                );
                                                                // getActivity() is used without a null check here,
                                                                // unlike the load-failure path; an exception from it
                                                                // is caught and logged by the outer catch.
                                                                dialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(89129));
                                                                // Posted on the default EventBus so that any
                                                                // subscriber to OrderReviewsRefreshEvent can reload
                                                                // its order list after a cancellation.
                                                                EventBus.getDefault().post(new OrderReviewsRefreshEvent(StringLookup.get(89130)));
                                                                // Leaves the details screen once the result dialog
                                                                // has been handed to the fragment manager.
                                                                getActivity().onBackPressed();
                                                            }
                                                        } catch (Exception e) {
                                                            Helper.logError(StringLookup.get(89131), e);
                                                        }
                                                    }
                                                }).fail(new FailCallback() {
                                                    @Override
                                                    public void onFail(Object o) {
                                                        // A failed second call closes the dialog and shows
                                                        // the message from the failure JSON; if that value
                                                        // is not JSON, the exception is only printed.
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        try {
                                                            JSONObject object = new JSONObject(o.toString());
                                                            Helper.showErrorDialog(getActivity(), object.getString(StringLookup.get(89095)));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                // Covers failures while building the body or
                                                // starting the second call; the dialog is closed and
                                                // the error logged, with nothing shown to the user.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Helper.logError(StringLookup.get(9537), e);
                                            }
                                        }
                                    }).fail(new FailCallback() {
                                        @Override
                                        public void onFail(Object o) {
                                            // A failed first call ends the flow: the dialog
                                            // closes, the message is shown, and no cancellation
                                            // body is built.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            try {
                                                JSONObject object = new JSONObject(o.toString());
                                                Helper.showErrorDialog(getActivity(), object.getString(StringLookup.get(9426)));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Declining only closes the confirmation; no service call is
                                    // made.
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    // The cancellation calls start only from the positive button of this
                    // confirmation dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.ORDER_CANCELLATION_QUESTION))
                            .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), alertHandler)
                            .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), alertHandler)
                            .show();
                }
            });
        } catch (Exception e) {
            // The error is logged and the view is still returned, with llContent holding the
            // layout in whatever state it reached.
            Helper.logError(StringLookup.get(58388), e);
        }
        //add componentView view to container
        llContent.addView(componentView);

        //return super view
        return superView;
    }

    /**
     * Copies the order's fields into the views assigned in onCreateView, so it must run only after
     * the view exists.
     */
    private void populateOrder(Order order) {
        etOrderingCustomer.setText(order.getNalog().getNazivNalogodavca());
        etPaymentPurpose.setText(order.getNalog().getSvrhaDoznake());
        etBeneficiaryCustomer.setText(order.getNalog().getNazivKorisnika());
        etBeneficiaryCustomersPlace.setText(order.getNalog().getMestoKorisnika());
        // A priority of exactly 100 selects one looked-up switch value; any other number selects
        // the other.
        if (order.getNalog().getPrioritet() == 100) {
            sbUrgent.setSelected(StringLookup.get(58384));
        } else {
            sbUrgent.setSelected(StringLookup.get(58385));
        }
        etPaymentCode.setText(order.getNalog().getSifraPlacanja());
        // Fills the description if the codebook is already loaded; otherwise the codebook callback
        // fills it later.
        setDescriptionOfPaymentCode(order.getNalog().getSifraPlacanja());


        // The currency code is turned into a string and looked up in the system-parameter
        // codebook; with no match the field stays empty instead of showing the raw code.
        Currency c = Helper.mapArrayWithCurrencyCodebook(Helper.systemParameters, order.getNalog().getSifraValute().toString());
        if (c != null) {
            etCurrency.setText(c.getCurrencyCode());
        }
        // The amount is formatted with decimals by a helper that is given the activity.
        etAmount.setText(Helper.formatPriceWithDecimal(order.getNalog().getIznos(), getActivity()));
        etOrderingCustomerAccount.setText(order.getNalog().getRacunNalogodavca());
        etDebitModel.setText(order.getNalog().getModelNalogodavca());
        etDebitModelReferenceNumber.setText(order.getNalog().getPozivNaBrojNalogodavca());
        etCreditModel.setText(order.getNalog().getModelKorisnika());
        etCreditModelReferenceNumber.setText(order.getNalog().getPozivNaBrojKorisnika());
        // The account string needs at least five characters: the first three go to part 1, the
        // last two to part 2, and everything between to part 3. For an 18-character account such
        // as 123456789012345678, part 1 is 123, part 3 is 4567890123456 and part 2 is 78.
        etBeneficiaryCustomerAccountPart1.setText(order.getNalog().getRacunKorisnika().substring(0, 3));
        etBeneficiaryCustomerAccountPart3.setText(order.getNalog().getRacunKorisnika().substring(3, order.getNalog().getRacunKorisnika().length() - 2));
        etBeneficiaryCustomerAccountPart2.setText(order.getNalog().getRacunKorisnika().substring(order.getNalog().getRacunKorisnika().length() - 2, order.getNalog().getRacunKorisnika().length()));
        // Both dates are shown exactly as the order supplies them, with no reformatting.
        btnValueDate.setText(order.getNalog().getDatumValute());
        btnValueDateTo.setText(order.getNalog().getDatumValuteDo());
        // statusDescription comes from the event data rather than from the order reply, so it
        // shows whatever status the list screen passed in.
        tvStatus.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_DETAILS_CORPORATE, ResourceConstants.ORDER_STATUS_DESCRIPTION) + statusDescription);
    }
}
