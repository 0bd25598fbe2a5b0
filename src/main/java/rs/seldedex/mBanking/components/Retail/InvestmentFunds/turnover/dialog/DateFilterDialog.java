/*
 * A full-screen dialog fragment in which the user picks a date range and a transaction type, then
 * passes them back through IFilteredDate and closes. The initial dates arrive as strings and are
 * parsed into two calendars, which the date pickers read and write and which sdf formats into the
 * button texts. The pickers keep the start no later than the end or today, and the end between the
 * start and today. Confirm turns the spinner position into a type string and sends it with the two
 * button texts. An instance without a callback closes itself in onCreate and builds no view.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.ButtonCalendarLabelText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.interfaces.IFilteredDate;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

public class DateFilterDialog extends DialogFragment {
    private ViewGroup dateFilterDialogLayout;
    private ViewGroup llHeader;
    private ViewGroup llDateFilterDialogPart;
    private ViewGroup llContainer;
    private Context mContext;

    /**
     * Receives the chosen range and type. Only the five-argument constructor sets it.
     */
    IFilteredDate iFilteredDate;

   private ButtonCalendarLabelText etDateFrom;
   private ButtonCalendarLabelText etDateTo;
   private SpinnerLabelEditText spnType;

    /**
     * Initial values from the caller. A null dateFrom defaults to one month before now, a null
     * dateTo to now, and a null type leaves the spinner on its first item.
     */
    String dateFrom;
    String dateTo;
    String type;

    /**
     * Set to the current time in the five-argument constructor, then replaced by the parsed
     * initial dates and by picker choices. The pickers read them for their starting values and
     * their bounds.
     */
    private Calendar calendarFrom;
    private Calendar calendarTo;
    /**
     * Formats the button texts, and filterDate sends those texts, so the callback receives dates
     * in this format rather than the input format parsed in onCreateView.
     */
    private SimpleDateFormat sdf;

    private List<String> typelist;

    /**
     * Sets only year, month and day, so the time of day from the earlier value stays. That time
     * also feeds the min and max bounds compared against it.
     */
    DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, monthOfYear);
            calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        }
    };

    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, monthOfYear);
            calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied before the callback check, because DialogFragment needs it before
        // the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (iFilteredDate == null) {
            dismiss();
            return;
        }
        // Created only when a callback exists; onCreateView returns early in the same case, so sdf
        // is never read while null.
        sdf = new SimpleDateFormat(t.a(68782), Locale.US);
    }

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public DateFilterDialog() {
    }

    public DateFilterDialog(Context context, String type, String dateFrom, String dateTo, IFilteredDate iFilteredDate) {
        mContext = context;
        this.iFilteredDate = iFilteredDate;
        this.type = type;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (iFilteredDate == null)
            return null;
        final View view = inflater.inflate(R.layout.date_filter_dialog, container);
        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        // A parse failure is logged and leaves calendarFrom at the current time. A null value goes
        // back one month; Calendar clamps the day, so day 31 becomes the last day of a shorter
        // previous month.
        if(dateFrom != null){
            SimpleDateFormat inputFormatDate = new SimpleDateFormat(t.a(68783));
            try {
                Date newDate = inputFormatDate.parse(dateFrom);
                calendarFrom.setTime(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            calendarFrom.add(Calendar.MONTH,-1);
        }

        // A null or unparsable dateTo leaves calendarTo at the time the dialog was constructed.
        if(dateTo != null){
            SimpleDateFormat inputFormatDate = new SimpleDateFormat(t.a(68783));
            try {
                Date newDate = inputFormatDate.parse(dateTo);
                calendarTo.setTime(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        etDateFrom = view.findViewById(R.id.etDateFrom);
        ResourceManager.setStyle(etDateFrom.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateFrom.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_FROM));
        etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        etDateFrom.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(t.a(68784)), null);
        etDateFrom.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holo dark in dark mode, otherwise the light minimum-width dialog theme.
                int style = SystemThemeUtil.isDarkMode(getContext()) ? AlertDialog.THEME_HOLO_DARK : android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), style, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                        calendarFrom.get(Calendar.DAY_OF_MONTH));
                // A transparent window background, so only the picker's own frame shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The start cannot be later than today or the end date; it has no lower bound.
                dialog.getDatePicker().setMaxDate(Math.min(System.currentTimeMillis(), calendarTo.getTimeInMillis()));
                dialog.show();
            }
        });

        etDateTo = view.findViewById(R.id.etDateTo);
        ResourceManager.setStyle(etDateTo.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateTo.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_TO));
        etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        etDateTo.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(t.a(68784)), null);
        etDateTo.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int style = SystemThemeUtil.isDarkMode(getContext()) ? AlertDialog.THEME_HOLO_DARK : android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), style, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH),
                        calendarTo.get(Calendar.DAY_OF_MONTH));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The end may not precede the start or be later than now. Both bounds are taken
                // when the picker opens.
                dialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();

            }
        });

        // The order matters: positions 0, 1 and 2 are the indices that the type preselection below
        // and filterDate map to their strings.
        typelist = new ArrayList<String>();
        typelist.add(ResourceManager.getString(ResourceConstants.INVESTMENT,ResourceConstants.ALL));
        typelist.add(ResourceManager.getString(ResourceConstants.INVESTMENT,ResourceConstants.DEPOSIT));
        typelist.add(ResourceManager.getString(ResourceConstants.INVESTMENT,ResourceConstants.WITHDRAWAL));

        spnType = (SpinnerLabelEditText) view.findViewById(R.id.spnType);
        ResourceManager.setStyle(spnType.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spnType.getLabel().setText(ResourceManager.getString(ResourceConstants.INVESTMENT, ResourceConstants.TYPE));
        // Converts 45 dp to pixels; for example, a screenDensity of 2.0 gives 90 px.
        spnType.getSpinner().setMinimumHeight((int) (45 * MyApplication.screenDensity));
        StyleableSpinnerAdapter adapterType = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, typelist, CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES, CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
        spnType.getSpinner().setAdapter(adapterType);

        // Two type strings select positions 1 and 2, and any other non-null value selects 0.
        if (type != null) {
            if (type.equals(t.a(68785))) {
                spnType.getSpinner().setSelection(1);
            } else if (type.equals(t.a(68786))) {
                spnType.getSpinner().setSelection(2);
            } else {
                spnType.getSpinner().setSelection(0);
            }
        }

        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        ResourceManager.setBackground(btnConfirm, ResourceManager.loadImage(t.a(68787)));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDate();
            }
        });

        Button btnBack = view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(t.a(68788)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llHeader = view.findViewById(R.id.llHeader);
        llDateFilterDialogPart = view.findViewById(R.id.llDateFilterDialogPart);
        llContainer = view.findViewById(R.id.llContainer);
        dateFilterDialogLayout = view.findViewById(R.id.dateFilterDialogLayout);

        // Loaded here so they can be tinted white in dark mode.
        Drawable icCalendar = ResourceManager.loadImage(t.a(68784));
        Drawable icConfirm = ResourceManager.loadImage(t.a(68787));
        Drawable icBack = ResourceManager.loadImage(t.a(68788));

        // Uses mContext, which only the five-argument constructor sets; an instance without a
        // callback never reaches this line.
        if (SystemThemeUtil.isDarkMode(mContext)) {
            icCalendar.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            icConfirm.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            icBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            etDateFrom.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
            etDateTo.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
            llHeader.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            llDateFilterDialogPart.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            dateFilterDialogLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sized in onStart because the dialog window exists only by then. It fills the screen
            // dimensions stored in MyApplication.
            getDialog().getWindow().setLayout(MyApplication.screenWidth,
                    MyApplication.screenHeight);
        }
    }
    /**
     * Spinner position 1 and position 2 map to their own strings, and position 0 or any other to a
     * third. These strings come from different t.a keys than the ones used to read the incoming
     * type.
     */
    private void filterDate() {
        String newType;
        if(spnType.getSpinner().getSelectedItemPosition() == 1){
            newType = t.a(68779);
        }else if(spnType.getSpinner().getSelectedItemPosition() == 2){
            newType = t.a(68780);
        }else{
            newType = t.a(68781);
        }

        // Sends the button texts, so dates the user never picked go back as their formatted
        // initial values. The dialog then closes.
        iFilteredDate.onFilteredDate(etDateFrom.getButton().getText().toString(),etDateTo.getButton().getText().toString(),newType);
        dismiss();
    }
}
