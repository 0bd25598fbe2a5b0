/*
 * Runs a two-scan token activation screen. When its view is created it checks two runtime
 * permissions, requesting them if needed and continuing from onResume once granted. It then offers
 * to wipe any existing token and opens the scanner (request 100) together with a guide activity.
 * The first scan activates a licence with the configured static vector and returns a device code,
 * which reveals the PIN fields. After matching PINs are entered, the device-code dialog opens a
 * second scan (request 101) that activates the instance with the PIN, generates an OTP and
 * exchanges it with the token serial for a user id. Fields carry the scan result, device code and
 * PINs between these callbacks, so the steps must run in that order.
 */
package rs.seldedex.mBanking.components.General.Token.TokenCrontoActivationComponent;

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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.TokenActivationGuideActivity;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.events.TokenMenuRefreshEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.PermissionUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.QRCodeScannerUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

public class TokenCrontoActivationComponent extends BaseComponent implements IPinEntered, IBackPressed, IDialogInfoDismiss, ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int ACTIVATION_STEP_ONE = 1;
    public static final int ACTIVATION_STEP_TWO = 2;

    public static final int QR_SCANNER_ACTIVATE_INSTANCE_REQUEST_CODE = 3;
    public static final int QR_SCANNER_ACTIVATE_LICENCE_REQUEST_CODE = 4;

    private LinearLayout llContent = null;
    private View superView = null;

    private PinControl pinControl;
    private PinControl pinControlConfirmation;
    private Button btnActivate;
    private View rootView;
    private ViewGroup rlContainer;
    private LinearLayout llPinContainer;
    private ProgressDialog progressDialog;

    /**
     * Read from the widget state in init and passed unchanged to licence activation after the
     * first scan; it stays null if the state lacks its key.
     */
    private String staticVector;
    /**
     * Holds the most recent parsed scan result. The activate button only continues to the
     * device-code dialog while this is non-null.
     */
    private String scannedCrontoImageResult;
    /**
     * Set by a successful first scan and cleared by every startScanner call. While it is null,
     * showDeviceCodeDialog does nothing, so the second scan cannot start before a licence is
     * activated.
     */
    private String deviceCode;

    /**
     * Permission results are kept here, together with the flag below, so that the follow-up work
     * runs in onResume instead of inside the permission callback.
     */
    private int[] grantResults;
    private boolean isPermissionRequested = false;
    private String wizardType;
    private int numberWizardPage;
    private String helpUrl;

    static {
        StringLookup.register(TokenCrontoActivationComponent.class, 1956);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Reads the optional wizard and activation settings from the widget's JSON state. A missing
     * key leaves its field null, or 0 for the page number. Malformed JSON is logged, and any
     * fields read before the failure keep their values.
     */
    public void init() {
        String KEY_PAGE_NUMBER = StringLookup.get(30662);
        String KEY_WIZARD_TYPE = StringLookup.get(30663);
        String KEY_WIZARD_HELP_URL= StringLookup.get(30664);
        String KEY_STATIC_VECTOR = StringLookup.get(30665);

        try {
            JSONObject componentConfig = new JSONObject(getWidgetInstance().getState());
            if(componentConfig.has(KEY_STATIC_VECTOR)) {
                staticVector = componentConfig.getString(KEY_STATIC_VECTOR);
            }

            if (componentConfig.has(KEY_WIZARD_HELP_URL)) {
                helpUrl = componentConfig.getString(KEY_WIZARD_HELP_URL);
            }
            if (componentConfig.has(KEY_WIZARD_TYPE)) {
                wizardType = componentConfig.getString(KEY_WIZARD_TYPE);
            }
            if (componentConfig.has(KEY_PAGE_NUMBER)) {
                numberWizardPage = componentConfig.getInt(KEY_PAGE_NUMBER);
            }
        } catch (JSONException e) {
            Helper.logError(StringLookup.get(30666), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the outer frame. This screen's own layout is inflated into
        // llContent without attaching it, and it is added only at the end of this method.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        rootView = inflater.inflate(R.layout.fragment_component_cronto_activation, llContent, false);
        rlContainer = (ViewGroup)rootView.findViewById(R.id.rlContainer);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        llPinContainer= (LinearLayout) rootView.findViewById(R.id.llPinContainer);
        TokenHeader tokenHeader = (TokenHeader) rootView.findViewById(R.id.tokenHeader);
        tokenHeader.setCallback(this);
        // The header with its back callback is shown only to users who are not logged in;
        // otherwise it is hidden.
        if (Helper.LOGGED_IN) {
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.get(30670));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        TextView tvPinTitle = (TextView) rootView.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        TextView tvPinConfirmationTitle = (TextView) rootView.findViewById(R.id.tvPinTitleConfirmation);
        tvPinConfirmationTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_PIN_CONFIRMATION_TITLE));
        ResourceManager.setStyle(tvPinConfirmationTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        pinControl = (PinControl) rootView.findViewById(R.id.pinControl);
        pinControl.setPinEnteredListener(this);
        pinControlConfirmation = (PinControl) rootView.findViewById(R.id.pinControlConfirmation);
        pinControlConfirmation.setPinEnteredListener(this);

        btnActivate = (Button) rootView.findViewById(R.id.btnActivate);
        btnActivate.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_BTN));
        ResourceManager.styleButton(btnActivate, CSSProperties.BUTTON_STYLE);
        btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both PINs must be complete before they are compared. A mismatch clears both
                // fields and refocuses the first, so the user re-enters both. A match with no scan
                // result yet does nothing.
                if (pinControl.isValidPin() && pinControlConfirmation.isValidPin()) {
                    if (!pinControl.getPin().equals(pinControlConfirmation.getPin())) {
                        pinControl.reset();
                        pinControlConfirmation.reset();
                        pinControl.requestFocusOnFirstField();
                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_MATCH_ERROR));
                    } else {
                        if (scannedCrontoImageResult != null) {
                            showDeviceCodeDialog();
                        }
                    }
                } else {
                    Helper.showDialog(getActivity(),
                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                }
            }
        });

        invalidateSize(rootView);

        String firstPermission = StringLookup.get(30671);
        String secondPermission = StringLookup.get(30672);
        // Both permissions must be granted before the flow starts. Otherwise they are requested
        // with code 104, and the result is picked up in onRequestPermissionsResult and acted on in
        // onResume.
        if (ActivityCompat.checkSelfPermission(getActivity(), firstPermission) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), secondPermission) == PackageManager.PERMISSION_GRANTED) {
            handleTokenExistence();
        } else {
            requestPermissions(new String[]{firstPermission, secondPermission}, 104);
        }

        // The content is attached only after the permission branch, so the scanner may already be
        // launching while the layout is being added.
        llContent.addView(rootView);
        finishedLoading();
        return superView;
    }

    /**
     * Shows the device code from the first scan. OK opens the second scan with request 101, which
     * onActivityResult routes to instance activation. Cancel wipes the token storage and leaves
     * the screen.
     */
    private void showDeviceCodeDialog() {
        if (deviceCode != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_CRONTO_DEVICE_CODE)
                     + StringLookup.get(30658) + deviceCode);
            builder.setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(QRCodeScannerUtil.startScanner(getActivity()), 101);
                }
            });
            builder.setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VascoController.getInstance().clearStorage(getActivity());
                    getActivity().onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Exchanges an OTP and the token serial number for a user id. A null generation response falls
     * back to a fixed lookup string instead of an OTP. The progress dialog shown here is closed by
     * the always callback whatever the outcome.
     */
    private void getUserId(GenerationResponse otpResponse) {
        String otp;
        if (otpResponse != null) {
            otp = otpResponse.getResponse();
        } else {
            otp = StringLookup.get(30654);
        }

        // Created lazily once and reused, so repeated calls share a single dialog instance.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();

        JSONObject data = new JSONObject();
        try {
            String KEY_SERIAL_NO = StringLookup.get(30655);
            String KEY_OTP = StringLookup.get(30656);
            data.put(KEY_SERIAL_NO, VascoController.getInstance().getTokenSerialNumber(getActivity()));
            data.put(KEY_OTP, otp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnonymousRetailLoginService loginService = new AnonymousRetailLoginService();
        Promise promise = loginService.getPromise();
        String serviceCall = StringLookup.get(30657);
        loginService.execute(serviceCall, data.toString());

        // Callbacks are attached after execute. jdeferred runs callbacks added to an already
        // settled promise immediately, so a fast reply is still handled.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject response = new JSONObject(result.toString());
                    // A response without the expected key throws here, before anything is saved,
                    // so neither the user id nor the PIN is stored and the screen stays open.
                    String userId = response.getString(StringLookup.get(49688));

                    VascoController.getInstance().saveToSecureStorage(getActivity(), VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY, userId);

                    Helper.showSuccessDialog(getActivity(),
                            ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_SUCCESS_TITLE),
                            ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_ACTIVATION_SUCCESS_MESSAGE));

                    // The PIN is saved only after the user id is stored and the success dialog is
                    // shown.
                    VascoDataEncryption vde = new VascoDataEncryption(getContext());
                    vde.save(pinControl.getPin());

                    // Tells subscribers such as the token menu to refresh now that a token is
                    // active.
                    EventBus.getDefault().post(new TokenMenuRefreshEvent());

                    getActivity().onBackPressed();
                } catch (JSONException e) {
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The failure payload is expected to be JSON with a message field. If it is
                    // not, only a stack trace is printed and no error dialog appears.
                    JSONObject data = new JSONObject(result.toString());
                    String message = data.getString(StringLookup.get(49896));

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o1) {
                // Runs on both success and failure, so the dialog shown before the call is always
                // dismissed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the given code under a single key to the anonymous login service. Both the success and
     * failure callbacks are empty.
     */
    private void activateNewUser(String afrCode) {
        String KEY_AFR_CODE = StringLookup.get(30652);

        JSONObject data = new JSONObject();
        try {
            data.put(KEY_AFR_CODE, afrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnonymousRetailLoginService loginService = new AnonymousRetailLoginService();
        Promise promise = loginService.getPromise();
        String serviceCall = StringLookup.get(30653);
        loginService.execute(serviceCall, data.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * Restarts the activation flow. Clearing deviceCode blocks the PIN step until a new licence
     * scan succeeds. The guide activity is started right after the scanner, with the wizard type,
     * page number and help URL read in init.
     */
    private void startScanner() {
        rootView.setVisibility(View.VISIBLE);
        deviceCode = null;
        startActivityForResult(QRCodeScannerUtil.startScanner(getActivity()), 100);

        Intent i = new Intent(getActivity(), TokenActivationGuideActivity.class);
        i.putExtra(StringLookup.get(30659), wizardType);
        i.putExtra(StringLookup.get(30660), numberWizardPage);
        i.putExtra(StringLookup.get(30661), helpUrl);

        startActivity(i);
    }

    /**
     * If a token already exists, a non-cancelable dialog asks whether to replace it. Yes wipes the
     * stored token and rescans; No leaves the screen. With no existing token, scanning starts
     * directly.
     */
    private void handleTokenExistence() {
        if (VascoController.getInstance().vascoTokenExist(getActivity())) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder
                    .setCancelable(false)
                    .setMessage(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_ACTIVATION, ResourceConstants.TOKEN_EXISTS))
                    .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VascoController.getInstance().clearStorage(getActivity());
                            startScanner();
                        }
                    })
                    .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        } else {
            startScanner();
        }
    }

    @Override
    public void onPinEntered(PinControl control) {
        if (pinControl == control && pinControl.isValidPin()) {
            pinControlConfirmation.requestFocusOnFirstField();
        }

        if (control == pinControlConfirmation && pinControlConfirmation.isValidPin() && pinControl.isValidPin()) {
            Helper.closeKeyboard(getActivity(), btnActivate.getWindowToken());
            btnActivate.performClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example after leaving the scanner without a result, closes the screen
        // for either request code.
        if (data == null) {
            getActivity().onBackPressed();
            return;
        }

        try {
            scannedCrontoImageResult = QRCodeScannerUtil.parseResult(resultCode, data);
            // An empty or null parse result leaves the screen as it is, with no activation
            // attempted.
            if (scannedCrontoImageResult != null && !scannedCrontoImageResult.isEmpty()) {
                JSONObject errorData = new JSONObject();

                String ERROR_CODE = StringLookup.get(30667);
                // The first scan, request 100, turns the scan into a device code. The PIN
                // container becomes visible only when a code is returned.
                if (requestCode == 100) {
                    deviceCode = VascoController.getInstance().activateLicense(scannedCrontoImageResult, staticVector, getActivity(), true);
                    if (deviceCode != null) {
                        llPinContainer.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            errorData.put(ERROR_CODE, 1);
                        } catch (JSONException ignore) {
                        }
                    }
                } else if (requestCode == 101) {
                    // pinControl is used without checking it against the confirmation, because the
                    // second scan is reachable only through the dialog the Activate button opens
                    // after the PINs match.
                    if (VascoController.getInstance().activateInstance(scannedCrontoImageResult, pinControl.getPin(), getActivity(), true)) {
                        VascoController.getInstance().saveToSecureStorage(getActivity(),
                                VascoController.ACTIVE_LICENCE_STORAGE_NAME,
                                StringLookup.get(30668),
                                StringLookup.get(30669));
                        // The OTP is produced with the newly chosen PIN right after the instance
                        // is activated and the licence flag is stored, and is then sent to the
                        // server by getUserId.
                        getUserId(VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false, String.valueOf(1)));
                    } else {
                        try {
                            errorData.put(ERROR_CODE, 2);
                        } catch (JSONException ignore) {
                        }
                    }
                }
            }
        } catch (QRCodeScannerSDKException ex) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 104 is recorded. The grants are checked later, in onResume, which the
        // fragment passes through after the system permission dialog closes.
        if (requestCode == 104) {
            this.grantResults = grantResults;
            isPermissionRequested = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPermissionRequested) {
            // If any permission was denied, the flow does not start. The flag is cleared either
            // way, so later resumes do not act on the same result again.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                handleTokenExistence();
            }
            isPermissionRequested = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the token header is delegated to the hosting activity.
        getActivity().onBackPressed();
    }

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void onDialogDismiss(JSONObject data) {
        String ERROR_CODE = StringLookup.get(30673);
        if (data != null) {
            try {
                if (data.has(ERROR_CODE)) {
                    int step = data.getInt(ERROR_CODE);
                    switch (step) {
                        case 1:
                            startScanner();
                            break;
                        case 2:
                            startActivityForResult(QRCodeScannerUtil.startScanner(getActivity()), 101);
                            break;
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }
}
