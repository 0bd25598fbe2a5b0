/*
 * Lets the user activate a software token offline by typing a serial-number suffix, an activation
 * code, a reactivation counter and a PIN twice. onCreate reads the static vector from the widget
 * state. onCreateView builds the form and wires the Activate button, which hands the static vector
 * and the typed values to the activation SDK. On success, the returned static and dynamic vectors
 * go into secure storage bound to a device fingerprint. Before the form is added,
 * handleTokenExistence asks whether to delete an existing token's storage, or leaves the screen if
 * the user declines.
 */
package rs.seldedex.mBanking.components.General.Token.TokenOfflineActivationComponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class TokenOfflineActivationComponent extends BaseComponent
{

	/**
	 * Container inside the base component's view; the activation form is appended to it at the end
	 * of onCreateView.
	 */
	private LinearLayout llContent = null;

	private View superView = null;

	/**
	 * Root of the inflated activation form; its visibility is set in handleTokenExistence.
	 */
	private View activationView;

	private EditText etSerialNumberSuffix;

	private EditText etActivationCode;

	private EditText etEventReactivationCounter;

	private Button btnActivate;

	private PinControl pinControl;

	private PinControl pinControlConfirmation;

	/**
	 * Static vector from the widget state, used as the first argument to offline activation; stays
	 * null if the state has no entry under the looked-up key.
	 */
	private String staticVector;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		String staticVectorKey = StringLookup.get(9749);
		// The key is looked up before super.onCreate, but the widget state is parsed only after
		// it.
		super.onCreate(savedInstanceState);

		JSONObject stateJSON;
		try
		{
			stateJSON = new JSONObject(getWidgetInstance().getState());

			if (stateJSON.has(staticVectorKey))
			{
				staticVector = stateJSON.getString(staticVectorKey);
			}
		}
		catch (JSONException e)
		{
			// Bad state JSON is only logged, so staticVector stays null and the screen still
			// opens.
			Helper.logError(StringLookup.get(9750), e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		String layoutParamsKey = StringLookup.get(9751);
		JSONObject stateJSON;

		// Keeps the base component's root view in superView, because it is sized, given layout
		// params and returned; the form itself goes into llContent.
		llContent = (LinearLayout) (superView = super.onCreateView(inflater, container, savedInstanceState)).findViewById(R.id.llContent);

		// Inflated with attachToRoot false; it is added to llContent only after
		// handleTokenExistence runs.
		activationView = inflater.inflate(R.layout.fragment_component_token_offline_activation, llContent, false);
		TextView tvPinTitle = (TextView) activationView.findViewById(R.id.tvPinTitle);
		tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_OFFLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_TITLE));
		ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);
		TextView tvPinTitleConfirmation = (TextView) activationView.findViewById(R.id.tvPinTitleConfirmation);
		tvPinTitleConfirmation.setText(ResourceManager.getString(ResourceConstants.TOKEN_OFFLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_CONFIRMATION_TITLE));
		ResourceManager.setStyle(tvPinTitleConfirmation, CSSProperties.TOKEN_PAGES_INPUT_TITLES);
		TextView tvSerialNumber = (TextView) activationView.findViewById(R.id.tvSerialNumber);
		tvSerialNumber.setText(ResourceManager.getString(ResourceConstants.TOKEN_ONLINE_ACTIVATION, ResourceConstants.TOKEN_SERIAL_NUMBER_TITLE));
		ResourceManager.setStyle(tvSerialNumber, CSSProperties.TOKEN_PAGES_INPUT_TITLES);
		TextView tvActivationCode = (TextView) activationView.findViewById(R.id.tvActivationCode);
		tvActivationCode.setText(ResourceManager.getString(ResourceConstants.TOKEN_OFFLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_CODE_TITLE));
		ResourceManager.setStyle(tvActivationCode, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

		etSerialNumberSuffix = (EditText) activationView.findViewById(R.id.etSerialNumberSuffix);
		etEventReactivationCounter = (EditText) activationView.findViewById(R.id.etEventReactivationCounter);

		etActivationCode = (EditText) activationView.findViewById(R.id.etActivationCode);
		ResourceManager.styleEditText(etActivationCode, CSSProperties.EDIT_TEXT_BORDER);

		pinControl = (PinControl) activationView.findViewById(R.id.pinControl);
		pinControlConfirmation = (PinControl) activationView.findViewById(R.id.pinControlConfirmation);
		
		btnActivate = (Button) activationView.findViewById(R.id.btnActivate);
		btnActivate.setText(ResourceManager.getString(ResourceConstants.TOKEN_OFFLINE_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_BTN));
		ResourceManager.styleButton(btnActivate, CSSProperties.BUTTON_STYLE);
		btnActivate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String errorCodePrefix = StringLookup.get(102506);
				String returnCodePrefix = StringLookup.get(102507);

				// Both PIN controls must pass their own validity check before they are compared;
				// if either fails, the length error is shown.
				if (pinControl.isValidPin() && pinControlConfirmation.isValidPin())
				{
					if (pinControl.getPin().equals(pinControlConfirmation.getPin()))
					{
						try
						{
							// The two fingerprints use different looked-up salts: the first binds
							// the activation and the second keys the secure storage written below.
							String activationFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(102508), getActivity());
							String storageFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(102509), getActivity());

							// The confirmation PIN is passed, which at this point equals the first
							// PIN. Both null arguments are passed through unchanged.
							ActivationResponse response = DigipassSDK.activateOfflineWithFingerprint(staticVector, etSerialNumberSuffix.getText().toString(), etActivationCode.getText().toString(), etEventReactivationCounter.getText().toString(), null,
								pinControlConfirmation.getPin(), activationFingerprint,
								null);
							int errorCode = response.getReturnCode();
							// A nonzero return code means activation failed. For example, a code
							// of 5 shows the return-code prefix, then 5, then a looked-up
							// separator and the SDK's message for code 5; nothing is stored in
							// that case.
							if (errorCode != 0)
							{
								Helper.showDialog(getActivity(), StringLookup.get(102510), returnCodePrefix + errorCode + StringLookup.get(102511) + DigipassSDK.getMessageForReturnCode(errorCode));
							}
							else
							{
								// Storage is opened with the storage fingerprint and must be
								// written with that same fingerprint, or the saved vectors would
								// not be readable later under this device binding.
								SecureStorageSDK storageSDK = SecureStorageSDK.init(StringLookup.get(102512), storageFingerprint, 300, getActivity());
								storageSDK.putBytes(StringLookup.get(102513), response.getStaticVector());
								storageSDK.putBytes(StringLookup.get(102514), response.getDynamicVector());
								storageSDK.write(storageFingerprint, 300, getActivity());

								// The dialog is shown first, then the screen goes back.
								Helper.showDialog(getActivity(), StringLookup.get(102515), StringLookup.get(102516));

								//After successful offline activation, go back
								getActivity().onBackPressed();
							}
						}
						catch (DeviceBindingSDKException e)
						{
							Helper.showDialog(getActivity(), StringLookup.get(102519), errorCodePrefix + e.getErrorCode());
						}
						catch (SecureStorageSDKException e)
						{
							Helper.showDialog(getActivity(), StringLookup.get(102518), errorCodePrefix + e.getErrorCode());
						}
						catch (Exception e)
						{
							Helper.showDialog(getActivity(), StringLookup.get(102517), e.toString());
						}
					}
					else
					{
						Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_MATCH_ERROR));
					}
				}
				else
				{
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
				}
			}
		});

		try
		{
			// Sizing and layout params come from the component size and the widget state; any
			// failure is logged, so the view is still returned.
			Helper.generateViewWidth(superView, getComponentWidth());
			Helper.generateViewHeight(superView, getComponentHeight());
			View layout = superView;

			Helper.generateViewWidth(activationView, getComponentWidth());

			// Layout params, when present under the looked-up key, are applied to superView, which
			// is aliased as layout.
			stateJSON = new JSONObject(getWidgetInstance().getState());
			if (stateJSON.has(layoutParamsKey))
			{
				JSONObject componentJSON = stateJSON.getJSONObject(layoutParamsKey);
				Helper.generateLayoutParams(layout, componentJSON);
			}
		}
		catch (Exception e)
		{
			Helper.logError(StringLookup.get(9752), e);
		}

		// Called before the form is added, so the existing-token dialog appears while the screen
		// is being built.
		handleTokenExistence();
		llContent.addView(activationView);
		
		// Loading is marked finished even if the user has not answered the existing-token dialog
		// yet.
		finishedLoading();

		return superView;
	}

	/**
	 * Decides whether the form may be used: with no existing token it is shown at once; otherwise
	 * the user must either delete the old storage or leave the screen.
	 */
	private void handleTokenExistence()
	{

		if (VascoController.getInstance().vascoTokenExist(getActivity()))
		{
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
			// Not cancelable, so the user must choose Yes or No.
			alertBuilder.setCancelable(false);
			alertBuilder.setMessage(ResourceManager.getString(ResourceConstants.TOKEN_OFFLINE_ACTIVATION, ResourceConstants.TOKEN_EXISTS)).setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					String storageName = StringLookup.get(102463);
					String errorCodePrefix = StringLookup.get(102464);

					String activationFingerprint;

					try
					{
						// activationFingerprint is computed but not used in this path;
						// storageAESKey is passed as the fingerprint when opening the storage.
						activationFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(102465), getActivity());
						String storageAESKey = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(102466), getActivity());

						// The storage is opened with the storage fingerprint, then deleted by
						// name. If either step throws, the form is not made visible and an error
						// dialog shows the error code or text instead.
						SecureStorageSDK storageSDK = SecureStorageSDK.init(storageName, storageAESKey, 300, getActivity());
						SecureStorageSDK.delete(storageName, getActivity());
						activationView.setVisibility(View.VISIBLE);
					}
					catch (DeviceBindingSDKException e)
					{
						Helper.showDialog(getActivity(), StringLookup.get(102469), errorCodePrefix + e.getErrorCode());
					}
					catch (SecureStorageSDKException e)
					{
						Helper.showDialog(getActivity(), StringLookup.get(102468), errorCodePrefix + e.getErrorCode());
					}
					catch (Exception e)
					{
						Helper.showDialog(getActivity(), StringLookup.get(102467), e.toString());
					}
				}
			}).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// Declining leaves the screen without touching the existing token.
					getActivity().onBackPressed();
				}
			}).show();
		}else{
			// With no token present, the form is shown directly with no dialog.
			activationView.setVisibility(View.VISIBLE);
		}

	}
}
