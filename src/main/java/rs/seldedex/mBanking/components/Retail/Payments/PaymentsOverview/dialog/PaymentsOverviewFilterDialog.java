/*
 * Presents a full-screen filter form for a payments overview and hands the chosen date range,
 * amount range and account to an IFilterPaymentsOverview callback. The constructor stores the
 * starting dates, account rows and callback. onCreate prepares the style and the date formatter
 * that onCreateView needs. onCreateView seeds two Calendar fields and wires the date pickers,
 * amount fields, switch and buttons to them. On confirm, filterParams reads the widgets into the
 * result fields, calls the callback once and dismisses the dialog.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.ButtonCalendarLabelText;
import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.adapter.FilterAccountSpinnerAdapter;
import rs.seldedex.mBanking.interfaces.IFilterPaymentsOverview;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentsOverviewFilterDialog extends DialogFragment {

    /**
     * Both calendars start at construction time and are changed by onCreateView seeding and by the
     * two date-set listeners; filterParams reports their times directly.
     */
    private Calendar calendarFrom;
    private Calendar calendarTo;

    /**
     * Created in onCreate, so it must exist before onCreateView and the date listeners format with
     * it.
     */
    private SimpleDateFormat sdf;

    private ButtonCalendarLabelText etDateFrom;
    private ButtonCalendarLabelText etDateTo;

    private StyleableTextView tvFilterByAccount;
    private Spinner spinner;
    private FilterAccountSpinnerAdapter spinnerAdapter;

    SpinnerLabelEditText spnAccount;

    LabelEditText etFromAmount;
    LabelEditText etToAmount;
    SwitchCompat swShowAllAmounts;


    StyleableButton btnConfirm;
    StyleableButton btnReset;

    private RelativeLayout relativeLayout;

    private Context mContext;

    /**
     * Result fields that persist between confirms; any that filterParams does not reach before an
     * exception keep the value from an earlier confirm, or null on the first.
     */
    Date dateFrom;
    Date dateTo;
    Double fromAmount;
    Double toAmount;
    String account;

    /**
     * Replaced by the constructor argument, which may be null; onCreateView hides the account
     * picker in that case.
     */
    ArrayList<HashMap<String, String>> data  = new ArrayList<>();

    IFilterPaymentsOverview iFilterPaymentsOverview;

    /**
     * Nothing here touches views; the calendars are created at the current time and are only
     * adjusted from the given dates later, in onCreateView.
     */
    public PaymentsOverviewFilterDialog(Context context, Date _dateFrom, Date _dateTo, IFilterPaymentsOverview _iFilterPaymentsOverview, ArrayList<HashMap<String, String>> _data){

        mContext=context;
        iFilterPaymentsOverview=_iFilterPaymentsOverview;
        dateFrom=_dateFrom;
        dateTo=_dateTo;
        data=_data;

        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);

        sdf = new SimpleDateFormat(StringLookup.lookup(17173), Locale.US);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.payments_filter_dialog, container);
        ResourceManager.setStyle(v, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        // Calendar
        if (dateFrom != null) {
            // A given start date is used as is; without one the range starts three months back
            // from now, and Calendar.add clamps the day, so a 31st becomes the 30th when the
            // target month has 30 days.
            calendarFrom.setTime(dateFrom);
        }
        else {
            calendarFrom.add(Calendar.MONTH, -3);
        }
        // With no end date, calendarTo keeps the construction-time instant, so the default range
        // ends now.
        if (dateTo != null) {
            calendarTo.setTime(dateTo);
        }

        relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);

        swShowAllAmounts = (SwitchCompat) v.findViewById(R.id.swShowAllAmounts);
        swShowAllAmounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only fires on a change of state, so the initial enablement is set separately
                // near the end of onCreateView.
                setEnabledCustomAmountFilters(!swShowAllAmounts.isChecked());
            }
        });

        // From date
        etDateFrom = (ButtonCalendarLabelText) v.findViewById(R.id.etDateFrom);
        ResourceManager.setStyle(etDateFrom.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateFrom.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_FROM));
        // The button text shows the seeded start date and is rewritten by datePickerFrom whenever
        // a new date is picked.
        etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        etDateFrom.getButton().setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ResourceManager.loadImage(StringLookup.lookup(17174)),
                null);
        etDateFrom.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int theme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;

                if (SystemThemeUtil.isDarkMode(v.getContext())){
                    theme= AlertDialog.THEME_HOLO_DARK;
                }

                // The picker opens on calendarFrom's current day; Calendar.MONTH is zero-based,
                // matching what DatePickerDialog expects.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), theme, datePickerFrom,
                        calendarFrom.get(Calendar.YEAR),
                        calendarFrom.get(Calendar.MONTH),
                        calendarFrom.get(Calendar.DAY_OF_MONTH));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The start date cannot be later than the end date or today.
                dialog.getDatePicker().setMaxDate(Math.min(System.currentTimeMillis(), calendarTo.getTimeInMillis()));
                dialog.show();
            }
        });

        // To date
        etDateTo = (ButtonCalendarLabelText) v.findViewById(R.id.etDateTo);
        ResourceManager.setStyle(etDateTo.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateTo.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_TO));
        etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        etDateTo.getButton().setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ResourceManager.loadImage(StringLookup.lookup(17174)),
                null);
        etDateTo.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int theme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;

                if (SystemThemeUtil.isDarkMode(v.getContext())){
                    theme= AlertDialog.THEME_HOLO_DARK;
                }

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), theme, datePickerTo,
                        calendarTo.get(Calendar.YEAR),
                        calendarTo.get(Calendar.MONTH),
                        calendarTo.get(Calendar.DAY_OF_MONTH));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The lower bound is calendarFrom's instant; the start picker's cap mirrors this,
                // so each picker keeps its bound on the other calendar as it stands when that
                // picker opens.
                dialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        tvFilterByAccount=(StyleableTextView) v.findViewById(R.id.tvFilterByAccount);
        spnAccount=(SpinnerLabelEditText) v.findViewById(R.id.spnAccount);
        ResourceManager.setStyle(spnAccount.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        spnAccount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringLookup.lookup(17175)));

        spinner=spnAccount.getSpinner();
        // Converts 45 density-independent units to pixels, for example 90 pixels at a density of
        // 2.0.
        spinner.setMinimumHeight((int)(MyApplication.screenDensity * 45.0F));

        // Accounts
        if(data != null && data.size()>0)
        {
            spinnerAdapter=new FilterAccountSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, data);
            spinner.setAdapter(spinnerAdapter);
            spnAccount.setVisibility(View.VISIBLE);
            tvFilterByAccount.setVisibility(View.VISIBLE);
        }else {
            spnAccount.setVisibility(View.GONE);
            tvFilterByAccount.setVisibility(View.GONE);
        }

        // From amount
        etFromAmount= (LabelEditText)v.findViewById(R.id.etFromAmount);
        etFromAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // setRawInputType changes the soft keyboard only, not the characters accepted; input
        // limits come from the filters set on focus.
        etFromAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etFromAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etFromAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etFromAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringLookup.lookup(17176)));
        etFromAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFromAmount.getEditText().setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.lookup(17177)));
        etFromAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain and loss switch the field between editing mode and formatted display;
                // see setAmountFieldValidation.
                setAmountFieldValidation(getActivity(), etFromAmount, hasFocus);
            }
        });

        // To amount
        etToAmount= (LabelEditText)v.findViewById(R.id.etToAmount);
        etToAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etToAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etToAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etToAmount.getEditText().setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.lookup(17177)));
        ResourceManager.setStyle(etToAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etToAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etToAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringLookup.lookup(17178)));
        etToAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), etToAmount, hasFocus);
            }
        });

        Button btnBack = (Button) v.findViewById(R.id.btnBack);
        // Resources.getDrawable without a theme is deprecated but still returns the back icon
        // drawable.
        btnBack.setBackground(getResources().getDrawable(R.drawable.ico_back));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnConfirm=(StyleableButton)v.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterParams();
            }
        });
        // Applies the switch's starting state, because its listener runs only on later changes;
        // when checked, both amount fields are disabled.
        setEnabledCustomAmountFilters(!swShowAllAmounts.isChecked());

        // Runs last because it recolours views found above.
        if(SystemThemeUtil.isDarkMode(v.getContext()))
            initDarkUI();

        return v;
    }
    /**
     * Overrides the light styling for dark mode: card-coloured background, white date text, and a
     * white SRC_ATOP tint on the drawable loaded for the looked-up key.
     */
    private void initDarkUI(){
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        etDateFrom.getButton().setTextColor(getResources().getColor(R.color.white));
        etDateTo.getButton().setTextColor(getResources().getColor(R.color.white));
        ResourceManager.loadImage(StringLookup.lookup(17170)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    // Set amount fields to enabled or disabled depending on swShowAllAmounts switch
    private void setEnabledCustomAmountFilters(boolean value)
    {
        etFromAmount.getEditText().setEnabled(value);
        etToAmount.getEditText().setEnabled(value);
    }

    /**
     * On focus gain, a non-empty value has one looked-up substring replaced by another, is fully
     * selected so typing overwrites it, and gets the decimal filter (arguments 13 and 2) plus a
     * 16-character length cap. On focus loss, the filters are cleared before Helper.formatAmount
     * runs, because TextView applies its filters to setText too, so text written back during
     * formatting is not cut by them.
     */
    private static void setAmountFieldValidation(final Context ctx, final LabelEditText etAmount, Boolean hasFocus)
    {
        if (hasFocus) {
            if(!etAmount.getEditText().getText().toString().isEmpty())
                etAmount.getEditText().setText(etAmount.getEditText().getText().toString().replace(StringLookup.lookup(17171), StringLookup.lookup(17172)));
            etAmount.getEditText().selectAll();
            etAmount.getEditText().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(13, 2), new InputFilter.LengthFilter(16)});
        } else {
            // Assigns LabelEditText.EMPTY_FIELD as the field's pattern on every blur, before
            // formatting.
            etAmount.setRegEx(LabelEditText.EMPTY_FIELD);
            etAmount.getEditText().setFilters(new InputFilter[]{});
            Helper.formatAmount(etAmount.getEditText(), ctx);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The dialog window exists by onStart, so the size can be forced here to the
            // application's recorded screen width and height.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    private void filterParams() {
        final String emptyString= StringLookup.lookup(17167);
        String separator = StringLookup.lookup(17168);
        try {
            // An amount becomes null, meaning no bound, when the switch is checked or the text
            // equals the looked-up emptyString value.
            if (swShowAllAmounts.isChecked() || etFromAmount.getEditText().getText().toString().equals(emptyString)) {
                fromAmount = null;
            } else {
                // The separator is stripped before parsing, so formatted text such as grouped
                // thousands parses as a plain number; any other leftover character makes
                // parseDouble throw.
                fromAmount = Double.parseDouble(etFromAmount.getEditText().getText().toString().replace(separator, emptyString));
            }

            if (swShowAllAmounts.isChecked() || etToAmount.getEditText().getText().toString().equals(emptyString)) {
                toAmount = null;
            } else {
                // A failed parse of the from amount skips this line, so toAmount and account keep
                // their earlier values.
                toAmount = Double.parseDouble(etToAmount.getEditText().getText().toString().replace(separator, emptyString));
            }

            // With no account rows the spinner has no selection, so the cast yields null and the
            // lookup below throws, leaving account unchanged.
            HashMap<String, String> selectedAccount = (HashMap<String, String>) spinner.getSelectedItem();
            account = selectedAccount.get(StringLookup.lookup(17169)).toString();
        }
        catch (Exception e){
            // Keep the values read so far and apply the filter anyway
        }
        // Called whether or not parsing succeeded; the dates come from the calendars, not from the
        // fields passed to the constructor.
        iFilterPaymentsOverview.onFilteredPaymentsOverview(calendarFrom.getTime(), calendarTo.getTime(), fromAmount, toAmount, account);
        dismiss();
    }

    // From date picker
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date fields change; the time of day from seeding is kept, which is what the
            // pickers' millisecond bounds compare.
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, monthOfYear);
            calendarFrom.set(Calendar.DATE, dayOfMonth);

            etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        }
    };

    // To date picker
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Updates the end calendar that the start picker reads for its upper bound the next
            // time it opens.
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, monthOfYear);
            calendarTo.set(Calendar.DATE, dayOfMonth);

            etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        }
    };
}
