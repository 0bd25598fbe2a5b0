/*
 * Shows a full-screen filter form with a from-date, a to-date and two amount fields. On confirm it
 * posts the current texts as a FilterInfoEvent on the default EventBus and dismisses. getInstance
 * stores the starting values and fresh calendars in static fields that initUI later reads, so
 * every instance of the class shares them. The date buttons open DatePickerDialogs whose listeners
 * write into those static calendars and into the button text. The amount fields switch between raw
 * editing on focus and formatted display on blur through setAmountFieldValidation.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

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
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.ButtonCalendarLabelText;
import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.event.FilterInfoEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

public class TransactionsFilterDialogFragment extends DialogFragment
{

	private ButtonCalendarLabelText kuikTransactionsFilterDateFromButtonCalendarLabelText;
	private ButtonCalendarLabelText kuikTransactionsFilterDateToButtonCalendarLabelText;
	private Toolbar                 kuikTransactionsFilterToolbar;
	private ViewGroup               kuikTransactionsFilterConstraintLayout;
	/**
	 * Holds the day last picked for each bound, and the pickers open on it. Because the field is
	 * static it outlives any one dialog until getInstance or the reset button replaces it.
	 */
	private static Calendar calendarFrom = Calendar.getInstance();
	private static Calendar calendarTo = Calendar.getInstance();
	/**
	 * Starting texts for the four fields. Null leaves a date button on its placeholder label and
	 * leaves an amount field as inflated.
	 */
	private static String    initialDateFrom;
	private static String    initialDateTo;
	private static String    initialAmountFrom;
	private static String    initialAmountTo;
	/**
	 * Built in onCreate and used by both date listeners to turn the picked day into button text.
	 */
	private              SimpleDateFormat sdf;


	/**
	 * Resets both calendars to the current moment and stores the four starting values statically
	 * before creating the fragment, so initUI of the new instance sees them. Any value may be
	 * null.
	 */
	public static TransactionsFilterDialogFragment getInstance(String initialDateFrom, String initialDateTo,
															   String initialAmountFrom, String initialAmountTo)
	{
		calendarFrom = Calendar.getInstance();
		calendarTo = Calendar.getInstance();
		TransactionsFilterDialogFragment.initialDateFrom = initialDateFrom;
		TransactionsFilterDialogFragment.initialDateTo = initialDateTo;
		TransactionsFilterDialogFragment.initialAmountFrom = initialAmountFrom;
		TransactionsFilterDialogFragment.initialAmountTo = initialAmountTo;
		return new TransactionsFilterDialogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.AppTheme);
		// The pattern comes from a resource string. Locale.US keeps the formatted date independent
		// of the device locale, and both date listeners share this one formatter.
		sdf = new SimpleDateFormat(t.a(89089), Locale.US);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_dialog_kuik_transactions_filter_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initUI must run first, because initDarkUI recolors the layout and toolbar that initUI
		// looks up.
		initUI(view);
		if (SystemThemeUtil.isDarkMode(view.getContext()))
		{
			initDarkUI();
		}
	}

	private void initUI(final View view)
	{
		kuikTransactionsFilterToolbar = (Toolbar) view.findViewById(R.id.kuik_transactions_filter_toolbar);
		kuikTransactionsFilterToolbar.setNavigationIcon(R.drawable.ico_back);
		kuikTransactionsFilterToolbar.setTitle(ResourceManager.getString(ResourceConstants.KUIK,t.a(89080)));
		kuikTransactionsFilterToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// Both date buttons share this one drawable, so tinting it white in dark mode affects
		// both.
		Drawable calendar = ResourceManager.loadImage(t.a(89081));
		if (SystemThemeUtil.isDarkMode(view.getContext()))
		{
			calendar.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		}
        kuikTransactionsFilterDateFromButtonCalendarLabelText =(ButtonCalendarLabelText) view.findViewById(R.id.kuik_transactions_filter_dateFrom_buttonCalendarLabelText);
        ResourceManager.setStyle(kuikTransactionsFilterDateFromButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        String resourceGroup = t.a(89082);
        // With no starting date the button shows a placeholder label from the resource group
        // instead of a date.
        if (initialDateFrom != null)
        {
			kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setText(initialDateFrom);
		}
		else
		{
			kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(resourceGroup,t.a(89083)));
		}
        kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, calendar, null);
        kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
				DatePickerDialog dialog;
				if (SystemThemeUtil.isDarkMode(getContext()))
				{
					// Dark mode passes a different theme argument. Both branches open on the day
					// held in calendarFrom, which is today unless a day was picked.
					dialog = new DatePickerDialog(getActivity(), 2, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
				}
				else
				{
					dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerFrom, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
				}
				// Clears the dialog window background so only the picker's own themed background
				// shows.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Caps the picker at the current moment, so no future day can be chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				dialog.show();
			}
        });
        kuikTransactionsFilterDateToButtonCalendarLabelText =(ButtonCalendarLabelText)view.findViewById(R.id.kuik_transactions_filter_dateTo_buttonCalendarLabelText);
        ResourceManager.setStyle(kuikTransactionsFilterDateToButtonCalendarLabelText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        if (initialDateTo != null)
		{
			kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setText(initialDateTo);
		}
		else
		{
			kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(resourceGroup,t.a(89084)));
		}
		kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setCompoundDrawablesWithIntrinsicBounds(null, null, calendar, null);
		kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DatePickerDialog dialog;
				if (SystemThemeUtil.isDarkMode(getContext()))
				{
					// Works like the from-picker, but reads calendarTo and reports to
					// datePickerTo.
					dialog = new DatePickerDialog(getActivity(), 2, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
				}
				else
				{
					dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerTo, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH));
				}
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				dialog.show();
			}
        });
		final LabelEditText kuikTransactionsFilterAmountFromLabelEditText = (LabelEditText) view.findViewById(R.id.kuik_transactions_filter_amount_from_labelEditText);
		kuikTransactionsFilterAmountFromLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
		// setRawInputType changes only the keyboard shown, not the key listener. The filters set
		// in setAmountFieldValidation limit what is kept.
		kuikTransactionsFilterAmountFromLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
		if (initialAmountFrom != null)
		{
			kuikTransactionsFilterAmountFromLabelEditText.getEditText().setText(initialAmountFrom);
		}
		kuikTransactionsFilterAmountFromLabelEditText.getLabel().setText(ResourceManager.getString(resourceGroup,
				t.a(89085)));
        kuikTransactionsFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        ResourceManager.setStyle(kuikTransactionsFilterAmountFromLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        kuikTransactionsFilterAmountFromLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Gaining focus prepares the amount for editing and losing it reformats the amount, both
        // through setAmountFieldValidation.
        kuikTransactionsFilterAmountFromLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountFromLabelEditText, hasFocus);
            }
        });
        kuikTransactionsFilterAmountFromLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done reformats the field. Returning false leaves the action unconsumed, so the
                // default Done handling still runs.
                setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountFromLabelEditText, false);
                return false;
            }
        });
        final LabelEditText kuikTransactionsFilterAmountToLabelEditText = (LabelEditText) view.findViewById(R.id.kuik_transactions_filter_amount_to_labelEditText);
        kuikTransactionsFilterAmountToLabelEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        kuikTransactionsFilterAmountToLabelEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
		if (initialAmountTo != null)
		{
			kuikTransactionsFilterAmountToLabelEditText.getEditText().setText(initialAmountTo);
		}
        kuikTransactionsFilterAmountToLabelEditText.getLabel().setText(ResourceManager.getString(resourceGroup,
                t.a(89086)));
        kuikTransactionsFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        ResourceManager.setStyle(kuikTransactionsFilterAmountToLabelEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        kuikTransactionsFilterAmountToLabelEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        kuikTransactionsFilterAmountToLabelEditText.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountToLabelEditText, hasFocus);
            }
        });
        kuikTransactionsFilterAmountToLabelEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountToLabelEditText, false);
                return false;
            }
        });
		kuikTransactionsFilterConstraintLayout = (ViewGroup) view.findViewById(R.id.kuik_transactions_filter_layout);
		// A tap on the background reformats both amounts as if focus had left each field.
		kuikTransactionsFilterConstraintLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountFromLabelEditText, false);
				setAmountFieldValidation(getActivity(), kuikTransactionsFilterAmountToLabelEditText, false);
			}
		});
		Button kuikTransactionsFilterResetButton = (Button) view.findViewById(R.id.kuik_transactions_filter_reset_button);
		kuikTransactionsFilterResetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Fresh calendars put both pickers back on today. The date buttons return to
				// placeholder labels from a common resource group, and both amount fields get the
				// same reset text.
				calendarFrom = Calendar.getInstance();
				calendarTo = Calendar.getInstance();
				String dateFromKey = t.a(15523);
				String commonGroup = t.a(15524);
				kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setText(ResourceManager.getString(commonGroup, dateFromKey));
				kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setText(ResourceManager.getString(commonGroup, t.a(15525)));
				String emptyAmount = t.a(15526);
				kuikTransactionsFilterAmountFromLabelEditText.getEditText().setText(emptyAmount);
				kuikTransactionsFilterAmountToLabelEditText.getEditText().setText(emptyAmount);
			}
		});
		Button kuikTransactionsFilterConfirmButton = (Button) view.findViewById(R.id.kuik_transactions_filter_confirm_button);
		kuikTransactionsFilterConfirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dates are read from the button text, so an unpicked date is sent as its
				// placeholder label. Amounts are sent as the fields currently hold them, and the
				// upper amount goes in as the fourth argument.
				String dateFrom= kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().getText().toString();
				String dateTo=kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().getText().toString();
				String amount = kuikTransactionsFilterAmountFromLabelEditText.getText();
				String balance = kuikTransactionsFilterAmountToLabelEditText.getText();
				// Subscribers to FilterInfoEvent on the default bus receive the values, and then
				// the dialog closes.
				EventBus.getDefault().post(new FilterInfoEvent(dateFrom,dateTo,amount,balance));
				dismiss();
			}
		});

	}

	/**
	 * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged: picking 5 March
	 * gives month 2. Only the date fields change and the time of day stays as it was. The next
	 * picker opens on this day.
	 */
	DatePickerDialog.OnDateSetListener datePickerFrom = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			calendarFrom.set(Calendar.YEAR, year);
			calendarFrom.set(Calendar.MONTH, monthOfYear);
			calendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			kuikTransactionsFilterDateFromButtonCalendarLabelText.getButton().setText(sdf.format(calendarFrom.getTime()));
		}

	};

	/**
	 * Mirrors datePickerFrom for the upper bound, writing calendarTo and the to-button.
	 */
	DatePickerDialog.OnDateSetListener datePickerTo = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			calendarTo.set(Calendar.YEAR, year);
			calendarTo.set(Calendar.MONTH, monthOfYear);
			calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			kuikTransactionsFilterDateToButtonCalendarLabelText.getButton().setText(sdf.format(calendarTo.getTime()));
		}

	};

	/**
	 * Static, so it touches only the field passed in. The Boolean comes from callers' primitive
	 * values and is never null here.
	 */
	private static void setAmountFieldValidation(Context context, LabelEditText amountField, Boolean hasFocus)
	{
		if (hasFocus)
		{
			// An empty field skips the substitution, but it is still selected and filtered.
			if (!amountField.getEditText().getText().toString().isEmpty())
			{
				// Swaps one resource substring for another in the current text before editing.
				amountField.getEditText().setText(amountField.getEditText().getText().toString().replace(t.a(89087),t.a(89088)));
			}
			// Selecting all makes the next keystroke replace the whole amount.
			amountField.getEditText().selectAll();
			// Input is limited by a DecimalDigitsInputFilter built with 13 and 2, plus a
			// 16-character length cap.
			amountField.getEditText().setFilters(new InputFilter[] {new DecimalDigitsInputFilter(13, 2), new InputFilter.LengthFilter(16)});
		}
		else
		{
			// On blur the filters are emptied before Helper.formatAmount runs, so the focus-time
			// digit and length limits no longer constrain the field's text.
			amountField.setRegEx(LabelEditText.EMPTY_FIELD);
			amountField.getEditText().setFilters(new InputFilter[] {});
			Helper.formatAmount(amountField.getEditText(), context);
		}
	}

	/**
	 * Runs only in dark mode and only after initUI has assigned the layout and the toolbar.
	 */
	private void initDarkUI()
	{
		kuikTransactionsFilterConstraintLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
		kuikTransactionsFilterToolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
		kuikTransactionsFilterToolbar.setTitleTextColor(getResources().getColor(R.color.white));
	}

}
