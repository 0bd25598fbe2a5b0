/*
 * Shows an external payment transfer form and drives the whole order through a chain of
 * asynchronous RetailMobileService calls. onCreate reads the success page ID from the widget
 * state. onCreateView builds and styles the form, wires per-field validation and loads the user's
 * accounts into the pager. A valid submit then runs this sequence: fetch an order ID, fetch the
 * commission, show a confirmation dialog, persist the order, show an SMS dialog, persist it in the
 * core system and show the result. The steps share orderID, validationType, the single
 * progressDialog and the SMS dialog reference, and the listener methods resume the chain when the
 * dialogs call back into this instance.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentTransferExternalComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.AccountsPagerComponent.AccountsFactory;
import rs.seldedex.mBanking.components.General.AccountsPagerComponent.AccountsPager;
import rs.seldedex.mBanking.components.General.AccountsPagerComponent.AccountsViewPagerAdapter;
import rs.seldedex.mBanking.dialogs.SmsConfirmationDialog;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.interfaces.ISmsEntered;
import rs.seldedex.mBanking.models.CreditorTemplate;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Implements the three listener interfaces so that the confirmation, SMS and result dialogs can
 * call back into the same instance that still holds orderID and validationType for the order in
 * progress.
 */
public class PaymentTransferExternalComponent extends BaseComponent implements IPaymentConfirmed, IPaymentCompleted, ISmsEntered {
    /**
     * Assigned by the static initializer below; TAG is used as the log tag when responses fail to
     * parse.
     */
    public static String TAG;
    /**
     * Assigned by the static initializer; used as the key inside validationType and inserted into
     * every order envelope.
     */
    public static String TYPE;
    /**
     * Taken from the widget state in onCreate; while null, onPaymentCompleted does not navigate
     * anywhere.
     */
    private String successPageID;
    /**
     * Cleared at the start of each submit and set from the order-ID response, then reused by the
     * envelope and both persist steps; persistOrderInOurSystem sends nothing while it is null.
     */
    private String orderID;
    private SpinnerCreditorTemplatesAdapter creditorTemplatesAdapter;
    /**
     * Created lazily by showProgressDialog and shared by every request, so one dialog covers the
     * whole chain.
     */
    private ProgressDialog progressDialog;
    /**
     * Only the accounts load goes through this manager; the other requests attach callbacks
     * directly to their promise.
     */
    private DeferredManager deferredManager;
    /**
     * Kept so that a successful core persistence can dismiss the SMS dialog; it stays open after a
     * rejected code.
     */
    private SmsConfirmationDialog scd;

    private AccountsPager accountsPager;

    private EditText etBeneficiaryCustomer, etBeneficiaryCustomerAccount, etCOD, etMFO, etAmount, etPaymentPurpose;

    private TextView tvOrderingCustomerAccount, tvBeneficiaryCustomer, tvBeneficiaryCustomerAccount, tvCOD, tvMFO, tvAmount, tvPaymentPurpose;

    private Spinner spinnerPaymentBeneficiaries;

    private Button btnConfirmPayment;

    private LinearLayout llContent = null;

    /**
     * Rebuilt for each submit in preposessIDbyOrderType and sent unchanged with the commission and
     * both persist requests of that order.
     */
    private JSONObject validationType;
    private View superView = null;
    private View rootView;
    /**
     * Reset on every call to validateFormFields, so it only ever counts the latest check.
     */
    private int countFieldErrors = 0;
    /**
     * Filled by setupInputListeners, so validateFormFields only works after onCreateView has run.
     */
    private ArrayList<EditText> validationFields = null;
    private List<CreditorTemplate> creditorTemplates = null;

    // fills the static string fields of this class
    static {
        // Runs once when the class loads, before any instance code reads TAG or TYPE.
        StringLookup.init(PaymentTransferExternalComponent.class, 1178);
    }

    @Override
    public void onCreate(Bundle inBundle) {
        // The key is fetched before super.onCreate and used only to read the success page ID from
        // the state.
        String successPageKey = StringLookup.get(2243);
        super.onCreate(inBundle);

        // Created here because onCreateView, which runs after onCreate, starts the accounts load
        // through this manager.
        deferredManager = new DefaultDeferredManager();

        JSONObject state;
        try {
            // The widget state is a JSON string; if it fails to parse, the error is logged and
            // successPageID stays null.
            state = new JSONObject(getWidgetInstance().getState());
            // The has check comes first because getString throws on a missing key rather than
            // returning null.
            if (state.has(successPageKey) && state.getString(successPageKey) != null) {
                successPageID = state.getString(successPageKey);
            }

        } catch (JSONException e) {
            Helper.logError(StringLookup.get(2244), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String layoutKey = StringLookup.get(2245);
        // The base class builds the outer container; this component's own layout goes into its
        // llContent child.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // attachToRoot is false so that the view is added only at the end of this method, after
        // sizing and layout params are applied.
        rootView = inflater.inflate(R.layout.fragment_component_payment_transfer_external, llContent, false);

        tvOrderingCustomerAccount = (TextView) rootView.findViewById(R.id.tvOrderingCustomerAccount);
        // Every label takes its text from the PAYMENT_TRANSFER_EXTERNAL resource section and the
        // same label style.
        tvOrderingCustomerAccount.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));
        ResourceManager.setStyle(tvOrderingCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);

        tvBeneficiaryCustomer = (TextView) rootView.findViewById(R.id.tvBeneficiaryCustomer);
        tvBeneficiaryCustomer.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.BENEFICIARY_CUSTOMER));
        ResourceManager.setStyle(tvBeneficiaryCustomer, CSSProperties.PAYMENT_ORDER_LABELS);

        tvBeneficiaryCustomerAccount = (TextView) rootView.findViewById(R.id.tvBeneficiaryCustomerAccount);
        tvBeneficiaryCustomerAccount.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT));
        ResourceManager.setStyle(tvBeneficiaryCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);

        tvCOD = (TextView) rootView.findViewById(R.id.tvCOD);
        tvCOD.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.COD));
        ResourceManager.setStyle(tvCOD, CSSProperties.PAYMENT_ORDER_LABELS);

        tvMFO = (TextView) rootView.findViewById(R.id.tvMFO);
        tvMFO.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.MFO));
        ResourceManager.setStyle(tvMFO, CSSProperties.PAYMENT_ORDER_LABELS);

        tvAmount = (TextView) rootView.findViewById(R.id.tvAmount);
        tvAmount.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.AMOUNT));
        ResourceManager.setStyle(tvAmount, CSSProperties.PAYMENT_ORDER_LABELS);

        tvPaymentPurpose = (TextView) rootView.findViewById(R.id.tvPaymentPurpose);
        tvPaymentPurpose.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.PAYMENT_PURPOSE));
        ResourceManager.setStyle(tvPaymentPurpose, CSSProperties.PAYMENT_ORDER_LABELS);

        etBeneficiaryCustomer = (EditText) rootView.findViewById(R.id.etBeneficiaryCustomer);
        ResourceManager.styleEditText(etBeneficiaryCustomer, CSSProperties.EDIT_TEXT_BORDER);

        etBeneficiaryCustomerAccount = (EditText) rootView.findViewById(R.id.etBeneficiaryCustomerAccount);
        ResourceManager.styleEditText(etBeneficiaryCustomerAccount, CSSProperties.EDIT_TEXT_BORDER);

        etCOD = (EditText) rootView.findViewById(R.id.etCOD);
        ResourceManager.styleEditText(etCOD, CSSProperties.EDIT_TEXT_BORDER);

        etMFO = (EditText) rootView.findViewById(R.id.etMFO);
        ResourceManager.styleEditText(etMFO, CSSProperties.EDIT_TEXT_BORDER);

        etAmount = (EditText) rootView.findViewById(R.id.etAmount);
        ResourceManager.styleEditText(etAmount, CSSProperties.EDIT_TEXT_BORDER);

        etPaymentPurpose = (EditText) rootView.findViewById(R.id.etPaymentPurpose);
        ResourceManager.styleEditText(etPaymentPurpose, CSSProperties.EDIT_TEXT_BORDER);

        // The pay button has the layout id btnTransfer, not a name that matches the field.
        btnConfirmPayment = (Button) rootView.findViewById(R.id.btnTransfer);
        btnConfirmPayment.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.BTN_PAY));
        ResourceManager.styleButton(btnConfirmPayment, CSSProperties.BUTTON_STYLE);

        // when all layout elements are setup for first time we need to setup their listeners
        setupInputListeners();

        // A click starts the submit chain only when every field passes validation; otherwise no
        // request is sent.
        btnConfirmPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateFormFields()) {
                    preposessIDbyOrderType();
                }
            }
        });

        // If the view is created again on the same instance, the old pager's listeners are removed
        // before the reference is replaced.
        if (accountsPager != null)
            accountsPager.removeListeners();
        accountsPager = (AccountsPager) rootView.findViewById(R.id.accountsPager);

        try {
            // Any failure while sizing the view or applying layout params is logged, and the form
            // is still added and loaded.
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            JSONObject state = new JSONObject(getWidgetInstance().getState());
            // Custom layout params are applied only when the widget state carries the layout key.
            if (state.has(layoutKey)) {
                Helper.generateLayoutParams(superView, state.getJSONObject(layoutKey));
            }

        } catch (Exception e) {
            Helper.logError(StringLookup.get(2246), e);
        }

        // The form is added before the accounts request; that request later shows or hides the
        // form depending on the result.
        llContent.addView(rootView);
        getAuthorizedAccountsAndOrderType();

        return superView;
    }

    /**
     * Appends each input to validationFields and attaches a watcher that revalidates that field on
     * every text change. The list order is the order in which validateFormFields checks the
     * fields.
     */
    private void setupInputListeners() {
        /* setup textwatchers */

        validationFields = new ArrayList<EditText>();
        validationFields.add(etBeneficiaryCustomer);
        etBeneficiaryCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The result is ignored here; only the submit-time check in validateFormFields
                // decides whether a request is sent.
                Helper.validateField(etBeneficiaryCustomer);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validationFields.add(etBeneficiaryCustomerAccount);
        etBeneficiaryCustomerAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.validateField(etBeneficiaryCustomerAccount);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validationFields.add(etCOD);
        etCOD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.validateField(etCOD);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validationFields.add(etMFO);
        etMFO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.validateField(etMFO);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validationFields.add(etAmount);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.validateField(etAmount);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validationFields.add(etPaymentPurpose);
        etPaymentPurpose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.validateField(etPaymentPurpose);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Validates every field even after a failure, so each field is checked, not just the first bad
     * one. For example, two invalid fields leave countFieldErrors at 2 and the method returns
     * false.
     */
    private Boolean validateFormFields() {
        countFieldErrors = 0;

        for (EditText item : validationFields) {
            if (!Helper.validateField(item)) {
                countFieldErrors++;
            }
        }

        return (countFieldErrors == 0);
    }

    /**
     * The dialog is built on first use only; later calls show the same instance again.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        this.progressDialog.show();
    }

    /**
     * Posts the grid name and the user's social identity number, then maps each returned row with
     * the grid definitions and builds the account pager grouped by IBAN. An empty result or a
     * failure hides the form, and the progress dialog is dismissed in both outcomes.
     */
    public void getAuthorizedAccountsAndOrderType() {

        JSONObject params = new JSONObject();
        JSONObject account = new JSONObject();

        try {
            this.showProgressDialog();
            params.put(StringLookup.get(2239), getGridName());
            params.put(StringLookup.get(2240), Helper.retailUser.getSocialIdentityNumber());

            RetailMobileService _service = new RetailMobileService();
            Promise promise = _service.getPromise();
            // The promise is taken before execute, and callbacks are attached right after it
            // through deferredManager.when.
            _service.execute(StringLookup.get(2241), params.toString());

            deferredManager.when(promise).done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        // Each row is itself a JSON array that Helper.mapArrayWithGridDefinitions
                        // turns into a key/value map using the grid definitions and system
                        // parameters.
                        JSONArray rows = response.getJSONArray(StringLookup.get(69980));

                        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < rows.length(); i++) {
                            items.add(Helper.mapArrayWithGridDefinitions(getGridName(), Helper.systemParameters, rows.getJSONArray(i)));
                        }

                        // With zero rows, for example, the generic error is shown and the form is
                        // set invisible, so no account can be chosen.
                        if (items.size() > 0) {
                            showPaymentOrder(true);
                            // The adapter and the pager both start at index 0, so the first
                            // account is selected until the user swipes.
                            AccountsViewPagerAdapter _adapter = new AccountsViewPagerAdapter(getActivity(), AccountsFactory.createAccounts(items, AccountsFactory.GROUP_BY_IBAN, false), 0);
                            accountsPager.init(_adapter, 0, null);
                        } else {
                            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                            showPaymentOrder(false);

                        }
                    } catch (JSONException e) {
                        Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        // The progress dialog is also dismissed by the always callback;
                        // dismissProgressDialog checks isShowing, so the second call does nothing.
                        dismissProgressDialog();
                        Helper.logError(StringLookup.get(69981), e);
                    }

                    // Runs after both the success branch and the parse-error branch, but not when
                    // the request fails.
                    finishedLoading();
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // The form is hidden first; if the failure result is not JSON with the message
                    // key, only a stack trace is printed and no dialog appears.
                    showPaymentOrder(false);
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.get(86933)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object result, Object result1) {
                    dismissProgressDialog();
                }
            });

        } catch (JSONException e) {
            Helper.logError(StringLookup.get(2242), e);
        }
    }

    /**
     * First step of a submit. It clears orderID, builds a fresh validationType and requests an
     * order ID. On success it stores the ID and passes it to the commission request, leaving the
     * progress dialog open so it also covers that request.
     */
    private void preposessIDbyOrderType() {

        JSONObject params = new JSONObject();

        try {
            this.showProgressDialog();
            // Clearing the ID means a failure in this step cannot leave an ID from an earlier
            // order for the persist steps.
            orderID = null;

            this.validationType = new JSONObject();
            this.validationType.put(TYPE, StringLookup.get(2224));

            params.put(StringLookup.get(2225), validationType);

            RetailMobileService _service = new RetailMobileService();
            Promise promise = _service.getPromise();
            _service.execute(StringLookup.get(2226), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    String idKey = StringLookup.get(70033);
                    try {
                        // A missing nested object or ID key throws here, which dismisses the
                        // dialog and shows the generic error.
                        JSONObject jsonObject = new JSONObject(result.toString()).getJSONObject(StringLookup.get(70034));
                        orderID = jsonObject.getString(idKey);
                        // The values are passed explicitly; the method's parameters shadow the
                        // fields of the same names.
                        getCommissionForOrderSending(validationType, jsonObject.getString(idKey));
                    } catch (JSONException e) {
                        dismissProgressDialog();
                        Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        Helper.logError(TAG, e);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    dismissProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.get(69982)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Sends validationType, the user's ticket and an envelope built from the current form. A
     * confirmation dialog opens only when the response holds the expected key; without it, the
     * progress dialog is closed and nothing else happens.
     */
    private void getCommissionForOrderSending(final JSONObject validationType, final String orderID) {
        try {

            JSONObject params = new JSONObject();
            showProgressDialog();

            params.put(StringLookup.get(2203), validationType);
            params.put(StringLookup.get(2204), Helper.retailUser.getTicket());
            // The envelope reads the form at this moment; persistOrderInOurSystem builds it again
            // later from whatever the fields and server time hold then.
            params.put(StringLookup.get(2205), generateOrderEnvelope(orderID));

            RetailMobileService _service = new RetailMobileService();
            Promise promise = _service.getPromise();
            _service.execute(StringLookup.get(2206), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    dismissProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString()).getJSONObject(StringLookup.get(69871));

                        // When the key is absent, no dialog and no error is shown.
                        if (jsonObject.has(StringLookup.get(69872))) {
                            showPaymentConfirmationDialog(jsonObject);
                        }
                    } catch (JSONException e) {
                        Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        Helper.logError(TAG, e);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    dismissProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.get(69827)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
        }
    }

    /**
     * Requires showProgressDialog to have run at least once, because the dialog is created there.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog.isShowing()) this.progressDialog.dismiss();
    }

    /**
     * Concatenates fixed fragments from StringLookup around the order values: order ID, TYPE,
     * identity number, currency, amount, server time, the debit and beneficiary accounts, name,
     * purpose, MFO and COD. The field text is inserted exactly as typed. The pager must hold a
     * current account, so the accounts load must have succeeded first.
     */
    private String generateOrderEnvelope(String orderID) {
        String envelope = StringLookup.get(2168) + orderID + StringLookup.get(2169) + TYPE + StringLookup.get(2170);
        envelope += StringLookup.get(2171);
        envelope += StringLookup.get(2172);

        envelope += StringLookup.get(2173) + Helper.retailUser.getSocialIdentityNumber() + StringLookup.get(2174);
        envelope += StringLookup.get(2175) + accountsPager.getCurrentAccount().getCurrencyCodeNumeric() + StringLookup.get(2176);
        envelope += StringLookup.get(2177) + accountsPager.getCurrentAccount().getCurrencyCode() + StringLookup.get(2178);
        envelope += StringLookup.get(2179) + etAmount.getText().toString() + StringLookup.get(2180);
        // Helper.getServerTime is called separately for each of the two time fragments.
        envelope += StringLookup.get(2181) + Helper.getServerTime() + StringLookup.get(2182);
        envelope += StringLookup.get(2183) + Helper.getServerTime() + StringLookup.get(2184);
        envelope += StringLookup.get(2185) + accountsPager.getCurrentAccount().getAccountNumber() + StringLookup.get(2186);
        envelope += StringLookup.get(2187) + etBeneficiaryCustomerAccount.getText().toString() + StringLookup.get(2188);
        envelope += StringLookup.get(2189) + etBeneficiaryCustomer.getText().toString() + StringLookup.get(2190);
        envelope += StringLookup.get(2191);
        envelope += StringLookup.get(2192) + etPaymentPurpose.getText().toString() + StringLookup.get(2193);
        envelope += StringLookup.get(2194);
        envelope += StringLookup.get(2195) + etMFO.getText().toString() + StringLookup.get(2196);
        envelope += StringLookup.get(2197) + etCOD.getText().toString() + StringLookup.get(2198);
        envelope += StringLookup.get(2199);
        envelope += StringLookup.get(2200);
        envelope += StringLookup.get(2201);
        envelope += StringLookup.get(2202);

        return envelope;
    }

    /**
     * Builds the data for the confirmation dialog from the selected account, the form and two
     * values copied out of the commission response. If either response key is missing, getString
     * throws and the generic error is shown instead of the dialog.
     */
    private void showPaymentConfirmationDialog(JSONObject jsonObject) {
        try {
            JSONObject payment = new JSONObject();

            payment.put(StringLookup.get(2227), this.accountsPager.getCurrentAccount().getAccountNumber());
            // The Editable objects are put into the JSON as they are, not as String copies.
            payment.put(StringLookup.get(2228), this.etBeneficiaryCustomerAccount.getText());
            payment.put(StringLookup.get(2229), this.etBeneficiaryCustomer.getText());
            payment.put(StringLookup.get(2230), Helper.retailUser.getSocialIdentityNumber());
            payment.put(StringLookup.get(2231), this.etMFO.getText());
            payment.put(StringLookup.get(2232), this.etAmount.getText());
            payment.put(StringLookup.get(2233), jsonObject.getString(StringLookup.get(2234)));
            payment.put(StringLookup.get(2235), jsonObject.getString(StringLookup.get(2236)));
            payment.put(StringLookup.get(2237), this.accountsPager.getCurrentAccount().getCurrencyCode());

            // This component is passed as the listener, so the dialog can reach onPaymentConfirmed
            // on the same instance.
            Helper.showPaymentConfirmationDialog(getActivity(), payment, this);

        } catch (JSONException e) {
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
            Helper.logError(TAG, e);
        }

    }

    private void showPaymentOrder(Boolean isVisible) {
        if (isVisible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the form's space in the layout while hiding it.
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.accountsPager != null) {

            // Detaches the pager's listeners so they do not outlive the component.
            this.accountsPager.removeListeners();
        }
    }

    @Override
    public void onPaymentConfirmed() {
        // Continues the chain after the user confirms: the order is now persisted and an SMS code
        // requested.
        persistOrderInOurSystem();
    }

    @Override
    public void onPaymentCompleted() {
        // Without a success page ID, completion leaves the user on this page.
        String _successPageId = this.successPageID;

        if (_successPageId != null) {
            Page page = Menu.getPage(_successPageId);
            GoToPageEvent event = new GoToPageEvent(StringLookup.get(2247), page);
            // Navigation is done by posting a GoToPageEvent on the default EventBus for whatever
            // handler is registered.
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onSmsEntered(String smsCode, String transactionDescription) {
        // The code and description come from the SMS dialog and go straight to the final persist
        // step.
        persistOrderInCoreSystem(smsCode, transactionDescription);
    }

    /**
     * Sends validationType, the ticket, a freshly built envelope and the current language. On
     * success it opens the SMS dialog when the response holds the expected key and shows the
     * generic error otherwise.
     */
    private void persistOrderInOurSystem() {
        JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.get(2219), this.validationType);
            params.put(StringLookup.get(2220), Helper.retailUser.getTicket());
            params.put(StringLookup.get(2221), generateOrderEnvelope(orderID));
            params.put(StringLookup.get(2222), Helper.getCurrentLanguage(getActivity()));

            RetailMobileService _service = new RetailMobileService();
            Promise promise = _service.getPromise();

            // Without an order ID or validation type from a completed first step, only the generic
            // error is shown and no request is sent.
            if (orderID == null || validationType == null) {
                Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));

            } else {
                showProgressDialog();
                _service.execute(StringLookup.get(2223), params.toString());
            }
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {

                    dismissProgressDialog();
                    try {

                        JSONObject jsonObject = new JSONObject(result.toString()).getJSONObject(StringLookup.get(69975));
                        if (jsonObject.has(StringLookup.get(69976))) {
                            showSmsConfirmationDialog(jsonObject);
                        } else {
                            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; the progress dialog was already
                        // dismissed above.
                        Helper.logError(StringLookup.get(69977), e);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    dismissProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.get(69874)));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {

        }
    }

    private void showSmsConfirmationDialog(JSONObject jsonObject) {
        // The dialog reference is kept in scd so that persistOrderInCoreSystem can close it on
        // success.
        scd = new SmsConfirmationDialog(jsonObject, this);
        scd.show(getFragmentManager(), StringLookup.get(2238));
    }

    /**
     * Final step. It wraps orderID and the SMS code and description in fixed fragments and sends
     * them with validationType and the ticket. A success flag closes the SMS dialog and shows the
     * result dialog; otherwise the server's errors are shown and the SMS dialog stays open.
     */
    private void persistOrderInCoreSystem(String smsCode, String transactionDescription) {
        // also used as the log tag on failure
        String serviceName = StringLookup.get(2207);
        String DESCRIPTION_PREFIX = StringLookup.get(2208);
        String ORDER_ID_PREFIX = StringLookup.get(2209);

        try {
            JSONObject params = new JSONObject();
            showProgressDialog();

            // For orderID "42", for example, the key is ORDER_ID_PREFIX, then "42", then the
            // closing fragment.
            String key = ORDER_ID_PREFIX + orderID + StringLookup.get(2210);
            String value = DESCRIPTION_PREFIX + transactionDescription + StringLookup.get(2211) + smsCode + StringLookup.get(2212);

            params.put(StringLookup.get(2213), this.validationType);
            params.put(StringLookup.get(2214), Helper.retailUser.getTicket());
            params.put(StringLookup.get(2215), key);
            params.put(StringLookup.get(2216), StringLookup.get(2217));

            params.put(StringLookup.get(2218), value);

            RetailMobileService _service = new RetailMobileService();
            Promise promise = _service.getPromise();
            _service.execute(serviceName, params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    String successKey = StringLookup.get(70456);
                    dismissProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString()).getJSONObject(StringLookup.get(70457));
                        JSONObject jsonData = new JSONObject(jsonObject.toString());

                        JSONArray transactionResultData = jsonData.getJSONArray(StringLookup.get(70458));
                        TransactionResult transactionResult = null;
                        // Only the first row is mapped; an empty array leaves transactionResult
                        // null, and null is what the result dialog receives.
                        if (transactionResultData.length() > 0) {
                            HashMap<String, String> handleResultData = Helper.mapArrayWithGridDefinitions(StringLookup.get(70459), Helper.systemParameters, transactionResultData.getJSONArray(0));
                            transactionResult = new TransactionResult(handleResultData);

                        }

                        // A missing success key counts as failure, just like an explicit false.
                        if (jsonObject.has(successKey) && jsonObject.getBoolean(successKey)) {
                            if (scd != null) {
                                scd.dismiss();
                            }
                            showTransactionResultDialog(transactionResult, jsonObject.getBoolean(successKey));

                        } else {
                            // The error object is flattened into a single message by
                            // createErrorList.
                            String errors = createErrorList(jsonObject.getJSONObject(StringLookup.get(70460)));
                            Helper.showErrorDialog(getActivity(), errors);
                        }
                    } catch (JSONException e) {
                        Helper.logError(StringLookup.get(70461), e);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    dismissProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.get(70455)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            Helper.logError(serviceName, e);

        }
    }

    /**
     * Starts from a base string and appends every String-valued entry in the order the key
     * iterator returns them, skipping other value types. For {a:"X", b:5}, for example, the result
     * is the base followed by "X".
     */
    private String createErrorList(JSONObject errors) {
        Iterator<String> it = errors.keys();
        String formattedErrors = StringLookup.get(2166);
        String defaultError = formattedErrors;
        while (it.hasNext()) {
            String key = it.next();
            try {
                if (errors.get(key) instanceof String) {
                    formattedErrors += errors.get(key);
                }
            } catch (JSONException e) {
                Helper.logError(StringLookup.get(2167), e);
            }
        }
        // If nothing was appended, or only empty strings, the text still equals the base and the
        // generic error is returned instead.
        formattedErrors = (formattedErrors.equals(defaultError)) ? ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR) : formattedErrors;

        return formattedErrors;
    }

    private void showTransactionResultDialog(TransactionResult result, Boolean isSuccess) {
        // This component is passed as the listener, so the result dialog can reach
        // onPaymentCompleted.
        Helper.showTransactionResultDialog(getActivity(), result, this, isSuccess);
    }
}
