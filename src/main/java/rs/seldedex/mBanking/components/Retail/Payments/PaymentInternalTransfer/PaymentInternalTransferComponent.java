/*
 * Shows a form for moving money between two products and drives the transfer through a presenter.
 * Nothing is usable until a ProductSelectedEvent from the configured source supplies a master and
 * a selected product; setData then fills the currency spinner and enables the fields. When the two
 * products' currencies differ, the amount is sent to the presenter for conversion, and the
 * returned amount and rate are cached in fields that later recomputations reuse. Sending follows a
 * fixed chain: validate, ask the presenter for an order ID, build an order envelope from the
 * current form in setOrderID, show the confirmation dialog built from the presenter's order JSON,
 * then persist on confirm and report completion in transferCompleted.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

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
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Acts both as the presenter's view and as the IConfirmPayment callback, because
 * showConfirmationDialog passes this fragment to ConfirmationDialogGeneral.
 */
public class PaymentInternalTransferComponent extends MvpFragment<PaymentInternalTransferView, PaymentInternalTransferPresenter> implements PaymentInternalTransferView, IConfirmPayment {

    private LinearLayout llContent = null;
    private View superView = null;

    private RelativeLayout rlExchangeContainer;
    private TextView tvCalculatedAmount;
    private TextView tvConvertedCurrency;
    private TextView tvExchangeRate;

    private Spinner spCurrencies;

    /**
     * The same list object is given to the adapter, so setData clears and refills it in place and
     * then calls adapter.updateDate to refresh the spinner.
     */
    private ArrayList<Object> currencies = new ArrayList<>();
    private SpinnerCurrencyCodeAdapter adapter;
    /**
     * Both products are set only in onEvent and stay null until a matching event arrives; the
     * spinner listener, send button and conversion code dereference them.
     */
    private ProductResponse masterProduct;
    private ProductResponse selectedProduct;
    /**
     * Cached rate as the four-decimal formatted string from setOutputAmountAndRate; null means no
     * rate yet, so calculateConvertedAmount must ask the presenter, and setEnabledFields resets it
     * to null.
     */
    private String exchangeRate;
    /**
     * Amount returned by the presenter with the rate; setConvertedAmountValue compares it with
     * requestedAmount to choose between multiplying and dividing.
     */
    private Double outputCalculatedAmount = 0.0;
    /**
     * Raw amount text captured when the rate request is sent, so the comparison uses the amount
     * the presenter actually converted.
     */
    private String requestedAmount;

    /**
     * Holds the chosen execution date; it starts at the current time and the date picker opens on
     * it.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat sdf;
    private String commission;
    private LinearLayout llExchangeContainer;
    private ProgressBar progressBar;
    private ArrayList<LabelEditText> validationFields = null;
    private RelativeLayout rlContainer;
    private LabelEditText etExecutionDate;
    private LabelEditText etDescription;
    private LabelEditText etAmount;
    private Button btnCancel;
    private Button btnSendMoney;

    private ProgressDialog progressDialog;
    /**
     * Events are accepted only when isFrom matches this value; it stays null if the widget state
     * lacks the key.
     */
    private String creditDataSource;
    /**
     * When false, the description and date are hidden, no conversion is requested, and the
     * envelope gets fixed text instead of the description.
     */
    private Boolean withDescription = true;
    /**
     * Drives the send button label key, the balance-check branch, the envelope, and which success
     * dialog and page transferCompleted uses.
     */
    private String orderType;
    /**
     * Maximum description length for its LengthFilter; it stays 0 when the widget state lacks the
     * key.
     */
    private int lenghtFieldDescription;
    private ConfirmationDialogGeneral confirmationDialog;
    /**
     * Stays null unless the state holds a non-empty value; transferCompleted navigates to it only
     * when set.
     */
    private String paymentSuccessPageUrl;


    @Override
    public PaymentInternalTransferPresenter createPresenter() {
        return new PaymentInternalTransferPresenterImpl(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every configuration key is optional, so a missing key leaves the field default in place;
        // a malformed state string is caught and logged, leaving all of them at their defaults.
        String jsonAttr = StringLookup.lookup(87025);
        String lenghtAttr = StringLookup.lookup(87026);
        String jsonOrderType = StringLookup.lookup(87027);
        String jsonCredit = StringLookup.lookup(87028);
        String paymentSuccessPage = StringLookup.lookup(87029);
        super.onCreate(savedInstanceState);

        // Locale.US keeps the date text independent of the device locale; the same text goes into
        // the envelope and the confirmation dialog.
        this.sdf = new SimpleDateFormat(StringLookup.lookup(87030), Locale.US);

        try {
            JSONObject jsonObject = new JSONObject(this.getWidgetInstance().getState());


            if (jsonObject.has(jsonCredit)) {
                creditDataSource = jsonObject.getString(jsonCredit);
            }
            if (jsonObject.has(jsonOrderType)) {
                orderType = jsonObject.getString(jsonOrderType);
            }
            if (jsonObject.has(lenghtAttr)) {
                lenghtFieldDescription = jsonObject.getInt(lenghtAttr);
            }

            if (jsonObject.has(jsonAttr)) {
                withDescription = jsonObject.getBoolean(jsonAttr);
            }
            if (jsonObject.has(paymentSuccessPage)) {
                if(!jsonObject.getString(paymentSuccessPage).isEmpty()){
                    paymentSuccessPageUrl = jsonObject.getString(paymentSuccessPage);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout comes from MvpFragment; the form is inflated with attachToRoot false so
        // invalidateSize can run before it is added to llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View v = inflater.inflate(R.layout.fragment_component_internal_transfer, llContent, false);
        invalidateSize(v);
        llContent.addView(v);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlContainer = (RelativeLayout)view.findViewById(R.id.llContainer);
        spCurrencies = (Spinner)view.findViewById(R.id.spCurrency);
        adapter = new SpinnerCurrencyCodeAdapter(getActivity(), R.layout.dropdown_list_item, currencies);
        spCurrencies.setAdapter(adapter);
        // Reacts only when the two product currencies differ; a blank amount or a disabled
        // description hides the exchange box instead of converting.
        spCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!masterProduct.getCurrency().equals(selectedProduct.getCurrency())) {
                    if(!etAmount.getEditText().getText().toString().equals(StringLookup.lookup(2313)) && withDescription){
                        calculateConvertedAmount();
                    }else {
                        rlExchangeContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if(SystemThemeUtil.isDarkMode(getContext())){
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        etAmount = (LabelEditText)view.findViewById(R.id.etAmount);
        // Disabled until setData, which runs after a product event, enables it together with the
        // other inputs.
        etAmount.getEditText().setEnabled(false);
        etAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.getEditText().setGravity(Gravity.LEFT);
        if(withDescription){
            etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }else {
            etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        etAmount.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        etAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etAmount.setLabelText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_AMOUNT));
        etAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etAmount.getEditText().setSingleLine(true);
        // Gaining focus switches the text to editable form with input filters; losing focus
        // reformats it and, when currencies differ and the amount is not blank, starts a
        // conversion.
        etAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), etAmount, hasFocus);
                if (withDescription) {
                    if (!hasFocus && masterProduct != null && selectedProduct != null && !masterProduct.getCurrency().equals(selectedProduct.getCurrency())) {
                        if(!etAmount.getEditText().getText().toString().equals(StringLookup.lookup(2319))){
                            calculateConvertedAmount();
                        }else {
                            rlExchangeContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        etAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moving focus to the root view takes focus off the amount field, which also fires
                // the focus listener with hasFocus false; returning false lets default IME
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setAmountFieldValidation(getActivity(), etAmount, false);
                    superView.setFocusableInTouchMode(true);
                    superView.requestFocus();
                    Helper.closeKeyboard(getActivity(), etAmount.getEditText().getWindowToken());
                }
                return false;
            }
        });

        rlExchangeContainer = (RelativeLayout)view.findViewById(R.id.rlExchangeContainer);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        llExchangeContainer = (LinearLayout)view.findViewById(R.id.llExchangeContainer);
        ResourceManager.setStyle(llExchangeContainer, CSSProperties.CONVERTED_AMOUNT_CONTAINER);
        tvCalculatedAmount = (TextView)view.findViewById(R.id.tvCalculatedAmount);
        tvConvertedCurrency = (TextView)view.findViewById(R.id.tvConvertedCurrency);
        tvExchangeRate = (TextView)view.findViewById(R.id.tvExchangeRate);
        etDescription = (LabelEditText)view.findViewById(R.id.etDescription);
        etDescription.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etDescription.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDescription.setLabelText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DESCRIPTION));
        etDescription.getEditText().setEnabled(false);
        etDescription.getEditText().setSingleLine();
        etDescription.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDescription.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        etDescription.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        // The description accepts only what Helper.filterSwiftSymbols lets through, capped at the
        // configured length.
        etDescription.getEditText().setFilters(new InputFilter[]{Helper.filterSwiftSymbols, new InputFilter.LengthFilter(lenghtFieldDescription)});
        etDescription.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    superView.setFocusableInTouchMode(true);
                    superView.requestFocus();
                    Helper.closeKeyboard(getActivity(), etDescription.getEditText().getWindowToken());
                }
                return false;
            }
        });


        // The calendar icon is tinted white in dark mode so it stays visible on the dark card
        // background.
        Drawable drawable = ResourceManager.loadImage(StringLookup.lookup(87031));
        if(SystemThemeUtil.isDarkMode(view.getContext())){
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        etExecutionDate = (LabelEditText)view.findViewById(R.id.etExecutionDate);
        etExecutionDate.setStyle(CSSProperties.TRANSFER_EXECUTION_DATE);
        ResourceManager.setStyle(etExecutionDate.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etExecutionDate.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DATE));
        // Not focusable, so no keyboard opens; the date changes only through the picker.
        etExecutionDate.getEditText().setFocusable(false);
        etExecutionDate.getEditText().setText(sdf.format(calendar.getTime()));
        etExecutionDate.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Opens the picker only when the touch is released over the right-hand drawable: with a
        // 600 px field and a 48 px icon, any release at x 552 or more opens it and consumes the
        // touch.
        etExecutionDate.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getX() >= (etExecutionDate.getEditText().getWidth() - etExecutionDate.getEditText().getCompoundDrawables()[2].getBounds().width())) {
                        // The picker starts on the calendar's current date and reports the choice
                        // to the datePicker listener.
                        DatePickerDialog dp = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dp.show();
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
            }
        });
        // Both fields are checked by validateFormFields even when the description is hidden.
        validationFields = new ArrayList<>();
        validationFields.add(etAmount);
        validationFields.add(etDescription);

        // INVISIBLE keeps the hidden fields' layout space while the exchange box is removed from
        // layout with GONE.
        if (!withDescription) {
            etDescription.setVisibility(View.INVISIBLE);
            etExecutionDate.setVisibility(View.INVISIBLE);
            rlExchangeContainer.setVisibility(View.GONE);
        }

        btnCancel = (Button)view.findViewById(R.id.btnCancel);
        // Clears both inputs and re-enables the form, which also hides the exchange box and drops
        // the cached rate and amount.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAmount.getEditText().setText(StringLookup.lookup(2269));
                etDescription.getEditText().setText(StringLookup.lookup(2269));
                setEnabledFields(true);
            }
        });

        btnSendMoney = (Button)view.findViewById(R.id.btnSendMoney);
        // The label resource key is the order type with a looked-up suffix appended, so each order
        // type can have its own button text.
        btnSendMoney.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, orderType + StringLookup.lookup(87032)));
        btnSendMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the order type that matches the looked-up value, only the amount is
                // validated and the balance is checked: with equal currencies an amount of 150
                // against a balance of 100 shows the error dialog, while with different currencies
                // only a positive balance is required. Other order types go through
                // validateFormFields; every accepted path asks the presenter for an order ID.
                String transferOrderType = orderType;
                String balanceCheckedOrderType = StringLookup.lookup(2270);
                if(balanceCheckedOrderType.equalsIgnoreCase(transferOrderType)){
                    if(etAmount.isValid()){
                        if (masterProduct.getCurrency().equals(selectedProduct.getCurrency())){
                            // The looked-up separator is replaced before parsing, so the formatted
                            // amount text can be read by Double.valueOf.
                            if(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(2272), StringLookup.lookup(2271))) <= masterProduct.getBalance()){
                                getPresenter().preposessIDbyOrderType(orderType);
                            }else {
                                Helper.showErrorDialog(getContext(), StringLookup.lookup(2271), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.NO_AVAILABLE_AMOUNT_MESSAGE));
                            }

                        }else {
                            if((masterProduct.getBalance() > 0) && etAmount.isValid()){
                                getPresenter().preposessIDbyOrderType(orderType);
                            }else {
                                Helper.showErrorDialog(getContext(), StringLookup.lookup(2271), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.NO_AVAILABLE_AMOUNT_MESSAGE));
                            }
                        }
                    }
                }else {
                    if (validateFormFields()) {
                        getPresenter().preposessIDbyOrderType(orderType);
                    }
                }
            }
        });
        // A sticky registration also delivers the most recent ProductSelectedEvent posted before
        // this view existed, not only later posts.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * DatePickerDialog reports a zero-based month, which matches Calendar.MONTH, so the values are
     * stored unchanged before the field text is refreshed.
     */
    DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker dp, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            etExecutionDate.getEditText().setText(sdf.format(calendar.getTime()));
        }
    };

    /**
     * On focus, the looked-up character is replaced, the text is selected for overwrite, and input
     * is limited to 13 integer and 2 fraction digits and 16 characters overall. On blur, the
     * filters are cleared before formatAmount runs, because TextView filters also act on setText
     * and would apply to the formatted text.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText etAmount, Boolean hasFocus) {
        if(hasFocus){
            if(!etAmount.getEditText().getText().toString().isEmpty()){
                etAmount.getEditText().setText(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87014), StringLookup.lookup(87015)));
            }
            etAmount.getEditText().selectAll();
            etAmount.getEditText().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(13, 2), new InputFilter.LengthFilter(16)});
        } else {
            etAmount.setRegEx(LabelEditText.EMPTY_FIELD);
            etAmount.getEditText().setFilters(new InputFilter[]{});
            Helper.formatAmount(etAmount.getEditText(), context);
        }
    }

    /**
     * True shows the box in its loading state, with the progress bar on and the values hidden;
     * false swaps them but leaves rlExchangeContainer's own visibility unchanged.
     */
    private void setExchangeContainerVisibility(Boolean visible) {
        if (visible) {
            rlExchangeContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            llExchangeContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            llExchangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls isValid on every field instead of stopping at the first failure; an empty list yields
     * true.
     */
    private Boolean validateFormFields() {
        int counter = 0;
        for (LabelEditText let : this.validationFields){
            if(!let.isValid()){
                counter++;
            }
        }

        if(counter == 0){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the sticky registration in onViewCreated, so events stop reaching this
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to this public onEvent method by its name and parameter type;
     * events from other sources are ignored.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.isFrom(this.creditDataSource)) {

            rlContainer.setVisibility(View.VISIBLE);

            // The list is cleared before setData adds to it, so repeated events do not stack
            // currencies.
            if (currencies.size() > 0) {
                currencies.clear();
            }

            masterProduct = event.getMasterProduct();
            this.selectedProduct = event.getSelectedProduct();
            setData();
        }
    }

    /**
     * Enables the inputs, which also clears any cached rate, then applies optional prefill values
     * from the event action data. It builds the currency list with the selected product's currency
     * first only when it differs from the master's: USD and EUR give [USD, EUR], while EUR and EUR
     * give [EUR]. A conversion is started only when there are two currencies, an amount is present
     * and the description is enabled.
     */
    private void setData() {
        setEnabledFields(true);

        String selectedCurrency = StringLookup.lookup(87018);
        String eventActionData = this.getEventActionData();

        if (eventActionData != null) {
            String amount = FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(87019), eventActionData);
            selectedCurrency = FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(87020), eventActionData);
            String description = FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(87021), eventActionData);
            Boolean allowUserAmnount = Boolean.parseBoolean(FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(87022), eventActionData));
            String amountMode = FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(87023), eventActionData);
            String amountFree = StringLookup.lookup(87024);
            // In the matching amount mode, a user amount that is not allowed leaves the field at
            // the looked-up value; otherwise the prefilled amount is shown in its blurred,
            // formatted form.
            if (amountFree.equalsIgnoreCase(amountMode)  && !allowUserAmnount) {
                etAmount.getEditText().setText(StringLookup.lookup(87018));
            } else {
                etAmount.getEditText().setText(amount);
                setAmountFieldValidation(getActivity(), etAmount, false);
            }

            String emptyInvitation = StringLookup.lookup(87018);
            // A prefilled description replaces the field text only when it differs from the
            // looked-up empty value.
            if(description != null && !description.equals(emptyInvitation)){
                etDescription.getEditText().setText(description);
            }
        }
        if (!selectedProduct.getCurrency().equals(masterProduct.getCurrency())) {
            currencies.add(selectedProduct.getCurrency());
        }
        currencies.add(masterProduct.getCurrency());
        // Selects the spinner entry equal to the prefilled currency; if none matches, the
        // selection is left unchanged.
        if (selectedCurrency != null && !selectedCurrency.equals(StringLookup.lookup(87018))) {
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).equals(selectedCurrency))
                    this.spCurrencies.setSelection(i);
            }
        }
        adapter.updateDate(currencies);

        if (currencies.size() > 1 && !etAmount.getEditText().getText().toString().equals(StringLookup.lookup(87018)) && withDescription) {
            calculateConvertedAmount();
        }
    }

    /**
     * Apart from enabling the controls, this hides the exchange box and clears the cached rate and
     * amount, so the next conversion always goes back to the presenter.
     */
    private void setEnabledFields(Boolean enabled) {
        etAmount.getEditText().setEnabled(enabled);
        rlExchangeContainer.setVisibility(View.GONE);
        etDescription.getEditText().setEnabled(enabled);
        btnCancel.setEnabled(enabled);
        btnSendMoney.setEnabled(enabled);
        this.exchangeRate = null;
        this.outputCalculatedAmount = null;
    }

    /**
     * With no cached rate, the raw amount is recorded and sent with the master and selected
     * currencies, and the presenter's reply arrives in setOutputAmountAndRate; with a cached rate,
     * the value is recomputed locally from the current amount.
     */
    private void calculateConvertedAmount() {
        this.setExchangeContainerVisibility(true);
        if (this.exchangeRate == null) {
            requestedAmount = etAmount.getEditText().getText().toString();
            // The looked-up separator is replaced so the presenter receives the amount in
            // parseable form.
            getPresenter().getCurrencyCalculatedAmount(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(86970), StringLookup.lookup(86971)), masterProduct.getCurrency(), selectedProduct.getCurrency());
        } else {
            setConvertedAmountValue();
        }
    }

    @Override
    public void setOrderID(String orderID) {
        getPresenter().getCommissionForOrderSending(generateOrderEnvelope(orderID));
    }

    /**
     * Picks multiply or divide by comparing the amount sent for the rate with the amount the presenter
     * returned. Example: entered 100, rate 117.5, master currency selected in the spinner. If 100
     * is greater than the returned amount, the result is 100 / 117.5 = 0.8511; otherwise it is 100
     * * 117.5 = 11750.0000. The label then shows the currency of the other product.
     */
    private void setConvertedAmountValue() {
        this.progressBar.setVisibility(View.GONE);
        this.setExchangeContainerVisibility(false);

        // requestedAmount is the text sent with the rate request, while the computed value below
        // uses the field's current text.
        if (Double.valueOf(requestedAmount.replace(StringLookup.lookup(87016), StringLookup.lookup(87017))) > this.outputCalculatedAmount) {
            if (spCurrencies.getSelectedItem().toString().equals(this.masterProduct.getCurrency())) {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87016), StringLookup.lookup(87017))) / Double.valueOf(this.exchangeRate)), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87016), StringLookup.lookup(87017))) * Double.valueOf(this.exchangeRate)), getActivity()));
            }
        } else {
            if (spCurrencies.getSelectedItem().toString().equals(this.masterProduct.getCurrency())) {

                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87016), StringLookup.lookup(87017))) * Double.valueOf(this.exchangeRate)), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87016), StringLookup.lookup(87017))) / Double.valueOf(this.exchangeRate)), getActivity()));
            }
        }

        // The label always names the product currency that is not the one selected in the spinner.
        if (spCurrencies.getSelectedItem().toString().equals(this.masterProduct.getCurrency())) {
            tvConvertedCurrency.setText(this.selectedProduct.getCurrency());
        } else {
            tvConvertedCurrency.setText(this.masterProduct.getCurrency());
        }
    }

    @Override
    public void setOutputAmountAndRate(Double amount, String exchnageRate) {
        this.outputCalculatedAmount = amount;
        this.exchangeRate = Helper.formatPriceWithFourDecimal(Double.valueOf(exchnageRate), getActivity());
        setConvertedAmountValue();
        tvExchangeRate.setText(this.exchangeRate);
    }

    @Override
    public void showConfirmationDialog(JSONObject orderJSONGot) {
        String convertedCurrency = StringLookup.lookup(87033);
        String commissionAmount = StringLookup.lookup(87034);
        String convertedAmount = StringLookup.lookup(87035);
        String whichCurrency = StringLookup.lookup(87036);
        String placeholderNoData = StringLookup.lookup(87037);
        try {
            if (!orderJSONGot.getString(commissionAmount).equals(placeholderNoData)) {
                // The commission text is the formatted amount, the looked-up separator and the
                // currency read from another key of the same order JSON.
                commission = Helper.formatPriceWithDecimal(Double.valueOf(Double.parseDouble(orderJSONGot.getString(commissionAmount))), getActivity()) + whichCurrency + orderJSONGot.getString(StringLookup.lookup(87038));
            } else {
                commission = placeholderNoData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> liveData = new LinkedHashMap<>();
        liveData.put(
                ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_AMOUNT),
                Helper.formatPriceWithDecimal(Double.valueOf(Double.parseDouble(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(87039), placeholderNoData))), getActivity()) + whichCurrency + spCurrencies.getSelectedItem().toString()
        );
        if (this.withDescription) {
            liveData.put(
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DESCRIPTION),
                    etDescription.getEditText().getText().toString()
            );
        }
        liveData.put(
                ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_DATE),
                etExecutionDate.getEditText().getText().toString()
        );
        try {
            // Converted rows are added only when the key exists and is non-empty; a missing
            // currency falls back to the placeholder, and a JSON error drops these rows without
            // failing the dialog.
            if (orderJSONGot.has(convertedAmount) && !orderJSONGot.getString(convertedAmount).isEmpty()) {
                String convertedCurrAmount = placeholderNoData;

                if (orderJSONGot.has(convertedCurrency)) {
                    convertedCurrAmount = orderJSONGot.getString(convertedCurrency);
                }
                liveData.put(
                        ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.CONVERTED_AMOUNT),
                        Helper.formatPriceWithFourDecimal(orderJSONGot.getDouble(StringLookup.lookup(87040)), getActivity()) + whichCurrency + convertedCurrAmount);
                liveData.put(
                        ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.EXCHANGE_RATE),
                        Helper.formatPriceWithFourDecimal(orderJSONGot.getDouble(convertedAmount), getActivity())
                );
            }
        } catch (JSONException e) {
            //do nothing return fields empty
        }

        if (!commission.equals(placeholderNoData)) {
            liveData.put(
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.COMMISSION),
                    commission);
        }
        // The dialog receives this fragment as its IConfirmPayment callback and both products as
        // serializable arguments, and it is shown through the activity's fragment manager.
        confirmationDialog = new ConfirmationDialogGeneral(liveData, this);
        Bundle args = new Bundle();
        args.putSerializable(StringLookup.lookup(87041), masterProduct);
        args.putSerializable(StringLookup.lookup(87042), selectedProduct);
        confirmationDialog.setArguments(args);
        confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(87043));
    }

    private String generateOrderEnvelope(String onIDOrder) {

        // Reads the spinner's current choice, so a currency must be selected before the envelope
        // is built.
        String selectedCurrency = spCurrencies.getSelectedItem().toString();

        // The envelope is plain string concatenation of looked-up fragments around form and user
        // values; each value is inserted as it stands in the field, apart from the separator
        // replaced in the amount.
        String orderEnvelope = StringLookup.lookup(86972) + onIDOrder + StringLookup.lookup(86973) + orderType + StringLookup.lookup(86974);
        orderEnvelope += StringLookup.lookup(86975);
        orderEnvelope += StringLookup.lookup(86976);
        orderEnvelope += StringLookup.lookup(86977) + Helper.retailUser.getSocialIdentityNumber() + StringLookup.lookup(86978);
        orderEnvelope += StringLookup.lookup(86979) + etAmount.getEditText().getText().toString().replace(StringLookup.lookup(86980), StringLookup.lookup(86981)) + StringLookup.lookup(86982);
        // The execution date text is written twice, into two separate envelope fragments.
        orderEnvelope += StringLookup.lookup(86983) + etExecutionDate.getEditText().getText().toString() + StringLookup.lookup(86984);
        orderEnvelope += StringLookup.lookup(86985) + etExecutionDate.getEditText().getText().toString() + StringLookup.lookup(86986);
        orderEnvelope += StringLookup.lookup(86987) + masterProduct.getProductId() + StringLookup.lookup(86988);
        orderEnvelope += StringLookup.lookup(86989) + masterProduct.getDefaultName() + StringLookup.lookup(86990);
        orderEnvelope += StringLookup.lookup(86991) + selectedProduct.getProductId() + StringLookup.lookup(86992);
        orderEnvelope += StringLookup.lookup(86993) + selectedProduct.getDefaultName() + StringLookup.lookup(86994);
        orderEnvelope += StringLookup.lookup(86995) + Helper.retailUser.getFullName() + StringLookup.lookup(86996);
        orderEnvelope += StringLookup.lookup(86997) + Helper.retailUser.getFullName() + StringLookup.lookup(86998);
        orderEnvelope += StringLookup.lookup(86999) + selectedCurrency + StringLookup.lookup(87000);
        orderEnvelope += StringLookup.lookup(87001) + selectedProduct.getCurrency() + StringLookup.lookup(87002);
        orderEnvelope += StringLookup.lookup(87003) + masterProduct.getCurrency() + StringLookup.lookup(87004);
        orderEnvelope += StringLookup.lookup(87005);
        orderEnvelope += StringLookup.lookup(87006);
        orderEnvelope += StringLookup.lookup(87007);
        // With the description disabled, a fixed looked-up text takes the place of the user's
        // description.
        orderEnvelope += this.withDescription ? etDescription.getEditText().getText().toString() : StringLookup.lookup(87008);
        orderEnvelope += StringLookup.lookup(87009);
        orderEnvelope += StringLookup.lookup(87010);
        orderEnvelope += StringLookup.lookup(87011);
        orderEnvelope += StringLookup.lookup(87012);
        orderEnvelope += StringLookup.lookup(87013);
        return orderEnvelope;
    }

    @Override
    public void confirmPayment() {
        // Called by the confirmation dialog; the presenter persists the order and completion comes
        // back through transferCompleted.
        getPresenter().persistOrderInOurSystem();
    }

    @Override
    public void transferCompleted(TransactionResult transactionResult) {
        String transferOrderType = this.orderType;
        String redirectOrderType = StringLookup.lookup(87044);
        if (redirectOrderType.equalsIgnoreCase(transferOrderType)) {
            Helper.showSuccessDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.PREF_RATE_SUCCESS_DIALOG_TITLE),
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.PREF_RATE_SUCCESS_DIALOG_MESSAGE));
        } else {
            Helper.showSuccessDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_TITLE),
                    ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_MESSAGE));
        }
        confirmationDialog.dismiss();

        if(redirectOrderType.equalsIgnoreCase(this.orderType)){
            PageController.getInstance().goToPage(StringLookup.lookup(87045));
        }else {
            if(this.paymentSuccessPageUrl != null){
                PageController.getInstance().goToPage(this.paymentSuccessPageUrl);
            }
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

    /**
     * Created on first use and reused while the field holds it; exceptions from showing are
     * ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoader() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing())
                this.progressDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        progressBar.setVisibility(View.GONE);
    }
}
