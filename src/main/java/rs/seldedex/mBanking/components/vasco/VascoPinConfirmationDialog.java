/*
 * Shows a full-screen dialog that asks the user to confirm an operation with a token PIN, or with
 * fingerprint or face recognition that fills the PIN in from an encrypted store. The result then
 * goes through the confirm handler, which turns it into a data signature, an OTP or the raw PIN
 * and passes that to the IVascoPinVerified callback. onCreate fixes the style and, for
 * commissions, resolves the authentication type. onCreateView wires every view and listener, then
 * initLoginTypeUI decides whether the PIN or the biometric container is visible. onActivityResult
 * and the fingerprint callbacks can switch back to PIN entry at any time. onPinEntered feeds a
 * complete PIN into the same confirm path.
 */
package rs.seldedex.mBanking.components.vasco;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;
import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.authentication.faceId.FaceIdUtil;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintAuthentication;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintUtil;
import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.interfaces.IVascoPinVerified;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import strings.StringLookup;

public class VascoPinConfirmationDialog extends DialogFragment implements IPinEntered {

    public static final int TOKEN_BLOCKED = 2;
    public static final int USER_LOCKED = 4;
    public static final int TOKEN_LOCKED = 3;

    private JSONObject data;
    private TextView tvTitle;
    private TextView tvMessage;
    private IVascoPinVerified callback;
    private PinControl pinControl;
    private Button btnCancel;
    private Button btnConfirm;
    /**
     * Fields handed to generateDataSignature for the two signature type codes; they are not used
     * for OTP generation.
     */
    private String[] dataFields;
    private CommissionData commissionData;
    private Button mEnterPinBtn;
    private Button mCancelButton;

    private RelativeLayout mFingerprintContainer;
    private RelativeLayout mPinContainer;
    private StyleableImageView mFingerprintImage;
    private StyleableImageView mFaceIdImage;
    private TextView mFingerprintTitle;


    /**
     * Chooses, through its type code, which generation call the confirm button makes; its
     * application index is passed to every call. When it is null, confirming only shows the
     * generic OTP error.
     */
    private AuthenticationType authenticationType;

    FingerprintAuthentication mFingerprintAuthentication;
    /**
     * Counts fingerprint errors in the current attempt; the third one switches to PIN entry. It is
     * reset on success and whenever showPinType runs.
     */
    private int mFingerprintFailedAttempts = 0;

    /**
     * When true, every known type code produces an OTP, and the callback receives the entered PIN
     * instead of the generated response.
     */
    private boolean isPackageSigning = false;

    // registers this class with the string lookup
    static {
        StringLookup.register(VascoPinConfirmationDialog.class, 1163);
    }


    /**
     * The framework uses this constructor when it re-creates the fragment. data, callback and the
     * other constructor-set fields stay null or default in that case, so such an instance closes
     * itself in onCreate.
     */
    public VascoPinConfirmationDialog() {
    }

    public VascoPinConfirmationDialog(JSONObject data, IVascoPinVerified callback) {
        this.data = data;
        this.callback = callback;
    }

    public VascoPinConfirmationDialog(JSONObject data, AuthenticationType authenticationType,IVascoPinVerified callback) {
        this.data = data;
        this.callback = callback;
        this.authenticationType = authenticationType;
    }


    public VascoPinConfirmationDialog(JSONObject data, AuthenticationType authenticationType, boolean isPackageSigning, IVascoPinVerified callback) {
        this.data = data;
        this.callback = callback;
        this.authenticationType = authenticationType;
        // Writes a fixed application index into the caller's AuthenticationType object itself, so
        // the caller sees the change too.
        this.authenticationType.setAuthenticationApplicationIndex(StringLookup.lookup(30383));
        this.isPackageSigning = isPackageSigning;
    }


    public VascoPinConfirmationDialog(JSONObject data, AuthenticationType authenticationType, String[] data1, IVascoPinVerified callback) {
        this.data = data;
        this.callback = callback;
        this.authenticationType = authenticationType;
        this.dataFields = data1;
    }

    public VascoPinConfirmationDialog(JSONObject data, CommissionData commissionData, String[] data1, IVascoPinVerified callback) {
        this.data = data;
        this.callback = callback;
        this.commissionData = commissionData;
        this.dataFields = data1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogFragment applies the style when it builds the dialog, so it has to be set here,
        // before onCreateDialog runs.
        this.setStyle(STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);
        // A restored instance has no callback to report to, so it closes at once instead of
        // showing a dialog that could never deliver its result.
        if (savedInstanceState != null && callback == null) {
            dismiss();
        }
        // The CommissionData constructor's type is the commission's activated one, which needs a
        // context.
        if (commissionData != null) {
            authenticationType = VascoUtil.getActivatedAuthenticationType(getContext(), commissionData);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view and button below is given its text and style from ResourceManager rather than
        // from the layout, so changing a label means changing the resource key here.
        View view = inflater.inflate(R.layout.dialog_vasco_pin_confirmation, container);

        ResourceManager.setStyle(view, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VASCO_PIN_CONFIRMATION_TITLE));
        ResourceManager.setStyle(tvTitle, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG_TITLE);

        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setText(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VASCO_PIN_MESSAGE));
        ResourceManager.setStyle(tvMessage, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG_MESSAGE);

        mFingerprintTitle = (TextView) view.findViewById(R.id.st_fingerprint_title);
        mFingerprintTitle.setText(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VASCO_FINGERPRINT_MESSAGE_TITLE));
        ResourceManager.setStyle(mFingerprintTitle, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG_MESSAGE);

        mFingerprintContainer = (RelativeLayout) view.findViewById(R.id.rl_fingerprintContainer);
        mPinContainer = (RelativeLayout) view.findViewById(R.id.rl_pin_container);


        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // Registering this fragment makes onPinEntered run when the PinControl reports input,
        // which can confirm the PIN without a button press.
        pinControl.setPinEnteredListener(this);
        pinControl.requestFocusOnFirstField();

        mFingerprintImage = (StyleableImageView) view.findViewById(R.id.si_fingerprint_image);
        mFaceIdImage = (StyleableImageView) view.findViewById(R.id.si_face_id_image);

        mFingerprintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing token is checked first, so the fingerprint prompt starts only when a
                // token exists and FingerprintUtil.isConfigured returns null. Any non-null result
                // is shown as an info dialog.
                if (!VascoController.getInstance().vascoTokenExist(getContext())) {
                    Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND_ALTERNATIVE));
                } else if (FingerprintUtil.isConfigured(getContext()) != null) {

                    String errorMessage = ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, StringLookup.lookup(1431));
                    Helper.showInfoDialog(getActivity(), StringLookup.lookup(1432), errorMessage);


                } else {
                    startFingerprint();
                }
            }

        });

        mFaceIdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 500 is the one onActivityResult checks. If the requirements check
                // fails, nothing is launched.
                if (FaceIdUtil.checkFaceIdRequirements(getActivity())) {
                    startActivityForResult(FaceIdActivity.startWithIntent(getActivity()), 500);
                }
            }
        });

        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONFIRM));
        ResourceManager.styleButton(btnConfirm, CSSProperties.BUTTON_STYLE);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL));
        ResourceManager.styleButton(btnCancel, CSSProperties.BUTTON_STYLE);


        mEnterPinBtn = (Button) view.findViewById(R.id.btn_enter_pin);
        mEnterPinBtn.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONFIRM));
        ResourceManager.styleButton(mEnterPinBtn, CSSProperties.BUTTON_STYLE);

        mCancelButton = (Button) view.findViewById(R.id.btn_cancel);
        mCancelButton.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL));
        ResourceManager.styleButton(mCancelButton, CSSProperties.BUTTON_STYLE);


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // In demo mode the callback gets a fixed looked-up string and the dialog closes
                // without checking the token, the PIN or the authentication type.
                if (Helper.IS_DEMO) {
                    callback.onVascoPinVerified(StringLookup.lookup(1444));
                    dismiss();
                } else {
                    if (VascoController.getInstance().vascoTokenExist(getActivity())) {
                        // An invalid PIN shows the PIN length error and leaves the dialog open. A
                        // missing token shows its own error and closes the dialog.
                        if (pinControl.isValidPin()) {


                            // Without an authenticationType (the two-argument constructor, or a
                            // commission with no activated type) the generic OTP error is shown
                            // and the dialog stays open.
                            if (authenticationType != null) {

                                String authenticatorApplicationIndex = authenticationType.getAuthenticationApplicationIndex();
                                GenerationResponse response = null;


                                if (!isPackageSigning) {

                                    String authenticationTypeCode = authenticationType.getAuthenticationTypeCode();

                                    // Without package signing, the first two codes sign dataFields
                                    // and the other three generate an OTP. A code that matches
                                    // none of them leaves response null, which ends in the generic
                                    // OTP error.
                                    if (authenticationTypeCode.equals(StringLookup.lookup(1449))
                                            || authenticationTypeCode.equals(StringLookup.lookup(1447))) {
                                        response = VascoController.getInstance().generateDataSignature(getActivity(), pinControl.getPin(), dataFields, false,authenticatorApplicationIndex);
                                    } else if (authenticationTypeCode.equals(StringLookup.lookup(1448))
                                            || authenticationTypeCode.equals(StringLookup.lookup(1445))) {
                                        response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false,authenticatorApplicationIndex);
                                    } else if (authenticationTypeCode.equals(StringLookup.lookup(1446))) {
                                        response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false,authenticatorApplicationIndex);
                                    }
                                }

                                else {
                                    // package signing generates an OTP for every known type
                                    String authenticationTypeCode = authenticationType.getAuthenticationTypeCode();

                                    if (authenticationTypeCode.equals(StringLookup.lookup(1449))
                                            || authenticationTypeCode.equals(StringLookup.lookup(1447))) {
                                        response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false,authenticatorApplicationIndex);
                                    } else if (authenticationTypeCode.equals(StringLookup.lookup(1448))
                                            || authenticationTypeCode.equals(StringLookup.lookup(1445))) {
                                        response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false,authenticatorApplicationIndex);
                                    } else if (authenticationTypeCode.equals(StringLookup.lookup(1446))) {
                                        response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false,authenticatorApplicationIndex);
                                    }
                                }




                                if (response != null) {



                                    // The keyboard is closed before any result is handled, so it
                                    // is gone when the callback runs or an error dialog opens.
                                    Helper.closeKeyboard(getActivity(), btnConfirm.getWindowToken());

                                    // Success needs both return code 0 and a non-null response.
                                    // Code 0 with a null response matches none of the branches
                                    // below, so nothing is shown and the dialog stays open.
                                    if (response.getReturnCode() == 0 && response.getResponse() != null) {

                                        if (!isPackageSigning) {
                                            callback.onVascoPinVerified(response.getResponse());
                                        }else{
                                            callback.onVascoPinVerified(pinControl.getPin());
                                        }


                                        dismiss();
                                    } else if (response.getReturnCode() == -4030) {

                                        // Code -4030 closes the dialog first and then posts a
                                        // LogoutEvent on the default EventBus. No error dialog is
                                        // shown in this case.
                                        dismiss();
                                        EventBus.getDefault().post(new LogoutEvent(StringLookup.lookup(1450), 3, null));
                                    } else if (response.getReturnCode() != 0) {

                                        String attempts = StringLookup.lookup(1444);
                                        // For -4029 the attempts left are appended to the code's
                                        // message. With getAttemptLeft() returning 2, the text
                                        // becomes the TOKEN_GENERAL string for key "-4029"
                                        // followed by "2".
                                        if (response.getReturnCode() == -4029) {
                                            attempts = String.valueOf(response.getAttemptLeft());
                                        }

                                        if (response.getReturnCode() == -4029) {
                                            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())) + attempts);
                                            // Only this code keeps the dialog open, and it clears
                                            // the PIN so the user can try again.
                                            pinControl.reset();
                                        } else {

                                            // Other codes look up a message keyed by the numeric
                                            // code. When that lookup is empty, DigipassSDK's own
                                            // message for the code is used, and the dialog then
                                            // closes.
                                            String returnCodeMessage = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode()));

                                            if (returnCodeMessage.isEmpty()) {
                                                returnCodeMessage = DigipassSDK.getMessageForReturnCode(response.getReturnCode());
                                            }

                                            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), returnCodeMessage);
                                            dismiss();
                                        }

                                    }

                                } else {

                                    // Reached when the type code matched no branch, so no
                                    // generation call was made. The dialog stays open.
                                    Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));

                                }
                            } else {
                                Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
                            }
                        } else {

                            Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                        }
                    } else {
                        Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND_ALTERNATIVE));
                        dismiss();
                    }
                }
            }
        });




        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mEnterPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This has to run after all views are bound, because it toggles the containers and images
        // found above.
        initLoginTypeUI();

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the face recognition launch uses request 500. Any result code other than 501, 502
        // or 503 is ignored.
        if (requestCode == 500) {

            String titleKey = StringLookup.lookup(30390);
            String resourceSection = StringLookup.lookup(30391);

            // Result 502 only shows an info dialog and leaves the current mode unchanged.
            if (resultCode == 502) {

                String errorTitle = ResourceManager.getString(resourceSection, titleKey);
                String message = ResourceManager.getString(resourceSection, StringLookup.lookup(30392));

                Helper.showInfoDialog(getActivity(), errorTitle, message);

            } else if (resultCode == 501) {
                // Result 501 fills the PIN from the encrypted store when a value is saved. Without
                // one, the dialog falls back to manual PIN entry.
                if (dataSaved()) {

                    VascoDataEncryption encryption = new VascoDataEncryption(getContext());
                    String vaultPassword = encryption.get();
                    pinControl.setPin(vaultPassword);

                } else {
                    showPinType();
                }
            } else if (resultCode == 503 && data != null && data.getExtras() != null) {

                // The error code name is read only when its extra key is present, so a missing key
                // gives null and leads to the generic message branch.
                String errorCodeName = data.getExtras().containsKey(StringLookup.lookup(30393)) ? data.getExtras().getString(StringLookup.lookup(30393)) : null;

                // The SERVER_USER_NOT_LIVE error switches to PIN entry without showing a dialog.
                // Every other error shows a message: the one from the extras if present, or else a
                // resource default.
                if (errorCodeName != null && errorCodeName.equals(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.name())) {

                    showPinType();

                } else {

                    String errorMessage = data.getExtras().containsKey(StringLookup.lookup(30394)) ? data.getExtras().getString(StringLookup.lookup(30394)) :
                            ResourceManager.getString(resourceSection, StringLookup.lookup(30395));

                    String errorTitle = ResourceManager.getString(resourceSection, titleKey);

                    Helper.showInfoDialog(getActivity(), errorTitle, errorMessage);
                }
            }
        }

    }

    /**
     * Picks the initial input mode. A PIN is always shown when no token exists or when the stored
     * client type differs from the default login type. Otherwise a preference value selects
     * fingerprint, face or PIN.
     */
    private void initLoginTypeUI() {

        String loginType;
        String defaultLoginType = StringLookup.lookup(30384);

        // A null stored client type counts as the default login type, so the preference check
        // below still runs.
        if (Helper.getStoredClientType(getActivity()) != null) {
            loginType = Helper.getStoredClientType(getActivity());
        } else {
            loginType = defaultLoginType;
        }

        SharedPreferences preferencesEditor = getContext().getSharedPreferences(StringLookup.lookup(30385), Context.MODE_PRIVATE);

        if (loginType.equals(defaultLoginType)) {

            String loginTypeKey = StringLookup.lookup(30386);
            String defaultPinType = StringLookup.lookup(30387);

            // A missing preference reads as the default PIN type. A stored value that matches none
            // of the three types, with a token present, calls no show method, so the layout's own
            // visibility stays.
            String pinVerificationType = preferencesEditor.getString(loginTypeKey, defaultPinType);


            if (pinVerificationType.equals(StringLookup.lookup(30388)) && VascoController.getInstance().vascoTokenExist(getContext())) {

                // Fingerprint and face share one container and one title view, so the title text
                // is set for each mode before that mode is shown.
                mFingerprintTitle.setText(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VASCO_FINGERPRINT_MESSAGE_TITLE));
                showFingerprintType();
            }

            if (pinVerificationType.equals(StringLookup.lookup(30389)) && VascoController.getInstance().vascoTokenExist(getContext())) {

                mFingerprintTitle.setText(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.VASCO_FACE_ID_MESSAGE_TITLE));
                showFaceLoginType();
            }

            if (pinVerificationType.equals(defaultPinType) && VascoController.getInstance().vascoTokenExist(getContext())) {

                showPinType();
            }

            // The token is checked again here, and its absence overrides any preference. Each
            // check asks the controller singleton afresh.
            if (!VascoController.getInstance().vascoTokenExist(getContext())) {

                showPinType();
            }

        } else {
            showPinType();
        }

    }


    /**
     * True only when the encrypted store returns a non-null, non-empty value. Result 501 relies on
     * this to decide between filling the PIN and asking for it.
     */
    private boolean dataSaved() {
        VascoDataEncryption encryption = new VascoDataEncryption(getContext());
        String vaultPassword = encryption.get();

        if (vaultPassword != null && !vaultPassword.isEmpty()) {
            return true;
        }

        return false;
    }


    private void startFingerprint() {

        // A new FingerprintAuthentication is built on each start. Its setup errors only show an
        // error dialog and do not change the input mode.
        mFingerprintAuthentication = new FingerprintAuthentication(getContext(), new FingerprintAuthentication.OperationCallback() {
            @Override
            public void onApiVersionCheckError(String errorMessage) {
                Helper.showErrorDialog(getActivity(), errorMessage);
            }

            @Override
            public void onFingerprintCompatibilityError(String errorMessage) {
                Helper.showErrorDialog(getActivity(), errorMessage);
            }

            @Override
            public void onError(String errorMessage) {
                Helper.showErrorDialog(getActivity(), errorMessage);
            }
        });

        mFingerprintAuthentication.authenticate(new FingerprintAuthentication.AuthenticationCallback() {
            @Override
            public void onAuthenticated() {

                // On success the stored value is written into the PinControl. It is not passed to
                // the callback here; that happens only through the confirm path.
                resetFingerprintFailedAttempts();

                VascoDataEncryption encryption = new VascoDataEncryption(getContext());
                String vaultPassword = encryption.get();
                pinControl.setPin(vaultPassword);

            }

            @Override
            public void onError(String errorMessage) {

                // Errors count up from the last reset. With the counter at 0, the third
                // consecutive error closes the fingerprint dialog and switches to PIN entry; the
                // first two leave the prompt open.
                mFingerprintFailedAttempts += 1;
                if (mFingerprintFailedAttempts == 3) {
                    mFingerprintAuthentication.closeDialog();
                    showPinType();
                }
            }

        });
    }

    private void resetFingerprintFailedAttempts() {
        mFingerprintFailedAttempts = 0;
    }


    private void showPinType() {

        // Switching to PIN entry always clears both the failure counter and any PIN already
        // entered, including one filled in by a biometric check.
        resetFingerprintFailedAttempts();
        pinControl.reset();
        tvMessage.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);


        mPinContainer.setVisibility(View.VISIBLE);
        mFingerprintContainer.setVisibility(View.GONE);
    }


    private void showFingerprintType() {

        // The title and message belong to PIN entry, so they are hidden in both biometric modes.
        tvMessage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        mPinContainer.setVisibility(View.GONE);
        mFingerprintContainer.setVisibility(View.VISIBLE);

        mFaceIdImage.setVisibility(View.GONE);
        mFingerprintImage.setVisibility(View.VISIBLE);

    }

    private void showFaceLoginType() {

        tvMessage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        mFingerprintContainer.setVisibility(View.VISIBLE);
        mPinContainer.setVisibility(View.GONE);

        mFaceIdImage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the fingerprint image's space, so the face image keeps
        // the same position in the shared container.
        mFingerprintImage.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        // A window feature must be requested before content is set. DialogFragment sets the
        // content only after onCreateDialog returns, so this call is in time.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog. The width comes from
        // MyApplication.screenWidth and the height wraps the content.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onPinEntered(PinControl pinControl) {

        // This parameter shadows the field. A valid PIN triggers the confirm button's click
        // handler, so an entered or filled PIN goes through the same token, type and return-code
        // checks as a manual confirm.
        if (pinControl.isValidPin()) {
            btnConfirm.performClick();
        }

    }
}
