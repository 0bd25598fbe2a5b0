/*
 * Shows a PIN screen guarded by the Vasco token, checks the entered PIN with VascoController and,
 * on success, opens a menu page and posts a LoginEvent carrying the PIN. init stops with an error
 * dialog that backs out when no token exists or the token status byte equals 2. onCreateView
 * builds the layout and, depending on the stored login type, starts fingerprint authentication or
 * the face recognition activity. Both biometric paths, when they succeed, only fill the PIN
 * control with the PIN kept by VascoDataEncryption.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Kuik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintAuthentication;
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.PinLoginDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.LoginEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import strings.StringLookup;

public class KuikRedirectComponent extends BaseTokenComponent implements IPinEntered, IBackPressed {
    /**
     * Content area taken from the layout built by the superclass; this screen's own view is added
     * into it.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    private PinControl pinControl;

    private ViewGroup rlContainer;
    TokenHeader tokenHeader;

    @Override
    public void init() {
        // The two checks run in order and each returns after its dialog. Dismissing either dialog
        // backs out of the activity; the JSON form of the dismiss callback does nothing.
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
            Helper.showInfoDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND),
                    new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject json) {
                        }
                    }, null);
            return;
        } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
            Helper.showInfoDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN),
                    new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject json) {
                        }
                    }, null);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // Inflated without attaching, so invalidateSize can work on it before it is added to
        // llContent.
        View view = inflater.inflate(R.layout.fragment_component_kuik_redirect, llContent, false);

        rlContainer = (ViewGroup) view.findViewById(R.id.rlContainer);
        if (SystemThemeUtil.isDarkMode(getContext())) {
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // This component gets the control's entry callback, handled in onPinEntered.
        pinControl.setPinEnteredListener(this);

        tokenHeader = (TokenHeader) view.findViewById(R.id.tokenHeader);
        // This component is also the header's callback, and its onBackPressed forwards to the
        // activity.
        tokenHeader.setCallback(this);

        // When logged in the header is hidden; otherwise it shows an icon and the page title.
        if (Helper.LOGGED_IN)
            tokenHeader.setVisibility(View.GONE);
        else {
            tokenHeader.setIcon(StringLookup.lookup(17228));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tvPinTitle);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE,
                ResourceConstants.TOKEN_CRONTO_SIGNATURE_PIN_TITLE));
        ResourceManager.setStyle(tvTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        pinControl.requestFocusOnFirstField();

        invalidateSize(view);

        // After the view is attached, at most one biometric path starts: fingerprint is checked
        // first, and neither starts for any other login type.
        llContent.addView(view);

        // 500 is the request code for the face recognition screen
        if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FINGERPRINT.name()))
            startFingerprintAuthentication();
        else if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FACE_ID.name()))
            startActivityForResult(FaceIdActivity.startWithIntent(getActivity()), 500);

        return superView;
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        // Acts only for its own control holding a valid PIN. Any other case, including a call from
        // a different control, shows the PIN length error. A PIN rejected by validatePassword
        // clears the control for another try.
        if (this.pinControl == pinControl && this.pinControl.isValidPin()) {
            closeKeyboard();
            if(VascoController.getInstance().validatePassword(getActivity(),pinControl.getPin(),true)){
                sendLoginKuik();
            }
            else
                pinControl.reset();
        } else
            Helper.showDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
    }

    /**
     * Falls back to a fresh View when nothing has focus, so hideSoftInputFromWindow always gets a
     * view to take a window token from.
     */
    private void closeKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view == null)
            view = new View(getActivity());
        // The cast assumes the looked-up service name resolves to an InputMethodManager.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringLookup.lookup(17215));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void sendLoginKuik(){
        // Navigation happens before the LoginEvent is posted. The event carries the PIN as the
        // control holds it at that moment, together with a second looked-up value.
        Page page = Menu.getPage(StringLookup.lookup(17216), StringLookup.lookup(17217));
        PageController.getInstance().goToPage(page);
        EventBus.getDefault().post(new LoginEvent(pinControl.getPin(), StringLookup.lookup(17218)));
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * Created only inside startFingerprintAuthentication, and only when a PIN is stored.
     */
    private FingerprintAuthentication mFingerprintAuthentication;

    private void startFingerprintAuthentication(){
        // Without a stored PIN there is nothing to fill after a fingerprint match, so no prompt
        // starts.
        if(dataSaved()) {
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

            // A match reads the stored PIN and puts it into the control. An error during
            // authentication is ignored here, while setup errors reported through the first
            // callback show error dialogs.
            mFingerprintAuthentication.authenticate(new FingerprintAuthentication.AuthenticationCallback() {
                @Override
                public void onAuthenticated() {
                    VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());

                    String pin = vascoDataEncryption.get();
                    pinControl.setPin(pin);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * Reads storage on every call and is true only for a non-null, non-empty stored PIN.
     */
    private boolean dataSaved(){
        VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());
        String pin = vascoDataEncryption.get();

        return !(pin == null || pin.isEmpty());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass call above.
        if (requestCode == 500) {
            // One title serves both the 502 dialog and the 503 fallback dialog.
            String title = ResourceManager.getString(StringLookup.lookup(17220), StringLookup.lookup(17219));
            // 502, 501 and 503 are the result codes returned by the face recognition screen
            if (resultCode == 502) {
                Helper.showInfoDialog(getActivity(), title,
                        ResourceManager.getString(StringLookup.lookup(17220)
                                , StringLookup.lookup(17221)));
            } else if (resultCode == 501) {
                // Without a stored PIN a 501 result leaves the control unchanged.
                if(dataSaved()) {
                    VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());

                    String pin = vascoDataEncryption.get();
                    pinControl.setPin(pin);
                }
            } else if (resultCode == 503) {
                // A 503 result without extras shows nothing.
                if (data != null && data.getExtras() != null) {
                    String message = null;

                    if (data.getExtras().containsKey(StringLookup.lookup(17222)))
                        message = data.getExtras().getString(StringLookup.lookup(17222));

                    // For SERVER_USER_NOT_LIVE the user types the PIN into a dialog, which puts it
                    // into the control. Any other message shows the text from a second extras key,
                    // or a resource fallback when that key is absent.
                    if (message != null && message.equals(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.name())) {
                        PinLoginDialog pinLoginDialog = new PinLoginDialog(new PinLoginDialog.PinLogin() {
                            @Override
                            public void onPinLogin(String pin) {
                                pinControl.setPin(pin);
                            }
                        }, ResourceManager.getString(StringLookup.lookup(17223)
                                , StringLookup.lookup(17224)));
                        pinLoginDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(17225));
                    } else {
                        message = (data.getExtras().containsKey(StringLookup.lookup(17226))) ?
                                data.getExtras().getString(StringLookup.lookup(17226)) :
                                ResourceManager.getString(StringLookup.lookup(17220), StringLookup.lookup(17227));

                        Helper.showInfoDialog(getActivity(), title, message);
                    }
                }
            }
        }
    }
}
