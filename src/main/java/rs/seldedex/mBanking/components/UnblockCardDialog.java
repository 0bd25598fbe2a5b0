/*
 * Shows a confirmation dialog for one card of the signed-in retail user and, on OK, sends an
 * unblock request whose text is built from the user's personal data and the card's numbers. The
 * constructor sets the content view, binds the views, fills the labels and data, attaches the
 * click handlers and applies dark colours when the system is in dark mode. The fields filled by
 * initData feed the request text that the OK handler assembles. unblockCard posts that text
 * through a RetailService on the thread pool and then waits on its promise. On success the dialog
 * closes, the listener is told and a success dialog appears; on failure the dialog closes and an
 * error dialog appears.
 */
package rs.seldedex.mBanking.components;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class UnblockCardDialog extends Dialog {
    private static final String TAG = null;

    /**
     * Called only from the success callback, and it receives the same card object that was passed
     * to the constructor.
     */
    public interface UnblockCardListener {
        void onCardUnblocked(ProductResponse deblockedCard);
    }

    private ProductResponse mCard;
    private UnblockCardListener mListener;

    /**
     * Pattern of the birth date as it is stored on the user; it is created in the constructor
     * before initData parses with it.
     */
    private SimpleDateFormat sdf;

    /**
     * These values are captured once in initData and reused by the OK handler; they are not
     * refreshed if the user data changes while the dialog is open.
     */
    private String firstName;
    private String lastName;
    private String address;
    private String sin;
    private String birthDate;
    private String phoneNumber;
    private String cardNumber;
    private String cardAccountNumber;
    private boolean lost;
    private boolean stolen;
    private String stolenDate;

    /**
     * Set to null by dismiss once the views are unbound, so a later dismiss does not unbind again.
     */
    Unbinder mUnbinder;

    @BindView(R.id.unblock_card_layout)         LinearLayout mLayout;
    @BindView(R.id.unblock_card_title)          TextView mTitle;
    @BindView(R.id.unblock_card_data_label)     TextView mDataLabel;
    @BindView(R.id.unblock_card_name_label)     TextView mNameLabel;
    @BindView(R.id.unblock_card_name)           TextView mName;
    @BindView(R.id.unblock_card_number_label)   TextView mNumberLabel;
    @BindView(R.id.unblock_card_number)         TextView mNumber;
    @BindView(R.id.unblock_divider)             View mDivider;
    @BindView(R.id.unblock_card_back)           TextView mBack;
    @BindView(R.id.unblock_card_ok)             TextView mOk;
    @BindView(R.id.unblock_card_loading_view)   View mLoadingView;

    static {
        // Runs once when the class is initialised, so it always runs before any StringLookup.get
        // call in this class.
        StringLookup.load(UnblockCardDialog.class, 894);
    }

    public UnblockCardDialog(final Activity activity, ProductResponse card, UnblockCardListener listener) {
        super(activity, R.style.RzbAlAppTheme_FilterDialog);

        mCard = card;
        mListener = listener;

        sdf = new SimpleDateFormat(StringLookup.get(6866));

        // A transparent window background means only the layout's own background shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_unblock_card);

        // Binding has to come after setContentView, because the views are looked up in the
        // window's decor view.
        ButterKnife.bind(this);
        mUnbinder = ButterKnife.bind(this);

        // initLabels and initData write to bound views, so they need the binding first; initDarkUI
        // runs last so its colours replace the ones from the layout.
        initLabels();
        initData();
        initClickHandlers();
        if (SystemThemeUtil.isDarkMode(getContext())) {
            initDarkUI();
        }
    }

    private void initLabels() {
        // Each label comes from ResourceManager's BLOCK_CARD section and is picked by a lookup
        // key.
        mTitle.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6870)));
        mDataLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6871)));
        mNameLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6872)));
        mNumberLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6873)));
        mBack.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6874)));
        mOk.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.get(6875)));
    }

    private void initData() {
        // Everything here is read from the static Helper.retailUser, so a null user makes the
        // constructor throw NullPointerException.
        sin = Helper.retailUser.getSocialIdentityNumber();
        // String concatenation turns a null address or locality into the text "null" inside the
        // joined address.
        address = Helper.retailUser.getAddress() + StringLookup.get(6867) + Helper.retailUser.getLocality();

        // If the stored date is missing or cannot be parsed, the exception is swallowed and
        // birthDate stays null, so the request text contains "null" in its place.
        try {
            Date date = sdf.parse(Helper.retailUser.getBirthDate());
            SimpleDateFormat targetFormat = new SimpleDateFormat(StringLookup.get(6868));
            birthDate = targetFormat.format(date);
        }catch (Exception e){}

        // The phone number is used unless it is null or equals the lookup value; in either of
        // those cases the mobile number is used instead, so a null phone with mobile M gives M.
        phoneNumber = Helper.retailUser.getPhoneNumber()!=null && !Helper.retailUser.getPhoneNumber().equals(StringLookup.get(6869))?Helper.retailUser.getPhoneNumber():Helper.retailUser.getMobileNumber();
        firstName = Helper.retailUser.getFirstName();
        lastName = Helper.retailUser.getLastName();
        // The displayed name uses the same separator that joins address and locality above.
        mName.setText(firstName + StringLookup.get(6867) + lastName);

        // The product number is both shown and sent, while the card account number is only sent in
        // the request.
        cardNumber = mCard.getProductNumber();
        cardAccountNumber = mCard.getCardAccountnumber();
        mNumber.setText(cardNumber);
    }

    private void initClickHandlers() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the dialog without any request; dismiss also unbinds the views.
                UnblockCardDialog.this.dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is a fixed sequence of fragments, and each captured value sits between
                // its own pair of lookup strings; the session ID is read at click time rather than
                // captured earlier.
                StringBuffer desc = new StringBuffer(StringLookup.get(55066))
                        .append(StringLookup.get(55067) + firstName + StringLookup.get(55068))
                        .append(StringLookup.get(55069) + lastName + StringLookup.get(55070))
                        .append(StringLookup.get(55071) + birthDate + StringLookup.get(55072))
                        .append(StringLookup.get(55073) + address + StringLookup.get(55074))
                        .append(StringLookup.get(55075) + phoneNumber + StringLookup.get(55076))
                        .append(StringLookup.get(55077) + cardNumber + StringLookup.get(55078))
                        .append(StringLookup.get(55079) + cardAccountNumber + StringLookup.get(55080))
                        .append(StringLookup.get(55081) + sin + StringLookup.get(55082))
                        .append(StringLookup.get(55083))
                        .append(StringLookup.get(55084) + Helper.retailUser.getSessionID() + StringLookup.get(55085))
                        .append(StringLookup.get(55086));

                // The dialog stays open with the loading view shown until the request's promise
                // settles.
                unblockCard(desc.toString());
            }
        });
    }

    private void initDarkUI() {
        // Only the data label gets a new text colour, while the other views get the card
        // background colour.
        mLayout.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mTitle.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mDataLabel.setTextColor(getContext().getResources().getColor(R.color.white));
        mNameLabel.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mName.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mNumberLabel.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mNumber.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
        mDivider.setBackgroundColor(getContext().getResources().getColor(R.color.cardBackgroundColor));
    }

    private void unblockCard(String desc) {
        // Shown before the request starts and hidden again in both the success and the failure
        // callback.
        mLoadingView.setVisibility(View.VISIBLE);
        JSONObject dataJSON = new JSONObject();
        // If put throws, the exception is printed and the request is still sent with an empty JSON
        // object.
        try {
            dataJSON.put(StringLookup.get(6876), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh service is used for each request; the promise is taken before execution, and
        // callbacks attached after it settles still fire, because deferred promises behave that
        // way.
        Service retailService = new RetailService();
        Promise promise = retailService.getPromise();

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queueing on the serial default.
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(6877), dataJSON.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(55580), StringLookup.get(55581));
                // The null check is needed because an earlier dismiss has already unbound the
                // views and set this field to null.
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.INVISIBLE);
                }
                // The dialog closes before the listener runs, and getContext still returns the
                // activity, so the success dialog can be built from it.
                UnblockCardDialog.this.dismiss();
                // mListener is called without a null check, so callers must pass a listener.
                mListener.onCardUnblocked(mCard);
                Helper.showSuccessDialog(
                        getContext(),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.REQUEST_SUCCESS_TITLE),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.UNBLOCK_CARD_SUCCESS_DIALOG_MESSAGE)
                );
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object error) {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.INVISIBLE);
                }
                // The failure path never calls the listener, so the caller's card state stays as
                // it was.
                UnblockCardDialog.this.dismiss();
                Helper.showErrorDialog(
                        getContext(),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.REQUEST_FAILED_TITLE),
                        ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.UNBLOCK_CARD_FAILURE_DIALOG_MESSAGE)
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
        // Views are unbound only once, so a second dismiss skips unbind, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.dismiss();
    }
}
