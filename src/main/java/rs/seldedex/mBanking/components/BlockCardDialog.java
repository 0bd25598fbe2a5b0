/*
 * Shows a dialog that collects a card-block request for the signed-in retail user and sends it
 * through a RetailService. The constructor sets the layout and binds the views through
 * ButterKnife. It then fills in the labels, the prefilled user and card data, and the click
 * handlers, in that order, because each step needs the bound views. Pressing OK copies the chosen
 * date and the two radio states into fields and joins them with the user and card fields into one
 * text body. blockCard wraps that body in JSON and sends it on a thread pool, and the promise
 * callbacks hide the spinner, dismiss the dialog, notify the listener on success and show a result
 * dialog.
 */
package rs.seldedex.mBanking.components;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Holds the card being blocked and the user details copied from Helper.retailUser at construction.
 * These fields, not the views, feed the request body, except for the date and radio states, which
 * are read when OK is pressed.
 */
public class BlockCardDialog extends Dialog {
    protected ProductResponse mCard;

    /**
     * The bound view fields are not private because BlockCardDialog_ViewBinding assigns them
     * directly from the same package. After dismiss, all of them are null.
     */
    @BindView(R.id.block_card_title)
    protected TextView mTitle;

    @BindView(R.id.block_card_reason_label)
    protected TextView mReasonLabel;

    @BindView(R.id.block_card_stolen)
    protected RadioButton mStolen;

    @BindView(R.id.block_card_lost)
    protected RadioButton mLost;

    @BindView(R.id.block_card_data_label)
    protected TextView mDataLabel;

    @BindView(R.id.block_card_name_label)
    protected TextView mNameLabel;

    @BindView(R.id.block_card_name)
    protected TextView mName;

    @BindView(R.id.block_card_lost_date_label)
    protected TextView mDateLabel;

    @BindView(R.id.block_card_lost_date)
    protected TextView mDate;

    @BindView(R.id.block_card_lost_time_label)
    protected TextView mTimeLabel;

    @BindView(R.id.block_card_lost_time)
    protected TextView mTime;

    @BindView(R.id.block_card_number_label)
    protected TextView mNumberLabel;

    @BindView(R.id.block_card_number)
    protected TextView mNumber;

    @BindView(R.id.block_card_back)
    protected TextView mBack;

    @BindView(R.id.block_card_ok)
    protected TextView mOk;

    @BindView(R.id.block_card_loading_view)
    protected View mLoadingView;

    /**
     * May be null. It is called only after a successful request, never on failure.
     */
    private BlockCardListener mListener;

    private Activity mActivity;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePicker;

    /**
     * Filled once by initData from Helper.retailUser and mCard, so later changes to the user
     * object are not seen by an open dialog.
     */
    protected String phoneNumber;
    protected String firstName;
    protected String lastName;
    protected String address;
    protected String sin;
    protected String birthDate;
    protected String cardAccountNumber;
    /**
     * stolenDate, stolen and lost are set only when OK is pressed. Until then they hold their
     * defaults of null, false and false.
     */
    protected String stolenDate;
    protected String cardNumber;
    protected boolean stolen;
    protected boolean lost;

    /**
     * Formats dates chosen in the date picker. The date shown when the dialog opens is formatted
     * by a separate SimpleDateFormat built in initData.
     */
    private SimpleDateFormat mDateFormatter;

    /**
     * Parses the birth date string from Helper.retailUser; initData then re-formats the parsed
     * value with its own pattern.
     */
    protected SimpleDateFormat sdf;

    Unbinder mUnbinder;

    public BlockCardDialog(Activity activity, ProductResponse card,
            BlockCardListener listener) {
        super(activity, R.style.RzbAlAppTheme_FilterDialog);

        mActivity = activity;
        mCard = card;
        mListener = listener;

        mDateFormatter = new SimpleDateFormat(StringLookup.get(96241));
        sdf = new SimpleDateFormat(StringLookup.get(96242));
        // A transparent window background leaves only what the layout itself draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // setContentView must come before ButterKnife.bind, which searches the window's decor
        // view; binding first would throw IllegalStateException for every missing id.
        setContentView(R.layout.dialog_block_card);
        mUnbinder = ButterKnife.bind(this);
        // All three init steps use bound views, so they can only run after bind.
        initLabels();
        initData();
        initClickHandlers();
    }

    protected void initLabels() {
        // Each text comes from ResourceManager under the BLOCK_CARD group with a looked-up key, so
        // the labels show whatever ResourceManager holds when the dialog is built.
        mTitle.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96248)));
        mReasonLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96249)));

        mDataLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96250)));

        mNameLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96251)));

        mDateLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96252)));

        mTimeLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96253)));

        mNumberLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96254)));
        mBack.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96255)));
        mOk.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96256)));
        mStolen.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96257)));
        mLost.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(96258)));
    }

    protected void initData() {
        SimpleDateFormat sdf1 = new SimpleDateFormat(StringLookup.get(96245));
        sin = Helper.retailUser.getSocialIdentityNumber();
        // The address and the displayed name use the same looked-up separator between their two
        // parts.
        address = Helper.retailUser.getAddress() + StringLookup.get(96246) + Helper.retailUser.getLocality();
        try {
            // The birth date is parsed with sdf and re-formatted with sdf1. On any exception,
            // including a null birth date, the empty catch leaves birthDate unchanged, which is
            // null for a new dialog, and the request body then carries the text null.
            Date date = sdf.parse(Helper.retailUser.getBirthDate());
            birthDate = sdf1.format(date);
        } catch (Exception e) {

        }

        // Falls back to the mobile number when the phone number is null or equals one looked-up
        // string.
        phoneNumber = (Helper.retailUser.getPhoneNumber() == null || Helper.retailUser.getPhoneNumber().equals(StringLookup.get(96247))) ?
                Helper.retailUser.getMobileNumber() : Helper.retailUser.getPhoneNumber();

        firstName = Helper.retailUser.getFirstName();
        lastName = Helper.retailUser.getLastName();
        mName.setText(firstName + StringLookup.get(96246) + lastName);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(96245));
        // Prefills the lost date with today, so OK can be pressed without opening the picker.
        mDate.setText(dateFormat.format(calendar.getTime()));

        // Both numbers come from mCard; the product number is also the one shown in the dialog.
        cardAccountNumber = mCard.getCardAccountnumber();
        cardNumber = mCard.getProductNumber();
        mNumber.setText(cardNumber);
    }

    protected void initClickHandlers() {
        // The date picker opens on today's date.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTime(new Date());
        mDatePickerDialog =
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // DatePicker passes a zero-based month, which is what Calendar.set
                        // expects, so choosing 5 March arrives as monthOfYear 2 and is used
                        // unchanged. The time fields keep the current time.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        mDate.setText(mDateFormatter.format(newDate.getTime()));
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DAY_OF_MONTH));
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDatePickerDialog.show();
            }
        });

        // One Calendar is shared by all time picks. Each pick resets it to now, so the date part
        // is today and only the hour and minute come from the picker.
        final Calendar calendar = Calendar.getInstance();
        // The time picker opens at 00:00 in 24-hour mode.
        mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.get(5133));
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                mTime.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }, 0, 0, true);
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePicker.show();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read from the view's text when OK is pressed. It is in initData's
                // format if the user never opened the picker, and in mDateFormatter's format after
                // a pick.
                stolenDate = mDate.getText().toString();
                stolen = mStolen.isChecked();
                lost = mLost.isChecked();

                // The body is plain concatenation of looked-up fragments around each value. Values
                // are appended as they are: booleans become true or false, a null becomes the text
                // null, and the session ID is taken from Helper.retailUser at this moment.
                StringBuffer body = new StringBuffer(StringLookup.get(4816));
                body.append(
                        new StringBuilder().append(StringLookup.get(4817)).append(firstName).append(StringLookup.get(4818)).toString()
                )
                .append(new StringBuilder().append(StringLookup.get(4819)).append(lastName).append(StringLookup.get(4820)).toString())
                .append(new StringBuilder().append(StringLookup.get(4821)).append(birthDate).append(StringLookup.get(4822)).toString())
                .append(new StringBuilder().append(StringLookup.get(4823)).append(address).append(StringLookup.get(4824)).toString())
                .append(new StringBuilder().append(StringLookup.get(4825)).append(phoneNumber).append(StringLookup.get(4826)).toString())
                .append(new StringBuilder().append(StringLookup.get(4827)).append(cardNumber).append(StringLookup.get(4828)).toString())
                .append(new StringBuilder().append(StringLookup.get(4829)).append(cardAccountNumber).append(StringLookup.get(4830)).toString())
                .append(new StringBuilder().append(StringLookup.get(4831)).append(sin).append(StringLookup.get(4832)).toString())
                .append(StringLookup.get(4833))
                .append(new StringBuilder().append(StringLookup.get(4834)).append(Helper.retailUser.getSessionID()).append(StringLookup.get(4835)).toString())
                .append(new StringBuilder().append(StringLookup.get(4836)).append(stolenDate).append(StringLookup.get(4837)).toString())
                .append(StringLookup.get(4838))
                .append(new StringBuilder().append(StringLookup.get(4839)).append(stolen).append(StringLookup.get(4840)).toString())
                .append(new StringBuilder().append(StringLookup.get(4841)).append(lost).append(StringLookup.get(4842)).toString())
                .append(StringLookup.get(4843));
                blockCard(body.toString());
            }
        });
    }

    private void blockCard(String body) {
        // The loading view stays visible until one of the two callbacks hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        JSONObject data = new JSONObject();
        try {
            // The whole text body goes under one looked-up key, and the service receives the JSON
            // object as a string.
            data.put(StringLookup.get(96243), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Service service = new RetailService();
        // The promise is taken before execution. jdeferred runs callbacks added after resolution
        // at once, so attaching them after executeOnExecutor still catches a fast result.
        Promise promise = service.getPromise();
        // THREAD_POOL_EXECUTOR runs this request alongside other AsyncTasks instead of queuing it
        // on the serial default executor.
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(96244), data.toString()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object status) {
                // The null check covers a dialog already closed with Back while the request was
                // running, because dismiss unbinds and nulls the views.
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.INVISIBLE);
                }
                // The dialog is dismissed first. getContext still returns the dialog's context
                // afterwards, so the success dialog can be shown from it.
                dismiss();
                if (mListener != null) {
                    mListener.onCardBlocked(mCard);
                }
                Helper.showSuccessDialog(
                        getContext(),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.REQUEST_SUCCESS_TITLE),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.BLOCK_CARD_SUCCESS_DIALOG_MESSAGE)
                );
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // On failure only the error dialog appears; the listener is not called.
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.INVISIBLE);
                }
                dismiss();
                Helper.showErrorDialog(
                        getContext(),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.REQUEST_FAILED_TITLE),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.BLOCK_CARD_FAILURE_DIALOG_MESSAGE)
                );
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // Unbind must run before super.dismiss. The unbinder is cleared after use, because a
        // second unbind would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.dismiss();
    }

    /**
     * The owner implements this to learn of a successful block. It receives the same
     * ProductResponse that was passed to the constructor.
     */
    public interface BlockCardListener {
        void onCardBlocked(ProductResponse card);
    }
}
