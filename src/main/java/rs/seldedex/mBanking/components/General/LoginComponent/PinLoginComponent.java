/*
 * Runs the login screen: it builds the username, PIN, fingerprint and face-ID controls and signs a
 * retail or corporate client in. Each login button press goes through login(), which branches on
 * client type and login type into a password path (hashed with SHA-1 or Argon2) or a token path
 * (an OTP generated from the PIN). After login, system parameters, language and page layout are
 * fetched as jdeferred promises in parallel, cached by content hash and turned into Menu.pages,
 * while Helper's static fields carry ticket, user and parameters between steps. Loading the theme
 * then reaches onThemeAcquired, which posts the logged-in page event.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;
import com.garmeren.mobrix.digitalcommercemcp.DigitalCommerceMcp;
import com.dortevik.revelocksdklib.SdkManager;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.Countly;

import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.PinControlLogin;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.activities.TokenActivationGuideActivity;
import rs.seldedex.mBanking.api.domain.CustomerStatus;
import rs.seldedex.mBanking.api.method.retail.GetCustomerID;
import rs.seldedex.mBanking.api.method.retail.GetCustomerStatus;
import rs.seldedex.mBanking.api.method.retail.RaiPairing;
import rs.seldedex.mBanking.authentication.argon.Argon2Hash;
import rs.seldedex.mBanking.authentication.biometric.BiometricUtil;
import rs.seldedex.mBanking.authentication.faceId.FaceIdUtil;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintAuthentication;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintUtil;
import rs.seldedex.mBanking.components.General.BranchesComponent.LocationHelper;
import rs.seldedex.mBanking.components.General.ClientTypeTabSelectionComponent.ClientTypeTabSelectionComponent;
import rs.seldedex.mBanking.components.General.LoginComponent.model.GetAuthorizationTypesForLoginResponse;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.components.General.SignUp.SignUpComponent;
import rs.seldedex.mBanking.components.General.SignUp.event.N2BEvent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.controllers.CacheController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.dialogs.EnrollmentDialog;
import rs.seldedex.mBanking.dialogs.RaiPayConfirmationDialog;
import rs.seldedex.mBanking.events.GoToLegalEntitiesActivityEvent;
import rs.seldedex.mBanking.events.GoToLoggedPage;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LoginEvent;
import rs.seldedex.mBanking.events.LoginFromSignUpEvent;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinLoginEntered;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.interfaces.IThemeAcquired;
import rs.seldedex.mBanking.mobrix.onboarding.OnboardingEntryActivity;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.LegalEntity;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.RaiPayRequestData;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.push.PushUtils;
import rs.seldedex.mBanking.push.RzbPushRegistrationService;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.LoginCorporateService;
import rs.seldedex.mBanking.services.PortalService;
import rs.seldedex.mBanking.services.RetailPortalService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.PermissionUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import ypncmcas.t;

public class PinLoginComponent extends BaseComponent implements IThemeAcquired, IPinLoginEntered, ISetupPin, ActivityCompat.OnRequestPermissionsResultCallback {

    private static String[] LOCATION_PERMISSIONS = {t.a(103172), t.a(103173)};

    /**
     * The four login containers are handed to the LoginType entries built in onCreateView, so the
     * login type selector can switch between them. llContent is found in the base component's view
     * and receives the inflated login layout only after everything else is configured.
     */
    private LinearLayout llContent = null, llPinLoginContainer, llUsernameLoginContainer, llFaceIdLoginContainer, llFingerprintLoginContainer;

    private View superView = null;

    /**
     * Created in onCreate and used to join several service promises with when(...). Every
     * multi-call login step depends on it, so it must exist before the view can trigger a login.
     */
    private DeferredManager deferredManager = null;

    /**
     * Created lazily by whichever step first needs it and reused afterwards. Because
     * dismissProgressDialog only acts while the dialog is showing, several steps of one login can
     * show and dismiss the same instance in turn.
     */
    private ProgressDialog progressDialog = null;

    private EnrollmentDialog enrollmentDialog;

    private PinControlLogin etPin;
    private EditText etUsername;
    private EditText etPassword;
    private Button btnPinLogin = null;
    private Button btnUsernameLogin = null;
    private Button btnSignUp = null;
    private Button btnOpenNewAccount = null;
    private ClientTypeTabSelectionComponent clientType;
    private TextView loginText;
    private ImageView ivFaceId, ivFingerprint;

    /**
     * promiseLogin is reassigned by makeRetailUPLogin and loginRetailWithPin. The other three are
     * assigned in proceedWithLogin or selectLegalEntity and joined later through deferredManager,
     * so each must be set before the join that reads it. Several corporate methods declare local
     * promises with the same name as promiseGetSystemParameters, which hide this field inside
     * those methods.
     */
    private Promise promiseLogin = null;
    private Promise promiseGetSystemParameters = null;
    private Promise promiseGetLayout = null;
    private Promise promiseSetLanguage = null;

    private String helpUrl;
    /**
     * pinControlSaved holds the PIN captured by login(); loginRetailWithPin uses it instead of the
     * PIN control unless it equals that method's default value, and resets it to that default
     * after each attempt. The ticket, encrypted user ID and core phone number fields are filled
     * from login responses and read by the SMS confirmation step that follows.
     */
    private String staticVector, pin, encryptedSecurityUserIDRetail, encryptedSecurityUserIDCorporate, corePhoneNumberRetail, corePhoneNumberCorporate, ticketRetail, ticketCorporate, termsAndConditionsLinkEn, termsAndConditionsLinkAl, termsAndConditionsLinkSr, SSN, firstName, lastName, email, mobileNumber, pinControlSaved;
    private String wizardType;
    private int numberWizardPage;
    private String urlSignUpRetail, urlSignUpCorporate;
    private String creationPageId, forgotPageId, defaultPageUrl, qrRefCode;
    private String oldSecurityContext;

    /**
     * Sent as coordinates with the retail layout request. They stay 0 unless a LocationHelper
     * exists and reports that it can get a location, in which case proceedWithLogin overwrites
     * them.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Defaults to true, so the retail sign-up button opens urlSignUpRetail in a browser unless the
     * widget configuration turns it off, in which case the in-app enrollment dialog is used
     * instead.
     */
    private boolean signUpIsLink = true;
    private boolean isAlreadyRegistered;

    private String securityContext;

    /**
     * Boolean objects defaulting to false that applySaltSystemParameters may turn on.
     * passwordWithSalt decides whether username login hashes with Argon2 (true) or SHA-1 (false),
     * and checkUserSalt decides whether the server is first asked if the user's password is
     * already salted; the Corporate pair does the same for corporate logins.
     */
    private Boolean passwordWithSalt = false, checkUserSalt = false, passwordWithSaltCorporate = false, checkUserSaltCorporate = false;

    /**
     * Set by a LoginEvent; it makes the next loginRetail take the token path even when the
     * username login type is selected, and loginRetail clears it so it applies to one attempt
     * only.
     */
    private boolean qrOrKuikRedirect = false;
    /**
     * Set by a LoginFromSignUpEvent; the next loginRetail or loginCorporate clears it and goes
     * straight to fetching the authorization type, skipping the token-present, token-locked and
     * empty-PIN checks.
     */
    private boolean pinLoginOverride = false;

    FingerprintAuthentication mFingerprintAuthentication;

    /**
     * Holds the Argon2 hashing subscription; onDestroy clears it so a hash finishing after the
     * fragment is destroyed is not passed on to the password login calls.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Filled from the legal entities response in getLegalEntities and read again by
     * loginTicketCorporate after the SMS step, where it decides which flags are passed to
     * proceedToLegalEntities.
     */
    private Boolean forceSecondLoginForMultipleUser = false;

    /**
     * Only created in onRequestPermissionsResult when the permission check passes. While it is
     * null, proceedWithLogin sends the stored coordinates unchanged and onPause has nothing to
     * stop.
     */
    private LocationHelper locationHelper;

    /**
     * Rebuilt on each call to proceedToLegalEntities. selectLegalEntity indexes into it, so it
     * relies on that method having filled the list for the current login first.
     */
    private ArrayList<LegalEntityInfo> legalEntitiesArray;

    /**
     * Set by setMetaData from the layout's theme metadata and read by getAppTheme; each login path
     * calls setMetaData before getAppTheme so the freshly loaded path is used.
     */
    private String themePath;

    /**
     * Creates the promise manager and reads the salt flags before any view is built, so the first
     * login already sees them. pinControlSaved gets a starting value here; login() overwrites it
     * before any login method reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deferredManager = new DefaultDeferredManager();
        pinControlSaved = t.a(103403);
        applySaltSystemParameters();

    }

    /**
     * Copies up to four boolean flags from one object inside Helper.anonymousSystemParameters.
     * Each flag changes only when its key is present, so a missing key keeps the current value
     * (false at start). If the parameters or the object are absent, the thrown exception is caught
     * and all four flags stay as they were.
     */
    private void applySaltSystemParameters(){
        String tag = t.a(103179);
        String passwordSaltCorporate = t.a(103176);
        String passwordSaltRetail = t.a(103178);
        String checkUserSaltRetail = t.a(103177);
        String checkUserSaltCorporate = t.a(103175);
        try {
            JSONObject auth = Helper.anonymousSystemParameters.getJSONObject(tag);
            // With org.json, getJSONObject throws rather than returning null for a missing key, so
            // this check mainly skips an empty object.
            if(auth!=null && auth.length()>0){
                if(auth.has(passwordSaltRetail))
                    passwordWithSalt = auth.getBoolean(passwordSaltRetail);
                if(auth.has(checkUserSaltRetail))
                    this.checkUserSalt = auth.getBoolean(checkUserSaltRetail);
                if(auth.has(passwordSaltCorporate))
                    passwordWithSaltCorporate = auth.getBoolean(passwordSaltCorporate);
                if(auth.has(checkUserSaltCorporate))
                    this.checkUserSaltCorporate = auth.getBoolean(checkUserSaltCorporate);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the widget state JSON and applies it to the client type tabs, the sign-up behaviour,
     * several global flags and the links used later. The whole body is one try block, so a value
     * of the wrong type stops every later key from being read and is only logged.
     */
    private void setConfiguration() {
        String sectionConfiguration = t.a(103374);
        String retail = t.a(103376);
        String corporate = t.a(103377);
        String creationPage = t.a(103375);
        String active = t.a(103373);

        try {
            JSONObject json = new JSONObject(getWidgetInstance().getState());

            if (json.has(sectionConfiguration)) {
                JSONObject jsonObject = json.getJSONObject(sectionConfiguration);
                clientType.setVisibility(View.VISIBLE);
                // Tab rule, traced: retail true and corporate false disables corporate and selects
                // retail; retail false and corporate true disables retail and selects corporate;
                // both false also falls back to retail only; both true leaves both tabs enabled
                // with the selection made earlier in onCreateView.
                if(jsonObject.getBoolean(retail)&&!jsonObject.getBoolean(corporate)) {
                    this.clientType.disableCorporate();
                    this.clientType.setSelected(retail);
                }else if(!jsonObject.getBoolean(retail)&&jsonObject.getBoolean(corporate)) {
                    this.clientType.disableRetail();
                    this.clientType.setSelected(corporate);
                }else if(!jsonObject.getBoolean(retail)&&!jsonObject.getBoolean(corporate)) {
                    this.clientType.disableCorporate();
                    this.clientType.setSelected(retail);
                }

                // creationPageId is only replaced when the key is present in the configuration
                // section.
                if(jsonObject.has(creationPage) && jsonObject.getString(creationPage)!=null)
                    creationPageId = jsonObject.getString(creationPage);
            } else {
                clientType.setVisibility(View.GONE);
            }

            // The active flag decides signUpIsLink; without it the field keeps its default of
            // true.
            if (json.has(active))
                signUpIsLink = json.getBoolean(active);

            // Unlike the component fields below, these three global flags are reset to false when
            // their key is missing, so a value from an earlier configuration does not carry over
            // to this screen.
            String tagAllowN2B = t.a(103372);
            if (json.has(tagAllowN2B))
                Helper.allowN2B = json.getBoolean(tagAllowN2B);
            else Helper.allowN2B = false;


            String tagAdjustDebugMode = t.a(103371);
            if (json.has(tagAdjustDebugMode))
                AdjustUtil.debugMode = json.getBoolean(tagAdjustDebugMode);
            else AdjustUtil.debugMode = false;

            String tagShowChatbot = t.a(103370);
            if (json.has(tagShowChatbot))
                Helper.showChatbot = json.getBoolean(tagShowChatbot);
            else Helper.showChatbot = false;

            // The remaining keys are optional; a missing key leaves the field unchanged (null for
            // a fresh component). The sign-up button, goToSignUp and the wizard read these URLs,
            // links and settings later.
            String tagUrlRetail = t.a(103369);
            if(json.has(tagUrlRetail))
                urlSignUpRetail = json.getString(tagUrlRetail);

            String tagUrlCorporate = t.a(103368);
            if(json.has(tagUrlCorporate))
                urlSignUpCorporate = json.getString(tagUrlCorporate);

            String tagHelpLink = t.a(103367);
            if (json.has(tagHelpLink))
                helpUrl = json.getString(tagHelpLink);

            String tagWizardType = t.a(103366);
            if (json.has(tagWizardType))
                wizardType = json.getString(tagWizardType);

            String tagNumberWizardPage = t.a(103365);
            if (json.has(tagNumberWizardPage))
                numberWizardPage = json.getInt(tagNumberWizardPage);

            String tagStaticVector = t.a(103364);
            if (json.has(tagStaticVector))
                staticVector = json.getString(tagStaticVector);

            String tagEnglish = t.a(103363);
            if (json.has(tagEnglish))
                termsAndConditionsLinkEn = json.getString(tagEnglish);

            String tagAlbanian = t.a(103362);
            if (json.has(tagAlbanian))
                termsAndConditionsLinkAl = json.getString(tagAlbanian);

            String tagSerbian = t.a(103361);
            if (json.has(tagSerbian))
                termsAndConditionsLinkSr = json.getString(tagSerbian);

        } catch (Exception e) {
            Helper.logError(t.a(103378), e);
        }
    }

    /**
     * Builds the login layout inside the base component's view, wires every button and listener,
     * applies the stored client type and the widget configuration, and sets the initial prompt for
     * the stored login type. Order matters: clientType must be found and selected before
     * setConfiguration touches it, and the inflated view is added to llContent only at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String tag = t.a(103411);
        final String sectionComponentWidthAndHeight = t.a(103404);


        superView = super.onCreateView(inflater, container, savedInstanceState);

        // The confirmation dialog is shown at most once while Helper's flag stays set; the flag is
        // set before showing, so a recreated view does not show it again.
        if (Helper.getRaiPayRequestData() != null && !Helper.isRaiPayConfirmationAlreadyShown()) {
            Helper.setRaiPayConfirmationAlreadyShown(true);
            RaiPayConfirmationDialog.getInstance().show(getActivity().getSupportFragmentManager(), t.a(103405));
        }

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflated without attaching so it can be fully configured first; it is added to llContent
        // near the end of this method.
        View v = inflater.inflate(R.layout.fragment_component_pin_login, llContent, false);

        loginText = (TextView) v.findViewById(R.id.loginText);

        llPinLoginContainer = (LinearLayout) v.findViewById(R.id.llPinLoginContainer);
        llUsernameLoginContainer = (LinearLayout) v.findViewById(R.id.llUsernameLoginContainer);
        llFaceIdLoginContainer = (LinearLayout) v.findViewById(R.id.llFaceIdLoginContainer);
        llFingerprintLoginContainer = (LinearLayout) v.findViewById(R.id.llFingerprintLoginContainer);

        etUsername = (EditText) v.findViewById(R.id.etUsername);
        etUsername.setHint(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103406)));
        etPassword = (EditText) v.findViewById(R.id.etPassword);
        etPassword.setHint(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103407)));

        // Built as an anonymous ArrayList subclass: username and PIN are always offered,
        // fingerprint only when FingerprintUtil detects hardware. Face ID is not part of this
        // list, so the selector cannot offer it.
        List<LoginType> loginTypes = new ArrayList<LoginType>() {{
            add(new LoginType(LoginType.LoginAuth.USERNAME, ResourceManager.getString(ResourceConstants.LOGIN, t.a(35670)), llUsernameLoginContainer));
            add(new LoginType(LoginType.LoginAuth.PIN, ResourceManager.getString(ResourceConstants.LOGIN, t.a(35671)), llPinLoginContainer));
            if (FingerprintUtil.isHardwareDetected(getActivity()))
                add(new LoginType(LoginType.LoginAuth.FINGERPRINT, ResourceManager.getString(ResourceConstants.LOGIN, t.a(35672)), llFingerprintLoginContainer));
        }};

        etPin = (PinControlLogin) v.findViewById(R.id.etPin);

        // Leaving the PIN field with exactly four characters closes the keyboard and presses the
        // PIN login button, the same effect as the pin-entered listener below; shorter or longer
        // input does nothing here.
        etPin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && ((AppCompatEditText) view).getText().length() == 4) {
                    Helper.closeKeyboard(getActivity(), view.getWindowToken());
                    btnPinLogin.performClick();
                }
            }
        });

        // Starts login as soon as the control reports an entry of exactly four characters;
        // getView() supplies the window token used to close the keyboard.
        etPin.setPinEnteredListener(login -> {
            if (etPin.getPin().length() == 4) {
                Helper.closeKeyboard(getActivity(), getView().getWindowToken());
                btnPinLogin.performClick();
            }
        });

        btnUsernameLogin = v.findViewById(R.id.btnUsernameLogin);
        btnUsernameLogin.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_LOGIN));
        // Both login buttons call login(), which itself reads the stored login type to choose the
        // username or token path.
        btnUsernameLogin.setOnClickListener(view -> login());

        btnPinLogin = v.findViewById(R.id.btnPinLogin);
        btnPinLogin.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_LOGIN));

        TextView changeLoginType = v.findViewById(R.id.btnChangeLoginType);
        changeLoginType.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_LOGIN_TYPE));

        LoginTypeUtil.showLoginType(getActivity(), loginTypes);

        // Opens the login type dialog; the chosen type sets the prompt text and which login button
        // is visible. PIN re-checks whether the token is locked, fingerprint starts the biometric
        // flow at once, and face ID and fingerprint hide both buttons, leaving the ivFaceId and
        // ivFingerprint icons to start those logins.
        changeLoginType.setOnClickListener(view -> {
            new LoginTypeDialog(loginTypes, new OnLoginType() {
                @Override
                public void onLoginTypeSelected(LoginType loginType) {
                    String section = t.a(35583);
                    switch (loginType.getType()) {
                        case PIN:
                            loginText.setText(ResourceManager.getString(section, t.a(35586)));
                            btnUsernameLogin.setVisibility(View.GONE);
                            btnPinLogin.setVisibility(View.VISIBLE);
                            checkTokenStatus();
                            break;
                        case FINGERPRINT:
                            loginText.setText(ResourceManager.getString(section, t.a(35585)));
                            btnUsernameLogin.setVisibility(View.GONE);
                            btnPinLogin.setVisibility(View.GONE);
                            startFingerprintAuthentication();
                            break;
                        case USERNAME:
                            loginText.setText(ResourceManager.getString(section, t.a(35587)));
                            btnUsernameLogin.setVisibility(View.VISIBLE);
                            btnPinLogin.setVisibility(View.GONE);
                            break;
                        case FACE_ID:
                            loginText.setText(ResourceManager.getString(section, t.a(35584)));
                            btnUsernameLogin.setVisibility(View.GONE);
                            btnPinLogin.setVisibility(View.GONE);
                            break;
                    }
                }
            }).show(getActivity().getSupportFragmentManager(), t.a(103260));
        });

        ivFaceId = v.findViewById(R.id.ivFaceId);
        // Starts the face ID activity only when FaceIdUtil reports its requirements are met;
        // request code 500 is the one onActivityResult handles.
        ivFaceId.setOnClickListener(view -> {
            if (FaceIdUtil.checkFaceIdRequirements(getActivity())) {
                Intent faceIdActivityIntent = FaceIdActivity.startWithIntent(getActivity());
                startActivityForResult(faceIdActivityIntent, 500);
            }
        });

        ivFingerprint = v.findViewById(R.id.ivFingerprint);
        // Fingerprint login needs an existing token first. A non-null result from
        // FingerprintUtil.isConfigured is treated as a reason to stop and show a message, and only
        // a null result continues to startFingerprintAuthentication.
        ivFingerprint.setOnClickListener(view -> {
            if (!VascoController.getInstance().vascoTokenExist(getContext())) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
                return;
            }

            if (FingerprintUtil.isConfigured(getContext()) != null) {
                Helper.showInfoDialog(getActivity(), t.a(103262), ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, t.a(103261)));
                return;
            }

            startFingerprintAuthentication();
        });

        TextView forgotUsernamePassword = 	v.findViewById(R.id.btnForgotUsernamePassword);
        forgotUsernamePassword.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_FORGOT_USERNAME_PASSWORD));
        // With a token on the device the user must confirm (the dialog cannot be cancelled) before
        // two token storages are deleted and enrollment starts; answering no keeps the token and
        // does nothing. Without a token, enrollment starts directly.
        forgotUsernamePassword.setOnClickListener(view -> {
            if(VascoController.getInstance().vascoTokenExist(getActivity())) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(ResourceManager.getString(t.a(103263), ResourceConstants.TOKEN_EXISTS))
                        .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both storages are deleted before goToSignUp, so the new
                                // enrollment starts without the old token data.
                                VascoController.getInstance().deleteStorage(getActivity(), t.a(35542));
                                VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                                goToSignUp();
                            }
                        }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                goToSignUp();
            }
        });

        TextView forgotPin = 	v.findViewById(R.id.btnForgotPin);
        forgotPin.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_FORGOT_PIN));
        // Same confirm, delete and enroll flow as the forgot username/password handler, with its
        // own storage name.
        forgotPin.setOnClickListener(view -> {
            if(VascoController.getInstance().vascoTokenExist(getActivity())){

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(ResourceManager.getString(t.a(103264), ResourceConstants.TOKEN_EXISTS))
                        .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VascoController.getInstance().deleteStorage(getActivity(), t.a(35527));
                                VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                                goToSignUp();
                            }
                        }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                goToSignUp();
            }
        });

        TextView forgotFingerprint = v.findViewById(R.id.btnForgotFingerprint);
        forgotFingerprint.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_FORGOT_FINGERPRINT));
        // Same confirm, delete and enroll flow again, with the storage name used for the
        // fingerprint case.
        forgotFingerprint.setOnClickListener(view -> {
            if (VascoController.getInstance().vascoTokenExist(getActivity())) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(ResourceManager.getString(t.a(103265), ResourceConstants.TOKEN_EXISTS))
                        .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VascoController.getInstance().deleteStorage(getActivity(), t.a(89637));
                                VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                                goToSignUp();
                            }
                        }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                goToSignUp();
            }
        });

        btnSignUp = v.findViewById(R.id.btnSignUp);
        btnSignUp.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_SIGNUP));

        btnOpenNewAccount = v.findViewById(R.id.btnOpenNewAccount);
        btnOpenNewAccount.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_OPEN_NEW_ACCOUNT));

        // Keeps the open-new-account label in step with the selected tab: one client type value
        // gets one label, every other value gets the other.
        clientType = v.findViewById(R.id.clientType);
        clientType.setCallback(clientType -> {
            if (clientType.equals(t.a(103266)))
                btnOpenNewAccount.setText(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103267)));
            else
                btnOpenNewAccount.setText(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103268)));
        });

        // With no stored client type, the retail value is used both for the initial label and for
        // the tab selection below.
        String retail = t.a(103408);
        String storedClientType = Helper.getStoredClientType(getActivity()) != null ? Helper.getStoredClientType(getActivity()) : retail;

        if (storedClientType.equals(retail))
            btnOpenNewAccount.setText(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103409)));
        else
            btnOpenNewAccount.setText(ResourceManager.getString(ResourceConstants.LOGIN, t.a(103410)));

        // Selection happens before setConfiguration, so a configuration that enables only one
        // client type can override the stored choice.
        clientType.setSelected(storedClientType);
        setConfiguration();

        // Warns at once about a locked token when PIN login is the stored type; the login paths
        // check again before generating an OTP.
        if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.PIN.name()))
            checkTokenStatus();


        btnPinLogin.setOnClickListener(view -> login());

        // Retail with signUpIsLink opens urlSignUpRetail in a browser; retail without it runs
        // in-app enrollment, first offering to delete an existing token; corporate always opens
        // urlSignUpCorporate in a browser.
        btnSignUp.setOnClickListener(view -> {
            String browserAction = t.a(103257);
            if (clientType.getClientType().equals(t.a(103256))) {
                if(signUpIsLink){
                    Intent browserIntent = new Intent(browserAction, Uri.parse(urlSignUpRetail));
                    startActivity(browserIntent);
                } else {
                    // Same token-deletion confirmation as the forgot handlers, run before the
                    // in-app enrollment.
                    if (VascoController.getInstance().vascoTokenExist(getActivity())) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setMessage(ResourceManager.getString(t.a(103258), ResourceConstants.TOKEN_EXISTS))
                                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VascoController.getInstance().deleteStorage(getActivity(), t.a(89763));
                                        VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                                        goToSignUp();
                                    }
                                }).setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } else {
                        goToSignUp();
                    }
                }
            } else {
                Intent browserIntent = new Intent(browserAction, Uri.parse(urlSignUpCorporate));
                startActivity(browserIntent);
            }
        });

        // When Helper.n2bEnabled is set, onboarding is started from the hosting activity with
        // LoginActivity.SESSION_EXPIRED as request code, so that activity, not this fragment,
        // receives the result; otherwise an anonymous page is opened by tag.
        btnOpenNewAccount.setOnClickListener(v1 -> {
            if (Helper.n2bEnabled) {
                Intent intent = new Intent(getActivity(), OnboardingEntryActivity.class);
                getActivity().startActivityForResult(intent, LoginActivity.SESSION_EXPIRED);
            } else {
                String pageTag = t.a(103259);
                PageController.getInstance().goToAnonymousPage(pageTag);
            }
        });

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Sizing failures are only logged, so the login view is still added with its default size.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewWidth(v, getComponentWidth());

            JSONObject json = new JSONObject(getWidgetInstance().getState());

            if (json.has(sectionComponentWidthAndHeight)) {
                JSONObject jsonObject = json.getJSONObject(sectionComponentWidthAndHeight);
                Helper.generateLayoutParams(superView, jsonObject);
            }

        } catch (Exception e) {
            Helper.logError(tag, e);
        }

        // Sets the initial prompt for the stored login type. Username and PIN also show their
        // login button; fingerprint and face ID set only the text, and any other type falls back
        // to the PIN text without showing a button.
        String loginSection = t.a(103412);
        String pinLoginText = t.a(103414);
        if(LoginTypeUtil.getLoginType(getContext()).equals(LoginType.LoginAuth.USERNAME.name())){
            loginText.setText(ResourceManager.getString(loginSection, t.a(103413)));
            btnUsernameLogin.setVisibility(View.VISIBLE);
        }else if(LoginTypeUtil.getLoginType(getContext()).equals(LoginType.LoginAuth.PIN.name())) {
            loginText.setText(ResourceManager.getString(loginSection, pinLoginText));
            btnPinLogin.setVisibility(View.VISIBLE);
        }else if (LoginTypeUtil.getLoginType(getContext()).equals(LoginType.LoginAuth.FINGERPRINT.name())) {
            loginText.setText(ResourceManager.getString(loginSection, t.a(103415)));
        }else if (LoginTypeUtil.getLoginType(getContext()).equals(LoginType.LoginAuth.FACE_ID.name())) {
            loginText.setText(ResourceManager.getString(loginSection, t.a(103416)));
        } else {
            loginText.setText(ResourceManager.getString(loginSection, pinLoginText));
        }

        llContent.addView(v);
        // Runs after the view is attached; it may stop the SDK manager depending on the anonymous
        // system parameters.
        checkDortevikStatus();

        return superView;
    }

    /**
     * Stops the application's SdkManager unless the security dashboard section holds the tag with
     * the expected value. Traced: parameters null, tag missing, or tag present with another value
     * each stop it; tag present with the expected value keeps it running. A missing section makes
     * getJSONObject throw, which is caught here and leaves the manager running.
     */
    private void checkDortevikStatus() {

        String tag = t.a(103180);
        String sectionSecurityDashboard = t.a(103181);
        try {
            if (Helper.anonymousSystemParameters != null) {

                if (Helper.anonymousSystemParameters.getJSONObject(sectionSecurityDashboard).has(tag)) {

                    if (!Helper.anonymousSystemParameters.getJSONObject(sectionSecurityDashboard).get(tag).equals(t.a(103182)))
                        ((MyApplication) getActivity().getApplication()).getSdkManager().stop();

                } else
                    ((MyApplication) getActivity().getApplication()).getSdkManager().stop();

            } else
                ((MyApplication) getActivity().getApplication()).getSdkManager().stop();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for every login button. The PIN is copied into pinControlSaved before branching
     * because loginRetail and loginCorporate check that field, not the control, for emptiness; the
     * SDK manager gets its fields registered before any request is sent.
     */
    private void login() {
        Helper.closeKeyboard(getActivity(), etPin.getWindowToken());
        pinControlSaved = etPin.getPin();

        updateDortevikParameters();

        if (clientType.getClientType().equals(t.a(103271)))
            loginRetail();
        else {
            loginCorporate();
        }
    }

    /**
     * Registers the input fields with the SDK manager: username and password fields for username
     * login, otherwise the PIN control's inner edit text as the password field. Nothing happens
     * when the application has no SdkManager.
     */
    private void updateDortevikParameters() {
        SdkManager sdkManager = ((MyApplication) getActivity().getApplication()).getSdkManager();
        if (sdkManager != null) {
            sdkManager.setPosition(t.a(103391));

            if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.USERNAME.name())) {
                sdkManager.registerUsernameField(etUsername);
                sdkManager.registerPasswordField(etPassword);
            } else {
                sdkManager.registerPasswordField(etPin.getEditText());
            }
        }
    }

    /**
     * True only when the encrypted store returns a non-empty string; biometric and face ID login
     * use it to decide whether a PIN can be filled in or must first be set up.
     */
    private boolean dataSaved() {
        String savedData = new VascoDataEncryption(getContext()).get();
        return savedData != null && !savedData.isEmpty();
    }

    /**
     * Uses the platform fragment manager, unlike the other dialogs here. This component is passed
     * as the dialog's listener and implements ISetupPin, whose onSetupPin saves the PIN encrypted.
     */
    private void showPinSetupDialog(String message) {
        new SavePinDialog(this, message).show(getActivity().getFragmentManager(), t.a(103386));
    }

    /**
     * Opens the enrollment dialog with a terms link chosen by language: the first language value
     * gives termsAndConditionsLinkEn, the second termsAndConditionsLinkSr, and any other language
     * termsAndConditionsLinkAl. The dialog is handed to the SignUpComponent only after show(), and
     * the enrollment event is tracked last.
     */
    private void goToSignUp(){

        String language = Helper.getCurrentLanguage(getActivity());
        String link = language.equals(t.a(103220)) ? termsAndConditionsLinkEn : language.equals(t.a(103221)) ? termsAndConditionsLinkSr : termsAndConditionsLinkAl;
        SignUpComponent sc = new SignUpComponent(staticVector, link);

        enrollmentDialog = new EnrollmentDialog(sc, ResourceManager.getString(t.a(103222), t.a(103223)), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        enrollmentDialog.show(getActivity().getSupportFragmentManager(), t.a(103224));
        sc.setDialog(enrollmentDialog);

        AdjustUtil.trackEvent(getContext(), t.a(103225));
    }

    /**
     * Only warns; it does not block login, and both login paths repeat the check before generating
     * an OTP.
     */
    private void checkTokenStatus() {
        // token status 2 means the token is locked
        if(VascoController.getInstance().vascoTokenExist(getActivity()) && VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR));
        }
    }

    /**
     * Handles the face ID activity started with request code 500; other request codes are ignored.
     * Result 502 shows an info dialog, 501 fills the PIN from the encrypted store or asks for a
     * PIN to be set up first, and 503 with extras shows an error, except a not-live error, which
     * falls back to typed PIN entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 500) {
            String errorKey = t.a(103392);
            String section = t.a(103393);

            if (resultCode == 502) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(section, errorKey), ResourceManager.getString(section, t.a(103394)));
            } else if (resultCode == 501) {
                if (dataSaved()) {
                    String pin = new VascoDataEncryption(getContext()).get();
                    etPin.setPin(pin);
                } else {
                    showPinSetupDialog(ResourceManager.getString(t.a(103395), t.a(103396)));
                }

            } else if (resultCode == 503 && data != null && data.getExtras() != null) {
                String errorMessageKey = t.a(103397);
                String errorMessage = data.getExtras().containsKey(errorMessageKey) ? data.getExtras().getString(errorMessageKey) : null;

                // On a SERVER_USER_NOT_LIVE error the user types the PIN in a dialog; setting the
                // control before login() means the PIN login() copies from the control equals the
                // typed one.
                if (errorMessage != null && errorMessage.equals(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.name())) {
                    PinLoginDialog pinLoginDialog = new PinLoginDialog(new PinLoginDialog.PinLogin() {
                        @Override
                        public void onPinLogin(String pin) {
                            pinControlSaved = pin;
                            etPin.setPin(pin);
                            login();
                        }
                    }, ResourceManager.getString(t.a(103398), t.a(103399)));
                    pinLoginDialog.show(getActivity().getFragmentManager(), t.a(103400));
                    return;
                }

                String loginErrorKey = t.a(103401);
                // Uses the message from the extras when present, otherwise a default resource text
                // from the same section.
                String errorMessageText = data.getExtras().containsKey(loginErrorKey) ? data.getExtras().getString(loginErrorKey) : ResourceManager.getString(section, t.a(103402));

                Helper.showInfoDialog(getActivity(), ResourceManager.getString(section, errorKey), errorMessageText);
            }
        }
    }

    /**
     * Biometric login needs a PIN already saved, because success only fills the stored PIN in;
     * without one the user is asked to set it up. Capability success shows the prompt, no enrolled
     * fingerprints shows a message, and any other capability result returns without feedback.
     */
    private void startFingerprintAuthentication() {
        if (dataSaved()) {
            BiometricManager biometricManager = BiometricManager.from(getContext());

            switch (BiometricUtil.checkDeviceCapability(biometricManager)) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    authenticateFingerprint();
                    break;

                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    Helper.showInfoDialog(getContext(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.NO_ENROLLED_FINGERPRINTS_ERROR));

                    break;

                default:
                    return;
            }
        }else {
            showPinSetupDialog(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, t.a(103387)));
        }
    }

    /**
     * On success the stored PIN is written into the PIN control; errors and failed attempts only
     * run the base callbacks and show nothing of their own.
     */
    private void authenticateFingerprint() {
        BiometricUtil.authenticate(PinLoginComponent.this, ContextCompat.getMainExecutor(getContext()), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                String pin = new VascoDataEncryption(getContext()).get();
                etPin.setPin(pin);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
    }

    private void startWizard() {
        final String wizardTypeExtra = t.a(103388);
        final String wizardPageNumberExtra = t.a(103389);
        final String helpUrlExtra = t.a(103390);

        Intent intent = new Intent(getActivity(), TokenActivationGuideActivity.class);

        intent.putExtra(wizardTypeExtra, wizardType);
        intent.putExtra(wizardPageNumberExtra, numberWizardPage);
        intent.putExtra(helpUrlExtra, helpUrl);

        startActivity(intent);
    }

    private void goToPageId(String url) {
        if (url != null) {
            final String type = t.a(103218);
            Page retailPage = null;

            if ((retailPage = Menu.getPage(url, type)) != null) {
                GoToPageEvent event = new GoToPageEvent(t.a(103219), retailPage);

                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * With passwordWithSaltCorporate, empty fields are rejected, the progress dialog shown and
     * either the server salt check or Argon2 hashing follows. Otherwise the password is SHA-1
     * hashed and makeCorporateUPLogin does its own validation and progress handling.
     */
    private void loginCorporateWithUsername() {
        if(passwordWithSaltCorporate){

            if (getCorporateUsername().isEmpty() || getCorporatePassword().isEmpty()) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
                return;
            }

            if (progressDialog == null)
                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

            progressDialog.show();

            Helper.closeKeyboard(getActivity(), etUsername.getWindowToken());

            if(checkUserSaltCorporate)
                saltedPasswordCorporate();
            else
                loginWithArgon2Hash(false);

        } else {
            String encryptedUP = Helper.makeSHA1(getCorporatePassword());
            makeCorporateUPLogin(encryptedUP);
        }
    }

    /**
     * Asks the server whether the corporate user's password is already salted. The reply is
     * cleaned and parsed with Boolean.valueOf, which gives true only for the text true in any
     * letter case; true continues with Argon2 login, anything else goes to the change-password
     * login.
     */
    private void saltedPasswordCorporate(){
        String tag = t.a(103359);
        String userName = t.a(103358);

        JSONObject jParams = new JSONObject();

        try {
            jParams.put(userName, getCorporateUsername());
        } catch (Exception e){
            Helper.logError(tag, e);
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseSaltedPassword = loginCorporateService.getPromise();

        String command = t.a(103360);
        loginCorporateService.execute(new String[]{command, jParams.toString()});


        promiseSaltedPassword.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String replacement = t.a(89559);

                try {
                    String resultStr = result.toString();
                    // Three markers, one of them the NUL character, are each replaced with the
                    // same replacement text before parsing.
                    Boolean saltedPassword = Boolean.valueOf(Helper.strReplace(new String[] {t.a(89560), t.a(89561), "\0"}, new String[] {replacement, replacement, replacement}, resultStr));

                    if(saltedPassword)
                        loginWithArgon2Hash(false);
                    else {
                        loginAndChangePwdCorporate();
                    }

                }catch (Exception e){

                }
            }
        }).fail(new FailCallback() {
            // A failure dismisses the progress dialog and shows either the wrong-password text,
            // when the error code equals the known value, or the message field of the error body.
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                try {

                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(89590);
                    String error = t.a(89591);
                    String errorMessage = jObject.getString(errorCode);

                    if (errorMessage.equals(error))
                        errorMessage = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.WRONG_PASSWORD);
                    else
                        errorMessage = jObject.getString(t.a(89592));


                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);

                } catch (JSONException e) {

                }
            }
        });
    }

    private VascoLoginData generateVascoLoginDataFrom(GetAuthorizationTypesForLoginResponse loginResponse) {
        VascoLoginData vascoLoginData = new VascoLoginData();

        if(VascoUtil.getActiveLicenceTypePrefix(getContext()).equals(t.a(103183))) {
            vascoLoginData.appType = loginResponse.getCRONTORO();

            if (vascoLoginData.appType.equals(t.a(103184)))
                vascoLoginData.index = String.valueOf(1);
            else
                vascoLoginData.index = String.valueOf(2);

        } else {
            vascoLoginData.appType = loginResponse.getMTKRO();

            if (vascoLoginData.appType.equals(t.a(103185)))
                vascoLoginData.index = String.valueOf(1);
            else
                vascoLoginData.index = String.valueOf(2);
        }

        return vascoLoginData;
    }

    /**
     * Generates an OTP from the PIN with the chosen application index, then sends the system
     * parameter request and the login request in parallel and waits for both. On success
     * Helper.systemParameters and Helper.ticket are set and getLegalEntities continues with the
     * same authentication type; any failure resets the PIN and shows an error.
     */
    private void loginCorporateWithPin(AuthenticationType loginAuthenticationType) {
        String paramTag = t.a(103281);
        String paramTag2 = t.a(103280);
        // The user ID comes from the token's secure storage; without it no request is sent and the
        // OTP error is shown.
        String userID = VascoController.getInstance().getFromSecureStorage(getActivity(), VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY);

        GenerationResponse generateOTPResponse = VascoController.getInstance().generateOTP(getActivity(), etPin.getPin(), false, loginAuthenticationType.getAuthenticationApplicationIndex());

        if (generateOTPResponse != null) {

            // Return code 0 means generation succeeded; any other code resets the PIN and shows a
            // token error.
            if (generateOTPResponse.getReturnCode() == 0) {

                if (generateOTPResponse.getResponse() != null && userID != null) {
                    if (progressDialog == null)
                        progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

                    progressDialog.show();

                    JSONObject jParams = new JSONObject();

                    try {
                        jParams.put(paramTag2, userID);
                        jParams.put(paramTag, generateOTPResponse.getResponse());


                    } catch (Exception e) {
                        Helper.logError(t.a(103282), e);
                    }

                    LoginCorporateService loginCorporateService = new LoginCorporateService();
                    Promise promiseGetSystemParameters = loginCorporateService.getPromise();

                    JSONObject jParams2 = new JSONObject();
                    // The cached content hash, or JSON null when none is stored, goes with the
                    // request; the reply's success flag is then read as whether that cache can be
                    // used.
                    String paramContentHashSP = CacheController.getInstance().getSystemParametersContentHash(getActivity(), t.a(103283));
                    String systemParametersContent = t.a(103284);

                    try {
                        if (paramContentHashSP != null) {
                            jParams2.put(systemParametersContent, paramContentHashSP);
                        } else {
                            jParams2.put(systemParametersContent, JSONObject.NULL);
                        }
                    } catch (JSONException e) {
                    }

                    String command2 = t.a(103285);

                    loginCorporateService.execute(new String[]{command2, jParams2.toString()});

                    loginCorporateService = new LoginCorporateService();
                    Promise promiseCorporateLogin = loginCorporateService.getPromise();

                    String command = t.a(103286);

                    loginCorporateService.execute(new String[]{command, jParams.toString()});

                    // when() keeps argument order in its results: index 0 is the login reply and
                    // index 1 the system parameters.
                    deferredManager.when(promiseCorporateLogin, promiseGetSystemParameters).done(new DoneCallback<MultipleResults>() {
                        @Override
                        public void onDone(MultipleResults multipleResults) {
                            try {
                                JSONObject syspar = new JSONObject(multipleResults.get(1).getResult().toString());
                                String sysParTag = t.a(89893);
                                boolean syspar_success = syspar.getBoolean(sysParTag);

                                String sysParHashTag = t.a(89894);
                                String sysParHash = syspar.getString(sysParHashTag);

                                String sysParCache = t.a(89895);

                                // success false carries new parameters, which are cached together
                                // with their hash; success true means the cached copy is loaded
                                // instead. For example, when the stored hash is still current, the
                                // cache is read and nothing is written.
                                if (!syspar_success) {
                                    Helper.systemParameters = syspar.getJSONObject(t.a(89896));

                                    CacheController.getInstance().cacheSystemParameters(getActivity(), Helper.systemParameters, sysParCache);
                                    CacheController.getInstance().saveSystemParametersContentHash(getActivity(), sysParHash, t.a(89897));
                                } else {
                                    Helper.systemParameters = CacheController.getInstance().loadCachedSystemParameters(getActivity(), sysParCache);
                                }

                                // The login reply, after Helper.strReplace, becomes the ticket
                                // that getLegalEntities sends.
                                Helper.ticket = Helper.strReplace(multipleResults.get(0).getResult().toString());
                                getLegalEntities(loginAuthenticationType);

                            } catch (Exception e) {
                                Helper.logError(t.a(89898), e);
                            }
                        }
                    }).fail(new FailCallback<OneReject>() {
                        @Override
                        public void onFail(OneReject reject) {
                            resetPin();
                            dismissProgressDialog();

                            try {
                                JSONObject errorJson = new JSONObject(reject.getReject().toString());
                                String error = errorJson.getString(t.a(89937));

                                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // OTP generated but the response or the stored user ID is missing: the PIN is
                    // cleared and a generation error shown.
                    resetPin();
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
                    dismissProgressDialog();
                }
            } else {
                if (generateOTPResponse.getReturnCode() == -4029) {
                    String attempt = String.valueOf(generateOTPResponse.getAttemptLeft());
                }
                resetPin();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, t.a(103287)));
                dismissProgressDialog();
            }
        } else {
            resetPin();
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
            dismissProgressDialog();
        }
    }

    /**
     * Switches Constants to the corporate setting first (retail calls pass true), then chooses a
     * path: the sign-up override skips straight to the authorization type, username login goes to
     * loginCorporateWithUsername, and token login passes three checks in order, token present,
     * token not locked and PIN not empty, before fetching the authorization type.
     */
    private void loginCorporate() {
        Constants.setConfigurationByClientType(false, false);
        if (pinLoginOverride) {
            pinLoginOverride = false;
            getCorporateAuthorizationType();
            return;
        }

        if (LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.USERNAME.name())) {
            loginCorporateWithUsername();
        } else {
            // dismissProgressDialog in these branches only matters if an earlier step left the
            // dialog showing.
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
                dismissProgressDialog();
            } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR));
                dismissProgressDialog();
            } else if (pinControlSaved.isEmpty()) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_EMPTY_ERROR));
                dismissProgressDialog();
            } else {
                getCorporateAuthorizationType();
            }
        }
    }

    /**
     * A PIN counts as valid only at exactly four characters.
     */
    public boolean isValidPin() {
        return etPin.getPin().length() == 4;
    }

    /**
     * Retail twin of loginCorporateWithUsername, using the retail salt flags and the retail login
     * calls.
     */
    private void loginRetailWithUsername() {
        if(passwordWithSalt){

            if (getUsername().isEmpty() || getPassword().isEmpty()) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
                return;
            }

            if (progressDialog == null)
                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

            progressDialog.show();

            Helper.closeKeyboard(getActivity(), etUsername.getWindowToken());

            if(checkUserSalt)
                saltedPassword();
            else
                loginWithArgon2Hash(true);

        } else {
            String encryptedUP = Helper.makeSHA1(getPassword());
            makeRetailUPLogin(encryptedUP);
        }
    }

    /**
     * Retail salt check: the cleaned reply must read true (any letter case) for Argon2 login;
     * anything else runs loginAndChangePwd. A failure shows the error field of the reply directly.
     */
    private void saltedPassword(){
        String tag = t.a(103356);
        String userName = t.a(103355);

        JSONObject jParams = new JSONObject();

        try {
            jParams.put(userName, getUsername());
        } catch (Exception e){
            Helper.logError(tag, e);
        }

        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        Promise promiseSaltedPassword = anonymousRetailLoginService.getPromise();

        String command = t.a(103357);
        anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});


        promiseSaltedPassword.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String replacement = t.a(89352);

                try {
                    String resultStr = result.toString();
                    Boolean saltedPassword = Boolean.valueOf(Helper.strReplace(new String[] {t.a(89353), t.a(89354), "\0"}, new String[] {replacement, replacement, replacement}, resultStr));

                    if(saltedPassword)
                        loginWithArgon2Hash(true);
                    else {
                        loginAndChangePwd();
                    }

                }catch (Exception e){

                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                try {

                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(89356);
                    String errorMessage = jObject.getString(errorCode);
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);

                } catch (JSONException e) {

                }
            }
        });
    }


    /**
     * Sends the retail username and the plain password field value to the change-password login
     * command; no hashing is applied on this path.
     */
    private void loginAndChangePwd(){
        String tag = t.a(103274);
        String userName = t.a(103272);
        String password = t.a(103273);

        JSONObject jParams = new JSONObject();

        try {
            jParams.put(userName, getUsername());
            jParams.put(password, getPassword());

        } catch (Exception e){
            Helper.logError(tag, e);
        }

        AnonymousRetailLoginService loginWithSaltPasswordService = new AnonymousRetailLoginService();
        Promise promiseLoginWithSaltPassword = loginWithSaltPasswordService.getPromise();

        String command = t.a(103275);
        loginWithSaltPasswordService.execute(new String[]{command, jParams.toString()});


        promiseLoginWithSaltPassword.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String tag = t.a(87519);
                String success = t.a(87518);
                String sucTag = t.a(87520);
                // The progress dialog is dismissed first; Argon2 login later shows it again
                // through makeRetailUPLogin.
                dismissProgressDialog();

                try{

                    JSONObject loginResult = new JSONObject(result.toString());

                    // Branches are tried in order and the first match wins: a result object with a
                    // true success flag continues with Argon2 login and a false one clears the
                    // fields and shows an error; an error key goes to processLoginError; a
                    // top-level true success shows a message and opens enrollment when dismissed.
                    // A reply matching none of these does nothing.
                    if(loginResult.has(tag)) {
                        if(loginResult.getJSONObject(tag).getBoolean(sucTag)){
                            loginWithArgon2Hash(true);
                        }else {
                            resetCredentials();
                            Helper.showErrorDialog(getActivity(), t.a(87521), t.a(87522));
                        }
                    } else if (loginResult.has(t.a(87523))){
                        resetCredentials();
                        processLoginError(loginResult);
                    } else if(loginResult.has(success) && loginResult.getBoolean(success)){
                        resetCredentials();
                        Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(87524)), new IDialogInfoDismiss() {
                            @Override
                            public void onDialogDismiss() {
                                goToSignUp();
                            }

                            @Override
                            public void onDialogDismiss(JSONObject result) {

                            }
                        },null);
                    }

                }catch (Exception e){

                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                String tag = t.a(87543);

                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = tag;
                    String errorMessage = jObject.getString(errorCode);
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Corporate twin of loginAndChangePwd; its error branch shows the server's error text directly
     * instead of running processLoginError.
     */
    private void loginAndChangePwdCorporate(){
        String tag = t.a(103278);
        String userName = t.a(103276);
        String password = t.a(103277);

        JSONObject jParams = new JSONObject();

        try {
            jParams.put(userName, getCorporateUsername());
            jParams.put(password, getCorporatePassword());

        } catch (Exception e){
            Helper.logError(tag, e);
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseLoginWithSaltPassword = loginCorporateService.getPromise();

        String command = t.a(103279);
        loginCorporateService.execute(new String[]{command, jParams.toString()});


        promiseLoginWithSaltPassword.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String tag = t.a(87550);
                String error = t.a(87549);
                String success = t.a(87548);
                String sucTag = t.a(87551);
                dismissProgressDialog();

                try{

                    JSONObject loginResult = new JSONObject(result.toString());

                    if(loginResult.has(tag)) {
                        if(loginResult.getJSONObject(tag).getBoolean(sucTag)){
                            loginWithArgon2Hash(false);
                        }else {
                            resetCredentials();
                            Helper.showErrorDialog(getActivity(), t.a(87552), t.a(87553));
                        }
                    } else if (loginResult.has(error)){
                        resetCredentials();
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), loginResult.getString(error));
                    } else if(loginResult.has(success) && loginResult.getBoolean(success) ){
                        resetCredentials();
                        Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(87554)), new IDialogInfoDismiss() {
                            @Override
                            public void onDialogDismiss() {
                                goToSignUp();
                            }

                            @Override
                            public void onDialogDismiss(JSONObject result) {

                            }
                        },null);
                    }

                }catch (Exception e){

                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                String tag = t.a(87560);

                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = tag;
                    String errorMessage = jObject.getString(errorCode);
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                }
            }
        });
    }





    /**
     * Hashes the username and password with Argon2 off the main thread and passes the hash to the
     * retail or corporate password login, chosen by retailPassword. Errors dismiss the progress
     * dialog and show the exception message.
     */
    private void loginWithArgon2Hash(boolean retailPassword) {
        Single<String> argon = Argon2Hash.generate(retailPassword ? getUsername() : getCorporateUsername(), retailPassword ? getPassword() : getCorporatePassword());

        final SingleObserver<String> argonObserver = new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets onDestroy drop a hash still running.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(String s) {
                if(retailPassword)
                    makeRetailUPLogin(s);
                else
                    makeCorporateUPLogin(s);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), e.getMessage());
            }
        };

        // subscribeOn applies to the source wherever it appears in the chain, so hashing runs on
        // the io scheduler while the observer is called on the main thread.
        argon.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(argonObserver);
    }

    /**
     * The retail and corporate getters below all read the same two fields; callers pick a pair by
     * client type.
     */
    private String getUsername() {
        return etUsername.getText().toString();
    }

    private String getPassword() {
        return etPassword.getText().toString();
    }

    private String getCorporateUsername() {
        return etUsername.getText().toString();
    }

    private String getCorporatePassword() {
        return etPassword.getText().toString();
    }

    /**
     * Validates, records Helper.userName, then runs the system parameter request and the corporate
     * login in parallel. On success the parameters are cached by hash as in loginCorporateWithPin
     * and getLegalEntities runs with no authentication type, so its default code is sent; failure
     * clears the fields and shows the error.
     */
    private void makeCorporateUPLogin(String encryptedUP) {
        String userName = getCorporateUsername();
        if (userName.isEmpty() || encryptedUP.isEmpty()) {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
            return;
        }
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        progressDialog.show();

        JSONObject jParams = new JSONObject();

        try {
            Helper.userName = userName;

            final String params_username = t.a(103302);
            jParams.put(params_username, userName);
            final String params_password = t.a(103303);
            jParams.put(params_password, encryptedUP);
        } catch (Exception e) {
            Helper.logError(t.a(103304), e);
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseGetSystemParameters = loginCorporateService.getPromise();

        JSONObject jParams2 = new JSONObject();
        String paramContentHashSP = CacheController.getInstance().getSystemParametersContentHash(getActivity(), t.a(103305));
        String systemParametersContent = t.a(103306);

        try {
            if (paramContentHashSP != null) {
                jParams2.put(systemParametersContent, paramContentHashSP);
            } else {
                jParams2.put(systemParametersContent, JSONObject.NULL);
            }
        } catch (JSONException e) {
        }

        String command2 = t.a(103307);

        loginCorporateService.execute(new String[]{command2, jParams2.toString()});

        // A new service instance is needed for the second request, since each instance runs one
        // execute call with its own promise.
        loginCorporateService = new LoginCorporateService();
        Promise promiseCorporateLogin = loginCorporateService.getPromise();

        String command = t.a(103308);

        loginCorporateService.execute(new String[]{command, jParams.toString()});

        deferredManager.when(promiseCorporateLogin, promiseGetSystemParameters).done(new DoneCallback<MultipleResults>() {
            @Override
            public void onDone(MultipleResults multipleResults) {
                try {
                    JSONObject syspar = new JSONObject(multipleResults.get(1).getResult().toString());
                    String sysParTag = t.a(87506);
                    boolean syspar_success = syspar.getBoolean(sysParTag);

                    String sysParHashTag = t.a(87507);
                    String sysParHash = syspar.getString(sysParHashTag);

                    String sysParCache = t.a(87508);

                    if (!syspar_success) {
                        Helper.systemParameters = syspar.getJSONObject(t.a(87509));

                        CacheController.getInstance().cacheSystemParameters(getActivity(), Helper.systemParameters, sysParCache);
                        CacheController.getInstance().saveSystemParametersContentHash(getActivity(), sysParHash, t.a(87510));
                    } else {
                        Helper.systemParameters = CacheController.getInstance().loadCachedSystemParameters(getActivity(), sysParCache);
                    }

                    Helper.ticket = Helper.strReplace(multipleResults.get(0).getResult().toString());
                    getLegalEntities(null);

                } catch (Exception e) {
                    Helper.logError(t.a(87511), e);
                }
            }
        }).fail(new FailCallback<OneReject>() {
            @Override
            public void onFail(OneReject reject) {
                resetCredentials();
                dismissProgressDialog();
                try {
                    JSONObject errorJson = new JSONObject(reject.getReject().toString());
                    String error = errorJson.getString(t.a(87437));

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the retail username and hashed password in one request. The reply is checked for
     * blocked or already-registered states first, then its success flag decides between the SMS
     * second step and finishing the login directly.
     */
    private void makeRetailUPLogin(String encryptedUP) {
        final String username = getUsername();
        if (username.isEmpty() || encryptedUP.isEmpty()) {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
            return;
        }

        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        progressDialog.show();

        JSONObject jParams = new JSONObject();

        try {
            Helper.userName = username;

            final String params_username = t.a(103309);
            jParams.put(params_username, username);
            final String params_password = t.a(103310);
            jParams.put(params_password, encryptedUP);
        } catch (Exception e) {
            Helper.logError(t.a(103311), e);
        }

        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        promiseLogin = anonymousRetailLoginService.getPromise();

        String command = t.a(103312);

        anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});

        promiseLogin.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String ticketRetailKey = t.a(87339);
                String encryptedSecurityUserIDRetailKey = t.a(87340);
                String corePhoneNumberRetailKey = t.a(87341);
                String blockedKey = t.a(87342);
                String successKey = t.a(87343);
                String mtkBlocked = t.a(87344);
                String cronto = t.a(87345);
                String alreadyRegisteredKey = t.a(87346);

                try {
                    JSONObject jObject = new JSONObject(result.toString());

                    JSONObject alreadyRegistered = null;
                    if (jObject.has(alreadyRegisteredKey)) {
                        alreadyRegistered = jObject.getJSONObject(alreadyRegisteredKey);
                    }

                    String defaultStr = t.a(87347);

                    // Each of the three checks fires when its key is present with a value other
                    // than the default string; the first one that fires shows its message, clears
                    // the fields and stops. A reply without the already-registered object skips
                    // all three.
                    if (alreadyRegistered != null && alreadyRegistered.has(cronto) && !alreadyRegistered.getString(cronto).equals(defaultStr)) {
                        dismissProgressDialog();
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(87348)));
                        resetCredentials();
                        return;
                    }

                    if (alreadyRegistered != null && alreadyRegistered.has(mtkBlocked) && !alreadyRegistered.getString(mtkBlocked).equals(defaultStr)) {
                        dismissProgressDialog();
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(87349)));
                        resetCredentials();
                        return;
                    }

                    if (alreadyRegistered != null && alreadyRegistered.has(blockedKey) && !alreadyRegistered.getString(blockedKey).equals(defaultStr)) {
                        dismissProgressDialog();
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),  ResourceManager.getString(ResourceConstants.GENERAL, t.a(87350)));
                        resetCredentials();
                        return;
                    }

                    // Success true stores phone number, encrypted user ID and ticket (default
                    // string for any missing key) and starts the SMS step; success false or no
                    // success key passes the whole reply to proceedWithLogin. For example, a reply
                    // with success true and no ticket key leaves ticketRetail at the default
                    // string for the SMS step.
                    if (jObject.has(successKey)) {
                        if (jObject.getBoolean(successKey)) {
                            if (jObject.has(corePhoneNumberRetailKey))
                                corePhoneNumberRetail = jObject.getString(corePhoneNumberRetailKey);
                            else
                                corePhoneNumberRetail = defaultStr;

                            if (jObject.has(encryptedSecurityUserIDRetailKey))
                                encryptedSecurityUserIDRetail = jObject.getString(encryptedSecurityUserIDRetailKey);
                            else
                                encryptedSecurityUserIDRetail = defaultStr;

                            if (jObject.has(ticketRetailKey))
                                ticketRetail = jObject.getString(ticketRetailKey);
                            else
                                ticketRetail = defaultStr;

                            generateVirtualRORetail(encryptedSecurityUserIDRetail);
                        } else {
                            proceedWithLogin(result.toString());
                        }
                    } else {
                        proceedWithLogin(result.toString());
                    }
                } catch (JSONException e) {
                }
            }

        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // Failure clears the typed credentials before showing the error field of the
                // reply.
                resetCredentials();
                dismissProgressDialog();
                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(87481);
                    String errorMessage = jObject.getString(errorCode);
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the error object from a change-password reply. Three keys are checked in order against
     * the default string, each showing its own message and stopping; a true blocked flag then
     * shows an info dialog that opens enrollment when dismissed. Without an error object it
     * returns with no feedback.
     */
    private void processLoginError(JSONObject result) {
        String blockedKey = t.a(103344);
        String successKey = t.a(103345);
        String corePhoneNumberRetailKey = t.a(103346);
        String encryptedSecurityUserIDRetailKey = t.a(103347);
        String errorKey = t.a(103348);

        try {
            JSONObject jObject = new JSONObject(result.toString());

            JSONObject errorObject = null;
            if (jObject.has(errorKey)) {
                errorObject = jObject.getJSONObject(errorKey);
            }

            if (errorObject == null)
                return;

            String defaultStr = t.a(103349);

            if (errorObject.has(encryptedSecurityUserIDRetailKey) && !errorObject.getString(encryptedSecurityUserIDRetailKey).equals(defaultStr)) {
                dismissProgressDialog();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103350)));
                resetCredentials();
                return;
            }

            if (errorObject.has(corePhoneNumberRetailKey) && !errorObject.getString(corePhoneNumberRetailKey).equals(defaultStr)) {
                dismissProgressDialog();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103351)));
                resetCredentials();
                return;
            }

            if (errorObject.has(successKey) && !errorObject.getString(successKey).equals(defaultStr)) {
                dismissProgressDialog();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103352)));
                resetCredentials();
                return;
            }

            if (errorObject.has(blockedKey) && errorObject.getBoolean(blockedKey) == true) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                        ResourceManager.getString(ResourceConstants.GENERAL, t.a(103353)), new IDialogInfoDismiss() {
                            @Override
                            public void onDialogDismiss() {
                                goToSignUp();
                            }

                            @Override
                            public void onDialogDismiss(JSONObject result) {

                            }
                        }, null);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * The null checks let it run from callbacks and onPause even when the fields have not been
     * created.
     */
    private void resetCredentials() {
        String emptyText = t.a(103354);
        if (etUsername != null) {
            etUsername.setText(emptyText);
        }
        if (etPassword != null) {
            etPassword.setText(emptyText);
        }
    }

    /**
     * Fetches the corporate authorization types on the thread pool executor, maps the JSON array
     * to AuthenticationType objects with Gson and lets VascoUtil pick the PIN login type. With
     * none found the progress dialog is dismissed without a message.
     */
    private void getCorporateAuthorizationType() {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        progressDialog.show();
        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseGetUserCredentials = loginCorporateService.getPromise();
        String command = t.a(103191);

        loginCorporateService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{command});

        promiseGetUserCredentials.done(new DoneCallback() {
            @Override
            public void onDone(Object response) {
                try {
                    JSONArray loginResponse = new JSONArray(response.toString());

                    // The anonymous TypeToken subclass keeps the generic List<AuthenticationType>
                    // type available to Gson at run time.
                    List<AuthenticationType> listAuth = new Gson().fromJson(loginResponse.toString(), new TypeToken<List<AuthenticationType>>() {
                    }.getType());

                    AuthenticationType authenticationType = VascoUtil.getPinLoginAuthenticationType(getActivity(), listAuth);
                    if (authenticationType != null) {
                        loginCorporateWithPin(authenticationType);
                    } else {
                        dismissProgressDialog();
                    }

                } catch (Exception ex) {
                }
            }
        }).fail(new FailCallback<OneReject>() {
            @Override
            public void onFail(OneReject reject) {
                dismissProgressDialog();
                try {
                    JSONObject errorJson = new JSONObject(reject.getReject().toString());
                    String error = errorJson.getString(t.a(87369));

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Retail counterpart of getCorporateAuthorizationType, started with execute(), which on
     * current Android runs AsyncTasks one at a time on the serial executor; the reply is parsed
     * directly as the JSON list.
     */
    private void getAuthorizationType() {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        progressDialog.show();


        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        Promise promiseGetUserCredentials = anonymousRetailLoginService.getPromise();
        String command = t.a(103190);

        anonymousRetailLoginService.execute(new String[]{command});

        promiseGetUserCredentials.done(new DoneCallback() {
            @Override
            public void onDone(Object response) {
                try {
                    List<AuthenticationType> listAuth = new Gson().fromJson(response.toString(), new TypeToken<List<AuthenticationType>>() {
                    }.getType());

                    AuthenticationType authenticationType = VascoUtil.getPinLoginAuthenticationType(getActivity(), listAuth);

                    if (authenticationType != null) {
                        loginRetailWithPin(authenticationType);
                    } else {
                        dismissProgressDialog();
                    }
                } catch (Exception r) {
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object reject) {
                dismissProgressDialog();
                try {
                    JSONObject errorJson = new JSONObject(reject.toString());
                    String error = errorJson.getString(t.a(88367));

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches Constants to the retail setting, then chooses the path as loginCorporate does, with
     * one addition: a pending QR redirect forces the token path even for username login.
     */
    private void loginRetail() {
        Constants.setConfigurationByClientType(true, false);
        if (pinLoginOverride) {
            pinLoginOverride = false;
            getAuthorizationType();
            return;
        }

        if (LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.USERNAME.name()) && !qrOrKuikRedirect) {
            loginRetailWithUsername();
        } else {
            // Cleared before the checks, so a failed token check also ends the redirect.
            qrOrKuikRedirect = false;
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
                dismissProgressDialog();
            } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR));
                dismissProgressDialog();
            } else if (pinControlSaved.isEmpty()) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_EMPTY_ERROR));
                dismissProgressDialog();
            } else {
                getAuthorizationType();
            }
        }
    }

    /**
     * Any page navigation event posted while this component is registered, between onResume and
     * onPause, clears the PIN control.
     */
    public void onEvent(GoToPageEvent event) {
        resetPin();
    }

    /**
     * Finishes a retail login from the login reply: it records the user and an analytics event,
     * may start push registration, then fetches system parameters, sets the language and, after
     * the customer ID lookup, fetches the layout. When all three finish, parameters and layout are
     * cached by hash, Menu.pages and metadata are set and the theme is requested.
     */
    private void proceedWithLogin(String result) {
        final String userRetailTag = t.a(103332);

        try {
            JSONObject jObject = new JSONObject(result);
            // Failures here are only logged, so the login continues even when the user or the
            // analytics event cannot be built.
            Helper.retailUser = new RetailUser(jObject);

            final String eventLoginMethod = t.a(103319);

            HashMap<String, Object> appLoginEvent = new HashMap<>();

            // The login method value in the analytics event depends on the stored login type; an
            // unmatched type gets the last value.
            if (LoginTypeUtil.getLoginType(getActivity()).equals(t.a(103318))) {
                appLoginEvent.put(eventLoginMethod, t.a(103320));
            } else if (LoginTypeUtil.getLoginType(getActivity()).equals(t.a(103321))) {
                appLoginEvent.put(eventLoginMethod, t.a(103322));
            } else if(LoginTypeUtil.getLoginType(getActivity()).equals(t.a(103323))) {
                appLoginEvent.put(eventLoginMethod, t.a(103324));
            } else if(LoginTypeUtil.getLoginType(getActivity()).equals(t.a(103325))) {
                appLoginEvent.put(eventLoginMethod, t.a(103326));
            } else {
                appLoginEvent.put(eventLoginMethod, t.a(103327));
            }

            appLoginEvent.put(t.a(103328), Helper.retailUser.getSocialIdentityNumber());
            appLoginEvent.put(t.a(103329), t.a(103330));

            Countly.sharedInstance().events().recordEvent(t.a(103331), appLoginEvent);

        } catch (Exception e) {
            Helper.logError(userRetailTag, e);
        }

        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));

        progressDialog.show();

        // Push registration runs on the first app start, with the flag cleared first, or whenever
        // a non-empty local token is stored.
        if(Helper.isFirstTimeStartingApp(getContext())) {
            Helper.setFirstTimeStartingApp(getContext(), false);
            activatePushNotification();
        } else if(getLocalToken() != null && !getLocalToken().isEmpty()) {
            activatePushNotification();
        }

        JSONObject jParams = new JSONObject();
        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        promiseGetSystemParameters = anonymousRetailLoginService.getPromise();
        String paramContentHashSP = CacheController.getInstance().getSystemParametersContentHash(getActivity(), t.a(103333));
        String command = t.a(103334);
        String systemParametersContent = t.a(103335);

        // Without a cached hash the command is sent with no parameters at all, unlike the
        // corporate calls, which send JSON null.
        if (paramContentHashSP != null) {
            try {
                jParams.put(systemParametersContent, paramContentHashSP);
                anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});
            } catch (JSONException e) {
            }
        } else {
            anonymousRetailLoginService.execute(new String[]{command});
        }

        JSONObject jParams3 = new JSONObject();

        try {
            final String languageTag = t.a(103336);
            jParams3.put(languageTag, Helper.getCurrentLanguage(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        PortalService portalServiceLanguage = new PortalService();
        promiseSetLanguage = portalServiceLanguage.getPromise();

        String command3 = t.a(103337);

        portalServiceLanguage.execute(new String[]{command3, jParams3.toString()});

        JSONObject jParams2 = new JSONObject();

        try {
            final String paramTag = t.a(103338);
            jParams2.put(paramTag, Constants.DEVICE_FOR_LAYOUT_TO_FETCH);

            final String major_version = t.a(103339);
            jParams2.put(major_version, Helper.majorVersion);

            JSONObject object = new JSONObject();

            // Coordinates are refreshed only when a location helper exists and can read a
            // location; otherwise the last stored values, 0 at first, are sent.
            if (locationHelper != null && locationHelper.canGetLocation()) {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
            }

            final String latitude_tag = t.a(103340);
            object.put(latitude_tag, latitude);
            final String longitude_tag = t.a(103341);
            object.put(longitude_tag, longitude);

            final String coordinate_info_tag = t.a(103342);
            jParams2.put(coordinate_info_tag, object);

            String paramContentHash = CacheController.getInstance().getLayoutContentHash(getActivity(), t.a(103343));
            if (paramContentHash != null) {
                jParams2.put(systemParametersContent, paramContentHash);
            } else {
                jParams2.put(systemParametersContent, JSONObject.NULL);
            }

        } catch (JSONException e) {
        }

        // Both outcomes of the customer ID lookup fetch the layout and join the same three
        // promises, each with its own layout command. Only a successful lookup also stores
        // Helper.customerIdRetail, sets the DigitalCommerceMcp user and sets the marketing contact
        // key.
        new GetCustomerID(false).enqueue(new GetCustomerID.Listener() {
            @Override
            public void onResponse(String customerId) {
                Helper.customerIdRetail = customerId;

                String mcpUserId = t.a(88373) + customerId;
                DigitalCommerceMcp.INSTANCE.setUserMcp(mcpUserId);

                setContactKey(customerId);

                RetailPortalService retailPortalService = new RetailPortalService();
                promiseGetLayout = retailPortalService.getPromise();



                String command2 = t.a(88374);
                retailPortalService.execute(new String[]{command2, jParams2.toString()});


                // Results follow argument order: 0 system parameters, 1 language, 2 layout.
                deferredManager.when(promiseGetSystemParameters, promiseSetLanguage, promiseGetLayout).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults multipleResults) {
                        final String layout = t.a(86433);
                        final String hash = t.a(86434);
                        final String success = t.a(86435);

                        try {
                            JSONObject syspar = new JSONObject(multipleResults.get(0).getResult().toString());
                            boolean syspar_success = syspar.getBoolean(success);
                            String sysParHash = syspar.getString(hash);
                            String sysParCache = t.a(86436);


                            if (!syspar_success) {
                                Helper.systemParameters = syspar.getJSONObject(t.a(86437));

                                CacheController.getInstance().cacheSystemParameters(getActivity(), Helper.systemParameters, sysParCache);
                                CacheController.getInstance().saveSystemParametersContentHash(getActivity(), sysParHash, t.a(86438));
                            } else {
                                Helper.systemParameters = CacheController.getInstance().loadCachedSystemParameters(getActivity(), sysParCache);
                            }

                            JSONObject layoutObj = new JSONObject(multipleResults.get(2).getResult().toString()).getJSONObject(t.a(86439));
                            boolean layoutSuccess = layoutObj.getBoolean(success);
                            String layoutHash = layoutObj.getString(hash);
                            JSONObject layoutCache = null;
                            String layoutCacheTag = t.a(86440);

                            // New layout content is used only when the reply says it changed and
                            // carries a valid layout property; otherwise the cached layout is
                            // loaded. For example, success false without a layout property still
                            // reads the cache.
                            if (!layoutSuccess && Helper.isValidJsonProperty(layoutObj, layout)) {
                                layoutCache = layoutObj.getJSONObject(layout);
                                CacheController.getInstance().cacheLayout(getActivity(), layoutCache, layoutCacheTag);
                                CacheController.getInstance().saveLayoutContentHash(getActivity(), layoutHash, t.a(86441));
                            } else {
                                layoutCache = CacheController.getInstance().loadCachedLayout(getActivity(), layoutCacheTag);
                            }

                            ArrayList<Page> pages = new ArrayList<Page>();

                            JSONArray pagesJson = layoutCache.getJSONArray(t.a(86442));

                            JSONObject metaData = layoutCache.getJSONObject(t.a(86443));

                            JSONArray metaDataArray = metaData.getJSONArray(t.a(86444));

                            for (int c = 0; c < pagesJson.length(); c++) {
                                Page page = new Page(pagesJson.getJSONObject(c));
                                pages.add(page);
                            }
                            // Menu.pages is replaced only after every page parsed; setMetaData
                            // must run before getAppTheme because it sets themePath.
                            dismissProgressDialog();
                            Menu.pages = pages;

                            setMetaData(metaDataArray,false);
                        } catch (Exception e) {
                            Helper.logError(t.a(86445), e);
                        }
                        // Outside the try block, so the theme is requested even when parsing
                        // failed and Menu.pages kept its old value.
                        getAppTheme(false);
                    }
                }).fail(new FailCallback<OneReject>() {
                    @Override
                    public void onFail(OneReject reject) {
                        dismissProgressDialog();
                        try {
                            JSONObject errorJson = new JSONObject(reject.getReject().toString());
                            String error = errorJson.getString(t.a(86430));

                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Same join as the success branch, but without a customer ID, the DigitalCommerceMcp
            // user or the contact key.
            @Override
            public void onFailure(String message) {
                RetailPortalService retailPortalService = new RetailPortalService();
                promiseGetLayout = retailPortalService.getPromise();

                String command2 = t.a(88372);
                retailPortalService.execute(new String[]{command2, jParams2.toString()});

                deferredManager.when(promiseGetSystemParameters, promiseSetLanguage, promiseGetLayout).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults multipleResults) {
                        final String layout = t.a(86457);
                        final String hash = t.a(86458);
                        final String success = t.a(86459);

                        try {
                            JSONObject syspar = new JSONObject(multipleResults.get(0).getResult().toString());
                            boolean syspar_success = syspar.getBoolean(success);
                            String sysParHash = syspar.getString(hash);
                            String sysParCache = t.a(86460);


                            if (!syspar_success) {
                                Helper.systemParameters = syspar.getJSONObject(t.a(86461));

                                CacheController.getInstance().cacheSystemParameters(getActivity(), Helper.systemParameters, sysParCache);
                                CacheController.getInstance().saveSystemParametersContentHash(getActivity(), sysParHash, t.a(86462));
                            } else {
                                Helper.systemParameters = CacheController.getInstance().loadCachedSystemParameters(getActivity(), sysParCache);
                            }

                            JSONObject layoutObj = new JSONObject(multipleResults.get(2).getResult().toString()).getJSONObject(t.a(86463));
                            boolean layoutSuccess = layoutObj.getBoolean(success);
                            String layoutHash = layoutObj.getString(hash);
                            JSONObject layoutCache = null;
                            String layoutCacheTag = t.a(86464);

                            if (!layoutSuccess && Helper.isValidJsonProperty(layoutObj, layout)) {
                                layoutCache = layoutObj.getJSONObject(layout);
                                CacheController.getInstance().cacheLayout(getActivity(), layoutCache, layoutCacheTag);
                                CacheController.getInstance().saveLayoutContentHash(getActivity(), layoutHash, t.a(86465));
                            } else {
                                layoutCache = CacheController.getInstance().loadCachedLayout(getActivity(), layoutCacheTag);
                            }

                            ArrayList<Page> pages = new ArrayList<Page>();

                            JSONArray pagesJson = layoutCache.getJSONArray(t.a(86466));

                            JSONObject metaData = layoutCache.getJSONObject(t.a(86467));

                            JSONArray metaDataArray = metaData.getJSONArray(t.a(86468));

                            for (int c = 0; c < pagesJson.length(); c++) {
                                Page page = new Page(pagesJson.getJSONObject(c));
                                pages.add(page);
                            }
                            dismissProgressDialog();
                            Menu.pages = pages;

                            setMetaData(metaDataArray,false);
                        } catch (Exception e) {
                            Helper.logError(t.a(86469), e);
                        }
                        getAppTheme(false);
                    }
                }).fail(new FailCallback<OneReject>() {
                    @Override
                    public void onFail(OneReject reject) {
                        dismissProgressDialog();
                        try {
                            JSONObject errorJson = new JSONObject(reject.getReject().toString());
                            String error = errorJson.getString(t.a(86454));

                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the MarketingCloudSdk instance asynchronously, then sets the contact key from the
     * customer ID and an attribute from the retail user's social identity number, both with the
     * same prefix, and commits them.
     */
    private void setContactKey(String customerId) {
        MarketingCloudSdk.requestSdk(marketingCloudSdk -> {
            RegistrationManager.Editor editor = marketingCloudSdk.getRegistrationManager().edit();
            String contactKeyPrefix = t.a(103269);
            editor.setContactKey(contactKeyPrefix + customerId);
            editor.setAttribute(t.a(103270), contactKeyPrefix + Helper.retailUser.getSocialIdentityNumber());
            editor.commit();
        });
    }

    /**
     * Token login for retail: an OTP from the PIN is sent with the stored user ID and the
     * authentication detail type code, using a command chosen by login type. Success calls
     * proceedWithLogin and writes a marker for the login method to preferences; failure resets the
     * PIN and shows the error.
     */
    private void loginRetailWithPin(AuthenticationType loginAuthenticationType) {
        String paramTag = t.a(103290);
        String paramTag2 = t.a(103289);
        String paramTag3 = t.a(103291);
        String defaultPinControl = t.a(103288);

        String userID = VascoController.getInstance().getFromSecureStorage(getActivity(), VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY);
        // pinControlSaved is used unless it equals defaultPinControl, in which case the PIN
        // control's current value is read.
        GenerationResponse generateOTPResponse = VascoController.getInstance().generateOTP(getActivity(), pinControlSaved.equals(defaultPinControl) ? etPin.getPin() : pinControlSaved, false, loginAuthenticationType.getAuthenticationApplicationIndex());

        if (generateOTPResponse != null) {
            if (generateOTPResponse.getReturnCode() == 0) {
                if (generateOTPResponse.getResponse() != null && userID != null) {
                    if (progressDialog == null)
                        progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

                    progressDialog.show();

                    JSONObject jParams = new JSONObject();

                    try {
                        jParams.put(paramTag2, userID);
                        jParams.put(paramTag, generateOTPResponse.getResponse());
                        // The detail type code is sent only on the retail path; the corporate OTP
                        // login sends user ID and OTP alone.
                        jParams.put(paramTag3, loginAuthenticationType.getAuthenticationDetailTypeCode());
                    } catch (Exception e) {
                    }

                    // The editor is created before the request so each success callback can write
                    // through it.
                    final SharedPreferences.Editor editor = getContext().getSharedPreferences(t.a(103292), Context.MODE_PRIVATE).edit();

                    AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
                    promiseLogin = anonymousRetailLoginService.getPromise();

                    // Fingerprint and face ID each have their own command; PIN and every other
                    // type share one command and differ only in the preference value written after
                    // success.
                    if (LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FINGERPRINT.name())) {
                        final String command = t.a(103293);
                        anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});
                        promiseLogin.done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                proceedWithLogin(result.toString());
                                // The preference is written after proceedWithLogin returns, and
                                // commit() writes it synchronously.
                                editor.putString(t.a(88349), t.a(88350));
                                editor.commit();
                            }
                        }).fail(new FailCallback() {
                            @Override
                            public void onFail(Object o) {
                                dismissProgressDialog();
                                resetPin();
                                try {
                                    JSONObject jObject = new JSONObject(o.toString());
                                    String errorCode = t.a(88371);
                                    String errorMessage = jObject.getString(errorCode);

                                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.FACE_ID.name())) {
                        final String command = t.a(103294);
                        anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});
                        promiseLogin.done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                proceedWithLogin(result.toString());
                                editor.putString(t.a(88320), t.a(88321));
                                editor.commit();
                            }
                        }).fail(new FailCallback() {
                            @Override
                            public void onFail(Object o) {
                                dismissProgressDialog();
                                resetPin();
                                try {
                                    JSONObject jObject = new JSONObject(o.toString());
                                    String errorCode = t.a(88338);
                                    String errorMessage = jObject.getString(errorCode);

                                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        final String command = t.a(103295);
                        if(LoginTypeUtil.getLoginType(getActivity()).equals(LoginType.LoginAuth.PIN.name())) {
                            anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});

                            promiseLogin.done(new DoneCallback() {
                                @Override
                                public void onDone(Object result) {
                                    proceedWithLogin(result.toString());
                                    editor.putString(t.a(88187), t.a(88188));
                                    editor.commit();
                                }
                            }).fail(new FailCallback() {
                                @Override
                                public void onFail(Object o) {
                                    dismissProgressDialog();
                                    resetPin();
                                    try {
                                        JSONObject jObject = new JSONObject(o.toString());
                                        String errorCode = t.a(88289);
                                        String errorMessage = jObject.getString(errorCode);

                                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            anonymousRetailLoginService.execute(new String[]{command, jParams.toString()});

                            promiseLogin.done(new DoneCallback() {
                                @Override
                                public void onDone(Object result) {
                                    proceedWithLogin(result.toString());
                                    editor.putString(t.a(88202), t.a(88203));
                                    editor.commit();
                                }
                            }).fail(new FailCallback() {
                                @Override
                                public void onFail(Object o) {
                                    dismissProgressDialog();
                                    resetPin();
                                    try {
                                        JSONObject jObject = new JSONObject(o.toString());
                                        String errorCode = t.a(88151);
                                        String errorMessage = jObject.getString(errorCode);

                                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    resetPin();
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
                    dismissProgressDialog();
                }

            } else {
                if (generateOTPResponse.getReturnCode() == -4029) {
                    String attempt = String.valueOf(generateOTPResponse.getAttemptLeft());
                }
                resetPin();
                // The message resource key is the return code as text; for example code -4029
                // looks up the key "-4029" in the token section.
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(generateOTPResponse.getReturnCode())));
                dismissProgressDialog();
            }
        } else {
            resetPin();
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR));
            dismissProgressDialog();
        }

        // Runs after the synchronous part of every outcome, so a PIN passed in by an event or
        // dialog is not reused on the next attempt.
        if(!pinControlSaved.equals(defaultPinControl)) {
            pinControlSaved = defaultPinControl;
        }
    }

    /**
     * Asks which legal entities the corporate user may act for, sending the ticket and the
     * authentication detail type code, or a default code when no type is given, as after password
     * login.
     */
    private void getLegalEntities(AuthenticationType loginAuthenticationType) {
        JSONObject jParams = new JSONObject();
        try {
            final String params_active_legal_entity = t.a(103192);
            jParams.put(params_active_legal_entity, t.a(103193));
            final String params_ticket = t.a(103194);
            jParams.put(params_ticket, Helper.ticket);
            final String params_authentication_type_code = t.a(103195);
            jParams.put(params_authentication_type_code, loginAuthenticationType != null ? loginAuthenticationType.getAuthenticationDetailTypeCode() : t.a(103196));

        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseGetLegalEntities = loginCorporateService.getPromise();

        String command = t.a(103197);

        loginCorporateService.execute(new String[]{command, jParams.toString()});

        promiseGetLegalEntities.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String ticketKey = t.a(85990);
                String encryptedSecurityUserIDKey = t.a(85991);
                String corePhoneNumberKey = t.a(85992);
                String forceSecondLoginTag = t.a(85993);
                String forceLoginTag = t.a(85994);
                String error = t.a(85995);
                dismissProgressDialog();

                try {
                    JSONObject legalEntity = new JSONObject((String) result);

                    Boolean isSuccess = legalEntity.getBoolean(t.a(85996));

                    // An error key wins over everything else: credentials and PIN are cleared and
                    // the server's message is shown.
                    if (legalEntity.has(error)) {
                        resetCredentials();

                        resetPin();
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), legalEntity.getString(error));
                        return;
                    }

                    // Decision table: success true lists the entities normally; otherwise, with no
                    // force-login key, a true force-second-login flag lists them for a second
                    // login and anything else shows the corporate login error; a false force-login
                    // flag also lists them for a second login, and a true one stores phone, user
                    // ID and ticket and starts the SMS step.
                    if (isSuccess) {
                        proceedToLegalEntities(legalEntity, true, false);
                    } else {
                        if (!legalEntity.has(forceLoginTag)) {
                            if(legalEntity.has(forceSecondLoginTag)){
                                forceSecondLoginForMultipleUser = legalEntity.getBoolean(forceSecondLoginTag);
                                if(forceSecondLoginForMultipleUser){
                                    proceedToLegalEntities(legalEntity, false, true);
                                }else {
                                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.CORPORATE_LOGIN_ERROR_MSG));
                                }
                            } else {
                                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.CORPORATE_LOGIN_ERROR_MSG));
                            }
                        } else {
                            boolean forceLogin = legalEntity.getBoolean(forceLoginTag);

                            if (!forceLogin) {
                                proceedToLegalEntities(legalEntity, false, true);
                            } else {
                                String defaultValue = t.a(85997);

                                if (legalEntity.has(corePhoneNumberKey)) {
                                    corePhoneNumberCorporate = legalEntity.getString(corePhoneNumberKey);
                                } else {
                                    corePhoneNumberCorporate = defaultValue;
                                }

                                if (legalEntity.has(encryptedSecurityUserIDKey)) {
                                    encryptedSecurityUserIDCorporate = legalEntity.getString(encryptedSecurityUserIDKey);
                                } else {
                                    encryptedSecurityUserIDCorporate = defaultValue;
                                }
                                if (legalEntity.has(ticketKey)) {
                                    ticketCorporate = legalEntity.getString(ticketKey);
                                } else {
                                    ticketCorporate = defaultValue;
                                }

                                // Missing values fall back to the default string before the SMS
                                // step starts.
                                generateVirtualROCorporate(encryptedSecurityUserIDCorporate);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parsing failure clears both credentials and the PIN and is only logged.
                    resetCredentials();

                    resetPin();
                    Helper.logError(t.a(85998), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                resetCredentials();

                resetPin();

                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(88189);
                    String errorMessage = jObject.getString(errorCode);

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the legal entities array into LegalEntityInfo objects mapped through the system
     * parameter grid definitions, then continues by count: one entity is handled here, any other
     * count posts a sticky event for the legal entities screen. Helper.ticket is replaced by the
     * reply's ticket first.
     */
    private void proceedToLegalEntities(JSONObject legalEntity, Boolean isUserOndRep, Boolean isForceSecondLogin){
        String legalEntities = t.a(103313);
        try {
            if (legalEntity.has(legalEntities)) {
                JSONArray legalEntitiesJSONArray = legalEntity.getJSONArray(legalEntities);

                String ticketKey = t.a(103314);
                Helper.ticket = legalEntity.getString(ticketKey);

                legalEntitiesArray = new ArrayList<>();
                List arrayWithParamters = new ArrayList<>();
                String gridName = t.a(103315);


                // Checked after the ticket is replaced but before any entity is mapped, since the
                // mapping reads its grid definitions from these parameters.
                if (Helper.systemParameters == null) {
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SYSTEM_PARAMETERS_ERROR));
                    return;
                }

                for (int i = 0; i < legalEntitiesJSONArray.length(); i++) {
                    arrayWithParamters.add(Helper.mapArrayWithGridDefinitions(gridName, Helper.systemParameters, legalEntitiesJSONArray.getJSONArray(i)));
                }

                for (int i = 0; i < arrayWithParamters.size(); i++) {
                    legalEntitiesArray.add(new LegalEntityInfo((HashMap) arrayWithParamters.get(i)));
                }

                // With one entity: an inactive one is refused unless the principal status equals
                // the blocked-prospect value; a forced second login first fetches a security
                // ticket for that user; otherwise entity 0 is selected with the current ticket.
                // Zero entities also take the event branch.
                if (legalEntitiesArray.size() == 1) {
                    String blockedProspect = t.a(103316);

                    if (!legalEntitiesArray.get(0).getIsActive()
                            && !Helper.getPrincipalStatus().equals(blockedProspect)) {
                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO_ACTIVE_LEGAL_ENTITIES));
                        return;
                    } else if(isForceSecondLogin){
                        getSecurityUUITicket(legalEntitiesArray.get(0).getUserUniqueIdentifier());
                    }
                    else {
                        selectLegalEntity(0, isUserOndRep, null);
                    }
                } else {
                    GoToLegalEntitiesActivityEvent event = new GoToLegalEntitiesActivityEvent(t.a(103317), legalEntitiesArray, isUserOndRep, isForceSecondLogin);

                    EventBus.getDefault().postSticky(event);
                }
            } else {
                // A reply without the legal entities array is shown as a wrong password.
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.WRONG_PASSWORD));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges the entity's user identifier and the current ticket for a new ticket, then selects
     * entity 0 with it and isUserOnBehalfOf false.
     */
    private void getSecurityUUITicket(String userUniqueIdentifier) {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        // Shown only if not already visible, since this runs in the middle of a login that may
        // already show it.
        if(!progressDialog.isShowing())
            progressDialog.show();

        JSONObject jParams = new JSONObject();
        try {
            jParams.put(t.a(103215), userUniqueIdentifier);
            jParams.put(t.a(103216), Helper.ticket);

        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseGetSecurityUUITicket = loginCorporateService.getPromise();

        String command = t.a(103217);
        loginCorporateService.execute(new String[]{command, jParams.toString()});

        promiseGetSecurityUUITicket.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject securityUUITicket = new JSONObject(result.toString());
                    String ticketKey = t.a(86071);

                    String ticket = securityUUITicket.getString(ticketKey);

                    selectLegalEntity(0, false, ticket);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                resetPin();
                resetCredentials();
                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(85981);
                    String errorMessage = jObject.getString(errorCode);

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Selects a legal entity by its index in legalEntitiesArray, then loads language, system
     * parameters and layout for the corporate session; when all four calls finish it sets
     * Helper.legalEntity, Menu.pages and metadata and requests the corporate theme. A non-null
     * ticketToUse overrides Helper.ticket.
     */
    public void selectLegalEntity(int legalEntityId, Boolean isUserOnBehalfOf, String ticketToUse) {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        if(!progressDialog.isShowing())
            progressDialog.show();

        JSONObject jParams = new JSONObject();
        try {
            final String params_comand_legal_entity = t.a(103419);
            jParams.put(params_comand_legal_entity, t.a(103420));

            String ticketValue = ticketToUse == null ? Helper.ticket : ticketToUse;

            jParams.put(t.a(103421), ticketValue);
            jParams.put(t.a(103422), legalEntitiesArray.get(legalEntityId).getLegalEntityId());
            jParams.put(t.a(103423), t.a(103424));
            jParams.put(t.a(103425), t.a(103426));
            // The flag sent is the inverse of isUserOnBehalfOf.
            jParams.put(t.a(103427), !isUserOnBehalfOf);

        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService loginCorporateService = new LoginCorporateService();
        Promise promiseSetLegalEntity = loginCorporateService.getPromise();

        String command = t.a(103428);
        loginCorporateService.execute(new String[]{command, jParams.toString()});


        promiseSetLegalEntity.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                JSONObject jParams3 = new JSONObject();

                try {
                    final String paramTag = t.a(85733);
                    jParams3.put(paramTag, Helper.getCurrentLanguage(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PortalService portalServiceLanguage = new PortalService();
                promiseSetLanguage = portalServiceLanguage.getPromise();

                String command3 = t.a(85734);

                portalServiceLanguage.execute(new String[]{command3, jParams3.toString()});

                LoginCorporateService loginCorporateService = new LoginCorporateService();
                Promise promiseGetSystemParameters = loginCorporateService.getPromise();

                JSONObject jParams = new JSONObject();
                String paramContentHashSP = CacheController.getInstance().getSystemParametersContentHash(getActivity(), t.a(85735));
                String systemParametersContent = t.a(85736);
                try {
                    if (paramContentHashSP != null) {
                        jParams.put(systemParametersContent, paramContentHashSP);
                    } else {
                        jParams.put(systemParametersContent, JSONObject.NULL);
                    }
                } catch (JSONException e) {
                }

                String command2 = t.a(85737);
                loginCorporateService.execute(new String[]{command2, jParams.toString()});

                JSONObject jParams2 = new JSONObject();

                try {
                    final String paramTag = t.a(85738);
                    jParams2.put(paramTag, Constants.DEVICE_FOR_LAYOUT_TO_FETCH);

                    final String major_version = t.a(85739);
                    jParams2.put(major_version, Helper.majorVersion);

                    final String params_ticket = t.a(85740);
                    jParams2.put(params_ticket, JSONObject.NULL);

                    String paramContentHash = CacheController.getInstance().getLayoutContentHash(getActivity(), t.a(85741));
                    if (paramContentHash != null) {
                        jParams2.put(systemParametersContent, paramContentHash);
                    } else {
                        jParams2.put(systemParametersContent, JSONObject.NULL);
                    }

                } catch (JSONException e) {
                }

                PortalService portalServiceLayout = new PortalService();
                promiseGetLayout = portalServiceLayout.getPromise();



                String command2Layout = t.a(85742);
                portalServiceLayout.execute(new String[]{command2Layout, jParams2.toString()});

                // promiseSetLegalEntity has already resolved here, so it only contributes its
                // result at index 0; the others are 1 language, 2 system parameters, 3 layout.
                deferredManager.when(promiseSetLegalEntity, promiseSetLanguage, promiseGetSystemParameters, promiseGetLayout).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults multipleResults) {
                        dismissProgressDialog();
                        try {
                            JSONObject jObject = new JSONObject(multipleResults.get(0).getResult().toString());

                            final String success = t.a(60586);
                            final String hash = t.a(60585);
                            final String layout = t.a(60584);


                            // Helper.legalEntity must be set before the analytics event reads its
                            // social identity number.
                            Helper.legalEntity = new LegalEntity(jObject);

                            final String eventLoginMethod = t.a(60588);

                            HashMap<String, Object> appLoginEvent = new HashMap<>();

                            if (LoginTypeUtil.getLoginType(getActivity()).equals(t.a(60587))) {
                                appLoginEvent.put(eventLoginMethod, t.a(60589));
                            } else if (LoginTypeUtil.getLoginType(getActivity()).equals(t.a(60590))) {
                                appLoginEvent.put(eventLoginMethod, t.a(60591));
                            } else if(LoginTypeUtil.getLoginType(getActivity()).equals(t.a(60592))) {
                                appLoginEvent.put(eventLoginMethod, t.a(60593));
                            } else if(LoginTypeUtil.getLoginType(getActivity()).equals(t.a(60594))) {
                                appLoginEvent.put(eventLoginMethod, t.a(60595));
                            } else {
                                appLoginEvent.put(eventLoginMethod, t.a(60596));
                            }

                            appLoginEvent.put(t.a(60597), Helper.legalEntity.getSocialIdentityNumber());
                            appLoginEvent.put(t.a(60598), t.a(60599));

                            Countly.sharedInstance().events().recordEvent(t.a(60600), appLoginEvent);

                            JSONObject syspar = new JSONObject(multipleResults.get(2).getResult().toString());
                            String sysParHashTag = hash;
                            boolean syspar_success = syspar.getBoolean(success);
                            String sysParHash = syspar.getString(sysParHashTag);
                            String sysParCache = t.a(60601);

                            if (!syspar_success) {
                                Helper.systemParameters = syspar.getJSONObject(t.a(60602));

                                CacheController.getInstance().cacheSystemParameters(getActivity(), Helper.systemParameters, sysParCache);
                                CacheController.getInstance().saveSystemParametersContentHash(getActivity(), sysParHash, t.a(60603));
                            } else {
                                Helper.systemParameters = CacheController.getInstance().loadCachedSystemParameters(getActivity(), sysParCache);
                            }

                            JSONObject layoutObj = new JSONObject(multipleResults.get(3).getResult().toString()).getJSONObject(t.a(60604));
                            boolean layoutSuccess = layoutObj.getBoolean(success);

                            String layoutHash = layoutObj.getString(hash);
                            JSONObject layoutCache = null;
                            String layoutCacheTag = t.a(60605);

                            if (!layoutSuccess && Helper.isValidJsonProperty(layoutObj, layout)) {
                                layoutCache = layoutObj.getJSONObject(layout);
                                CacheController.getInstance().cacheLayout(getActivity(), layoutCache, layoutCacheTag);
                                CacheController.getInstance().saveLayoutContentHash(getActivity(), layoutHash, t.a(60606));
                            } else {
                                layoutCache = CacheController.getInstance().loadCachedLayout(getActivity(), layoutCacheTag);
                            }

                            // Inner try: a page or metadata error skips getAppTheme, so no
                            // logged-in event follows, unlike the retail path, which requests the
                            // theme regardless.
                            try {
                                ArrayList<Page> pages = new ArrayList<Page>();
                                JSONArray pagesJson = layoutCache.getJSONArray(t.a(60607));

                                JSONObject metaData = layoutCache.getJSONObject(t.a(60608));

                                JSONArray metaDataArray = metaData.getJSONArray(t.a(60609));

                                for (int c = 0; c < pagesJson.length(); c++) {
                                    Page page = new Page(pagesJson.getJSONObject(c));
                                    pages.add(page);
                                }
                                Menu.pages = pages;

                                setMetaData(metaDataArray, true);
                                getAppTheme(true);

                            } catch (Exception e) {
                                Helper.logError(t.a(60610), e);
                            }


                        } catch (Exception e) {
                            Helper.logError(t.a(60611), e);
                        }

                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object o) {
                        // Any of the four calls failing clears the PIN and credentials; when the
                        // error body has no readable message a generic error is shown instead.
                        dismissProgressDialog();
                        resetPin();
                        resetCredentials();
                        try {
                            JSONObject jObject = new JSONObject(o.toString());
                            String errorCode = t.a(61042);
                            String errorMessage = jObject.getString(errorCode);

                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        }
                    }
                });
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                dismissProgressDialog();
                resetPin();
                resetCredentials();
                try {
                    JSONObject jObject = new JSONObject(o.toString());
                    String errorCode = t.a(86066);
                    String errorMessage = jObject.getString(errorCode);

                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only a non-null PIN arms the override; the next login then goes straight to the
     * authorization type with this PIN.
     */
    public void onEvent(LoginFromSignUpEvent event) {
        if (event != null && event.getPin() != null) {
            pinLoginOverride = true;
            etPin.setPin(event.getPin());
        }
    }

    /**
     * Clearing drops any Argon2 hash still in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    private void resetPin() {
        if (etPin != null)
            etPin.reset();
    }

    /**
     * Passes this component as the IThemeAcquired listener, whose onThemeAcquired receives the
     * corporate flag; themePath stays unchanged when no theme metadata was found.
     */
    private void getAppTheme(Boolean corporate) {
        ThemeController.getTheme(getActivity(), themePath,this,false,corporate);
    }

    /**
     * Scans the layout metadata: a theme entry sets themePath and saves it under the corporate or
     * retail app type key, a menu type entry sets Menu.type, and other entries are ignored. Later
     * entries of the same type overwrite earlier ones; one malformed entry stops the scan and is
     * logged.
     */
    private void setMetaData(JSONArray metaDataArray, boolean isCorporate) {
        String type = t.a(103379);
        String theme = t.a(103380);
        String value = t.a(103381);
        String appType = t.a(103383);
        String corporateAppType = t.a(103382);

        if (metaDataArray != null) {
            try {
                if (metaDataArray.length() > 0) {

                    for (int i = 0; i < metaDataArray.length(); i++) {
                        JSONObject obj = (JSONObject) metaDataArray.get(i);

                        if (obj.getString(type).equals(theme)) {
                            themePath = obj.getString(value);
                            if(isCorporate)
                                ThemeController.saveThemePath(corporateAppType, themePath);
                            else
                                ThemeController.saveThemePath(appType, themePath);
                        } else if (obj.getString(type).equals(t.a(103384))) {
                            Menu.type = obj.getString(value);
                        }
                    }
                }
            } catch (JSONException e) {
                Helper.logError(t.a(103385), e);
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden, which lets every failure path call it
     * freely.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Flattens the menu one level: a top-level page with children is replaced by those children
     * whose display-in-menu flag is set, and a page without children is kept. For example, [A with
     * children B (shown) and C (hidden), D] becomes [B, D].
     */
    public void prepareMenuPages() {
        ArrayList<Page> array = new ArrayList<Page>();
        for (int i = 0; i < Menu.pages.size(); i++) {
            if (Menu.pages.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < Menu.pages.get(i).getChildPages().size(); j++) {

                    if (Menu.pages.get(i).getChildPages().get(j).getDisplayInMenu())
                        array.add(Menu.pages.get(i).getChildPages().get(j));
                }
            } else {
                array.add(Menu.pages.get(i));
            }
        }
        Menu.pages = array;
    }

    /**
     * Registers for EventBus events and the broadcast receiver, not exported so only this app can
     * deliver to it; onPause undoes both, so each onResume must be paired with it.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);

        String filterAction = t.a(103417);
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(filterAction), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Clears the PIN and credentials whenever the screen is left. unregisterReceiver removes the
     * receiver for every filter it was registered with, including the one added by
     * activatePushNotification.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetPin();
        resetCredentials();

        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);

        if (locationHelper != null)
            locationHelper.stopUsingGPS();
    }

    /**
     * A redirect with a PIN fills the control and keeps the target page URL and data until
     * onThemeAcquired attaches them to the logged-in event; the flag makes the next retail login
     * use the token path.
     */
    public void onEvent(LoginEvent event) {
        if (event.getPin() != null) {
            qrOrKuikRedirect = true;
            etPin.setPin(event.getPin());
            defaultPageUrl = event.getPageUrl();
            qrRefCode = event.getData();
        }
    }

    public void onEvent(N2BEvent event) {
    }

    @Override
    public void onCancel() {

    }

    /**
     * Runs once the theme is loaded. With at least one menu page it builds the logged-in event for
     * the first page, attaches and clears any pending page URL and data, then posts it sticky. A
     * retail login with a pending pairing request runs pairing instead and posts nothing; with
     * allowN2B the customer status is checked first.
     */
    @Override
    public void onThemeAcquired(Boolean corporate) {
        if (Menu.pages.size() > 0) {
            final String page = t.a(103418);
            GoToLoggedPage event = new GoToLoggedPage(page, Menu.pages.get(0));
            // Both values are cleared after use so they apply to one login only.
            if (defaultPageUrl != null) {
                event.setDefaultPageUrl(defaultPageUrl);
                defaultPageUrl = null;
            }
            if (qrRefCode != null) {
                event.setData(qrRefCode);
                qrRefCode = null;
            }

            event.setIsCorporate(corporate);

            if (!corporate) {

                if(Helper.getRaiPayRequestData() != null ) {
                    showProgressDialog();
                    new GetCustomerID(false).enqueue(new GetCustomerID.Listener() {
                        @Override
                        public void onResponse(String data) {
                            dismissProgressDialog();

                            invokeRaiPairing(data);
                        }

                        @Override
                        public void onFailure(String message) {
                            dismissProgressDialog();

                            Helper.showDialog(getContext(),ResourceManager.getString(t.a(85714),t.a(85715)), message);
                        }
                    });
                    return;
                }


                if(Helper.allowN2B){
                    showProgressDialog();
                    String socialID = Helper.retailUser.getSocialIdentityNumber();
                    String language = Helper.getCurrentLanguage(getContext());
                    new GetCustomerStatus(true,socialID,language).enqueue(new GetCustomerStatus.Listener() {
                        @Override
                        public void onResponse(CustomerStatus data) {
                            dismissProgressDialog();
                            // A status other than the expected one sends the user to a fixed
                            // default page; a failed status call still posts the event unchanged.
                            if (!data.getStatus().equals(t.a(85799)))
                                event.setDefaultPageUrl(t.a(85800));

                            EventBus.getDefault().postSticky(event);
                        }

                        @Override
                        public void onFailure(String message) {
                            dismissProgressDialog();

                            EventBus.getDefault().postSticky(event);
                        }
                    });

                }
                else {
                    EventBus.getDefault().postSticky(event);
                }
            } else {
                // Sticky posting keeps the event for a subscriber that registers later.
                EventBus.getDefault().postSticky(event);
            }
        }
    }

    /**
     * Pairs the wallet using an identifier built from the customer ID, a separator and the user's
     * social identity number, plus the stored request data. On success an activity is started by
     * action with FLAG_ACTIVITY_CLEAR_TOP; a missing activity or a security exception is only
     * printed.
     */
    private void invokeRaiPairing(String data) {
        showProgressDialog();
        RaiPayRequestData raiPayRequestData = Helper.getRaiPayRequestData();

        RaiPairing rp;
        rp = new RaiPairing(data+t.a(103226)+Helper.retailUser.getSocialIdentityNumber(),
                raiPayRequestData.getAiid(),raiPayRequestData.getWalletId(),
                raiPayRequestData.getActivationCode(),raiPayRequestData.getExternalActivationMethod());
        rp.enqueue(new RaiPairing.Listener() {
            @Override
            public void onResponse(String data) {
                dismissProgressDialog();
                Intent startApp = new Intent(t.a(85768));
                startApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(startApp);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Helper.showDialog(getContext(),ResourceManager.getString(t.a(85766),t.a(85767)), message);

            }
        });
    }

    /**
     * Completing the PIN control presses the PIN login button, so login() runs as for a manual
     * press.
     */
    @Override
    public void onPinEntered(PinControlLogin pinControlLogin) {
        btnPinLogin.performClick();
    }

    /**
     * Request code 101: the location helper is created only when PermissionUtil.verifyPermissions
     * accepts the results, and retail login continues either way, without location when it does
     * not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                locationHelper = new LocationHelper(getActivity(), false);
            }
            loginRetail();
        }
    }

    /**
     * Receives a status and a token; any status other than the expected one shows an error dialog
     * and stops. A token is sent through RetailService on the thread pool and, once accepted,
     * stored in preferences; a rejection shows the error field of the reply.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra(t.a(35737));
            String expectedStatus = t.a(35738);

            if (!status.equals(expectedStatus)) {
                Helper.showErrorDialog(getContext(), expectedStatus, status);
                return;
            }

            String finalToken = intent.getStringExtra(t.a(35739));

            if (finalToken != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put(t.a(35740), finalToken);
                    object.put(t.a(35741), t.a(35742));
                    object.put(t.a(35743), t.a(35744));
                } catch (JSONException e) {}

                RetailService retailService = new RetailService();
                Promise retailServicePromise = retailService.getPromise();
                retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(35745), object.toString()});
                retailServicePromise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object o) {
                        SharedPreferences sharedPref = getContext().getSharedPreferences(t.a(83141), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString(t.a(83142), finalToken);
                        editor.commit();
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object o) {
                        try {
                            JSONObject jObject = new JSONObject(o.toString());
                            Helper.showErrorDialog(getActivity(), t.a(83403), jObject.getString(t.a(83404)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Registers the broadcast receiver for a second action, then starts the push registration
     * service when the activity is still active and PushUtils reports Play services installed.
     */
    private void activatePushNotification() {
        String filterAction = t.a(103174);
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(filterAction), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (PushUtils.checkInstalledPlayServices(getActivity())) {
            Intent intent = new Intent(getActivity(), RzbPushRegistrationService.class);
            getActivity().startService(intent);
        }
    }

    /**
     * Returns the stored token, or the default value when the key is missing.
     */
    private String getLocalToken(){
        SharedPreferences sharedPref = getContext().getSharedPreferences(t.a(103198), Context.MODE_PRIVATE);

        String localToken = t.a(103199);
        String cachedTokenKey = t.a(103200);
        if (sharedPref != null)
            localToken = sharedPref.getString( cachedTokenKey, localToken );

        return localToken;
    }

    /**
     * Starts the SMS step for a retail login by sending the encrypted user ID with the virtual RO
     * command; success opens the SMS code dialog and failure shows the error field. always()
     * dismisses the progress dialog on every outcome.
     */
    private void generateVirtualRORetail(String securityUserIDRetail){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103188), securityUserIDRetail);

            AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
            Promise generateVROPromise = anonymousRetailLoginService.getPromise();
            anonymousRetailLoginService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103189), jParams.toString()});

            generateVROPromise.done((result) -> {
                dismissProgressDialog();

                showSMSDialogRetail(getContext());

            }).fail(result -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String errorMessage = jObject.getString(t.a(103228));
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }).always((state, resolved, rejected) -> {
                dismissProgressDialog();
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Corporate twin of generateVirtualRORetail, using the corporate service and
     * showSMSDialogCorporate.
     */
    private void generateVirtualROCorporate(String securityUserIdCorporate){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103186), securityUserIdCorporate);

            LoginCorporateService loginCorporateService = new LoginCorporateService();
            Promise generateVROPromise = loginCorporateService.getPromise();
            loginCorporateService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103187), jParams.toString()});

            generateVROPromise.done((result) -> {
                dismissProgressDialog();

                showSMSDialogCorporate(getContext());

            }).fail(result -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String errorMessage = jObject.getString(t.a(103227));
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }).always((state, resolved, rejected) -> {
                dismissProgressDialog();
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * The confirm button acts only on exactly six characters; shorter or longer input leaves the
     * dialog open without a message. The code goes with ticketRetail to getSecurityTicketRetail.
     */
    private void showSMSDialogRetail(Context context){
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View mView = layoutInflater.inflate(R.layout.sms_dialog_layout, null);
        EditText input = mView.findViewById(R.id.input);
        Button btnNegative = mView.findViewById(R.id.negativeButton);
        Button btnPositive = mView.findViewById(R.id.positiveButton);

        btnNegative.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        btnPositive.setOnClickListener(v -> {
            if(input.getText().length() == 6){
                alertDialog.dismiss();
                getSecurityTicketRetail(input.getText().toString(), ticketRetail);
            }
        });
        alertDialog.setView(mView);
        alertDialog.show();

    }

    /**
     * Corporate twin of showSMSDialogRetail; a six-character code goes with ticketCorporate to
     * getSecurityTicketCorporate.
     */
    private void showSMSDialogCorporate(Context context){
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View mView = layoutInflater.inflate(R.layout.sms_dialog_layout, null);
        EditText input = mView.findViewById(R.id.input);
        Button btnNegative = mView.findViewById(R.id.negativeButton);
        Button btnPositive = mView.findViewById(R.id.positiveButton);

        btnNegative.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        btnPositive.setOnClickListener(v -> {
            if(input.getText().length() == 6){
                alertDialog.dismiss();
                getSecurityTicketCorporate(input.getText().toString(), ticketCorporate);
            }
        });

        alertDialog.setView(mView);
        alertDialog.show();

    }

    /**
     * Sends the SMS code with the retail ticket and reads a new ticket from the reply, which
     * loginTicketRetail uses to finish the login.
     */
    private void getSecurityTicketRetail(String smsCode, String ticketRetail){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103208), t.a(103209));
            jParams.put(t.a(103210), smsCode);
            jParams.put(t.a(103211), ticketRetail);
            jParams.put(t.a(103212), t.a(103213));

            AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
            Promise generateVROPromise = anonymousRetailLoginService.getPromise();
            anonymousRetailLoginService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103214), jParams.toString()});

            generateVROPromise.done((result) -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String ticket = jObject.getString(t.a(103234));
                    loginTicketRetail(ticket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).fail(result -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String errorMessage = jObject.getString(t.a(103235));
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Corporate version: the reply is used as plain text, not parsed as JSON. After two
     * replacements the trimmed text becomes the ticket, so it must be at least two characters
     * long; for example a 10-character text gives an 8-character ticket.
     */
    private void getSecurityTicketCorporate(String smsCode, String ticketCorporate){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103201), t.a(103202));
            jParams.put(t.a(103203), smsCode);
            jParams.put(t.a(103204), ticketCorporate);
            jParams.put(t.a(103205), t.a(103206));

            LoginCorporateService loginCorporateService = new LoginCorporateService();
            Promise generateVROPromise = loginCorporateService.getPromise();
            loginCorporateService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103207), jParams.toString()});

            generateVROPromise.done((result) -> {
                dismissProgressDialog();

                String replaced = result.toString().replace(t.a(103229), t.a(103230));
                String formatted = replaced.replace(t.a(103231), t.a(103232));
                // drop the first and last character of the response
                formatted = formatted.substring(1, formatted.length()-1);

                loginTicketCorporate(formatted);
            }).fail(result -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String errorMessage = jObject.getString(t.a(103233));
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Logs in with the ticket from the SMS step. The reply must contain the security context
     * object; a non-empty error in it is shown through a resource lookup keyed by the error text,
     * otherwise proceedWithLogin finishes as for a normal retail login. A missing object throws
     * and is only printed.
     */
    private void loginTicketRetail(String ticket){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103300), ticket);

            AnonymousRetailLoginService loginTicketRetailService = new AnonymousRetailLoginService();
            Promise loginTicketPromise = loginTicketRetailService.getPromise();
            loginTicketRetailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103301), jParams.toString()});

            loginTicketPromise.done((result) -> {
                String error = t.a(103252);
                String securityContextError = t.a(103253);
                dismissProgressDialog();
                try {
                    JSONObject jObject = new JSONObject(result.toString());

                    JSONObject securityContext = jObject.getJSONObject(securityContextError);

                    if (securityContext != null && securityContext.has(error) && !securityContext.getString(error).isEmpty()) {
                        String errorMessage = ResourceManager.getString(t.a(103254), securityContext.getString(error));
                        Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                    } else {
                        proceedWithLogin(result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).fail(result -> {
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());
                    String errorMessage = jObject.getString(t.a(103255));
                    Helper.showErrorDialog((FragmentActivity) getContext(), errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).always((state, resolved, rejected) -> {
                dismissProgressDialog();
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Logs in with the corporate ticket. Three known status values show their messages; any other
     * value, including the default used when no status is present, continues to
     * proceedToLegalEntities with flags from forceSecondLoginForMultipleUser. The failure branch
     * runs the same checks on the error body, so an unknown status continues there too.
     */
    private void loginTicketCorporate(String ticket){
        showProgressDialog();

        try {
            JSONObject jParams = new JSONObject();
            jParams.put(t.a(103296), ticket);
            jParams.put(t.a(103297), t.a(103298));

            LoginCorporateService loginTicketCorporateService = new LoginCorporateService();
            Promise loginCorporatePromise = loginTicketCorporateService.getPromise();
            loginTicketCorporateService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(103299), jParams.toString()});

            loginCorporatePromise.done((result) -> {
                String status = t.a(103236);
                dismissProgressDialog();
                try {
                    JSONObject jObject = new JSONObject(result.toString());

                    String scStatus = t.a(103237);
                    if (jObject.has(status)) {
                        scStatus = jObject.getString(status);
                    }
                    if(scStatus.equals(t.a(103238))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, t.a(103239)));
                    } else if(scStatus.equals(t.a(103240))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103241)));
                    } else if(scStatus.equals(t.a(103242))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103243)));
                    } else {
                        if(!forceSecondLoginForMultipleUser){
                            proceedToLegalEntities(jObject, true, false);
                        }else
                            proceedToLegalEntities(jObject, false, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).fail(result -> {
                String status = t.a(103244);
                dismissProgressDialog();

                try {
                    JSONObject jObject = new JSONObject(result.toString());

                    String scStatus = t.a(103245);
                    if (jObject.has(status)) {
                        scStatus = jObject.getString(status);
                    }
                    if(scStatus.equals(t.a(103246))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, t.a(103247)));
                    } else if(scStatus.equals(t.a(103248))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103249)));
                    } else if(scStatus.equals(t.a(103250))) {
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, t.a(103251)));
                    } else
                        if(!forceSecondLoginForMultipleUser){
                            proceedToLegalEntities(jObject, true, false);
                        }else
                            proceedToLegalEntities(jObject, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).always((state, resolved, rejected) -> {
                dismissProgressDialog();
            });
        } catch (JSONException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Stores the PIN chosen in SavePinDialog encrypted; dataSaved, biometric login and the face ID
     * result read it back.
     */
    @Override
    public void onSetupPin(String pin) {
        new VascoDataEncryption(getContext()).save(pin);
    }

    /**
     * Always shows, creating the dialog on first use; callers pair it with dismissProgressDialog.
     */
    private void showProgressDialog() {
        if(progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        progressDialog.show();
    }

    class VascoLoginData {
        public String appType;
        public String index;
    }

}
