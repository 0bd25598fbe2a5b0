/*
 * Lets a retail user pick an investment fund type, enter an amount and accept the fund's terms,
 * then drives a buy order through the presenter and a payment-authentication plugin. onCreate
 * reads configuration from the widget state JSON and from the event action data: terms URLs,
 * minimum amounts, payment and commission types, the fund types to offer and the one to preselect.
 * A sticky ProductSelectedEvent supplies the debit account, and the first such event loads the
 * investment types that feed the radio buttons. Continue starts a callback chain: order ID,
 * envelope, commission, confirmation dialog, persist in our system, authenticate, then persist in
 * the core system. Fields such as data, orderID and paymentAuthenticationPlugin carry state
 * between those callbacks, so each step relies on the earlier ones having run.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.AfterTextWatcher;
import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.ImgTxtOptionRadioBtn;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.FundAmountInfo;
import rs.seldedex.mBanking.models.InvestmentDetail;
import rs.seldedex.mBanking.models.InvestmentTypeTag;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.payment.PaymentAuthenticationFactory;
import rs.seldedex.mBanking.payment.PaymentInputResult;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Serves as the presenter's view, gets the authentication plugin's input through
 * PaymentInputResult, and gets the user's confirmation from FundConfirmationDialog through
 * IPaymentConfirmed.
 */
public class SelectFundPreferencesComponent
        extends MvpFragment<SelectFundPreferencesView, SelectFundPreferencesPresenter>
        implements SelectFundPreferencesView, PaymentInputResult, IPaymentConfirmed {
    private static final String COMPONENT_RES_MODULE = null;
    private static final String KEY_INVEST_PAY_TYPE = null;
    private static final String KEY_INVEST_COMMISSION_TYPE = null;

    /**
     * Defaults taken from the lookup table; onCreate replaces either one when the widget state
     * holds a non-empty value for it. The payment type goes into the order data, the envelope
     * header, the order-ID request and prepareForAuthentication.
     */
    private String investPaymentType = StringLookup.get(21122);
    private String investCommissionType = StringLookup.get(21123);
    private LinearLayout llContent = null;
    private View superView = null;

    static {
        // A static initialiser runs when the class is initialised, before any instance exists, so
        // the StringLookup.get calls in the instance field initialisers always run after this
        // init.
        StringLookup.init(SelectFundPreferencesComponent.class, 396);
    }

    /**
     * Created in onCreate and handed both to the presenter and to PaymentAuthenticationFactory, so
     * both work against the same controller object.
     */
    PaymentControllerV4 paymentController;
    PaymentAuthenticationPlugin paymentAuthenticationPlugin;
    CommissionData commissionData;

    /**
     * Envelope holding the whole order, rebuilt in onPrePossessIDbyOrderType each time an order ID
     * arrives.
     */
    String orderEnvelope;
    /**
     * Set to null when Continue is pressed and filled by the presenter's order-ID callback. The
     * envelope body and prepareForCore both embed it.
     */
    String orderID;
    /**
     * Flat order fields captured by getData when Continue is pressed. The envelope body iterates
     * over them, and the authentication plugin receives them.
     */
    JSONObject data;
    /**
     * Result of the "persist in our system" step. It is cleared at each new confirmation, so it
     * never holds a value from an earlier attempt.
     */
    JSONObject persistOurResult;
    ProgressDialog progressDialog;
    @BindView(R.id.tv_amount)
    LabelEditText amountEditText;
    @BindView(R.id.investment_type_rg)
    RadioGroup investmentTypesRg;
    @BindView(R.id.tv_unit_price)
    StyleableTextView unitPriceDetailTv;
    @BindView(R.id.btn_continue)
    StyleableButton continueBuying;
    @BindView(R.id.tv_date)
    StyleableTextView dateDetailTv;
    @BindView(R.id.tv_funds_perf)
    StyleableTextView fundPerfDetailTv;
    @BindView(R.id.scoll_inv_types)
    HorizontalScrollView invTypesScroll;
    @BindView(R.id.fund_terms_conditions)
    CheckBox cbTermsCondition;
    @BindView(R.id.terms_condition)
    StyleableTextView tvTermsCondition;
    @BindView(R.id.amount_currency)
    StyleableTextView amountCurrency;
    @BindView(R.id.save_template)
    CheckBox cbSaveTemplate;
    @BindView(R.id.min_amount_const)
    ConstraintLayout minAmountConstraint;
    @BindView(R.id.min_amount_tv)
    TextView minAmountTv;
    @BindView(R.id.const_details_action)
    ConstraintLayout detailsActionConst;
    @BindView(R.id.const_fund_details)
    ConstraintLayout fundDetailsConstraint;
    @BindView(R.id.pb_details_load)
    ProgressBar detailsLoadProgress;
    @BindView(R.id.error_details_msg)
    StyleableTextView errorDetailsText;
    /**
     * Confirmation dialog from showDetails. It is dismissed at confirmation, after persisting in
     * our system, and after persisting in the core system; each of those steps checks it for null
     * first.
     */
    FundConfirmationDialog detailsDialog;
    View fragmentView;
    Unbinder mUnBinder;
    /**
     * Stays null until the first ProductSelectedEvent. getData and showDetails read it without a
     * null check.
     */
    ProductResponse selectedAccount;

    /**
     * Holds the currency of the checked fund type once a radio button is checked. Field
     * initialisers run in order, so selectedInvestType below starts with this same looked-up
     * value.
     */
    private String fundAccountCurrency = StringLookup.get(21124);
    /**
     * Entries describing each fund option, taken from the action data. The list stays empty when
     * no such data arrives, and then no radio buttons are built.
     */
    private List<String> invTypes = new ArrayList<>();
    /**
     * Compared case-insensitively with the first part of each option entry to decide which radio
     * button starts checked.
     */
    private String selectedInvestType = fundAccountCurrency;
    /**
     * Null until the presenter delivers the investment types. Until then, every lookup by
     * investment code returns null or the fallback account.
     */
    private List<InvestmentDetail> investmentFundsDetails = null;
    private HashMap<String, String> fundTermsUrlsMap = null;
    private ArrayList<FundAmountInfo> fundsAmountInfo = null;
    /**
     * Becomes false after the first ProductSelectedEvent and is never set back, so
     * getInvestmentTypes is requested once per fragment instance.
     */
    private boolean isFirstTimeEvent = true;
    /**
     * Zero means no minimum is configured for the current fund type. Then every positive amount
     * passes, and the hint falls back to the default text without a number.
     */
    private double minAllowedAmount = 0;
    /**
     * Unit price of the fund type currently shown, formatted later into the confirmation dialog.
     */
    private Double unitPrice = 0.0;
    private String minAllowedAmCurr = StringLookup.get(21125);
    /**
     * True while the amount is flagged as too small. It limits making the hint visible to the
     * first too-small result after a reset. Valid amounts and changes of fund type clear it.
     */
    private boolean isRctlyCheckedForAmount;

    @Override
    public SelectFundPreferencesPresenter createPresenter() {
        // The presenter receives the same PaymentControllerV4 that the authentication plugin gets
        // later.
        return new SelectFundPreferencesPresenterImpl(getContext(), paymentController);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentController = new PaymentControllerV4();

        try {
            // Any JSONException, whether from state that is not JSON or from an array entry
            // missing one of its keys, abandons everything after it in this block. The later
            // settings then keep their defaults.
            String strComponentArgs = getWidgetInstance().getState();
            JSONObject componentArgs = new JSONObject(strComponentArgs);
            String fundTypeKey = StringLookup.get(21239);
            String urlKey = StringLookup.get(21240);
            String currencyKey = StringLookup.get(21242);
            String amountKey = StringLookup.get(21241);
            String fundAgreementKey = StringLookup.get(21236);
            String fundAmountKey = StringLookup.get(21235);
            String payTypeKey = StringLookup.get(21238);
            String commissionTypeKey = StringLookup.get(21237);
            // A LinkedHashMap keeps the array order, and getTermsUriByInvestmentType returns the
            // first key it finds inside the account data, so that order decides which URL wins. A
            // repeated fund type overwrites the URL but keeps its first position.
            if (componentArgs.has(fundAgreementKey)) {
                JSONArray jsonArray = componentArgs.getJSONArray(fundAgreementKey);
                fundTermsUrlsMap = new LinkedHashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    fundTermsUrlsMap.put(
                            jsonArray.getJSONObject(i).getString(fundTypeKey),
                            jsonArray.getJSONObject(i).getString(urlKey));
                }
            }

            // Kept in array order. updateMinAllowAmountPerInvestmentType uses the first entry
            // whose fund type is contained in the fund code.
            if (componentArgs.has(fundAmountKey)) {
                JSONArray jsonArray = componentArgs.getJSONArray(fundAmountKey);
                fundsAmountInfo = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objAmountInfo = jsonArray.getJSONObject(i);
                    final FundAmountInfo fundAmountInfo =
                            new FundAmountInfo(
                                    objAmountInfo.getString(fundTypeKey),
                                    objAmountInfo.getDouble(amountKey),
                                    objAmountInfo.getString(currencyKey));
                    fundsAmountInfo.add(fundAmountInfo);
                }
            }

            // An empty string counts the same as a missing key, so the looked-up default stays in
            // place.
            if (componentArgs.has(payTypeKey)
                    && !componentArgs.getString(payTypeKey).isEmpty()) {
                investPaymentType = componentArgs.getString(payTypeKey);
            }

            if (componentArgs.has(commissionTypeKey)
                    && !componentArgs.getString(commissionTypeKey).isEmpty()) {
                investCommissionType = componentArgs.getString(commissionTypeKey);
            }
        } catch (JSONException ignored) {
        }

        if (getEventActionData() != null) {
            final String fundChildTypes =
                    FloatingMenuUtil.getActionDataByKey(StringLookup.get(21243), getEventActionData());
            if (fundChildTypes != null) {
                // Drops the first and last character before splitting. A value shorter than two
                // characters makes substring throw, and nothing here catches it.
                final String strSubString = fundChildTypes.substring(1, fundChildTypes.length() - 1);
                // String.split treats the looked-up separator as a regular expression. Wrapping
                // the result in an ArrayList gives a resizable list instead of the fixed-size one
                // from Arrays.asList.
                invTypes = new ArrayList<>(Arrays.asList(strSubString.split(StringLookup.get(21244))));
            }

            final String fundTypeToOpen =
                    FloatingMenuUtil.getActionDataByKey(StringLookup.get(21245), getEventActionData());
            if (fundTypeToOpen != null) {
                selectedInvestType = fundTypeToOpen;
            }
        }
    }

    /**
     * Rejects null, empty and one specific looked-up value before the numeric check. Callers call
     * Double.parseDouble only after this returns true.
     */
    private boolean isValueValid(final String value) {
        return value != null
                && !value.isEmpty()
                && !value.equals(StringLookup.get(21205))
                && Helper.isNumeric(value);
    }

    /**
     * isSmall disables Continue and shows a hint, and firstText picks the wording. The invalid and
     * zero cases use one resource, the below-minimum case uses another. Example: with a minimum of
     * 100 and input 50, the watcher calls this with (true, false), and the hint uses the second
     * resource filled with the formatted 100 and minAllowedAmCurr.
     */
    private void updateVisibilityOfAmountText(boolean isSmall, boolean firstText) {
        if (isSmall) {
            continueBuying.setEnabled(false);

            // The hint is made visible only on the first too-small result after the flag was
            // cleared. Later too-small results only rewrite its text.
            if (!isRctlyCheckedForAmount) {
                minAmountConstraint.setVisibility(View.VISIBLE);
            }
            isRctlyCheckedForAmount = true;

            String defaultTextKey = StringLookup.get(21225);
            String resModule = StringLookup.get(21226);
            String amountText;

            if (firstText) {
                amountText =
                        minAllowedAmount > 0
                                ? String.format(
                                Locale.getDefault(),
                                ResourceManager.getString(
                                        resModule,
                                        StringLookup.get(21227)),
                                Helper.formatPriceWithoutDecimal(
                                        minAllowedAmount, getActivity()),
                                minAllowedAmCurr)
                                : ResourceManager.getString(resModule, defaultTextKey);
            } else {
                amountText =
                        minAllowedAmount > 0
                                ? String.format(
                                Locale.getDefault(),
                                ResourceManager.getString(
                                        resModule,
                                        StringLookup.get(21228)),
                                Helper.formatPriceWithoutDecimal(
                                        minAllowedAmount, getActivity()),
                                minAllowedAmCurr)
                                : ResourceManager.getString(resModule, defaultTextKey);
            }

            minAmountTv.setText(amountText);
        } else {
            // INVISIBLE hides the hint but keeps its layout space.
            isRctlyCheckedForAmount = false;
            continueBuying.setEnabled(true);
            minAmountConstraint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The base fragment's view supplies the llContent container. The component layout is
        // inflated against it without attaching and is then added explicitly, so the base view
        // stays the root that is returned.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        final View viewComponent =
                inflater.inflate(
                        R.layout.fragment_component_investment_preferences, llContent, false);
        invalidateSize(superView);
        llContent.addView(viewComponent);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setUpView, which uses the bound fields. The root view is
        // kept for showDetails, which looks up the checked radio button later.
        mUnBinder = ButterKnife.bind(this, view);
        fragmentView = view;
        setUpView(view);
        // Registered once the views and the presenter exist, and again for each new view after
        // onDestroyView unregisters. Sticky registration also delivers the last
        // ProductSelectedEvent posted with postSticky before this fragment registered.
        EventBus.getDefault().registerSticky(this);

        Drawable calendarDr = ResourceManager.loadImage(StringLookup.get(21251));
        // In dark mode, the two checkbox texts and the terms text turn white and the check boxes
        // get a tint. Light mode keeps the layout's colours.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            calendarDr.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            cbSaveTemplate.setTextColor(getResources().getColor(R.color.white));
            CompoundButtonCompat.setButtonTintList(
                    cbSaveTemplate,
                    ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));

            cbTermsCondition.setTextColor(getResources().getColor(R.color.white));
            CompoundButtonCompat.setButtonTintList(
                    cbTermsCondition,
                    ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));
            tvTermsCondition.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setUpView(View view) {
        amountEditText.setLabelText(
                ResourceManager.getString(StringLookup.get(21215), StringLookup.get(21214)));
        amountEditText.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        amountEditText.setErrorMessage(
                ResourceManager.getString(StringLookup.get(21215), StringLookup.get(21216)));
        ResourceManager.setStyle(
                amountEditText.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        amountEditText.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);
        // Asks for a numeric keyboard that allows a decimal point.
        amountEditText.getEditText().setRawInputType(
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Input passes through DecimalDigitsInputFilter with arguments 13 and 2, and through a
        // length filter that caps the text at 16 characters.
        amountEditText
                .getEditText()
                .setFilters(
                        new InputFilter[]{
                                new DecimalDigitsInputFilter(13, 2),
                                new InputFilter.LengthFilter(16)
                        });
        amountEditText.getEditText().setSingleLine(true);

        // The watcher is added once per created view and removed in onDestroyView, so a recreated
        // view never ends up with two copies.
        amountEditText.getEditText().addTextChangedListener(amountTextWatcher);

        cbSaveTemplate.setText(
                ResourceManager.getString(
                        ResourceConstants.InvestmentFundPager, StringLookup.get(21217)));
        tvTermsCondition.setText(
                ResourceManager.getString(
                        ResourceConstants.InvestmentFundPager,
                        ResourceConstants.ACCEPT_CONDITION_AND_TERMS));
        tvTermsCondition.setPaintFlags(
                tvTermsCondition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Does nothing until a fund type is checked. The URL comes from the checked button's tag,
        // and the browser intent starts only while the fragment is attached to a context.
        tvTermsCondition.setOnClickListener(
                tvTermsCond -> {
                    final int checkedRadioBtnId = investmentTypesRg.getCheckedRadioButtonId();
                    if (checkedRadioBtnId != -1) {
                        Intent browserIntent =
                                new Intent(StringLookup.get(21206));
                        browserIntent.setData(
                                Uri.parse(
                                        getTermsUriByInvestmentType(
                                                ((InvestmentTypeTag)
                                                        view.findViewById(checkedRadioBtnId)
                                                                .getTag())
                                                        .getAccountData())));
                        if (getContext() != null) {
                            getContext().startActivity(browserIntent);
                        }
                    }
                });
        // The minimum amount for the new fund type is set before the amount text is reset, so any
        // validation of that text compares against the new minimum. Terms are unchecked so they
        // must be accepted again for each fund, and the details panel shows the loader until the
        // presenter answers.
        investmentTypesRg.setOnCheckedChangeListener(
                (radioGroup, selectedOption) -> {
                    Helper.hideKeyboard(getContext());
                    detailsLoadProgress.setVisibility(View.VISIBLE);
                    errorDetailsText.setVisibility(View.GONE);
                    detailsActionConst.setVisibility(View.GONE);
                    final View selectedRadioBtn =
                            view.findViewById(selectedOption);
                    final InvestmentTypeTag radioBtnTag = ((InvestmentTypeTag)
                            selectedRadioBtn.getTag());
                    // The currency comes from the checked button's tag.
                    // updateDetailsPerInvestmentType later shows it next to the amount and the
                    // unit price.
                    fundAccountCurrency = radioBtnTag.getCurrency();
                    updateMinAllowAmountPerInvestmentType(radioBtnTag.getAccountData());
                    amountEditText.setText(StringLookup.get(21207));
                    amountEditText.getEditText().setSelectAllOnFocus(true);
                    amountEditText.getEditText().selectAll();
                    cbTermsCondition.setChecked(false);

                    isRctlyCheckedForAmount = false;

                    getPresenter()
                            .getFundDetails(
                                    ((InvestmentTypeTag) selectedRadioBtn.getTag())
                                            .getAccountData());
                });
        // Does nothing unless a fund type is checked. The transaction code is the tag's account
        // data without its first 11 characters, and that code selects the loaded InvestmentDetail.
        continueBuying.setOnClickListener(
                continueBuy -> {
                    final int checkedRadioBtnId = investmentTypesRg.getCheckedRadioButtonId();
                    if (checkedRadioBtnId != -1) {
                        final View selectedRadioBtn =
                                view.findViewById(checkedRadioBtnId);
                        final String investmentTransCode =
                                ((InvestmentTypeTag)
                                        selectedRadioBtn.getTag())
                                        .getAccountData()
                                        .substring(11);
                        final String accountCurrency =
                                ((InvestmentTypeTag) selectedRadioBtn.getTag()).getCurrency();
                        InvestmentDetail investmentDetail =
                                getDetailsForInvestmentType(investmentTransCode);
                        // && stops at the first false condition, so parseDouble runs only on text
                        // that isValueValid accepted. The minimum is not checked here, because the
                        // amount watcher keeps this button disabled while the amount is below it.
                        if (cbTermsCondition.isChecked()
                                && isValueValid(amountEditText.getText())
                                && Double.parseDouble(amountEditText.getText()) > 0
                                && investmentDetail != null) {
                            getOrderIdForCurrentInvestment(
                                    investmentTransCode,
                                    accountCurrency,
                                    investmentDetail.getInvestmentAccount(),
                                    investmentDetail.getInvestmentName());
                        } else if (investmentDetail == null) {
                            Helper.showErrorDialog(
                                    getActivity(),
                                    ResourceManager.getString(
                                            ResourceConstants.INVESTMENT_OPTIONS,
                                            StringLookup.get(21208)),
                                    ResourceManager.getString(
                                            ResourceConstants.INVESTMENT_OPTIONS,
                                            StringLookup.get(21209)),
                                    null);
                        } else if (!cbTermsCondition.isChecked()) {
                            Toast.makeText(
                                            getContext(),
                                            ResourceManager.getString(
                                                    StringLookup.get(21210),
                                                    StringLookup.get(21211)),
                                            Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(
                                            getContext(),
                                            ResourceManager.getString(
                                                    StringLookup.get(21210),
                                                    StringLookup.get(21212)),
                                            Toast.LENGTH_SHORT)
                                    .show();
                            amountEditText.getEditText().requestFocus();
                            amountEditText.getEditText().selectAll();
                            amountEditText.getEditText().setSelectAllOnFocus(true);
                            Helper.showKeyboard(amountEditText.getEditText());
                        }
                    }
                });
    }

    /**
     * Matching ignores case and checks whether the account data contains each fund type, in map
     * order. Without a match, the URL stored under a looked-up default key is used. When no terms
     * map was configured, a looked-up constant is returned.
     */
    private String getTermsUriByInvestmentType(final String accountData) {
        if (fundTermsUrlsMap != null) {
            for (String fundName : fundTermsUrlsMap.keySet()) {
                if (accountData.toUpperCase().contains(fundName.toUpperCase())) {
                    return fundTermsUrlsMap.get(fundName);
                }
            }
            return fundTermsUrlsMap.get(StringLookup.get(21203));
        } else {
            return StringLookup.get(21204);
        }
    }

    /**
     * Empty, non-numeric and zero amounts all take the first hint wording. Anything else is
     * compared with the minimum. Example: with a minimum of 0, the text "5" gives 5 < 0 false, so
     * Continue is enabled. "0.00" parses to 0 and takes the zero branch.
     */
    private final AfterTextWatcher amountTextWatcher =
            new AfterTextWatcher() {
                @Override
                protected void afterTextChanged(String s) {
                    if (!isValueValid(s)) {
                        updateVisibilityOfAmountText(true, true);
                        return;
                    }

                    if (Double.parseDouble(s) == 0) {
                        updateVisibilityOfAmountText(true, true);
                        return;
                    }

                    updateVisibilityOfAmountText(
                            Double.parseDouble(s) < minAllowedAmount, false);
                }
            };

    /**
     * The first entry whose fund type appears in the code, ignoring case, sets both the minimum
     * and its currency. With no match, or no configured list, the minimum goes back to 0 with a
     * looked-up currency.
     */
    private void updateMinAllowAmountPerInvestmentType(final String targetFundCode) {
        if (fundsAmountInfo != null) {
            for (FundAmountInfo fundAmount : fundsAmountInfo) {
                if (targetFundCode
                        .toLowerCase()
                        .contains(fundAmount.getFundType().toLowerCase())) {
                    minAllowedAmount = fundAmount.getMinAllowedAmount();
                    minAllowedAmCurr = fundAmount.getMinAllowedAmountCurr();
                    return;
                }
            }
        }
        minAllowedAmount = 0;
        minAllowedAmCurr = StringLookup.get(21224);
    }

    private void getOrderIdForCurrentInvestment(
            final String investmentTransCode,
            final String accountCurrency,
            final String investmentAccount,
            final String investmentName) {
        // The order fields are captured when Continue is pressed, so the amount is the one entered
        // at that moment. orderID is cleared so that nothing built before the presenter answers
        // can carry an earlier order's ID.
        data =
                getData(
                        investmentTransCode,
                        accountCurrency,
                        investmentAccount,
                        investmentName);

        orderID = null;
        // The answer arrives in onPrePossessIDbyOrderType, which continues the order chain.
        getPresenter().prePossessIDbyOrderType(investPaymentType);
    }

    /**
     * Returns the first loaded detail whose code appears in the given data, ignoring case. Returns
     * null when nothing matches or nothing has been loaded yet.
     */
    private InvestmentDetail getDetailsForInvestmentType(final String accountData) {
        if (investmentFundsDetails != null) {
            for (InvestmentDetail investmentDetail : investmentFundsDetails) {
                if (accountData
                        .toLowerCase()
                        .contains(investmentDetail.getInvestmentCode().toLowerCase())) {
                    return investmentDetail;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private JSONObject getData(
            String investmentTransCode,
            final String accountCurrency,
            final String investmentAccount,
            final String investmentName) {
        // On Android, JSONObject keeps insertion order, so the envelope body lists these fields in
        // the order they are put here. selectedAccount and Helper.retailUser must already be set,
        // because only JSONException is caught below.
        final JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.get(21152), StringLookup.get(21153));
            json.put(StringLookup.get(21154), investmentTransCode);
            json.put(StringLookup.get(21155), selectedAccount.getProductId());
            // The account balance is written twice, under two different keys.
            json.put(StringLookup.get(21156), selectedAccount.getBalance().toString());
            json.put(StringLookup.get(21157), selectedAccount.getBalance().toString());
            json.put(StringLookup.get(21158), selectedAccount.getCurrency());
            json.put(StringLookup.get(21159), selectedAccount.getAccountId());
            json.put(StringLookup.get(21160), Helper.retailUser.getAddress());
            json.put(StringLookup.get(21161), Helper.retailUser.getSocialIdentityNumber());
            json.put(StringLookup.get(21162), Helper.retailUser.getFullName());
            json.put(StringLookup.get(21163), selectedAccount.getName());
            json.put(StringLookup.get(21164), investPaymentType);
            json.put(StringLookup.get(21165), StringLookup.get(21151));
            json.put(StringLookup.get(21166), investmentAccount);
            json.put(StringLookup.get(21167), investmentName);
            json.put(StringLookup.get(21168), StringLookup.get(21151));
            // The amount is stored as the raw text from the field, not as a parsed number.
            json.put(StringLookup.get(21169), amountEditText.getText());
            json.put(StringLookup.get(21170), accountCurrency);
            json.put(
                    StringLookup.get(21171),
                    Helper.getServerTime());
            json.put(StringLookup.get(21172), StringLookup.get(21150));
            json.put(StringLookup.get(21173), investCommissionType);
            json.put(StringLookup.get(21174), StringLookup.get(21150));
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Called by EventBus for each ProductSelectedEvent, including the sticky one delivered at
     * registration. Each new account resets the amount field. Only the first event requests the
     * investment types.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.getSelectedProduct() != null) {
            selectedAccount = event.getSelectedProduct();
            amountEditText.setText(StringLookup.get(21246));
            amountEditText.getEditText().selectAll();
            amountEditText.getEditText().setSelectAllOnFocus(true);

            if (isFirstTimeEvent) {
                getPresenter().getInvestmentTypes();
                isFirstTimeEvent = false;
            }
        }
    }

    /**
     * The radio buttons come from invTypes, which came from the action data. The returned details
     * serve only for later lookups by investment code.
     */
    @Override
    public void doAfterGettingInvestmentTypesDetails(
            List<InvestmentDetail> investmentDetails) {
        investmentFundsDetails = investmentDetails;
        fundDetailsConstraint.setVisibility(View.VISIBLE);
        setUpInvestmentOptions(invTypes);
    }

    /**
     * Dismissing the error dialog leaves this screen for a looked-up page, because the purchase
     * cannot continue without investment types.
     */
    @Override
    public void errorGettingInvestmentDetails(final String errorMsg) {
        Helper.showErrorDialog(
                getActivity(),
                ResourceManager.getString(
                        ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21229)),
                errorMsg,
                new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        PageController.getInstance().goToPage(StringLookup.get(72744));
                    }

                    @Override
                    public void onDialogDismiss(JSONObject jsonObject) {
                    }
                });
    }

    /**
     * Only the first element of the list is shown. An empty list leads to the same error state as
     * a failed request.
     */
    @Override
    public void populateViewWithDetails(List<InvestmentDetails> investmentDetail) {
        detailsLoadProgress.setVisibility(View.GONE);
        errorDetailsText.setVisibility(View.GONE);
        Helper.slideDown(detailsActionConst);

        if (investmentDetail.size() > 0) {
            updateDetailsPerInvestmentType(investmentDetail.get(0));
        } else {
            clearViewAndShowErrorGettingDetails();
        }
    }

    private void updateDetailsPerInvestmentType(final InvestmentDetails investmentDetail) {
        try {
            // The pattern is looked up and the default locale is used. A parse failure leaves
            // whatever date text was shown before.
            Date parsedDate =
                    new SimpleDateFormat(StringLookup.get(21220))
                            .parse(investmentDetail.getDate());
            SimpleDateFormat formatDate = new SimpleDateFormat(StringLookup.get(21221));
            if (parsedDate != null) {
                dateDetailTv.setText(formatDate.format(parsedDate));
            }
        } catch (ParseException ignored) {
        }

        // Double.valueOf throws NumberFormatException on a non-numeric unit price. Nothing here
        // catches it, so neither the texts nor unitPrice are updated then.
        unitPriceDetailTv.setText(
                String.format(
                        StringLookup.get(21222),
                        Helper.formatPriceWithFourDecimal(
                                Double.valueOf(investmentDetail.getUnitPrice()), getActivity()),
                        fundAccountCurrency));
        fundPerfDetailTv.setText(
                String.format(
                        StringLookup.get(21223), investmentDetail.getTotalNetReturn()));
        // fundAccountCurrency was already set from the checked button's tag before the details
        // were requested, so the currency shown here belongs to the same fund type.
        amountCurrency.setText(fundAccountCurrency);

        unitPrice = Double.valueOf(investmentDetail.getUnitPrice());

        Helper.showKeyboard(amountEditText.getEditText());
    }

    @Override
    public void clearViewAndShowErrorGettingDetails() {
        detailsLoadProgress.setVisibility(View.GONE);
        detailsActionConst.setVisibility(View.GONE);
        errorDetailsText.setVisibility(View.VISIBLE);
    }

    /**
     * Each entry is trimmed and split into two parts that become the button's tag. A button is
     * checked only after it has been added to the group, so the group's listener runs and loads
     * that fund's details. When several entries match selectedInvestType, the last one ends up
     * checked and scrolled to.
     */
    private void setUpInvestmentOptions(List<String> investmentTypes) {
        try {
            ImgTxtOptionRadioBtn selectedOptView = null;
            for (final String investType : investmentTypes) {
                final ImgTxtOptionRadioBtn optRadioBtn =
                        new ImgTxtOptionRadioBtn(getContext());
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                // setMargins and setPadding take raw pixel values, so the spacing does not scale
                // with screen density.
                params.setMargins(10, 15, 10, 15);
                optRadioBtn.setLayoutParams(params);
                optRadioBtn.setGravity(4);
                optRadioBtn.setElevation(6);
                // An entry that splits into fewer than two parts throws
                // ArrayIndexOutOfBoundsException. The outer catch then ends the loop, and the
                // buttons added before that entry stay.
                final String[] currentInvestmentType =
                        investType.trim().split(StringLookup.get(21213));
                optRadioBtn.setTag(
                        new InvestmentTypeTag(
                                currentInvestmentType[0], currentInvestmentType[1]));

                optRadioBtn.setBackground(
                        getActivity().getResources().getDrawable(R.drawable.option_radio_bckg));
                optRadioBtn.setButtonDrawable(new StateListDrawable());
                optRadioBtn.setPadding(30, 40, 30, 40);
                optRadioBtn.setTextWith(
                        getDescriptionByType(investType), getImageByType(investType));
                investmentTypesRg.addView(optRadioBtn);

                if (currentInvestmentType[0].equalsIgnoreCase(selectedInvestType)) {
                    optRadioBtn.setChecked(true);
                    selectedOptView = optRadioBtn;
                }
            }

            if (selectedOptView != null) {
                Helper.focusOnView(invTypesScroll, selectedOptView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Matches looked-up markers in the upper-cased text, and the first matching branch wins, so
     * the order of the branches matters for text that contains several markers. It is called with
     * whole option entries during setup and with account data missing its first 11 characters in
     * showDetails.
     */
    private String getDescriptionByType(String optionType) {
        if (optionType.toUpperCase().contains(StringLookup.get(21175))
                || optionType.toUpperCase().contains(StringLookup.get(21176))) {
            return ResourceManager.getString(
                    ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21188));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21177))) {
            return ResourceManager.getString(
                    ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21178));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21179))
                || optionType.toUpperCase().contains(StringLookup.get(21180))) {
            return ResourceManager.getString(
                    ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21187));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21181))
                || optionType.toUpperCase().contains(StringLookup.get(21182))) {
            return ResourceManager.getString(
                    ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21186));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21183))) {
            return ResourceManager.getString(
                    ResourceConstants.INVESTMENT_OPTIONS, StringLookup.get(21184));
        } else {
            return StringLookup.get(21185);
        }
    }

    /**
     * Uses the same first-match order as getDescriptionByType. The last marker branch and the
     * fallback load the same image.
     */
    private Drawable getImageByType(String optionType) {
        if (optionType.toUpperCase().contains(StringLookup.get(21190))
                || optionType.toUpperCase().contains(StringLookup.get(21191))) {
            return ResourceManager.loadImage(StringLookup.get(21202));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21192))) {
            return ResourceManager.loadImage(StringLookup.get(21193));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21194))
                || optionType.toUpperCase().contains(StringLookup.get(21195))) {
            return ResourceManager.loadImage(StringLookup.get(21201));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21196))
                || optionType.toUpperCase().contains(StringLookup.get(21197))) {
            return ResourceManager.loadImage(StringLookup.get(21200));
        } else if (optionType.toUpperCase().contains(StringLookup.get(21198))) {
            return ResourceManager.loadImage(StringLookup.get(21199));
        } else {
            return ResourceManager.loadImage(StringLookup.get(21199));
        }
    }

    @Override
    public void showLoader() {
        // The old dialog is dismissed and dropped, so showProgressDialog always builds a fresh
        // one. Exceptions from dismiss are ignored.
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
        // Keeps the reference, so a later showProgressDialog can show the same dialog again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Boolean isError, String message) {
        String RESOURCE_COMPONENT = StringLookup.get(21252);
        if (isError) {
            Helper.showErrorDialog(
                    getActivity(),
                    ResourceManager.getString(RESOURCE_COMPONENT, StringLookup.get(21253)),
                    message);
        } else {
            // Only a message exactly equal to one looked-up value is replaced by its translated
            // text. Every other message is shown as is, and message must not be null on this
            // branch.
            String translatedMsg =
                    message.equals(StringLookup.get(21255))
                            ? ResourceManager.getString(
                            RESOURCE_COMPONENT, StringLookup.get(21256))
                            : message;
            Helper.showSuccessDialog(
                    getActivity(),
                    ResourceManager.getString(RESOURCE_COMPONENT, StringLookup.get(21254)),
                    translatedMsg);
        }
    }

    @Override
    public void onPrePossessIDbyOrderType(String result) {
        // orderID has to be stored before the envelope is built, because the envelope body embeds
        // it.
        orderID = result;
        orderEnvelope = generateOrderEnvelope();
        getPresenter().getCommissionForOrderSending(orderEnvelope);
    }

    private String generateOrderEnvelope() {
        final String envelopStart =
                StringLookup.get(21126);
        final String envelopEnd =
                StringLookup.get(21127);
        // The full envelope is the start fragment, then the body, then the end fragment. The
        // authentication plugin receives only the body, which is generated again.
        return new StringBuilder(envelopStart)
                .append(generateOrderEnvelopeBody())
                .toString()
                + envelopEnd;
    }

    /**
     * Needs data and orderID from the current order. A header with orderID and the payment type
     * comes first, then one element per order field that wraps the value in fragments built from
     * its key, then a currency element if none was present, then a fixed closing part.
     */
    private String generateOrderEnvelopeBody() {
        String entrySign = StringLookup.get(21128);
        String fallbackCurrencyCode = StringLookup.get(21129);

        String envelopeBody =
                new StringBuilder(entrySign)
                        .append(orderID)
                        .append(StringLookup.get(21130))
                        .append(investPaymentType)
                        .append(StringLookup.get(21131))
                        .toString();

        envelopeBody += StringLookup.get(21132);
        envelopeBody += StringLookup.get(21133);

        try {
            String key;
            String currencyKey =
                    StringLookup.get(21134);
            String currencyTypeKey =
                    StringLookup.get(21135);

            String excludedKeyPart =
                    StringLookup.get(21140);
            for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                key = iterator.next();
                String val = data.get(key).toString();
                // An empty value under the currency key is replaced by the numeric code that
                // Helper derives from the currency-type field. If that field is missing, getString
                // throws and only the partial body is returned.
                if (key.equals(currencyKey) && val.isEmpty()) {
                    val =
                            Helper.getCurrencyCodeNumber(data.getString(currencyTypeKey));
                }

                try {
                    // Two exact-match value substitutions. Values that match neither pass through
                    // unchanged.
                    if (val.equals(StringLookup.get(21136))) {
                        val = StringLookup.get(21137);
                    } else if (val.equals(StringLookup.get(21138))) {
                        val = StringLookup.get(21139);
                    }
                } catch (Exception ignored) {
                }

                // Keys that contain the excluded fragment do not appear in the envelope, although
                // they stay in data.
                if (!key.contains(excludedKeyPart)) {
                    envelopeBody +=
                            StringLookup.get(21141)
                                    + key
                                    + StringLookup.get(21142)
                                    + val
                                    + StringLookup.get(21143)
                                    + key
                                    + StringLookup.get(21144);
                }
            }

            // When data has no currency key at all, a currency element is still added. It uses the
            // code derived from the currency-type field, or a looked-up fallback when that field
            // is also missing.
            if (!data.has(currencyKey)) {
                String currencyCode = fallbackCurrencyCode;
                if (data.has(currencyTypeKey)) {
                    currencyCode =
                            Helper.getCurrencyCodeNumber(data.getString(currencyTypeKey));
                }
                envelopeBody +=
                        StringLookup.get(21145)
                                + currencyCode
                                + StringLookup.get(21146);
            }
        } catch (JSONException ignored) {
            // the body built so far is returned without its closing part
            return envelopeBody;
        }

        return envelopeBody
                + StringLookup.get(21147)
                + StringLookup.get(21148)
                + StringLookup.get(21149);
    }

    @Override
    public void onCommissionForOrderSending(JSONObject result) {
        CommissionData paymentInfo;
        String keyCurrencyCode =
                StringLookup.get(21230);
        String keyFeeAmt =
                StringLookup.get(21231);

        // Every exception in this method is ignored, so a failure here ends the order flow without
        // any dialog.
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            paymentInfo =
                    gson.fromJson(
                            result.toString(),
                            CommissionData.class);
            commissionData = paymentInfo;
            // The plugin is built from this order's data, body and commission. The same plugin
            // instance later authenticates, prepares the core request and is disposed, so it must
            // stay assigned until the order finishes.
            paymentAuthenticationPlugin =
                    PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(
                            getActivity(),
                            data,
                            generateOrderEnvelopeBody(),
                            paymentInfo,
                            paymentController,
                            false);
            if (paymentAuthenticationPlugin == null) {
                Helper.showErrorDialog(
                        getActivity(),
                        ResourceManager.getString(
                                ResourceConstants.PAYMENT_ORDER_V3,
                                ResourceConstants.PAYMENT_FAILED),
                        ResourceManager.getString(
                                ResourceConstants.PAYMENT_ORDER_V3,
                                ResourceConstants.PAYMENT_AUTH_TYPE_MISSING));
            } else {
                // The confirmation dialog appears only when the response holds a non-empty fee.
                // Without one, the flow stops here silently. The total comes from another response
                // field plus a separator and the currency, which falls back to a looked-up value.
                // The fee is shown with four decimals.
                if (result.has(keyFeeAmt)
                        && !result.getString(keyFeeAmt).isEmpty()) {
                    String currency = StringLookup.get(21232);
                    if (result.has(keyCurrencyCode)) {
                        currency = result.getString(keyCurrencyCode);
                    }

                    String total =
                            Helper.formatPriceWithDecimal(
                                    Double.valueOf(result.getDouble(StringLookup.get(21233))),
                                    getActivity())
                                    + StringLookup.get(21234)
                                    + currency;
                    String commission =
                            Helper.formatPriceWithFourDecimal(
                                    result.getDouble(keyFeeAmt), getActivity());
                    showDetails(total, commission);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Everything shown is taken from current screen state: the fund performance text, the checked
     * button's tag, the selected account and the amount field. A change to any of them between
     * Continue and the commission response shows up in the dialog. Any exception means no dialog.
     */
    private void showDetails(String total, String commission) {
        String amountFormat =
                StringLookup.get(21218);
        try {
            final String fundPerformance = fundPerfDetailTv.getText().toString();
            int selectedInvestOptId = investmentTypesRg.getCheckedRadioButtonId();
            if (selectedInvestOptId != -1) {
                final InvestmentTypeTag radioBtnTag =
                        ((InvestmentTypeTag)
                                fragmentView
                                        .findViewById(selectedInvestOptId)
                                        .getTag());
                final String investmentIban =
                        getIBANForInvestmentType(
                                radioBtnTag.getAccountData().substring(11));
                final String description =
                        getDescriptionByType(
                                radioBtnTag.getAccountData().substring(11));
                // Balance uses the debit account's currency. The unit price and the investment
                // amount use the fund type's currency from the tag.
                final String currentAccBalance =
                        String.format(
                                amountFormat,
                                Helper.formatPriceWithDecimal(
                                        selectedAccount.getBalance(), getActivity()),
                                selectedAccount.getCurrency());
                final String unitPriceStr =
                        String.format(
                                amountFormat,
                                Helper.formatPriceWithFourDecimal(unitPrice, getActivity()),
                                radioBtnTag.getCurrency());
                final String investmentAmountStr =
                        String.format(
                                amountFormat,
                                Helper.formatPriceWithDecimal(
                                        Double.parseDouble(amountEditText.getText()),
                                        getActivity()),
                                radioBtnTag.getCurrency());
                // This fragment is passed as the dialog's confirmation listener, so confirming
                // leads to onPaymentConfirmed.
                detailsDialog =
                        new FundConfirmationDialog(
                                investmentIban,
                                selectedAccount.getName(),
                                currentAccBalance,
                                investmentAmountStr,
                                total,
                                unitPriceStr,
                                fundPerformance,
                                description,
                                commission,
                                this);
                detailsDialog.show(
                        getParentFragmentManager(), StringLookup.get(21219));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same code matching as getDetailsForInvestmentType. It returns a looked-up fallback
     * account instead of null when nothing matches.
     */
    private String getIBANForInvestmentType(final String shortDesc) {
        String fallbackAccount = StringLookup.get(21189);
        if (investmentFundsDetails != null) {
            for (InvestmentDetail details : investmentFundsDetails) {
                if (shortDesc.toLowerCase().contains(details.getInvestmentCode().toLowerCase())) {
                    return details.getInvestmentAccount();
                }
            }
        }
        return fallbackAccount;
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject result) {
        persistOurResult = result;

        // The listener is registered before authenticate, so the input the plugin collects is
        // delivered to onInputResult.
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.registerInputResultListener(this);
        }

        if (detailsDialog != null) {
            detailsDialog.dismiss();
        }
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.authenticate(result);
        }
    }

    @Override
    public void onInputResult(JSONObject result) {
        // The authentication input is combined with orderID and the current user's name and ID
        // into the request for the core system.
        String output =
                paymentAuthenticationPlugin.prepareForCore(
                        result,
                        orderID,
                        Helper.retailUser.getFullName(),
                        Helper.retailUser.getUserId());
        getPresenter().persistOrderInCoreSystem(output);
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        // Final step: the plugin is released, the success dialog shows, and the screen moves to a
        // looked-up page.
        paymentAuthenticationPlugin.dispose();
        if (detailsDialog != null) {
            detailsDialog.dismiss();
        }

        Helper.showSuccessDialog(
                getActivity(),
                ResourceManager.getString(
                        StringLookup.get(21248), StringLookup.get(21247)),
                ResourceManager.getString(
                        StringLookup.get(21248), StringLookup.get(21249)));

        PageController.getInstance().goToPage(StringLookup.get(21250));
    }

    @Override
    public void onPaymentConfirmed() {
        // Any earlier persist result is dropped. The plugin is prepared with the payment type
        // before the order is persisted in our system, whose answer arrives in
        // onPersistOrderInOurSystem.
        persistOurResult = null;
        if (detailsDialog != null) {
            detailsDialog.dismiss();
        }
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.prepareForAuthentication(investPaymentType);
        }

        getPresenter().persistOrderInOurSystem(Helper.getCurrentLanguage(getActivity()));
    }

    private void showProgressDialog() {
        // Created lazily, then shown only if it is not already showing. Exceptions from show are
        // ignored.
        if (progressDialog == null) {
            progressDialog =
                    Helper.createProgressDialog(
                            getActivity(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL, ResourceConstants.LOADING),
                            false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Callbacks this screen does not use. Their results are ignored.
     */
    @Override
    public void onBase64ForUploadedAttachment(String result) {
    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject result) {
    }

    @Override
    public void onUploadDocumentsV4(JSONObject result) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher is removed while amountEditText is still bound. Unregistering from EventBus
        // stops events from reaching views that have just been unbound. onViewCreated registers
        // again for a new view.
        amountEditText.getEditText().removeTextChangedListener(amountTextWatcher);
        mUnBinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
