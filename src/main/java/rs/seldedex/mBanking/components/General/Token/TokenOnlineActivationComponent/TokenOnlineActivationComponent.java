/*
 * Runs online activation of a software token on one screen. It checks two runtime permissions,
 * offers to replace an existing token, launches a QR scanner, turns the scanned XML into JSON and
 * then reveals two PIN fields. When both PINs are valid and equal, the activate button reads the
 * activation fields from the QR payload, activates offline through DigipassSDK with a device
 * fingerprint and stores the returned vectors. It then fetches the server time to store a clock
 * shift, and finally sends a derivation code to the server to bind the token. These steps share
 * parsedQrCodeResult, progressDialog and the two PinControls, so they must run in that order;
 * failures after activation clear stored token data through VascoController.
 */
package rs.seldedex.mBanking.components.General.Token.TokenOnlineActivationComponent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.events.ActivateTokenEvent;
import rs.seldedex.mBanking.events.TokenMenuRefreshEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.PermissionUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;
import rs.seldedex.mBanking.vasco.QRCodeScannerUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import strings.StringLookup;

public class TokenOnlineActivationComponent extends BaseComponent implements IPinEntered, IBackPressed, IDialogInfoDismiss
{	private int[] grantResults;
	private LinearLayout llContent = null;
	private ViewGroup rlContainer;
	/**
	 * View returned by BaseComponent's onCreateView; it hosts llContent and is what this
	 * component's onCreateView returns.
	 */
	private View superView = null;
	private View rootView;

	public static final int QR_CODE_SCANNER_REQUEST_CODE = 0;

	private PinControl pinControl;
	private PinControl pinControlConfirmation;
	private Button btnActivate;
	/**
	 * Raw scanner text set in onActivityResult and converted to JSON there with XML.toJSONObject.
	 */
	private String qrCodeResult;
	/**
	 * Stays null until a scan is parsed, and the activate click does nothing while it is null. The
	 * click then replaces it with its nested object before reading the activation fields.
	 */
	private JSONObject parsedQrCodeResult;
	/**
	 * Created lazily on first use and then shared by getServerTime and bindToken, so both requests
	 * reuse the same dialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set only for request 104 in onRequestPermissionsResult, and consumed once by the next
	 * onResume.
	 */
	private boolean isPermissionRequested = false;
	/**
	 * Read from widget state in init and passed as the first argument of
	 * activateOfflineWithFingerprint, separately from the static vector carried in the QR code.
	 */
	private String staticVector;
	private String helpUrl;
	private String wizardType;
	/**
	 * Stays 0 when the widget state has no such key.
	 */
	private int numberWizardPage;
	private LinearLayout llPinContainer;

	static {
		// Runs once when the class is loaded, before any instance calls StringLookup.get.
		StringLookup.register(TokenOnlineActivationComponent.class, 2273);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so staticVector and the other state fields are set before any
		// activation can start.
		init();
	}

	public void init()
	{
		final String NUMBER_WIZARD_PAGE = StringLookup.get( 13390 );
		final String WIZARD_TYPE = StringLookup.get( 13391 );
		final String HELP_URL = StringLookup.get( 13392 );
		final String STATIC_VECTOR = StringLookup.get( 13393 );

		try
		{
			// Widget state is a JSON string in which every key is optional; a missing key leaves
			// its field null or 0. If parsing throws, fields already assigned keep their values,
			// the rest stay at their defaults, and the error is only logged.
			org.json.JSONObject response = new org.json.JSONObject(getWidgetInstance().getState());
			if(response.has(STATIC_VECTOR))
			{
				staticVector = response.getString(STATIC_VECTOR);
			}

			if(response.has(HELP_URL))
			{
				helpUrl = response.getString(HELP_URL);
			}

			if(response.has(WIZARD_TYPE))
			{
				wizardType = response.getString(WIZARD_TYPE);
			}

			if(response.has(NUMBER_WIZARD_PAGE))
			{
				numberWizardPage = response.getInt(NUMBER_WIZARD_PAGE);
			}
		}
		catch (JSONException e)
		{
			Helper.logError( StringLookup.get( 13394 ), e );
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated layout uses llContent for its layout params but is not attached here; it is
		// added to llContent at the end of this method.
		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		rootView =  inflater.inflate(R.layout.fragment_component_token_online_activation, llContent, false);

		rlContainer =  rootView.findViewById(R.id.rlContainer);
		if(SystemThemeUtil.isDarkMode(getContext())) {
			rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
		}

		llPinContainer = rootView.findViewById(R.id.llPinContainer);
		TokenHeader tokenHeader = (TokenHeader) rootView.findViewById(R.id.tokenHeader);
		tokenHeader.setCallback(TokenOnlineActivationComponent.this);
		// When logged in, the header is hidden; otherwise it shows an icon and the page title, and
		// its back callback reaches onBackPressed below.
		if(Helper.LOGGED_IN) {
			tokenHeader.setVisibility(View.GONE);
		}
		else{
			tokenHeader.setIcon(StringLookup.get( 13396 ));
			tokenHeader.setTitle(getPage().getPageTitle());
		}

		TextView tvPinTitle = (TextView) rootView.findViewById(R.id.tvPinTitle);
		tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_TITLE));
		ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

		TextView tvPinTitleConfirmation = (TextView) rootView.findViewById(R.id.tvPinTitleConfirmation);
		tvPinTitleConfirmation.setText(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_CONFIRMATION_TITLE));
		ResourceManager.setStyle(tvPinTitleConfirmation, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

		// Both PinControls report completed entry to onPinEntered through this component.
		pinControl = (PinControl) rootView.findViewById(R.id.pinControl);
		pinControl.setPinEnteredListener(this);

		pinControlConfirmation = (PinControl) rootView.findViewById(R.id.pinControlConfirmation);
		pinControlConfirmation.setPinEnteredListener(this);
		
		btnActivate = (Button) rootView.findViewById(R.id.btnActivate);
		btnActivate.setText(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_BTN));
		ResourceManager.styleButton(btnActivate, CSSProperties.BUTTON_STYLE);
		btnActivate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Both PINs must pass isValidPin. If they differ, both are reset and focus returns
				// to the first field, so the user retypes both.
				if (pinControl.isValidPin() && pinControlConfirmation.isValidPin())
				{
					if (!pinControl.getPin().equals(pinControlConfirmation.getPin()))
					{
						pinControl.reset();
						pinControlConfirmation.reset();
						pinControl.requestFocusOnFirstField();
						Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_MATCH_ERROR));
						return;
					}

					try
					{
						// The payload must contain a nested object holding serial, osp, activation
						// code, static vector and user id. Any exception while reading them ends
						// the click with no message.
						if(parsedQrCodeResult != null) {
							parsedQrCodeResult = parsedQrCodeResult.getJSONObject(StringLookup.get( 91733 ));
							String serial_number = String.valueOf(parsedQrCodeResult.get(StringLookup.get( 91734 )));
							String osp = String.valueOf(parsedQrCodeResult.get(StringLookup.get( 91735 )));
							String acode = String.valueOf(parsedQrCodeResult.get(StringLookup.get( 91736 )));
							String static_vector = String.valueOf(parsedQrCodeResult.get(StringLookup.get( 91737 )));
							String userId = String.valueOf(parsedQrCodeResult.get(StringLookup.get( 91738 )));

							// activate joins osp and serial_number, so an osp of "AB" and a serial
							// of "123" become "AB123" for the SDK call.
							activate(osp, serial_number, acode, static_vector, userId);
						}

					} catch (Exception ignored) {}
				}
				else
				{
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
				}
			}
		});

		invalidateSize(rootView);

		if (ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get( 13397 )) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get( 13398 )) == PackageManager.PERMISSION_GRANTED)
		{
			handleTokenExistence();
		}
		else
		{
			requestPermissions(new String[]{StringLookup.get( 13397 ), StringLookup.get( 13398 )}, 104);
		}

		llContent.addView(rootView);
		
		return superView;
	}

	private void activate(String osp, String serial_number, String acode, String static_vector, String userId)
	{
		try
		{
			// Two fingerprints are made from different looked-up salts: the first binds the
			// activation to the device, the second protects the secure storage written on success.
			String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get( 13375 ), getActivity());
			String secureStorageFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get( 13376 ), getActivity());

			// Activate OTP
			ActivationResponse activationResponse = DigipassSDK.activateOfflineWithFingerprint(staticVector, osp + serial_number, acode, static_vector, null, pinControlConfirmation.getPin(), deviceFingerprint, null);
			// Code 0 means success. Any other code is shown through a TOKEN_GENERAL resource keyed
			// by the code's decimal text.
			int responseCode = activationResponse.getReturnCode();
			switch (responseCode)
			{
				case 0:
					// Save static and dynamic vectors
					SecureStorageSDK mSecureStorageSDK = SecureStorageSDK.init(StringLookup.get( 13378 ), secureStorageFingerprint, 300, getActivity());
					// Both vectors go into one storage opened with secureStorageFingerprint and
					// 300; write passes the same fingerprint and 300 so the storage can be opened
					// again later.
					mSecureStorageSDK.putBytes(StringLookup.get( 13379 ), activationResponse.getStaticVector());
					mSecureStorageSDK.putBytes(StringLookup.get( 13380 ), activationResponse.getDynamicVector());
					mSecureStorageSDK.write(secureStorageFingerprint, 300, getActivity());

					// The licence flag is stored and the asynchronous time request is started; the
					// user id is saved right after, without waiting for that request.
					VascoController.getInstance().saveToSecureStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME, StringLookup.get( 13381 ), StringLookup.get( 13382 ));
					getServerTime(serial_number);

					VascoController.getInstance().saveToSecureStorage(getActivity(), VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY , userId);


					break;
				default:
					// Error codes; -4029 additionally reports the remaining attempts
					String tryAgain = StringLookup.get( 13377 );
					// For -4029 the message suffix becomes the attempts-left count, for example 2
					// yields the error text followed by "2", and the first PIN field is cleared.
					if (responseCode == -4029)
					{
						tryAgain = String.valueOf(activationResponse.getAttemptLeft());
						pinControl.reset();
					}
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(activationResponse.getReturnCode())) + tryAgain);
					break;
			}
		}
		catch (Exception e)
		{
			// Any exception from fingerprinting, activation or storage shows the binding-failed
			// error and clears VascoController storage.
			Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_BINDING_FAILED));
			VascoController.getInstance().clearStorage(getActivity());
		}
	}

	private void getServerTime(final String serialNumber)
	{
		// Created at most once; bindToken checks the same field and reuses the dialog.
		if (progressDialog == null)
		{
			progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
		}
		progressDialog.show();
		final AnonymousRetailLoginService oASDAsyncTask = new AnonymousRetailLoginService();
		Promise promise = oASDAsyncTask.getPromise();
		// The request name is looked up; the outcome arrives only through the promise callbacks
		// chained below.
		oASDAsyncTask.execute(new String[]{StringLookup.get( 13389 )});
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				progressDialog.dismiss();
				// The server time is trimmed, the listed characters and NUL are removed, and the
				// rest must parse as a long. If it does not, the binding error is shown, the
				// activation is cleared and bindToken is not called.
				String resultString = result.toString().trim();

				if (resultString != null && !resultString.equals(StringLookup.get( 91749 ))){
					try{
						resultString = Helper.strReplace(new String[]{StringLookup.get( 91750 ), StringLookup.get( 91751 ), "\0"},
								new String[]{StringLookup.get( 91749 ), StringLookup.get( 91749 ), StringLookup.get( 91749 )}, resultString);
						// After cleanup, the text must be a decimal long such as "1700000000". The
						// computed shift is stored as its decimal string, for example -30 becomes
						// "-30".
						long clientServerTimeShift = DigipassSDK.computeClientServerTimeShiftFromServerTime(Long.parseLong(resultString));
						VascoController.getInstance().saveToSecureStorage(getActivity(), VascoController.TIME_SHIFT_STORAGE_NAME, StringLookup.get( 91752 ), String.valueOf(clientServerTimeShift));
						// Binding starts only after the time shift has been stored.
						bindToken(serialNumber);

					} catch(java.lang.NumberFormatException e)
					{ e.printStackTrace();
						Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_BINDING_FAILED));
						VascoController.getInstance().clearStorage(getActivity());
					}
				}


			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object failResponse) {
				try {
					// A failure is expected to carry JSON with a message field. That message is
					// shown and the screen is left; if the text is not JSON, only the stack trace
					// is printed.
					org.json.JSONObject result = new org.json.JSONObject(failResponse.toString());
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.get( 91754 )));
					getActivity().onBackPressed();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).always(new AlwaysCallback() {
			@Override
			public void onAlways(Promise.State state, Object o, Object o1) {
				// On success the dialog was dismissed in onDone; bindToken may have shown it again.
				if (state != Promise.State.RESOLVED && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

	}

	private void bindToken(final String serialNumber)
	{
		if (progressDialog == null)
		{
			progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
		}
		progressDialog.show();

		final String bindingSerialNumberKey = StringLookup.get( 13385 );
		final String bindingDerivationCodeKey = StringLookup.get( 13386 );
		final String bindingApplicationCodeKey = StringLookup.get( 13387 );

		// The request carries the serial, a derivation code from the first PIN, and an explicit
		// JSON null for the application code. If a step throws, the request is still sent with
		// whatever was put before the exception.
		org.json.JSONObject jsonBindServerRequest = new org.json.JSONObject();
		try {
			jsonBindServerRequest.put(bindingSerialNumberKey, serialNumber);
			// The first PIN is used here; the activate click has already checked that it equals
			// the confirmation PIN.
			String derivationCode = VascoController.getInstance().generateDerivationCode(getActivity(), pinControl.getPin(), true);
			jsonBindServerRequest.put(bindingDerivationCodeKey, derivationCode);
			jsonBindServerRequest.put(bindingApplicationCodeKey, org.json.JSONObject.NULL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final AnonymousRetailLoginService oASDAsyncTask1 = new AnonymousRetailLoginService();
		Promise promise2 = oASDAsyncTask1.getPromise();
		oASDAsyncTask1.execute(new String[]{StringLookup.get( 13388 ), jsonBindServerRequest.toString()});
		promise2.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				// Success is recognised by a looked-up substring in the response text, not by
				// parsing it. Any other reply shows binding failed and clears the stored token
				// data.
				if (result.toString().contains( StringLookup.get( 91760 ))) {
					// The PIN is saved through VascoDataEncryption only after the server confirms
					// the binding.
					new VascoDataEncryption(getContext()).save(pinControl.getPin());

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// The dialog cannot be cancelled, so the user has to press OK, which is the
					// only way to post the refresh events and leave.
					builder.setCancelable(false);
					builder.setTitle(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_ONLINE_ACTIVATION_SUCCESS_TITLE))
							.setMessage(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_ONLINE_ACTIVATION_SUCCESS_MESSAGE))
							.setNeutralButton(ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.OK ), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									// Show Token
									EventBus.getDefault().post(new TokenMenuRefreshEvent());
									// Both events are posted before leaving the screen, so
									// subscribers can show the new token.
									EventBus.getDefault().post(new ActivateTokenEvent());

									getActivity().onBackPressed();
									// User clicked OK button
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_BINDING_FAILED));

					VascoController.getInstance().clearStorage(getActivity());
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object failResponse) {
				try {
					// The server's message field is shown when the failure text is JSON, otherwise
					// the generic binding error; stored token data is cleared in both cases.
					org.json.JSONObject result = new org.json.JSONObject(failResponse.toString());
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.get( 91768 )));
					VascoController.getInstance().clearStorage(getActivity());
				} catch (JSONException e) {
					e.printStackTrace();
					Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_BINDING_FAILED));
					VascoController.getInstance().clearStorage(getActivity());
				}
			}
		}).always(new AlwaysCallback() {
			@Override
			public void onAlways(Promise.State state, Object o, Object o1) {
				// Unlike getServerTime, the dialog is dismissed in every final state, including
				// success.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

	}

	private void startScanner()
	{
		// Makes the layout visible before the scanner starts; the scan result comes back in
		// onActivityResult.
		rootView.setVisibility(View.VISIBLE);

		// Start the QR Code Scanner Activity with a request code.
		Intent qrCodeScannerIntent = QRCodeScannerUtil.startScanner(getActivity());
		// Request code 100 is passed, and onActivityResult handles every result without checking
		// the request code.
		startActivityForResult(qrCodeScannerIntent, 100);
	}

	private void handleTokenExistence()
	{
		// If a token already exists, Yes deletes two storages and then scans, and No leaves the
		// screen. With no existing token, scanning starts at once.
		if (VascoController.getInstance().vascoTokenExist(getActivity()))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setMessage(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_EXISTS))
					.setPositiveButton(ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.YES ), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							VascoController.getInstance().deleteStorage(getActivity(), StringLookup.get( 91778 ));
							VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);

							startScanner();
						}
					})
					.setNegativeButton(ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.NO ), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							getActivity().onBackPressed();
						}
					}).show();
		}
		else
		{
			startScanner();
		}
	}

	@Override
	public void onPinEntered(PinControl pinControl)
	{
		// Finishing the first PIN moves focus to the confirmation field. Finishing the
		// confirmation while both are valid triggers the activate click and closes the keyboard.
		if (this.pinControl == pinControl && this.pinControl.isValidPin())
		{
			pinControlConfirmation.requestFocusOnFirstField();
		}

		if (pinControl == this.pinControlConfirmation && pinControlConfirmation.isValidPin() && this.pinControl.isValidPin())
		{
			btnActivate.performClick();
			Helper.closeKeyboard(getActivity(), btnActivate.getWindowToken());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// With no result data, the screen is left without parsing anything.
		if (data == null) {
			getActivity().onBackPressed();
			return;
		}
        try {
            // If parsing throws, qrCodeResult keeps its earlier value, and converting it below may
            // then throw and be ignored.
            qrCodeResult = QRCodeScannerUtil.parseResult(resultCode, data);
        } catch (QRCodeScannerSDKException e) {
            e.printStackTrace();
        }
		try
		{
			parsedQrCodeResult =  XML.toJSONObject(qrCodeResult);
			// The PIN fields appear only when the converted scan has the expected top-level key.
			// Otherwise an info dialog is shown with this as listener, and its dismissal restarts
			// the scanner through onDialogDismiss.
			if(parsedQrCodeResult.has(StringLookup.get( 13395 ))){
				llPinContainer.setVisibility(View.VISIBLE);
			}
			else {
				Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_SCANNED_IMAGE_ERROR_MESSAGE), this, null);
			}

		} catch (Exception ignored) {}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only request 104, sent from onCreateView, is recorded; the real handling waits for
		// onResume.
		if (requestCode == 104)
		{
			this.grantResults = grantResults;
			isPermissionRequested = true;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (isPermissionRequested)
		{
			// If verifyPermissions rejects the results, nothing further runs and the screen stays
			// as it is.
			if (PermissionUtil.verifyPermissions(grantResults))
			{
				handleTokenExistence();
			}

			// Cleared so that later resumes do not repeat the token check.
			isPermissionRequested = false;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Reached from the TokenHeader callback; it simply passes the back action to the activity.
		getActivity().onBackPressed();
	}

	@Override
	public void onDialogDismiss()
	{
		// Restarts scanning after the bad-scan info dialog is dismissed, so the user can scan
		// again.
		startScanner();
	}


	/**
	 * Sends the serial under a looked-up key with a looked-up request name. Both callbacks are
	 * empty, so the reply has no effect on this screen.
	 */
	private void activateNewUser(String serial)
	{
		final String serialNumber = StringLookup.get( 13383 );


		org.json.JSONObject serverLoginRequest = new org.json.JSONObject();
		try {
			serverLoginRequest.put(serialNumber, serial);
		} catch (Exception e) {
			e.printStackTrace();
		}


		final AnonymousRetailLoginService oASDAsyncTask2 = new AnonymousRetailLoginService();
		Promise promise3 = oASDAsyncTask2.getPromise();
		oASDAsyncTask2.execute(new String[]{ StringLookup.get( 13384 ), serverLoginRequest.toString()});
		promise3.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object failResponse) {
			}
		});

	}
	@Override
	public void onDialogDismiss(org.json.JSONObject jsonObject) {
	}
}
