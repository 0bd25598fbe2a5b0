/*
 * Edits a transaction filter in a modal dialog: a date range, an amount range with a show-all
 * switch, and a transaction type, then passes the filter to a listener. The constructor inflates
 * the layout, binds the views and calls updateUI, which fills in labels, copies the filter into
 * the views, wires the handlers and may recolour for dark mode. Date pickers, the switch and the
 * type chooser write into mFilter as soon as a choice is accepted. Amounts are parsed and stored
 * only when apply is pressed, and the dialog closes only if the range is valid.
 */
package rs.seldedex.mBanking.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Every handler reads and writes the single mFilter field, so the views and the filter stay in
 * step only through the handlers below and initValues.
 */
public class TransactionsFilterDialog extends Dialog {

    /**
     * Used as the context for the nested alert and date picker dialogs and for amount formatting.
     */
    private Activity mActivity;
    /**
     * Released in dismiss; the views are bound only once, in the constructor.
     */
    Unbinder mUnbinder;
    /**
     * May be null, in which case pressing apply does nothing at all, not even close the dialog.
     */
    private TransactionsFilterListener mListener;
    /**
     * At first this is the caller's own object and is changed in place; after a confirmed reset it
     * is a new object the caller never saw.
     */
    private TransactionsFilter mFilter;
    private String mTitle;
    /**
     * Formats both date fields with the same pattern, at construction and after every accepted
     * date.
     */
    private SimpleDateFormat mDateFormatter;
    /**
     * Each picker is built once in initClickHandlers, starting on the filter's date at that
     * moment; a reset does not rebuild it.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Kept in a field so the OK and Cancel handlers can dismiss it; a new one is built on each tap
     * of the type field.
     */
    private AlertDialog mTypeDialog;
    /**
     * Set from the filter's type in initValues, so the picker preselects the stored type until a
     * choice is confirmed or cancelled.
     */
    private int selectedType = 0;

    /**
     * ButterKnife fills in all annotated views during bind in the constructor, so none of them may
     * be touched before that call.
     */
    @BindView(R.id.transactions_filter_title)
    TextView mTitleTV;
    @BindView(R.id.transactions_filter_apply_btn)
    ImageView mApplyBtn;
    @BindView(R.id.transactions_filter_cancel_btn)
    ImageView mCancelBtn;

    @BindView(R.id.transactions_filter_by_date_label)      TextView mFilterByDateLabel;
    @BindView(R.id.transactions_filter_from_date_label)    TextView mFromDateLabel;
    @BindView(R.id.transactions_filter_date_from)          TextView mFromDate;
    @BindView(R.id.transactions_filter_to_date_label)      TextView mToDateLabel;
    @BindView(R.id.transactions_filter_date_to)            TextView mToDate;

    @BindView(R.id.transactions_filter_by_amount_label)    TextView mFilterByAmountLabel;
    @BindView(R.id.transactions_filter_show_all_amounts_label)  TextView mShowAllAmountsLabel;
    /**
     * When checked, both amount fields are disabled and the filter is marked to show all amounts.
     */
    @BindView(R.id.transactions_filter_show_all_amounts)   Switch mShowAllAmounts;
    @BindView(R.id.transactions_filter_from_amount_label)  TextView mFromAmountLabel;
    @BindView(R.id.transactions_filter_from_amount)        EditText mFromAmount;
    @BindView(R.id.transactions_filter_to_amount_label)    TextView mToAmountLabel;
    @BindView(R.id.transactions_filter_to_amount)          EditText mToAmount;

    @BindView(R.id.transactions_filter_by_type_label)      TextView mFilterByTypeLabel;
    @BindView(R.id.transactions_filter_type_label)         TextView mTypeLabel;
    /**
     * Shows the current type's label and opens the single-choice type picker when tapped.
     */
    @BindView(R.id.transactions_filter_type)               TextView mType;

    @BindView(R.id.transactions_filter_layout)
    ViewGroup mTransactionsFilterLayout;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;

    /**
     * The order is required: the content view must exist before binding, and binding must happen
     * before updateUI touches any view.
     */
    public TransactionsFilterDialog(Activity activity, String title, TransactionsFilter filter, TransactionsFilterListener listener) {
        super(activity, R.style.RzbAlAppTheme_FilterDialog);
        this.mActivity = activity;
        this.mFilter = filter;
        this.mListener = listener;
        this.mTitle = title;
        mDateFormatter = new SimpleDateFormat(StringLookup.get(18107));
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_transactions_filter);
        mUnbinder = ButterKnife.bind(this);
        updateUI();
    }

    /**
     * initLabels runs before initValues, so setupTypeLabels has already been called when
     * TYPE_LABELS is read. Handlers are wired after the values are set.
     */
    private void updateUI()
    {
        initLabels();

        initValues();

        initClickHandlers();

        if (SystemThemeUtil.isDarkMode(getContext())) {
            initDarkUI();
        }
    }

    /**
     * Copies every part of the filter into the views; also called after a confirmed reset so the
     * fields match the new filter.
     */
    private void initValues()
    {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(mFilter.getFromDate());
        mFromDate.setText(mDateFormatter.format(calendar.getTime()));

        calendar.setTime(mFilter.getToDate());
        mToDate.setText(mDateFormatter.format(calendar.getTime()));

        // On the first call no change listener is attached yet, so the branch below sets the
        // enabled state itself; after a reset the listener also fires and writes the same value
        // back.
        mShowAllAmounts.setChecked(mFilter.isShowAllAmounts());
        // A null amount means the bound is not set, and the field gets fixed lookup text instead
        // of a number.
        if (mFilter.getFromAmount() != null) {
            mFromAmount.setText(Helper.formatPriceWithDecimal(mFilter.getFromAmount(), mActivity));
        } else {
            mFromAmount.setText(StringLookup.get(18123));
        }
        if (mFilter.getToAmount() != null) {
            mToAmount.setText(Helper.formatPriceWithDecimal(mFilter.getToAmount(), mActivity));
        } else {
            mToAmount.setText(StringLookup.get(18123));
        }
        if (mFilter.isShowAllAmounts()) {
            setEnabledCustomAmountFilters(false);
        } else {
            setEnabledCustomAmountFilters(true);
        }

        // The stored type is used directly as an index, so it must lie within TYPE_LABELS.
        mType.setText(TransactionsFilter.TYPE_LABELS[mFilter.getTransactionType()]);
        selectedType = mFilter.getTransactionType();
    }

    /**
     * Both bounds are always enabled or disabled together.
     */
    private void setEnabledCustomAmountFilters(boolean b)
    {
        mFromAmount.setEnabled(b);
        mToAmount.setEnabled(b);
    }

    private void initClickHandlers()
    {
        // Asks for confirmation first. Yes resets the filter and refreshes the fields but leaves
        // the dialog open and does not call the listener; No changes nothing.
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new AlertDialog.Builder(mActivity).setMessage(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(1886)))
                    .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES),new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                           // The new filter keeps only the product. Every later edit goes to this
                           // object, not to the one passed into the constructor.
                           mFilter = new TransactionsFilter(mFilter.getProduct());
                           initValues();
                        }
                    }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {}
                    }).show();
            }
        });
        // Dates, type and the switch are already in mFilter; this step adds only the amounts.
        // Example: an empty from field and a to field of 100 give from = -MAX and to = 100, so the
        // filter stores from null and to 100. A from of 500 against a to of 100 fails the check,
        // both bounds are cleared, and the dialog stays open.
        mApplyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mListener != null) {
                    // An unparseable field returns null after showing its own toast, so it is
                    // treated like an empty bound.
                    Double fromAmount = parseAmountValue(mFromAmount.getText().toString());
                    Double toAmount = parseAmountValue(mToAmount.getText().toString());
                    // Empty bounds are replaced by sentinels and stored back as null
                    fromAmount = fromAmount != null ? fromAmount : -Double.MAX_VALUE;
                    toAmount = toAmount != null ? toAmount : Double.MAX_VALUE;
                    // With both sentinels in place, an empty side can never make the range fail.
                    if (!(fromAmount <= toAmount)) {
                        mFilter.setFromAmount(null);
                        mFilter.setToAmount(null);
                        mFromAmount.setText(StringLookup.get(1904));
                        mToAmount.setText(StringLookup.get(1904));
                        String message = ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(1905));
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        mFilter.setFromAmount(fromAmount == -Double.MAX_VALUE ? null : fromAmount);
                        mFilter.setToAmount(toAmount == Double.MAX_VALUE ? null : toAmount);

                        // The same filter object is handed over, and the dialog closes only on
                        // this path.
                        mListener.onTransactionsFilterSet(mFilter);
                        dismiss();
                    }
                }
            }
        });
        mApplyBtn.requestFocus();

        // One Calendar is reused: it is set first to the from date to seed the first picker, then
        // to the to date for the second.
        Calendar today = Calendar.getInstance();
        today.setTime(mFilter.getFromDate());
        fromDatePickerDialog = new DatePickerDialog(mActivity,
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Only year, month and day are set, so the stored date keeps the time of day
                    // at which it was picked. datesAreValid compares calendar days only.
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // The new from date is checked against the stored to date. A rejected pick
                    // leaves both the filter and the field unchanged and shows a toast.
                    if(TransactionsFilterDialog.this.datesAreValid(newDate.getTime(), mFilter.getToDate())) {
                        mFilter.setFromDate(newDate.getTime());
                        mFromDate.setText(mDateFormatter.format(newDate.getTime()));
                    } else {
                        String message = ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(1979));
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        mFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        today.setTime(mFilter.getToDate());
        toDatePickerDialog = new DatePickerDialog(mActivity,
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // Mirrors the from picker: the new to date must not fall on an earlier day
                    // than the stored from date.
                    if (TransactionsFilterDialog.this.datesAreValid(mFilter.getFromDate(), newDate.getTime())) {
                        mFilter.setToDate(newDate.getTime());
                        mToDate.setText(mDateFormatter.format(newDate.getTime()));
                    } else {
                        String message = ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(1961));
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        mToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toDatePickerDialog.show();
            }
        });

        // Writes into the filter at once, so the switch state is kept even without apply, while
        // the stored amounts stay as they are.
        mShowAllAmounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mFilter.setShowAllAmounts(mShowAllAmounts.isChecked());
                setEnabledCustomAmountFilters(!mShowAllAmounts.isChecked());
            }
        });

        // Taps in the list only change selectedType. OK copies it into the field and the filter;
        // Cancel restores it from the filter.
        mType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, ResourceConstants.FILTER_DIALOG_TITLE))
                    .setSingleChoiceItems(TransactionsFilter.TYPE_LABELS, selectedType, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            selectedType = which;
                        }
                    })
                    .setPositiveButton(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, ResourceConstants.OK), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            mType.setText(TransactionsFilter.TYPE_LABELS[selectedType]);
                            mFilter.setTransactionType(selectedType);
                            mTypeDialog.dismiss();
                        }
                    })
                    .setNegativeButton(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, ResourceConstants.CANCEL), new DialogInterface.OnClickListener()
                    {
                        @Override public void onClick(DialogInterface dialog, int id)
                        {
                            selectedType = mFilter.getTransactionType();
                            mTypeDialog.dismiss();
                        }
                    });

                mTypeDialog = builder.create();

                mTypeDialog.show();
            }
        });

        // Calling setAmountFieldValidation first means the text read next is already in its
        // focus-lost form. On blur, a non-empty value is parsed and rewritten with a lookup
        // pattern, and unparseable text is replaced by fixed lookup text.
        mFromAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setAmountFieldValidation(getContext(), mFromAmount, hasFocus);
                String text = mFromAmount.getText().toString();
                if (!hasFocus && !TextUtils.isEmpty(text)) {
                    DecimalFormat decimalFormat = new DecimalFormat(StringLookup.get(1991));
                    Double amount = parseAmountValue(text);
                    if (amount == null) {
                        mFromAmount.setText(StringLookup.get(1992));
                    } else {
                        mFromAmount.setText(decimalFormat.format(amount));
                    }
                }
            }
        });

        // Same flow as the from field, but with its own format pattern and replacement text.
        mToAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setAmountFieldValidation(getContext(), mToAmount, hasFocus);
                String text = mToAmount.getText().toString();
                if (!hasFocus && !TextUtils.isEmpty(text)) {
                    DecimalFormat decimalFormat = new DecimalFormat(StringLookup.get(57610));
                    Double amount = parseAmountValue(text);
                    if (amount == null) {
                        mToAmount.setText(StringLookup.get(57611));
                    } else {
                        mToAmount.setText(decimalFormat.format(amount));
                    }
                }
            }
        });
    }
    
    /**
     * Gives the body, both amount fields and the header a card background colour, and makes the
     * amount text white.
     */
    private void initDarkUI()
    {
        mTransactionsFilterLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        
        mFromAmount.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mFromAmount.setTextColor(getContext().getResources().getColor(R.color.white));
        mToAmount.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mToAmount.setTextColor(getContext().getResources().getColor(R.color.white));
        
        Drawable applyBtnIcon = ResourceManager.loadImage(StringLookup.get(18108));
        Drawable cancelBtnIcon = ResourceManager.loadImage(StringLookup.get(18109));
        applyBtnIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        cancelBtnIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        llHeader.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
    }

    /**
     * Uses a locale-default DecimalFormat with a lookup pattern, so the separators follow the
     * device locale. Parsing an empty string throws and gives null with no toast, while non-empty
     * text that fails also shows a toast. parse reads only a leading number, so text such as
     * "12abc" gives 12.
     */
    private Double parseAmountValue(String value) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.applyPattern(StringLookup.get(18124));
        Double amount = null;
        try {
            // The parse result may be a Long or a Double; doubleValue handles both.
            amount = decimalFormat.parse(value).doubleValue();
        } catch (ParseException ignored) {
        }
        if (!TextUtils.isEmpty(value) && amount == null) {
            Toast.makeText(getContext(), StringLookup.get(18125), Toast.LENGTH_LONG).show();
        }
        return amount;
    }

    /**
     * The date and amount From/To labels use the same lookup keys, so each pair always reads the
     * same.
     */
    private void initLabels()
    {
        mTitleTV.setText(mTitle);

        // The apply and cancel buttons show icons loaded by key, not text.
        final Drawable drawable = ResourceManager.loadImage(StringLookup.get(18110));
        mApplyBtn.setImageDrawable(drawable);
        final Drawable drawableCancel = ResourceManager.loadImage(StringLookup.get(18111));
        mCancelBtn.setImageDrawable(drawableCancel);

        mFilterByDateLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18112)));
        mFromDateLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18113)));
        mToDateLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18114)));

        mFilterByAmountLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18115)));
        mShowAllAmountsLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18116)));
        mFromAmountLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18113)));
        mToAmountLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18114)));

        mFilterByTypeLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18117)));
        mTypeLabel.setText(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18118)));
        
        mFromAmount.setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18119)));
        mToAmount.setHint(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18119)));

        // Passes the three type names to the filter. updateUI runs this before initValues reads
        // the labels.
        mFilter.setupTypeLabels(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18120)),
                ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18121)),
                ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(18122)));
    }

    /**
     * Only calls super; all setup is already done in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unbinds before the window closes. Since binding happens only in the constructor, the views
     * are not bound again afterwards.
     */
    @Override
    public void dismiss()
    {
        mUnbinder.unbind();
        super.dismiss();
    }

    /**
     * Compares whole calendar days. Example: day 365 of one year against day 1 of the next returns
     * true from the year check. In the same year, day 40 against day 39 returns false.
     */
    private boolean datesAreValid(Date from, Date to) {
        // Equal days count as valid, whatever the time of day. A null date throws here.
        Calendar fromDay = Calendar.getInstance();
        fromDay.setTime(from);
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(to);
        if (fromDay.get(Calendar.YEAR) != toDay.get(Calendar.YEAR)) {
            return fromDay.get(Calendar.YEAR) < toDay.get(Calendar.YEAR);
        }
        return fromDay.get(Calendar.DAY_OF_YEAR) <= toDay.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * On focus, one lookup string in the text is swapped for another, the whole text is selected
     * and input filters are installed. The filters come after the rewrite, so they limit later
     * typing, not the rewrite itself, and the length filter caps the field at 16 characters.
     */
    private static void setAmountFieldValidation(final Context context, EditText amount, Boolean hasFocus) {
        if (hasFocus) {
            if (!amount.getText().toString().isEmpty()) {
                amount.setText(amount.getText().toString().replace(StringLookup.get(18126), StringLookup.get(18127)));
            }
            amount.selectAll();
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new DecimalDigitsInputFilter(13,2);
            filters[1] = new InputFilter.LengthFilter(16);
            amount.setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[0];
            amount.setFilters(filters);
            Helper.formatAmount(amount, context);
        }
    }

    /**
     * Called once, on a successful apply, with the edited filter.
     */
    public interface TransactionsFilterListener
    {
        void onTransactionsFilterSet(TransactionsFilter filter);
    }

    /**
     * Builds a date picker that starts on the current day, with this fragment as its callback.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }
}
