/*
 * Runs a currency converter screen where two spinners pick the source and target codes, an edit
 * field takes the amount and a text view shows the result. Start codes come from the widget's
 * saved JSON state in onCreate, and the spinners are filled in onViewCreated. Every conversion
 * goes through the presenter, which answers later through setOutputAmount or showError. The
 * spinner listeners and replaceCurrencies share selectedInputCurrency, selectedOutputCurrency and
 * the isReplace flag, so the listeners hold back their own requests while a swap waits for its
 * answer.
 */
package rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent;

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

import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class CurrencyCalculatorComponent extends MvpFragment<CurrencyCalculatorView, CurrencyCalculatorPresenter> implements CurrencyCalculatorView {

    private LinearLayout llContent = null;
    private View superView = null;

    private Spinner spInputCurrencies;
    private Spinner spOutputCurrencies;
    private SpinnerCurrencyCodeAdapter adapter;
    private ImageView ivCalculateAmount;
    private EditText etInputAmount;
    private TextView tvOutputAmount;

    // Currency Codes
    private ArrayList<Object> currencyCodeList = new ArrayList<Object>();

    /**
     * Codes last reported by the spinner listeners and swapped by replaceCurrencies. Both stay
     * null until a listener has run, and calculateAmount checks for that on the input code.
     */
    private String selectedInputCurrency;
    private String selectedOutputCurrency;
    String outputAmount;
    /**
     * Read from the widget state in onCreate. They stay null when the state lacks the key or is
     * not valid JSON, and setSpinners then leaves that spinner on its first entry.
     */
    String currencyFrom;
    String currencyTo;
    /**
     * Set while the currencies are being swapped so the spinner listeners do not start a
     * calculation of their own; setOutputAmount clears it, or the swap itself when it sends nothing.
     */
    Boolean isReplace = false;
    private ViewGroup llCurrencyCalculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String to = StringLookup.lookup(31552);
        String from = StringLookup.lookup(31553);


        super.onCreate(savedInstanceState);
        try {
            // A state that fails to parse is ignored and leaves both codes null. A key that is
            // present overwrites its field with its string value.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());
            if (jsonObject.has(from))
                currencyFrom = jsonObject.getString(from);

            if (jsonObject.has(to))
                currencyTo = jsonObject.getString(to);
        } catch (JSONException e) {
        }
    }

    @Override
    public CurrencyCalculatorPresenter createPresenter() {
        return new CurrencyCalculatorPresenterImpl();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view holds llContent. The calculator layout is inflated without
        // attaching so invalidateSize can work on it first, and it is then added by hand.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        View view = inflater.inflate(R.layout.fragment_component_currency_calculator, llContent, false);

        invalidateSize(view);

        llContent.addView(view);

        // Returning superView means onViewCreated searches the whole hierarchy, so the
        // calculator's ids are found inside llContent.
        return superView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spInputCurrencies = (Spinner) view.findViewById(R.id.spInputCurrency);
        spOutputCurrencies = (Spinner) view.findViewById(R.id.spOutputCurrency);
        String currencyCalculatorImage = StringLookup.lookup(31554);
        ImageView ivCurrencyCalculator = (ImageView) view.findViewById(R.id.ivLogo);
        ivCurrencyCalculator.setImageDrawable(ResourceManager.loadImage(currencyCalculatorImage));
        etInputAmount = (EditText) view.findViewById(R.id.etInputAmount);
        ResourceManager.styleEditText(etInputAmount, CSSProperties.EDIT_TEXT_EXCHANGE);
        tvOutputAmount = (TextView) view.findViewById(R.id.tvOutputAmount);


        ivCalculateAmount = (ImageView) view.findViewById(R.id.ivCalculate);

        // A tap on ivCalculate swaps the two currencies and reconverts the shown result; it does
        // not run calculateAmount.
        ivCalculateAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceCurrencies();
            }
        });


        etInputAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action converts. Returning false leaves the event unconsumed, so
                // the editor's default handling for it still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateAmount();
                }
                return false;
            }
        });

        // Copies the anonymous currency list on each view creation. Later code casts every entry
        // to Currency, so the list must hold only Currency objects.
        for (int i = 0; i < Helper.getAnonymousCurrencies().size(); i++) {
            currencyCodeList.add(Helper.getAnonymousCurrencies().get(i));
        }

        // With no currencies the spinners get no adapter or listeners, the selected codes stay
        // null, and calculateAmount returns at once.
        if (currencyCodeList.size() > 0)
            setSpinners();


        llCurrencyCalculator = (ViewGroup) view.findViewById(R.id.llCurrencyCalculator);

        // Only the container background changes here in dark mode; the adapter colours the spinner
        // rows itself.
        if (SystemThemeUtil.isDarkMode(getContext()))
            llCurrencyCalculator.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));

    }

    // Initialise Spinners content
    private void setSpinners() {
        // One adapter backed by currencyCodeList serves both spinners, so an index into that list
        // is also a spinner position, which the loops below rely on.
        adapter = new SpinnerCurrencyCodeAdapter(getActivity(), R.layout.dropdown_list_item, currencyCodeList);

        spInputCurrencies.setAdapter(adapter);
        spOutputCurrencies.setAdapter(adapter);

        // Preselects the saved codes. A code not found in the list leaves its spinner on the first
        // entry.
        for (int i = 0; i < currencyCodeList.size(); i++) {
            if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(currencyFrom)) {
                spInputCurrencies.setSelection(i);
            } else if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(currencyTo)) {
                spOutputCurrencies.setSelection(i);
            }
        }

        spInputCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Currency currency = (Currency) spInputCurrencies.getSelectedItem();
                selectedInputCurrency = currency.getCurrencyCode();

                // During a swap only the code is recorded. Otherwise a changed currency reconverts
                // the current input, unless the field holds the looked-up string compared here.
                if (!isReplace) {
                    if (!etInputAmount.getText().toString().equals(StringLookup.lookup(15413)))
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
                Currency currency = (Currency) spOutputCurrencies.getSelectedItem();
                selectedOutputCurrency = currency.getCurrencyCode();
                // Same rule as the input spinner, but checked against its own lookup string.
                if (!isReplace) {
                    if (!etInputAmount.getText().toString().equals(StringLookup.lookup(15404)))
                        calculateAmount();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Does nothing until the input spinner has reported a selection; the codes are read from the
     * listener-updated fields.
     */
    private void calculateAmount() {
        if (selectedInputCurrency == null)
            return;
        // When both sides have the same code, no request is made. The error dialog appears and the
        // output is reset to the looked-up text also used as the dialog title.
        if (!selectedInputCurrency.equals(selectedOutputCurrency)) {
            // Input that does not parse as a number, such as an empty field, is sent as 0.0; for
            // example "12.5" is sent as 12.5.
            Double inputAmount = 0.0;

            try {
                inputAmount = Double.parseDouble(etInputAmount.getText().toString());
            } catch (Exception e) {
            }
            getPresenter().currencyCalculatedAmount(selectedInputCurrency, inputAmount,
                    selectedOutputCurrency);
            // The keyboard closes right after the request starts, before any answer arrives.
            Helper.closeKeyboard(getActivity(), etInputAmount.getWindowToken());
        } else {
            Helper.showDialog(
                    getActivity(),
                    StringLookup.lookup(31550),
                    ResourceManager.getString(ResourceConstants.CALCULATOR, ResourceConstants.CALCULATOR_ERROR_MESSAGE)
            );
            String none = StringLookup.lookup(31550);
            if (!tvOutputAmount.getText().toString().equals(none)) {
                tvOutputAmount.setText(none);
            }
        }


    }


    private void replaceCurrencies() {

        // Replacing field data
        isReplace = true;

        // If either code is still null nothing is swapped, but the output text is still
        // resubmitted below.
        if (selectedInputCurrency != null && selectedOutputCurrency != null) {
            // Moves each spinner to the position holding the other spinner's code.
            for (int i = 0; i < currencyCodeList.size(); i++) {
                if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(selectedOutputCurrency)) {
                    spInputCurrencies.setSelection(i);
                } else if (((Currency) currencyCodeList.get(i)).getCurrencyCode().equals(selectedInputCurrency)) {
                    spOutputCurrencies.setSelection(i);
                }
            }
            // The listeners report the swapped codes later; they are swapped here too, so a
            // listener that runs after isReplace is cleared never sees one code twice.
            String inputCurrency = selectedInputCurrency;
            selectedInputCurrency = selectedOutputCurrency;
            selectedOutputCurrency = inputCurrency;
        }


        // When the output still shows this lookup string, nothing is sent and isReplace is
        // cleared at once.
        if (!tvOutputAmount.getText().toString().equals(StringLookup.lookup(31551))) {
            // Turns the shown result into the new input. With EUR to USD and an output of 117.0,
            // the input field becomes "117.0" and 117.0 is sent from USD back to EUR. Text that
            // does not parse is still copied into the field but is sent as null.
            Double inputAmount = null;

            try {
                inputAmount = Double.parseDouble(tvOutputAmount.getText().toString());

            } catch (NumberFormatException e) {
            }

            etInputAmount.setText(tvOutputAmount.getText().toString());
            // The codes are read back from the spinners' selected items rather than from the
            // fields. isReplace stays set until the answer reaches setOutputAmount.
            getPresenter().currencyCalculatedAmount(
                    ((Currency) spInputCurrencies.getSelectedItem()).getCurrencyCode(),
                    inputAmount,
                    ((Currency) spOutputCurrencies.getSelectedItem()).getCurrencyCode());
        } else {
            isReplace = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void showError(String errMsg) {
        Helper.showErrorDialog(getActivity(), errMsg);
    }

    @Override
    public void setOutputAmount(String currencyAmount) {

        // Before display, the two looked-up strings and the NUL character are passed to
        // Helper.strReplace, each paired with the same looked-up replacement.
        currencyAmount = Helper.strReplace(
                new String[]{StringLookup.lookup(31556), StringLookup.lookup(31555),
                        ((char) 0) + ""},
                new String[]{StringLookup.lookup(31557), StringLookup.lookup(31557), StringLookup.lookup(31557)},
                currencyAmount);

        outputAmount = currencyAmount;
        tvOutputAmount.setText(outputAmount);
        // Clearing the flag here ends a swap, so later spinner changes reconvert again.
        isReplace = false;
    }
}
