/*
 * Drives a corporate domestic payment order form. It loads the accounts the user may pay from and
 * the list of payment codes through CorporateMobileService, prefills fields from template event
 * data, validates the input and submits the order in two server round trips. Pressing pay
 * validates the form, fetches order data and a signature, builds a text envelope from them and the
 * form values, and shows a confirmation dialog. Confirming sends that stored envelope, and a
 * reported success opens a result dialog whose completion posts a page change. Fields carry state
 * between steps: account rows are index-aligned with the spinner, and one progress dialog serves
 * the account, order data and submit requests.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderCorporateComponent;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import rs.seldedex.mBanking.dialogs.OrderResultDialog;
import rs.seldedex.mBanking.dialogs.PaymentOrderConfirmationDialogGeneral;
import rs.seldedex.mBanking.events.AccountSelectEvent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.AccountBalance;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Acts as the IPaymentConfirmed callback handed to the confirmation dialog and as the
 * IPaymentCompleted callback handed to the result dialog. The view fields below are filled in
 * onCreateView and stay null before it runs, which is why disableOrder checks most of them first.
 */
public class DomesticOrderCorporateComponent extends BaseComponent implements IPaymentConfirmed, IPaymentCompleted {

    TextView tvErrorMessage;
    Spinner spnAccounts;
    RegExEditText etOrderingCustomer, etAmount, etPaymentPurpose;
    EditText etCurrency, etDebitModelReferenceNumber, etCreditModel, etCreditModelReferenceNumber, etDebitModel;
    EditText etBeneficiaryCustomerAccountPart1, etBeneficiaryCustomerAccountPart2, etBeneficiaryCustomerAccountPart3;
    RegExEditText etBeneficiaryCustomer, etBeneficiaryCustomersPlace, etPaymentCode;
    Button btnValueDate, btnValueDateTo, btnPay;
    SwitchButton sbUrgent;
    TextView tvPaymentCodeDescription;
    ImageView ivAddPaymentCode;
    Dialog dialog;
    /**
     * List inside the payment code picker. It is null until the picker is first opened, so a
     * payment code response that arrives earlier only fills paymentCodes and sets no adapter.
     */
    ListView lvCurrencies;
    /**
     * Rows of the payment code list, one map per server row built from grid definitions. Each
     * getPaymentCodes response replaces the whole list. The picker reads it by list position, and
     * selectPaymentCode searches it by code.
     */
    ArrayList<HashMap<String, String>> paymentCodes;
    /**
     * Payment code picker dialog, recreated on each tap of the add icon; the payment code failure
     * handler dismisses it when it exists.
     */
    Dialog valutaDialog;
    private LinearLayout llContent = null;
    private View superView = null, componentView = null;
    /**
     * Account rows in the same order as the spinner items, so
     * spnAccounts.getSelectedItemPosition() indexes straight into this list when the confirmation
     * data and the envelope are built.
     */
    ArrayList<Map<String, Object>> spnAccountsData;
    /**
     * Account chosen in the top bar, delivered through onEvent; it only decides which spinner row
     * is preselected when the account list arrives.
     */
    private AccountBalance selectedAccount = null;
    /**
     * Reset to zero at the start of each validateFormFields run; the first error found while it is
     * still zero is the field that receives focus.
     */
    private int countFieldErrors = 0;
    private Currency currency;
    /**
     * Created lazily, then shared by the account load, the order data request and the order
     * submission.
     */
    private ProgressDialog progressDialog;
    /**
     * validationFields holds the six RegExEditText inputs checked by their own rules. textFields
     * holds every input and is used to clear focus before the first invalid field is focused.
     */
    private ArrayList<EditText> validationFields = null, textFields = null;
    /**
     * orderEnvelope is written when the order data arrives and read when the payment is confirmed,
     * so confirming sends the envelope built for the latest pay press. successPageID stays null
     * unless the widget state names a page.
     */
    private String orderEnvelope, successPageID;
    /**
     * Template data parsed from the event data in populateOrder; generateOrderEnvelope reads a
     * value from it, so an envelope can only be built after that parse succeeded.
     */
    JSONObject joTemplateData;
    /**
     * Both calendars start at device time and are moved to the server date in onCreate; their
     * formatted values become the date button labels that are later sent.
     */
    Calendar calendarValueDate = Calendar.getInstance();
    Calendar calendarValueDateTo = Calendar.getInstance();
    /**
     * Handles the value date picker. Besides storing the chosen date, it moves the second date to
     * two days after it, overwriting any earlier choice made for that second date.
     */
    DatePickerDialog.OnDateSetListener datePickerDatumValute = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendarValueDate.set(Calendar.YEAR, year);
            calendarValueDate.set(Calendar.MONTH, monthOfYear);
            calendarValueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(btnValueDate, calendarValueDate);
            // Copying the value date first means the offset is counted from the new date, and
            // Calendar.add rolls across month ends, e.g. January 30 becomes February 1.
            calendarValueDateTo.setTime(calendarValueDate.getTime());
            calendarValueDateTo.add(Calendar.DATE, 2); // Value date to defaults to 2 days after value date
            updateLabel(btnValueDateTo, calendarValueDateTo);
        }
    };
    /**
     * Handles the value-date-to picker; it changes only the second date and leaves the value date
     * untouched.
     */
    DatePickerDialog.OnDateSetListener datePickerDatumValuteDo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendarValueDateTo.set(Calendar.YEAR, year);
            calendarValueDateTo.set(Calendar.MONTH, monthOfYear);
            calendarValueDateTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(btnValueDateTo, calendarValueDateTo);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dates start at the server date rather than the device clock, so the labels and the
        // picker limits follow the server's day.
        calendarValueDate.setTime(Helper.getServerDate());
        calendarValueDateTo.setTime(Helper.getServerDate());
        // Runs before any request, so successPageID is known by the time a payment can complete.
        setStateConfig();
        // This first load runs while no picker exists yet, so it only fills paymentCodes, which
        // selectPaymentCode needs when a template prefills the payment code.
        getPaymentCodes();
        try {
            // Sticky registration hands the last posted AccountSelectEvent to onEvent, so the
            // top-bar account is known when the account list arrives. A failure here is only
            // logged, and the form then works without preselection.
            EventBus.getDefault().registerSticky(this);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(36485), e);
        }
    }

    /**
     * Requests the payment code list. The request carries the legal entity's resident flag, with a
     * missing flag sent as false, plus one fixed looked-up parameter. The response rows replace
     * paymentCodes, and the picker list receives a new adapter when it exists.
     */
    private void getPaymentCodes() {


        JSONObject jo = new JSONObject();
        try {
            jo.put(StringLookup.lookup(36421), Helper.legalEntity.getLegalEntityInfo().getIsResident() == null ? false : Helper.legalEntity.getLegalEntityInfo().getIsResident().booleanValue());
            jo.put(StringLookup.lookup(36422), StringLookup.lookup(36423));
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(36424), e);
        }
        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(36425), jo.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    JSONArray paymentCodesArray = jo.getJSONArray(StringLookup.lookup(81156));

                    // A fresh list is built instead of appending, so repeated loads never
                    // duplicate codes. The adapter gets this same list, which keeps adapter
                    // positions equal to paymentCodes indices for the item click handler.
                    paymentCodes = new ArrayList<>();
                    for (int i = 0; i < paymentCodesArray.length(); i++) {
                        paymentCodes.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(81157), Helper.systemParameters, paymentCodesArray.getJSONArray(i)));

                    }

                    PaymentCodesAdapter adapter = new PaymentCodesAdapter(paymentCodes, getActivity(), ResourceConstants.DOMESTIC_ORDER_CORPORATE);
                    // Null when the response arrives before the picker was ever opened.
                    if (lvCurrencies != null) {
                        lvCurrencies.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(81158), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The failure body is parsed as JSON; if it is not JSON, the error is only
                    // printed and no dialog appears.
                    JSONObject jo = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), jo.getString(StringLookup.lookup(80489)));
                    // Closes the picker, which would otherwise stay open over an empty list.
                    if (valutaDialog != null)
                        valutaDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Setup component config from state config
     */
    private void setStateConfig() {
        // Parses the widget instance state as JSON. A state that is not JSON, or that lacks the
        // key, leaves successPageID null, and onPaymentCompleted then does nothing.
        String successPageKey = StringLookup.lookup(36429);
        try {
            JSONObject jo = new JSONObject(this.getWidgetInstance().getState());

            if (jo.has(successPageKey) && jo.getString(successPageKey) != null)
                successPageID = jo.getString(successPageKey);
        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(36430), ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view supplies the llContent container. The form layout is inflated without
        // attaching and is added to it only after every view has been found and wired.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_domestic_order_corporate, llContent, false);
        tvErrorMessage = (TextView) componentView.findViewById(R.id.tvErrorMessage);
        ResourceManager.setStyle(tvErrorMessage, CSSProperties.ERROR_MESSAGE_STYLE);

        // Labels and styles come from ResourceManager under the domestic order corporate section;
        // the switch state itself is read only when the envelope is built.
        sbUrgent = (SwitchButton) componentView.findViewById(R.id.sbUrgent);
        sbUrgent.setBtnPositiveText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT_ACTIVE_TEXT));
        sbUrgent.setBtnNegativeText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT_INACTIVE_TEXT));
        TextView tvOrderingClientAccount = (TextView) componentView.findViewById(R.id.tvOrderingCustomerAccount);
        ResourceManager.setStyle(tvOrderingClientAccount, CSSProperties.PAYMENT_ORDER_LABELS);
        tvOrderingClientAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));
        TextView tvOrderingCustomer = (TextView) componentView.findViewById(R.id.tvOrderingCustomer);
        ResourceManager.setStyle(tvOrderingCustomer, CSSProperties.PAYMENT_ORDER_LABELS);
        tvOrderingCustomer.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER));
        TextView tvUrgent = (TextView) componentView.findViewById(R.id.tvUrgent);
        ResourceManager.setStyle(tvUrgent, CSSProperties.PAYMENT_ORDER_LABELS);
        tvUrgent.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.URGENT));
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
        TextView tvBeneficiaryClientAccount = (TextView) componentView.findViewById(R.id.tvBeneficiaryCustomerAccount);
        ResourceManager.setStyle(tvBeneficiaryClientAccount, CSSProperties.PAYMENT_ORDER_LABELS);
        tvBeneficiaryClientAccount.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT));
        TextView tvValueDate = (TextView) componentView.findViewById(R.id.tvValueDate);
        ResourceManager.setStyle(tvValueDate, CSSProperties.PAYMENT_ORDER_LABELS);
        tvValueDate.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE));
        TextView tvValueDateDo = (TextView) componentView.findViewById(R.id.tvValueDateTo);
        ResourceManager.setStyle(tvValueDateDo, CSSProperties.PAYMENT_ORDER_LABELS);
        tvValueDateDo.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE_TO));
        etPaymentCode = (RegExEditText) componentView.findViewById(R.id.etPaymentCode);
        ResourceManager.styleEditText(etPaymentCode, CSSProperties.EDIT_TEXT_PAYMENT_CODE);
        spnAccounts = (Spinner) componentView.findViewById(R.id.spnAccounts);
        ResourceManager.styleSpinner(spnAccounts, CSSProperties.ORDER_DROPDOWN);
        etCurrency = (EditText) componentView.findViewById(R.id.etCurrency);
        ResourceManager.styleEditText(etCurrency, CSSProperties.EDIT_TEXT_BORDER);
        ivAddPaymentCode = (ImageView) componentView.findViewById(R.id.ivAddPaymentCode);
        ivAddPaymentCode.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(36486)));

        // Each tap builds a new picker dialog, clears paymentCodes and reloads the list from the
        // server, so the list shows fresh data and click positions refer to the reloaded rows.
        ivAddPaymentCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                valutaDialog = new Dialog(getActivity());
                valutaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                valutaDialog.setContentView(R.layout.dialog_domestic_order_valuta_picker);

                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                try{
                    // Copies the dialog's window attributes and widens them to fill the screen.
                    // They are applied only after show, and a missing window is just logged.
                    wmlp.copyFrom(valutaDialog.getWindow().getAttributes());

                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                }catch (Exception e){
                    Helper.logInfo(StringLookup.lookup(81173), StringLookup.lookup(81174));
                }

                RelativeLayout header = (RelativeLayout) valutaDialog.findViewById(R.id.rlHeader);
                ResourceManager.setStyle(header, CSSProperties.DIALOG_PAYMENT_CODES);

                TextView tvTitle = (TextView) valutaDialog.findViewById(R.id.tvTitle);
                ResourceManager.setStyle(tvTitle, CSSProperties.DIALOG_PAYMENT_CODES_TITLE);
                tvTitle.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DIALOG_PAYMENT_CODES_TITLE));

                lvCurrencies = (ListView) valutaDialog.findViewById(R.id.lvCurrencies);
                ResourceManager.setStyle(lvCurrencies, CSSProperties.DIALOG_PAYMENT_CODES_LIST);
                // Cleared before the reload so a click cannot read rows from an earlier list; the
                // list stays empty until the response arrives.
                paymentCodes = new ArrayList<>();
                lvCurrencies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                                // Picking a row writes its code into the field and always shows
                                // the row's description. It fills the purpose only when the user
                                // left it empty.
                                etPaymentCode.setText(paymentCodes.get(position).get(StringLookup.lookup(18369)));
                                if (etPaymentPurpose.getText().toString().isEmpty())
                                    etPaymentPurpose.setText(paymentCodes.get(position).get(StringLookup.lookup(18370)));
                                tvPaymentCodeDescription.setText(paymentCodes.get(position).get(StringLookup.lookup(18370)));
                                valutaDialog.dismiss();
                            }
                        });

                // Reloading after lvCurrencies is set is what lets the response attach the adapter
                // to this dialog's list.
                getPaymentCodes();
                valutaDialog.show();
                try {
                    // Applied after show(); a failure is logged and the dialog keeps its default
                    // size.
                    valutaDialog.getWindow().setAttributes(wmlp);
                }catch (Exception e){
                    Helper.logInfo(StringLookup.lookup(81175), StringLookup.lookup(81176));
                }
            }
        });

        etAmount = (RegExEditText) componentView.findViewById(R.id.etAmount);
        ResourceManager.styleEditText(etAmount, CSSProperties.EDIT_TEXT_BORDER);
        etOrderingCustomer = (RegExEditText) componentView.findViewById(R.id.etOrderingCustomer);
        ResourceManager.styleEditText(etOrderingCustomer, CSSProperties.EDIT_TEXT_BORDER);
        // Each focus change passes the amount field and the current focus state to
        // Helper.setAmountFieldValidation.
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
        etBeneficiaryCustomerAccountPart3 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart3);
        ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart3, CSSProperties.EDIT_TEXT_BORDER);
        etBeneficiaryCustomerAccountPart2 = (EditText) componentView.findViewById(R.id.etBeneficiaryCustomerAccountPart2);
        ResourceManager.styleEditText(etBeneficiaryCustomerAccountPart2, CSSProperties.EDIT_TEXT_BORDER);
        btnValueDate = (Button) componentView.findViewById(R.id.btnValueDate);
        ResourceManager.styleButton(btnValueDate, CSSProperties.BUTTON_STYLE);
        btnValueDateTo = (Button) componentView.findViewById(R.id.btnValueDateTo);
        ResourceManager.styleButton(btnValueDateTo, CSSProperties.BUTTON_STYLE);
        btnPay = (Button) componentView.findViewById(R.id.btnPay);
        btnPay.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BTN_PAY));
        ResourceManager.styleButton(btnPay, CSSProperties.PAYMENT_ORDER_BUTTON_PAY);
        // Open date picker dialog
        btnValueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the currently stored value date.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), datePickerDatumValute, calendarValueDate.get(Calendar.YEAR), calendarValueDate.get(Calendar.MONTH), calendarValueDate.get(Calendar.DAY_OF_MONTH));

                if (dpd.getDatePicker() != null) {
                    // Set the date limits and don't show the Calendar view
                    dpd.getDatePicker().setCalendarViewShown(false);

                    try {
                        // The earliest selectable date is the server date moved back 10 seconds
                        // (10000 ms), so the server's current moment itself falls inside the
                        // range.
                        dpd.getDatePicker().setMinDate(Helper.getServerDate().getTime() - 10000L);

                        Calendar dateFilterEnd = Calendar.getInstance();
                        dateFilterEnd.setTime(Helper.getServerDate());
                        // The latest date is the server date plus
                        // Helper.getValueDateMaxDaysDifference() days, also moved back 10 seconds.
                        // For example, a difference of 5 days from a server date on the 10th makes
                        // the 15th the last day shown.
                        dateFilterEnd.add(Calendar.DATE, Helper.getValueDateMaxDaysDifference());
                        dpd.getDatePicker().setMaxDate(dateFilterEnd.getTimeInMillis() - 10000L);
                    } catch (Exception e) {
                        // If setting a limit fails, the picker still opens without the limits that
                        // failed.
                        e.printStackTrace();
                    }
                }

                dpd.show();
            }
        });
        btnValueDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), datePickerDatumValuteDo, calendarValueDateTo.get(Calendar.YEAR), calendarValueDateTo.get(Calendar.MONTH), calendarValueDateTo.get(Calendar.DAY_OF_MONTH));

                if (dpd.getDatePicker() != null) {
                    // Set the date limits and don't show the Calendar view
                    dpd.getDatePicker().setCalendarViewShown(false);
                    try{
                        // The second date cannot be earlier than the chosen value date.
                        dpd.getDatePicker().setMinDate(calendarValueDate.getTimeInMillis() - 10000L);
                        Calendar dateFilterEnd = Calendar.getInstance();

                        dateFilterEnd.setTime(Helper.getServerDate());
                        // This replaces the server date set just above, so the upper limit counts
                        // from the value date. For example, a value date on the 10th with 30 days
                        // gives the 9th of the next month when the month has 31 days.
                        dateFilterEnd.setTimeInMillis(calendarValueDate.getTimeInMillis());
                        dateFilterEnd.add(Calendar.DATE, Helper.getMaxDaysDifference());
                        dpd.getDatePicker().setMaxDate(dateFilterEnd.getTimeInMillis() - 10000L);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                dpd.show();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All the fields in the form are valid
                if (validateFormFields())if(!etAmount.getText().toString().equals(StringLookup.lookup(80990))) {
                    etAmount.clearFocus();
                        preposessIdForOrder();
                }
                // Runs whether or not the order was requested, so every validation field's
                // focus-loss handling runs after a pay press.
                clearFocusOnValidationFields();
            }
        });
        // Added before the input lists are built and the accounts are loaded, since both touch
        // these views.
        llContent.addView(componentView);
        setupInputListeners();
        // The account response calls populateOrder and may call disableOrder, so both run only
        // after all the views above exist.
        getAuthorizedAccounts();
        return superView;
    }

    /**
     * Request order data, build the order envelope and show the confirmation dialog
     */
    private void preposessIdForOrder() {
        // Created once and reused; the account load and the submission share this same instance.
        if (progressDialog == null) {
            // Create progress bar loading dialog with custom message
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        // Show progress bar loading dialog
        progressDialog.show();
        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        // Asks the server for order data and a signature, sending no request body; both are
        // wrapped into the envelope.
        service.execute(StringLookup.lookup(36426));
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String resultKey = StringLookup.lookup(80918);
                String formatPattern = StringLookup.lookup(80919);
                try {
                    // Dismissed at the start of the success path so a parsing error below does not
                    // leave the loader on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JSONObject jo = new JSONObject(result.toString());
                    String orderData = jo.getJSONObject(resultKey).getString(StringLookup.lookup(80920));
                    String orderSignature = jo.getJSONObject(resultKey).getString(StringLookup.lookup(80921));
                    // Stored in the field so onPaymentConfirmed sends exactly this envelope. If
                    // building it throws, the catch below logs the error and no confirmation
                    // dialog is shown.
                    orderEnvelope = generateOrderEnvelope(orderData, orderSignature);

                    // A LinkedHashMap keeps insertion order, so the dialog lists the rows in the
                    // order they are put here.
                    LinkedHashMap<String, String> confirmationData = new LinkedHashMap<>();
                    // The spinner position indexes spnAccountsData, which holds the rows in
                    // spinner order.
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT), spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(80922)).toString());
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER), etBeneficiaryCustomer.getText().toString());
                    // The account is rebuilt as Part1, then Part3, then Part2, the same order that
                    // populateOrder splits it into and that validateFormFields checks.
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.BENEFICIARY_CUSTOMER_ACCOUNT), etBeneficiaryCustomerAccountPart1.getText().toString() + etBeneficiaryCustomerAccountPart3.getText().toString() + etBeneficiaryCustomerAccountPart2.getText().toString());
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DEBIT_MODEL_REFERENCE_NUMBER), String.format(formatPattern, etDebitModel.getText().toString(), etDebitModelReferenceNumber.getText().toString()));
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CREDIT_MODEL_REFERENCE_NUMBER), String.format(formatPattern, etCreditModel.getText().toString(), etCreditModelReferenceNumber.getText().toString()));
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_CODE), etPaymentCode.getText().toString());
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_PURPOSE), etPaymentPurpose.getText().toString());
                    // One looked-up string in the amount text is replaced by another before
                    // Double.parseDouble. Text that still fails to parse throws
                    // NumberFormatException, which the catch logs, and no dialog opens.
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.AMOUNT), String.format(formatPattern, Helper.formatPriceWithDecimal(Double.valueOf(Double.parseDouble(etAmount.getText().toString().replace(StringLookup.lookup(80923), StringLookup.lookup(80924)))), getActivity()), etCurrency.getText().toString()));
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE), btnValueDate.getText().toString());
                    confirmationData.put(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.VALUE_DATE_TO), btnValueDateTo.getText().toString());
                    showPaymentConfirmationDialog(confirmationData, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.PAYMENT_CONFIRMATION_TITLE));
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(80925), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // The fail path dismisses the loader itself, since this request has no always
                // callback.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    // A failure body that is not JSON only prints a stack trace and shows no
                    // message.
                    Helper.showErrorDialog(getActivity(), jo.getString(StringLookup.lookup(80787)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    * Clear focus on every validation field so that lost focus is called on all invalid fields
    * */
    private void clearFocusOnValidationFields() {
        // Null only before setupInputListeners has run.
        if (validationFields != null) {
            for (EditText field : validationFields) {
                field.clearFocus();
            }
        }
    }

    /**
     * Collect the text fields and the fields to validate
     */
    private void setupInputListeners() {
        // No listener is attached here; it only builds the two field lists. In validationFields,
        // order matters: the first invalid entry in this order gets focus.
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
        // Only these six go through RegExEditText.isValid(); the model, reference and account
        // fields are checked by the explicit rules in validateFormFields.
        validationFields.add(etOrderingCustomer);
        validationFields.add(etAmount);
        validationFields.add(etPaymentCode);
        validationFields.add(etPaymentPurpose);
        validationFields.add(etBeneficiaryCustomer);
        validationFields.add(etBeneficiaryCustomersPlace);
    }

    /**
     * Check field validation before submitting form
     *
     * @return true If there is no errors
     */
    private Boolean validateFormFields() {

        // isValid is never changed, so each showValidationResult call below receives false.
        Boolean isValid = false;
        countFieldErrors = 0;

        // Validate all fields that are type of RegExEditText with validation feature
        for (EditText field : validationFields) {
            // Plain EditText entries would be skipped; all six listed fields are RegExEditText.
            if (field instanceof RegExEditText) {
                if (!((RegExEditText) field).isValid()) {
                    // Only the first invalid field takes focus, after focus has been cleared from
                    // every input.
                    if (countFieldErrors == 0) {
                        Helper.clearFocusOnTextFields(textFields);
                        field.requestFocus();
                    }
                    countFieldErrors++;
                }
            }
        }

        // REFERENCE NUMBER
        if (etCreditModel.getText().toString().equals(StringLookup.lookup(36434)) && etCreditModelReferenceNumber.getText().toString().equals(StringLookup.lookup(36435))) {
            Helper.showValidationResult(etCreditModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        } else if (etCreditModel.getText().toString().equals(StringLookup.lookup(36434)) && !validateReferenceNumber(etCreditModelReferenceNumber.getText().toString())) {

            Helper.showValidationResult(etCreditModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.CREDIT_REFERENCE_NUMBER_ERROR));
            countFieldErrors++;

        } else if (etCreditModel.getText().toString().length() > 0 && etCreditModelReferenceNumber.getText().toString().isEmpty()) {

            Helper.showValidationResult(etCreditModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;

        } else
            etCreditModelReferenceNumber.setError(null);
        // The debit side applies the same three checks to its own model and reference number.
        if (etDebitModel.getText().toString().equals(StringLookup.lookup(36434)) && etDebitModelReferenceNumber.getText().toString().equals(StringLookup.lookup(36435))) {
            Helper.showValidationResult(etDebitModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        } else if (etDebitModel.getText().toString().equals(StringLookup.lookup(36434)) && !validateReferenceNumber(etDebitModelReferenceNumber.getText().toString())) {
            Helper.showValidationResult(etDebitModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.DEBIT_REFERENCE_NUMBER_ERROR));
            countFieldErrors++;
        } else if (etDebitModel.getText().toString().length() > 0 && etDebitModelReferenceNumber.getText().toString().isEmpty()) {
            Helper.showValidationResult(etDebitModelReferenceNumber, isValid, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            countFieldErrors++;
        } else
            etDebitModelReferenceNumber.setError(null);

        // The three parts are joined as Part1, Part3, Part2 and checked as one number. A failure
        // marks all three parts but counts as a single error. Errors found after the RegExEditText
        // loop never move focus.
        if (!validateAccount(etBeneficiaryCustomerAccountPart1.getText().toString() + etBeneficiaryCustomerAccountPart3.getText().toString() + etBeneficiaryCustomerAccountPart2.getText().toString())) {
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart3, isValid, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart2, isValid, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            Helper.showValidationResult(etBeneficiaryCustomerAccountPart1, isValid, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.INVALID_ACCOUNT_NUMBER));
            countFieldErrors++;
        } else {
            etBeneficiaryCustomerAccountPart3.setError(null);
            etBeneficiaryCustomerAccountPart1.setError(null);
            etBeneficiaryCustomerAccountPart2.setError(null);

        }

        // If there is no errors allow form submit
        return countFieldErrors == 0;
    }

    /**
     * Load authorized account for payment orders
     */
    private void getAuthorizedAccounts() {
        if (progressDialog == null) {
            // Create progress bar loading dialog with custom message
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        }
        // Show progress bar loading dialog
        progressDialog.show();
        JSONObject jo = new JSONObject();
        try {
            // The request carries one fixed looked-up parameter and the legal entity's ticket.
            jo.put(StringLookup.lookup(36417), StringLookup.lookup(36418));
            jo.put(StringLookup.lookup(36419), Helper.legalEntity.getTicket());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(36420), jo.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // A fresh list is built on every response, so rows never accumulate.
                spnAccountsData = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    JSONArray accountsArray = jo.getJSONArray(StringLookup.lookup(82385));

                    for (int i = 0; i < accountsArray.length(); i++) {
                        spnAccountsData.add(Helper.toMap(accountsArray.getJSONObject(i)));
                    }
                    // Set current account from top bar
                    List<String> accAndCur = new ArrayList<>();
                    // This local shadows the selectedAccount field. It stays 0, the first account,
                    // when the top bar chose nothing or no row matches that account number.
                    int selectedAccount = 0;
                    // Map accounts to spinner adapter
                    for (int i = 0; i < spnAccountsData.size(); i++) {
                        // Spinner labels are taken from one key of each row, in list order, which
                        // keeps spinner positions equal to spnAccountsData indices.
                        accAndCur.add(spnAccountsData.get(i).get(StringLookup.lookup(82384)).toString());
                        if (DomesticOrderCorporateComponent.this.selectedAccount != null && spnAccountsData.get(i).get(StringLookup.lookup(82384)).toString().equals(DomesticOrderCorporateComponent.this.selectedAccount.getAccountNumber())) {
                            selectedAccount = i;
                        }
                    }
                    // Set data from rest service
                    StyleableSpinnerAdapter spinnerAdapter = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, accAndCur, CSSProperties.ORDER_DROPDOWN_VALUES, CSSProperties.ORDER_SELECTED_VALUE);
                    spnAccounts.setAdapter(spinnerAdapter);
                    spnAccounts.setSelection(selectedAccount);
                    // Prefills from the template after the spinner is set. It runs even when no
                    // accounts came back, and disableOrder then dims the whole form.
                    populateOrder();
                    if (accountsArray.length() == 0) {
                        disableOrder(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.NO_AUTHORIZED_ACCOUNTS));
                    }
                    finishedLoading();

                } catch (Exception e) {
                    // An error while mapping rows stops before setAdapter is reached, so the
                    // spinner stays empty; the always callback still hides the loader.
                    Helper.logError(StringLookup.lookup(82386), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                try {
                    JSONObject jo = new JSONObject(result.toString());
                    // A failed load disables the form with the server's message, so no order can
                    // be started without an account list.
                    disableOrder(jo.getString(StringLookup.lookup(82338)));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {

                // Hide loading progress bar dialog
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

    }

    /**
     * Disable payment order component
     *
     * @param errorMessage message shown above the disabled form
     */
    private void disableOrder(String errorMessage) {
        // Shows the message and dims every control to 0.7 alpha. The spinner is only dimmed, the
        // switch uses its own setDisabled, and the other controls are disabled. Nothing in this
        // component re-enables them.
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(errorMessage);
        if (spnAccounts != null) {
            spnAccounts.setAlpha(0.7f);
        }
        if (etOrderingCustomer != null) {
            etOrderingCustomer.setEnabled(false);
            etOrderingCustomer.setAlpha(0.7f);
        }
        if (etCurrency != null) {
            etCurrency.setEnabled(false);
            etCurrency.setAlpha(0.7f);
        }
        if (etAmount != null) {
            etAmount.setEnabled(false);
            etAmount.setAlpha(0.7f);
        }
        if (etPaymentCode != null) {
            etPaymentCode.setEnabled(false);
            etPaymentCode.setAlpha(0.7f);
        }
        if (ivAddPaymentCode != null) {
            ivAddPaymentCode.setEnabled(false);
            ivAddPaymentCode.setAlpha(0.7f);
        }
        if (etPaymentPurpose != null) {
            etPaymentPurpose.setEnabled(false);
            etPaymentPurpose.setAlpha(0.7f);
        }
        if (etBeneficiaryCustomer != null) {
            etBeneficiaryCustomer.setEnabled(false);
            etBeneficiaryCustomer.setAlpha(0.7f);
        }
        if (etBeneficiaryCustomersPlace != null) {
            etBeneficiaryCustomersPlace.setEnabled(false);
            etBeneficiaryCustomersPlace.setAlpha(0.7f);
        }
        if (etDebitModel != null) {
            etDebitModel.setEnabled(false);
            etDebitModel.setAlpha(0.7f);
        }
        if (etDebitModelReferenceNumber != null) {
            etDebitModelReferenceNumber.setEnabled(false);
            etDebitModelReferenceNumber.setAlpha(0.7f);
        }
        if (etBeneficiaryCustomerAccountPart1 != null) {
            etBeneficiaryCustomerAccountPart1.setEnabled(false);
            etBeneficiaryCustomerAccountPart1.setAlpha(0.7f);
        }
        if (etBeneficiaryCustomerAccountPart2 != null) {
            etBeneficiaryCustomerAccountPart2.setEnabled(false);
            etBeneficiaryCustomerAccountPart2.setAlpha(0.7f);
        }
        if (etBeneficiaryCustomerAccountPart3 != null) {
            etBeneficiaryCustomerAccountPart3.setEnabled(false);
            etBeneficiaryCustomerAccountPart3.setAlpha(0.7f);
        }
        if (etCreditModel != null) {
            etCreditModel.setEnabled(false);
            etCreditModel.setAlpha(0.7f);
        }
        if (etCreditModelReferenceNumber != null) {
            etCreditModelReferenceNumber.setEnabled(false);
            etCreditModelReferenceNumber.setAlpha(0.7f);
        }
        if (sbUrgent != null) {
            sbUrgent.setDisabled(true);
            sbUrgent.setAlpha(0.7f);
        }
        if (btnValueDate != null) {
            btnValueDate.setEnabled(false);
            btnValueDate.setAlpha(0.7f);
        }
        if (btnValueDateTo != null) {
            btnValueDateTo.setEnabled(false);
            btnValueDateTo.setAlpha(0.7f);
        }
        if (btnPay != null) {
            btnPay.setEnabled(false);
            btnPay.setAlpha(0.7f);
        }

    }

    /**
     * Show payment order confirmation dialog
     */
    private void showPaymentConfirmationDialog(LinkedHashMap<String, String> confirmationData, String confirmationTitle) {
        // The dialog receives this component as its IPaymentConfirmed; the fragment tag is a
        // looked-up string.
        new PaymentOrderConfirmationDialogGeneral(confirmationData, this, confirmationTitle).show(getActivity().getSupportFragmentManager(), StringLookup.lookup(36432));
    }

    /**
     * Shows the description of the row whose code equals paymentCode. The loop does not stop at a
     * match, so with duplicate codes the last one wins. With no match, or no list loaded yet, the
     * description keeps its current text.
     */
    private void selectPaymentCode(String paymentCode) {
        if (paymentCodes != null && paymentCodes.size() > 0) {
            for (int i = 0; i < paymentCodes.size(); i++) {
                if (paymentCodes.get(i).get(StringLookup.lookup(36427)).equals(paymentCode)) {
                    tvPaymentCodeDescription.setText(paymentCodes.get(i).get(StringLookup.lookup(36428)));
                }
            }
        }
    }

    /**
     * Prefill components fields if order is opened from templates
     */
    public void populateOrder() {
        // The keys for the template fields are looked up once, before parsing.
        String kreditniPoletnaSt = StringLookup.lookup(36494);
        String kreditniModeli = StringLookup.lookup(36495);
        String debitniPoletnaSt = StringLookup.lookup(36496);
        String debitniModeli = StringLookup.lookup(36497);
        String mestoBeneficiaryCustomer = StringLookup.lookup(36498);
        String beneficiaryCustomer = StringLookup.lookup(36499);
        String namenPlacila = StringLookup.lookup(36500);
        String valuta = StringLookup.lookup(36501);
        String orderingCustomer = StringLookup.lookup(36502);
        String paymentCode = StringLookup.lookup(36503);
        String BeneficiaryCustomerAccount = StringLookup.lookup(36504);
        try {
            // Event data that is not valid JSON throws here. That skips all prefilling and also
            // the date labels at the end, leaving both date buttons with their layout text.
            joTemplateData = new JSONObject(this.getEventData());
            Helper.logInfo(StringLookup.lookup(36505), joTemplateData.toString());
            // Before populate field check if parameter value is valid
            if (Helper.isValidParameter(joTemplateData, orderingCustomer)) {
                etOrderingCustomer.setText(joTemplateData.getString(orderingCustomer));
                etOrderingCustomer.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, paymentCode)) {
                etPaymentCode.setText(joTemplateData.getString(paymentCode));
                selectPaymentCode(joTemplateData.getString(paymentCode));
            }
            if (Helper.isValidParameter(joTemplateData, valuta)) {
                // The currency is resolved through the codebook in system parameters. When it is
                // not found, a looked-up fallback text is shown and the field stays editable.
                currency = Helper.mapArrayWithCurrencyCodebook(Helper.systemParameters, joTemplateData.getString(valuta));
                if (currency != null) {
                    etCurrency.setText(currency.getCurrencyCode());
                    etCurrency.setEnabled(false);
                } else {
                    etCurrency.setText(StringLookup.lookup(36506));
                }
            }
            if (Helper.isValidParameter(joTemplateData, namenPlacila)) {
                etPaymentPurpose.setText(joTemplateData.getString(namenPlacila));
            }
            if (Helper.isValidParameter(joTemplateData, beneficiaryCustomer)) {
                etBeneficiaryCustomer.setText(joTemplateData.getString(beneficiaryCustomer));
                etBeneficiaryCustomer.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, mestoBeneficiaryCustomer)) {
                etBeneficiaryCustomersPlace.setText(joTemplateData.getString(mestoBeneficiaryCustomer));
                etBeneficiaryCustomersPlace.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, debitniModeli)) {
                etDebitModel.setText(joTemplateData.getString(debitniModeli));
                etDebitModel.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, debitniPoletnaSt)) {
                etDebitModelReferenceNumber.setText(joTemplateData.getString(debitniPoletnaSt));
                etDebitModelReferenceNumber.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, kreditniModeli)) {
                etCreditModel.setText(joTemplateData.getString(kreditniModeli));
                etCreditModel.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, kreditniPoletnaSt)) {
                etCreditModelReferenceNumber.setText(joTemplateData.getString(kreditniPoletnaSt));
                etCreditModelReferenceNumber.setEnabled(false);
            }
            if (Helper.isValidParameter(joTemplateData, BeneficiaryCustomerAccount)) {
                // The account is split into its first three characters (Part1), the middle (Part3)
                // and its last two (Part2); e.g. 123456789012345678 gives 123, 4567890123456 and
                // 78. A value shorter than five characters makes substring throw, which skips the
                // remaining steps, including the date labels.
                etBeneficiaryCustomerAccountPart1.setText(joTemplateData.getString(BeneficiaryCustomerAccount).substring(0, 3));
                etBeneficiaryCustomerAccountPart3.setText(joTemplateData.getString(BeneficiaryCustomerAccount).substring(3, joTemplateData.getString(BeneficiaryCustomerAccount).length() - 2));
                etBeneficiaryCustomerAccountPart2.setText(joTemplateData.getString(BeneficiaryCustomerAccount).substring(joTemplateData.getString(BeneficiaryCustomerAccount).length() - 2, joTemplateData.getString(BeneficiaryCustomerAccount).length()));
                etBeneficiaryCustomerAccountPart1.setEnabled(false);
                etBeneficiaryCustomerAccountPart3.setEnabled(false);
                etBeneficiaryCustomerAccountPart2.setEnabled(false);
            }

            // Show the value date and set value date to 2 days later
            updateLabel(btnValueDate, calendarValueDate);
            // calendarValueDateTo is first reset to the value date, so this gives the value date
            // plus 2 days. For example, a value date on day 10 gives a value date to on
            // day 12.
            calendarValueDateTo.setTime(calendarValueDate.getTime());
            calendarValueDateTo.add(Calendar.DATE, 2);
            updateLabel(btnValueDateTo, calendarValueDateTo);

        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(36507), e);
        }
    }

    @Override
    public void onPause() {
        // Unregistering on pause stops account events while the component is hidden; onResume
        // registers again.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate already registered, so this check avoids registering twice on the first resume;
        // a later resume registers sticky again and receives the latest account event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * Formats with a looked-up pattern. The resulting button text is what the confirmation dialog
     * shows and what the envelope carries, so changing the pattern also changes the dates that are
     * sent.
     */
    private void updateLabel(TextView textView, Calendar calendar) {
        String myFormat = StringLookup.lookup(36433);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        textView.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Generate domestic order envelope
     *
     * @return the whole envelope; when building fails this throws instead, so no cut-off envelope
     * is confirmed or sent
     */
    public String generateOrderEnvelope(String orderData, String orderSignature) {
        // Every fragment is a looked-up string; in free-text values the singleSpace string is
        // replaced by the doubleSpace string before insertion.
        String doubleSpace = StringLookup.lookup(36436);
        String singleSpace = StringLookup.lookup(36437);
        String envelopeStart = StringLookup.lookup(36438);
        String newLine = StringLookup.lookup(36439);
        String envelope = newLine;
        try {
            envelope = StringLookup.lookup(36440);

            // Opens with the server's order data and signature between looked-up fragments,
            // followed by form values, each wrapped in its own looked-up prefix and suffix.
            envelope = envelopeStart + orderData + StringLookup.lookup(36441) + orderSignature + StringLookup.lookup(36442);
            envelope += (StringLookup.lookup(36443));
            envelope += (StringLookup.lookup(36444));
            // This reads from the template data. If the data lacks this key, or joTemplateData was
            // never set, this throws and no envelope is returned.
            envelope += (StringLookup.lookup(36445) + joTemplateData.getString(StringLookup.lookup(36446)) + StringLookup.lookup(36447));
            envelope += (StringLookup.lookup(36448));
            // The company identity number comes from the logged-in legal entity.
            envelope += (StringLookup.lookup(36449) + Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber() + StringLookup.lookup(36450));
            // The selected spinner position indexes spnAccountsData. With an empty account list
            // the position is invalid, get throws, and the error is rethrown as
            // IllegalStateException below.
            envelope += (StringLookup.lookup(36451) + spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(36452)).toString() + StringLookup.lookup(36453));
            envelope += (StringLookup.lookup(36454) + etPaymentCode.getText().toString() + StringLookup.lookup(36455));
            // Purpose, place and ordering customer each have singleSpace replaced by doubleSpace.
            envelope += (StringLookup.lookup(36456) + etPaymentPurpose.getText().toString().replace(singleSpace, doubleSpace) + StringLookup.lookup(36457));
            envelope += (StringLookup.lookup(36458) + etBeneficiaryCustomersPlace.getText().toString().replace(singleSpace, doubleSpace) + StringLookup.lookup(36459));
            // Dates come from the button labels, so they follow the updateLabel format.
            envelope += (StringLookup.lookup(36460) + btnValueDate.getText().toString() + StringLookup.lookup(36461));
            envelope += (StringLookup.lookup(36462) + btnValueDateTo.getText().toString() + StringLookup.lookup(36463));
            envelope += (StringLookup.lookup(36464) + etCreditModel.getText().toString() + StringLookup.lookup(36465));
            envelope += (StringLookup.lookup(36466) + etCreditModelReferenceNumber.getText().toString() + StringLookup.lookup(36467));
            envelope += (StringLookup.lookup(36468) + etDebitModel.getText().toString() + StringLookup.lookup(36469));
            envelope += (StringLookup.lookup(36470) + etDebitModelReferenceNumber.getText().toString() + StringLookup.lookup(36471));
            envelope += (StringLookup.lookup(36472) + etOrderingCustomer.getText().toString().replace(singleSpace, doubleSpace) + StringLookup.lookup(36473));
            envelope += (StringLookup.lookup(36474));
            // One looked-up string in the amount is replaced by the newLine string before
            // insertion.
            envelope += (StringLookup.lookup(36475) + etAmount.getText().toString().replace(StringLookup.lookup(36476), newLine) + StringLookup.lookup(36477));
            // The urgent switch chooses one of two fixed fragments.
            if (sbUrgent.isOn()) {
                envelope += (StringLookup.lookup(36478));
            } else
                envelope += (StringLookup.lookup(36479));
            envelope += (StringLookup.lookup(36480));
            envelope += (StringLookup.lookup(36481));
            envelope += (StringLookup.lookup(36482));
            envelope += (StringLookup.lookup(36483));

        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(36484), ex);
            throw new IllegalStateException(ex);
        }
        return envelope;
    }

    /**
     * Listen to events when account is changed from top bar
     *
     * @param event Account select event
     */
    public void onEvent(AccountSelectEvent event) {
        // A null event is ignored. A null account inside the event clears the choice, so the first
        // row is preselected at the next load.
        if (event != null) {
            this.selectedAccount = event.getAccount();
        }
    }

    /**
     * Validate reference number with modulo 97 control. For debit and Credit reference numbers
     *
     * @param referenceNumber reference number to check
     * @return true if the reference number is valid
     */
    public boolean validateReferenceNumber(String referenceNumber) {
        // The input passes through a looked-up pattern whose matches are replaced by a looked-up
        // string. The result must be 2 to 20 characters long, otherwise it is rejected before any
        // arithmetic.
        Pattern pattern = Pattern.compile(StringLookup.lookup(36509), Pattern.DOTALL);
        String redformat = StringLookup.lookup(36510);
        Matcher matcher = pattern.matcher(referenceNumber);

        redformat = matcher.replaceAll(redformat);
        if (redformat.length() > 20 || redformat.length() < 2) {
            return false;
        }

        // Built up starting from the same looked-up string used as the replacement above.
        String newRedformat = StringLookup.lookup(36510);

        // Transform all lowercase letters to integers starting at 10
        for (int i = 0; i < redformat.length(); i++) {
            int c = redformat.codePointAt(i);

            // Code points from 97 upward become c - 87, so a gives 10, b gives 11 and z gives 35,
            // written as two digits. All other characters are copied unchanged.
            if (c >= 97) {
                c = c - 87;
                newRedformat += String.valueOf(c);
            } else {
                newRedformat += redformat.charAt(i);
            }
        }
        // The first two characters are the control number and the rest is the checked input; e.g.
        // a built string 72123 is checked as input 123 with control 72.
        return validateByModule97(newRedformat.substring(2, newRedformat.length()), newRedformat.substring(0, 2));
    }

    /**
     * Validate beneficiary customer account number with modulo 97 control
     *
     * @param account account number whose last two digits are the control number
     * @return true if the account number is valid
     */
    public boolean validateAccount(String account) {
        // Fewer than two characters leaves no control number, so an empty or one-character account
        // fails at once.
        if (account.length() < 2) {
            return false;
        }
        // The last two characters are the control; e.g. 12372 is checked as input 123 with control
        // 72.
        return validateByModule97(account.substring(0, account.length() - 2), account.substring(account.length() - 2));
    }

    /**
     * Validate input with modulo 97 control. For account and reference number control
     *
     * @return true if 98 minus the remainder equals the control number
     */
    public boolean validateByModule97(String input, String control) {
        // A looked-up suffix is appended to the input before the remainder is computed.
        String suf = input + StringLookup.lookup(36508);
        try {

            // A control that is not a decimal integer makes parseInt throw, and the method then
            // returns false.
            int kontrol = Integer.parseInt(control, 10);
            int mod = 0;
            for (int i = 0; i < suf.length(); i++) {

                // Keeps a running remainder one character at a time, so long inputs never overflow
                // int. Each step multiplies by 10, adds the digit (code point minus 48) and
                // reduces mod 97. For 123 this gives 1, then 12, then 123 mod 97 = 26.
                mod = (mod * 10 + suf.codePointAt(i) - 48) % 97;
            }
            // Passes only when 98 minus the remainder equals the control; continuing the example,
            // 98 - 26 = 72, so control 72 passes.
            if (98 - mod == kontrol) {
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onPaymentConfirmed() {

        if (progressDialog == null) {
            // Create progress bar loading dialog with custom message
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        // Show progress bar loading dialog
        progressDialog.show();

        JSONObject jo = new JSONObject();
        try {
            // The request carries a fixed looked-up parameter, the legal entity's ticket, and the
            // envelope stored when the order data arrived.
            jo.put(StringLookup.lookup(36488), StringLookup.lookup(36489));
            jo.put(StringLookup.lookup(36490), Helper.legalEntity.getTicket());
            jo.put(StringLookup.lookup(36491), orderEnvelope);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(36492), e);
        }
        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(36493), jo.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                String errorsKey = StringLookup.lookup(81486);
                String resultKey = StringLookup.lookup(81487);
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    // The nested error object is read before any check. If the result lacks it,
                    // getJSONObject throws and the catch only logs, so no dialog is shown.
                    JSONObject ErrorSimple = jo.getJSONObject(resultKey).getJSONObject(StringLookup.lookup(81488));

                    // A non-empty errors array means its first row holds the outcome, and the
                    // row's boolean flag chooses between an error dialog and the success result.
                    // An empty array is treated as a failure, and the nested error list is shown.
                    if (jo.getJSONObject(resultKey).getJSONArray(errorsKey).length() > 0) {
                        HashMap<String, String> errorsAndMessages = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(81489), Helper.systemParameters, (JSONArray) jo.getJSONObject(resultKey).getJSONArray(errorsKey).get(0));
                        if (!jo.getJSONObject(resultKey).getBoolean(StringLookup.lookup(81490))) {
                            String errorMessage = errorsAndMessages.get(StringLookup.lookup(81491));
                            // The row's message is replaced by a list built from the nested error
                            // object only when the message equals one looked-up value and the
                            // object's text differs from another.
                            if (ErrorSimple != null && errorMessage.equals(StringLookup.lookup(81492)) && !ErrorSimple.toString().equals(StringLookup.lookup(81493)))
                                errorMessage = Helper.createErrorList(ErrorSimple);

                            Helper.showErrorDialog(getActivity(), errorMessage);
                        } else {
                            // Success shows the order reference number taken from the first row.
                            showOrderResult(errorsAndMessages.get(StringLookup.lookup(81494)));

                        }
                    } else {
                        Helper.showErrorDialog(getActivity(), Helper.createErrorList(ErrorSimple));
                    }
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(81495), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    // A failure body that is not JSON only prints a stack trace.
                    Helper.showErrorDialog(getActivity(), jo.getString(StringLookup.lookup(81555)));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Hides the loader after both success and failure.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Show payment order result after successful transaction
     */
    private void showOrderResult(String orderReferenceNumber) {
        // The title joins the looked-up success prefix with the reference number; the dialog
        // receives this component as its IPaymentCompleted.
        new OrderResultDialog(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDER_SUCCESS_REFERENCE) + orderReferenceNumber, ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_CORPORATE, ResourceConstants.ORDER_SUCCESS_MESSAGE), this).show(getActivity().getSupportFragmentManager(), StringLookup.lookup(36431));
    }

    @Override
    public void onPaymentCompleted() {

        // On order transaction completed go to the success page
        if (successPageID != null) {
            // Without a success page in the widget state nothing happens, and the user stays on
            // the form.
            Page successPage = Menu.getPage(successPageID);
            GoToPageEvent goToPageEvent = new GoToPageEvent(StringLookup.lookup(36487), successPage);
            // The page change is posted on the default EventBus, not performed here.
            EventBus.getDefault().post(goToPageEvent);
        }
    }
}
