/*
 * Shows a full-screen filter dialog for a list of SWIFT payments, where the user picks an account,
 * a date range and an amount range, and sends the choice over EventBus. getInstance stores the
 * starting values in static fields before the fragment exists; onCreate then builds the date
 * formatter, and onViewCreated runs initUI, which fills the widgets from those statics. The two
 * date pickers each narrow the other's limit, the switch enables or disables the amount fields,
 * and the confirm button checks the range before posting a SWIFTFilterInfoEvent and dismissing.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.ButtonCalendarLabelText;
import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.adapter.FilterAccountSpinnerAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event.SWIFTFilterInfoEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Filter dialog whose starting values and date limits live in static fields, so getInstance must
 * run before each show for the widgets to get fresh values.
 */
public class SWIFTFilterDialogFragment extends DialogFragment {


    /**
     * Built in onCreate, which runs before onViewCreated and initUI, so it is ready when the
     * starting dates are parsed and when picked dates are formatted back into the buttons.
     */
    private SimpleDateFormat sdf;
    private SpinnerLabelEditText swiftAccountSpinner;
    private ButtonCalendarLabelText swiftFilterDateFromButtonCalendarLabelText;
    private ButtonCalendarLabelText swiftFilterDateToButtonCalendarLabelText;
    private LabelEditText swiftFilterAmountFromLabelEditText;
    private LabelEditText swiftFilterAmountToLabelEditText;
    private SwitchCompat swShowAllAmounts;

    /**
     * Set only by getInstance and read once by initUI; because they are static, they are shared by
     * every instance and keep the last values passed in.
     */
    private static ArrayList<HashMap<String, String>> initialData;
    private static int initialAccountPosition;
    private static String initialDateFrom;
    private static String initialDateTo;
    private static String initialAmountFrom;
    private static String initialAmountTo;

    /**
     * Hold the chosen "from" and "to" dates. Each picker opens on its calendar's date, and the
     * confirm button compares the two for the six-month limit. Reset replaces both with today.
     */
    private static Calendar calendarFrom, calendarTo;
    /**
     * Latest date the "from" picker allows, in epoch milliseconds. It starts at the moment
     * getInstance runs and becomes the chosen "to" date once one is picked.
     */
    private static long fromMax;
    /**
     * Earliest date the "to" picker allows, in epoch milliseconds. It starts one month before
     * getInstance runs and becomes the chosen "from" date once one is picked.
     */
    private static long toMin;
    /**
     * Kept as fields because the date-set listeners read the picker's day, month and year back
     * from them after the user confirms a date.
     */
    private DatePickerDialog dateFromPickerDialog;
    private DatePickerDialog dateToPickerDialog;

    /**
     * Records the starting selection in the static fields and returns a new fragment; the values
     * reach the widgets later, when initUI reads them.
     */
    public static SWIFTFilterDialogFragment getInstance(ArrayList<HashMap<String, String>> data,
                                                        int accountPosition,
                                                        String dateFrom,
                                                        String dateTo,
                                                        String amountFrom,
                                                        String amountTo) {
        // New calendars start at the current date and time, so a date the user never sets or
        // parses stays today.
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        initialData = data;
        initialAccountPosition = accountPosition;
        initialDateFrom = dateFrom;
        initialDateTo = dateTo;
        initialAmountFrom = amountFrom;
        initialAmountTo = amountTo;

        // One calendar gives both limits: fromMax is taken first, then the same calendar moves
        // back one month for toMin. Called on 15 May, "from" may go up to 15 May and "to" may go
        // back to 15 April.
        Calendar maxFrom = Calendar.getInstance();
        fromMax = maxFrom.getTimeInMillis();
        maxFrom.add(Calendar.MONTH, -1);
        toMin = maxFrom.getTimeInMillis();
        return new SWIFTFilterDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // The pattern comes from the string table and the locale is fixed to Locale.US, so parsing
        // and formatting the date text does not depend on the device language.
        sdf = new SimpleDateFormat(StringLookup.get(78259), Locale.US);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_swift_filter_layout, container, false);
        // Applies the resource manager's style to the freshly inflated root before it is returned
        // to the framework.
        ResourceManager.setStyle(v, StringLookup.get(78260));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring waits for onViewCreated so every findViewById in initUI finds the inflated
        // layout.
        initUI(view);
    }

    private void initUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.swift_filter_toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);

        toolbar.setTitle(ResourceManager.getString(ResourceConstants.SWIFT, StringLookup.get(78247)));
        // The back arrow only closes the dialog; nothing is posted, so the list keeps its earlier
        // filter.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        swiftAccountSpinner = view.findViewById(R.id.swift_filter_account_spinner);
        String accountSelectLabel = ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78248));
        swiftAccountSpinner.getLabel().setText(accountSelectLabel);
        // The adapter shows the rows passed to getInstance, and the spinner starts on the stored
        // position, which has to be a valid index into that list.
        swiftAccountSpinner.getSpinner().setAdapter(new FilterAccountSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, initialData));
        swiftAccountSpinner.getSpinner().setSelection(initialAccountPosition);
        ResourceManager.setStyle(swiftAccountSpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        Drawable dateIcon = ResourceManager.loadImage(StringLookup.get(78250));
        // Theme for both date picker dialogs; the final copy below lets the click listeners
        // capture it.
        int style = android.R.style.Theme_Holo_Light_Dialog_MinWidth;

        // In dark mode the calendar icon is tinted white with SRC_ATOP and the toolbar takes the
        // card background colour.
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            dateIcon.setColorFilter(Color.WHITE,
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
            toolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            // In dark mode this value is passed to DatePickerDialog as the theme argument instead
            // of the Holo theme.
            style = 2;
        }

        // FROM DATE SELECTION
        swiftFilterDateFromButtonCalendarLabelText = view.findViewById(R.id.swift_filter_dateFrom_buttonCalendarLabelText);
        ResourceManager.setStyle(swiftFilterDateFromButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        // A null starting date leaves the button showing the label text and calendarFrom at today.
        // Text that parses moves the calendar to that day, so the picker opens on it.
        if (initialDateFrom != null) {
            swiftFilterDateFromButtonCalendarLabelText.getButton().setText(initialDateFrom);
            try {
                calendarFrom.setTime(sdf.parse(initialDateFrom));
            } catch (ParseException e) {
                // Not a formatted date; the calendar stays at today.
            }
        } else {
            swiftFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78251)));
        }
        swiftFilterDateFromButtonCalendarLabelText.getLabel().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78251)));
        // Raises the label above the button and removes its outline, so no elevation shadow is
        // drawn for it.
        swiftFilterDateFromButtonCalendarLabelText.getLabel().setTranslationZ(90);
        swiftFilterDateFromButtonCalendarLabelText.getLabel().setOutlineProvider(null);

        swiftFilterDateFromButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, dateIcon, null);

        // Copied into a final local because the anonymous listeners can only capture final or
        // effectively final variables.
        final int finalStyle = style;
        swiftFilterDateFromButtonCalendarLabelText.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, opening on calendarFrom's current day and
                // reading fromMax as it stands at that moment.
                dateFromPickerDialog = new DatePickerDialog(getActivity(), finalStyle, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));

                dateFromPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Stops a "from" date later than the chosen "to" date, or than the time
                // getInstance ran if no "to" date was picked.
                dateFromPickerDialog.getDatePicker().setMaxDate(fromMax);
                dateFromPickerDialog.show();
            }
        });

        // TO DATE SELECTION
        swiftFilterDateToButtonCalendarLabelText = view.findViewById(R.id.swift_filter_dateTo_buttonCalendarLabelText);
        ResourceManager.setStyle(swiftFilterDateToButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        if (initialDateTo != null) {
            swiftFilterDateToButtonCalendarLabelText.getButton().setText(initialDateTo);
            try {
                calendarTo.setTime(sdf.parse(initialDateTo));
            } catch (ParseException e) {
                // Not a formatted date; the calendar stays at today.
            }
        } else {
            swiftFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78252)));
        }
        swiftFilterDateToButtonCalendarLabelText.getLabel().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78252)));
        swiftFilterDateToButtonCalendarLabelText.getLabel().setTranslationZ(90);
        swiftFilterDateToButtonCalendarLabelText.getLabel().setOutlineProvider(null);

        swiftFilterDateToButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, dateIcon, null);
        swiftFilterDateToButtonCalendarLabelText.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap, opening on calendarTo's day and using the toMin value current
                // at that moment.
                dateToPickerDialog = new DatePickerDialog(getActivity(), finalStyle, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));

                dateToPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Minimum date: the chosen "from" date, or one month before getInstance if none
                // was picked.
                dateToPickerDialog.getDatePicker().setMinDate(toMin);
                // Maximum date: the moment the picker opens, so no future date can be chosen.
                dateToPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateToPickerDialog.show();
            }
        });

        // FROM AMOUNT SELECTION
        swiftFilterAmountFromLabelEditText = view.findViewById(R.id.swift_filter_amount_from_labelEditText);
        // Both amount fields start with the same text from the string table.
        swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.get(78253));
        swiftFilterAmountFromLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // Sets the input type for the soft keyboard only; unlike setInputType it does not change
        // how the text is displayed.
        swiftFilterAmountFromLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        swiftFilterAmountFromLabelEditText.getLabel().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78254)));
        swiftFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        ResourceManager.setStyle(swiftFilterAmountFromLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        swiftFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        swiftFilterAmountFromLabelEditText.getEditText().setHint(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78255)));
        // Gaining focus puts the field into editing mode, and losing it formats the amount; see
        // setAmountFieldValidation.
        swiftFilterAmountFromLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, hasFocus);
            }
        });

        // The Done key formats the field as losing focus would. Returning false leaves the action
        // unconsumed, so the default handling still runs.
        swiftFilterAmountFromLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, false);

                return false;
            }
        });


        // TO AMOUNT SELECTION
        swiftFilterAmountToLabelEditText = view.findViewById(R.id.swift_filter_amount_to_labelEditText);
        swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.get(78253));
        swiftFilterAmountToLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        swiftFilterAmountToLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        swiftFilterAmountToLabelEditText.getLabel().setText(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78256)));
        swiftFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        ResourceManager.setStyle(swiftFilterAmountToLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        swiftFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        swiftFilterAmountToLabelEditText.getEditText().setHint(ResourceManager.getString(StringLookup.get(78249), StringLookup.get(78255)));
        swiftFilterAmountToLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, hasFocus);
            }
        });

        swiftFilterAmountToLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, false);

                return false;
            }
        });

        // SHOW ALL AMOUNTS SWITCH
        swShowAllAmounts = view.findViewById(R.id.swShowAllAmounts);
        // Checked before the listener is attached, so the listener does not fire for this starting
        // state.
        swShowAllAmounts.setChecked(true);
        swShowAllAmounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on overwrites both amount fields with the same string-table
                // text. Turning it off keeps whatever they hold.
                if (isChecked) {
                    swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.get(58844));
                    swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.get(58844));
                }

                swiftFilterAmountFromLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
                swiftFilterAmountToLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
            }
        });

        // Applies the switch's starting state to the fields once, since setChecked ran before the
        // listener existed.
        swiftFilterAmountFromLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
        swiftFilterAmountToLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());

        LinearLayout mainLinearLayout = view.findViewById(R.id.swift_filter_layout);
        // A tap on the background formats both amount fields, as losing focus would.
        mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, false);
                setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, false);
            }
        });

        Button resetButton = view.findViewById(R.id.swift_filter_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset selects the first account and sets new "today" calendars. It leaves
                // fromMax, toMin and the switch as they are.
                swiftAccountSpinner.getSpinner().setSelection(0);

                // Reset the dates
                calendarFrom = Calendar.getInstance();
                calendarTo = Calendar.getInstance();
                // The buttons show label texts again instead of dates.
                swiftFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.get(58784), StringLookup.get(58783)));
                swiftFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.get(58784), StringLookup.get(58785)));

                // Reset the amounts
                swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.get(58786));
                // Both amount fields get the same string-table text again.
                swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.get(58786));
            }
        });

        Button confirmButton = view.findViewById(R.id.swift_filter_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An amount field whose text matches the string-table value is read as 0. Any
                // other text has one string-table value replaced by another and is then read by
                // Double.parseDouble, which throws NumberFormatException for text it cannot read;
                // nothing here catches it.
                double amountFrom = 0;
                if (!swiftFilterAmountFromLabelEditText.getText().equals(StringLookup.get(58797)) && swiftFilterAmountFromLabelEditText.getText() != null) {
                    amountFrom = Double.parseDouble(swiftFilterAmountFromLabelEditText.getText().replace(StringLookup.get(58798), StringLookup.get(58797)));
                }

                double amountTo = 0;
                if (!swiftFilterAmountToLabelEditText.getText().equals(StringLookup.get(58797)) && swiftFilterAmountToLabelEditText.getText() != null) {
                    amountTo = Double.parseDouble(swiftFilterAmountToLabelEditText.getText().replace(StringLookup.get(58798), StringLookup.get(58797)));
                }

                // The range is limited to six months: calendarFrom is moved forward six months,
                // compared with calendarTo, then restored in both branches so it
                // holds the chosen date again. Example: from 10 Jan and to 11 Jul gives 10 Jul, so
                // the "to" date is later and the alert is shown.
                long chosenFrom = calendarFrom.getTimeInMillis();
                calendarFrom.add(Calendar.MONTH, 6);
                if (calendarTo.after(calendarFrom)) {
                    calendarFrom.setTimeInMillis(chosenFrom);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(ResourceManager.getString(StringLookup.get(58801), StringLookup.get(58802)));
                    builder.setPositiveButton(ResourceManager.getString(StringLookup.get(58800), StringLookup.get(58799)), null);
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    calendarFrom.setTimeInMillis(chosenFrom);
                    // When the "to" amount text equals that string-table value, the event is
                    // posted without comparing the two amounts.
                    if (swiftFilterAmountToLabelEditText.getText().equals(StringLookup.get(58797)) || swiftFilterAmountToLabelEditText.getText() == null) {
                        // The event carries the selected row's value under a string-table key, the
                        // spinner position, both button texts (a label if no date was picked) and
                        // the raw text of both amount fields, not the parsed numbers.
                        EventBus.getDefault().post(new SWIFTFilterInfoEvent(
                                ((HashMap<String, String>) swiftAccountSpinner.getSpinner().getSelectedItem()).get(StringLookup.get(58803)).toString(),
                                swiftAccountSpinner.getSpinner().getSelectedItemPosition(),
                                swiftFilterDateFromButtonCalendarLabelText.getButton().getText().toString(),
                                swiftFilterDateToButtonCalendarLabelText.getButton().getText().toString(),
                                swiftFilterAmountFromLabelEditText.getText(),
                                swiftFilterAmountToLabelEditText.getText()
                        ));
                        // Dismissing only after posting means a failed check leaves the dialog
                        // open with the user's choices intact.
                        dismiss();
                    } else {
                        // The amount order is checked only while the switch is off. For example,
                        // from 500 and to 100 shows the alert and nothing is posted.
                        if (amountFrom > amountTo && !swShowAllAmounts.isChecked()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(ResourceManager.getString(StringLookup.get(58801), StringLookup.get(58804)));
                            builder.setPositiveButton(ResourceManager.getString(StringLookup.get(58800), StringLookup.get(58799)), null);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            EventBus.getDefault().post(new SWIFTFilterInfoEvent(
                                    ((HashMap<String, String>) swiftAccountSpinner.getSpinner().getSelectedItem()).get(StringLookup.get(58803)).toString(),
                                    swiftAccountSpinner.getSpinner().getSelectedItemPosition(),
                                    swiftFilterDateFromButtonCalendarLabelText.getButton().getText().toString(),
                                    swiftFilterDateToButtonCalendarLabelText.getButton().getText().toString(),
                                    swiftFilterAmountFromLabelEditText.getText(),
                                    swiftFilterAmountToLabelEditText.getText()
                            ));
                            dismiss();
                        }
                    }
                }
            }
        });

        // In dark mode the button text turns black and the main layout takes the card background
        // colour, to match the toolbar.
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            resetButton.setTextColor(getResources().getColor(R.color.black));
            confirmButton.setTextColor(getResources().getColor(R.color.black));
            mainLinearLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
    }

    /**
     * Stores the chosen day in calendarFrom and shows it in the pattern built in onCreate. The
     * time of day already in the calendar stays as it was.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, monthOfYear);
            calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            swiftFilterDateFromButtonCalendarLabelText.getButton().setText(sdf.format(calendarFrom.getTime()));

            // The "to" picker's minimum becomes the chosen "from" day at the current time of day.
            // Picking 10 March makes the "to" picker start at 10 March.
            Calendar maxTo = Calendar.getInstance();
            maxTo.set(Calendar.YEAR, dateFromPickerDialog.getDatePicker().getYear());
            maxTo.set(Calendar.MONTH, dateFromPickerDialog.getDatePicker().getMonth());
            maxTo.set(Calendar.DAY_OF_MONTH, dateFromPickerDialog.getDatePicker().getDayOfMonth());
            toMin = maxTo.getTimeInMillis();
        }
    };

    /**
     * Mirrors the "from" listener: stores the chosen day in calendarTo and shows it formatted on
     * the "to" button.
     */
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, monthOfYear);
            calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            swiftFilterDateToButtonCalendarLabelText.getButton().setText(sdf.format(calendarTo.getTime()));

            // The "from" picker's maximum becomes the chosen "to" day at the current time of day,
            // so a "from" picked later cannot fall after it.
            Calendar maxFrom = Calendar.getInstance();
            maxFrom.set(Calendar.YEAR, dateToPickerDialog.getDatePicker().getYear());
            maxFrom.set(Calendar.MONTH, dateToPickerDialog.getDatePicker().getMonth());
            maxFrom.set(Calendar.DAY_OF_MONTH, dateToPickerDialog.getDatePicker().getDayOfMonth());
            fromMax = maxFrom.getTimeInMillis();
        }
    };

    /**
     * Switches an amount field between editing and display. hasFocus true prepares it for typing;
     * false validates and formats it.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText labelEditText, Boolean hasFocus) {
        // On focus, non-empty text has one string-table value replaced by another before editing,
        // and an empty field is left as it is.
        if (hasFocus) {
            if (!labelEditText.getEditText().getText().toString().isEmpty()) {
                labelEditText.getEditText().setText(labelEditText.getEditText().getText().toString().replace(StringLookup.get(78257), StringLookup.get(78258)));
            }

            // Selecting all lets the next keystroke replace the whole amount.
            labelEditText.getEditText().selectAll();
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(16);
            InputFilter[] inputFilterArray = new InputFilter[]{new DecimalDigitsInputFilter(13, 2), filter};
            labelEditText.getEditText().setFilters(inputFilterArray);
        } else {
            labelEditText.setRegEx(LabelEditText.EMPTY_FIELD);
            // The filters are removed before formatting. A TextView runs its input filters on
            // setText too, so with them in place they could cut text written into the field by
            // Helper.formatAmount.
            labelEditText.getEditText().setFilters(new InputFilter[]{});
            Helper.formatAmount(labelEditText.getEditText(), context);
        }
    }
}
