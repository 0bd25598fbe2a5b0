/*
 * Lets the user pay an amount toward a card from a selected account, as the view half of an MVP
 * pair with a presenter. onCreate reads widget state for the card grid, order type, debit account
 * source and success page. A sticky ProductSelectedEvent from that source stores the account and
 * asks the presenter for cards, which arrive in setCardsList. Leaving the amount field or changing
 * currency fetches a converted amount once, then recomputes it locally from the cached rate.
 * Submit requests an order ID, setOrderID builds the order envelope for a commission query,
 * showConfirmationDialog lists the details, and confirmPayment sends the order.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PayCard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.CardForPayment;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Serves both as the view the presenter drives and as the IConfirmPayment callback handed to the
 * confirmation dialog; most view fields are bound in onViewCreated and are null before it runs.
 */
public class PayCardComponent extends MvpFragment<PayCardView, PayCardPresenter> implements PayCardView, IConfirmPayment {

    private Button btnCancel, btnSubmit;
    private LabelEditText etAmount;
    private ViewGroup rlContainer;
    private SpinnerLabelEditText spCardNumber;
    private Spinner spCards;
    private SimpleDateFormat sdf;
    private SpinnerCurrencyCodeAdapter adapterCurrency;
    private Spinner spCurrency;
    private LinearLayout llContent = null;
    private LinearLayout llContainer;
    private View superView = null;
    /**
     * Account from the last matching ProductSelectedEvent; the currency listener, the conversion
     * code and the envelope dereference it, so they require that an event has already arrived.
     */
    private ProductResponse selectedProduct;
    private String currentDate;
    /**
     * Currency codes shown in spCurrency: the card currency first when it differs from the
     * account's, then the account currency, so a size above one means a conversion applies.
     */
    private ArrayList<Object> currencies = new ArrayList<>();
    private ProgressBar cardProgressBar;
    private TextView tvCalculatedAmount, tvConvertedCurrency, tvExchangeRate;
    /**
     * Rate from the presenter, formatted to four decimals; null means the next conversion must ask
     * the presenter, otherwise it is computed locally from this value.
     */
    private String exchangeRate;
    /**
     * Converted figure the presenter returned for requestedAmount; compared with it to find the
     * rate's direction, and when non-null the confirmation dialog adds conversion rows.
     */
    private Double outputCalculatedAmount;
    /**
     * Amount text sent with the latest presenter conversion, kept as the reference for later local
     * conversions that reuse the cached rate.
     */
    private String requestedAmount;
    /**
     * Commission text for the confirmation dialog; showConfirmationDialog overwrites it with a
     * formatted figure or the no-commission value.
     */
    private String commission = StringLookup.get(36726);
    private LinearLayout llExchangeContainer;
    private RelativeLayout rlExchangeContainer;
    private ConfirmationDialogGeneral confirmationDialog;
    private ProgressBar progressBar;
    private String gridName;
    private String debitAccountDataSource;
    private String orderType;
    /**
     * Card number taken from action data in onCreate; preselectCard selects the matching spinner
     * entry, and onDestroyView clears it.
     */
    private String preselectedCardNumber;
    /**
     * Amount from action data; when set it is used instead of the card's due amount each time a
     * card is selected.
     */
    private String preselectedAmount;
    private ProgressDialog progressDialog;
    /**
     * Page opened after a successful transfer; stays null when widget state lacks the key or holds
     * an empty string, and then no navigation happens.
     */
    private String paymentSuccessPageUrl;

    @Override
    public void setCardsList(final ArrayList<CardForPayment> cardProducts) {

        rlContainer.setVisibility(View.VISIBLE);
        cardProgressBar.setVisibility(View.GONE);
        spCardNumber.setVisibility(View.VISIBLE);

        if (cardProducts.size() > 0) {

            SpinnerCardForPayment spinnerCard = new SpinnerCardForPayment(getActivity(), R.layout.dropdown_list_item, cardProducts);
            spCardNumber.getSpinner().setAdapter(spinnerCard);

            // Called only after the adapter is set, because preselectCard reads the cards through
            // the spinner's adapter and does nothing without one.
            preselectCard();

            spCardNumber.getSpinner().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        // Selections are ignored until an account is known, since the currency
                        // list pairs the card currency with the account currency.
                        if (selectedProduct != null) {

                            if (currencies.size() > 0) {

                                // Rebuilt on every selection so codes from the previously selected
                                // card do not pile up.
                                currencies.clear();
                            }

                            // Example: a card in EUR and an account in USD give [EUR, USD]; a card
                            // in the account's currency gives a single entry, which keeps the
                            // focus listener from converting.
                            if (!cardProducts.get(position).getCurrencyCode().equals(selectedProduct.getCurrency())) {

                                currencies.add(cardProducts.get(position).getCurrencyCode());
                            }

                            currencies.add(selectedProduct.getCurrency());

                            adapterCurrency = new SpinnerCurrencyCodeAdapter(getActivity(), R.layout.dropdown_list_item, currencies);
                            spCurrency.setAdapter(adapterCurrency);

                            // Enabling also clears the amount and the cached rate, so switching
                            // cards forces a fresh presenter conversion; the amount is written
                            // afterwards so this clearing does not erase it.
                            setEnabledFields(true);

                            // An amount from action data takes priority over the card's due
                            // amount; either way the unfocused validation path formats the text.
                            if (preselectedAmount != null) {
                                etAmount.getEditText().setText(preselectedAmount);

                                setAmountFieldValidation(getContext(), etAmount, false);
                            } else {
                                etAmount.getEditText().setText(cardProducts.get(position).getDueAmount().toString());

                                setAmountFieldValidation(getContext(), etAmount, false);
                            }

                            // When action data names a currency other than the
                            // StringLookup.get(7910) value, the matching entry is selected; if
                            // several match, the last one wins.
                            if (getEventActionData() != null) {
                                String strActionData = getEventActionData();

                                String currency = FloatingMenuUtil.getActionDataByKey(StringLookup.get(7909), strActionData);

                                if (currency != null && !currency.equals(StringLookup.get(7910))) {
                                    for (int i = 0; i < currencies.size(); i++) {
                                        if (currencies.get(i).equals(currency)) {
                                            spCurrency.setSelection(i);
                                        }
                                    }
                                }

                                // The adapter is refreshed only on this action data path;
                                // otherwise it keeps the list it was built with.
                                adapterCurrency.updateDate(currencies);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
            );
        } else {
            // With no cards, the spinner shows a message and fields are disabled, which also
            // clears the amount and any cached rate.
            spCardNumber.setNoData(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.NO_CREDIT_CARDS));

            setEnabledFields(false);
        }
    }

    /**
     * Selects the entry whose card number equals preselectedCardNumber; with duplicates the last
     * match wins, with no match the selection stays as it is, and every adapter item must be a
     * CardForPayment for the cast.
     */
    private void preselectCard() {
        if (preselectedCardNumber != null) {
            if (spCardNumber.getSpinner() != null && spCardNumber.getSpinner().getAdapter() != null) {
                int count = spCardNumber.getSpinner().getAdapter().getCount();

                for (int i = 0; i < count; i++) {
                    CardForPayment cardFP = (CardForPayment) spCardNumber.getSpinner().getAdapter().getItem(i);

                    if (preselectedCardNumber.equals(cardFP.getCardNumber())) {
                        spCardNumber.getSpinner().setSelection(i);
                    }
                }
            }
        }
    }

    @Override
    public PayCardPresenter createPresenter() {
        return new PayCardPresenterImpl(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keys are fetched into locals first; orderType and gridName shadow the fields, which is
        // why the assignments below use this.
        String debitAcc = StringLookup.get(36763);
        String orderType = StringLookup.get(36764);
        String gridName = StringLookup.get(36765);
        String paymentSuccessPage = StringLookup.get(36766);

        super.onCreate(savedInstanceState);

        // currentDate is captured once when the fragment is created and reused as both dates in
        // the envelope and as the transfer date in the dialog.
        sdf = new SimpleDateFormat(StringLookup.get(36767), Locale.US);
        currentDate = sdf.format(Calendar.getInstance().getTime());

        try {
            // Missing keys leave their fields null; a malformed state string is only logged, and
            // then every field assigned in this block stays null.
            JSONObject paremeters = new JSONObject(getWidgetInstance().getState());

            if (paremeters.has(gridName)) {
                this.gridName = paremeters.getString(gridName);
            }

            if (paremeters.has(orderType)) {
                this.orderType = paremeters.getString(orderType);
            }

            if (paremeters.has(debitAcc)) {
                debitAccountDataSource = paremeters.getString(debitAcc);
            }

            // Preselection values exist only when the fragment was opened with action data.
            if (getEventActionData() != null) {
                preselectedCardNumber = FloatingMenuUtil.getActionDataByKey(StringLookup.get(36768), getEventActionData());
                preselectedAmount = FloatingMenuUtil.getActionDataByKey(StringLookup.get(36769), getEventActionData());
            }

            // An empty success page value is treated like a missing one, so transferCompleted
            // skips navigation.
            if (paremeters.has(paymentSuccessPage) && !paremeters.getString(paymentSuccessPage).isEmpty()) {
                paymentSuccessPageUrl = paremeters.getString(paymentSuccessPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First, we need to inflate the umbrella layout which contains the base layout - view controller layout and container for the actual layout of the component.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        // llContent comes from the base layout; the component layout is inflated against it with
        // attachToRoot false so it can be sized before addView attaches it.
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        View componentView = inflater.inflate(R.layout.fragment_component_pay_card, llContent, false);

        invalidateSize(componentView);

        llContent.addView(componentView);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds and styles views and wires listeners; EventBus registration comes last so a sticky
        // event delivered on registration finds every view already bound.
        super.onViewCreated(view, savedInstanceState);

        rlContainer = (ViewGroup) view.findViewById(R.id.rlContainer);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);

        spCardNumber = (SpinnerLabelEditText) view.findViewById(R.id.spCardNumber);
        ResourceManager.setStyle(spCardNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spCardNumber.getLabel().setText(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.CARD_NUMBER));
        // 45 dp is converted to pixels by screen density; at density 2.0 the minimum height is 90
        // px.
        spCardNumber.getSpinner().setMinimumHeight((int) (45.0F * MyApplication.screenDensity) /*dp*/);
        spCardNumber.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));

        etAmount = (LabelEditText) view.findViewById(R.id.etAmount);
        // The amount stays disabled until setEnabledFields(true) runs for a selected account or
        // card.
        etAmount.getEditText().setEnabled(false);
        etAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // setRawInputType only picks a numeric decimal keyboard; the filters set on focus limit
        // what may be typed.
        etAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.getEditText().setGravity(Gravity.RIGHT);
        etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        ResourceManager.setStyle(etAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAY_CARD, ResourceConstants.TRANSFER_AMOUNT));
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

        etAmount.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done moves focus to the root view, which fires the amount focus listener with
                // hasFocus false and so formats the text and may start a conversion; returning
                // false keeps default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    superView.setFocusableInTouchMode(true);
                    superView.requestFocus();
                    Helper.closeKeyboard(getActivity(), etAmount.getEditText().getWindowToken());
                }

                return false;
            }
        });

        etAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus strips formatting and adds input filters; losing it drops the
                // filters and reformats.
                setAmountFieldValidation(getActivity(), etAmount, hasFocus);

                // showing visibility for conversion cases
                if (!hasFocus && spCurrency.getSelectedItem() != null && currencies.size() > 1) {
                    // Any amount other than the StringLookup.get(7903) value is converted;
                    // otherwise the conversion panel is hidden but keeps its space.
                    if (!etAmount.getEditText().getText().toString().equals(StringLookup.get(7903))) {
                        calculateConvertedAmount();
                    } else {
                        rlExchangeContainer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        spCurrency = (Spinner) view.findViewById(R.id.spCurrency);
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts only when the card currency differs from the account currency and the
                // amount is not the StringLookup.get(8003) value; it dereferences selectedProduct
                // and the selected card, so both must already be set.
                if (!selectedProduct.getCurrency().equals(((CardForPayment) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode()) &&
                    !etAmount.getEditText().getText().toString().equals(StringLookup.get(8003))
                ) {
                    calculateConvertedAmount();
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
                // Cancel resets only the amount and hides the panel; the cached rate survives, so
                // the next conversion is computed locally.
                etAmount.getEditText().setText(StringLookup.get(7998));
                rlExchangeContainer.setVisibility(View.INVISIBLE);
            }
        });

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must pass validation; the presenter is then asked for an order ID
                // for orderType, which later reaches setOrderID.
                if (etAmount.isValid() && spCardNumber.isValid()) {
                    getPresenter().preposessIDbyOrderType(orderType);
                }
            }
        });

        Drawable drawable = ResourceManager.loadImage(StringLookup.get(36770));

        // In dark mode the container takes the card background colour and the image is tinted
        // white with SRC_ATOP, which keeps its transparent areas.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        // Sticky registration delivers a ProductSelectedEvent posted before this view existed,
        // so an already selected account still loads its cards.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Shows the loading state first. Without a cached rate it records requestedAmount and asks the
     * presenter to convert from the account currency into the card currency, with the reply
     * arriving in setOutputAmountAndRate; with one it computes locally at once.
     */
    private void calculateConvertedAmount() {
        setExchangeContainerVisibility(true);

        if (exchangeRate == null) {
            requestedAmount = etAmount.getEditText().getText().toString();
            getPresenter().getCurrencyCalculatedAmount(
                etAmount.getEditText().getText().toString().replace(StringLookup.get(36727), StringLookup.get(36728)),
                selectedProduct.getCurrency(),
                ((CardForPayment) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode(),
                StringLookup.get(36728)
            );
        } else { // calculate this locally
            setConvertedAmountValue(etAmount.getEditText().getText().toString());
        }
    }

    /**
     * Ends the loading state and writes the converted amount, always computed from the current
     * field text and the cached rate, plus the label of the currency it is expressed in.
     */
    private void setConvertedAmountValue(String strAmount) {
        progressBar.setVisibility(View.GONE);
        setExchangeContainerVisibility(false);

        // The amount sent with the last presenter call is compared with outputCalculatedAmount,
        // the converted figure it returned, to tell which way the cached rate points. If the sent
        // amount is larger, the account currency divides by the rate and the card currency multiplies;
        // otherwise the two are swapped. Example: input 11750, returned 100, rate 117.5, account
        // currency selected gives 11750 / 117.5 = 100.
        if (Double.valueOf(requestedAmount.replace(StringLookup.get(36760), StringLookup.get(36761))) >
            outputCalculatedAmount
        ) {
            if (spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency())) {
                tvCalculatedAmount.setText(Helper.formatPriceWithFourDecimal(
                    Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(36760), StringLookup.get(36761))) /
                        Double.valueOf(exchangeRate),
                    getActivity()
                ));
            } else {
                tvCalculatedAmount.setText(
                    Helper.formatPriceWithFourDecimal(
                        Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(36760), StringLookup.get(36761))) *
                            Double.valueOf(exchangeRate),
                        getActivity()
                    )
                );
            }
        } else {
            // Example of the swapped branch: input 100, returned 11750, rate 117.5, account
            // currency selected gives 100 * 117.5 = 11750.
            if (spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency())) {
                tvCalculatedAmount.setText(
                    Helper.formatPriceWithFourDecimal(
                        Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(36760), StringLookup.get(36761))) *
                            Double.valueOf(exchangeRate),
                        getActivity()
                    )
                );
            } else {
                tvCalculatedAmount.setText(
                    Helper.formatPriceWithFourDecimal(
                        Double.valueOf(etAmount.getEditText().getText().toString().replace(StringLookup.get(36760), StringLookup.get(36761))) /
                            Double.valueOf(exchangeRate),
                        getActivity()
                    )
                );
            }
        }

        // The converted figure is labelled with whichever of the two currencies is not selected in
        // spCurrency.
        tvConvertedCurrency
            .setText(
                spCurrency.getSelectedItem().toString().equals(selectedProduct.getCurrency()) ?
                    ((CardForPayment) spCardNumber.getSpinner().getSelectedItem()).getCurrencyCode() :
                    selectedProduct.getCurrency()
            );
    }

    /**
     * Static so it depends only on its arguments. On focus it strips the formatting character,
     * selects the text and limits input with DecimalDigitsInputFilter(13, 2) plus a 16-character
     * cap; on blur it sets the empty-field regex and clears the filters before formatting, since
     * TextView applies filters to setText as well.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText etAmount, Boolean hasFocus) {
        if (hasFocus) {
            if (!etAmount.getEditText().getText().toString().isEmpty()) {
                etAmount.getEditText().setText(etAmount.getEditText().getText().toString().replace(StringLookup.get(36758), StringLookup.get(36759)));
            }

            etAmount.getEditText().selectAll();

            etAmount.getEditText().setFilters(
                new InputFilter[]{
                    new DecimalDigitsInputFilter(13, 2),
                    new InputFilter.LengthFilter(16)
                });
        } else {
            etAmount.setRegEx(LabelEditText.EMPTY_FIELD);
            etAmount.getEditText().setFilters(new InputFilter[]{});

            Helper.formatAmount(etAmount.getEditText(), context);
        }
    }

    /**
     * true shows the panel with only the progress bar; false swaps the bar for the values but
     * leaves the panel's own visibility unchanged.
     */
    private void setExchangeContainerVisibility(Boolean loading) {
        if (loading) {
            rlExchangeContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            llExchangeContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            llExchangeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only events from the configured debit account source count. The form is reset to its loading
     * state, the account is stored and the presenter is asked for cards by grid name, order type
     * and the account's core code; the list returns through setCardsList.
     */
    public void onEvent(final ProductSelectedEvent event) {
        if (event != null && event.isFrom(debitAccountDataSource)) {
            resetFields();
            selectedProduct = event.getSelectedProduct();
            setEnabledFields(true);

            getPresenter().getCards(gridName, orderType, selectedProduct.getCodeCore());
        }
    }

    /**
     * Always blanks the amount and drops the cached conversion, even when enabling, so callers
     * that need a value must set it afterwards.
     */
    private void setEnabledFields(Boolean enabled) {
        etAmount.getEditText().setText(StringLookup.get(36762));
        etAmount.getEditText().setEnabled(enabled);
        rlExchangeContainer.setVisibility(View.INVISIBLE);
        btnSubmit.setEnabled(enabled);
        btnCancel.setEnabled(enabled);

        // The cached rate belongs to the previous card and account pair, so clearing both makes
        // the next conversion go to the presenter.
        outputCalculatedAmount = null;
        exchangeRate = null;
    }

    @Override
    public void setOrderID(String orderID) {
        // The envelope built around the new ID is what the presenter uses for the commission
        // query.
        getPresenter().getCommissionForOrderSending(this.generateOrderEnvelope(orderID));
    }

    /**
     * Builds the order text by joining fixed StringLookup fragments, in a set order, around the
     * order ID, order type, company identity number from Helper.legalEntity, amount with its
     * separator replaced, currentDate twice, account product ID, card number and selected
     * currency.
     */
    private String generateOrderEnvelope(String orderID) {
        // The currency is whatever spCurrency shows, so it may be either the card's or the
        // account's currency.
        String currency = spCurrency.getSelectedItem().toString();
        String orderEnvelope = StringLookup.get(36729);

        orderEnvelope += orderID + StringLookup.get(36730) + orderType + StringLookup.get(36731);
        orderEnvelope += StringLookup.get(36732);
        orderEnvelope += StringLookup.get(36733);
        orderEnvelope += StringLookup.get(36734) + Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber() + StringLookup.get(36735);
        orderEnvelope += StringLookup.get(36736) +
            etAmount.getEditText().getText().toString().replace(StringLookup.get(36737), StringLookup.get(36738)) +
            StringLookup.get(36739);
        orderEnvelope += StringLookup.get(36740) + currentDate + StringLookup.get(36741);
        orderEnvelope += StringLookup.get(36742) + currentDate + StringLookup.get(36743);
        orderEnvelope += StringLookup.get(36744) + selectedProduct.getProductId() + StringLookup.get(36745);
        orderEnvelope += StringLookup.get(36746) + ((CardForPayment) spCardNumber.getSpinner().getSelectedItem()).getCardNumber() + StringLookup.get(36747);
        orderEnvelope += StringLookup.get(36748) + currency + StringLookup.get(36749);
        orderEnvelope += StringLookup.get(36750);
        orderEnvelope += StringLookup.get(36751);
        orderEnvelope += StringLookup.get(36752);
        orderEnvelope += StringLookup.get(36753);
        orderEnvelope += StringLookup.get(36754);
        orderEnvelope += StringLookup.get(36755);
        orderEnvelope += StringLookup.get(36756);


        return orderEnvelope;

    }

    @Override
    public void setOutputAmountAndRate(Double amount, String rate) {
        outputCalculatedAmount = amount;
        exchangeRate = Helper.formatPriceWithFourDecimal(Double.valueOf(rate), getActivity());

        setConvertedAmountValue(amount.toString());
        tvExchangeRate.setText(exchangeRate);
    }

    @Override
    public void showConfirmationDialog(JSONObject orderData) {
        String commissionCode = StringLookup.get(36771);
        String commissionNoInfo = StringLookup.get(36772);
        String commissionNone = StringLookup.get(36773);


        try {
            // Any value other than the no-commission value is formatted and joined with another
            // orderData field; a JSONException leaves the previous commission text in place.
            if (!orderData.getString(commissionCode).equals(commissionNone)) {
                commission = Helper.formatPriceWithDecimal(
                    Double.parseDouble(orderData.getString(commissionCode)),
                    getActivity()) +
                    commissionNoInfo + orderData.getString(StringLookup.get(36774));

            } else {
                commission = commissionNone;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap data = new LinkedHashMap();
        data.put(
            ResourceManager.getString(ResourceConstants.PAY_CARD, ResourceConstants.TRANSFER_AMOUNT),
            Helper.formatPriceWithDecimal(
                Double.parseDouble(etAmount.getEditText().getText().toString().replace(StringLookup.get(36775), commissionNone)),
                getActivity()) +
                commissionNoInfo +
                spCurrency.getSelectedItem().toString()
        );

        data.put(ResourceManager.getString(ResourceConstants.PAY_CARD, ResourceConstants.TRANSFER_DATE), currentDate);

        // outputCalculatedAmount is non-null only after a presenter conversion since the last
        // reset, so same-currency payments show neither conversion nor commission rows.
        if (outputCalculatedAmount != null) {
            data.put(
                ResourceManager.getString(ResourceConstants.PAY_CARD, ResourceConstants.CONVERTED_AMOUNT),
                tvCalculatedAmount.getText().toString() + commissionNoInfo + tvConvertedCurrency.getText().toString());
            data.put(ResourceManager.getString(ResourceConstants.PAY_CARD, ResourceConstants.EXCHANGE_RATE), exchangeRate);

            if (!commission.equals(commissionNone)) {
                data.put(ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.COMMISSION), commission);
            }
        }


        confirmationDialog = new ConfirmationDialogGeneral(data, this);

        Bundle bundle = new Bundle();
        // The selected account travels to the dialog as a serialized argument.
        bundle.putSerializable(StringLookup.get(36776), selectedProduct);
        confirmationDialog.setArguments(bundle);

        confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.get(36777));
    }

    @Override
    public void transferCompleted(TransactionResult transactionResult) {
        Helper.showSuccessDialog(
            getActivity(),
            ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_TITLE),
            ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.SUCCESS_DIALOG_MESSAGE)
        );

        confirmationDialog.dismiss();

        if (paymentSuccessPageUrl != null) {
            PageController.getInstance().goToPage(paymentSuccessPageUrl);
        }
    }

    @Override
    public void showLoader() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignore) {
            }
        }
        showProgressDialog();
    }

    /**
     * Reuses an existing dialog and shows it only when hidden; errors raised by show are
     * swallowed.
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
            // Ignore
        }
    }

    @Override
    public void dismissLoader() {
        // Hides the dialog but keeps the instance, which showProgressDialog can reuse.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        preselectedCardNumber = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void confirmPayment() {
        getPresenter().sendOrder();
    }

    /**
     * Shows the card loading bar in place of the spinner until setCardsList runs, blanks the
     * amount and collapses the conversion panel with GONE, where other paths use INVISIBLE.
     */
    private void resetFields() {
        cardProgressBar.setVisibility(View.VISIBLE);
        spCardNumber.setVisibility(View.GONE);

        etAmount.getEditText().setText(StringLookup.get(36757));
        rlExchangeContainer.setVisibility(View.GONE);
    }
}
