/*
 * Runs a corporate domestic payment order screen. It builds the form, loads the user's authorized
 * debit accounts into a spinner, lets the user pick a payment code from a server list and two
 * value dates, and validates the input locally, including modulo 97 checks on the beneficiary
 * account and the reference numbers. Pressing pay fetches an order ID and reference from the
 * server, turns the form into a text envelope kept in orderEnvelope, and opens a confirmation
 * dialog. Confirming gets a one-time password, from a cached PIN or a PIN dialog, and
 * receiveDomesticOrder submits the envelope with it. A success dialog then leads to
 * onPaymentCompleted, which resets the form and posts a navigation event. One lazily created
 * progressDialog is shared by all server calls.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticFreeOrderCorporateComponent;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.CustomControls.SwitchButton;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.PaymentCodesAdapter;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.components.vasco.VascoPinConfirmationDialog;
import rs.seldedex.mBanking.dialogs.OrderResultDialog;
import rs.seldedex.mBanking.dialogs.PaymentOrderConfirmationDialogGeneral;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.interfaces.IVascoPinVerified;
import rs.seldedex.mBanking.models.AccountBalance;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Each dialog this screen opens receives this as its listener, and the three overridden callbacks
 * carry the flow forward: confirmation reaches onPaymentConfirmed, a verified PIN reaches
 * onVascoPinVerified, and the result dialog's listener is onPaymentCompleted.
 */
public class DomesticFreeOrderCorporateComponent extends BaseComponent implements IPaymentConfirmed, IVascoPinVerified, IPaymentCompleted {

    /**
     * Rows of the payment code picker. Each tap on the add icon replaces this with a new empty
     * list, and the service response fills it. Picker positions index straight into it, so the
     * list must not be reordered after the adapter is set.
     */
    ArrayList<HashMap<String, String>> paymentCodes;

    EditText etCreditModel;
    EditText etCreditModelReferenceNumber;
    EditText etDebitModel;
    EditText etDebitModelReferenceNumber;
    EditText etCurrency;
    /**
     * The beneficiary account is typed in three parts and is always joined as Part1, then Part3,
     * then Part2 in validation, confirmation and the envelope. Part3 is therefore the middle
     * section, which formatAccount pads toward 13 characters.
     */
    EditText etBeneficiaryCustomerAccountPart1;
    EditText etBeneficiaryCustomerAccountPart2;
    EditText etBeneficiaryCustomerAccountPart3;
    ListView lvCurrencies;
    Spinner spnAccounts;

    RegExEditText etOrderingCustomer;
    RegExEditText etAmount;
    RegExEditText etBeneficiaryCustomer;
    RegExEditText etBeneficiaryCustomersPlace;
    RegExEditText etPaymentPurpose;
    RegExEditText etPaymentCode;

    /**
     * Shows the description of the chosen payment code. The picker sets it, and resetOrder clears
     * it.
     */
    TextView tvPaymentCodeDescription;
    /**
     * Hidden until disableOrder shows it with the reason the form was locked.
     */
    TextView tvErrorMessage;

    ImageView ivAddPaymentCode;

    Button btnValueDate;
    Button btnValueDateTo;
    Button btnPay;

    SwitchButton sbUrgent;

    /**
     * Payment code picker. It is a field so that the item click handler and the fail callback of
     * the code request can both dismiss it.
     */
    Dialog valutaDialog;
    Dialog dialog;

    private LinearLayout llContent = null;
    private View superView = null;
    private View componentView = null;
    /**
     * When non-null, getAuthorizedAccounts preselects the spinner row whose displayed value equals
     * this account's number. Otherwise row 0 is selected.
     */
    private AccountBalance selectedAccount = null;
    /**
     * Error tally for one validateFormFields run. It is reset at the start of each run, and only
     * while it is still zero does an invalid regex field take focus.
     */
    private int countFieldErrors = 0;
    /**
     * Set in the success callback of preposessIdForOrder and sent by receiveDomesticOrder. It
     * holds whatever envelope the latest successful ID request produced.
     */
    private String orderEnvelope;
    /**
     * Created on first use by whichever of the three server calls runs first, then reused, so each
     * callback dismisses the same dialog instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Subset of textFields checked by the RegExEditText loop in validateFormFields. It stays null
     * until setupInputListeners runs at the end of onCreateView.
     */
    private ArrayList<EditText> validationFields = null;
    /**
     * Every free-text input, used to drop focus everywhere before one specific field requests it.
     */
    private ArrayList<EditText> textFields = null;
    /**
     * Both calendars start at the server date in onCreate. onCreateView then moves
     * calendarValueDateTo to the value date plus two days.
     */
    Calendar calendarValueDate = Calendar.getInstance();
    Calendar calendarValueDateTo = Calendar.getInstance();
    /**
     * Account maps from the last authorized-accounts response, in the same order as the spinner
     * labels. spnAccounts.getSelectedItemPosition() therefore indexes it directly when the
     * confirmation data and the envelope are built.
     */
    ArrayList<Map<String, Object>> spnAccountsData;
    private Currency currency;
    /**
     * Page shown after a completed order. It stays null when the widget state lacks the key or
     * fails to parse, and then onPaymentCompleted does nothing.
     */
    private String successPageID;

    /**
     * Picking a value date also overwrites the end date with the new value date plus two days,
     * discarding any end date picked earlier. For example, picking the 10th moves the end date to
     * the 12th.
     */
    DatePickerDialog.OnDateSetListener datePickerDatumValute = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarValueDate.set(Calendar.YEAR, year);
            calendarValueDate.set(Calendar.MONTH, monthOfYear);
            calendarValueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(btnValueDate, calendarValueDate);
            calendarValueDateTo.setTime(calendarValueDate.getTime());
            calendarValueDateTo.add(Calendar.DATE, 2);
            updateLabel(btnValueDateTo, calendarValueDateTo);
        }

    };

    /**
     * Changes only the end date. The bounds set in the end-date button's dialog keep the pick
     * between the value date and the allowed maximum.
     */
    DatePickerDialog.OnDateSetListener datePickerDatumValuteDo = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarValueDateTo.set(Calendar.YEAR, year);
            calendarValueDateTo.set(Calendar.MONTH, monthOfYear);
            calendarValueDateTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(btnValueDateTo, calendarValueDateTo);
        }

    };


    /**
     * setStateConfig runs before any view exists, so successPageID is settled before an order can
     * complete. Both calendars are seeded from Helper.getServerDate() rather than the device
     * clock.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateConfig();

        calendarValueDate.setTime(Helper.getServerDate());
        calendarValueDateTo.setTime(Helper.getServerDate());
    }

    /**
     * Parses the widget instance state as JSON and copies the success page ID only when the key is
     * present with a non-null string. A parse failure is logged and leaves successPageID null.
     */
    private void setStateConfig() {
        String SUCCESS_PAGE_ID = StringLookup.lookup(77022);
        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(SUCCESS_PAGE_ID) && state.getString(SUCCESS_PAGE_ID) != null) {
                this.successPageID = state.getString(SUCCESS_PAGE_ID);
            }

        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(77023), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base component's view provides the llContent container. This form is inflated with
        // attachToRoot false, added to the container explicitly near the end of the method, and
        // superView is what gets returned.
        llContent = (LinearLayout) (superView = super.onCreateView(inflater, container, savedInstanceState)).findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_domestic_free_order_corporate, llContent, false);

        tvErrorMessage = ((TextView) componentView.findViewById(R.id.tvErrorMessage));
        ResourceManager.setStyle(tvErrorMessage, CSSProperties.ERROR_MESSAGE_STYLE);

        sbUrgent = (SwitchButton) componentView.findViewById(R.id.sbUrgent);
        sbUrgent.setBtnPositiveText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT_ACTIVE_TEXT));
        sbUrgent.setBtnNegativeText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT_INACTIVE_TEXT));

        TextView tvOrderingCustomerAccount = (TextView) componentView.findViewById(R.id.tvOrderingCustomerAccount);
        ResourceManager.setStyle(tvOrderingCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
        tvOrderingCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));

        TextView tvUrgent = (TextView) componentView.findViewById(R.id.tvUrgent);
        ResourceManager.setStyle(tvUrgent, CSSProperties.PAYMENT_ORDER_LABELS);
        tvUrgent.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT));

        TextView tvOrderingCustomer = (TextView) componentView.findViewById(R.id.tvOrderingCustomer);
        ResourceManager.setStyle(tvOrderingCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
        tvOrderingCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER));

        TextView tvPaymentCode = (TextView) componentView.findViewById(R.id.tvPaymentCode);
        ResourceManager.setStyle(tvPaymentCode, CSSProperties.PAYMENT_ORDER_LABELS);
        tvPaymentCode.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_CODE));

        tvPaymentCodeDescription = (TextView) componentView.findViewById(R.id.tvPaymentCodeDescription);
        ResourceManager.setStyle(tvPaymentCodeDescription, CSSProperties.PAYMENT_ORDER_PAYMENT_CODE_DESCRIPTION);

        TextView tvCurrency = (TextView) componentView.findViewById(R.id.tvCurrency);
        ResourceManager.setStyle(tvCurrency, CSSProperties.PAYMENT_ORDER_LABELS);
        tvCurrency.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CURRENCY));

        TextView tvAmount = (TextView) componentView.findViewById(R.id.tvAmount);
        ResourceManager.setStyle(tvAmount, CSSProperties.PAYMENT_ORDER_LABELS);
        tvAmount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.AMOUNT));

        TextView tvPaymentPurpose = (TextView) componentView.findViewById(R.id.tvPaymentPurpose);
        ResourceManager.setStyle(tvPaymentPurpose, CSSProperties.PAYMENT_ORDER_LABELS);
        tvPaymentPurpose.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_PURPOSE));

        TextView tvBeneficiaryCustomer = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomer);
        ResourceManager.setStyle(tvBeneficiaryCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
        tvBeneficiaryCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER));

        TextView tvBeneficiaryCustomersPlace = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomersPlace);
        ResourceManager.setStyle(tvBeneficiaryCustomersPlace, CSSProperties.PAYMENT_ORDER_LABELS);
        tvBeneficiaryCustomersPlace.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMERS_PLACE));

        TextView tvDebitModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvDebitModelReferenceNumber);
        ResourceManager.setStyle(tvDebitModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
        tvDebitModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DEBIT_MODEL_REFERENCE_NUMBER));

        TextView tvCreditModelReferenceNumber = (TextView) componentView.findViewById(R.id.tvCreditModelReferenceNumber);
        ResourceManager.setStyle(tvCreditModelReferenceNumber, CSSProperties.PAYMENT_ORDER_LABELS);
        tvCreditModelReferenceNumber.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CREDIT_MODEL_REFERENCE_NUMBER));

        TextView tvBeneficiaryCustomerAccount = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomerAccount);
        ResourceManager.setStyle(tvBeneficiaryCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);
        tvBeneficiaryCustomerAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT));

        TextView tvValueDate = (TextView) componentView.findViewById(R.id.tvValueDate);
        ResourceManager.setStyle(tvValueDate, CSSProperties.PAYMENT_ORDER_LABELS);
        tvValueDate.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE));

        TextView tvValueDateTo = (TextView) componentView.findViewById(R.id.tvValueDateTo);
        ResourceManager.setStyle(tvValueDateTo, CSSProperties.PAYMENT_ORDER_LABELS);
        tvValueDateTo.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE_TO));

        etPaymentCode = (RegExEditText) componentView.findViewById(R.id.etPaymentCode);
        ResourceManager.styleEditText(etPaymentCode, CSSProperties.EDIT_TEXT_PAYMENT_CODE);

        spnAccounts = (Spinner) componentView.findViewById(R.id.spnAccounts);
        ResourceManager.styleSpinner(spnAccounts, CSSProperties.ORDER_DROPDOWN);

        etCurrency = (EditText) componentView.findViewById(R.id.etCurrency);
        ResourceManager.styleEditText(etCurrency, CSSProperties.EDIT_TEXT_BORDER);

        ivAddPaymentCode = (ImageView) componentView.findViewById(R.id.ivAddPaymentCode);
        ivAddPaymentCode.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(77091)));
        // Each tap builds a fresh picker dialog and a fresh paymentCodes list, then requests the
        // codes asynchronously. The dialog is shown right away and the list fills when the
        // response arrives.
        ivAddPaymentCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                valutaDialog = new Dialog(getActivity());
                valutaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                valutaDialog.setContentView(R.layout.dialog_domestic_order_valuta_picker);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                // Window attributes are copied here with width and height forced to MATCH_PARENT,
                // but they are applied only after show(). A failure in either step is just logged,
                // and the dialog keeps its default size.
                try {
                    params.copyFrom(valutaDialog.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                } catch (Exception e) {
                    Helper.logInfo(StringLookup.lookup(44475), StringLookup.lookup(44476));
                }

                RelativeLayout rlHeader = (RelativeLayout)valutaDialog.findViewById(R.id.rlHeader);
                ResourceManager.setStyle(rlHeader, CSSProperties.DIALOG_PAYMENT_CODES);

                TextView tvTitle = (TextView) valutaDialog.findViewById(R.id.tvTitle);
                ResourceManager.setStyle(tvTitle, CSSProperties.DIALOG_PAYMENT_CODES_TITLE);
                tvTitle.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DIALOG_PAYMENT_CODES_TITLE));

                lvCurrencies = (ListView) valutaDialog.findViewById(R.id.lvCurrencies);
                ResourceManager.setStyle(lvCurrencies, CSSProperties.DIALOG_PAYMENT_CODES_LIST);

                paymentCodes = new ArrayList<>();

                lvCurrencies.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // Copies the chosen code into the form. The purpose is filled from the code's
                    // description only when the user has not typed one, while the description
                    // label is always updated.
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        etPaymentCode.setText(paymentCodes.get(position).get(StringLookup.lookup(36935)));

                        if (etPaymentPurpose.getText().toString().isEmpty()) {
                            etPaymentPurpose.setText(paymentCodes.get(position).get(StringLookup.lookup(36936)));
                        }

                        tvPaymentCodeDescription.setText(paymentCodes.get(position).get(StringLookup.lookup(36936)));
                        valutaDialog.dismiss();
                    }
                });

                JSONObject paymentCodeParameters = new JSONObject();

                try {
                    // A null residency flag from getIsResident() is sent as false. If building the
                    // parameters fails, the error is logged and the request still goes out with
                    // whatever was added.
                    paymentCodeParameters.put(StringLookup.lookup(44477),
                            Helper.legalEntity.getLegalEntityInfo().getIsResident() == null
                                    ? false
                                    : Helper.legalEntity.getLegalEntityInfo().getIsResident());
                    paymentCodeParameters.put(StringLookup.lookup(44478), StringLookup.lookup(44479));
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(44480), e);
                }

                CorporateMobileService service = new CorporateMobileService();
                Promise promise = service.getPromise();
                service.execute(StringLookup.lookup(44481), paymentCodeParameters.toString());

                promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        try {
                            JSONObject status = new JSONObject(result.toString());

                            JSONArray paymentCodesArray = status.getJSONArray(StringLookup.lookup(36851));

                            // Each row arrives as a JSON array and is mapped to named columns
                            // using the grid definitions held in Helper.systemParameters.
                            for(int objectIndex = 0; objectIndex < paymentCodesArray.length(); objectIndex++) {
                               paymentCodes.add(
                                       Helper.mapArrayWithGridDefinitions(StringLookup.lookup(36852),
                                               Helper.systemParameters,
                                               paymentCodesArray.getJSONArray(objectIndex)));
                            }

                            PaymentCodesAdapter paymentCodesAdapter = new PaymentCodesAdapter(paymentCodes, getActivity(), ResourceConstants.DOMESTIC_ORDER_CORPORATE);
                            lvCurrencies.setAdapter(paymentCodesAdapter);
                        } catch (Exception e) {
                            Helper.logError(StringLookup.lookup(36853), e);
                        }
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        // On failure the server's message is shown and the picker closes. If the
                        // failure body is not JSON, the exception is only printed and the empty
                        // picker stays open.
                        try {
                            JSONObject status = new JSONObject(result.toString());
                            Helper.showErrorDialog(getActivity(), status.getString(StringLookup.lookup(36848)));
                            if(valutaDialog != null)
                                valutaDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                valutaDialog.show();
                try {
                    valutaDialog.getWindow().setAttributes(params);
                } catch (Exception e) {
                    Helper.logInfo(StringLookup.lookup(44482), StringLookup.lookup(44483));
                }
            }
        });

        // The amount is a RegExEditText, so it takes part in the regex loop of validateFormFields.
        // The pay handler also compares its text with a lookup constant.
        etAmount = (RegExEditText) componentView.findViewById(R.id.etAmount);
        ResourceManager.styleEditText(etAmount, CSSProperties.EDIT_TEXT_BORDER);

        etOrderingCustomer = (RegExEditText) componentView.findViewById(R.id.etOrderingCustomer);
        ResourceManager.styleEditText(etOrderingCustomer, CSSProperties.EDIT_TEXT_BORDER);
        // Prefilled with the legal entity's name. resetOrder leaves it as it is.
        etOrderingCustomer.setText(Helper.legalEntity.getLegalEntityInfo().getName());

        // Helper.setAmountFieldValidation runs both when the amount gains focus and when it loses
        // it. The pay handler clears this field's focus before submitting, which fires the
        // listener again with hasFocus false if the field had focus.
        etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Helper.setAmountFieldValidation(getActivity(), etAmount, hasFocus);
            }
        });

        etPaymentPurpose = (RegExEditText) componentView.findViewById(R.id.etPaymentPurpose);
        ResourceManager.styleEditText(etPaymentPurpose, CSSProperties.EDIT_TEXT_BORDER);

        etBeneficiaryCustomer = (RegExEditText) componentView.findViewById(R.id.etBeneficiaryCustomer);
        ResourceManager.styleEditText(etBeneficiaryCustomer, CSSProperties.EDIT_TEXT_BORDER);

        etBeneficiaryCustomersPlace = (RegExEditText) componentView.findViewById(R.id.etBeneficiaryCustomersPlace);
        ResourceManager.styleEditText(etBeneficiaryCustomersPlace, CSSProperties.EDIT_TEXT_BORDER);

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
        etBeneficiaryCustomerAccountPart1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // When the first part reaches 3 characters, focus jumps to Part3. textFields and Part3
            // are assigned later in onCreateView, which works because the watcher fires only on
            // edits after the view is built.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(s.length() == 3) {
                    Helper.clearFocusOnTextFields(textFields);
                    etBeneficiaryCustomerAccountPart3.requestFocus();
                }
            }
        });

        etBeneficiaryCustomerAccountPart3 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart3);
        ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart3, CSSProperties.EDIT_TEXT_BORDER);
        etBeneficiaryCustomerAccountPart3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // At exactly 13 characters focus moves on to Part2, unless Helper.isFocusTaken
                // returns true for the text fields and Part3.
                if(s.length() == 13 ) {
                    if (!Helper.isFocusTaken(textFields, etBeneficiaryCustomerAccountPart3)) {
                        etBeneficiaryCustomerAccountPart2.requestFocus();
                    }
                }
            }
        });
        etBeneficiaryCustomerAccountPart3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus pads Part3 through formatAccount, so the padded value is what
                // validation and the envelope read. The padded text reaches 13 characters when it
                // started shorter, so its setText fires the watcher above, which may move focus to
                // Part2.
                if(!hasFocus) {
                    formatAccount();
                }
            }
        });

        etBeneficiaryCustomerAccountPart2 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart2);
        ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart2, CSSProperties.EDIT_TEXT_BORDER);

        btnValueDate = (Button) componentView.findViewById(R.id.btnValueDate);
        ResourceManager.styleButton(btnValueDate, CSSProperties.BUTTON_STYLE);

        btnValueDateTo = (Button) componentView.findViewById(R.id.btnValueDateTo);
        ResourceManager.styleButton(btnValueDateTo, CSSProperties.BUTTON_STYLE);

        btnPay  = (Button) componentView.findViewById(R.id.btnPay);
        btnPay.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BTN_PAY));
        ResourceManager.styleButton(btnPay, CSSProperties.PAYMENT_ORDER_BUTTON_PAY);

        btnValueDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picker opens on the currently stored value date, not on today.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerDatumValute, calendarValueDate
                        .get(Calendar.YEAR), calendarValueDate.get(Calendar.MONTH),
                        calendarValueDate.get(Calendar.DAY_OF_MONTH));

                if(dialog.getDatePicker() != null) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    try {
                        // The minimum is the server date minus 10000 ms (ten seconds). The maximum
                        // is the server date plus Helper.getValueDateMaxDaysDifference() days,
                        // also minus ten seconds: a 5-day difference from the 1st at noon gives a
                        // bound of the 6th at 11:59:50. If this throws, the trace is printed and
                        // the picker opens unbounded.
                        dialog.getDatePicker().setMinDate(Helper.getServerDate().getTime() - 10000);
                        Calendar maxDate = Calendar.getInstance();
                        maxDate.setTime(Helper.getServerDate());
                        maxDate.add(Calendar.DATE, Helper.getValueDateMaxDaysDifference());
                        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis() - 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.show();
            }
        });
        btnValueDateTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerDatumValuteDo, calendarValueDateTo
                        .get(Calendar.YEAR), calendarValueDateTo.get(Calendar.MONTH),
                        calendarValueDateTo.get(Calendar.DAY_OF_MONTH));

                if(dialog.getDatePicker() != null) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    try {
                        // The end date cannot precede the value date, less ten seconds. Its
                        // maximum is the value date plus Helper.getMaxDaysDifference() days,
                        // because setTimeInMillis replaces the server date set one line earlier.
                        // With a value date on the 3rd and a difference of 4, the bound is the
                        // 7th, ten seconds earlier.
                        dialog.getDatePicker().setMinDate(calendarValueDate.getTimeInMillis() - 10000);
                        Calendar maxDate = Calendar.getInstance();
                        maxDate.setTime(Helper.getServerDate());
                        maxDate.setTimeInMillis(calendarValueDate.getTimeInMillis());
                        maxDate.add(Calendar.DATE, Helper.getMaxDaysDifference());
                        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis() - 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dialog.show();
            }
        });

        // Initial labels: the value date comes from the server date set in onCreate, and the end
        // date is forced to two days later, matching what the value-date listener does.
        updateLabel(btnValueDate, calendarValueDate);
        calendarValueDateTo.setTime(calendarValueDate.getTime());
        calendarValueDateTo.add(Calendar.DATE, 2);
        updateLabel(btnValueDateTo, calendarValueDateTo);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs every validation rule to pass and the amount text to differ
                // from its lookup constant. Focus is cleared from the validation fields
                // afterwards, whether or not submission started.
                if(validateFormFields() && !etAmount.getText().toString().equals(StringLookup.lookup(37294))) {
                    etAmount.clearFocus();
                    preposessIdForOrder();
                }

                clearFocusOnValidationFields();
            }
        });

        // The form is attached before setupInputListeners fills the field lists and before the
        // accounts request starts. The accounts response later either fills the spinner or locks
        // the whole form.
        llContent.addView(componentView);

        setupInputListeners();
        getAuthorizedAccounts();

        return superView;
    }

    /**
     * Left-pads Part3 toward 13 characters: a lookup prefix, then one lookup padding unit per
     * missing character, then the typed text. For 5 typed characters the loop runs 13 - 5 = 8
     * times. A text of 13 or more characters gets only the prefix, and an empty one is written
     * back unchanged.
     */
    private void formatAccount() {
        String accountPart3 = etBeneficiaryCustomerAccountPart3.getText().toString();

        if(accountPart3.length() >= 1) {
            String zeroes = StringLookup.lookup(77007);
            for(int i = 0; i < 13 - accountPart3.length(); i++) {
                zeroes += StringLookup.lookup(77008);
            }

            accountPart3 = zeroes + accountPart3;
        }

        etBeneficiaryCustomerAccountPart3.setText(accountPart3);
    }

    private void clearFocusOnValidationFields() {
        // The null check covers calls made before setupInputListeners has created the list.
        if(validationFields != null) {
            for(EditText editText : validationFields) {
                editText.clearFocus();
            }
        }
    }

    /**
     * First step of submission. It reserves an order ID and reference number on the server, builds
     * the envelope and the confirmation rows from the current form, and opens the confirmation
     * dialog.
     */
    private void preposessIdForOrder() {
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        // The response holds one object whose two fields become the order ID and the reference
        // number at the start of the envelope.
        service.execute(StringLookup.lookup(77012));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String ID = StringLookup.lookup(99973);
                String FORMAT = StringLookup.lookup(99974);
                try {
                    // The progress dialog closes before parsing, so a parse failure further down
                    // leaves no dialog on screen and is only logged.
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    JSONObject returnString = new JSONObject(result.toString());
                    String orderID = returnString.getJSONObject(ID).getString(StringLookup.lookup(99975));
                    String orderRefNumber = returnString.getJSONObject(ID).getString(StringLookup.lookup(99976));
                    // The envelope is built now, before confirmation, so the submitted order
                    // reflects the form exactly as it stood when the ID arrived.
                    orderEnvelope = generateOrderEnvelope(orderID, orderRefNumber);


                    // A LinkedHashMap keeps insertion order, so the confirmation dialog lists its
                    // rows in the order they are put below, each keyed by its localized label.
                    LinkedHashMap<String, String> orderData = new LinkedHashMap<>();

                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT), spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(99977)).toString());
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER), etBeneficiaryCustomer.getText().toString());
                    // The displayed account uses the same Part1 + Part3 + Part2 order as
                    // validation and the envelope, so the user confirms exactly the number that is
                    // sent.
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT), etBeneficiaryCustomerAccountPart1.getText().toString()
                            + etBeneficiaryCustomerAccountPart3.getText().toString()
                            + etBeneficiaryCustomerAccountPart2.getText().toString());
                    // FORMAT joins a model with its reference number into one display value. The
                    // same pattern joins the amount with the currency further down.
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DEBIT_MODEL_REFERENCE_NUMBER),String.format(FORMAT, etDebitModel.getText().toString(), etDebitModelReferenceNumber.getText().toString()));
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CREDIT_MODEL_REFERENCE_NUMBER),String.format(FORMAT, etCreditModel.getText().toString(), etCreditModelReferenceNumber.getText().toString()));
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_CODE),etPaymentCode.getText().toString());
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_PURPOSE),etPaymentPurpose.getText().toString());
                    // One lookup substring in the amount is swapped for another before
                    // Double.parseDouble, and the number is then reformatted for display. A
                    // NumberFormatException lands in the catch, so no confirmation appears.
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.AMOUNT),String.format(FORMAT, Helper.formatPriceWithDecimal(Double.parseDouble(etAmount.getText().toString().replace(StringLookup.lookup(99978), StringLookup.lookup(99979))), getActivity()), etCurrency.getText().toString()));
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE), btnValueDate.getText().toString());
                    orderData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE_TO), btnValueDateTo.getText().toString());

                    showPaymentConfirmationDialog(orderData, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_CONFIRMATION_TITLE));

                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(99980), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // The shared dialog closes first, so a non-JSON failure body still leaves the
                // screen usable.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONObject status = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), status.getString(StringLookup.lookup(37205)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the six regex fields go through the generic loop in validateFormFields. The model,
     * reference and account-part fields have dedicated rules there. textFields is the wider set
     * whose focus is cleared before focus moves to one chosen field.
     */
    private void setupInputListeners() {
        validationFields = new ArrayList<>();
        textFields = new ArrayList<>();

        textFields.add(etOrderingCustomer);
        textFields.add(etAmount);
        textFields.add(etPaymentCode);
        textFields.add(etPaymentPurpose);
        textFields.add(etBeneficiaryCustomer);
        textFields.add(etBeneficiaryCustomersPlace);
        textFields.add(etBeneficiaryCustomerAccountPart1);
        textFields.add(etBeneficiaryCustomerAccountPart2);
        textFields.add(etBeneficiaryCustomerAccountPart3);
        textFields.add(etCreditModel);
        textFields.add(etCreditModelReferenceNumber);
        textFields.add(etDebitModel);
        textFields.add(etDebitModelReferenceNumber);

        validationFields.add(etOrderingCustomer);
        validationFields.add(etAmount);
        validationFields.add(etPaymentCode);
        validationFields.add(etPaymentPurpose);
        validationFields.add(etBeneficiaryCustomer);
        validationFields.add(etBeneficiaryCustomersPlace);
    }

    /**
     * Counts every failing rule instead of stopping at the first one, so all error markers appear
     * in one pass. valid stays false until the end and is passed to each
     * Helper.showValidationResult call, which marks that field as failing. The method returns true
     * only when no rule added to countFieldErrors.
     */
    private Boolean validateFormFields() {
        Boolean valid = false;
        countFieldErrors = 0;

        for (EditText field : validationFields) {
            boolean isValid = true;

            // A plain EditText in the list counts as valid. All six fields currently added are
            // RegExEditText.
            if(field instanceof RegExEditText) {
               isValid = ((RegExEditText) field).isValid();
            }

            if (!isValid) {
                // Only the first invalid field takes focus, after focus is cleared from every text
                // field.
                if (countFieldErrors == 0) {
                    Helper.clearFocusOnTextFields(textFields);
                    field.requestFocus();
                }

                countFieldErrors++;
            }
        }

        // Rules for each model/reference pair, where only the first matching branch applies. If
        // both values match their lookup constants, a required-field error is shown. If the model
        // matches its constant and the reference fails validateReferenceNumber, a reference error
        // is shown. If the model is non-empty and the reference is empty, a required-field error
        // is shown. Otherwise the reference error is cleared.
        boolean creditModelIsEmpty = etCreditModel.getText().toString().equals(StringLookup.lookup(77028));
        boolean creditModelReferenceIsEmpty = etCreditModelReferenceNumber.getText().toString().equals(StringLookup.lookup(77029));

        // Validate credit model
        if(creditModelIsEmpty
                && creditModelReferenceIsEmpty){
            Helper.showValidationResult(etCreditModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        }
        else if(etCreditModel.getText().toString().equals(StringLookup.lookup(77028))
                && !validateReferenceNumber(etCreditModelReferenceNumber.getText().toString())){
            Helper.showValidationResult(etCreditModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CREDIT_REFERENCE_NUMBER_ERROR));
            countFieldErrors++;
        }else if(etCreditModel.getText().toString().length() > 0
                && etCreditModelReferenceNumber.getText().toString().isEmpty()){
            Helper.showValidationResult(etCreditModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        }else{
            etCreditModelReferenceNumber.setError(null);
        }

        // The debit pair follows the same four-branch rules as the credit pair, with its own error
        // text.
        boolean debitModelIsEmpty = etDebitModel.getText().toString().equals(StringLookup.lookup(77028));
        boolean debitModelReferenceIsEmpty = etDebitModelReferenceNumber.getText().toString().equals(StringLookup.lookup(77029));

        // Validate debit model
        if(debitModelIsEmpty
                && debitModelReferenceIsEmpty){
            Helper.showValidationResult(etDebitModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        }
        else if(etDebitModel.getText().toString().equals(StringLookup.lookup(77028))
                && !validateReferenceNumber(etDebitModelReferenceNumber.getText().toString())){
            Helper.showValidationResult(etDebitModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DEBIT_REFERENCE_NUMBER_ERROR));
            countFieldErrors++;
        }else if(etDebitModel.getText().toString().length() > 0
                && etDebitModelReferenceNumber.getText().toString().isEmpty()){
            Helper.showValidationResult(etDebitModelReferenceNumber, valid,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        }else{
            etDebitModelReferenceNumber.setError(null);
        }

        // The account is joined in the same Part1 + Part3 + Part2 order used for submission. On
        // failure all three parts are marked but the tally rises by one.
        if(!validateAccount(etBeneficiaryCustomerAccountPart1.getText().toString()
                + etBeneficiaryCustomerAccountPart3.getText().toString()
                + etBeneficiaryCustomerAccountPart2.getText().toString())){
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart3, valid,
                    ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart2, valid,
                    ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart1, valid,
                    ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            countFieldErrors++;
        }else{
            etBeneficiaryCustomerAccountPart3.setError(null);
            etBeneficiaryCustomerAccountPart1.setError(null);
            etBeneficiaryCustomerAccountPart2.setError(null);
        }

        // valid becomes true only here, when no rule added an error.
        if(countFieldErrors == 0){
            valid = true;
        }

        return valid;
    }

    /**
     * Fills the debit-account spinner from the server. An empty list or a failed request locks the
     * form through disableOrder.
     */
    private void getAuthorizedAccounts() {
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();

        JSONObject listAccountParameters = new JSONObject();
        try {
            listAccountParameters.put(StringLookup.lookup(77009), StringLookup.lookup(77010));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        // The request carries one fixed key/value pair. A failure while building it is printed and
        // the request is sent anyway.
        service.execute(StringLookup.lookup(77011), listAccountParameters.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // The key named AVAILABLE_BALANCE supplies both the spinner label and the value
                // compared with selectedAccount's account number.
                String AVAILABLE_BALANCE = StringLookup.lookup(100010);
                spnAccountsData = new ArrayList<>();

                try {
                    JSONObject status = new JSONObject(result.toString());
                    JSONArray accounts = status.getJSONArray(StringLookup.lookup(100011));

                    for (int i = 0; i < accounts.length(); i++) {
                        // Each account object becomes a map through Helper.toMap, which keeps
                        // spnAccountsData aligned with the label list built from it below.
                        spnAccountsData.add(Helper.toMap(accounts.getJSONObject(i)));
                    }

                    List<String> accountsList = new ArrayList<String>();
                    Integer selectedAccountIndex = 0;

                    for (int i = 0; i < spnAccountsData.size(); i++) {
                        accountsList.add(spnAccountsData.get(i).get(AVAILABLE_BALANCE).toString());

                        if (selectedAccount != null && spnAccountsData.get(i).get(AVAILABLE_BALANCE).toString().equals(selectedAccount.getAccountNumber())) {
                            selectedAccountIndex = i;
                        }
                    }

                    StyleableSpinnerAdapter spinnerAdapter = new StyleableSpinnerAdapter(
                            getActivity(), R.layout.dropdown_list_item, accountsList,
                            CSSProperties.ORDER_DROPDOWN_VALUES,
                            CSSProperties.ORDER_SELECTED_VALUE);
                    spnAccounts.setAdapter(spinnerAdapter);

                    spnAccounts.setSelection(selectedAccountIndex);

                    // An empty list still gets an empty adapter, and then disableOrder shows the
                    // no-authorized-accounts message and greys out the form.
                    if(accounts.length() == 0) {
                        disableOrder(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.NO_AUTHORIZED_ACCOUNTS));
                    }

                    // finishedLoading is reached only when parsing succeeds. The fail path and any
                    // parse exception skip it.
                    finishedLoading();
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(100012), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject status = new JSONObject(result.toString());
                    // The server's failure message becomes the visible reason the form is locked.
                    // A non-JSON body is only printed, and the form stays usable.
                    disableOrder(status.getString(StringLookup.lookup(100015)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Runs after either outcome, so the progress dialog opened at the start of this
                // method always closes.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows the message and dims every control to alpha 0.7, disabling it as well. The spinner is
     * only dimmed, and the switch is disabled through its own setDisabled. Each view is
     * null-checked, so the method can run whenever the callback arrives.
     */
    private void disableOrder(String errorMessage) {
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(errorMessage);

        if(spnAccounts != null) {
            spnAccounts.setAlpha(0.7f);
        }

        if(etOrderingCustomer != null) {
            etOrderingCustomer.setEnabled(false);
            etOrderingCustomer.setAlpha(0.7f);
        }

        if(etCurrency != null) {
            etCurrency.setEnabled(false);
            etCurrency.setAlpha(0.7f);
        }

        if(etAmount != null) {
            etAmount.setEnabled(false);
            etAmount.setAlpha(0.7f);
        }

        if(etPaymentCode != null) {
            etPaymentCode.setEnabled(false);
            etPaymentCode.setAlpha(0.7f);
        }

        if(ivAddPaymentCode != null) {
            ivAddPaymentCode.setEnabled(false);
            ivAddPaymentCode.setAlpha(0.7f);
        }

        if(etPaymentPurpose != null) {
            etPaymentPurpose.setEnabled(false);
            etPaymentPurpose.setAlpha(0.7f);
        }

        if(etBeneficiaryCustomer != null) {
            etBeneficiaryCustomer.setEnabled(false);
            etBeneficiaryCustomer.setAlpha(0.7f);
        }

        if(etBeneficiaryCustomersPlace != null) {
            etBeneficiaryCustomersPlace.setEnabled(false);
            etBeneficiaryCustomersPlace.setAlpha(0.7f);
        }

        if(etDebitModel != null) {
            etDebitModel.setEnabled(false);
            etDebitModel.setAlpha(0.7f);
        }

        if(etDebitModelReferenceNumber != null) {
            etDebitModelReferenceNumber.setEnabled(false);
            etDebitModelReferenceNumber.setAlpha(0.7f);
        }

        if(etBeneficiaryCustomerAccountPart1 != null) {
            etBeneficiaryCustomerAccountPart1.setEnabled(false);
            etBeneficiaryCustomerAccountPart1.setAlpha(0.7f);
        }

        if(etBeneficiaryCustomerAccountPart2 != null) {
            etBeneficiaryCustomerAccountPart2.setEnabled(false);
            etBeneficiaryCustomerAccountPart2.setAlpha(0.7f);
        }

        if(etBeneficiaryCustomerAccountPart3 != null) {
            etBeneficiaryCustomerAccountPart3.setEnabled(false);
            etBeneficiaryCustomerAccountPart3.setAlpha(0.7f);
        }

        if(etCreditModel != null) {
            etCreditModel.setEnabled(false);
            etCreditModel.setAlpha(0.7f);
        }

        if(etCreditModelReferenceNumber != null) {
            etCreditModelReferenceNumber.setEnabled(false);
            etCreditModelReferenceNumber.setAlpha(0.7f);
        }

        if(sbUrgent != null) {
            sbUrgent.setDisabled(true);
            sbUrgent.setAlpha(0.7f);
        }

        if(btnValueDate != null) {
            btnValueDate.setEnabled(false);
            btnValueDate.setAlpha(0.7f);
        }

        if(btnValueDateTo != null) {
            btnValueDateTo.setEnabled(false);
            btnValueDateTo.setAlpha(0.7f);
        }

        if(btnPay != null) {
            btnPay.setEnabled(false);
            btnPay.setAlpha(0.7f);
        }

    }


    /**
     * The dialog receives this as its listener. Confirming it is what leads to onPaymentConfirmed.
     */
    private void showPaymentConfirmationDialog(LinkedHashMap<String, String> data, String title) {
        PaymentOrderConfirmationDialogGeneral paymentOrderConfirmationDialogGeneral = new PaymentOrderConfirmationDialogGeneral(data, this, title);
        paymentOrderConfirmationDialogGeneral.show(getActivity().getSupportFragmentManager(), StringLookup.lookup(77025));
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The button labels are the only copy of each date that reaches the envelope and the
     * confirmation data, because both read the button text. Changing the format pattern changes
     * what is submitted.
     */
    private void updateLabel(TextView etDate, Calendar myCalendar) {
        String myFormat = StringLookup.lookup(77027);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        etDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Concatenates fixed lookup fragments with form values in a fixed order, starting with the
     * order ID and reference number. User-typed values pass through xmlText, and the purpose,
     * place, beneficiary and ordering customer also have DOUBLE_QUOTE removed first. The dates,
     * the spinner account data and the company identity number go in without encoding.
     */
    public String generateOrderEnvelope(String orderID, String orderRefNumber) {
        String EMPTY_STR = StringLookup.lookup(77030);
        String DOUBLE_QUOTE = StringLookup.lookup(77031);
        String OPEN_ENVELOPE_TAG = StringLookup.lookup(77032);
        String signedInOrderEnvelope = StringLookup.lookup(77033);
        String xml = signedInOrderEnvelope;

        // On failure the part of the envelope built so far is returned
        try {
            xml = StringLookup.lookup(77034);
            xml = OPEN_ENVELOPE_TAG
                    + orderID
                    + StringLookup.lookup(77035)
                    + orderRefNumber
                    + StringLookup.lookup(77036);
            xml = xml + StringLookup.lookup(77037);
            xml = xml + StringLookup.lookup(77038);
            xml = xml + StringLookup.lookup(77039);
            xml = xml + StringLookup.lookup(77040);
            xml = xml + StringLookup.lookup(77041);
            // Reading spnAccountsData at the selected position throws if the accounts list never
            // loaded. The catch then hands back the envelope built so far.
            xml = xml + StringLookup.lookup(77042) + spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(77043)).toString() + StringLookup.lookup(77044);
            xml = xml + StringLookup.lookup(77045);
            xml = xml + StringLookup.lookup(77046) + Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber() + StringLookup.lookup(77047);
            // The amount has one lookup substring replaced by the initial envelope value before
            // encoding.
            xml = xml + StringLookup.lookup(77048) + xmlText(etAmount.getText().toString().replace(StringLookup.lookup(77049), signedInOrderEnvelope)) + StringLookup.lookup(77050);
            xml = xml + StringLookup.lookup(77051) + xmlText(etPaymentCode.getText().toString()) + StringLookup.lookup(77052);
            xml = xml + StringLookup.lookup(77053) + xmlText(etPaymentPurpose.getText().toString().replace(DOUBLE_QUOTE, EMPTY_STR)) + StringLookup.lookup(77054);
            xml = xml + StringLookup.lookup(77055);
            xml = xml + StringLookup.lookup(77056) + btnValueDate.getText().toString() + StringLookup.lookup(77057);
            xml = xml + StringLookup.lookup(77058) + btnValueDateTo.getText().toString() + StringLookup.lookup(77059);
            xml = xml + StringLookup.lookup(77060) + spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(77061)).toString() + StringLookup.lookup(77062);
            // Same Part1 + Part3 + Part2 order as validation and the confirmation rows.
            xml = xml + StringLookup.lookup(77063) + xmlText(etBeneficiaryCustomerAccountPart1.getText().toString()
                    + etBeneficiaryCustomerAccountPart3.getText().toString()
                    + etBeneficiaryCustomerAccountPart2.getText().toString()) + StringLookup.lookup(77064);
            xml = xml + StringLookup.lookup(77065);
            xml = xml + StringLookup.lookup(77066) + xmlText(etCreditModelReferenceNumber.getText().toString()) + StringLookup.lookup(77067);
            xml = xml + StringLookup.lookup(77068) + xmlText(etDebitModel.getText().toString()) + StringLookup.lookup(77069);
            xml = xml + StringLookup.lookup(77070) + xmlText(etDebitModelReferenceNumber.getText().toString()) + StringLookup.lookup(77071);
            xml = xml + StringLookup.lookup(77072) + xmlText(etBeneficiaryCustomersPlace.getText().toString().replace(DOUBLE_QUOTE, EMPTY_STR)) + StringLookup.lookup(77073);
            xml = xml + StringLookup.lookup(77074);
            xml = xml + StringLookup.lookup(77075) + xmlText(etBeneficiaryCustomer.getText().toString().replace(DOUBLE_QUOTE, EMPTY_STR)) + StringLookup.lookup(77076);
            xml = xml + StringLookup.lookup(77077);
            xml = xml + StringLookup.lookup(77078);
            xml = xml + StringLookup.lookup(77079) + xmlText(etCreditModel.getText().toString()) + StringLookup.lookup(77080);
            xml = xml + StringLookup.lookup(77081) + xmlText(etOrderingCustomer.getText().toString().replace(DOUBLE_QUOTE, EMPTY_STR)) + StringLookup.lookup(77082);
            xml = xml + StringLookup.lookup(77083);

            // The urgency fragment is chosen from the switch state at the moment the envelope is
            // built.
            if(sbUrgent.isOn()) {
                xml = xml +StringLookup.lookup(77084);
            } else {
                xml = xml + StringLookup.lookup(77085);
            }


            xml = xml + StringLookup.lookup(77086);
            xml = xml + StringLookup.lookup(77087);
            xml = xml + StringLookup.lookup(77088);
            xml = xml + StringLookup.lookup(77089);

        } catch(Exception e) {
            Helper.logError(StringLookup.lookup(77090), e);
        }

        return xml;
    }

    /**
     * TextUtils.htmlEncode escapes <, >, & and both quote characters. A null input returns null,
     * which string concatenation in generateOrderEnvelope would write as the text null.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Validation method modulo 97 check
     * @param {string} referenceNumber - reference number string
     * @return returns false on invalid reference number format or failed modulo 97 check, otherwise true
     */
    public boolean validateReferenceNumber(String referenceNumber) {
        // Strips every match of a lookup pattern and rejects results outside 2 to 20 characters.
        // It then expands characters with code points of 97 or more into numbers (k - 87, so a
        // gives 10 and z gives 35) and copies the rest. The first two characters of the expanded
        // text are the control digits, and the rest goes to validateByModule97.
        Pattern pattern = Pattern.compile(StringLookup.lookup(77095), Pattern.DOTALL);
        Matcher matcher = pattern.matcher(referenceNumber);
        String result = matcher.replaceAll(StringLookup.lookup(77096)),_result = StringLookup.lookup(77096);

        if(result.length() > 20 || result.length() < 2) return false;

        int k;

        // The expansion is appended to the same lookup value that served as the pattern
        // replacement. For example, the pair 1a contributes 1 and then 10, which is 110.
        for(int i = 0; i < result.length(); i++){
            if((k = result.codePointAt(i)) >= 97){
                _result += String.valueOf((k - 87));
            }else{
                _result += result.charAt(i);
            }
        }

        return validateByModule97(_result.substring(2, _result.length()), _result.substring(0,2));
    }

    /**
     * The last two characters are the control number and everything before them is the checked
     * body, so an 18-character account splits into 16 + 2. Fewer than two characters fails at
     * once.
     */
    public boolean validateAccount(String accountNumber){
        if(accountNumber.length() < 2) return false;

        return validateByModule97(accountNumber.substring(0, accountNumber.length() - 2), accountNumber.substring(accountNumber.length() - 2));
    }

    /**
     * Validation method modulo 97 check
     * @param {string} referenceNumber this string should doesn't have first two control symbols "##"
     * @param {string} referenceNumberControl this is control part of reference number first 2 symbols eg. "## (-----------------)
     * @return returns true when the control part matches the modulo 97 check, otherwise false
     */
    public boolean validateByModule97(String referenceNumber, String referenceNumberControl){
        // A lookup suffix is appended to the body before the remainder is computed, so the check
        // compares 98 minus (body plus suffix mod 97) with the control.
        referenceNumber += StringLookup.lookup(77094);

        try {
            // A control part that is not a base-10 integer throws NumberFormatException, which
            // ends in the false return below.
            int control = Integer.parseInt(referenceNumberControl, 10);

            int digits = 0;

            for(int i = 0; i < referenceNumber.length(); i++){
                // Horner-style remainder: each character adds its code point minus 48 (0 to 9 for
                // digit characters) to ten times the running remainder, reduced mod 97 at every
                // step, so large inputs never overflow. For 1234: 1, 12, 123 % 97 = 26, 264 % 97 =
                // 70.
                digits = (digits * 10 + referenceNumber.codePointAt(i) - 48) % 97;
            }

            // For digit-only input the remainder is 0 to 96, so 98 - digits lies between 2 and 98.
            // With remainder 70 the control must be 28.
            if (98 - digits == control) {
                return true;
            }
        } catch (NumberFormatException e) {
        }

        return false;
    }

    /**
     * Reached when no usable cached PIN exists but a token is present. The dialog receives this as
     * its listener.
     */
    private void showVascoPinConfirmationDialog() {
        VascoPinConfirmationDialog dialog = new VascoPinConfirmationDialog(null, this);
        dialog.show(getActivity().getSupportFragmentManager(), StringLookup.lookup(77026));
    }

    /**
     * Clears the order-specific inputs and their errors. The ordering customer, currency, account
     * selection and both dates keep their values. The three account parts are cleared without
     * clearing their errors or focus.
     */
    private void resetOrder() {
        String EMPTY = StringLookup.lookup(77020);
        if (etBeneficiaryCustomer != null) {
            etBeneficiaryCustomer.setText(EMPTY);
            etBeneficiaryCustomer.setError(null);
            etBeneficiaryCustomer.clearFocus();
        }

        if (etBeneficiaryCustomersPlace != null) {
            etBeneficiaryCustomersPlace.setText(EMPTY);
            etBeneficiaryCustomersPlace.setError(null);
            etBeneficiaryCustomersPlace.clearFocus();
        }

        if (etPaymentPurpose != null) {
            etPaymentPurpose.setText(EMPTY);
            etPaymentPurpose.setError(null);
            etPaymentPurpose.clearFocus();
        }

        if (etPaymentCode != null) {
            etPaymentCode.setText(EMPTY);
            etPaymentCode.setError(null);
            etPaymentCode.clearFocus();
        }

        if (etAmount != null) {
            etAmount.setText(EMPTY);
            etAmount.setError(null);
            etAmount.clearFocus();
        }

        if (etBeneficiaryCustomerAccountPart1 != null) {
            etBeneficiaryCustomerAccountPart1.setText(EMPTY);
        }

        if (etBeneficiaryCustomerAccountPart2 != null) {
            etBeneficiaryCustomerAccountPart2.setText(EMPTY);
        }

        if (etBeneficiaryCustomerAccountPart3 != null) {
            etBeneficiaryCustomerAccountPart3.setText(EMPTY);
        }

        if (etCreditModel != null) {
            etCreditModel.setText(EMPTY);
            etCreditModel.setError(null);
            etCreditModel.clearFocus();
        }

        if (etCreditModelReferenceNumber != null) {
            etCreditModelReferenceNumber.setText(EMPTY);
            etCreditModelReferenceNumber.setError(null);
            etCreditModelReferenceNumber.clearFocus();
        }

        if (etDebitModel != null) {
            etDebitModel.setText(EMPTY);
            etDebitModel.setError(null);
            etDebitModel.clearFocus();
        }

        if (etDebitModelReferenceNumber != null) {
            etDebitModelReferenceNumber.setText(EMPTY);
            etDebitModelReferenceNumber.setError(null);
            etDebitModelReferenceNumber.clearFocus();
        }

        if (tvPaymentCodeDescription != null) {
            tvPaymentCodeDescription.setText(EMPTY);
        }

        if (sbUrgent != null) {
            // Sets the urgency switch back to a lookup-defined state.
            sbUrgent.setSelected(StringLookup.lookup(77021));
        }
    }

    /**
     * Final submission. It sends the envelope from preposessIdForOrder together with the OTP, then
     * shows either the success reference or an error.
     */
    private void receiveDomesticOrder(String token) {
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();

        JSONObject orderParameters = new JSONObject();
        try {
            orderParameters.put(StringLookup.lookup(77013), StringLookup.lookup(77014));
            orderParameters.put(StringLookup.lookup(77015), Helper.legalEntity.getTicket());
            // orderEnvelope holds the latest envelope and token is the OTP from onPaymentConfirmed
            // or the PIN dialog. A failure while building the parameters is only logged, and the
            // request goes out with whatever was added.
            orderParameters.put(StringLookup.lookup(77016), orderEnvelope);
            orderParameters.put(StringLookup.lookup(77017), token);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(77018), e);
        }

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(77019), orderParameters.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String LIST_KEY = StringLookup.lookup(100099);
                String MESSAGE_OBJECT_KEY = StringLookup.lookup(100100);
                String MESSAGE_META_DATA_KEY = StringLookup.lookup(100101);
                try {
                    JSONObject orderResult = new JSONObject(result.toString());
                    // The message metadata is read first because both the failure branch and the
                    // empty-list branch build their error text from it.
                    JSONObject message = orderResult.getJSONObject(MESSAGE_OBJECT_KEY).getJSONObject(MESSAGE_META_DATA_KEY);

                    // A non-empty list means a result row exists. Its first row is mapped with the
                    // grid definitions, and a separate success flag decides the outcome.
                    if(orderResult.getJSONObject(MESSAGE_OBJECT_KEY).getJSONArray(LIST_KEY).length() > 0) {
                        HashMap<String, String> messageParams = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(100102),
                                Helper.systemParameters,
                                (JSONArray)orderResult.getJSONObject(MESSAGE_OBJECT_KEY).getJSONArray(LIST_KEY).get(0));
                        boolean success = orderResult.getJSONObject(MESSAGE_OBJECT_KEY).getBoolean(StringLookup.lookup(100103));

                        if(!success) {
                            String errorMessage = messageParams.get(StringLookup.lookup(100104));

                            // The row's error text is replaced by the combined list from the
                            // metadata only when it equals a lookup constant and the metadata's
                            // text differs from another lookup constant.
                            if(message != null && errorMessage.equals(StringLookup.lookup(100105)) && !message.toString().equals(StringLookup.lookup(100106))) {
                                errorMessage = Helper.createErrorList(message);
                            }

                            Helper.showErrorDialog(getActivity(), errorMessage);
                            return;
                        }

                        // On success the reference number comes from the mapped row.
                        showOrderResult(messageParams.get(StringLookup.lookup(100107)));
                    } else {
                        // An empty result list either logs the user out, when
                        // Helper.logoutIfTokenIsBlocked says the token is blocked, or shows the
                        // errors from the metadata.
                        if(!Helper.logoutIfTokenIsBlocked(message))
                            Helper.showErrorDialog(getActivity(), Helper.createErrorList(message));
                    }


                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(100108), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject status = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), status.getString(StringLookup.lookup(99946)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Shared dialog closed after either outcome of the submission.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when both the action bar and the page exist.
        if(getActivity().getActionBar() != null && getPage() != null) {
            getActivity().getActionBar().setTitle(getPage().getPageTitle());
        }
    }

    /**
     * The reference label is joined directly to the server reference. The result dialog receives
     * this as its completion listener.
     */
    private void showOrderResult(String referenceNumber) {
        String reference = ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDER_SUCCESS_REFERENCE) + referenceNumber;
        String message = ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDER_SUCCESS_MESSAGE);

        OrderResultDialog orderResultDialog = new OrderResultDialog(reference, message, this);
        orderResultDialog.show(getActivity().getSupportFragmentManager(), StringLookup.lookup(77024));
    }

    @Override
    public void onPaymentConfirmed() {
        // Three paths. If getPIN() returns a value other than its lookup constant, the OTP is
        // generated directly. Otherwise, if a token exists, the PIN dialog opens. Otherwise a
        // token-not-found error is shown.
        if (VascoController.getPIN() != null && !VascoController.getPIN().equals(StringLookup.lookup(77093))) {
            GenerationResponse vascoGenerationResponse = VascoController.getInstance().generateOTP(getActivity(), VascoController.getPIN(),false,null);

            if (vascoGenerationResponse != null) {
                // Only return code 0 with a non-null response counts as success. The OTP then goes
                // straight to onVascoPinVerified and on to submission.
                if (vascoGenerationResponse.getReturnCode() == 0 && vascoGenerationResponse.getResponse() != null) {
                    onVascoPinVerified(vascoGenerationResponse.getResponse());
                    return;
                }

                // REMAINING_ATTEMPTS starts as a lookup value and becomes the attempts-left count
                // only for return code -4029. The error text is looked up by the numeric return
                // code itself, so code -4029 reads the resource key -4029.
                String REMAINING_ATTEMPTS = StringLookup.lookup(77093);

                if (vascoGenerationResponse.getReturnCode() == -4029) {
                    REMAINING_ATTEMPTS = String.valueOf(vascoGenerationResponse.getAttemptLeft());
                }

                String errorMessage = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(vascoGenerationResponse.getReturnCode()));
                Helper.showErrorDialog(getActivity(), errorMessage + REMAINING_ATTEMPTS);
            } else {
                Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
            }
        } else if (VascoController.getInstance().vascoTokenExist(getActivity())) {
            showVascoPinConfirmationDialog();
        } else {
            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
        }
    }

    @Override
    public void onVascoPinVerified(String otp) {
        // Both paths, the cached-PIN path and the PIN dialog, end here and submit with the OTP.
        receiveDomesticOrder(otp);
    }

    @Override
    public void onPaymentCompleted() {
        // Without a configured success page nothing happens, not even a form reset. Otherwise the
        // form is reset before GoToPageEvent is posted on the default EventBus.
        if(this.successPageID != null) {
            Page page = Menu.getPage(this.successPageID);
            resetOrder();
            GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(77092), page);
            EventBus.getDefault().post(event);
        }
    }
}
