/*
 * Shows one of three account detail lists (reserved funds, unused cheques or undue liabilities) in
 * a full-screen dialog pinned to the top. onCreate reads the type, account number and optional
 * grid-name JSON from the fragment arguments. onCreateView styles the layout, sets the title for
 * the chosen type and starts the matching request. Each request's done callback maps every
 * returned row through Helper.mapArrayWithGridDefinitions and puts the resulting list in
 * lvDetails. The progress bar is hidden on success, failure and in the always callback.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.adapters.ReservedFundsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.adapters.UndueLiabilitiesAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.adapters.UnusedChequesAdapter;
import rs.seldedex.mBanking.models.AccountBalanceDetailsRetail.ReservedFunds;
import rs.seldedex.mBanking.models.UndueLiabilities;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountDetailsDialog extends DialogFragment {
	public static final String RESERVED_FUNDS = null;
	public static final String UNDUE_LIABILITIES = null;
	public static final String UNUSED_CHEQUES = null;

	private TextView tvDialogTitle;
	private ListView lvDetails;
	private String type;
	private ProgressBar progressBar;
	private String accountNumber;
	/**
	 * Parsed from the optional grid-name argument; only its reserved-funds entry is read.
	 */
	private JSONObject accountDetailsGridNames;
	/**
	 * Default grid name, replaced in onCreate when the arguments carry grid-name JSON with that
	 * entry.
	 */
	private String reservedFundsGridName = StringLookup.lookup(57023);

	static {
		// Runs once when the class loads, before any instance field initializer or method calls
		// StringLookup.lookup.
		StringLookup.init(AccountDetailsDialog.class, 1802);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final String ARGUMENT_NAME = StringLookup.lookup(57039);

		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);

		// Arguments must be set before the dialog is shown; both the type and the account number
		// come from them.
		Bundle arguments = getArguments();
		this.type = arguments.getString(StringLookup.lookup(57040));

		try {
			// The grid-name JSON is optional. When it is absent, malformed or lacks the entry, the
			// default reserved-funds grid name is kept.
			if (arguments.getString(ARGUMENT_NAME) != null) {
				this.accountDetailsGridNames = new JSONObject(arguments.getString(ARGUMENT_NAME));
				this.reservedFundsGridName = accountDetailsGridNames.getString(StringLookup.lookup(57041));
			}
		} catch (JSONException e) {}

		this.accountNumber = arguments.getString(StringLookup.lookup(57042));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_account_details, container);
		ResourceManager.setStyle(view, CSSProperties.ACCOUNT_DETAILS_DIALOG);
		ResourceManager.setStyle((LinearLayout) view.findViewById(R.id.llHeader), CSSProperties.ACCOUNT_DETAILS_DIALOG_HEADER);
		this.lvDetails = (ListView) view.findViewById(R.id.lvDetails);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		this.tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
		ResourceManager.setStyle(this.tvDialogTitle, CSSProperties.ACCOUNT_DETAILS_DIALOG_TITLE);

		// A type matching none of the three leaves the title unset and starts no request; a null
		// type throws here.
		if (this.type.equals(StringLookup.lookup(57043)) ) {
			this.tvDialogTitle.setText(ResourceManager.getString(ResourceConstants.ACCOUNTS, ResourceConstants.RESERVED_FUNDS_TITLE));
			getReservedFunds();
		} else if (this.type.equals(StringLookup.lookup(57044))) {
			this.tvDialogTitle.setText(ResourceManager.getString(ResourceConstants.ACCOUNTS, ResourceConstants.UNUSED_CHEQUES_TITLE));
			getUnusedCheques();
		} else if (this.type.equals(StringLookup.lookup(57045))) {
			this.tvDialogTitle.setText(ResourceManager.getString(ResourceConstants.ACCOUNTS, ResourceConstants.UNDUE_LIABILITIES_TITLE));
			getUndueLiabilities();
		}
		return view;
	}

	/**
	 * A JSON put failure is only logged, and the request is still sent with whatever keys were
	 * already set.
	 */
	private void getReservedFunds() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(StringLookup.lookup(57024), this.accountNumber);
			jsonObject.put(StringLookup.lookup(57025), reservedFundsGridName);
		} catch (JSONException e) {
			Helper.logError(StringLookup.lookup(57026), e);
			e.printStackTrace();
		}

		RetailMobileService service = new RetailMobileService();
		Promise promise = service.getPromise();
		service.execute(new String[]{ StringLookup.lookup(57027), jsonObject.toString() });
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				// Hidden before parsing so that a malformed response still removes the spinner.
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					JSONArray reservedFundsArray = jsonObject.getJSONArray(StringLookup.lookup(5284));
					List<ReservedFunds> reservedFundsList = new ArrayList<ReservedFunds>();
					ResourceManager.setStyle(lvDetails, CSSProperties.RESERVER_FUNDS_LIST);

					// Each element is itself an array (one row), turned into a name-to-value map
					// using the grid definition and wrapped in a model.
					for (int i = 0; i < reservedFundsArray.length(); i++) {
						HashMap<String, String> mappedValues = Helper.mapArrayWithGridDefinitions(reservedFundsGridName, Helper.systemParameters, reservedFundsArray.getJSONArray(i));
						ReservedFunds item = new ReservedFunds(mappedValues);
						reservedFundsList.add(item);
					}

					// getActivity() is taken when the response arrives, after the request has
					// finished.
					ReservedFundsAdapter adapter = new ReservedFundsAdapter(getActivity(), reservedFundsList);
					lvDetails.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object result) {
				promiseOnFail(result.toString());
			}
		}).always(new AlwaysCallback() {
			@Override
			public void onAlways(Promise.State state, Object resolved, Object rejected) {
				promiseOnAlways();
			}
		});
	}

	private void getUndueLiabilities() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(StringLookup.lookup(57028), this.accountNumber);
			jsonObject.put(StringLookup.lookup(57029), StringLookup.lookup(57030));
		} catch (JSONException e) {
			Helper.logError(StringLookup.lookup(57031), e);
			e.printStackTrace();
		}

		RetailMobileService service = new RetailMobileService();
		Promise promise = service.getPromise();
		service.execute(new String[]{ StringLookup.lookup(57032), jsonObject.toString()});
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject object = new JSONObject(result.toString());
					JSONArray undueLiabilitiesArray = object.getJSONArray(StringLookup.lookup(5219));
					// If the outer array has more than one element, the element at index 1 is
					// taken as the row list; otherwise the outer array itself is. For example,
					// [[h],[[r1],[r2]]] yields rows r1 and r2.
					if (undueLiabilitiesArray.length() > 1) {
						undueLiabilitiesArray = undueLiabilitiesArray.getJSONArray(1);
					}

					List<UndueLiabilities> undueLiabilitiesList = new ArrayList<UndueLiabilities>();
					ResourceManager.setStyle(lvDetails, CSSProperties.UNDUE_LIABILITIES_LIST);

					for (int i = 0; i < undueLiabilitiesArray.length(); i++) {
						HashMap<String, String> mappedValues = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(5220), Helper.systemParameters, undueLiabilitiesArray.getJSONArray(i));
						UndueLiabilities item = new UndueLiabilities(mappedValues);
						undueLiabilitiesList.add(item);
					}

					UndueLiabilitiesAdapter adapter = new UndueLiabilitiesAdapter(getActivity(), undueLiabilitiesList);
					lvDetails.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object result) {
				promiseOnFail(result.toString());
			}
		}).always(new AlwaysCallback() {
			@Override
			public void onAlways(Promise.State state, Object resolved, Object rejected) {
				promiseOnAlways();
			}
		});
	}

	private void getUnusedCheques() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(StringLookup.lookup(57033), this.accountNumber);
			jsonObject.put(StringLookup.lookup(57034), StringLookup.lookup(57035));
		} catch (JSONException e) {
			Helper.logError(StringLookup.lookup(57036), e);
			e.printStackTrace();
		}

		RetailMobileService service = new RetailMobileService();
		Promise promise = service.getPromise();
		service.execute(new String[]{ StringLookup.lookup(57037), jsonObject.toString()});
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject object = new JSONObject(result.toString());
					JSONArray unusedChequesArray = object.getJSONArray(StringLookup.lookup(5332));
					List<String> unusedCheques = new ArrayList<String>();
					ResourceManager.setStyle(lvDetails, CSSProperties.UNUSED_CHEQUES_LIST);
					for (int i = 0; i < unusedChequesArray.length(); i++) {
						HashMap<String, String> mappedValues = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(5333), Helper.systemParameters, unusedChequesArray.getJSONArray(i));
						// Only one mapped column per row is kept, so the adapter receives plain
						// strings.
						unusedCheques.add(mappedValues.get(StringLookup.lookup(5334)));
					}

					UnusedChequesAdapter adapter = new UnusedChequesAdapter(getActivity(), unusedCheques);
					lvDetails.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object result) {
				promiseOnFail(result.toString());
			}
		}).always(new AlwaysCallback() {
			@Override
			public void onAlways(Promise.State state, Object resolved, Object rejected) {
				promiseOnAlways();
			}
		});
	}

	/**
	 * The failure body is parsed as JSON and its message shown in an error dialog. A non-JSON body
	 * only prints a stack trace, with no dialog.
	 */
	private void promiseOnFail(String message) {
		progressBar.setVisibility(View.GONE);
		try {
			JSONObject jsonObject = new JSONObject(message.toString());
			Helper.showErrorDialog(getActivity(), jsonObject.getString(StringLookup.lookup(57038)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The always callback runs after done or fail, so the spinner is hidden whatever the outcome.
	 */
	private void promiseOnAlways() {
		this.progressBar.setVisibility(View.GONE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// requestFeature has to precede adding content, which DialogFragment does after
		// onCreateDialog returns.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Anchors the window to the top edge instead of the default centre.
		params.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(params);

		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog() is null when the fragment is shown embedded rather than as a dialog, so the
		// window sizing is skipped.
		if (getDialog() == null) {
			return;
		}
		// Uses the screen dimensions stored on MyApplication, so the dialog covers the whole
		// screen.
		getDialog().getWindow().setLayout(MyApplication.screenWidth,
				MyApplication.screenHeight);
	}
}
