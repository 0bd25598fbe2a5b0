/*
 * Presents a full-screen filter form for SWIFT payments, with an account spinner, from/to date
 * buttons backed by date pickers, from/to amount fields and a switch that clears and disables the
 * amounts. getInstance stores the caller's initial values and date bounds in static fields before
 * the fragment exists, and onCreate builds the date formatter that initUI then uses to parse the
 * initial dates. The two pickers bound each other through fromMax and toMin, which each picker's
 * listener updates when a date is chosen. On confirm, the to-date may be at most six months after
 * the from-date, and amountFrom may not exceed amountTo unless the switch is on. When both checks
 * pass, a SWIFTFilterInfoEvent is posted on the default EventBus and the dialog dismisses;
 * otherwise an alert is shown and the dialog stays open.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.adapter.FilterAccountSpinnerAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.SWIFT.event.SWIFTFilterInfoEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class SWIFTFilterDialogFragment extends DialogFragment {
  private SpinnerLabelEditText swiftAccountSpinner;
  private ButtonCalendarLabelText swiftFilterDateFromButtonCalendarLabelText;
  private ButtonCalendarLabelText swiftFilterDateToButtonCalendarLabelText;
  private LabelEditText swiftFilterAmountFromLabelEditText;
  private LabelEditText swiftFilterAmountToLabelEditText;
  private SwitchCompat swShowAllAmounts;

  /**
   * Selected from and to dates, static and so shared by every instance; getInstance and the reset
   * button replace them with the current moment, and the pickers change only their year, month and
   * day.
   */
  private static Calendar calendarFrom;
  private static Calendar calendarTo;

  /**
   * Caller-supplied starting values, written by getInstance and read once by initUI when the view
   * is built.
   */
  private static int initialAccountPosition;
  private static String initialDateFrom;
  private static String initialDateTo;
  private static String initialAmountFrom;
  private static String initialAmountTo;

  /**
   * Upper limit for the from-picker and lower limit for the to-picker, in epoch milliseconds; each
   * picker's date-set listener moves the other picker's limit.
   */
  private static long fromMax;
  private static long toMin;

  /**
   * Created in onCreate, so it is non-null by the time initUI parses the initial dates and the
   * picker listeners format chosen ones.
   */
  private SimpleDateFormat sdf;

  private static ArrayList<HashMap<String, String>> initialData;

  /**
   * Must be used instead of the constructor, because initUI reads only the static fields set here;
   * each call overwrites the values seen by any instance.
   */
  public static SWIFTFilterDialogFragment getInstance(ArrayList<HashMap<String, String>> initData, int initAccountPosition,
                                                      String initDateFrom, String initDateTo, String initAmountFrom, String initAmountTo) {
    calendarFrom = Calendar.getInstance();
    calendarTo = Calendar.getInstance();

    initialData = initData;
    initialAccountPosition = initAccountPosition;
    initialDateFrom = initDateFrom;
    initialDateTo = initDateTo;
    initialAmountFrom = initAmountFrom;
    initialAmountTo = initAmountTo;

    // fromMax becomes the current moment and toMin one calendar month earlier; Calendar.add clamps
    // the day, so the 31st of a month whose predecessor has 30 days yields the 30th.
    Calendar fromCal = Calendar.getInstance();
    fromMax = fromCal.getTimeInMillis();
    fromCal.add(Calendar.MONTH, -1);
    toMin = fromCal.getTimeInMillis();

    return new SWIFTFilterDialogFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs in onCreate, before the dialog window is built, so the full app theme applies instead
    // of the default dialog frame.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    // Locale.US keeps the pattern's month and digit output independent of the device locale, so
    // parse and format agree.
    sdf = new SimpleDateFormat(StringLookup.lookup(37257), Locale.US);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_dialog_swift_filter_layout, container, false);
    // Applies the named style from ResourceManager to the whole inflated tree before it is
    // returned for display.
    ResourceManager.setStyle(v, StringLookup.lookup(37258));
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initUI(view);
  }

  /**
   * Theme handed to both DatePickerDialog constructors; chosen in initUI from the system dark-mode
   * check.
   */
  int dialogStyle;

  private void initUI(final View view) {
    // Toolbar
    Toolbar toolbar = view.findViewById(R.id.swift_filter_toolbar);
    toolbar.setNavigationIcon(R.drawable.ico_back);
    toolbar.setTitle(ResourceManager.getString(ResourceConstants.SWIFT, StringLookup.lookup(37245)));
    // Back navigation only dismisses, so nothing is posted and any edits are discarded.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // SWIFT Account Spinner
    swiftAccountSpinner = view.findViewById(R.id.swift_filter_account_spinner);
    swiftAccountSpinner.getLabel().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37246)));
    // The adapter lists initialData, so initialAccountPosition must be a valid index into that
    // list for the selection to succeed.
    swiftAccountSpinner.getSpinner().setAdapter(new FilterAccountSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, initialData));
    swiftAccountSpinner.getSpinner().setSelection(initialAccountPosition);
    ResourceManager.setStyle(swiftAccountSpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

    final Drawable dateTextImage = ResourceManager.loadImage(StringLookup.lookup(37248));
    // In dark mode the toolbar takes the card background colour and the pickers get a frameless
    // style; otherwise they use the light Holo dialog theme.
    if(SystemThemeUtil.isDarkMode(view.getContext())){
      dateTextImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      toolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
      dialogStyle = DialogFragment.STYLE_NO_FRAME;
    } else {
      dialogStyle = android.R.style.Theme_Holo_Light_Dialog_MinWidth;
    }

    // From Date ButtonCalendarLabelText
    swiftFilterDateFromButtonCalendarLabelText = view.findViewById(R.id.swift_filter_dateFrom_buttonCalendarLabelText);
    ResourceManager.setStyle(swiftFilterDateFromButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
    // A supplied date is shown as is and parsed into calendarFrom, so the picker opens on it; with
    // none, the button shows the same text as the label.
    if (initialDateFrom != null) {
      swiftFilterDateFromButtonCalendarLabelText.getButton().setText(initialDateFrom);
      try {
        calendarFrom.setTime(sdf.parse(initialDateFrom));
      } catch (ParseException e) {
        // Not a formatted date; the calendar stays at today.
      }
    } else {
      swiftFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37249)));
    }
    swiftFilterDateFromButtonCalendarLabelText.getLabel().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37249)));
    // Raising the label's Z keeps it drawn above the button, and a null outline provider stops
    // that elevation from casting a shadow.
    swiftFilterDateFromButtonCalendarLabelText.getLabel().setTranslationZ(90);
    swiftFilterDateFromButtonCalendarLabelText.getLabel().setOutlineProvider(null);

    swiftFilterDateFromButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
        ResourceManager.loadImage(StringLookup.lookup(37248)), null);
    // The listener fields are initialised when the object is constructed, so they are already
    // non-null when initUI runs.
    swiftFilterDateFromButtonCalendarLabelText.getButton().setOnClickListener(dateFromOnClickListener);

    // To Date ButtonCalendarLabelText
    swiftFilterDateToButtonCalendarLabelText = view.findViewById(R.id.swift_filter_dateTo_buttonCalendarLabelText);
    ResourceManager.setStyle(swiftFilterDateToButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
    // Same handling as the from-date: a supplied date is displayed and parsed into calendarTo,
    // otherwise the label text is shown.
    if (initialDateTo != null) {
      swiftFilterDateToButtonCalendarLabelText.getButton().setText(initialDateTo);
      try {
        calendarTo.setTime(sdf.parse(initialDateTo));
      } catch (ParseException e) {
        // Not a formatted date; the calendar stays at today.
      }
    } else {
      swiftFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37250)));
    }
    swiftFilterDateToButtonCalendarLabelText.getLabel().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37250)));
    swiftFilterDateToButtonCalendarLabelText.getLabel().setTranslationZ(90);
    swiftFilterDateToButtonCalendarLabelText.getLabel().setOutlineProvider(null);
    swiftFilterDateToButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
        ResourceManager.loadImage(StringLookup.lookup(37248)), null);
    swiftFilterDateToButtonCalendarLabelText.getButton().setOnClickListener(dateToOnClickListener);

    // From Amount Label EditText
    swiftFilterAmountFromLabelEditText = view.findViewById(R.id.swift_filter_amount_from_labelEditText);
    // Each amount field starts with a fixed text, accepts numeric input and offers a Done action;
    // the caller's initial amounts are not applied here.
    swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.lookup(37251));
    swiftFilterAmountFromLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
    swiftFilterAmountFromLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
    swiftFilterAmountFromLabelEditText.getLabel().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37252)));
    swiftFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    ResourceManager.setStyle(swiftFilterAmountFromLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
    swiftFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    swiftFilterAmountFromLabelEditText.getEditText().setHint(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37253)));
    // Gaining focus switches the field to raw editing with input filters; losing it formats the
    // amount for display.
    swiftFilterAmountFromLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, hasFocus);
      }
    });
    // Done formats the field; returning false leaves the action unconsumed, so the system's
    // default handling still runs.
    swiftFilterAmountFromLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, false);
        return false;
      }
    });

    // To Amount Label EditText
    swiftFilterAmountToLabelEditText = view.findViewById(R.id.swift_filter_amount_to_labelEditText);
    swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.lookup(37251));
    swiftFilterAmountToLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
    swiftFilterAmountToLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
    swiftFilterAmountToLabelEditText.getLabel().setText(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37254)));
    swiftFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    ResourceManager.setStyle(swiftFilterAmountToLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
    swiftFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    swiftFilterAmountToLabelEditText.getEditText().setHint(ResourceManager.getString(StringLookup.lookup(37247), StringLookup.lookup(37253)));
    swiftFilterAmountToLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, hasFocus);
      }
    });
    swiftFilterAmountToLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, false);
        return false;
      }
    });

    // Show All Amounts Switch Button
    swShowAllAmounts = view.findViewById(R.id.swShowAllAmounts);
    // The switch starts checked, so both amount fields open disabled.
    swShowAllAmounts.setChecked(true);
    swShowAllAmounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking overwrites both amounts with a fixed text; unchecking keeps whatever text is
        // there and only re-enables the fields.
        if (isChecked) {
          swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.lookup(4907));
          swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.lookup(4907));
        }
        swiftFilterAmountFromLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
        swiftFilterAmountToLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
      }
    });
    // setChecked ran before the listener was attached, so the initial enabled state has to be
    // applied here by hand.
    swiftFilterAmountFromLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());
    swiftFilterAmountToLabelEditText.getEditText().setEnabled(!swShowAllAmounts.isChecked());

    // Reformat amounts on layout click
    LinearLayout swiftFilterLayout = view.findViewById(R.id.swift_filter_layout);
    // Tapping the form background formats both amount fields, ending raw editing without moving
    // focus.
    swiftFilterLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setAmountFieldValidation(getActivity(), swiftFilterAmountFromLabelEditText, false);
        setAmountFieldValidation(getActivity(), swiftFilterAmountToLabelEditText, false);
      }
    });

    // Reset Button
    final Button resetButton = view.findViewById(R.id.swift_filter_reset_button);
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset returns the account to the first entry, both dates to now and the amounts to fixed
        // texts; the switch and the fromMax/toMin limits are left as they are.
        swiftAccountSpinner.getSpinner().setSelection(0);
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        swiftFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.lookup(4845), StringLookup.lookup(4844)));
        swiftFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(StringLookup.lookup(4845), StringLookup.lookup(4846)));
        swiftFilterAmountFromLabelEditText.getEditText().setText(StringLookup.lookup(4847));
        swiftFilterAmountToLabelEditText.getEditText().setText(StringLookup.lookup(4847));
      }
    });

    // Confirm Button
    final Button confirmButton = view.findViewById(R.id.swift_filter_confirm_button);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An amount stays 0 when its field equals the lookup text; otherwise one string is
        // replaced by another before parsing, and Double.parseDouble throws NumberFormatException
        // on non-numeric text, which this handler does not catch.
        double amountFrom = 0;
        double amountTo = 0;

        if (!swiftFilterAmountFromLabelEditText.getText().equals(StringLookup.lookup(4769)) && swiftFilterAmountFromLabelEditText.getText() != null) {
          amountFrom = Double.parseDouble(swiftFilterAmountFromLabelEditText.getText().replace(StringLookup.lookup(4770), StringLookup.lookup(4769)));
        }

        if (!swiftFilterAmountToLabelEditText.getText().equals(StringLookup.lookup(4769)) && swiftFilterAmountToLabelEditText.getText() != null) {
          amountTo = Double.parseDouble(swiftFilterAmountToLabelEditText.getText().replace(StringLookup.lookup(4770), StringLookup.lookup(4769)));
        }

        // Date Check
        long chosenFrom = calendarFrom.getTimeInMillis();
        calendarFrom.add(Calendar.MONTH, 6);

        if (calendarTo.after(calendarFrom)) {
          calendarFrom.setTimeInMillis(chosenFrom);

          AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
          alert.setMessage(ResourceManager.getString(StringLookup.lookup(4773), StringLookup.lookup(4774)));
          alert.setPositiveButton(ResourceManager.getString(StringLookup.lookup(4772), StringLookup.lookup(4771)), null);
          alert.create().show();
        } else {
          calendarFrom.setTimeInMillis(chosenFrom);

          // Amount Check
          if (!swiftFilterAmountToLabelEditText.getText().equals(StringLookup.lookup(4769)) && swiftFilterAmountToLabelEditText.getText() != null) {
            if (amountFrom > amountTo && !swShowAllAmounts.isChecked()) {
              AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
              alert.setMessage(ResourceManager.getString(StringLookup.lookup(4773), StringLookup.lookup(4776)));
              alert.setPositiveButton(ResourceManager.getString(StringLookup.lookup(4772), StringLookup.lookup(4771)), null);
              alert.create().show();
            } else {
              // Filter Criteria ok
              EventBus.getDefault().post(new SWIFTFilterInfoEvent(((HashMap) swiftAccountSpinner.getSpinner().getSelectedItem())
                  .get(StringLookup.lookup(4775)).toString(), swiftAccountSpinner.getSpinner().getSelectedItemPosition(),
                  swiftFilterDateFromButtonCalendarLabelText.getButton().getText().toString(),
                  swiftFilterDateToButtonCalendarLabelText.getButton().getText().toString(),
                  swiftFilterAmountFromLabelEditText.getText(),
                  swiftFilterAmountToLabelEditText.getText()));
              dismiss();
            }
          } else {
            // Filter Criteria ok
            EventBus.getDefault().post(new SWIFTFilterInfoEvent(((HashMap) swiftAccountSpinner.getSpinner().getSelectedItem())
                .get(StringLookup.lookup(4775)).toString(), swiftAccountSpinner.getSpinner().getSelectedItemPosition(),
                swiftFilterDateFromButtonCalendarLabelText.getButton().getText().toString(),
                swiftFilterDateToButtonCalendarLabelText.getButton().getText().toString(),
                swiftFilterAmountFromLabelEditText.getText(),
                swiftFilterAmountToLabelEditText.getText()));
            dismiss();
          }
        }
      }
    });
    // In dark mode both action buttons get black text.
    if(SystemThemeUtil.isDarkMode(view.getContext())) {
      resetButton.setTextColor(getResources().getColor(R.color.black));
      confirmButton.setTextColor(getResources().getColor(R.color.black));
    }
  }

  /**
   * Only year, month and day change on calendarFrom, so its time of day stays as it was set; the
   * same date, read back from the picker that fired, becomes the to-picker's minimum.
   */
  DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      calendarFrom.set(Calendar.YEAR, year);
      calendarFrom.set(Calendar.MONTH, month);
      calendarFrom.set(Calendar.DAY_OF_MONTH, day);

      swiftFilterDateFromButtonCalendarLabelText.getButton().setText(sdf.format(calendarFrom.getTime()));

      // minCal keeps the current time of day, so toMin is that date at the moment the user
      // confirms.
      Calendar minCal = Calendar.getInstance();
      minCal.set(Calendar.YEAR, dateFromPickerDialog.getDatePicker().getYear());
      minCal.set(Calendar.MONTH, dateFromPickerDialog.getDatePicker().getMonth());
      minCal.set(Calendar.DAY_OF_MONTH, dateFromPickerDialog.getDatePicker().getDayOfMonth());

      toMin = minCal.getTimeInMillis();
    }
  };

  /**
   * Mirror of the from-listener: the chosen to-date updates calendarTo and its button, and becomes
   * the from-picker's maximum.
   */
  DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      calendarTo.set(Calendar.YEAR, year);
      calendarTo.set(Calendar.MONTH, month);
      calendarTo.set(Calendar.DAY_OF_MONTH, day);
      swiftFilterDateToButtonCalendarLabelText.getButton().setText(sdf.format(calendarTo.getTime()));

      Calendar maxCal = Calendar.getInstance();
      maxCal.set(Calendar.YEAR, dateToPickerDialog.getDatePicker().getYear());
      maxCal.set(Calendar.MONTH, dateToPickerDialog.getDatePicker().getMonth());
      maxCal.set(Calendar.DAY_OF_MONTH, dateToPickerDialog.getDatePicker().getDayOfMonth());

      fromMax = maxCal.getTimeInMillis();
    }
  };

  /**
   * A new picker dialog is created on every tap and kept here so the date-set listeners can read
   * its DatePicker.
   */
  private DatePickerDialog dateFromPickerDialog;
  private DatePickerDialog dateToPickerDialog;

  View.OnClickListener dateFromOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Opens on calendarFrom and limits only the latest date, to fromMax; there is no lower limit
      // on the from-date.
      dateFromPickerDialog = new DatePickerDialog(getActivity(), dialogStyle, datePickerFrom,
          calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
      dateFromPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dateFromPickerDialog.getDatePicker().setMaxDate(fromMax);
      dateFromPickerDialog.show();
    }
  };

  View.OnClickListener dateToOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Opens on calendarTo, with the earliest date set to toMin and the latest to the present
      // moment.
      dateToPickerDialog = new DatePickerDialog(getActivity(), dialogStyle, datePickerTo,
          calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));

      dateToPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dateToPickerDialog.getDatePicker().setMinDate(toMin);
      dateToPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
      dateToPickerDialog.show();
    }
  };

  /**
   * On focus gain, a non-empty field has one string replaced by another, all text is selected, and
   * a decimal filter (13, 2) plus a 16-character length limit are installed. On loss, the regex is
   * set to EMPTY_FIELD, the filters are cleared and Helper.formatAmount rewrites the text.
   */
  private static void setAmountFieldValidation(Context context, LabelEditText amountField, Boolean requestFocus) {
    if (requestFocus) {
      if (!amountField.getEditText().getText().toString().isEmpty()) {
        amountField.getEditText().setText(amountField.getEditText().getText().toString()
            .replace(StringLookup.lookup(37255), StringLookup.lookup(37256)));
      }

      amountField.getEditText().selectAll();
      amountField.getEditText()
          .setFilters(new InputFilter[]{new DecimalDigitsInputFilter(13, 2), new InputFilter.LengthFilter(16)});
    } else {
      amountField.setRegEx(LabelEditText.EMPTY_FIELD);
      // Filters also apply to setText, so they are cleared first and the formatted text is not cut
      // or rejected by the digit and length limits.
      amountField.getEditText().setFilters(new InputFilter[]{});

      Helper.formatAmount(amountField.getEditText(), context);
    }
  }
}
