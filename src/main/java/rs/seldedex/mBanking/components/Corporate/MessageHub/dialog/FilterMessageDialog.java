/*
 * Shows a full-screen, top-anchored dialog where the user picks a message status, a category and a
 * date range, then passes that filter back through the IFilteredMessages callback. The constructor
 * supplies the callback, the two JSON arrays that fill the spinners, an inbox-or-archive flag and
 * a month offset. onCreate builds the shared date formatter, which onCreateView and both date
 * listeners use later, so that step has to come first. onCreateView computes a default start date,
 * connects two date pickers that write into calendarFrom and calendarTo and into the button
 * labels, and fills the spinners with localized labels. On confirm, setupID turns the selected
 * labels back into codes, calls one of two callback methods with the displayed date strings, and
 * closes the dialog.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.CustomControls.ButtonCalendarLabelText;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.interfaces.IFilteredMessages;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FilterMessageDialog extends DialogFragment {
    private TextView tvDialogTitle;
    private ButtonCalendarLabelText etDateFrom, etDateTo;
    private LabelEditText etSubject, etMessage;
    private Context mContext;
    private SpinnerLabelEditText spnStatus, spnCategory;
    /**
     * Both lists hold the localized labels shown in the spinners; setupID compares the selected
     * item against the same ResourceManager strings, so a label added here must match one tested
     * there exactly.
     */
    private List<String> statusList;
    private List<String> categoryList;
    /**
     * Each array entry is read as an object with a boolean flag and a string code; onCreateView
     * calls length() on both, so they must be non-null whenever the callback is set.
     */
    private JSONArray filterCategoryState, filterCategoryType;
    /**
     * postStateID is -1 for no status filter and is set to 1 or 2 in setupID; a monthDiff of zero
     * or less makes onCreateView use the system parameter for the default start date instead.
     */
    private int postStateID = -1, monthDiff;
    private boolean isInbox;
    private StyleableButton btnSendMessage;
    /**
     * setupID overwrites this on every confirm before it is passed to the callback.
     */
    private String postTypeCode = StringLookup.get(53062);
    private LinearLayoutManager mLayoutManager;
    private IFilteredMessages iFilteredMessages;
    private SimpleDateFormat sdf;
    private RelativeLayout relativeLayout;
    private ViewGroup filterMessageLayoutStatus, filterMessageLayoutDate, filterMessageLayoutCategory;
    /**
     * Category codes matched against the code string of each filterCategoryType entry when
     * building the category list.
     */
    private String STANDARD_NOTIFICATION = StringLookup.get(53063), PERSONAL_CONVERSATION = StringLookup.get(53064), NOTIFICATIONS = StringLookup.get(53065), PROMOTIONS = StringLookup.get(53066);
    /**
     * Status codes matched against the code string of each filterCategoryState entry.
     */
    private String CREATED = StringLookup.get(53067), READ = StringLookup.get(53068);

    /**
     * Both calendars start at the moment the fragment is created; calendarTo keeps that value
     * until the user picks an end date.
     */
    private Calendar calendarFrom = Calendar.getInstance();
    private Calendar calendarTo = Calendar.getInstance();

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public FilterMessageDialog() {
    }

    /**
     * mContext is only read for the dark-mode checks in onCreateView.
     */
    public FilterMessageDialog(Context mContext, IFilteredMessages iFilteredMessages,JSONArray filterCategoryType, JSONArray filterCategoryState, boolean isInbox, int monthDiff) {
        this.mContext = mContext;
        this.iFilteredMessages = iFilteredMessages;
        this.filterCategoryType = filterCategoryType;
        this.filterCategoryState = filterCategoryState;
        this.isInbox = isInbox;
        this.monthDiff = monthDiff;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here because it must run before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // sdf stays null on this path, so onCreateView has to return before it formats any date.
        if (iFilteredMessages == null) {
            dismiss();
            return;
        }
        // Locale.US keeps the formatted text independent of the device locale; this exact text is
        // what the callback receives.
        sdf = new SimpleDateFormat(StringLookup.get(53074), Locale.US);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (iFilteredMessages == null)
            return null;
        String parameterString = StringLookup.get(53075);
        String systemParameters = StringLookup.get(53076);
        String allString = StringLookup.get(53077);
        Calendar calendar = Calendar.getInstance();
        View layout = inflater.inflate(R.layout.dialog_filter_message, container);
        ResourceManager.setStyle(layout, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);


        // Default start date: with monthDiff 3 on 15 May the start is 15 February. Otherwise the
        // system parameter decides: the "all" value gives one month back, and any other value is
        // parsed as a month count. Calendar.add clamps the day, so 31 March minus one month gives
        // the last day of February.
        try {
            if (monthDiff > 0) {
                calendar.add(Calendar.MONTH, -monthDiff);
            } else if (Helper.systemParameters.getJSONObject(systemParameters).getString(parameterString) != null) {
                if (Helper.systemParameters.getJSONObject(systemParameters).getString(parameterString).equals(allString)) {
                    calendar.add(Calendar.MONTH, -1);
                } else {
                    calendar.add(Calendar.MONTH, -Integer.parseInt(Helper.systemParameters.getJSONObject(systemParameters).getString(parameterString)));
                }
            } else {
                calendar.add(Calendar.MONTH, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from the lookups, such as a missing object or key, falls back to one
            // month back.
            calendar.add(Calendar.MONTH, -1);
        }

        String ICID_FILTER_MESSAGES_DATE_ICON = StringLookup.get(53078);

        Drawable filterDateIcon = ResourceManager.loadImage(ICID_FILTER_MESSAGES_DATE_ICON);

        // 2 is the legacy dark holo dialog theme used in dark mode
        int dialogTheme = 2;
        // In dark mode the icon is tinted white and the raw theme value is kept; in light mode the
        // Holo light dialog theme is used.
        if (SystemThemeUtil.isDarkMode(mContext)) {
            filterDateIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            dialogTheme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;
        }
        // dialogTheme is reassigned above, so it is copied into a variable that is never
        // reassigned, which the anonymous click listeners are allowed to capture.
        int style = dialogTheme;

        etDateFrom = (ButtonCalendarLabelText) layout.findViewById(R.id.etDateFrom);
        ResourceManager.setStyle(etDateFrom.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateFrom.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_FROM));

        // This shows the shifted default start date, and calendarFrom is set to match it until the
        // user picks a date.
        calendarFrom.setTime(calendar.getTime());
        // The button text set here is what setupID later sends as the start date.
        etDateFrom.getButton().setText(sdf.format(calendar.getTime()));
        etDateFrom.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(ICID_FILTER_MESSAGES_DATE_ICON), null);
        etDateFrom.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on calendarFrom's current date, and its maximum is the current
                // time, so a future start date cannot be picked.
                DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), style, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog1.show();
            }
        });

        etDateTo = (ButtonCalendarLabelText) layout.findViewById(R.id.etDateTo);
        ResourceManager.setStyle(etDateTo.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateTo.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_TO));

        // calendarTo still holds its creation time here, so the end date defaults to today.
        etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        etDateTo.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(ICID_FILTER_MESSAGES_DATE_ICON), null);
        etDateTo.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog2 = new DatePickerDialog(getActivity(), style, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // The minimum is read from calendarFrom when this picker opens, so the end date
                // cannot come before the start date chosen so far.
                dialog2.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
                dialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog2.show();
            }
        });

        Button button = (Button) layout.findViewById(R.id.btnConfirm);

        String ICID_CONFIRM_BUTTON = StringLookup.get(53079);

        ResourceManager.setBackground(button, ResourceManager.loadImage(ICID_CONFIRM_BUTTON));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setupID reads both spinners and both date labels, notifies the callback and
                // closes the dialog.
                setupID();

            }
        });

        Button backButton = (Button) layout.findViewById(R.id.btnBack);

        String ICID_CONFIRMATION_BACK_BUTTON = StringLookup.get(53080);

        ResourceManager.setBackground(backButton, ResourceManager.loadImage(ICID_CONFIRMATION_BACK_BUTTON));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These containers are only looked up so their backgrounds can be recolored in dark mode
        // below.
        filterMessageLayoutStatus = (ViewGroup) layout.findViewById(R.id.filterMessageLayoutStatus);
        filterMessageLayoutDate = (ViewGroup) layout.findViewById(R.id.filterMessageLayoutDate);
        filterMessageLayoutCategory = (ViewGroup) layout.findViewById(R.id.filterMessageLayoutCategory);
        relativeLayout = (RelativeLayout) layout.findViewById(R.id.relativeLayout);

        // Fresh drawables are loaded so they can be tinted white in dark mode.
        Drawable confirmButton = ResourceManager.loadImage(ICID_CONFIRM_BUTTON);
        Drawable backButtonIcon = ResourceManager.loadImage(ICID_CONFIRMATION_BACK_BUTTON);
        Drawable categoryDropDownIcon = ResourceManager.loadImage(StringLookup.get(53081));

        if (SystemThemeUtil.isDarkMode(mContext)) {
            confirmButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            backButtonIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            categoryDropDownIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // Dark mode gives the three filter sections and the outer layout the card background
            // color, and grays the two date button texts.
            filterMessageLayoutStatus.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            filterMessageLayoutDate.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            filterMessageLayoutCategory.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            etDateFrom.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
            etDateTo.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
        }
        spnStatus = (SpinnerLabelEditText) layout.findViewById(R.id.spnStatus);
        statusList = new ArrayList<String>();
        // An entry is listed if its flag is true or its code is the "all" value. Only the "all",
        // created and read codes add a label, so any other code is skipped even with its flag set.
        // A failure on one entry is logged and the loop goes on. The list follows the array order,
        // so the first included entry becomes the spinner's initial selection.
        for (int i = 0; i < filterCategoryState.length(); i++) {
            try {
                if (filterCategoryState.getJSONObject(i).getBoolean(StringLookup.get(53082)) || filterCategoryState.getJSONObject(i).getString(StringLookup.get(53083)).equals(allString)) {
                    if (filterCategoryState.getJSONObject(i).getString(StringLookup.get(53083)).equals(allString)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ALL_STATUS));
                    } else if (filterCategoryState.getJSONObject(i).getString(StringLookup.get(53083)).equals(CREATED)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CREATED));
                    } else if (filterCategoryState.getJSONObject(i).getString(StringLookup.get(53083)).equals(READ)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.READ));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ResourceManager.setStyle(spnStatus.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spnStatus.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SELECT_STATUS));

        // 45 density-independent pixels converted to pixels; at density 2.0 this is 90.
        spnStatus.getSpinner().setMinimumHeight((int) (45 * MyApplication.screenDensity));
        StyleableSpinnerAdapter statusAdapter = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, statusList, CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES, CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
        spnStatus.getSpinner().setAdapter(statusAdapter);

        spnCategory = (SpinnerLabelEditText) layout.findViewById(R.id.spnCategory);
        categoryList = new ArrayList<String>();
        // Built by the same rule as the status list, for the four category codes and "all"; here
        // only a JSONException is caught.
        for (int i = 0; i < filterCategoryType.length(); i++) {
            try {
                if (filterCategoryType.getJSONObject(i).getBoolean(StringLookup.get(53084)) || filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(allString)) {
                    if (filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(allString)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ALL_CATEGORIES));
                    } else if (filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(STANDARD_NOTIFICATION)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.STANDARD_NOTIFICATION));
                    } else if (filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(PERSONAL_CONVERSATION)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PERSONAL_CONVERSATION));
                    } else if (filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(NOTIFICATIONS)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.NOTIFICATIONS));
                    } else if (filterCategoryType.getJSONObject(i).getString(StringLookup.get(53085)).equals(PROMOTIONS)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PROMOTIONS));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ResourceManager.setStyle(spnCategory.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spnCategory.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SELECT_CATEGORY));

        spnCategory.getSpinner().setMinimumHeight((int) (45 * MyApplication.screenDensity));

        StyleableSpinnerAdapter categoryAdapter = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, categoryList, CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES, CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
        spnCategory.getSpinner().setAdapter(categoryAdapter);

        return layout;
    }


    /**
     * Stores the picked date in calendarFrom while keeping its time of day, then refreshes the
     * label; the end-date picker reads calendarFrom as its minimum the next time it opens.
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


    /**
     * Stores the picked end date in calendarTo and refreshes the label that setupID sends as the
     * end date.
     */
    DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarTo.set(Calendar.YEAR, year);
            calendarTo.set(Calendar.MONTH, monthOfYear);
            calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        }
    };

    /**
     * Maps the selected category label to its code. Any label other than the four named
     * categories, including "all", falls through to the last code. Created maps to state 1, read
     * to 2, and anything else to -1. The dates go out as the button texts in sdf format, not as
     * the calendars. isInbox picks which callback method gets the filter, and the dialog then
     * closes.
     */
    private void setupID() {
        if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.STANDARD_NOTIFICATION))) {
            postTypeCode = StringLookup.get(53069);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PERSONAL_CONVERSATION))) {
            postTypeCode = StringLookup.get(53070);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.NOTIFICATIONS))) {
            postTypeCode = StringLookup.get(53071);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PROMOTIONS))) {
            postTypeCode = StringLookup.get(53072);
        } else {
            postTypeCode = StringLookup.get(53073);
        }
        if (spnStatus.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CREATED))) {
            postStateID = 1;
        } else if (spnStatus.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.READ))) {
            postStateID = 2;
        } else {
            postStateID = -1;
        }

        if (isInbox == true) {
            iFilteredMessages.onFilteredMessages(postTypeCode, postStateID, etDateFrom.getButton().getText().toString(), etDateTo.getButton().getText().toString());
        } else {
            iFilteredMessages.onFilteredArchivedMessages(postTypeCode, postStateID, etDateFrom.getButton().getText().toString(), etDateTo.getButton().getText().toString());
        }

        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is not shown as a dialog; otherwise the window
        // is sized to the screen dimensions stored in MyApplication.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, so it is done here before
        // the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // Gravity.TOP anchors the window to the top of the screen.
        wlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
