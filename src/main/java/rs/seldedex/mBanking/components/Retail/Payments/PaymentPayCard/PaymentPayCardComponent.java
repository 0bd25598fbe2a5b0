/*
 * Fragment screen for paying an amount onto a card from a selected account, with optional currency
 * conversion. It reads its settings from the widget state and waits for a ProductSelectedEvent
 * from the configured source. It then asks the presenter for that account's cards and fills the
 * card spinner, an amount-button grid and a currency spinner. Conversion fetches a rate once
 * through the presenter and then recomputes locally until a card change clears it. Submitting
 * continues through the view callbacks setOrderID, showConfirmationDialog and confirmPayment, and
 * cardPayCompleted reports success.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.SpinnerCurrencyCodeAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.ConfirmationDialogGeneral;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.IConfirmPayment;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard.adapter.ButtonAmountAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.AmountWrapperModel;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class PaymentPayCardComponent extends MvpFragment<PaymentPayCardView, PaymentPayCardPresenter> implements PaymentPayCardView, IConfirmPayment {

    private LabelEditText etAmount;
    private SpinnerLabelEditText spCardNumber;
    private Button btnCancel;
    private Button btnSubmit;

    /**
     * Name of the source whose ProductSelectedEvent this screen accepts; read from widget state in
     * onCreate and compared in onEvent.
     */
    private String debitAccountDataSource;
    private TextView tvExchangeRate;
    /**
     * Account taken from the last accepted ProductSelectedEvent; the listeners below read its
     * currency without a null check, so it must be set before the amount or currency controls are
     * used.
     */
    private ProductResponse selectedProduct;
    /**
     * Formatted once in onCreate, so the confirmation dialog and the order envelope both carry the
     * date the fragment was created, not the time of submit.
     */
    private String currentDate;
    private SimpleDateFormat sdf;
    /**
     * Rate as stored by setOutputAmountAndRate, already formatted to four decimals; null means no
     * rate is known for the current card, which makes calculateConvertedAmount query the presenter
     * instead of computing locally.
     */
    private String exchangeRate;
    /**
     * Amount the presenter returned for requestedAmount; setConvertedAmountValue compares the two
     * to pick the conversion direction, and a non-null value adds the conversion rows to the
     * confirmation dialog.
     */
    private Double outputCalculatedAmount;
    /**
     * Field text at the moment a rate was requested; it stays fixed while later edits reuse the
     * cached rate.
     */
    private String requestedAmount;
    private ProgressBar progressBar;
    private LinearLayout llExchangeContainer;
    private TextView tvCalculatedAmount;
    private TextView tvConvertedCurrency;
    private RelativeLayout rlExchangeContainer;
    private String paymentSuccessPageUrl;
    private Spinner spCurrency;
    private Spinner spCards;
    private SpinnerCurrencyCodeAdapter adapterCurrency;
    /**
     * Choices for spCurrency, rebuilt on each card selection: the card currency first when it
     * differs from the account currency, then the account currency, so a size above one means
     * conversion applies.
     */
    private ArrayList<Object> currencies = new ArrayList<>();
    private ConfirmationDialogGeneral confirmationDialog;
    /**
     * Card number from event action data; preselectCard picks the matching entry when a card list
     * arrives.
     */
    private String preselectedCardNumber;
    private LinearLayout llContent = null;
    private View superView = null;
    View inflatedView;
    private RelativeLayout rlContainer;
    private ProgressBar cardProgressBar;
    /**
     * The amount button currently marked selected in the grid.
     */
    private AmountWrapperModel mSelectedAmount;
    private List<AmountWrapperModel> amountList;
    private ButtonAmountAdapter amountAdapter;
    private JSONArray buttonsAmount;
    private GridView amountGridView;
    /**
     * Read from widget state; passed to the presenter on submit and written into the order
     * envelope.
     */
    private String orderType;
    /**
     * Read from widget state and passed with the account's core code when cards are requested.
     */
    private String gridName;
    /**
     * Amount from event action data; when set, it replaces the card amount each time a card is
     * selected.
     */
    private String preselectedAmount;
    private ProgressDialog progressDialog;
    /**
     * Default text, replaced in showConfirmationDialog by the commission read from the response.
     */
    private String commission = StringLookup.get(79847);

    /**
     * Unregisters from EventBus to pair with the sticky registration in onViewCreated, so events
     * stop reaching a screen whose views are gone. The preselected card number is cleared because
     * onCreate does not run again when only the view is recreated, so the preselection applies
     * only while the first view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.preselectedCardNumber = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads this screen's settings from the widget state JSON and, when event action data is
     * present, the preselected card number and amount. A JSONException is logged and stops the
     * remaining reads, leaving those fields null. The success page URL is kept only when
     * non-empty, so cardPayCompleted skips navigation for a blank value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        String debitAccountDataSourceKey = StringLookup.get(79889);
        String orderTypeKey = StringLookup.get(79890);
        String gridNameKey = StringLookup.get(79891);
        String paymentSuccessPageUrlKey = StringLookup.get(79892);

        super.onCreate(savedInstanceState);
        // The fixed pattern and US locale keep currentDate's format independent of the device
        // locale.
        sdf = new SimpleDateFormat(StringLookup.get(79893), Locale.US);
        Calendar c = Calendar.getInstance();
        currentDate = sdf.format(c.getTime());
        try {
            JSONObject current = new JSONObject(getWidgetInstance().getState());
            if (current.has(debitAccountDataSourceKey)) {
                this.debitAccountDataSource = current.getString(debitAccountDataSourceKey);
            }
            if (current.has(orderTypeKey)) {
                this.orderType = current.getString(orderTypeKey);
            }
            if (current.has(gridNameKey)) {
                this.gridName = current.getString(gridNameKey);
            }
            if (getEventActionData() != null) {
                this.preselectedCardNumber = FloatingMenuUtil.getActionDataByKey(StringLookup.get(79894), getEventActionData());
                this.preselectedAmount = FloatingMenuUtil.getActionDataByKey(StringLookup.get(79895), getEventActionData());
            }

            if (current.has(paymentSuccessPageUrlKey)) {
                if (!current.getString(paymentSuccessPageUrlKey).isEmpty()) {
                    this.paymentSuccessPageUrl = current.getString(paymentSuccessPageUrlKey);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the pay-card layout into the llContent container of the parent fragment's view and
     * returns that parent view, so onViewCreated finds these controls inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        inflatedView = inflater.inflate(R.layout.fragment_component_pay_card, llContent, false);
        invalidateSize(inflatedView);
        llContent.addView(inflatedView);
        return superView;
    }

    /**
     * Binds the controls and wires the listeners that drive conversion and submission. The amount
     * field starts disabled and stays so until setEnabledFields(true) runs on a card selection.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        spCardNumber = (SpinnerLabelEditText) view.findViewById(R.id.spCardNumber);
        ResourceManager.setStyle(spCardNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spCardNumber.getLabel().setText(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CARD_NUMBER));
        // 45 is scaled by MyApplication.screenDensity; a value of 2.0 gives a minimum height of 90
        // pixels, and the cast drops any fraction.
        spCardNumber.getSpinner().setMinimumHeight((int)(45 * MyApplication.screenDensity));
        spCardNumber.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));

        amountGridView = (GridView) view.findViewById(R.id.amount_gridView);

        etAmount = (LabelEditText) view.findViewById(R.id.etAmount);
        etAmount.getEditText().setEnabled(false);
        etAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // Setting the raw input type asks for a numeric keypad with a decimal key without
        // replacing the field's existing text handling.
        etAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.getEditText().setGravity(Gravity.RIGHT);
        etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        ResourceManager.setStyle(etAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.TRANSFER_AMOUNT));
        etAmount.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        etAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);

        cardProgressBar = (ProgressBar) view.findViewById(R.id.cardProgressBar);

        rlExchangeContainer = (RelativeLayout) view.findViewById(R.id.rlExchangeContainer);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        llExchangeContainer = (LinearLayout) view.findViewById(R.id.llExchangeContainer);
        ResourceManager.setStyle(llExchangeContainer, CSSProperties.CONVERTED_AMOUNT_CONTAINER);
        tvCalculatedAmount = (TextView) view.findViewById(R.id.tvCalculatedAmount);
        tvConvertedCurrency = (TextView) view.findViewById(R.id.tvConvertedCurrency);
        tvExchangeRate = (TextView) view.findViewById(R.id.tvExchangeRate);
        etAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Recomputes only when a rate is already cached and the card and account
                // currencies differ, so each keystroke converts locally with the cached rate
                // instead of calling the presenter; the two compared strings skip values for which
                // no conversion is done.
                if (exchangeRate != null && !etAmount.getEditText().getText().toString().equals(StringLookup.get(65300)) &&
                        !etAmount.getEditText().getText().toString().equals(StringLookup.get(65301)) &&
                        !selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode())) {
                    calculateConvertedAmount();
                }

            }
        });
        etAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Helper.closeKeyboard(getActivity(), btnSubmit.getWindowToken());
                }
                return false;
            }
        });
        etAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setAmountFieldValidation swaps between editing and display formatting. On losing
                // focus with two currencies offered, the converted amount is refreshed or the
                // exchange panel hidden.
                setAmountFieldValidation(getActivity(), etAmount, hasFocus);
                if (!hasFocus && spCurrency.getSelectedItem() != null) {
                    if (currencies.size() > 1) {
                        if (!etAmount.getEditText().getText().toString().equals(StringLookup.get(65336)) &&
                                !etAmount.getEditText().getText().toString().equals(StringLookup.get(65337)) &&
                                !selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode())) {
                            calculateConvertedAmount();
                        } else {
                            rlExchangeContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }

        });
        spCurrency = (Spinner) view.findViewById(R.id.spCurrency);
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the panel when card and account share a currency or the amount matches
                // either excluded value; otherwise it converts, and the selected currency then
                // decides the direction in setConvertedAmountValue.
                if (selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode()) || etAmount.getEditText().getText().toString().equals(StringLookup.get(65500)) ||
                        etAmount.getEditText().getText().toString().equals(StringLookup.get(65501))) {
                    rlExchangeContainer.setVisibility(View.GONE);
                } else {
                    calculateConvertedAmount();
                    rlExchangeContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the amount text to a fixed lookup value and hides the exchange panel with
                // INVISIBLE, which keeps its layout space, unlike the GONE used elsewhere.
                etAmount.getEditText().setText(StringLookup.get(65524));
                rlExchangeContainer.setVisibility(View.INVISIBLE);
            }
        });

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields validate but a conversion is needed and no rate is cached yet,
                // the tap only fetches the rate, so the user must tap again to proceed. Otherwise
                // the presenter is asked to prepare an order for orderType; setOrderID is the view
                // callback that continues from an order ID.
                if (etAmount.isValid() && spCardNumber.isValid()) {
                    if (exchangeRate == null && !selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode())) {
                        calculateConvertedAmount();
                    } else {
                        getPresenter().preposessIDbyOrderType(orderType);
                    }

                }
            }
        });
        // Dark mode replaces the container background with the card background colour.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        // Sticky registration also delivers the last ProductSelectedEvent posted before this
        // view existed. That lets the screen load cards without waiting for a new selection.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Builds the two amount buttons from the selected card, its amount first and then its total
     * due amount, both in the card currency, and selects the first. For a card with amount 1500
     * and total due 4200 the grid shows 1500 and 4200, and the field is set to 1500. The click
     * listener keeps one model selected, copies its amount into the field and reformats it.
     * Conversion runs when the card currency differs from the account currency.
     */
    private void initGridView() {
        String currencyBankCode = StringLookup.get(79880);
        String amount = StringLookup.get(79881);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        buttonsAmount = new JSONArray();
        // Reads the card the spinner currently shows, so this must run after the card adapter is
        // set, as it does in setCardsList.
        CardProduct selectedCard = (CardProduct) spCardNumber.getSpinner().getSelectedItem();
        try {
            jsonObject.put(amount, selectedCard.getAmount());
            jsonObject.put(currencyBankCode, selectedCard.getCurrencyCode());
            jsonObject1.put(amount, selectedCard.getTotalDueAmount());
            jsonObject1.put(currencyBankCode, selectedCard.getCurrencyCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buttonsAmount.put(jsonObject);
        buttonsAmount.put(jsonObject1);
        amountGridView.setEnabled(true);

        amountList = getWrapperModelList(buttonsAmount);
        amountAdapter = new ButtonAmountAdapter(amountList, getActivity());
        amountGridView.setAdapter(amountAdapter);
        amountList.get(0).setSelected(true);
        mSelectedAmount = amountList.get(0);

        etAmount.getEditText().setText(mSelectedAmount.getAmount());
        setAmountFieldValidation(getActivity(), etAmount, false);
        // Initial conversion is skipped when the currencies match, when the amount matches either
        // excluded value, or when spCurrency has no selection yet. The last case can occur for the
        // first card list, before the card listener has given spCurrency an adapter.
        if (!selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode()) && !etAmount.getEditText().getText().toString().equals(StringLookup.get(79882)) &&
                !etAmount.getEditText().getText().toString().equals(StringLookup.get(79883)) && spCurrency.getSelectedItem() != null) {
            calculateConvertedAmount();
        }
        amountGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked position selected; notifyDataSetChanged afterwards
                // redraws every button with its new state.
                for (int i = 0; i < amountList.size(); i++) {
                    AmountWrapperModel r = amountList.get(i);
                    if (i == position) {
                        r.setSelected(true);
                        mSelectedAmount = r;
                    } else {
                        r.setSelected(false);
                    }
                }
                etAmount.getEditText().setText(mSelectedAmount.getAmount());
                setAmountFieldValidation(getActivity(), etAmount, false);
                if (!selectedProduct.getCurrency().equals(((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode())) {
                    calculateConvertedAmount();
                }
                amountAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps each array entry to an AmountWrapperModel with its amount and currency code. A read
     * failure is logged and the partly filled model is still added, so the list always has as many
     * models as the array has entries.
     */
    private List<AmountWrapperModel> getWrapperModelList(JSONArray jsonArray) {
        List<AmountWrapperModel> modelList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AmountWrapperModel model = null;
            try {
                model = new AmountWrapperModel();
                model.setAmount(jsonArray.getJSONObject(i).getString(StringLookup.get(79878)));
                model.setCurrencyCode(jsonArray.getJSONObject(i).getString(StringLookup.get(79879)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Creates the presenter bound to the hosting activity.
     */
    @Override
    public PaymentPayCardPresenter createPresenter() {
        return new PaymentPayCardPresenterImpl(getActivity());
    }

    @Override
    public void setCardsList(final ArrayList<CardProduct> cardProducts) {
        rlContainer.setVisibility(View.VISIBLE);
        cardProgressBar.setVisibility(View.GONE);
        spCardNumber.setVisibility(View.VISIBLE);
        if (cardProducts.size() > 0) {
            SpinnerCardNumberAdapter adapter = new SpinnerCardNumberAdapter(getActivity(), R.layout.dropdown_list_item, cardProducts);
            spCardNumber.getSpinner().setAdapter(adapter);
            preselectCard();
            initGridView();
            spCardNumber.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // With an account known, each card selection rebuilds the amount grid and the
                    // currency list. A card in a different currency from the account gives two
                    // entries, card currency first; a card sharing the account currency gives one.
                    // setEnabledFields(true) then drops the cached rate, so the next conversion
                    // fetches one for this card and account pair.
                    if (selectedProduct != null) {
                        if (currencies.size() > 0) {
                            currencies.clear();
                        }
                        initGridView();
                        if (!cardProducts.get(position).getCurrencyCode().equals(selectedProduct.getCurrency())) {
                            currencies.add(cardProducts.get(position).getCurrencyCode());
                        }
                        currencies.add(selectedProduct.getCurrency());
                        adapterCurrency = new SpinnerCurrencyCodeAdapter(getActivity(), R.layout.dropdown_list_item, currencies);
                        spCurrency.setAdapter(adapterCurrency);
                        setEnabledFields(true);
                        // A preselected amount from event action data overrides the card amount on
                        // every selection, not only the first.
                        if (preselectedAmount != null) {
                            etAmount.getEditText().setText(preselectedAmount);
                            setAmountFieldValidation(getContext(), etAmount, false);
                        } else {
                            etAmount.getEditText().setText(cardProducts.get(position).getAmount());
                            setAmountFieldValidation(getContext(), etAmount, false);
                        }

                        // A currency named in event action data selects its index in the new list;
                        // if nothing matches, the spinner keeps its default selection.
                        if (getEventActionData() != null) {
                            String eventActionData = getEventActionData();
                            String currency = FloatingMenuUtil.getActionDataByKey(StringLookup.get(65246), eventActionData);
                            if (currency != null && !currency.equals(StringLookup.get(65247))) {
                                for (int i = 0; i < currencies.size(); i++) {
                                    if (currencies.get(i).equals(currency)) {
                                        spCurrency.setSelection(i);
                                    }
                                }
                            }
                            adapterCurrency.updateDate(currencies);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            spCardNumber.setNoData(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.NO_CREDIT_CARDS));
            setEnabledFields(false);
        }
    }

    /**
     * Selects the spinner entry whose card number equals the preselected one; with several matches
     * the last one wins. Does nothing until both a preselection and an adapter exist.
     */
    private void preselectCard() {
        if (preselectedCardNumber != null && spCardNumber.getSpinner() != null && spCardNumber.getSpinner().getAdapter() != null) {
            for (int i = 0; i < spCardNumber.getSpinner().getAdapter().getCount(); i++) {
                CardProduct item = (CardProduct) spCardNumber.getSpinner().getAdapter().getItem(i);
                if (preselectedCardNumber.equals(item.getNumber())) {
                    spCardNumber.getSpinner().setSelection(i);
                }
            }
        }
    }

    /**
     * Handles account selections only from the configured source. It puts the form into its
     * loading state, stores the account and asks the presenter for cards for gridName and the
     * account's core code; setCardsList is the view callback that fills them in.
     */
    @SuppressWarnings("unused")
    public void onEvent(ProductSelectedEvent pe) {
        if (pe != null && pe.isFrom(debitAccountDataSource)) {
            resetFields();
            selectedProduct = pe.getSelectedProduct();
            getPresenter().getCards(gridName, selectedProduct.getCodeCore());
        }
    }

    /**
     * Shows the exchange panel in its loading state. Without a cached rate it records the field
     * text as requestedAmount and asks the presenter to convert it, passing the account currency
     * and then the card currency, after one lookup substring is replaced; setOutputAmountAndRate
     * handles the answer. With a rate cached it computes locally at once.
     */
    private void calculateConvertedAmount() {
        setExchangeContainerVisibility(true);
        if (exchangeRate == null) {
            requestedAmount = etAmount.getEditText().getText().toString();
            getPresenter().getCurrencyCalculatedAmount(etAmount.getEditText().getText().toString().replace(StringLookup.get(79848), StringLookup.get(79849)), selectedProduct.getCurrency(), ((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode(), StringLookup.get(79849));
        } else {
            setConvertedAmountValue(etAmount.getEditText().getText().toString());
        }
    }


    /**
     * Hides the loader and writes the converted figure to tvCalculatedAmount, computed from the
     * current field text and the cached exchangeRate and formatted by
     * Helper.formatPriceWithFourDecimal.
     */
    private void setConvertedAmountValue(String toAmount) {
        progressBar.setVisibility(View.GONE);
        setExchangeContainerVisibility(false);
        // Direction is chosen by comparing the amount last sent with the amount it returned. For
        // example, with rate 117.5, entering 100 and getting back 11750 multiplies when the
        // account currency is selected, giving 11750. Entering 11750 and getting back 100 divides
        // instead, giving 100.
        if (Double.valueOf(requestedAmount.replace(StringLookup.get(79887), StringLookup.get(79888))) > outputCalculatedAmount) {
            if (spCurrency.getSelectedItem() != null && spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency())) {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(79887), StringLookup.get(79888)))) / Double.valueOf(exchangeRate), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(79887), StringLookup.get(79888)))) * Double.valueOf(exchangeRate), getActivity()));
            }
        } else {
            if (spCurrency.getSelectedItem() != null && spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency())) {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(79887), StringLookup.get(79888)))) * Double.valueOf(exchangeRate), getActivity()));
            } else {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(79887), StringLookup.get(79888)))) / Double.valueOf(exchangeRate), getActivity()));
            }
        }
        // The currency label always shows the other side of the pair: the card currency when the
        // account currency is selected, otherwise the account currency.
        if (spCurrency.getSelectedItem() != null) {
            tvConvertedCurrency.setText((spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency())) ? ((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode() : selectedProduct.getCurrency());
        }
    }

    /**
     * Toggles the amount field and both buttons and hides the exchange panel. It also drops the
     * cached rate and output amount, so after any call the next conversion asks the presenter
     * again.
     */
    private void setEnabledFields(Boolean isEnabled) {
        rlExchangeContainer.setVisibility(View.INVISIBLE);
        etAmount.getEditText().setEnabled(isEnabled);
        btnSubmit.setEnabled(isEnabled);
        btnCancel.setEnabled(isEnabled);

        this.exchangeRate = null;
        this.outputCalculatedAmount = null;
    }

    /**
     * IConfirmPayment callback; this fragment is handed to ConfirmationDialogGeneral in
     * showConfirmationDialog, and here the presenter is asked to persist the order.
     */
    @Override
    public void confirmPayment() {
        getPresenter().persistOrderInOurSystem();
    }

    /**
     * Shows the success dialog, closes the confirmation dialog created in showConfirmationDialog
     * and, when a success page URL was configured, navigates there.
     */
    @Override
    public void cardPayCompleted(TransactionResult result) {
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_TITLE), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_MESSAGE));
        confirmationDialog.dismiss();
        if (paymentSuccessPageUrl != null) {
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }
    }

    /**
     * Receives the converted amount and the rate for requestedAmount. The rate is stored formatted
     * to four decimals; later local conversions parse that string back, and tvExchangeRate shows
     * it.
     */
    @Override
    public void setOutputAmountAndRate(Double outputAmount, String rate) {
        this.outputCalculatedAmount = outputAmount;
        this.exchangeRate = Helper.formatPriceWithFourDecimal(Double.valueOf(rate), getActivity());
        setConvertedAmountValue(outputAmount.toString());
        tvExchangeRate.setText(exchangeRate);
    }

    /**
     * True shows the panel with the progress bar and hides the values; false swaps the bar for the
     * values and leaves the panel's own visibility unchanged.
     */
    private void setExchangeContainerVisibility(Boolean isLoading) {
        if (isLoading) {
            rlExchangeContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            llExchangeContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            llExchangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the order envelope around the new order ID and asks the presenter for the commission
     * on it; showConfirmationDialog takes the response that carries the commission.
     */
    @Override
    public void setOrderID(String orderID) {
        getPresenter().getCommissionForOrderSending(generateOrderEnvelope(orderID));
    }

    /**
     * Reads the commission from the response, formatting it with its currency unless it equals the
     * no-commission value. It then builds the dialog rows in a LinkedHashMap, so they appear in
     * insertion order: card, amount with selected currency, date, and, only when a conversion
     * happened, converted amount, rate and any commission. A JSONException is logged and leaves
     * the previous commission text.
     */
    @Override
    public void showConfirmationDialog(JSONObject response) {
        String commissionKey = StringLookup.get(79896);
        String separator = StringLookup.get(79897);
        String noCommission = StringLookup.get(79898);
        try {
            if (!response.getString(commissionKey).equals(noCommission)) {
                this.commission = Helper.formatPriceWithDecimal(Double.parseDouble(response.getString(commissionKey)), getActivity()) + separator + response.getString(StringLookup.get(79899));
            } else {
                this.commission = noCommission;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap dataValues = new LinkedHashMap<>();
        dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CARD_NUMBER), ((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getCustomName());
        dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CARD_PAY_AMOUNT), Helper.formatPriceWithDecimal(Double.parseDouble(etAmount.getEditText().getText().toString().replace(StringLookup.get(79900), noCommission)), getActivity()) + separator + spCurrency.getSelectedItem().toString());
        dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CARD_PAY_DATE), currentDate);
        if (outputCalculatedAmount != null) {
            dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CONVERTED_AMOUNT), tvCalculatedAmount.getText().toString() + separator + tvConvertedCurrency.getText().toString());
            dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.EXCHANGE_RATE), exchangeRate);
            if (!commission.equals(noCommission)) {
                dataValues.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.COMMISSION), commission);
            }
        }
        confirmationDialog = new ConfirmationDialogGeneral(dataValues, this);
        Bundle b = new Bundle();
        // The selected account is passed to the dialog as a serializable argument.
        b.putSerializable(StringLookup.get(79901), selectedProduct);
        confirmationDialog.setArguments(b);
        confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.get(79902));
    }

    /**
     * Concatenates fixed lookup fragments around the order ID, order type, the user's social
     * identity number, the amount with one substring replaced, currentDate in two places, the
     * account product ID, the card number and the selected currency. The fragment order defines
     * the envelope layout, so inserting or moving a value changes the text given to the presenter.
     */
    private String generateOrderEnvelope(String orderID) {
        String currencyCodeToSend = spCurrency.getSelectedItem().toString();
        String head = new StringBuilder(StringLookup.get(79850))
                .append(orderID)
                .append(StringLookup.get(79851))
                .append(orderType).append(StringLookup.get(79852))
                .toString();
        head += StringLookup.get(79853);
        head += StringLookup.get(79854);
        head += StringLookup.get(79855) + Helper.retailUser.getSocialIdentityNumber() + StringLookup.get(79856);
        head += StringLookup.get(79857) + etAmount.getEditText().getText().toString().replace(StringLookup.get(79858), StringLookup.get(79859)) + StringLookup.get(79860);
        head += StringLookup.get(79861) + currentDate + StringLookup.get(79862);
        head += StringLookup.get(79863) + currentDate + StringLookup.get(79864);
        head += StringLookup.get(79865) + selectedProduct.getProductId() + StringLookup.get(79866);
        head += StringLookup.get(79867) + ((CardProduct) spCardNumber.getSpinner().getSelectedItem()).getNumber() + StringLookup.get(79868);
        head += StringLookup.get(79869) + currencyCodeToSend + StringLookup.get(79870);
        head += StringLookup.get(79871);
        head += StringLookup.get(79872);
        head += StringLookup.get(79873);
        head += StringLookup.get(79874);
        head += StringLookup.get(79875);
        head += StringLookup.get(79876);
        head += StringLookup.get(79877);
        return head;
    }

    /**
     * Switches the amount field between editing and display modes. On focus it replaces one
     * substring in non-empty text, selects everything for overwrite, and installs a
     * DecimalDigitsInputFilter built with 13 and 2 plus a 16-character length cap. On blur it
     * applies the empty-field rule and Helper.formatAmount. Being static, it acts only on the
     * field passed in.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText etAmount, Boolean hasFocus) {
        if (hasFocus) {
            // The empty check avoids rewriting an empty field; this setText fires the amount text
            // watcher like any other edit.
            if (!etAmount.getEditText().getText().toString().isEmpty()) {
                etAmount.getEditText().setText(etAmount.getEditText().getText().toString().replace(StringLookup.get(79885), StringLookup.get(79886)));
            }
            etAmount.getEditText().selectAll();
            InputFilter[] filters = new InputFilter[2];
            InputFilter filter = new DecimalDigitsInputFilter(13, 2);
            InputFilter filter2 = new InputFilter.LengthFilter(16);
            filters[0] = filter;
            filters[1] = filter2;
            etAmount.getEditText().setFilters(filters);
        } else {
            //remove editing specific rules when user leave focus to another field
            etAmount.setRegEx(LabelEditText.EMPTY_FIELD);
            etAmount.getEditText().setFilters(new InputFilter[]{});

            //set special currency format
            Helper.formatAmount(etAmount.getEditText(), context);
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
     * Creates the dialog lazily and shows it only if it is not already showing; exceptions from
     * showing are ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Puts the form into its loading state while a new card list is fetched: the card progress bar
     * replaces the spinner, the amount text is reset to a fixed lookup value and the exchange
     * panel is removed from the layout.
     */
    private void resetFields() {
        cardProgressBar.setVisibility(View.VISIBLE);
        spCardNumber.setVisibility(View.INVISIBLE);
        etAmount.getEditText().setText(StringLookup.get(79884));
        rlExchangeContainer.setVisibility(View.GONE);
    }
}
