/*
 * A confirmation dialog that shows the company name and the card number and, on confirm, sends an
 * unblock request for that card through CorporateMobileService. The constructor sets the layout,
 * binds views with ButterKnife, then fills labels, data and click handlers in that order, since
 * each of these steps uses bound views. The confirm button joins the legal entity's personal and
 * identity fields, both card numbers and the session id into one text payload, wraps it in JSON
 * and runs the service on the thread pool. Success dismisses, notifies the listener and shows a
 * success dialog; failure dismisses and shows an error dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class UnblockCardDialog extends Dialog
{
	private static final String TAG = null;

	static {
		// This runs once when the class loads, so it comes before any StringLookup.lookup call
		// made from this class.
		StringLookup.initClass(UnblockCardDialog.class, 2754);
	}

	@BindView(R.id.unblock_card_title)
    TextView mTitle;

	@BindView(R.id.unblock_card_data_label)
    TextView mDataLabel;

	@BindView(R.id.unblock_card_name_label)
    TextView mNameLabel;

	@BindView(R.id.unblock_card_name)
    TextView mName;

	@BindView(R.id.unblock_card_number_label)
    TextView mNumberLabel;

	@BindView(R.id.unblock_card_number)
    TextView mNumber;

	@BindView(R.id.unblock_card_back)
    TextView mBack;

	@BindView(R.id.unblock_card_ok)
    TextView mOk;

	@BindView(R.id.unblock_card_loading_view)
    View mLoadingView;

	Unbinder mUnbinder;

	/**
	 * The card passed in by the caller; it supplies both card numbers and is handed back unchanged
	 * to the listener on success.
	 */
	private ProductResponse mCard;
    private UnblockCardListener mListener;

    private SimpleDateFormat sdf;

    /**
     * These values are filled by initData and joined into the request payload by the OK handler.
     */
    private String cardNumber;
    private String cardAccountNumber;
    private String sin;
    private String cin;
    private String address;
    private String birthDate;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String stolenDate;
    private boolean stolen;
    private boolean lost;

    public UnblockCardDialog(Activity activity, ProductResponse card, UnblockCardListener listener) {
        super(activity, R.style.RzbAlAppTheme_FilterDialog);
        this.mCard = card;
        this.mListener = listener;

        sdf = new SimpleDateFormat(StringLookup.lookup(61045));

        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(R.layout.dialog_unblock_card);

		// Binding must follow setContentView because views are found in the window's content; the
		// three init calls after it read the bound fields.
		mUnbinder = ButterKnife.bind(this);

        initLabels();
        initData();
        initClickHandlers();
    }

    private void initLabels() {
        mTitle.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61047)));
        mDataLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61048)));
        mNameLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61049)));
        mNumberLabel.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61050)));
        mBack.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61051)));
        mOk.setText(ResourceManager.getString(ResourceConstants.BLOCK_CARD, StringLookup.lookup(61052)));
    }

    private void initData() {
        sin = Helper.legalEntity.getSocialIdentityNumber();
        cin = Helper.legalEntity.getCompanyIdentityNumber();
        // Address, birth date and phone number all get the same looked-up string instead of values
        // from the legal entity.
        address = birthDate = phoneNumber = StringLookup.lookup(61046);
        firstName = Helper.legalEntity.getFirstName();
        lastName = Helper.legalEntity.getLastName();
        // The shown name comes from getLegalEntityInfo, while the payload uses the separate first
        // and last name fields.
        mName.setText(Helper.legalEntity.getLegalEntityInfo().getName());
        cardNumber = mCard.getProductNumber();
        cardAccountNumber = mCard.getCardAccountnumber();
        mNumber.setText(cardNumber);
    }

    private void initClickHandlers() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is a fixed opening string, then for each value an opening piece, the
                // value and a closing piece, then a fixed end. A null value is appended as the
                // text "null".
                StringBuffer data = new StringBuffer(StringLookup.lookup(6890))
                        .append(new StringBuilder(StringLookup.lookup(6891)).append(firstName).append(StringLookup.lookup(6892)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6893)).append(lastName).append(StringLookup.lookup(6894)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6895)).append(birthDate).append(StringLookup.lookup(6896)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6897)).append(address).append(StringLookup.lookup(6898)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6899)).append(phoneNumber).append(StringLookup.lookup(6900)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6901)).append(cardNumber).append(StringLookup.lookup(6902)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6903)).append(cardAccountNumber).append(StringLookup.lookup(6904)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6905)).append(sin).append(StringLookup.lookup(6906)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6907)).append(cin).append(StringLookup.lookup(6908)).toString())
                        .append(new StringBuilder(StringLookup.lookup(6909)).append(Helper.legalEntity.getSessionId()).append(StringLookup.lookup(6910)).toString())
                        .append(StringLookup.lookup(6911));
                unblockCard(data.toString());
            }
        });
    }

    private void unblockCard(String data) {
        // The loading view stays visible until one of the promise callbacks hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever the object
        // holds.
        try {
            json.put(StringLookup.lookup(61053), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(61054), json.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
            	Log.d(StringLookup.lookup(6751), StringLookup.lookup(6752));
				// dismiss() unbinds the views and sets mLoadingView to null, so a callback that
				// runs after the dialog was closed finds it null.
				if (mLoadingView != null) {
					mLoadingView.setVisibility(View.INVISIBLE);
				}
				// The dialog is closed before the listener and the success dialog run; getContext
				// still returns the context the Dialog was built with.
				dismiss();
				mListener.onCardUnblocked(mCard);
				Helper.showSuccessDialog(
						getContext(),
						ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.REQUEST_SUCCESS_TITLE),
						ResourceManager.getString(ResourceConstants.CARDS, ResourceConstants.UNBLOCK_CARD_SUCCESS_DIALOG_MESSAGE)
				);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.INVISIBLE);
                }
                dismiss();
                Helper.showErrorDialog(getContext(),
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
	public void dismiss()
	{
		// Unbinding comes before super.dismiss(). Views are unbound only once, so a second
		// dismiss() skips unbind.
		if (mUnbinder != null) {
			mUnbinder.unbind();
			mUnbinder = null;
		}
		super.dismiss();
	}

	/**
	 * The caller implements this to react once the server accepts the unblock; it gets the same
	 * card that was given to the constructor.
	 */
	public interface UnblockCardListener {
        void onCardUnblocked(ProductResponse card);
    }
}
