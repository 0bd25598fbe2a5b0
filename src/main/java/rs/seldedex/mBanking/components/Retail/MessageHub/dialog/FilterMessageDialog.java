/*
 * Full-screen dialog that collects a date range, a message category and a read status, converts
 * them to codes and hands them to an IFilteredMessages callback. The argument constructor supplies
 * the callback, the JSON category and state lists, the inbox flag and monthDiff. onCreate builds
 * the date format; onCreateView computes the default range, wires two DatePickerDialogs that
 * update calendarFrom, calendarTo and the button labels, and fills the two spinners from the JSON
 * arrays. Confirm runs setupID, which maps the selected labels back to codes, calls the inbox or
 * archive callback with the button texts as dates, then dismisses.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.dialog;

import android.annotation.SuppressLint;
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

import strings.StringLookup;

@SuppressLint("ValidFragment")
public class FilterMessageDialog extends DialogFragment {
    private Context mContext;
    private IFilteredMessages iFilteredMessages;
    /**
     * Default only; setupID overwrites it on every confirm before the callback runs.
     */
    private String postTypeCode = StringLookup.get(76930);
    /**
     * -1 means no status filter; setupID sets 1 for the CREATED label and 2 for the READ label.
     */
    private int postStateID = -1;
    private RelativeLayout relativeLayout;
    private StyleableButton btnSendMessage;
    private ButtonCalendarLabelText etDateFrom, etDateTo;
    private LabelEditText etSubject, etMessage;
    private TextView tvDialogTitle;
    private LinearLayoutManager mLayoutManager;
    private ViewGroup filterMessageLayoutStatus, filterMessageLayoutDate, filterMessageLayoutCategory;
    private JSONArray filterCategoryType, filterCategoryState;
    private SpinnerLabelEditText spnCategory, spnStatus;
    /**
     * These codes are matched against each JSON entry's code field to decide which localized label
     * the spinners show.
     */
    private String STANDARD_NOTIFICATION = StringLookup.get(76931);
    private String PERSONAL_CONVERSATION = StringLookup.get(76932);
    private String NOTIFICATIONS = StringLookup.get(76933);
    private String PROMOTIONS = StringLookup.get(76934);
    private String CREATED = StringLookup.get(76935);
    private String READ = StringLookup.get(76936);
    /**
     * Holds display labels, not codes; setupID recovers codes by comparing the selected item with
     * the same ResourceManager strings.
     */
    private List<String> categoryList;
    private List<String> statusList;
    private boolean isInbox;

    //calendar
    private SimpleDateFormat sdf;
    private Calendar calendarFrom = Calendar.getInstance();
    private Calendar calendarTo = Calendar.getInstance();
    /**
     * Months to go back for the default start date; zero or less defers to the system parameter.
     */
    private int monthDiff;

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public FilterMessageDialog() {
    }

    /**
     * Writes the picked day into calendarFrom, keeping its time of day, and shows it; the end
     * picker's minimum date is read from this same calendar.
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
     * Writes the picked day into calendarTo; the start picker's maximum date is read from it, so a
     * later start pick is bounded by this end.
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
     * Only this constructor sets the callback and both arrays; onCreateView calls length() on both
     * arrays, so they must be non-null.
     */
    @SuppressLint("ValidFragment")
    public FilterMessageDialog(Context mContext, IFilteredMessages iFilteredMessages, JSONArray filterCategoryType, JSONArray filterCategoryState, boolean isInbox, int monthDiff) {
        this.mContext = mContext;
        this.iFilteredMessages = iFilteredMessages;
        this.filterCategoryType = filterCategoryType;
        this.filterCategoryState = filterCategoryState;
        this.isInbox = isInbox;
        this.monthDiff = monthDiff;
    }

    /*
     * Overridden methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created in onCreateDialog, which happens after
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (iFilteredMessages == null) {
            dismiss();
            return;
        }
        // Pattern for the button labels; the same text goes to the callback, so receivers must
        // parse this format.
        String sdfFormat = StringLookup.get(76942);
        sdf = new SimpleDateFormat(sdfFormat, Locale.US);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers an instance rebuilt by the system: no view is built while the dismiss from
        // onCreate takes effect.
        if (iFilteredMessages == null)
            return null;
        View view = inflater.inflate(R.layout.dialog_filter_message, container);
        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);
        //calculate date from/to for application settings
        //set calendar variables
        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        String key = StringLookup.get(76943);
        String sectionKey = StringLookup.get(76944);
        String allValue = StringLookup.get(76945);
        try {
            // An explicit monthDiff wins. Otherwise the system parameter counts months unless it
            // equals allValue. Otherwise one month is used. Example: monthDiff 3 on 31 May gives
            // the last day of February, since Calendar.add clamps the day. The parameter must be
            // an integer string. A JSONException also falls back to one month.
            if (monthDiff > 0) {
                calendarFrom.add(Calendar.MONTH, -monthDiff);
            } else if (Helper.systemParameters.getJSONObject(sectionKey).getString(key) != null &&
                    !Helper.systemParameters.getJSONObject(sectionKey).getString(key).equals(allValue)) {
                calendarFrom.add(Calendar.MONTH, -Integer.parseInt(Helper.systemParameters.getJSONObject(sectionKey).getString(key)));
            } else {
                calendarFrom.add(Calendar.MONTH, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            calendarFrom.add(Calendar.MONTH, -1);
        }

        //calendar 'from' initialization
        relativeLayout = view.findViewById(R.id.relativeLayout);
        etDateFrom = view.findViewById(R.id.etDateFrom);
        ResourceManager.setStyle(etDateFrom.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateFrom.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_FROM));
        // The start label shows the computed start, and the end label shows today.
        etDateFrom.getButton().setText(sdf.format(calendarFrom.getTime()));
        String calendarImageKey = StringLookup.get(76946);
        etDateFrom.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(calendarImageKey), null);
        etDateFrom.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int theme;
                if (SystemThemeUtil.isDarkMode(view.getContext())) {
                    theme = 2;
                } else {
                    theme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),theme, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // The start cannot be picked later than the currently chosen end.
                datePickerDialog.getDatePicker().setMaxDate(calendarTo.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        //calendar 'to' initialization
        etDateTo = view.findViewById(R.id.etDateTo);
        ResourceManager.setStyle(etDateTo.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etDateTo.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DATE_TO));
        etDateTo.getButton().setText(sdf.format(calendarTo.getTime()));
        etDateTo.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceManager.loadImage(calendarImageKey), null);
        etDateTo.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int theme;
                if (SystemThemeUtil.isDarkMode(view.getContext())) {
                    theme = 2;
                } else {
                    theme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),theme, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // The end is bounded below by the chosen start and above by the current time.
                datePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        Button btnConfirm_1 = (Button) view.findViewById(R.id.btnConfirm);
        String confirmIconKey = StringLookup.get(76947);
        ResourceManager.setBackground(btnConfirm_1, ResourceManager.loadImage(confirmIconKey));
        btnConfirm_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter values are read only here, on confirm; the back button dismisses
                // without calling the callback.
                setupID();
            }
        });

        Button btnBack_1 = (Button) view.findViewById(R.id.btnBack);
        String backIconKey = StringLookup.get(76948);
        ResourceManager.setBackground(btnBack_1, ResourceManager.loadImage(backIconKey));
        btnBack_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        filterMessageLayoutStatus = view.findViewById(R.id.filterMessageLayoutStatus);
        filterMessageLayoutDate = view.findViewById(R.id.filterMessageLayoutDate);
        filterMessageLayoutCategory = view.findViewById(R.id.filterMessageLayoutCategory);
        Drawable confirmIcon = ResourceManager.loadImage(confirmIconKey);
        Drawable backIcon = ResourceManager.loadImage(backIconKey);
        // In dark mode the icons are tinted white, and the three filter sections and date texts
        // take the card and gray colors.
        if (SystemThemeUtil.isDarkMode(mContext)) {
            backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            confirmIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            filterMessageLayoutStatus.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            filterMessageLayoutDate.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            filterMessageLayoutCategory.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));

            etDateFrom.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
            etDateTo.getButton().setTextColor(getResources().getColor(R.color.gray_text_button));
        }

        spnStatus = view.findViewById(R.id.spnStatus);
        statusList = new ArrayList<>();
        // An entry is considered when its flag is true or its code equals allValue. Among those,
        // only the all, CREATED and READ codes add a label; other codes are skipped. Example:
        // entries all, CREATED with flag true and READ with flag false give ALL_STATUS then
        // CREATED. The order follows the array, and the spinner starts on the first label. Any
        // exception skips just that entry.
        for (int i = 0; i < filterCategoryState.length(); i++) {
            try {
                String flagKey = StringLookup.get(76949);
                String codeKey = StringLookup.get(76950);
                if (filterCategoryState.getJSONObject(i).getBoolean(flagKey) || filterCategoryState.getJSONObject(i).getString(codeKey).equals(allValue)) {
                    if (filterCategoryState.getJSONObject(i).getString(codeKey).equals(allValue)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ALL_STATUS));
                    } else if (filterCategoryState.getJSONObject(i).getString(codeKey).equals(CREATED)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CREATED));
                    } else if (filterCategoryState.getJSONObject(i).getString(codeKey).equals(READ)) {
                        statusList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.READ));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ResourceManager.setStyle(spnStatus.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spnStatus.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SELECT_STATUS));
        // The minimum height is 45 dp turned into pixels: for example, density 2.0 gives 90 px.
        spnStatus.getSpinner().setMinimumHeight((int) (45.0f * MyApplication.screenDensity));
        StyleableSpinnerAdapter spinnerAdapterStatus = new StyleableSpinnerAdapter(
                getActivity(),
                R.layout.dropdown_list_item,
                statusList,
                CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES,
                CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
        spnStatus.getSpinner().setAdapter(spinnerAdapterStatus);

        spnCategory = view.findViewById(R.id.spnCategory);
        categoryList = new ArrayList<>();
        // Same rule as for statuses, with the four category codes. Only JSONException is caught
        // here, so a different exception from an entry leaves the loop.
        for (int i = 0; i < filterCategoryType.length(); i++) {
            try {
                String flagKey = StringLookup.get(76951);
                String codeKey = StringLookup.get(76952);
                if (filterCategoryType.getJSONObject(i).getBoolean(flagKey) || filterCategoryType.getJSONObject(i).getString(codeKey).equals(allValue)) {
                    if (filterCategoryType.getJSONObject(i).getString(codeKey).equals(allValue)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ALL_CATEGORIES));
                    } else if (filterCategoryType.getJSONObject(i).getString(codeKey).equals(STANDARD_NOTIFICATION)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.STANDARD_NOTIFICATION));
                    } else if (filterCategoryType.getJSONObject(i).getString(codeKey).equals(PERSONAL_CONVERSATION)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PERSONAL_CONVERSATION));
                    } else if (filterCategoryType.getJSONObject(i).getString(codeKey).equals(NOTIFICATIONS)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.NOTIFICATIONS));
                    } else if (filterCategoryType.getJSONObject(i).getString(codeKey).equals(PROMOTIONS)) {
                        categoryList.add(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PROMOTIONS));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ResourceManager.setStyle(spnCategory.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        spnCategory.getLabel().setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SELECT_CATEGORY));
        spnCategory.getSpinner().setMinimumHeight((int) (45.0f * MyApplication.screenDensity));
        StyleableSpinnerAdapter spinnerAdapterCategory = new StyleableSpinnerAdapter(
                getActivity(),
                R.layout.dropdown_list_item,
                categoryList,
                CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES,
                CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);

        spnCategory.getSpinner().setAdapter(spinnerAdapterCategory);

        Drawable iconFrom = ResourceManager.loadImage(calendarImageKey);

        if (SystemThemeUtil.isDarkMode(mContext)) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            iconFrom.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return view;
    }

    /**
     * Compares each spinner's selected label with the labels used when the spinners were filled. A
     * category label that matches none of the four, including ALL_CATEGORIES, gets the last code.
     * A status other than CREATED or READ gives -1. Both spinners need a selected item, since
     * equals is called on it.
     */
    private void setupID() {
        if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.STANDARD_NOTIFICATION))) {
            postTypeCode = StringLookup.get(76937);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PERSONAL_CONVERSATION))) {
            postTypeCode = StringLookup.get(76938);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.NOTIFICATIONS))) {
            postTypeCode = StringLookup.get(76939);
        } else if (spnCategory.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.PROMOTIONS))) {
            postTypeCode = StringLookup.get(76940);
        } else {
            postTypeCode = StringLookup.get(76941);
        }

        if (spnStatus.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CREATED))) {
            postStateID = 1;
        } else if (spnStatus.getSpinner().getSelectedItem().equals(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.READ))) {
            postStateID = 2;
        } else {
            postStateID = -1;
        }

        // isInbox chooses between the inbox and archive callbacks; both get the same four values.
        if (isInbox) {
            // The dates are sent as the button texts in the sdf format, not as calendar values.
            iFilteredMessages.onFilteredMessages(postTypeCode, postStateID, etDateFrom.getButton().getText().toString(), etDateTo.getButton().getText().toString());
        } else {
            iFilteredMessages.onFilteredArchivedMessages(postTypeCode, postStateID, etDateFrom.getButton().getText().toString(), etDateTo.getButton().getText().toString());
        }

        // Dismissed only after the callback returns.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window exists by onStart, so the full-screen size from MyApplication is applied
            // here and not earlier.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before content is set, and onCreateDialog runs before the view
        // from onCreateView is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Anchors the window at the top so it opens from there before onStart resizes it.
        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
