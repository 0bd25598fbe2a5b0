/*
 * Lets the user pay by scanning a QR code or typing the code by hand, with the Vasco token PIN
 * required when not logged in. init shows an error dialog that leads back when no token exists or
 * its status is 2. A logged-in user goes straight to the camera after the permission check.
 * Otherwise the PIN, typed or filled by fingerprint or face ID, is validated in startScanner
 * before the scanner appears. Permission results are stored by onRequestPermissionsResult and
 * applied in onResume, while onPause and onResume stop and restart the camera. Both a scan and the
 * confirm button end in sendQrCode, which navigates and posts a payment or login event.
 */
package rs.seldedex.mBanking.components.Retail.Payments.ScanQR;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.CodeInput;
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintAuthentication;
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.PinLoginDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.LoginEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.QRPaymentEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

public class ScanQRComponent extends BaseTokenComponent implements IPinEntered, IBackPressed, ActivityCompat.OnRequestPermissionsResultCallback, ZXingScannerView.ResultHandler {
    private LinearLayout llContent = null;
    private View superView = null;
    private ZXingScannerView mScannerView;
    private PinControl pinControl;
    private Button btnConfirm;
    private CodeInput codeInput;
    /**
     * Set together with grantResults when request 104 returns; onResume consumes both and clears
     * this flag.
     */
    private boolean isPermissionRequested = false;
    private int[] grantResults;
    private LinearLayout pinContainer;
    TokenHeader tokenHeader;
    private RelativeLayout scannerContainer;
    private RelativeLayout llManualCodeContainer;
    private ViewGroup rlContainer;
    private FingerprintAuthentication mFingerprintAuthentication;

    @Override
    public void init() {
        // Both dialogs send the user back on dismiss; with a token present and any status other
        // than 2, nothing is shown.
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND), new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject jsonObject) {

                        }
                    }, null);
        } else if (VascoController.getInstance().getTokenStatus(getActivity()) == (byte) 2) {
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN), new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject jsonObject) {

                        }
                    }, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base component supplies the frame, and this screen's layout is inflated and added
        // into its llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        View view = inflater.inflate(R.layout.fragment_component_sacn_and_pay, llContent, false);
        ImageView ivBack = view.findViewById(R.id.ivBack);
        ImageView ivManualCode = view.findViewById(R.id.ivManualCode);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three exits: a logged-in user inside a MainActivity logged in for QR payment is
                // logged out through LogoutEvent, any other logged-in user goes to one menu page,
                // and a user who is not logged in goes to another.
                if (Helper.LOGGED_IN) {
                    if(getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isLoggedInForQRPayment()) {
                        EventBus.getDefault().post(new LogoutEvent(StringLookup.get(4268), 4, null));
                    } else {
                        Page page = Menu.getPage(StringLookup.get(4269), StringLookup.get(4270));
                        PageController.getInstance().goToPage(page);
                    }

                } else {
                    Page page = Menu.getPage(StringLookup.get(4271), StringLookup.get(4272));
                    PageController.getInstance().goToPage(page);
                }
            }
        });

        ivManualCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the camera and the manual-entry area and changes the icon to
                // match.
                if (mScannerView.getVisibility() == View.VISIBLE) {
                    mScannerView.setVisibility(View.GONE);
                    llManualCodeContainer.setVisibility(View.VISIBLE);
                    ivManualCode.setImageDrawable(ResourceManager.loadImage(StringLookup.get(4315)));
                } else {
                    mScannerView.setVisibility(View.VISIBLE);
                    llManualCodeContainer.setVisibility(View.GONE);
                    ivManualCode.setImageDrawable(ResourceManager.loadImage(StringLookup.get(4316)));
                }
            }
        });

        mScannerView = view.findViewById(R.id.scannerView);

        pinContainer = view.findViewById(R.id.pinContainer);
        scannerContainer = view.findViewById(R.id.scannerContainer);
        llManualCodeContainer = view.findViewById(R.id.llManualCodeContainer);
        rlContainer = view.findViewById(R.id.rlContainer);

        if(SystemThemeUtil.isDarkMode(getContext())){
            scannerContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        //ZXing biblioteka omogucava da odredimo koje formate QR podrzavamo
        mScannerView.setFormats(new ArrayList<BarcodeFormat>() {{
           // Only QR codes are decoded.
           add(BarcodeFormat.QR_CODE);
       }});

        //sirina i visina skenera su 0.8 sirine ekrana
        ViewGroup.LayoutParams params = mScannerView.getLayoutParams();
        // Height copies width to make a square; on a 1080-pixel-wide screen both become 864, and
        // the int cast drops any fraction.
        params.width = (int)(MyApplication.screenWidth * 0.8);
        params.height = params.width;
        mScannerView.setLayoutParams(params);

        pinControl = view.findViewById(R.id.pinControl);
        pinControl.setPinEnteredListener(this);

        tokenHeader = view.findViewById(R.id.tokenHeader);
        tokenHeader.setCallback(this);


        // Logged-in users skip the PIN step, so the header is hidden; otherwise it gets an icon
        // and the page title.
        if (Helper.LOGGED_IN) {
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.get(55612));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        codeInput = view.findViewById(R.id.manualCodeField);

        TextView tvPinTitle = view.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setText(ResourceManager.getString(StringLookup.get(55613), StringLookup.get(55614)));
        ResourceManager.styleButton(btnConfirm, CSSProperties.BUTTON_STYLE);


        // Logged-in users go straight to the camera, after a permission request if needed; others
        // start at the first PIN field.
        if (Helper.LOGGED_IN) {
            if (ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get(55615)) != PackageManager.PERMISSION_GRANTED) {
                // The outcome arrives in onRequestPermissionsResult under request code 104 and is
                // acted on in onResume.
                requestPermissions(new String[]{StringLookup.get(55615)}, 104);
            } else {
                showScanner(true);
            }
        } else {
            pinControl.requestFocusOnFirstField();
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manual code must pass CodeInput's own validity check; otherwise an error
                // dialog is shown and nothing is sent.
                if (!codeInput.isValidPin()) {
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(StringLookup.get(4234), StringLookup.get(4235)));
                    return;
                }
                sendQrCode(codeInput.getCode());
            }
        });

        invalidateSize(view);

        this.llContent.addView(view);

        // For users not logged in, the saved login type can start biometric entry at once:
        // fingerprint here, or the face ID activity, whose answer returns to onActivityResult
        // under request 500.
        if (!Helper.LOGGED_IN) {
            if (LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FINGERPRINT.name())) {
                startFingerprintAuthentication();
            } else if (LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FACE_ID.name())) {
                startActivityForResult(FaceIdActivity.startWithIntent(getActivity()), 500);
            }
        }

        return superView;
    }

    private void startScanner() {
        // The keyboard is hidden before any outcome, whether the PIN is rejected or the scanner
        // opens.
        closeKeyboard();

        // An invalid PIN is stopped before it reaches the token, and the PIN length error is
        // shown.
        if(!pinControl.isValidPin()) {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
            return;
        }

        // A PIN the token rejects clears the field for another try. A correct one leads to the
        // same permission check as the logged-in path, under request code 104.
        boolean authStatus = VascoController.getInstance().validatePassword(getActivity(), pinControl.getPin(), true);
        if (authStatus) {
            if (ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get(55602)) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{StringLookup.get(55602)}, 104);
            } else {
                showScanner(true);
            }
        } else {
            pinControl.reset();
        }
    }


    /**
     * True hands scan results to handleResult, starts the camera and swaps the header and PIN area
     * for the scanner; false shows the header and PIN area and hides the scanner.
     */
    private void showScanner(boolean showScanner) {
        if (showScanner) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            tokenHeader.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
            scannerContainer.setVisibility(View.VISIBLE);
        } else {
            tokenHeader.setVisibility(View.VISIBLE);
            scannerContainer.setVisibility(View.GONE);
            pinContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 104 is recorded, and the result is stored rather than applied here;
        // onResume acts on it.
        if (requestCode == 104) {
            this.grantResults = grantResults;
            isPermissionRequested = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPause stops the camera, so it is restarted here whenever the scanner is on screen.
        if (scannerContainer.getVisibility() == View.VISIBLE) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }

        if (isPermissionRequested) {
            // Shows the scanner only when exactly one result came back and it is granted; the flag
            // is cleared either way, so a denial is not re-read on later resumes.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanner(true);
            }
            isPermissionRequested = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        // Reacts only to this screen's own PIN control, and only once its PIN is valid.
        if(this.pinControl == pinControl && this.pinControl.isValidPin()) {
            startScanner();
        }
    }

    private void closeKeyboard() {
        View view = getActivity().getCurrentFocus();
        // Without a focused view, a new view stands in so there is still something to take a
        // window token from.
        if (view == null) {
            view = new View(getActivity());
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringLookup.get(55598));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    //ova metoda se poziva kada se pritisne dugme back na ekranu - odvodi korisnika na prehodni ekran
    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void handleResult(Result result) {
        // Scanner callback with the decoded code; a null result is ignored.
        if (result != null) {
            sendQrCode(result.getText());
        }
    }

    private void sendQrCode(String result) {
        // A null or empty code is dropped without feedback.
        if(result == null || result.isEmpty()) {
            return;
        }

        // When logged in, the target page opens and the code goes out as a sticky QRPaymentEvent
        // that stays available to later subscribers. When not logged in, another menu page opens
        // and a LoginEvent carries the PIN, the same target page value and the code.
        if (Helper.LOGGED_IN) {
            PageController.getInstance().goToPage(StringLookup.get(55599));
            EventBus.getDefault().postSticky(new QRPaymentEvent(result, false));
        } else {
            Page page = Menu.getPage(StringLookup.get(55600), StringLookup.get(55601));
            PageController.getInstance().goToPage(page);
            EventBus.getDefault().post(new LoginEvent(pinControl.getPin(), StringLookup.get(55599), result));
        }
    }

    private void startFingerprintAuthentication() {
        // Fingerprint is offered only when VascoDataEncryption holds a value, and success puts
        // that value into the PIN field. Setup problems appear as error dialogs, while an
        // authentication error leaves the field as it is.
        if (dataSaved()) {
            mFingerprintAuthentication = new FingerprintAuthentication(getContext(), new FingerprintAuthentication.OperationCallback() {
                @Override
                public void onApiVersionCheckError(String message) {
                    Helper.showErrorDialog(getActivity(), message);
                }

                @Override
                public void onFingerprintCompatibilityError(String message) {
                    Helper.showErrorDialog(getActivity(), message);
                }

                @Override
                public void onError(String message) {
                    Helper.showErrorDialog(getActivity(), message);
                }
            });

            mFingerprintAuthentication.authenticate(new FingerprintAuthentication.AuthenticationCallback() {
                @Override
                public void onAuthenticated() {
                    VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());
                    String extractedValue = vascoDataEncryption.get();
                    pinControl.setPin(extractedValue);
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }
    }

    /**
     * True only for a stored value that is neither null nor empty.
     */
    private boolean dataSaved() {
        VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());
        String extractedValue = vascoDataEncryption.get();
        return extractedValue != null && !extractedValue.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the face ID activity's answer: 502 shows an info dialog, 501 fills the PIN from
        // the stored value, and 503 carries an error.
        if (requestCode == 500) {
            if (resultCode == 502) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(55604),
                                StringLookup.get(55603)),
                        ResourceManager.getString(StringLookup.get(55604),
                                StringLookup.get(55605)));
            } else if (resultCode == 501) {
                // Without a stored value, the PIN field is left as it is.
                if (dataSaved()) {
                    VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());
                    String extractedValue = vascoDataEncryption.get();
                    pinControl.setPin(extractedValue);

                }
            } else if (resultCode == 503) {
                // With no intent or no extras, a 503 result is ignored.
                if (data != null && data.getExtras() != null) {
                    String errorCode = data.getExtras().containsKey(StringLookup.get(55606)) ? data.getExtras().getString(StringLookup.get(55606)) : null;
                    // A not-live error opens a PIN dialog whose entry goes straight into the PIN
                    // field. Any other error shows the activity's message, or a default text when
                    // none was returned.
                    if (errorCode != null && errorCode.equals(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.name())) {
                        new PinLoginDialog(new PinLoginDialog.PinLogin() {
                            @Override
                            public void onPinLogin(String pin) {
                                pinControl.setPin(pin);
                            }
                        }, ResourceManager.getString(StringLookup.get(55607),
                                StringLookup.get(55608))).show(getActivity().getFragmentManager(), StringLookup.get(55609));
                    } else {
                        String message = data.getExtras().containsKey(StringLookup.get(55610)) ? data.getExtras().getString(StringLookup.get(55610)) : ResourceManager.getString(StringLookup.get(55604), StringLookup.get(55611));
                        Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(55604),
                                        StringLookup.get(55603)),
                                message);
                    }
                }
            }
        }
    }
}
