/*
 * Converts an amount between two currencies chosen from a pair of spinners, shown as a dashboard
 * card inside the parent fragment's content area. onCreate reads the starting currency codes from
 * the widget's saved JSON state. onViewCreated then builds the card, fills one shared list from
 * Helper.getAnonymousCurrencies() and wires the spinners, the input field's done action and the
 * options menu. Each conversion goes from calculateAmount or replaceCurrencies to the presenter's
 * currencyCalculatedAmount, which answers through setOutputAmount or showError. The isReplace flag
 * is set by replaceCurrencies and cleared by setOutputAmount; while it is set, spinner selection
 * events do not start a new calculation.
 */
package rs.seldedex.mBanking.components.General.CurrencyDashboardCalculator;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.SupperSpinner;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorPresenter;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorPresenterImpl;
import rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent.CurrencyCalculatorView;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class CurrencyDashboardCalculatorComponent extends MvpFragment<CurrencyCalculatorView, CurrencyCalculatorPresenter> implements CurrencyCalculatorView {

    private LinearLayout llContent = null;
    private View superView = null;
    private EditText etInputAmount, etOutputAmount;
    private ImageView ivOptions;
    private Spinner spInputCurrencies, spOutputCurrencies;
    private TextView tvMakeExchange;
    /**
     * Codes restored from the widget state; they are used only by setSpinners to preselect the two
     * spinners.
     */
    String currencyFrom;
    String currencyTo;
    public static final int CONTEXT_MENU_ARCHIVE = 0;

    private SupperSpinner contextMenuSpinner;
    private ExchangeOfficeContextMenuAdapter contextMenuSpinnerAdapter;
    /**
     * Kept current by the spinner listeners; calculateAmount compares and sends these two codes.
     */
    private String selectedInputCurrency;
    private String selectedOutputCurrency;

    static {
        StringLookup.registerClass(CurrencyDashboardCalculatorComponent.class, 1587);
    }

    public static final String[] DIALOG_ITEM = {ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ARCHIVE),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SAVE_ATTACHMENT)};
    /**
     * Backing list for both spinners through one shared adapter, so both offer the same entries in
     * the same order.
     */
    private ArrayList<Object> currencyCodeList = new ArrayList<Object>();

    private SpinnerDashboardCurrencyCodeAdapter adapter;
    private ViewGroup dashboardCurrencyExchangeLayout;
    /**
     * True from the start of a currency swap until the presenter delivers the next result.
     */
    Boolean isReplace = false;
    String outputAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the state is not valid JSON, the exception is swallowed and both codes stay null,
            // so setSpinners matches nothing and the spinners keep their default positions.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());
            if (jsonObject.has(StringLookup.lookup(78283)))
                currencyFrom = jsonObject.getString(StringLookup.lookup(78283));
            if (jsonObject.has(StringLookup.lookup(78282)))
                currencyTo = jsonObject.getString(StringLookup.lookup(78282));

        } catch (JSONException e) {
        }

    }

    @Override
    public CurrencyCalculatorPresenter createPresenter() {
        return new CurrencyCalculatorPresenterImpl();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view supplies the llContent container; the card is inflated with
        // attachToRoot false and then added explicitly.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        View view = inflater.inflate(R.layout.fragment_component_currency_dashboard_calculator, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(view);

        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contextMenuSpinner = (SupperSpinner) view.findViewById(R.id.contextMenuSpinner);
        TextView header = (TextView) view.findViewById(R.id.header);
        ivOptions = (ImageView) view.findViewById(R.id.ivOptions);
        ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(78284)));
        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contextMenuSpinner.performClick();
            }
        });

        spInputCurrencies = view.findViewById(R.id.spInputCurrency);
        spOutputCurrencies = view.findViewById(R.id.spOutputCurrency);
        etInputAmount = view.findViewById(R.id.etInputAmount);
        etOutputAmount = view.findViewById(R.id.etOutputAmount);
        etInputAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's done action triggers a conversion; returning false leaves
                // the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateAmount();
                }
                return false;
            }

        });


        for (int i = 0; i < Helper.getAnonymousCurrencies().size(); i++) {
            currencyCodeList.add(Helper.getAnonymousCurrencies().get(i));
        }

        // With an empty currency list, no adapter or selection listener is installed, so only the
        // done action can start a calculation.
        if (currencyCodeList.size() > 0) {
            setSpinners();
        }

        tvMakeExchange = view.findViewById(R.id.tvMakeExchange);
        tvMakeExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageController.getInstance().goToPage(StringLookup.lookup(41011));
            }
        });

        dashboardCurrencyExchangeLayout = (ViewGroup) view.findViewById(R.id.dashboardCurrencyExchangeLayout);
        // In dark mode, the card background and the output field's text and hint colours are
        // overridden.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            dashboardCurrencyExchangeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            etOutputAmount.setTextColor(getResources().getColor(R.color.white));
            etOutputAmount.setHintTextColor(getResources().getColor(R.color.white));
        }

        initContextMenu();
    }

    private void initContextMenu() {
        // The menu has one entry, and its title comes from the payment order resources.
        contextMenuSpinnerAdapter = new ExchangeOfficeContextMenuAdapter(getContext(), R.id.context_title_textView, new String[]{ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, StringLookup.lookup(78280))});
        contextMenuSpinner.setAdapter(contextMenuSpinnerAdapter);
        contextMenuSpinner.setDisableSelectionOnFirstCall(true);
        // Any selection, including a repeat of the same entry, navigates to a fixed page.
        contextMenuSpinner.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                PageController.getInstance().goToPage(StringLookup.lookup(41002));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contextMenuSpinner.performClick();
            }
        });
    }

    private void setSpinners() {
        // One adapter instance serves both spinners, so both render the same currencyCodeList.
        adapter = new SpinnerDashboardCurrencyCodeAdapter(getActivity(), (R.layout.dropdown_list_item), currencyCodeList);
        spInputCurrencies.setAdapter(adapter);
        spOutputCurrencies.setAdapter(adapter);

        // Because of the else-if, a code that matches currencyFrom is never also used for the
        // output spinner. For example, with the list [EUR, USD, RSD], currencyFrom USD and
        // currencyTo RSD, the input spinner is set to index 1 and the output spinner to index 2.
        for (int i = 0; i < currencyCodeList.size(); i++) {
            if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(currencyFrom)) {
                spInputCurrencies.setSelection(i);
            } else if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(currencyTo)) {
                spOutputCurrencies.setSelection(i);
            }
        }
        // Both listeners are attached after the preselection. Each one records the newly selected
        // code before it decides whether to recalculate, so the selected fields follow the
        // spinners even during a swap.
        spInputCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Currency selectedCurrency = (Currency) spInputCurrencies.getSelectedItem();
                selectedInputCurrency = selectedCurrency.getCurrencyCode();
                if (!isReplace && !etInputAmount.getText().toString().equals(StringLookup.lookup(40757))) {
                    calculateAmount();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spOutputCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Currency selectedCurrency = (Currency) spOutputCurrencies.getSelectedItem();
                selectedOutputCurrency = selectedCurrency.getCurrencyCode();
                if (!isReplace && !etInputAmount.getText().toString().equals(StringLookup.lookup(40751))) {
                    calculateAmount();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * If the two codes differ, the input text is parsed, and any text that cannot be parsed sends
     * 0.0. For example, "12a" is sent as 0.0. The keyboard is then closed. If the codes are equal,
     * an error dialog is shown and the output field is reset.
     */
    private void calculateAmount() {
        if (!selectedInputCurrency.equals(selectedOutputCurrency)) {
            Double inputAmount;
            inputAmount = 0.0;
            try {
                inputAmount = Double.parseDouble(etInputAmount.getText().toString());
            } catch (Exception e) {

            }

            getPresenter().currencyCalculatedAmount(selectedInputCurrency, inputAmount, selectedOutputCurrency);
            Helper.closeKeyboard(getActivity(), etInputAmount.getWindowToken());
        } else {
            Helper.showDialog(getActivity(), StringLookup.lookup(78279), ResourceManager.getString(ResourceConstants.CALCULATOR, ResourceConstants.CALCULATOR_ERROR_MESSAGE));
            // The text is written only when it differs, which avoids setting the same text again.
            if (!etOutputAmount.getText().toString().equals(StringLookup.lookup(78279)))
                etOutputAmount.setText(StringLookup.lookup(78279));
        }
    }

    /**
     * Swaps the two currencies and converts the previous result back. For example, with input EUR
     * and output USD, the loop puts USD into the input spinner and EUR into the output spinner.
     * isReplace is set first so that the selection events caused by this swap do not call
     * calculateAmount.
     */
    private void replaceCurrencies() {
        isReplace = true;

        if (selectedInputCurrency != null && selectedOutputCurrency != null) {
            for (int i = 0; i < currencyCodeList.size(); i++) {
                if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(selectedOutputCurrency)) {
                    spInputCurrencies.setSelection(i);
                } else if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(selectedInputCurrency)) {
                    spOutputCurrencies.setSelection(i);
                }
            }
        }

        // The swap and field copy happen only when the output field holds something other than the
        // looked-up text. If parsing fails, outputAmount stays null and is passed to the presenter
        // unchanged.
        if (!etOutputAmount.getText().toString().equals(StringLookup.lookup(78281))) {
            Double outputAmount = null;
            try {
                outputAmount = Double.parseDouble(etOutputAmount.getText().toString());
            } catch (NumberFormatException e) {
            }
            etInputAmount.setText(etOutputAmount.getText().toString());
            // The codes are read back from the spinners rather than the selected fields.
            getPresenter().currencyCalculatedAmount(((Currency) spInputCurrencies.getSelectedItem()).getCurrencyCode(), outputAmount, ((Currency) spOutputCurrencies.getSelectedItem())
                    .getCurrencyCode());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
   }

    @Override
    public void showError(String message) {
        // Presenter errors are shown to the user in an error dialog.
        Helper.showErrorDialog(getActivity(), message);
    }

    @Override
    public void setOutputAmount(String amount) {
        // Replaces two looked-up strings and the NUL character in the presenter's amount with a
        // single looked-up replacement before display. Clearing isReplace afterwards lets spinner
        // changes trigger calculations again.
        outputAmount = Helper.strReplace(new String[]{StringLookup.lookup(78286), StringLookup.lookup(78285), "\0"}, new String[]{StringLookup.lookup(78287),
                StringLookup.lookup(78287), StringLookup.lookup(78287)}, amount);
        etOutputAmount.setText(outputAmount);
        isReplace = false;
    }

}
