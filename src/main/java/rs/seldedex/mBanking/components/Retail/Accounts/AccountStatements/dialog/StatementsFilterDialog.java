/*
 * Full-screen dialog for picking a from and to date to filter statements, returning the chosen
 * texts through OnFilter. getInstance stores the starting texts, the callback and the picker
 * limits in static fields that the instance it returns then reads, so it has to be called before
 * the dialog is shown. Each date field opens a platform date picker; picking a from date raises
 * the earliest allowed to date, and picking a to date lowers the latest allowed from date. Confirm
 * rejects ranges longer than twelve months with an alert, and otherwise passes both field texts to
 * the callback and closes. Reset fills in a default twelve-month range.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.FormLabelDatePicker;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.callback.OnFilter;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class StatementsFilterDialog extends DialogFragment {

    private FormLabelDatePicker dateFrom;
    private FormLabelDatePicker dateTo;

    private DatePickerDialog dateFromPickerDialog, dateToPickerDialog;
    private SimpleDateFormat sdf;

    /**
     * Static, so they outlive any one dialog instance and are shared by every instance;
     * calendarFrom and calendarTo hold the picked dates used to open the pickers and in the range
     * check.
     */
    private static Calendar calendarFrom;
    private static Calendar calendarTo;
    private static String initialDateFrom;
    private static String initialDateTo;
    private static String resetDateFrom;
    private static String resetDateTo;
    private static OnFilter initialCallback;
    /**
     * Millisecond limits for the pickers: fromMax is the latest allowed from date and toMin the
     * earliest allowed to date.
     */
    private static long fromMax;
    private static long toMin;

    public static StatementsFilterDialog getInstance(String dateFrom, String dateTo, OnFilter callback) {
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        initialDateFrom = dateFrom;
        initialDateTo = dateTo;

        // Initial limits: the from date may be no later than now, and the to date no earlier than
        // one month before now; on 20 May, for example, the to picker starts at 20 April.
        Calendar range = Calendar.getInstance();
        fromMax = range.getTimeInMillis();

        range.add(Calendar.MONTH, -1);
        toMin = range.getTimeInMillis();

        initialCallback = callback;

        return new StatementsFilterDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // Writes picked dates into the fields with Locale.US; it is created here, so the pickers
        // can only fire once onCreate has run.
        sdf = new SimpleDateFormat(StringLookup.get(77319), Locale.US);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_statements_filter_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View v) {
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(77311), StringLookup.get(77310)));
        toolbar.setNavigationOnClickListener(v1 -> dismiss());

        dateFrom = v.findViewById(R.id.dateFrom);
        // A null starting text puts the field's label text in its place.
        if (initialDateFrom != null) dateFrom.setText(initialDateFrom);
        else dateFrom.setText(ResourceManager.getString(StringLookup.get(77311), StringLookup.get(77312)));
        dateFrom.setLabelText(ResourceManager.getString(StringLookup.get(77311), StringLookup.get(77312)));
        dateFrom.getEditText().setOnClickListener(view -> {

            int theme;
            if (SystemThemeUtil.isDarkMode(view.getContext()))
                theme = android.R.style.Theme_DeviceDefault_Dialog;
            else
                theme = android.R.style.Theme_DeviceDefault_Light_Dialog;

            // The picker opens at calendarFrom, which is today until a date is picked or reset,
            // and blocks dates after fromMax.
            dateFromPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerFrom,
                    calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                    calendarFrom.get(Calendar.DAY_OF_MONTH));
            dateFromPickerDialog.getDatePicker().setMaxDate(fromMax);
            dateFromPickerDialog.show();
        });

        dateTo = v.findViewById(R.id.dateTo);
        if (initialDateTo != null) dateTo.setText(initialDateTo);
        else dateTo.setText(ResourceManager.getString(StringLookup.get(77311), StringLookup.get(77313)));

        dateTo.setLabelText(ResourceManager.getString(StringLookup.get(77311), StringLookup.get(77313)));
        dateTo.getEditText().setOnClickListener(view -> {

            int theme;
            if (SystemThemeUtil.isDarkMode(view.getContext()))
                theme = android.R.style.Theme_DeviceDefault_Dialog;
            else
                theme = android.R.style.Theme_DeviceDefault_Light_Dialog;

            dateToPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerTo,
                    calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH),
                    calendarTo.get(Calendar.DAY_OF_MONTH));
            // Allowed to dates run from toMin up to the current moment, so a future to date can't
            // be picked.
            dateToPickerDialog.getDatePicker().setMinDate(toMin);
            dateToPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dateToPickerDialog.show();
        });

        Button reset = v.findViewById(R.id.resetButton);
        reset.setOnClickListener(view -> {

            // Both calendars go back to now; the from field gets a text twelve months before the
            // server date, formatted by translateDate, and the to field gets the server time text.
            calendarFrom = Calendar.getInstance();
            calendarTo = Calendar.getInstance();
            resetDateFrom = translateDate(Helper.getServerDate(), -12);
            resetDateTo = Helper.getServerTime();
            dateFrom.setText(resetDateFrom);
            dateTo.setText(resetDateTo);
        });

        Button confirm = v.findViewById(R.id.confirmButton);
        confirm.setOnClickListener(view -> {

            // The range check shifts calendarFrom forward twelve months, compares, then shifts it
            // back in either branch, so the stored from date ends unchanged. Example: 15 Jan 2023
            // plus twelve months is 15 Jan 2024; a to date of 1 Mar 2024 is after it and raises
            // the alert, while 10 Jan 2024 passes. Since after is strict, a to date at exactly the
            // shifted moment also passes.
            calendarFrom.add(Calendar.MONTH, 12);
            if (calendarTo.after(calendarFrom)) {

                calendarFrom.add(Calendar.MONTH, -12);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(ResourceManager.getString(StringLookup.get(77314), StringLookup.get(77315)));
                builder.setPositiveButton(ResourceManager.getString(StringLookup.get(77316), StringLookup.get(77317)), null);
                builder.create().show();
            } else {

                calendarFrom.add(Calendar.MONTH, -12);
                // The callback gets the field texts rather than the calendars, so it receives
                // whatever the fields show, including reset texts or label text.
                initialCallback.onFilterClick(dateFrom.getText(), dateTo.getText());
                dismiss();
            }
        });

        // Dark mode
        if (SystemThemeUtil.isDarkMode(v.getContext())) {
            // In dark mode both buttons get black text; in light mode they keep the layout's
            // colour.
            reset.setTextColor(getResources().getColor(R.color.black));
            confirm.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Result of the from picker: stores the picked day in calendarFrom, keeping its time of day,
     * and writes the date into the field through sdf.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, month);
            calendarFrom.set(Calendar.DAY_OF_MONTH, day);
            dateFrom.setText(sdf.format(calendarFrom.getTime()));

            // The new toMin is the picked day read back from the picker, taken at the current time
            // of day, so the to picker opened next blocks days before the from date.
            Calendar toMinRange = Calendar.getInstance();
            toMinRange.set(Calendar.YEAR, dateFromPickerDialog.getDatePicker().getYear());
            toMinRange.set(Calendar.MONTH, dateFromPickerDialog.getDatePicker().getMonth());
            toMinRange.set(Calendar.DAY_OF_MONTH, dateFromPickerDialog.getDatePicker().getDayOfMonth());
            toMin = toMinRange.getTimeInMillis();
        }
    };

    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, month);
            calendarTo.set(Calendar.DAY_OF_MONTH, day);
            dateTo.setText(sdf.format(calendarTo.getTime()));

            // In the same way the picked to date becomes fromMax, so the from picker cannot go
            // past it.
            Calendar fromMaxRange = Calendar.getInstance();
            fromMaxRange.set(Calendar.YEAR, dateToPickerDialog.getDatePicker().getYear());
            fromMaxRange.set(Calendar.MONTH, dateToPickerDialog.getDatePicker().getMonth());
            fromMaxRange.set(Calendar.DAY_OF_MONTH, dateToPickerDialog.getDatePicker().getDayOfMonth());
            fromMax = fromMaxRange.getTimeInMillis();
        }
    };

    /**
     * Moves a date by a number of months, clamping the day when the target month is shorter (31
     * March minus one month gives the last day of February), and formats it with its own looked-up
     * pattern in the default locale.
     */
    private String translateDate(Date currentDate, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, offset);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.get(77318));
        return simpleDateFormat.format(calendar.getTime());
    }
}
