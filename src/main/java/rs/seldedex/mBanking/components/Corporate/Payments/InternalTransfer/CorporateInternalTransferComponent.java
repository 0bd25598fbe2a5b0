/*
 * Runs a form for moving money between two of the user's own products, held as masterProduct
 * (debit side) and selectedProduct (credit side). Those products arrive through a sticky EventBus
 * ProductSelectedEvent, and onEvent then builds the currency list and prefills the amount and
 * description. When the two currencies differ, the presenter is asked for a converted amount, and
 * setOutputAmountAndRate shows the result. Sending runs as a chain of calls:
 * preposessIDbyOrderType, then setOrderID, which builds the envelope and asks for the commission,
 * then showConfirmationDialog, then confirmPayment, then transferCompleted. The exchangeRate and
 * outputCalculatedAmount fields cache the last conversion, and setEnabledFields clears them.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.InternalTransfer;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.SpinnerCurrencyCodeAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.ConfirmationDialogGeneral;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.IConfirmPayment;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

/**
 * Implements the presenter's view callbacks and IConfirmPayment, so the confirmation dialog built
 * in showConfirmationDialog can call confirmPayment back on this fragment.
 */
public class CorporateInternalTransferComponent extends MvpFragment<CorporateInternalTransferView,
        CorporateInternalTransferPresenter> implements CorporateInternalTransferView,
        IConfirmPayment {

    private LinearLayout llContent = null;
    /**
     * Root view returned by the base fragment. The editor-action handlers move focus to it so that
     * an edit text loses focus and the keyboard can close.
     */
    private View superView = null;

    /**
     * Debit product of the transfer; its product ID and currency go into the envelope as the debit
     * side. It stays null until the first matching ProductSelectedEvent.
     */
    private ProductResponse masterProduct;
    /**
     * The spinner adapter is built over this same list, and setData clears, refills and passes it
     * back through adapter.updateDate.
     */
    private ArrayList<Object> currencies = new ArrayList<>();
    /**
     * Credit product of the transfer, set together with masterProduct in onEvent.
     */
    private ProductResponse selectedProduct;
    private SpinnerCurrencyCodeAdapter adapter;
    private Spinner spCurrencies;
    private LabelEditText etAmount;
    private LabelEditText etDescription;
    private LabelEditText etExecutionDate;
    private Button btnCancel;
    private Button btnSendMoney;
    private ConfirmationDialogGeneral confirmationDialog;
    private RelativeLayout rlExchangeContainer;
    private LinearLayout llExchangeContainer;
    private TextView tvCalculatedAmount;
    /**
     * Four-decimal formatted rate from the last conversion response. Null means no rate has
     * arrived since the last setEnabledFields, and calculateConvertedAmount then makes a new
     * request instead of reusing it.
     */
    private String exchangeRate;
    private String commission;
    /**
     * Output amount returned with the rate. A non-null value makes the confirmation dialog add the
     * converted amount, rate and commission rows.
     */
    private Double outputCalculatedAmount = 0d;
    /**
     * Amount text captured when calculateConvertedAmount sends a rate request.
     * setConvertedAmountValue compares it with the returned output to choose the conversion
     * direction.
     */
    private String requestedAmount;
    private TextView tvConvertedCurrency;
    private TextView tvExchangeRate;
    private ProgressBar progressBar;
    /**
     * Holds the chosen execution date. It starts as the moment the fragment was created and is
     * updated by the date picker.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat sdf;
    /**
     * Source tag; onEvent handles only product events whose isFrom matches it.
     */
    private String creditDataSource;
    private ProgressDialog progressDialog;
    private RelativeLayout llContainer;
    private ArrayList<LabelEditText> validationFields = null;
    /**
     * Order type from the widget state. It builds the send button's label key, chooses the
     * validation path and chooses the success dialog and page.
     */
    private String orderType;
    private String paymentSuccessPageUrl;
    /**
     * When false, the description and date fields are hidden, the conversion preview is suppressed
     * and the envelope uses fixed text in place of the description.
     */
    private Boolean withDescription = true;
    /**
     * Maximum description length for the LengthFilter set in onViewCreated. It remains 0 when the
     * widget state has no such key.
     */
    private int lenghtFieldDescription;

    @Override
    public CorporateInternalTransferPresenter createPresenter() {
        // The presenter gets the hosting activity; getActivity() is non-null at the point the base
        // fragment asks for the presenter.
        return new CorporateInternalTransferPresenterImpl(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String key_lenghtFildDesc = t.a( 50289);
        String key_withDesc = t.a( 50288);
        String key_order_type = t.a( 50290);
        String key_data_source = t.a( 50291);
        String key_paymentSuccessPageUrl = t.a( 50292);
        super.onCreate(savedInstanceState);
        // Shared date format used for the default date, for dates chosen in the picker and,
        // through the field text, for both dates in the envelope.
        sdf = new SimpleDateFormat( t.a( 50293), Locale.US);
        try {
            // Each key is optional and keeps its field default when absent. A JSONException, for
            // example from a value of the wrong type, skips every key not yet read.
            JSONObject jo = new JSONObject(getWidgetInstance().getState());
            if (jo.has(key_data_source)) {
                creditDataSource = jo.getString(key_data_source);
            }
            if (jo.has(key_order_type)) {
                orderType = jo.getString(key_order_type);
            }
            if(jo.has(key_lenghtFildDesc)) {
                lenghtFieldDescription = jo.getInt(key_lenghtFildDesc);
            }
            if(jo.has(key_withDesc)) {
                withDescription = jo.getBoolean(key_withDesc);
            }
            // An empty URL is treated the same as a missing one, so transferCompleted navigates
            // only when a real value is configured.
            if (jo.has(key_paymentSuccessPageUrl) && !jo.getString(key_paymentSuccessPageUrl).isEmpty()) {
                paymentSuccessPageUrl = jo.getString(key_paymentSuccessPageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's layout supplies llContent. The form is inflated without attaching,
        // resized by invalidateSize, and only then added.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_internal_transfer, llContent, false);
        invalidateSize(view);
        llContent.addView(view);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        llContainer = (RelativeLayout) view.findViewById(R.id.llContainer);

        String iconName = t.a( 50294);
        Drawable dateIcon = ResourceManager.loadImage(iconName);

        // In dark mode the form container gets the card colour and the loaded date icon is tinted
        // white.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            dateIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        spCurrencies = (Spinner) view.findViewById(R.id.spCurrency);
        adapter = new SpinnerCurrencyCodeAdapter(getActivity(), R.layout.dropdown_list_item, currencies);
        spCurrencies.setAdapter(adapter);
        // Reacts only when the two products' currencies differ. If the amount text matches the
        // compared constant, or descriptions are disabled, the preview is hidden; otherwise a
        // conversion runs, from cache or by request.
        spCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!masterProduct.getCurrency().equals(selectedProduct.getCurrency()))
                {
                    if(etAmount.getEditText().getText().toString().equals( t.a( 88365)) || !withDescription){
                        rlExchangeContainer.setVisibility(View.GONE);
                    } else {
                        calculateConvertedAmount();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        etAmount = (LabelEditText) view.findViewById(R.id.etAmount);
        // Input stays disabled until a product event calls setEnabledFields(true) through setData.
        etAmount.getEditText().setEnabled(false);
        etAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // Raw input type gives a decimal number keypad while the text can still hold formatted
        // amounts written by Helper.formatAmount.
        etAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.getEditText().setGravity(Gravity.RIGHT);
        // With the description hidden, the amount is the last editable field, so the keyboard
        // offers Done instead of Next.
        if(withDescription) {
            etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        ResourceManager.setStyle(etAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_AMOUNT));
        etAmount.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        etAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        // On gaining focus the amount is unformatted for editing. On losing focus it is
        // reformatted, and if the currencies differ the preview is refreshed or hidden. The null
        // checks cover focus changes that happen before any product event has arrived.
        etAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), etAmount, hasFocus);
                if(withDescription && !hasFocus && masterProduct != null
                        && selectedProduct != null && !masterProduct.getCurrency().equals(selectedProduct.getCurrency()))
                {
                    if (etAmount.getEditText().getText().toString().equals( t.a( 88324))) {
                        rlExchangeContainer.setVisibility(View.GONE);
                    } else {
                        calculateConvertedAmount();
                    }
                }
            }
        });
        // Done applies the same formatting as losing focus, then moves focus to the root view and
        // closes the keyboard. Returning false lets the default editor action still run.
        etAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    setAmountFieldValidation(getActivity(), etAmount, false);
                    superView.setFocusableInTouchMode(true);
                    superView.requestFocus();
                    Helper.closeKeyboard(getActivity(), etAmount.getEditText().getWindowToken());
                }
                return false;
            }
        });

        rlExchangeContainer = (RelativeLayout) view.findViewById(R.id.rlExchangeContainer);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        llExchangeContainer = (LinearLayout) view.findViewById(R.id.llExchangeContainer);
        ResourceManager.setStyle(llExchangeContainer, CSSProperties.CONVERTED_AMOUNT_CONTAINER);
        tvCalculatedAmount = (TextView) view.findViewById(R.id.tvCalculatedAmount);
        tvConvertedCurrency = (TextView) view.findViewById(R.id.tvConvertedCurrency);
        tvExchangeRate = (TextView) view.findViewById(R.id.tvExchangeRate);

        etDescription = (LabelEditText) view.findViewById(R.id.etDescription);
        etDescription.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etDescription.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDescription.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DESCRIPTION));
        etDescription.getEditText().setEnabled(false);
        etDescription.getEditText().setSingleLine();
        etDescription.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etDescription.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        etDescription.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        // Next on the description closes the keyboard and parks focus on the root view, because no
        // editable field follows.
        etDescription.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    superView.setFocusableInTouchMode(true);
                    superView.requestFocus();
                    Helper.closeKeyboard(getActivity(), etDescription.getEditText().getWindowToken());
                }
                return false;
            }
        });
        // Input passes the Helper symbol filter first, then the length cap taken from the widget
        // state.
        etDescription.getEditText().setFilters(new InputFilter[]
                {Helper.filterSwiftSymbols, new InputFilter.LengthFilter(lenghtFieldDescription)});

        etExecutionDate = (LabelEditText) view.findViewById(R.id.etExecutionDate);
        etExecutionDate.setStyle(CSSProperties.TRANSFER_EXECUTION_DATE);
        ResourceManager.setStyle(etExecutionDate.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etExecutionDate.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DATE));

        // Non-focusable, so tapping the text never opens a keyboard.
        etExecutionDate.getEditText().setFocusable(false);
        // The date defaults to today, taken from the calendar created with this fragment. The
        // field is not focusable, so the picker opens only through the icon.
        etExecutionDate.getEditText().setText(sdf.format(calendar.getTime()));
        etExecutionDate.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(iconName), null);
        // Opens the picker only on ACTION_UP inside the right-hand icon's width. For example, with
        // a 600-pixel field and a 48-pixel icon, x must be at least 552. The event is consumed
        // only in that case.
        etExecutionDate.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= (etExecutionDate.getEditText().getWidth() -
                        etExecutionDate.getEditText().getCompoundDrawables()[2].getBounds().width())) {
                    // The dialog starts on the calendar's current date, so reopening it shows the
                    // last date picked.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePicker, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        // Both fields are checked by validateFormFields; the amount field alone is checked on the
        // order-type path below.
        validationFields = new ArrayList<>();
        validationFields.add(etAmount);
        validationFields.add(etDescription);

        // INVISIBLE keeps the space of the description and date rows in the layout, while the
        // preview is removed with GONE.
        if(!withDescription){
            etDescription.setVisibility(View.INVISIBLE);
            etExecutionDate.setVisibility(View.INVISIBLE);
            rlExchangeContainer.setVisibility(View.GONE);
        }

        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One reset string is written to both fields. setEnabledFields then also hides the
                // preview and drops the cached rate and output.
                String resetValue = t.a( 88246);
                etAmount.getEditText().setText(resetValue);
                etDescription.getEditText().setText(resetValue);
                setEnabledFields(true);
            }
        });

        btnSendMoney = (Button) view.findViewById(R.id.btnSendMoney);
        // The label resource key is orderType with a fixed suffix appended, so each order type can
        // have its own button text.
        btnSendMoney.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, orderType + t.a( 50295)));
        btnSendMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the order type matched here, only the amount is validated, then checked
                // against the debit balance. With equal currencies, an amount of 600 against a
                // balance of 500 shows the error and 400 proceeds. With different currencies, only
                // a positive balance is required. errorTitle is used both as the replacement text
                // in the amount and as the dialog title.
                if (t.a( 88247).equalsIgnoreCase(orderType)){
                    if (etAmount.isValid()) {
                        boolean sameCurrency = masterProduct.getCurrency().equals(selectedProduct.getCurrency());
                        String errorTitle = t.a( 88248);
                        if(sameCurrency) {
                            if (Double.valueOf(etAmount.getEditText().getText().toString().
                                    replace(t.a( 88249), errorTitle)) <= masterProduct.getBalance()) {
                                getPresenter().preposessIDbyOrderType(orderType);
                            } else {
                                Helper.showErrorDialog(getContext(),
                                        errorTitle,
                                        ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.NO_AVAILABLE_AMOUNT_MESSAGE));
                            }
                        } else {
                            if (masterProduct.getBalance() > 0) {
                                    getPresenter().preposessIDbyOrderType(orderType);
                            } else {
                                Helper.showErrorDialog(getContext(),
                                        errorTitle,
                                        ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.NO_AVAILABLE_AMOUNT_MESSAGE));
                            }
                        }
                    }
                } else{
                    // Every other order type needs every field in validationFields to pass before
                    // an order ID is requested.
                    if(validateFormFields()){
                        getPresenter().preposessIDbyOrderType(orderType);
                    }
                }
            }
        });
        // Registered as sticky, so a product selection posted before this view existed still
        // reaches onEvent.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Shows the progress state first. Without a cached rate, it stores the amount text and asks
     * the presenter for the debit-to-credit conversion, and the reply comes back through
     * setOutputAmountAndRate. With a cached rate, it recalculates locally and makes no request.
     */
    private void calculateConvertedAmount() {
        setExchangeContainerVisibility(true);
        if(exchangeRate == null) {
            requestedAmount = etAmount.getEditText().getText().toString();
            getPresenter().getCurrencyCalculatedAmount(etAmount.getEditText().getText().toString().
                    replace(t.a( 50236), t.a( 50237)), masterProduct.getCurrency(), selectedProduct.getCurrency());
        } else
        {
            setConvertedAmountValue();
        }
    }

    /**
     * The conversion direction depends on two things: whether the amount sent for the rate exceeds the
     * returned output amount, and which currency the spinner shows. Example with amount 100, rate
     * 117.5 and the spinner on the debit currency: if 100 is above the output the result is 100 /
     * 117.5 ≈ 0.8511, otherwise 100 × 117.5 = 11750.0000.
     */
    private void setConvertedAmountValue() {
        // Switches the container from progress to the result view before any value is written.
        progressBar.setVisibility(View.GONE);
        setExchangeContainerVisibility(false);
        // The branch is picked from requestedAmount, the amount sent with the rate request, while
        // the displayed figure is computed from the field's current text and the cached rate.
        if (Double.valueOf(requestedAmount.
                replace( t.a( 50278), t.a( 50279)))
                > outputCalculatedAmount) {
            if (spCurrencies.getSelectedItem().toString().equals(masterProduct.getCurrency()))
            {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(
                        Double.valueOf( Double.valueOf(etAmount.getEditText().getText().toString().
                                replace( t.a( 50278), t.a( 50279)))/ Double.valueOf(exchangeRate)), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(
                        Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().
                                replace( t.a( 50278), t.a( 50279))) * Double.valueOf(exchangeRate)), getActivity()));
            }
        } else {
            if (spCurrencies.getSelectedItem().toString().equals(masterProduct.getCurrency()))
            {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(
                        Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().
                                replace( t.a( 50278), t.a( 50279))) * Double.valueOf(exchangeRate)), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(
                        Double.valueOf( Double.valueOf(etAmount.getEditText().getText().toString().
                                replace( t.a( 50278), t.a( 50279)))/ Double.valueOf(exchangeRate)), getActivity()));
            }
        }

        // The currency label shows whichever product currency the spinner is not showing, matching
        // the direction chosen above.
        tvConvertedCurrency.setText((spCurrencies.getSelectedItem().toString().
                equals(masterProduct.getCurrency()))?selectedProduct.getCurrency():masterProduct.getCurrency());
    }

    /**
     * With focus, a non-empty amount has one substring replaced and is fully selected, and
     * DecimalDigitsInputFilter(13, 2) plus a 16-character cap limit what can be typed. Without
     * focus, the empty-field rule is set for validation, the filters are removed so the formatted
     * text from Helper.formatAmount is not blocked, and the amount is formatted.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText etAmount, Boolean hasFocus) {
        if (hasFocus) {
            if (!etAmount.getEditText().getText().toString().isEmpty()) {
                etAmount.getEditText().setText(etAmount.getEditText().getText().toString()
                        .replace( t.a( 50276), t.a( 50277)));
            }
            etAmount.getEditText().selectAll();
            etAmount.getEditText().setFilters(new InputFilter[] {
                    new DecimalDigitsInputFilter(13, 2),
                    new InputFilter.LengthFilter(16)
            });
        } else {
            etAmount.setRegEx(LabelEditText.EMPTY_FIELD);
            etAmount.getEditText().setFilters(new InputFilter[] {});
            Helper.formatAmount(etAmount.getEditText(), context);
        }
    }

    /**
     * True shows the container with only the progress bar. False swaps the progress bar for the
     * result. The false branch never makes the container visible, so it relies on an earlier true
     * call having done so.
     */
    private void setExchangeContainerVisibility(Boolean isActive) {
        if(isActive) {
            rlExchangeContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            llExchangeContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            llExchangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls isValid on every field instead of stopping at the first failure, then reports success
     * only when none failed.
     */
    private Boolean validateFormFields() {
        int errorCount = 0;
        for (LabelEditText field : validationFields) {
            if (!field.isValid()) {
                errorCount++;
            }
        }
        return errorCount == 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerSticky in onViewCreated. onEvent writes to views, so delivery must
        // stop once they are destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events from other sources are ignored. The currency list is emptied before setData refills
     * it, so repeated selections do not stack up duplicate codes.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.isFrom(creditDataSource)) {
            llContainer.setVisibility(View.VISIBLE);
            if(currencies.size() > 0 ) {
                currencies.clear();
            }

            masterProduct = event.getMasterProduct();
            selectedProduct = event.getSelectedProduct();

            setData();
        }
    }

    /**
     * Re-enables the form, which also clears the cached conversion, and then reads optional
     * prefill values from the event's action data. The amount is written only when the compared
     * flag does not match or the editable flag is true; otherwise it is cleared. The currency list
     * gets the credit currency first only when it differs from the debit one: debit EUR with
     * credit RSD gives [RSD, EUR], while equal currencies give one entry.
     */
    private void setData() {
        setEnabledFields(true);
        String amount = t.a( 50280);
        String currency = t.a( 50280);
        String description = t.a( 50280);
        String getData = getEventActionData();
        if (getData != null) {
            amount = FloatingMenuUtil.getActionDataByKey(t.a( 50281), getData);
            currency = FloatingMenuUtil.getActionDataByKey(t.a( 50282), getData);
            description = FloatingMenuUtil.getActionDataByKey(t.a( 50283), getData);
            Boolean isEditable = Boolean.parseBoolean(FloatingMenuUtil.getActionDataByKey(t.a( 50284), getData));

            if(!t.a( 50286)
                    .equalsIgnoreCase(FloatingMenuUtil.getActionDataByKey(t.a( 50285), getData))
                    || isEditable) {
                etAmount.getEditText().setText(amount);
                setAmountFieldValidation(getActivity(), etAmount, false);
            } else {
                etAmount.getEditText().setText( t.a( 50280));
            }

            if(description != null && !description.equals( t.a( 50280))) {
                etDescription.getEditText().setText(description);
            }
        }

        if(!selectedProduct.getCurrency().equals(masterProduct.getCurrency())) {
            currencies.add(selectedProduct.getCurrency());
        }
        currencies.add(masterProduct.getCurrency());
        // Selects the index of the prefilled currency, if it is in the list. The selection is set
        // before adapter.updateDate refreshes the adapter.
        if(currency != null &&
                !currency.equals( t.a( 50280))) {
            for (int i = 0; i < currencies.size(); i++) {
                if(currencies.get(i).equals(currency)) {
                    spCurrencies.setSelection(i);
                }
            }
        }
        adapter.updateDate(currencies);

        // Requests a conversion right away only when the currencies differ, an amount was
        // prefilled and descriptions are enabled.
        if(currencies.size() > 1 && !etAmount.getEditText().getText().toString().
                equals( t.a( 50280)) && withDescription) {
            setExchangeContainerVisibility(true);
            getPresenter().getCurrencyCalculatedAmount(etAmount.getEditText().getText().toString().
                    replace( t.a( 50287), t.a( 50280)), masterProduct.getCurrency(), selectedProduct.getCurrency());
        }
    }

    /**
     * Besides toggling the inputs and buttons, it hides the preview and nulls both cached
     * conversion values. The next preview therefore requests a fresh rate, and the confirmation
     * omits the conversion rows until a new result arrives.
     */
    private void setEnabledFields(Boolean isEnabled) {
        etAmount.getEditText().setEnabled(isEnabled);
        rlExchangeContainer.setVisibility(View.GONE);
        etDescription.getEditText().setEnabled(isEnabled);
        btnCancel.setEnabled(isEnabled);
        btnSendMoney.setEnabled(isEnabled);
        exchangeRate = null;
        outputCalculatedAmount = null;
    }

    /**
     * Second step of sending: the order ID from preposessIDbyOrderType is wrapped in the envelope
     * and sent for a commission quote, whose reply reaches showConfirmationDialog.
     */
    @Override
    public void setOrderID(String orderId) {
        getPresenter().getCommissionForOrderSending(generateOrderEnvelope(orderId));
    }

    /**
     * Both values must be stored before setConvertedAmountValue runs, because it reads them. The
     * rate is cached in its four-decimal formatted form and parsed back with Double.valueOf when
     * the conversion is computed.
     */
    @Override
    public void setOutputAmountAndRate(Double outputAmount, String rate) {
        this.outputCalculatedAmount = outputAmount;
        exchangeRate = (Helper.formatPriceWithFourDecimal(Double.valueOf(rate), getActivity()));
        setConvertedAmountValue();
        tvExchangeRate.setText(exchangeRate);
    }

    /**
     * The commission becomes a formatted amount plus the value under a second key, unless it
     * equals the no-commission value. The LinkedHashMap keeps the rows in the order they are
     * added. The conversion rows appear only when an output amount is cached, and the commission
     * row only when one applies. Both products are passed to the dialog as serializable arguments.
     */
    @Override
    public void showConfirmationDialog(JSONObject jsonObject) {
        String key_commission =  t.a( 50296);
        String separator =  t.a( 50297);
        String noCommissionValue =  t.a( 50298);
        try {
            if(!jsonObject.getString(key_commission).equals(noCommissionValue)) {
                commission = Helper.formatPriceWithDecimal(Double.valueOf(jsonObject.getString(key_commission)), getActivity())
                        + separator + jsonObject.getString( t.a( 50299));
            } else {
                commission = noCommissionValue;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_AMOUNT),
                Helper.formatPriceWithDecimal(Double.valueOf(etAmount.getEditText().getText().toString()
                        .replace( t.a( 50300), noCommissionValue)), getActivity()) + separator
                        + spCurrencies.getSelectedItem().toString());
        if(withDescription) {
            fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DESCRIPTION),
                    etDescription.getEditText().getText().toString());
        }
        fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DATE),
                etExecutionDate.getEditText().getText().toString());
        if(outputCalculatedAmount != null) {
            fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.CONVERTED_AMOUNT),
                    tvCalculatedAmount.getText().toString() + separator + tvConvertedCurrency.getText().toString());
            fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.EXCHANGE_RATE),
                    exchangeRate);
            if(!commission.equals(noCommissionValue)) {
                fields.put(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.COMMISSION),
                        commission);
            }
        }
        confirmationDialog = new ConfirmationDialogGeneral(fields, this);
        Bundle forProducts = new Bundle();
        forProducts.putSerializable( t.a( 50301), masterProduct);
        forProducts.putSerializable( t.a( 50302), selectedProduct);
        confirmationDialog.setArguments(forProducts);
        confirmationDialog.show(getActivity().getFragmentManager(), t.a( 50303));
    }

    /**
     * Builds the order text by joining fixed fragments around the order ID and type, the legal
     * entity's identity number, and its name written into two fields. It also adds the amount with
     * one substring replaced, the execution date in two fields, the debit and credit product IDs,
     * the spinner currency, the credit currency (written twice), the debit currency, and the
     * description or fixed text when descriptions are off.
     */
    private String generateOrderEnvelope(String orderID) {
        String fromCurrency = spCurrencies.getSelectedItem().toString();
        String envelope = new StringBuilder( t.a( 50238))
                .append(orderID)
                .append( t.a( 50239))
                .append(orderType)
                .append( t.a( 50240)).toString();
        envelope += t.a( 50241);
        envelope += t.a( 50242);
        String taxID = Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber();
        envelope += t.a( 50243) + taxID + t.a( 50244);
        String buyerName = Helper.legalEntity.getLegalEntityInfo().getName();
        envelope += t.a( 50245) + buyerName + t.a( 50246);
        String issuerName = Helper.legalEntity.getLegalEntityInfo().getName();
        envelope += t.a( 50247) + issuerName + t.a( 50248);
        String amount = etAmount.getEditText().getText().toString().replace( t.a( 50250), t.a( 50251));
        envelope += t.a( 50249) + amount + t.a( 50252);
        String getionDate = etExecutionDate.getEditText().getText().toString();
        envelope += t.a( 50253) + getionDate + t.a( 50254);
        String value_date = etExecutionDate.getEditText().getText().toString();
        envelope += t.a( 50255) + value_date + t.a( 50256);
        String refDebit = masterProduct.getProductId();
        envelope += t.a( 50257) + refDebit + t.a( 50258);
        String refCredit = selectedProduct.getProductId();
        envelope += t.a( 50259) + refCredit + t.a( 50260);
        envelope += t.a( 50261) + fromCurrency + t.a( 50262);
        String currencyPrefix = t.a( 50263);
        String toCurrency = selectedProduct.getCurrency();
        String currencySuffix = t.a( 50264);
        envelope += currencyPrefix + toCurrency + currencySuffix;
        String debitCurrency = masterProduct.getCurrency();
        envelope += t.a( 50265) + debitCurrency + t.a( 50266);
        envelope += t.a( 50267);
        envelope += t.a( 50268);
        envelope += t.a( 50269)
                + (withDescription?etDescription.getEditText().getText().toString():t.a( 50270)) + t.a( 50271);
        envelope += currencyPrefix + selectedProduct.getCurrency() + currencySuffix;
        envelope += t.a( 50272);
        envelope += t.a( 50273);
        envelope += t.a( 50274);
        return envelope + t.a( 50275);
    }

    /**
     * Called by the confirmation dialog once the user accepts. The presenter sends the order
     * prepared by the earlier steps.
     */
    @Override
    public void confirmPayment() {
        getPresenter().sendOrder();
    }

    /**
     * The order type matched here gets its own success texts and a fixed target page. Other types
     * navigate only when a success URL was configured. The confirmation dialog is closed after the
     * success dialog is shown.
     */
    @Override
    public void transferCompleted(TransactionResult transactionResult) {
        if(t.a( 50304).equalsIgnoreCase(orderType)) {
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL ,
                    ResourceConstants.PREF_RATE_SUCCESS_DIALOG_TITLE), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                    ResourceConstants.PREF_RATE_SUCCESS_DIALOG_MESSAGE));
        } else {
            Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                    ResourceConstants.SUCCESS_DIALOG_TITLE), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                    ResourceConstants.SUCCESS_DIALOG_MESSAGE));
        }
        confirmationDialog.dismiss();
        if(t.a( 50304).equalsIgnoreCase(orderType)) {
            PageController.getInstance().goToPage( t.a( 50305));
        } else {
            if (paymentSuccessPageUrl != null) {
                PageController.getInstance().goToPage(paymentSuccessPageUrl);
            }
        }
    }

    /**
     * Any existing dialog is dismissed and dropped first, so showProgressDialog creates a fresh
     * one. Exceptions from the dismiss are swallowed.
     */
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

    /**
     * Creates the dialog lazily as non-cancelable and shows it only if it is not already showing.
     * Exceptions from show are swallowed.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the dialog but keeps the instance, so a later showProgressDialog can reuse it.
     */
    @Override
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // DatePicker to pick date from calendar
    DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {

        // Writes the picked date into the shared calendar, so the next picker opens on it, and
        // writes it to the field, whose text becomes both envelope dates.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            etExecutionDate.getEditText().setText(sdf.format(calendar.getTime()));
        }
    };
}
