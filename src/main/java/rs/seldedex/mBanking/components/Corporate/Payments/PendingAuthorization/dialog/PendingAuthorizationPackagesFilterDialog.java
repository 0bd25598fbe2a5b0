/*
 * Lets the user pick a from-date, a to-date and a package status, then passes the two date texts
 * and the selected status to an OnPackageFilter. Each date picker narrows the other: picking a
 * from-date raises the to-picker's minimum, and picking a to-date lowers the from-picker's
 * maximum. Confirm first checks that the to-date is at most twelve months after the from-date, and
 * shows an alert otherwise. Reset puts both calendars at the current time, fills the date texts
 * from Helper's server date and time, and sets the status back to its first entry.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.FormLabelDatePicker;
import rs.seldedex.mBanking.CustomControls.FormSpinnerLabelEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnPackageFilter;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Filter for packages by date range and status. The calendars and the picker bounds are static, so
 * they are shared by all instances. After the process was killed they are gone, and with them the
 * callback, so a restored dialog closes itself in onCreate and shows no view.
 */
public class PendingAuthorizationPackagesFilterDialog extends DialogFragment {
    /**
     * Hold the dates chosen in the pickers. getInstance starts both at the current instant. The
     * confirm check compares these calendars, not the texts shown in the fields.
     */
    private static Calendar calendarFrom;
    private static Calendar calendarTo;

    /**
     * Written and read only inside the reset click handler.
     */
    private static String resetDateFrom;
    /**
     * Shown in the from field when non-null. Otherwise the field shows the same string that serves
     * as its label.
     */
    private static String initialDateFrom;

    private static String resetDateTo;
    private static String initialDateTo;

    /**
     * Upper bound for the from-picker. It starts at the time getInstance runs and becomes the
     * chosen to-date once one is picked.
     */
    private static long fromMax;
    /**
     * Lower bound for the to-picker. It starts one month before getInstance runs and becomes the
     * chosen from-date once one is picked.
     */
    private static long toMin;

    private static String initialStatus;
    private static OnPackageFilter initialCallback;

    /**
     * Created in onCreate after the callback check, and used by both date listeners to write the
     * field texts.
     */
    private SimpleDateFormat sdf;
    private FormLabelDatePicker dateFrom;
    private FormLabelDatePicker dateTo;
    private FormSpinnerLabelEditText status;

    /**
     * Kept so each listener can read the date back from the picker of the dialog that fired it.
     */
    private DatePickerDialog dateFromPickerDialog;
    private DatePickerDialog dateToPickerDialog;

    /**
     * Each call recomputes the bounds from the current time. For example, Calendar.add clamps the
     * day, so on the 31st of a month whose previous month has 30 days, toMin lands on the 30th of
     * that previous month.
     */
    public static PendingAuthorizationPackagesFilterDialog getInstance(String dateFrom, String dateTo, String status, OnPackageFilter callback) {
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        initialDateFrom = dateFrom;
        initialDateTo = dateTo;
        Calendar cal = Calendar.getInstance();
        fromMax = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, -1);
        toMin = cal.getTimeInMillis();

        initialStatus = status;
        initialCallback = callback;
        return new PendingAuthorizationPackagesFilterDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // Returning early skips creating sdf. onCreateView then makes no view, so nothing reads
        // sdf.
        if (initialCallback == null) {
            dismiss();
            return;
        }

        // Formats dates with the Locale.US rules, so the text does not depend on the device
        // language.
        sdf = new SimpleDateFormat(StringLookup.get(7853), Locale.US);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (initialCallback == null)
            return null;

        return inflater.inflate(R.layout.fragment_dialog_pending_authorization_filter_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7834)));
        toolbar.setNavigationOnClickListener(view1 -> dismiss());

        dateFrom = view.findViewById(R.id.dateFrom);
        if (initialDateFrom != null) {
            dateFrom.setText(initialDateFrom);
        } else {
            dateFrom.setText(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7836)));
        }
        dateFrom.setLabelText(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7836)));

        // The picker opens on calendarFrom's date, not on the text in the field. Its maximum is
        // fromMax, so the from-date can't be later than the chosen to-date.
        dateFrom.getEditText().setOnClickListener(view1 -> {
            int theme = SystemThemeUtil.isDarkMode(view1.getContext()) ?
                    android.R.style.Theme_DeviceDefault_Dialog :
                    android.R.style.Theme_DeviceDefault_Light_Dialog;
            dateFromPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerFrom,
                    calendarFrom.get(Calendar.YEAR),
                    calendarFrom.get(Calendar.MONTH),
                    calendarFrom.get(Calendar.DAY_OF_MONTH));
            dateFromPickerDialog.getDatePicker().setMaxDate(fromMax);
            dateFromPickerDialog.show();
        });

        dateTo = view.findViewById(R.id.dateTo);
        if (initialDateTo != null) {
            dateTo.setText(initialDateTo);
        } else {
            dateTo.setText(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7837)));
        }
        dateTo.setLabelText(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7837)));

        // The to-picker allows dates from toMin up to the current time, read when the picker is
        // opened. Until a from-date is picked, this means at most one month back.
        dateTo.getEditText().setOnClickListener(view1 -> {
            int theme = SystemThemeUtil.isDarkMode(view1.getContext())
                    ? android.R.style.Theme_DeviceDefault_Dialog
                    : android.R.style.Theme_DeviceDefault_Light_Dialog;
            dateToPickerDialog = new DatePickerDialog(getActivity(), theme, datePickerTo,
                    calendarTo.get(Calendar.YEAR),
                    calendarTo.get(Calendar.MONTH),
                    calendarTo.get(Calendar.DAY_OF_MONTH));
            dateToPickerDialog.getDatePicker().setMinDate(toMin);
            dateToPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dateToPickerDialog.show();
        });

        status = view.findViewById(R.id.status);
        status.setLabelText(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7838)));
        // The order of these four entries must match the indexes 0 to 3 in selectStatus.
        ArrayList<String> statusItems = new ArrayList<>();
        statusItems.add(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7839)));
        statusItems.add(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7840)));
        statusItems.add(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7841)));
        statusItems.add(ResourceManager.getString(StringLookup.get(7835), StringLookup.get(7842)));
        status.setItems(statusItems);

        selectStatus(initialStatus);

        Button resetButton = view.findViewById(R.id.resetButton);
        // The calendars are set to the current time, not to the dates shown. So a confirm right
        // after reset compares two calendars on the same day and passes the check.
        resetButton.setOnClickListener(view1 -> {
            calendarFrom = Calendar.getInstance();
            calendarTo = Calendar.getInstance();
            // The from text is the server date moved back twelve months. The to text comes from
            // Helper.getServerTime, not from the calendar.
            resetDateFrom = translateDate(Helper.getServerDate(), -12);
            resetDateTo = Helper.getServerTime();
            dateFrom.setText(resetDateFrom);
            dateTo.setText(resetDateTo);
            status.setSelectedItem(0);
        });

        Button confirmButton = view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(view1 -> {
            //set our calendar "from" ahead 12 months so we can compare date
            calendarFrom.add(Calendar.MONTH, 12);

            if (calendarTo.after(calendarFrom)) {
                //undo the shift before showing the warning
                calendarFrom.add(Calendar.MONTH, -12);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(ResourceManager.getString(StringLookup.get(7843), StringLookup.get(7844)));
                builder.setPositiveButton(ResourceManager.getString(StringLookup.get(7845), StringLookup.get(7846)), null);
                builder.create().show();
            } else {
                calendarFrom.add(Calendar.MONTH, -12);

                // The callback gets the texts in the two fields and the status item. These may be
                // the initial or reset texts rather than the calendar dates.
                initialCallback.onFilterClick(dateFrom.getText(), dateTo.getText(), status.getSelectedItem());
                dismiss();
            }

        });
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            resetButton.setTextColor(getResources().getColor(R.color.black));
            confirmButton.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * An instance field built when the fragment is constructed. It writes the picked day into
     * calendarFrom and the field text, then sets toMin. Because cal starts from the current
     * instant, toMin is the picked day at the current time of day.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, month);
            calendarFrom.set(Calendar.DAY_OF_MONTH, day);
            dateFrom.setText(sdf.format(calendarFrom.getTime()));
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, dateFromPickerDialog.getDatePicker().getYear());
            cal.set(Calendar.MONTH, dateFromPickerDialog.getDatePicker().getMonth());
            cal.set(Calendar.DAY_OF_MONTH, dateFromPickerDialog.getDatePicker().getDayOfMonth());
            toMin = cal.getTimeInMillis();
        }
    };

    /**
     * Mirrors the from-listener. The picked day goes into calendarTo and the field text, and it
     * becomes fromMax so the from-picker can't go past it.
     */
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, month);
            calendarTo.set(Calendar.DAY_OF_MONTH, day);
            dateTo.setText(sdf.format(calendarTo.getTime()));
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, dateToPickerDialog.getDatePicker().getYear());
            cal.set(Calendar.MONTH, dateToPickerDialog.getDatePicker().getMonth());
            cal.set(Calendar.DAY_OF_MONTH, dateToPickerDialog.getDatePicker().getDayOfMonth());
            fromMax = cal.getTimeInMillis();
        }
    };


    //perform month "add" to date
    private String translateDate(Date date, int months) {
        // Adds the given number of months, negative meaning back, with Calendar clamping the day.
        // For example, -12 gives the same day one year earlier, except that a 29th of February
        // becomes the 28th.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        // Uses a different pattern key from sdf and the device's default locale, so reset texts
        // may be formatted differently from picked dates.
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.get(7852));

        return format.format(cal.getTime());
    }

    /**
     * The branches are tested in order and the first equal text wins. Each index selects the entry
     * added at that position in initUI. Any other value selects index 0.
     */
    private void selectStatus(String selectedStatus) {
        if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(7848), StringLookup.get(7847)))) {
            status.setSelectedItem(0);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(7848), StringLookup.get(7849)))) {
            status.setSelectedItem(1);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(7848), StringLookup.get(7850)))) {
            status.setSelectedItem(2);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(7848), StringLookup.get(7851)))) {
            status.setSelectedItem(3);
        } else {
            status.setSelectedItem(0);
        }
    }
}
