/*
 * A full-screen dialog fragment collects a date range, an optional amount range and, when account
 * rows are supplied, an account, then reports them to an IFilterPaymentsOverview callback. The
 * constructor stores the starting dates, the callback and the rows. onCreate builds the date
 * formatter, which onCreateView and both date listeners rely on. onCreateView seeds the two
 * calendars and wires the pickers, the spinner and the amount fields. Both picker listeners write
 * into calendarFrom and calendarTo, and filterParams reads them when the user confirms.
 * filterParams then parses the amounts, calls the callback once and dismisses the dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverview.dialog;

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
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter.FilterAccountSpinnerAdapter;
import rs.seldedex.mBanking.interfaces.IFilterPaymentsOverview;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringTable;

public class PaymentsOverviewFilterDialog extends DialogFragment {

    LabelEditText etFromAmount, etToAmount;
    SpinnerLabelEditText spnAccount;
    SwitchCompat swShowAllAmounts;
    /**
     * A null bound means that side of the amount range is not filtered.
     */
    Double fromAmount, toAmount;
    StyleableTextView tvFilterByAccount;
    String account;
    /**
     * Holds the account rows for the spinner; each row is a key/value map that filterParams reads
     * by key.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private Spinner spinner;
    private FilterAccountSpinnerAdapter spinnerAdapter;

    /**
     * Both calendars start at the moment of construction. onCreateView overrides them from
     * dateFrom and dateTo when these are present.
     */
    public PaymentsOverviewFilterDialog(Context context, Date dateFrom, Date dateTo, IFilterPaymentsOverview iFilterPaymentsOverview, ArrayList<HashMap<String, String>> data) {
        mContext = context;
        this.iFilterPaymentsOverview = iFilterPaymentsOverview;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.data = data;
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
    }

    IFilterPaymentsOverview iFilterPaymentsOverview;
    StyleableButton btnConfirm, btnReset;
    private ButtonCalendarLabelText etDateFrom, etDateTo;
    private SimpleDateFormat sdf;
    private RelativeLayout relativeLayout;

    /**
     * The starting range handed in by the caller; either date may be null.
     */
    Date dateFrom, dateTo;
    /**
     * Working copies of the range. The pickers change these, and they are what gets reported, so
     * dateFrom and dateTo are never updated.
     */
    private Calendar calendarFrom, calendarTo;
    private Context mContext;

    /**
     * Only year, month and day are replaced, so calendarFrom keeps its time of day. The month is
     * zero-based from the DatePicker, which matches Calendar.MONTH.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, month);
            calendarFrom.set(Calendar.DAY_OF_MONTH, day);
            etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        }
    };

    /**
     * Mirrors datePickerFrom for the end date. It updates both calendarTo and the visible button
     * text.
     */
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, month);
            calendarTo.set(Calendar.DAY_OF_MONTH, day);
            etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default dialog frame so that onStart can stretch the window to full screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // The formatter must exist before onCreateView runs, because every date button label is
        // produced through it.
        sdf = new SimpleDateFormat(StringTable.get(56118), Locale.US);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payments_filter_dialog, container);
        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        // With no start date, the range opens three months before construction. For example, a
        // dialog built on 15 May starts on 15 February.
        if (dateFrom != null) {
            calendarFrom.setTime(dateFrom);
        } else {
            calendarFrom.add(Calendar.MONTH, -3);
        }
        // With no end date, calendarTo keeps the construction instant.
        if (dateTo != null) calendarTo.setTime(dateTo);

        relativeLayout = view.findViewById(R.id.relativeLayout);

        swShowAllAmounts = (SwitchCompat) view.findViewById(R.id.swShowAllAmounts);
        // The listener reads the switch itself rather than the callback argument. Turning "show
        // all amounts" on disables both amount fields.
        swShowAllAmounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setEnabledCustomAmountFilters(!swShowAllAmounts.isChecked());
            }
        });

        etDateFrom = view.findViewById(R.id.etDateFrom);
        ResourceManager.setStyle(etDateFrom.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateFrom.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_FROM));
        etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        etDateFrom.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(StringTable.get(56119)), null);
        etDateFrom.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int style = SystemThemeUtil.isDarkMode(v.getContext()) ? AlertDialog.THEME_HOLO_DARK : android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                // The picker opens on the current start date and cannot go past the end date or today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), style, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Capping at the earlier of today and the end date keeps the start from passing
                // either one.
                datePickerDialog.getDatePicker().setMaxDate(Math.min(System.currentTimeMillis(), calendarTo.getTimeInMillis()));
                datePickerDialog.show();
            }
        });

        etDateTo = view.findViewById(R.id.etDateTo);
        ResourceManager.setStyle(etDateTo.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateTo.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_TO));
        etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        etDateTo.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(StringTable.get(56119)), null);
        etDateTo.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int style = SystemThemeUtil.isDarkMode(view.getContext()) ? AlertDialog.THEME_HOLO_DARK : android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), style, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The end date cannot be earlier than the start date or later than today.
                datePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        tvFilterByAccount = (StyleableTextView) view.findViewById(R.id.tvFilterByAccount);
        spnAccount = (SpinnerLabelEditText) view.findViewById(R.id.spnAccount);
        ResourceManager.setStyle(spnAccount.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        spnAccount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.get(56120)));

        spinner = spnAccount.getSpinner();
        // The minimum height is 45 density-independent units converted to pixels. For example, a
        // density of 2.0 gives 90 px.
        spinner.setMinimumHeight((int) (45 * MyApplication.screenDensity));

        // The account row and its title appear only when at least one account row was passed in.
        // Otherwise the spinner gets no adapter.
        if (data != null && data.size() > 0) {
            spinnerAdapter = new FilterAccountSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, data);
            spinner.setAdapter(spinnerAdapter);

            spnAccount.setVisibility(View.VISIBLE);
            tvFilterByAccount.setVisibility(View.VISIBLE);
        } else {
            spnAccount.setVisibility(View.GONE);
            tvFilterByAccount.setVisibility(View.GONE);
        }

        etFromAmount = (LabelEditText) view.findViewById(R.id.etFromAmount);
        etFromAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // Sets only the keyboard type; it does not restrict which characters can be typed.
        etFromAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etFromAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etFromAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etFromAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.get(56121)));
        etFromAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFromAmount.getEditText().setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringTable.get(56122)));
        // Each focus change switches the field between editing mode and formatted display; see
        // setAmountFieldValidation.
        etFromAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), etFromAmount, hasFocus);
            }
        });

        etToAmount = (LabelEditText) view.findViewById(R.id.etToAmount);
        etToAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etToAmount.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etToAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etToAmount.getEditText().setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringTable.get(56122)));
        ResourceManager.setStyle(etToAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etToAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etToAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.get(56123)));
        etToAmount.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), etToAmount, hasFocus);
            }
        });

        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        // Loads the back icon through the resource drawable rather than the ResourceManager image
        // loader used for the calendar icons.
        btnBack.setBackground(getResources().getDrawable(R.drawable.ico_back));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnConfirm = (StyleableButton) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterParams();
            }
        });

        // The checked-change listener fires only on later changes, so the initial enabled state is
        // applied here once.
        setEnabledCustomAmountFilters(!swShowAllAmounts.isChecked());
        if (SystemThemeUtil.isDarkMode(view.getContext())) initDarkUI();
        return view;
    }

    /**
     * Runs after all views are bound, because it recolours the layout background and both date
     * buttons.
     */
    private void initDarkUI() {
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        etDateFrom.getButton().setTextColor(getResources().getColor(R.color.white));
        etDateTo.getButton().setTextColor(getResources().getColor(R.color.white));

        // Tints the drawable that loadImage returns for this table key white.
        ResourceManager.loadImage(StringTable.get(56115)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Only the inner edit texts are disabled; the labels stay as they are.
     */
    private void setEnabledCustomAmountFilters(boolean enabled) {
        etFromAmount.getEditText().setEnabled(enabled);
        etToAmount.getEditText().setEnabled(enabled);
    }

    /**
     * When a field gains focus, one string-table text in its value is swapped for another, the
     * whole value is selected, and input is limited by DecimalDigitsInputFilter(13, 2) plus a hard
     * length of 16. When it loses focus, the empty-field rule is set, the filters are removed, and
     * the value is reformatted by Helper.formatAmount.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText labelEditText, Boolean hasFocus) {
        if (hasFocus) {
            // An empty field is left alone, so focusing a blank field does not write text into it.
            if (!labelEditText.getEditText().getText().toString().isEmpty()) {
                labelEditText.getEditText().setText(labelEditText.getEditText().getText().toString().replace(StringTable.get(56116), StringTable.get(56117)));
            }
            labelEditText.getEditText().selectAll();
            labelEditText.getEditText().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(13, 2), new InputFilter.LengthFilter(16)});
        } else {
            labelEditText.setRegEx(LabelEditText.EMPTY_FIELD);
            // Filters also apply to setText. Clearing them first lets the formatted text from
            // Helper.formatAmount through unchanged.
            labelEditText.getEditText().setFilters(new InputFilter[0]);
            Helper.formatAmount(labelEditText.getEditText(), context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // The window exists only after the dialog has started, so it is sized here to the
            // screen dimensions stored in MyApplication.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    private void filterParams() {

        try {

            // Amounts are stored with this grouping-separator text. It is replaced by table entry
            // 56112 before parsing, the same text that also marks a bound as unset.
            String groupingSeparator = StringTable.get(56113);

            // A bound becomes null when "show all amounts" is on or when the field text equals
            // table entry 56112. Otherwise the text is parsed as a Double.
            if (swShowAllAmounts.isChecked() || etFromAmount.getEditText().getText().toString().equals(StringTable.get(56112))) {
                fromAmount = null;
            } else {
                fromAmount = Double.parseDouble(etFromAmount.getEditText().getText().toString().replace(groupingSeparator, StringTable.get(56112)));
            }

            if (swShowAllAmounts.isChecked() || etToAmount.getEditText().getText().toString().equals(StringTable.get(56112))) {
                toAmount =  null;
            } else {
                toAmount = Double.parseDouble(etToAmount.getEditText().getText().toString().replace(groupingSeparator, StringTable.get(56112)));
            }

            // The account value is read from the selected row under table key 56114. When no rows
            // were given, the spinner has no adapter and the selected item is null. The exception
            // handler then leaves account at its earlier value, which is null the first time.
            account = ((HashMap<String, String>) spinner.getSelectedItem()).get(StringTable.get(56114)).toString();

        } catch (Exception e) {
            // keep whatever was parsed so far and still report the filter
        } finally {
            // The finally block always reports the range and closes the dialog. Each date is taken
            // from its calendar, and each amount is whatever was assigned before any exception.
            iFilterPaymentsOverview.onFilteredPaymentsOverview(calendarFrom.getTime(), calendarTo.getTime(), fromAmount, toAmount, account);
            dismiss();
        }

    }

}
