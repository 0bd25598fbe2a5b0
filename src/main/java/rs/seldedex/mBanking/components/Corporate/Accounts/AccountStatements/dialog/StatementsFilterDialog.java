/*
 * A filter screen for picking a from and to date for statements. getInstance writes the initial
 * texts, the callback, the picker limits and two fresh calendars into static fields, so it must
 * run before the dialog is shown, and all instances share that state. Picking a from date lowers
 * the minimum of the to picker, and picking a to date caps the from picker. Confirm allows a range
 * of at most 12 months; otherwise it shows an alert. On success it passes the field texts to
 * OnFilter, with placeholders turned into null, and then dismisses.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.FormLabelDatePicker;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.callback.OnFilter;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class StatementsFilterDialog extends DialogFragment {

    /**
     * Static, so the chosen dates outlive a dismissed dialog until getInstance or reset replaces
     * them.
     */
    private static Calendar calendarFrom;
    private static Calendar calendarTo;
    private SimpleDateFormat sdf;
    private static String initialDateFrom;
    private static String initialDateTo;
    /**
     * fromMax is the from picker's upper limit and toMin the to picker's lower limit, both in
     * epoch milliseconds. Each listener moves the other field's limit.
     */
    private static long fromMax;
    private static long toMin;
    private static OnFilter initialCallback;

    private FormLabelDatePicker dateFrom;
    private FormLabelDatePicker dateTo;

    private DatePickerDialog dateFromPickerDialog;
    private DatePickerDialog dateToPickerDialog;

    private static String resetDateFrom;
    private static String resetDateTo;


    /**
     * Example: fromMax is set to the current moment and toMin to one month earlier. Both calendars
     * start at now, so until a date is picked the 12-month check compares equal dates.
     */
    public static StatementsFilterDialog getInstance(String dateFrom, String dateTo, OnFilter callback) {
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        initialDateFrom = dateFrom;
        initialDateTo = dateTo;

        Calendar aux = Calendar.getInstance();
        fromMax = aux.getTimeInMillis();

        // Calendar.add clamps the day, so on the 31st going back one month into a 30-day month
        // gives the 30th.
        aux.add(Calendar.MONTH, -1);
        toMin = aux.getTimeInMillis();

        initialCallback = callback;

        return new StatementsFilterDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        // The picker listeners write the field texts in this Locale.US pattern.
        sdf = new SimpleDateFormat(StringLookup.lookup(18189), Locale.US);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_statements_filter_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);
    }

    private void initUI(View v) {
        // init ui
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18180)));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     dismiss();
                                                 }
                                             });


        dateFrom = v.findViewById(R.id.dateFrom);
        // With no initial date, the field shows the same text as its label. Confirm later compares
        // against that text to send null.
        if (initialDateFrom != null) {
            dateFrom.setText(initialDateFrom);
        } else {
            dateFrom.setText(ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18182)));
        }
        dateFrom.setLabelText(ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18182)));
        dateFrom.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int theme = SystemThemeUtil.isDarkMode(view.getContext()) ?
                        android.R.style.Theme_DeviceDefault_Dialog :
                        android.R.style.Theme_DeviceDefault_Light_Dialog;

                // The picker opens at calendarFrom. The initial text is not parsed, so this is the
                // current day until a date is picked.
                dateFromPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerFrom, calendarFrom.get(Calendar.YEAR),
                        calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
                // The from date cannot pass fromMax, which is now at first and later the last
                // picked to date.
                dateFromPickerDialog.getDatePicker().setMaxDate(fromMax);
                dateFromPickerDialog.show();
            }
        });


        dateTo = v.findViewById(R.id.dateTo);
        if (initialDateTo != null) {
            dateTo.setText(initialDateTo);
        } else {
            dateTo.setText(ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18183)));
        }
        dateTo.setLabelText(ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18183)));
        dateTo.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int theme = SystemThemeUtil.isDarkMode(view.getContext()) ?
                        android.R.style.Theme_DeviceDefault_Dialog :
                        android.R.style.Theme_DeviceDefault_Light_Dialog;

                dateToPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerTo, calendarTo.get(Calendar.YEAR),
                        calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
                // The to date must fall between toMin, initially one month ago and later the last
                // picked from date, and the current time.
                dateToPickerDialog.getDatePicker().setMinDate(toMin);
                dateToPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateToPickerDialog.show();
            }
        });


        Button btnReset = v.findViewById(R.id.resetButton);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendars reset to the current moment, while the texts show a server-based
                // range. The 12-month check right after a reset therefore sees equal dates and
                // passes.
                calendarFrom = Calendar.getInstance();
                calendarTo = Calendar.getInstance();

                // translateDate with -12 gives the server date one year back. The to text is
                // whatever Helper.getServerTime returns, unparsed.
                resetDateFrom = translateDate(Helper.getServerDate(), -12);
                resetDateTo = Helper.getServerTime();

                dateFrom.setText(resetDateFrom);
                dateTo.setText(resetDateTo);
            }
        });


        Button btnFilter = v.findViewById(R.id.confirmButton);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with a from date on the 10th and a to date on the 11th twelve months
                // later, the shifted from date is before the to date, so the alert appears. A to
                // date exactly 12 months later is not after it and passes. Both branches undo the
                // shift so calendarFrom keeps the picked date.
                calendarFrom.add(Calendar.MONTH, 12);

                // after compares full timestamps. The calendars keep the time of day they were
                // created with, because the listeners set only year, month and day.
                if (calendarTo.after(calendarFrom)) {
                    calendarFrom.add(Calendar.MONTH, -12);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(ResourceManager.getString(StringLookup.lookup(18184), StringLookup.lookup(18185)));
                    alertDialog.setPositiveButton(ResourceManager.getString(StringLookup.lookup(18186), StringLookup.lookup(18187)), null);
                    alertDialog.create().show();
                } else {
                    calendarFrom.add(Calendar.MONTH, -12);
                    // The callback gets the field texts. A field still showing its placeholder (no
                    // initial date and none chosen) sends null, the caller's "no date".
                    String placeholderFrom = ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18182));
                    String placeholderTo = ResourceManager.getString(StringLookup.lookup(18181), StringLookup.lookup(18183));
                    // The callback gets the visible texts, not the calendars, so initial or reset
                    // texts pass through unchanged.
                    initialCallback.onFilterClick(dateFrom.getText().equals(placeholderFrom) ? null : dateFrom.getText(),
                            dateTo.getText().equals(placeholderTo) ? null : dateTo.getText());
                    dismiss();
                }
            }
        });

        // apply theme
        if (SystemThemeUtil.isDarkMode(v.getContext())) {
            btnReset.setTextColor(getResources().getColor(R.color.black));
            btnFilter.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * A negative count moves back in time. The day is clamped, so the 29th of a leap-year February
     * minus 12 months gives the 28th. The pattern uses the default locale, unlike sdf.
     */
    private String translateDate(Date serverDate, int monthsToSubtract) {
        Calendar c = Calendar.getInstance();
        c.setTime(serverDate);
        c.add(Calendar.MONTH, monthsToSubtract);
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(18188));
        return sdf.format(c.getTime());
    }

    /**
     * Stores the picked day in calendarFrom, shows it in the field, and makes it the earliest date
     * the to picker accepts.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, monthOfYear);
            calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            dateFrom.setText(sdf.format(calendarFrom.getTime()));

            // aux starts as now, so toMin keeps the current time of day on the picked date.
            Calendar aux = Calendar.getInstance();
            aux.set(Calendar.YEAR, dateFromPickerDialog.getDatePicker().getYear());
            aux.set(Calendar.MONTH, dateFromPickerDialog.getDatePicker().getMonth());
            aux.set(Calendar.DAY_OF_MONTH, dateFromPickerDialog.getDatePicker().getDayOfMonth());
            toMin = aux.getTimeInMillis();
        }
    };

    /**
     * Mirrors datePickerFrom: stores the picked day in calendarTo, shows it, and makes it the
     * latest date the from picker accepts.
     */
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, monthOfYear);
            calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateTo.setText(sdf.format(calendarTo.getTime()));

            Calendar aux = Calendar.getInstance();
            aux.set(Calendar.YEAR, dateToPickerDialog.getDatePicker().getYear());
            aux.set(Calendar.MONTH, dateToPickerDialog.getDatePicker().getMonth());
            aux.set(Calendar.DAY_OF_MONTH, dateToPickerDialog.getDatePicker().getDayOfMonth());
            fromMax = aux.getTimeInMillis();
        }
    };
}
