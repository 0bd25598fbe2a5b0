/*
 * Renders the login form of a banking fragment and runs the whole sign-in sequence from it. Widget
 * state decides whether the client-type selector is shown and whether the username/password
 * container or the PIN container is used. The login button, or a completed PIN, routes to a retail
 * or a corporate chain of asynchronous service calls, joined through a jdeferred DeferredManager.
 * Results are written into static Helper and Menu fields (ticket, system parameters, user, legal
 * entity, pages), and later steps read them from there. Corporate logins add a principal-status
 * check and a legal-entity selection, and a successful chain ends by fetching the theme.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent.ClientTypeSelectionComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.events.GoToLegalEntitiesActivityEvent;
import rs.seldedex.mBanking.events.GoToLoggedPage;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.interfaces.IThemeAcquired;
import rs.seldedex.mBanking.models.LegalEntity;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.LoginCorporateService;
import rs.seldedex.mBanking.services.PortalService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.services.RetailPortalService;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import strings.StringLookup;

/**
 * Component for displaying login fields
 */
public class LoginComponent extends BaseComponent implements IThemeAcquired, IPinEntered {

    /**
     * Type of login for corporate and retail client. Login with Username/Password
     */
    public static final String USERNAME_LOGIN_TYPE = null;

    /**
     * Type of login for corporate and retail client. Login with Pin
     */
    public static final String PIN_LOGIN_TYPE = null;

    /**
     * Selector read at click time to choose between the retail and corporate chain. onCreateView
     * presets it, and setConfiguration may override that choice and hide it.
     */
    private ClientTypeSelectionComponent clientType;

    /**
     * Content container taken from the base-class view. The inflated login layout is appended to
     * it only at the end of onCreateView.
     */
    private LinearLayout llContent = null;
    /**
     * Root view returned by BaseComponent.onCreateView. It also receives the component width and,
     * when the widget state carries a config object, its layout parameters.
     */
    private View superView = null;
    /**
     * Login trigger. onPinEntered clicks it programmatically, so manual taps and PIN completion
     * share one handler and the same routing.
     */
    private Button btnLogin = null;
    /**
     * Username field. Each username login copies its text into Helper.userName and into the
     * request, and onPause clears it.
     */
    private EditText etUsername = null;
    /**
     * Password field. Only the digest from Helper.makeSHA1 goes into a request. Its window token
     * is also used to close the keyboard when the button is clicked.
     */
    private EditText etPassword = null;

    /**
     * Created in onCreate and used to join several service promises into one done/fail pair. It
     * must exist before any login method runs.
     */
    private DeferredManager deferredManager = null;
    /**
     * Created lazily by whichever step first needs it, then reused by every later step.
     * dismissProgressDialog calls isShowing on it, so it has to exist by the time that method
     * runs.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Holds the promise of the retail login call. Only the two retail login methods assign it.
     */
    private Promise promiseLogin = null;
    /**
     * Shared field used by the retail flows. loginCorporateWithUsername, loginCorporateWithPin and
     * selectLegalEntity each declare a local of the same name that shadows it, so those methods
     * never touch this field.
     */
    private Promise promiseGetSystemParameters = null;
    /**
     * Assigned by both retail flows and by selectLegalEntity. Each assignment replaces the
     * previous promise just before it is passed to deferredManager.when.
     */
    private Promise promiseGetLayout = null;
    /**
     * Assigned by both retail flows and by selectLegalEntity, in each case right before it is
     * joined with the other calls of that step.
     */
    private Promise promiseSetLanguage = null;

    /**
     * Starts from a looked-up value and may be replaced in setConfiguration. onCreateView,
     * loginRetail and loginCorporate compare it with looked-up strings to pick the username or PIN
     * path.
     */
    private String loginType = StringLookup.get(54811);
    /**
     * Filled from widget state in setConfiguration. While it is null, the forgotten-PIN link's
     * click does nothing, because goToPageId ignores null.
     */
    private String forgotPageId;
    /**
     * Filled from widget state in setConfiguration. While it is null, the PIN-creation link's
     * click does nothing, because goToPageId ignores null.
     */
    private String creationPageId;

    /**
     * PIN entry widget found in onCreateView. Its listener is attached only in PIN mode. resetPin
     * clears it after failed steps, page navigation and pause.
     */
    private PinControl pinControl;

    /**
     * Set by setMetaData from the layout meta data and handed to ThemeController by getAppTheme.
     * If no meta entry matches, it keeps its previous value.
     */
    private String themePath;

    /**
     * Built by proceedToLegalEntities. selectLegalEntity reads it by index, so it must be filled
     * before any selection is made.
     */
    private ArrayList<LegalEntityInfo> legalEntitiesArray;

    static {
        // Runs once when the class is initialised, before any instance exists. It therefore
        // precedes the StringLookup.get in loginType's field initialiser and every later lookup in
        // this class.
        StringLookup.init(LoginComponent.class, 1108);
    }

    /**
     * Only creates the DeferredManager, which has to exist before the view can start any login
     * chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One manager serves every when() join made by this instance, across all login flows.
        deferredManager = new DefaultDeferredManager();
    }

    /**
     * Sets the configuration for the component from the widget state: visibility of the client type selection,
     * login type and the ids of the PIN creation and forgotten PIN pages.
     */
    private void setConfiguration() {
        // ###START### - constants
        String loginTypeString = StringLookup.get(54860);
        String pinLoginTypeString = StringLookup.get(54853);
        // ###END### - constants

        JSONObject instanceState;
        // Every JSON access below can throw. The catch only logs, so any setting after the failing
        // line keeps its earlier value. For example, a missing boolean flag leaves loginType and
        // both page ids unchanged.
        try {
            // The widget state is stored as a JSON string and is parsed afresh here. onCreateView
            // parses it again for the layout config.
            instanceState = new JSONObject(getWidgetInstance().getState());

            // ###START### - constants
            String clientTypeString = StringLookup.get(54854);
            String forgotPageIdString = StringLookup.get(54855);
            String creationPageIdString = StringLookup.get(54856);
            String loginTypeJsonField = StringLookup.get(54857);
            String isCorporateString = StringLookup.get(54858);
            // ###END### - constants

            if (!instanceState.has(clientTypeString)) {
                // With no client-type object, the selector is hidden and the method returns early.
                // loginType, the page ids and the selection preset in onCreateView stay as they
                // were.
                clientType.setVisibility(View.GONE);
                return;
            }

            // getJSONObject throws when the value is missing or is not an object. That ends
            // configuration in the catch.
            JSONObject clientTypeObject = instanceState.getJSONObject(clientTypeString);

            // ###START### - constants
            String isRetailString = StringLookup.get(54859);
            // ###END### - constants

            if (clientTypeObject.getBoolean(isCorporateString) && clientTypeObject.getBoolean(isRetailString)) {
                // Both flags true lets the user choose, so the selector stays visible with the
                // value preset in onCreateView.
                clientType.setVisibility(View.VISIBLE);
            } else if (clientTypeObject.getBoolean(isCorporateString) && !clientTypeObject.getBoolean(isRetailString)) {
                // Only the corporate flag is true, so the type is fixed and the selector hidden.
                // The flag's key string itself is passed as the selected value.
                clientType.setSelected(isCorporateString);
                clientType.setVisibility(View.GONE);
            } else if (!clientTypeObject.getBoolean(isCorporateString) && clientTypeObject.getBoolean(isRetailString)) {
                // Only the retail flag is true, so the retail key string is selected and the
                // selector hidden. Click routing then compares getClientType with its own
                // looked-up retail string.
                clientType.setSelected(isRetailString);
                clientType.setVisibility(View.GONE);
            } else {
                // Both flags false falls back to the corporate key with the selector hidden, the
                // same outcome as corporate-only.
                clientType.setSelected(isCorporateString);
                clientType.setVisibility(View.GONE);
            }

            // An empty login-type field resets loginType to the same lookup entry that
            // loginTypeString reads.
            if (clientTypeObject.getString(loginTypeJsonField).isEmpty()) {

                // ###START### - constants
                String defaultLoginType = StringLookup.get(54860);
                // ###END### - constants

                loginType = defaultLoginType;
            } else {
                // A non-empty value is accepted only when it equals one of the two looked-up type
                // strings. Any other value leaves loginType as it was.
                if (clientTypeObject.getString(loginTypeJsonField).equals(loginTypeString)) {
                    loginType = loginTypeString;
                } else if (clientTypeObject.getString(loginTypeJsonField).equals(pinLoginTypeString)) {
                    loginType = pinLoginTypeString;
                }
            }

            // has() guards the read because JSONObject.getString throws on a missing key. Without
            // the key, creationPageId keeps its previous value.
            if (clientTypeObject.has(creationPageIdString) && clientTypeObject.getString(creationPageIdString) != null) {
                creationPageId = clientTypeObject.getString(creationPageIdString);
            }

            // Same guard for the forgotten-PIN page id. Without the key, the forgot link stays
            // inert unless an earlier value was set.
            if (clientTypeObject.has(forgotPageIdString) && clientTypeObject.getString(forgotPageIdString) != null) {
                forgotPageId = clientTypeObject.getString(forgotPageIdString);
            }
        } catch (Exception ex) {
            // ###START### - constants
            String message = StringLookup.get(54861);
            // ###END### - constants
            Helper.logError(message, ex);
        }
    }

    /**
     * Builds the view in a fixed order: inflate, set texts and styles, find clientType, apply
     * widget configuration, and only then pick the login mode. setConfiguration needs clientType
     * to be found first, and the mode switch needs the loginType that setConfiguration may set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ###START### - constants
        String configString = StringLookup.get(54869);
        // ###END### - constants

        superView = super.onCreateView(inflater, container, savedInstanceState);
        // The base layout must contain llContent. The login form is added to it only after it has
        // been fully configured.
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        LinearLayout llContainer;
        // Inflated with attachToRoot false, so sizing and configuration happen before
        // llContent.addView at the end.
        llContainer = (LinearLayout) inflater.inflate(R.layout.fragment_component_login, llContent, false);
        // Both containers are in the layout. The loginType check below makes one of them visible
        // and hides the other.
        LinearLayout pinLoginContainer = (LinearLayout) llContainer.findViewById(R.id.llPinLoginContainer);
        LinearLayout usernameLoginContainer = (LinearLayout) llContainer.findViewById(R.id.llUsernameLoginContainer);

        // ###START### - constants
        String pinTitleKey = ResourceConstants.PIN_TITLE;
        String mainGroupId = ResourceConstants.LOGIN;
        String pinCreationLinkKey = ResourceConstants.PIN_CREATION_LINK;
        String forgotPinTitleKey = ResourceConstants.FORGOT_PIN_LINK;
        // ###END### - constants

        pinControl = (PinControl) llContainer.findViewById(R.id.pinControl);
        // Every label text comes from ResourceManager under the LOGIN group, and each style comes
        // from a CSSProperties key.
        TextView tvPinTitle = (TextView) llContainer.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(mainGroupId, pinTitleKey));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.PIN_LOGIN_TITLE);
        TextView tvPinCreationLink = (TextView) llContainer.findViewById(R.id.tvPinCreationLink);
        tvPinCreationLink.setText(ResourceManager.getString(mainGroupId, pinCreationLinkKey));
        ResourceManager.setStyle(tvPinCreationLink, CSSProperties.PIN_CREATION_LINK);
        TextView tvForgotLink = (TextView) llContainer.findViewById(R.id.tvForgotLink);
        tvForgotLink.setText(ResourceManager.getString(mainGroupId, forgotPinTitleKey));
        ResourceManager.setStyle(tvForgotLink, CSSProperties.FORGOT_PIN_LINK);

        // The listener reads creationPageId when clicked, not when created, so the value
        // setConfiguration assigns later in this method is the one used.
        tvPinCreationLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPageId(creationPageId);
            }
        });

        // Like the creation link, this reads forgotPageId at click time. Both links are hidden in
        // username mode.
        tvForgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPageId(forgotPageId);
            }
        });

        // Both credential fields exist in every mode. They are only made visible when the username
        // container is shown.
        etUsername = (EditText) llContainer.findViewById(R.id.etUsername);
        etPassword = (EditText) llContainer.findViewById(R.id.etPassword);

        // ###START### - constants
        String hintUsingKey = ResourceConstants.HINT_USERNAME;
        String hintPassKey = ResourceConstants.HINT_PASSWORD;
        // ###END### - constants

        etUsername.setHint(ResourceManager.getString(mainGroupId, hintUsingKey));
        etPassword.setHint(ResourceManager.getString(mainGroupId, hintPassKey));

        ImageView ivFormBg = (ImageView) llContainer.findViewById(R.id.ivLoginFormBackground);
        // The background image name comes from a string lookup and is loaded through
        // ResourceManager.
        ivFormBg.setImageDrawable(ResourceManager.loadImage(StringLookup.get(54870)));
        ResourceManager.setStyle(etUsername, CSSProperties.EDIT_TEXT_LOGIN_STYLE);
        ResourceManager.setStyle(etPassword, CSSProperties.EDIT_TEXT_LOGIN_STYLE);

        // The click handler is attached after the mode switch. It routes by client type and not by
        // login mode.
        btnLogin = (Button) llContainer.findViewById(R.id.btnLogin);

        // ###START### - constants
        String btnLoginKey = ResourceConstants.BTN_LOGIN;
        // Default client type, used when nothing has been stored for the activity.
        String defaultValue = StringLookup.get(54871);
        // ###END### - constants

        btnLogin.setText(ResourceManager.getString(mainGroupId, btnLoginKey));
        ResourceManager.styleButton(btnLogin, CSSProperties.BUTTON_STYLE);

        clientType = (ClientTypeSelectionComponent) llContainer.findViewById(R.id.clientType);
        String clientTypeDefaultValue = defaultValue;
        // A client type stored by Helper for this activity overrides the default.
        // getStoredClientType is called twice, once to test it and once to read it.
        if (Helper.getStoredClientType(getActivity()) != null) {
            clientTypeDefaultValue = Helper.getStoredClientType(getActivity());
        }
        // Preset before setConfiguration, which may replace the selection when widget state allows
        // only one client type.
        clientType.setSelected(clientTypeDefaultValue);

        // Must follow the findViewById for clientType, because setConfiguration calls
        // setVisibility and setSelected on it.
        setConfiguration();

        // Username mode shows only the credential fields and hides both PIN links. If loginType
        // matches neither looked-up value, neither branch runs and no PIN listener is attached.
        if (loginType.equals(StringLookup.get(54872))) {
            usernameLoginContainer.setVisibility(View.VISIBLE);
            pinLoginContainer.setVisibility(View.GONE);
            tvPinCreationLink.setVisibility(View.GONE);
            tvForgotLink.setVisibility(View.GONE);
        } else if (loginType.equals(StringLookup.get(54873))) {
            // PIN mode registers this component as the PIN listener, so a completed entry reaches
            // onPinEntered. It then focuses the first field and checks the token at once, so a
            // missing or locked token is reported before any typing.
            pinControl.setPinEnteredListener(this);
            pinControl.requestFocusOnFirstField();
            usernameLoginContainer.setVisibility(View.GONE);
            pinLoginContainer.setVisibility(View.VISIBLE);
            tvPinCreationLink.setVisibility(View.VISIBLE);
            tvForgotLink.setVisibility(View.VISIBLE);
            checkTokenStatus();
        }

        // The client type is read when clicked, so a change the user makes on the selector is
        // honoured. The keyboard is closed first, using the password field's window token.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.closeKeyboard(getActivity(), etPassword.getWindowToken());
                // ###START### - constants
                String isRetailString = StringLookup.get(18691);
                // ###END### - constants
                if (clientType.getClientType().equals(isRetailString)) {
                    // Matches the selector value against a looked-up retail string. Every other
                    // value, including the corporate key, falls through to loginCorporate.
                    loginRetail();
                } else {
                    loginCorporate();
                }
            }
        });

        // Width is applied to both the outer and the inner view. A failure here is only logged,
        // and the form is still added below.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewWidth(llContainer, getComponentWidth());

            JSONObject instanceState = new JSONObject(getWidgetInstance().getState());
            if (instanceState.has(configString)) {
                // Layout parameters are applied only when the widget state carries the config
                // object.
                Helper.generateLayoutParams(superView, instanceState.getJSONObject(configString));
            }
        } catch (Exception ex) {
            // ###START### - constants
            String errorMessage = StringLookup.get(54874);
            // ###END### - constants
            Helper.logError(errorMessage, ex);
        }

        // Added last, so the container joins the view tree with its texts, modes and listeners
        // already set.
        llContent.addView(llContainer);

        return superView;
    }

    /**
     * Checks Vasco token status - if its present and if its not locked show appropriate message
     */
    private void checkTokenStatus() {
        // No token shows the TOKEN_NOT_FOUND message. A token whose status byte equals 2 shows
        // TOKEN_LOCKED_ERROR. Any other status shows nothing. Both dialogs take their title from
        // the GENERAL group and their body from TOKEN_GENERAL.
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {

            // ###START### - constants
            String errorKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String tokenKey = ResourceConstants.TOKEN_NOT_FOUND;
            String generalGroup = ResourceConstants.GENERAL;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
        } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {

            // ###START### - constants
            String errorKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String tokenKey = ResourceConstants.TOKEN_LOCKED_ERROR;
            String generalGroup = ResourceConstants.GENERAL;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
        }
    }

    /**
     * Checks if the specified PageID is not null and fires Event that navigate to specific page
     *
     * @param pageId to go to
     */
    private void goToPageId(String pageId) {
        // A null id, or an id that Menu.getPage cannot resolve, is silently ignored.
        if (null != pageId) {
            Page page = Menu.getPage(pageId, StringLookup.get(54819));
            if (null != page) {
                GoToPageEvent event = new GoToPageEvent(StringLookup.get(54820), page);
                // Navigation is done by posting to the default EventBus. While registered, this
                // component receives its own GoToPageEvent in onEvent, which resets the PIN.
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Logins the corporate client with username and password
     */
    private void loginCorporateWithUsername() {
        // ###START### - Promise definition
        Promise promiseGetSystemParameters;
        // Local promises shadow the same-named field, so this flow never writes
        // promiseGetSystemParameters on the instance.
        Promise promiseLoginCorporate;
        // ###END### - Promise definition

        // ###START### - constants
        String userNameKey = StringLookup.get(54830);
        String passwordKey = StringLookup.get(54831);
        // Both fields are compared against this looked-up value. A match on either one stops the
        // login at the dialog below, before any request is sent or any progress dialog appears.
        String emptyString = StringLookup.get(54829);
        // ###END### - constants

        if (etUsername.getText().toString().equals(emptyString) || etPassword.getText().toString().equals(emptyString)) {

            // ###START### - constants
            String mainGroupId = ResourceConstants.GENERAL;
            String errorKey = ResourceConstants.ERROR;
            String loginError = ResourceConstants.USERNAME_PASSWORD_ERROR;
            String loginGroupId = ResourceConstants.LOGIN;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(mainGroupId, errorKey), ResourceManager.getString(loginGroupId, loginError));
            // Returns before the progress dialog is created or shown, so no dismissal is needed on
            // this path.
            return;
        }

        // The dialog is created on first use and reused afterwards. show is called on every
        // attempt.
        if (progressDialog == null) {

            // ###START### - constants
            String loadingKey = ResourceConstants.LOADING;
            String mainGroupId = ResourceConstants.GENERAL;
            // ###END### - constants

            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey), false);
        }
        progressDialog.show();

        // The username is stored in Helper.userName before sending, and the password goes out only
        // as its SHA1 digest. If a put fails, the error is logged and the request is sent with
        // whatever fields were already added.
        JSONObject requestData = new JSONObject();
        try {
            Helper.userName = etUsername.getText().toString();
            requestData.put(userNameKey, etUsername.getText().toString());
            requestData.put(passwordKey, Helper.makeSHA1(etPassword.getText().toString()));
        } catch (Exception ex) {
            // ###START### - constants
            String errorMessage = StringLookup.get(54832);
            // ###END### - constants
            Helper.logError(errorMessage, ex);
        }

        // Two calls start immediately and run side by side: one for system parameters and one for
        // the login itself.
        LoginCorporateService svcGetSystemParameters = new LoginCorporateService();
        promiseGetSystemParameters = svcGetSystemParameters.getPromise();
        svcGetSystemParameters.execute(StringLookup.get(54833));

        LoginCorporateService svcLoginCorporate = new LoginCorporateService();
        promiseLoginCorporate = svcLoginCorporate.getPromise();
        svcLoginCorporate.execute(StringLookup.get(54834), requestData.toString());

        // when() succeeds only after both promises resolve, and fails on the first rejection.
        // Result indexes follow argument order, so index 0 is the login answer and index 1 the
        // system parameters.
        deferredManager.when(promiseLoginCorporate, promiseGetSystemParameters)
                .done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults multipleResults) {

                        try {
                            // System parameters are stored before continuing, because
                            // proceedToLegalEntities refuses to go on while
                            // Helper.systemParameters is null.
                            Helper.systemParameters = new JSONObject(multipleResults.get(1).getResult().toString());

                            JSONObject objTicket = new JSONObject(multipleResults.get(0).getResult().toString());

                            // ###START### - constants
                            String ticketKey = StringLookup.get(18694);
                            // ###END### - constants

                            Helper.ticket = objTicket.getString(ticketKey);

                            // The ticket just stored authenticates the next request in
                            // getLegalEntities. The progress dialog stays up until that request
                            // answers.
                            getLegalEntities();
                        } catch (Exception e) {

                            // ###START### - constants
                            String errorMessage = StringLookup.get(18695);
                            // ###END### - constants

                            dismissProgressDialog();
                            // A parse failure ends the chain here. The dialog is dismissed and the
                            // error is only logged.
                            Helper.logError(errorMessage, e);
                        }

                    }
                }).fail(new FailCallback<OneReject>() {
            @Override
            public void onFail(OneReject result) {
                // Any rejection dismisses the dialog. The rejection is parsed as JSON to show its
                // detail field, and a non-JSON rejection is only printed.
                dismissProgressDialog();
                try {
                    JSONObject objError = new JSONObject(result.getReject().toString());

                    // ###START### - constants
                    String errorKey = ResourceConstants.ERROR;
                    String exeptionKey = ResourceConstants.GENERAL;
                    String detailExeptionKey = StringLookup.get(18697);
                    // ###END### - constants

                    Helper.showDialog(getActivity(), ResourceManager.getString(exeptionKey, errorKey), objError.getString(detailExeptionKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logins the corporate client by generating OTP
     */
    private void loginCorporateWithPin() {
        // ###START### - Promise definition
        Promise promiseGetSystemParameters;
        // Local promises shadow the same-named field, as in the username flow.
        Promise promiseLoginCorporate;
        // ###END### - Promise definition

        String serialNumber = VascoController.getInstance().getFromSecureStorage(
                getActivity(),
                VascoController.USER_ID_STORAGE_NAME,
                VascoController.USER_ID_STORAGE_KEY);

        // The OTP is generated from the entered PIN, and the serial number is read from secure
        // storage just above. A null response resets the PIN and shows TOKEN_GENERATE_OTP_ERROR
        // without contacting any service.
        GenerationResponse response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false, null);
        if (response == null) {
            resetPin();

            // ###START### - constants
            String errorKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String tokenKey = ResourceConstants.TOKEN_GENERATE_OTP_ERROR;
            String generalGroup = ResourceConstants.GENERAL;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
            return;
        }

        // Return code 0 continues only when both the OTP and the stored serial number are present.
        // Any other code goes to the final else branch.
        if (response.getReturnCode() == 0) {
            if (response.getResponse() == null || serialNumber == null) {
                resetPin();

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_GENERATE_OTP_ERROR;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            // Created on first use and shown only after both local checks pass, so the early
            // returns above need no dismissal.
            if (progressDialog == null) {

                // ###START### - constants
                String loadingKey = ResourceConstants.LOADING;
                String mainGroupId = ResourceConstants.GENERAL;
                // ###END### - constants

                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey), false);
            }
            progressDialog.show();

            // The request pairs the stored serial number with the generated OTP under two
            // looked-up keys. A put failure is logged and the request is still sent.
            JSONObject requestData = new JSONObject();
            try {
                // ###START### - constants
                String serialKey = StringLookup.get(54823);
                String otpKey = StringLookup.get(54824);
                // ###END### - constants

                requestData.put(serialKey, serialNumber);
                requestData.put(otpKey, response.getResponse());
            } catch (Exception ex) {
                // ###START### - constants
                String errorMessage = StringLookup.get(54825);
                // ###END### - constants

                Helper.logError(errorMessage, ex);
            }

            // The same pair of parallel calls as the username flow, with different looked-up
            // method names.
            LoginCorporateService svcGetSystemParameters = new LoginCorporateService();
            promiseGetSystemParameters = svcGetSystemParameters.getPromise();
            svcGetSystemParameters.execute(StringLookup.get(54826));

            LoginCorporateService svcLoginCorporate = new LoginCorporateService();
            promiseLoginCorporate = svcLoginCorporate.getPromise();
            svcLoginCorporate.execute(StringLookup.get(54827), requestData.toString());

            // Index order matches the argument order: 0 is the login answer with the ticket, and 1
            // is the system parameters.
            deferredManager.when(promiseLoginCorporate, promiseGetSystemParameters)
                    .done(new DoneCallback<MultipleResults>() {
                        @Override
                        public void onDone(MultipleResults multipleResults) {

                            try {
                                // System parameters first, then the ticket, read under a key that
                                // differs from the username flow's ticket key.
                                Helper.systemParameters = new JSONObject(multipleResults.get(1).getResult().toString());

                                JSONObject objTicket = new JSONObject(multipleResults.get(0).getResult().toString());

                                // ###START### - constants
                                String ticketPinKey = StringLookup.get(21096);
                                // ###END### - constants

                                Helper.ticket = objTicket.getString(ticketPinKey);

                                // From here the corporate PIN flow joins the username flow in
                                // getLegalEntities.
                                getLegalEntities();
                            } catch (Exception e) {
                                // ###START### - constants
                                String errorMessage = StringLookup.get(21097);
                                // ###END### - constants
                                Helper.logError(errorMessage, e);
                            }

                        }
                    }).fail(new FailCallback<OneReject>() {
                @Override
                public void onFail(OneReject result) {
                    // The PIN is cleared before the error dialog appears, so the next attempt
                    // starts from empty fields.
                    resetPin();
                    dismissProgressDialog();

                    try {
                        JSONObject objError = new JSONObject(result.getReject().toString());

                        // ###START### - constants
                        String errorKey = ResourceConstants.ERROR;
                        String exceptionKey = ResourceConstants.GENERAL;
                        String detailExcep = StringLookup.get(21121);
                        // ###END### - constants

                        Helper.showDialog(getActivity(), ResourceManager.getString(exceptionKey, errorKey), objError.getString(detailExcep));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // ###START### - constants
            String errorKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String defaultValue = StringLookup.get(54828);
            String errorCode = "-4029";
            String generalGroup = ResourceConstants.GENERAL;
            // ###END### - constants

            String retryMessage = defaultValue;
            // A nonzero code selects its message from TOKEN_GENERAL, using the code's decimal text
            // as the key, and then appends a suffix. For code -4029 the suffix is the
            // attempts-left count, so with 2 attempts left the text for key "-4029" gets "2"
            // appended. Other codes append the looked-up default.
            if (response.getReturnCode() == Integer.parseInt(errorCode)) {
                retryMessage = String.valueOf(response.getAttemptLeft());
            }
            // Reset before the dialog, so the fields are empty when the user dismisses it.
            resetPin();
            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, String.valueOf(response.getReturnCode())) + retryMessage);
        }
    }

    /**
     * Logins the corporate client, case based logic.
     * Depending on the login type, logs in with username/password or with PIN.
     */
    private void loginCorporate() {
        // First argument false here, true in loginRetail. The call comes before any check, so it
        // takes effect even when a check below stops the login.
        Constants.setConfigurationByClientType(false, false);
        // Username mode goes straight to its method, which validates its own fields. PIN mode
        // checks token presence, then token status, then PIN validity, and each failure shows a
        // dialog and returns.
        if (loginType.equals(StringLookup.get(54821))) {
            loginCorporateWithUsername();
        } else if (loginType.equals(StringLookup.get(54822))) {
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_NOT_FOUND;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_LOCKED_ERROR;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            // The PIN is checked last, so token problems are reported before problems with the
            // user's input.
            if (!pinControl.isValidPin()) {

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_PIN_LENGTH_ERROR;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            // Runs only after all three checks above pass.
            loginCorporateWithPin();
        }
    }

    /**
     * Logins the retail client with username and password
     */
    private void loginRetailWithUsername() {
        String userNameKey = StringLookup.get(54843);
        String passwordKey = StringLookup.get(54844);
        String emptyString = StringLookup.get(54842);
        // Same empty-field rule as the corporate flow, compared against a separately looked-up
        // value.
        if (etUsername.getText().toString().equals(emptyString) || etPassword.getText().toString().equals(emptyString)) {

            // ###START### - constants
            String generalGroup = ResourceConstants.GENERAL;
            String loginGroup = ResourceConstants.LOGIN;
            String errorTitleKey = ResourceConstants.ERROR;
            String errorDescriptionKey = ResourceConstants.USERNAME_PASSWORD_ERROR;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorTitleKey), ResourceManager.getString(loginGroup, errorDescriptionKey));
            return;
        }

        // The dialog is created on first use. The username check above has already returned if
        // either field matched the empty value.
        if (progressDialog == null) {

            // ###START### - constants
            String loadingKey = ResourceConstants.LOADING;
            String mainGroupId = ResourceConstants.GENERAL;
            // ###END### - constants

            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey), false);
        }
        progressDialog.show();

        // Same shape as the corporate username request, with keys from separate lookups:
        // Helper.userName is set, and the password is sent as its SHA1 digest.
        JSONObject requestData = new JSONObject();
        try {
            Helper.userName = etUsername.getText().toString();
            requestData.put(userNameKey, etUsername.getText().toString());
            requestData.put(passwordKey, Helper.makeSHA1(etPassword.getText().toString()));
        } catch (Exception ex) {

            // ###START### - constants
            String message = StringLookup.get(54845);
            // ###END### - constants

            Helper.logError(message, ex);
        }

        // Retail login is a single call, and the other requests start only inside its done
        // callback. The chain is therefore sequential: login first, then three parallel calls.
        AnonymousRetailLoginService svcLogin = new AnonymousRetailLoginService();
        promiseLogin = svcLogin.getPromise();
        svcLogin.execute(StringLookup.get(54846), requestData.toString());

        promiseLogin.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                JSONObject retailUserObject;
                try {
                    // A parse failure of the user object is only logged. The chain continues, and
                    // Helper.retailUser keeps its previous value.
                    retailUserObject = new JSONObject(o.toString());
                    Helper.retailUser = new RetailUser(retailUserObject);
                } catch (Exception e) {

                    // ###START### - constants
                    String message = StringLookup.get(21259);
                    // ###END### - constants

                    Helper.logError(message, e);
                }

                // The existing dialog is reused. A dialog created here goes through the
                // two-argument Helper.createProgressDialog overload.
                if (progressDialog == null) {

                    // ###START### - constants
                    String loadingKey = ResourceConstants.LOADING;
                    String mainGroupId = ResourceConstants.GENERAL;
                    // ###END### - constants

                    progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey));
                }
                progressDialog.show();

                // Three calls start together: system parameters, setting the server language to
                // the app's current language, and the layout for the device type and
                // Helper.majorVersion.
                RetailMobileService svcSystemParameters = new RetailMobileService();
                promiseGetSystemParameters = svcSystemParameters.getPromise();
                svcSystemParameters.execute(StringLookup.get(21260));

                // A put failure is only printed, and the language request is then sent with an
                // empty JSON object.
                JSONObject requestSetLaguage = new JSONObject();
                try {

                    // ###START### - constants
                    String languageKey = StringLookup.get(21261);
                    // ###END### - constants

                    requestSetLaguage.put(languageKey, Helper.getCurrentLanguage(getActivity()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                PortalService svcSetLanguage = new PortalService();
                promiseSetLanguage = svcSetLanguage.getPromise();
                svcSetLanguage.execute(StringLookup.get(21262), requestSetLaguage.toString());

                // The layout request carries the device constant and Helper.majorVersion. A put
                // failure is logged and the request is still sent.
                JSONObject requestDataLayout = new JSONObject();
                try {

                    // ###START### - constants
                    String deviceKey = StringLookup.get(21263);
                    // ###END### - constants

                    requestDataLayout.put(deviceKey, Constants.DEVICE_FOR_LAYOUT_TO_FETCH);

                    // ###START### - constants
                    String majorVersionKey = StringLookup.get(21264);
                    // ###END### - constants

                    requestDataLayout.put(majorVersionKey, Helper.majorVersion);
                } catch (JSONException e) {

                    // ###START### - constants
                    String message = StringLookup.get(21265);
                    // ###END### - constants

                    Helper.logError(message, e);
                }

                RetailPortalService svcGetLayout = new RetailPortalService();
                promiseGetLayout = svcGetLayout.getPromise();
                svcGetLayout.execute(StringLookup.get(21266), requestDataLayout.toString());

                // Result indexes follow argument order: 0 system parameters, 1 language (not
                // read), 2 layout.
                deferredManager.when(promiseGetSystemParameters, promiseSetLanguage, promiseGetLayout)
                        .done(new DoneCallback<MultipleResults>() {
                            @Override
                            public void onDone(MultipleResults multipleResults) {

                                // ###START### - constants
                                String portalJsonKey = StringLookup.get(74336);
                                // ###END### - constants

                                try {
                                    // System Parameters
                                    Helper.systemParameters = new JSONObject(multipleResults.get(0).getResult().toString());

                                    // Main layout
                                    JSONObject objMenu = new JSONObject(multipleResults.get(2).getResult().toString());
                                    ArrayList<Page> pageArray = new ArrayList<>();
                                    // Pages and meta data both sit under the same portal object in
                                    // the layout answer. A missing key throws into the catch, and
                                    // Menu.pages is then left unchanged.
                                    JSONArray portalArray = objMenu.getJSONObject(portalJsonKey).getJSONArray(StringLookup.get(74337));
                                    JSONArray metaDataArray = objMenu.getJSONObject(portalJsonKey).getJSONObject(StringLookup.get(74338)).getJSONArray(StringLookup.get(74339));

                                    // Every entry becomes a Page, with no filtering. This differs
                                    // from the corporate flow, which keeps only entries whose
                                    // looked-up flag is true.
                                    for (int i = 0; i < portalArray.length(); i++) {
                                        pageArray.add(new rs.seldedex.mBanking.models.Page(portalArray.getJSONObject(i)));
                                    }

                                    // The dialog is dismissed only after parsing has succeeded and
                                    // before the menu and meta data are stored.
                                    dismissProgressDialog();

                                    Menu.pages = pageArray;

                                    // false makes setMetaData save the theme path under
                                    // menuLocationKey rather than under the slide-out key.
                                    setMetaData(metaDataArray, false);
                                } catch (Exception ex) {
                                    // ###START### - constants
                                    String message = StringLookup.get(74340);
                                    // ###END### - constants
                                    Helper.logError(message, ex);
                                }
                                // Called outside the try, so the theme is requested even when
                                // layout parsing failed. themePath then holds whatever setMetaData
                                // last stored.
                                getAppTheme(false);
                            }
                        }).fail(new FailCallback<OneReject>() {
                    @Override
                    public void onFail(OneReject result) {
                        // Any of the three rejections dismisses the dialog and shows the
                        // rejection's detail field. A non-JSON rejection is only printed.
                        dismissProgressDialog();
                        // ### START ### String constants
                        String generalStringKey = ResourceConstants.GENERAL;
                        String errorTitleKey = ResourceConstants.ERROR;
                        String errorDetailKey = StringLookup.get(76096);
                        // ### END ### String constants
                        try {
                            JSONObject objError = new JSONObject(result.getReject().toString());
                            Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // Rejection of the login call itself, so none of the three follow-up calls were
                // started.
                dismissProgressDialog();
                // ### START ### String constants
                String generalStringKey = ResourceConstants.GENERAL;
                String errorTitleKey = ResourceConstants.ERROR;
                String errorDetailKey = StringLookup.get(21293);
                // ### END ### String constants
                try {
                    JSONObject objError = new JSONObject(o.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logins the retail client, case based logic.
     * Depending on the login type, logs in with username/password or with PIN.
     */
    private void loginRetail() {
        // First argument true marks retail. As in loginCorporate, it is set before any check can
        // return.
        Constants.setConfigurationByClientType(true, false);
        // Same structure as loginCorporate: username goes straight through, and PIN mode checks
        // token presence, token status and PIN validity in that order.
        if (loginType.equals(StringLookup.get(54835))) {
            loginRetailWithUsername();
        } else if (loginType.equals(StringLookup.get(54836))) {
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_NOT_FOUND;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_LOCKED_ERROR;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            // This PIN check runs only after both token checks have passed.
            if (!pinControl.isValidPin()) {

                // ###START### - constants
                String generalKey = ResourceConstants.GENERAL;
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_PIN_LENGTH_ERROR;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalKey, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            loginRetailWithPin();
        }
    }

    /**
     * EventBus calls this by method name for each GoToPageEvent while this component is
     * registered, between onResume and onPause. Any navigation, including this component's own
     * goToPageId posts, clears the PIN.
     */
    public void onEvent(GoToPageEvent e) {
        resetPin();
    }

    /**
     * Logins the retail client by generating OTP
     */
    private void loginRetailWithPin() {
        // The serial number is read from secure storage before OTP generation. Its null check
        // happens only once the return code is 0.
        String serialNumber = VascoController.getInstance().getFromSecureStorage(
                getActivity(),
                VascoController.USER_ID_STORAGE_NAME,
                VascoController.USER_ID_STORAGE_KEY);

        // A null response resets the PIN and shows TOKEN_GENERATE_OTP_ERROR without any network
        // call.
        GenerationResponse response = VascoController.getInstance().generateOTP(getActivity(), pinControl.getPin(), false, null);
        if (response == null) {
            resetPin();

            // ###START### - constants
            String errorKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String tokenKey = ResourceConstants.TOKEN_GENERATE_OTP_ERROR;
            String generalGroup = ResourceConstants.GENERAL;
            // ###END### - constants

            Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
            return;
        }

        // As in the corporate PIN flow, code 0 needs both an OTP and a serial number. Other codes
        // go to the retry message below.
        if (response.getReturnCode() == 0) {
            if (response.getResponse() == null || serialNumber == null) {
                resetPin();

                // ###START### - constants
                String errorKey = ResourceConstants.ERROR;
                String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
                String tokenKey = ResourceConstants.TOKEN_GENERATE_OTP_ERROR;
                String generalGroup = ResourceConstants.GENERAL;
                // ###END### - constants

                Helper.showDialog(getActivity(), ResourceManager.getString(generalGroup, errorKey), ResourceManager.getString(tokenGeneralKey, tokenKey));
                return;
            }

            // Shown only after the local checks pass, so the early returns above leave no dialog
            // open.
            if (progressDialog == null) {

                // ###START### - constants
                String loadingKey = ResourceConstants.LOADING;
                String mainGroupId = ResourceConstants.GENERAL;
                // ###END### - constants

                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey), false);
            }
            progressDialog.show();

            // The request pairs the serial number and the OTP under two looked-up keys, despite
            // the variable names. A put failure is logged and the request is still sent.
            JSONObject requestData = new JSONObject();
            try {
                // ###START### - constants
                String serialNumberKey = StringLookup.get(54837);
                String serialKey = StringLookup.get(54838);
                // ###END### - constants

                requestData.put(serialNumberKey, serialNumber);
                requestData.put(serialKey, response.getResponse());
            } catch (Exception ex) {

                // ###START### - constants
                String message = StringLookup.get(54839);
                // ###END### - constants

                Helper.logError(message, ex);
            }

            // The same sequential chain as loginRetailWithUsername. The differences are the
            // request body and the added resetPin calls on failure.
            AnonymousRetailLoginService svcLogin = new AnonymousRetailLoginService();
            promiseLogin = svcLogin.getPromise();
            svcLogin.execute(StringLookup.get(54840), requestData.toString());

            promiseLogin.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    JSONObject retailUserObject;
                    try {
                        retailUserObject = new JSONObject(o.toString());
                        // A user-object parse failure is only logged, and the chain still proceeds
                        // to the three follow-up calls.
                        Helper.retailUser = new RetailUser(retailUserObject);
                    } catch (Exception e) {
                        // ###START### - constants
                        String message = StringLookup.get(49594);
                        // ###END### - constants

                        Helper.logError(message, e);
                    }

                    if (progressDialog == null) {
                        // ###START### - constants
                        String loadingKey = ResourceConstants.LOADING;
                        String mainGroupId = ResourceConstants.GENERAL;
                        // ###END### - constants

                        progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(mainGroupId, loadingKey));
                    }
                    progressDialog.show();

                    // Three parallel calls, as in the username retail flow, with their own
                    // looked-up method names.
                    RetailMobileService svcSystemParameters = new RetailMobileService();
                    promiseGetSystemParameters = svcSystemParameters.getPromise();
                    svcSystemParameters.execute(StringLookup.get(49595));

                    // A put failure is only printed, and the language request is then sent without
                    // the language field.
                    JSONObject requestSetLaguage = new JSONObject();
                    try {
                        // ###START### - constants
                        String languageKey = StringLookup.get(49596);
                        // ###END### - constants

                        requestSetLaguage.put(languageKey, Helper.getCurrentLanguage(getActivity()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    PortalService setLanguage = new PortalService();
                    promiseSetLanguage = setLanguage.getPromise();
                    setLanguage.execute(StringLookup.get(49597), requestSetLaguage.toString());

                    JSONObject requestDataLayout = new JSONObject();
                    try {
                        // ###START### - constants
                        String deviceKey = StringLookup.get(49598);
                        // ###END### - constants

                        requestDataLayout.put(deviceKey, Constants.DEVICE_FOR_LAYOUT_TO_FETCH);

                        // ###START### - constants
                        String majorVersionKey = StringLookup.get(49599);
                        // ###END### - constants

                        requestDataLayout.put(majorVersionKey, Helper.majorVersion);
                    } catch (JSONException e) {
                        // ###START### - constants
                        String message = StringLookup.get(49600);
                        // ###END### - constants

                        Helper.logError(message, e);
                    }

                    // Layout is fetched through RetailPortalService with the device constant and
                    // major version built just above.
                    RetailPortalService getLayout = new RetailPortalService();
                    promiseGetLayout = getLayout.getPromise();
                    getLayout.execute(StringLookup.get(49601), requestDataLayout.toString());

                    // Index 0 is system parameters, 1 the language answer (not read), and 2 the
                    // layout.
                    deferredManager.when(promiseGetSystemParameters, promiseSetLanguage, promiseGetLayout)
                            .done(new DoneCallback<MultipleResults>() {
                                @Override
                                public void onDone(MultipleResults multipleResults) {

                                    // ###START### - constants
                                    String retailPortalStringKey = StringLookup.get(92016);
                                    // ###END### - constants

                                    try {
                                        // System Parameters
                                        Helper.systemParameters = new JSONObject(multipleResults.get(0).getResult().toString());

                                        // Main layout
                                        JSONObject objMenu = new JSONObject(multipleResults.get(2).getResult().toString());
                                        ArrayList<Page> pageArray = new ArrayList<>();
                                        // Pages and meta data are read under a separately
                                        // looked-up portal key. A missing key throws into the
                                        // catch, and only a log entry results.
                                        JSONArray portalArray = objMenu.getJSONObject(retailPortalStringKey).getJSONArray(StringLookup.get(92017));
                                        JSONArray metaDataArray = objMenu.getJSONObject(retailPortalStringKey).getJSONObject(StringLookup.get(92018)).getJSONArray(StringLookup.get(92019));

                                        for (int i = 0; i < portalArray.length(); i++) {
                                            pageArray.add(new rs.seldedex.mBanking.models.Page(portalArray.getJSONObject(i)));
                                        }

                                        // Dismissed after parsing succeeds. Menu.pages and the
                                        // theme path are set afterwards.
                                        dismissProgressDialog();

                                        Menu.pages = pageArray;

                                        setMetaData(metaDataArray, false);
                                    } catch (Exception ex) {

                                        // ###START### - constants
                                        String message = StringLookup.get(92020);
                                        // ###END### - constants

                                        Helper.logError(message, ex);
                                    }
                                    // Runs even if parsing failed, just as in the username retail
                                    // flow.
                                    getAppTheme(false);
                                }
                            }).fail(new FailCallback<OneReject>() {
                        @Override
                        public void onFail(OneReject result) {
                            dismissProgressDialog();
                            // Any failed follow-up call also clears the PIN, so the user has to
                            // enter it again.
                            resetPin();

                            // ### START ### String constants
                            String generalStringKey = ResourceConstants.GENERAL;
                            String errorTitleKey = ResourceConstants.ERROR;
                            String errorDetailKey = StringLookup.get(91997);
                            // ### END ### String constants

                            try {
                                JSONObject objError = new JSONObject(result.getReject().toString());
                                Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    dismissProgressDialog();
                    // Login rejection clears the dialog and the PIN, then shows the detail field
                    // of the rejection.
                    resetPin();
                    // ### START ### String constants
                    String generalStringKey = ResourceConstants.GENERAL;
                    String errorTitleKey = ResourceConstants.ERROR;
                    String errorDetailKey = StringLookup.get(49582);
                    // ### END ### String constants
                    try {
                        JSONObject objError = new JSONObject(o.toString());
                        Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // ### START ### String constants
            String generalStringKey = ResourceConstants.GENERAL;
            String errorTitleKey = ResourceConstants.ERROR;
            String tokenGeneralKey = ResourceConstants.TOKEN_GENERAL;
            String defaultValue = StringLookup.get(54841);
            String errorCode = "-4029";
            // ### END ### String constants

            String retryMessage = defaultValue;
            // Same rule as the corporate PIN flow: for code -4029 the attempts-left count follows
            // the message looked up by the code's text, and otherwise the default is appended.
            if (response.getReturnCode() == Integer.parseInt(errorCode)) {
                retryMessage = String.valueOf(response.getAttemptLeft());
            }
            // The PIN is cleared before the dialog, so a retry starts from empty fields.
            resetPin();
            Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), ResourceManager.getString(tokenGeneralKey, String.valueOf(response.getReturnCode())) + retryMessage);
        }
    }

    /**
     * Shows Legal Entities Activity with list of Legal Entities or selects Legal Entity if there is only one
     *
     * @param jsonObject  that contains legal entities list as JSONArray and Ticket
     * @param isFinancial tells if user is financial or not
     * @param isAuxiliary tells if user is auxiliary or not
     */
    private void proceedToLegalEntities(JSONObject jsonObject, Boolean isFinancial, Boolean isAuxiliary) {
        // ### START ### String constants
        String resultStringKey = StringLookup.get(54847);
        String legalEntitiesKey = StringLookup.get(54848);
        String ticketKey = StringLookup.get(54849);
        String legalEntityString = StringLookup.get(54850);
        String principalString = StringLookup.get(54851);
        // ### END ### String constants
        JSONArray jsonArray = null;
        try {
            // Expects the entity rows and a fresh ticket inside the result object. That ticket
            // replaces the one from login. A missing key throws JSONException, which is only
            // printed.
            jsonArray = jsonObject.getJSONObject(resultStringKey).getJSONArray(legalEntitiesKey);
            Helper.ticket = jsonObject.getJSONObject(resultStringKey).getString(ticketKey);
            // The list is rebuilt on every call, so an earlier login's entities never mix with the
            // current ones.
            legalEntitiesArray = new ArrayList<>();
            List<HashMap<String, String>> mappedLegalEntities = new ArrayList<>();
            // Rows can only be mapped with the grid definitions in the system parameters, so this
            // check comes before any mapping.
            if (Helper.systemParameters == null) {
                // ### START ### String constants
                String generalStringKey = ResourceConstants.GENERAL;
                String errorTitleKey = ResourceConstants.ERROR;
                String errorDetailKey = ResourceConstants.SYSTEM_PARAMETERS_ERROR;
                // ### END ### String constants
                Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), ResourceManager.getString(generalStringKey, errorDetailKey));
                return;
            }
            // Each entity arrives as a JSONArray row. Helper.mapArrayWithGridDefinitions turns it
            // into a string map using the legalEntityString definition and the system parameters.
            for (int i = 0; i < jsonArray.length(); i++) {
                mappedLegalEntities.add(Helper.mapArrayWithGridDefinitions(legalEntityString, Helper.systemParameters, jsonArray.getJSONArray(i)));
            }

            // Each mapped row becomes one LegalEntityInfo, in the same order as the server list,
            // so list indexes match positions in the answer.
            for (int i = 0; i < mappedLegalEntities.size(); i++) {
                legalEntitiesArray.add(new LegalEntityInfo(mappedLegalEntities.get(i))) ;
            }

            // Exactly one entity skips the list screen. It is refused with
            // NO_ACTIVE_LEGAL_ENTITIES only when it is inactive and the principal status differs
            // from principalString. Otherwise auxiliary users first fetch a security ticket, and
            // the others select index 0 directly.
            if (legalEntitiesArray.size() == 1) {
                if (!legalEntitiesArray.get(0).getIsActive() && !Helper.getPrincipalStatus().equals(principalString)) {
                    // ### START ### String constants
                    String generalStringKey = ResourceConstants.GENERAL;
                    String errorTitleKey = ResourceConstants.ERROR;
                    String errorDetailKey = ResourceConstants.NO_ACTIVE_LEGAL_ENTITIES;
                    // ### END ### String constants
                    Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), ResourceManager.getString(generalStringKey, errorDetailKey));
                    return;
                }

                if (isAuxiliary) {
                    getSecurityUUITicket(legalEntitiesArray.get(0).getUserUniqueIdentifier());
                } else {
                    selectLegalEntity(0, isFinancial, null);
                }
                return;
            }

            // Zero entities, or several, go to the list activity with the flags. The sticky post
            // lets that activity receive the event even if it registers after this post.
            GoToLegalEntitiesActivityEvent goToLegalEntities = new GoToLegalEntitiesActivityEvent(StringLookup.get(54852), legalEntitiesArray, isFinancial, isAuxiliary);

            EventBus.getDefault().postSticky(goToLegalEntities);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets a Security UUI Ticket
     *
     * @param key unique identifier of the user
     */
    private void getSecurityUUITicket(String key) {
        // Called while an earlier dialog may still be up, so the dialog is shown only if it is not
        // already showing.
        if (progressDialog == null) {
            // ### START ### String constants
            String generalStringKey = ResourceConstants.GENERAL;
            String loadingStringKey = ResourceConstants.LOADING;
            // ### END ### String constants
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(generalStringKey, loadingStringKey), false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // ### START ### String constants
        String legalEntityIdKey = StringLookup.get(54816);
        // ### END ### String constants
        JSONObject requestObject = new JSONObject();
        try {
            // The request carries the entity's user unique identifier and the current
            // Helper.ticket. A put failure is only printed.
            requestObject.put(legalEntityIdKey, key);

            // ###START### - constants
            String ticketKey = StringLookup.get(54817);
            // ###END### - constants

            requestObject.put(ticketKey, Helper.ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ### START ### String constants
        String legalEntityServiceMethodString = StringLookup.get(54818);
        // ### END ### String constants
        LoginCorporateService svcLegalEntity = new LoginCorporateService();
        Promise promiseGetSecurityTicket = svcLegalEntity.getPromise();
        svcLegalEntity.execute(legalEntityServiceMethodString, requestObject.toString());

        // The returned security ticket is passed as uui, so selectLegalEntity sends it in place of
        // Helper.ticket, for index 0 and with isFinancial false.
        promiseGetSecurityTicket.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                String ticket = null;
                try {
                    JSONObject objJSONObject = new JSONObject(o.toString());

                    // ###START### - constants
                    String securityUUITicketString = StringLookup.get(49491);
                    // ###END### - constants

                    ticket = objJSONObject.getString(securityUUITicketString);
                    selectLegalEntity(0, false, ticket);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // A rejection dismisses the dialog, clears the PIN and shows the rejection's
                // detail field.
                dismissProgressDialog();
                resetPin();
                // ### START ### String constants
                String generalStringKey = ResourceConstants.GENERAL;
                String errorTitleKey = ResourceConstants.ERROR;
                String errorDetailKey = StringLookup.get(49478);
                // ### END ### String constants
                try {
                    JSONObject objError = new JSONObject(o.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Selects Legal Entities
     *
     * @param legalEntityIndex index of the legal entity in the loaded list
     * @param isFinancial      tells if user is financial or not
     * @param uui              in case user is auxiliary
     */
    public void selectLegalEntity(int legalEntityIndex, Boolean isFinancial, String uui) {
        // Reached from proceedToLegalEntities, from getSecurityUUITicket or from outside. The
        // dialog is reused and shown only if hidden.
        if (progressDialog == null) {
            // ### START ### String constants
            String generalStringKey = ResourceConstants.GENERAL;
            String loadingStringKey = ResourceConstants.LOADING;
            // ### END ### String constants
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(generalStringKey, loadingStringKey), false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // ### START ### String constants
        String domaintoSetString = StringLookup.get(54877);
        String domainValueSetString = StringLookup.get(54878);
        String legalEntityIdKey = StringLookup.get(54880);
        String additionalDomainKey = StringLookup.get(54881);
        String additionalDomainValue = StringLookup.get(54882);
        String domaintoSetLangString = StringLookup.get(54883);
        String domainValueSetLangString = StringLookup.get(54884);
        String setLegalEntityLockedKey = StringLookup.get(54885);
        // ### END ### String constants
        JSONObject requestObject = new JSONObject();
        try {

            // ### START ### String constants
            String requestParamNameDomainToSet = domaintoSetString;
            String requestParamValueDomainToSet = domainValueSetString;
            String ticketKey = StringLookup.get(54879);
            // ### END ### String constants

            requestObject.put(requestParamNameDomainToSet, requestParamValueDomainToSet);
            // A null uui means a non-auxiliary user, and the login ticket is sent. Otherwise the
            // security ticket from getSecurityUUITicket goes in its place.
            requestObject.put(ticketKey, (uui == null) ? Helper.ticket : uui);
            // legalEntityIndex has to be a valid position in legalEntitiesArray as built by
            // proceedToLegalEntities.
            requestObject.put(legalEntityIdKey, legalEntitiesArray.get(legalEntityIndex).getLegalEntityId());
            requestObject.put(additionalDomainKey, additionalDomainValue);
            requestObject.put(domaintoSetLangString, domainValueSetLangString);
            // The locked flag is the inverse of isFinancial: a financial user sends false, and a
            // non-financial or auxiliary user sends true.
            requestObject.put(setLegalEntityLockedKey, !isFinancial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ### START ### String constants
        String selectLegalEntityMethodString = StringLookup.get(54886);
        // ### END ### String constants

        LoginCorporateService svcSetLegalEntity = new LoginCorporateService();
        final Promise promiseSetLegalEntity = svcSetLegalEntity.getPromise();
        svcSetLegalEntity.execute(selectLegalEntityMethodString, requestObject.toString());

        // The three follow-up calls start only after the selection call succeeds.
        promiseSetLegalEntity.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {

                JSONObject requestDataLayout = new JSONObject();
                try {

                    // ###START### - constants
                    String languageKey = StringLookup.get(49535);
                    // ###END### - constants

                    requestDataLayout.put(languageKey, Helper.getCurrentLanguage(getActivity()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The language request carries the app's current language from Helper. A put
                // failure is only printed.
                PortalService svcSetLanguage = new PortalService();
                promiseSetLanguage = svcSetLanguage.getPromise();
                svcSetLanguage.execute(StringLookup.get(49536), requestDataLayout.toString());

                // ###START### - constants
                String getCorporateMobileImplJsonKey = StringLookup.get(49537);
                // System parameters are requested with an empty JSON object as the request body.
                String emptyJson = new JSONObject().toString();
                // ###END### - constants

                CorporateMobileService svcGetSystemParameters = new CorporateMobileService();
                Promise promiseGetSystemParameters = svcGetSystemParameters.getPromise();
                svcGetSystemParameters.execute(getCorporateMobileImplJsonKey, emptyJson);

                JSONObject requestData = new JSONObject();
                try {
                    // ###START### - constants
                    String deviceKey = StringLookup.get(49538);
                    // ###END### - constants

                    requestData.put(deviceKey, Constants.DEVICE_FOR_LAYOUT_TO_FETCH);

                    // ###START### - constants
                    String majorVersionKey = StringLookup.get(49539);
                    // ###END### - constants

                    requestData.put(majorVersionKey, Helper.majorVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The corporate layout comes from PortalService, whereas the retail flows use
                // RetailPortalService.
                PortalService svcGetLayout = new PortalService();
                promiseGetLayout = svcGetLayout.getPromise();
                svcGetLayout.execute(StringLookup.get(49540), requestData.toString());

                // promiseSetLegalEntity has already resolved but is joined again so its result
                // sits at index 0. Then come 1 the language, 2 the system parameters and 3 the
                // layout.
                deferredManager.when(promiseSetLegalEntity, promiseSetLanguage, promiseGetSystemParameters, promiseGetLayout)
                        .done(new DoneCallback<MultipleResults>() {
                            @Override
                            public void onDone(MultipleResults multipleResults) {

                                // ###START### - constants
                                String portalJsonKey = StringLookup.get(1255);
                                // ###END### - constants

                                try {
                                    // Dismissed before parsing, so a parse failure below leaves no
                                    // dialog on screen and only a log entry.
                                    dismissProgressDialog();
                                    // The selection answer becomes Helper.legalEntity, and the
                                    // system parameters replace those stored at login.
                                    Helper.legalEntity = new LegalEntity(new JSONObject(multipleResults.get(0).getResult().toString()));
                                    Helper.systemParameters = new JSONObject(multipleResults.get(2).getResult().toString());

                                    // Main layout
                                    try {
                                        JSONObject objMenu = new JSONObject(multipleResults.get(3).getResult().toString());
                                        ArrayList<Page> pageArray = new ArrayList<>();
                                        JSONArray portalArray = objMenu.getJSONObject(portalJsonKey).getJSONArray(StringLookup.get(1256));
                                        JSONArray metaDataArray = objMenu.getJSONObject(portalJsonKey).getJSONObject(StringLookup.get(1257)).getJSONArray(StringLookup.get(1258));

                                        for (int i = 0; i < portalArray.length(); i++) {
                                            // Only pages whose boolean under the looked-up key is
                                            // true are kept. A page lacking that key throws, and
                                            // the whole menu build stops in the inner catch.
                                            if (portalArray.getJSONObject(i).getBoolean(StringLookup.get(1259))) {
                                                pageArray.add(new rs.seldedex.mBanking.models.Page(portalArray.getJSONObject(i)));
                                            }
                                        }

                                        // Menu.pages must be assigned before prepareMenuPages
                                        // flattens it. setMetaData must store themePath before
                                        // getAppTheme reads it, and true selects the slide-out
                                        // theme-path key.
                                        Menu.pages = pageArray;
                                        prepareMenuPages();
                                        setMetaData(metaDataArray, true);
                                        getAppTheme(true);
                                    } catch (Exception ex) {
                                        // ###START### - constants
                                        String message = StringLookup.get(1260);
                                        // ###END### - constants
                                        Helper.logError(message, ex);
                                    }
                                } catch (Exception e) {
                                    // ###START### - constants
                                    String message = StringLookup.get(1261);
                                    // ###END### - constants
                                    Helper.logError(message, e);
                                }
                            }
                        }).fail(new FailCallback() {
                    // Fails if any of the four joined promises fails. The dialog is dismissed, the
                    // PIN cleared and the rejection's detail field shown.
                    @Override
                    public void onFail(Object o) {
                        dismissProgressDialog();
                        resetPin();
                        // ### START ### String constants
                        String generalStringKey = ResourceConstants.GENERAL;
                        String errorTitleKey = ResourceConstants.ERROR;
                        String errorDetailKey = StringLookup.get(1171);
                        // ### END ### String constants

                        try {
                            JSONObject objError = new JSONObject(o.toString());
                            Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // Rejection of the selection call itself, so no follow-up call was started.
                dismissProgressDialog();
                resetPin();
                // ### START ### String constants
                String generalStringKey = ResourceConstants.GENERAL;
                String errorTitleKey = ResourceConstants.ERROR;
                String errorDetailKey = StringLookup.get(49519);
                // ### END ### String constants
                try {
                    JSONObject objError = new JSONObject(o.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the principal status of the logged corporate user and continues to the legal entities
     */
    private void getLegalEntities() {
        // The request sends the looked-up domain value and the ticket from the login answer.
        Promise promiseGetLegalEntities;
        // ### START ### String constants
        String propertyName = StringLookup.get(54812);
        String domainValue = StringLookup.get(54813);
        // ### END ### String constants
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(propertyName, domainValue);
            requestData.put(StringLookup.get(54814), Helper.ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService service = new LoginCorporateService();
        promiseGetLegalEntities = service.getPromise();
        service.execute(StringLookup.get(54815), requestData.toString());

        // Outcomes: an error in the answer, a financial user, an auxiliary non-financial user, or
        // a refusal. Only the middle two continue to proceedToLegalEntities.
        promiseGetLegalEntities.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                // ### START ### String constants
                String errorStringKey = StringLookup.get(49617);
                String resultStringKey = StringLookup.get(49618);
                // ### END ### String constants
                dismissProgressDialog();
                // The dialog is dismissed on any answer before parsing. proceedToLegalEntities and
                // the selection steps show it again when they need it.
                try {
                    // The result is cast, not converted. Anything that is not a String throws into
                    // the catch, which resets the PIN and logs.
                    JSONObject jsonObject = new JSONObject((String) o);

                    // ###START### - constants
                    String isFinancialString = StringLookup.get(49619);
                    // ###END### - constants

                    Boolean isFinancial = !jsonObject.has(errorStringKey) && jsonObject.getJSONObject(resultStringKey).getBoolean(isFinancialString);

                    // isFinancial short-circuits, so the result object is not read when the answer
                    // carries the error key. For example, a result with the financial flag false
                    // and the principal flag true leads to proceedToLegalEntities(jsonObject,
                    // false, true).
                    if (jsonObject.has(errorStringKey)) {
                        resetPin();
                        // ### START ### String constants
                        String generalStringKey = ResourceConstants.GENERAL;
                        String errorTitleKey = ResourceConstants.ERROR;
                        // ### END ### String constants
                        Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), jsonObject.getString(errorStringKey));
                    } else if (isFinancial) {
                        proceedToLegalEntities(jsonObject, isFinancial, false);
                    } else {

                        // ###START### - constants
                        String principleKey = StringLookup.get(49620);
                        // ###END### - constants

                        Boolean isAuxiliary = jsonObject.getJSONObject(resultStringKey).getBoolean(principleKey);
                        // A non-financial user proceeds only when the principal flag is true.
                        // Otherwise CORPORATE_LOGIN_ERROR_MSG is shown and the chain stops without
                        // a PIN reset.
                        if (isAuxiliary) {
                            proceedToLegalEntities(jsonObject, isFinancial, isAuxiliary);
                        } else {
                            // ### START ### String constants
                            String generalStringKey = ResourceConstants.GENERAL;
                            String loginStringKey = ResourceConstants.LOGIN;
                            String errorTitleKey = ResourceConstants.ERROR;
                            String errorDetailKey = ResourceConstants.CORPORATE_LOGIN_ERROR_MSG;
                            // ### END ### String constants
                            Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), ResourceManager.getString(loginStringKey, errorDetailKey));
                        }
                    }
                } catch (Exception e) {
                    // The PIN is reset on any parse or cast failure, so the user has to enter it
                    // again.
                    resetPin();

                    // ###START### - constants
                    String message = StringLookup.get(49621);
                    // ###END### - constants

                    Helper.logError(message, e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // A rejection dismisses the dialog, clears the PIN and shows the rejection's
                // detail field.
                dismissProgressDialog();
                resetPin();
                // ### START ### String constants
                String generalStringKey = ResourceConstants.GENERAL;
                String errorTitleKey = ResourceConstants.ERROR;
                String errorDetailKey = StringLookup.get(49614);
                // ### END ### String constants
                try {
                    JSONObject objError = new JSONObject(o.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(generalStringKey, errorTitleKey), objError.getString(errorDetailKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets Pin Control's input fields.
     */
    private void resetPin() {
        // Guards calls made before onCreateView has found the control.
        if (null != pinControl) {
            pinControl.reset();
        }
    }

    /**
     * Tells ThemeController to get the application theme
     *
     * @param fromLegalEntities true when logging in as a corporate client
     */
    private void getAppTheme(Boolean fromLegalEntities) {
        // Passes this as the IThemeAcquired callback. onThemeAcquired uses the Boolean it receives
        // as the corporate flag.
        ThemeController.getTheme(getActivity(), themePath, this, false, fromLegalEntities);
    }

    /**
     * Saves and sets Theme Path and the type of the Menu from the layout meta data
     *
     * @param metaDataArray JSONArray
     * @param fromLegalEntities true for corporate login
     */
    private void setMetaData(JSONArray metaDataArray, boolean fromLegalEntities) {
        // ###START### - constants
        String nameString = StringLookup.get(54862);
        String themePathString = StringLookup.get(54863);
        String themePathKey = StringLookup.get(54864);
        String menuLocation = StringLookup.get(54867);
        String menuLocationKey = StringLookup.get(54866);
        String menuLocationSlideOutKey = StringLookup.get(54865);
        // ###END### - constants

        if (null != metaDataArray) {
            try {
                if (metaDataArray.length() > 0) {
                    // Each entry is matched on its name field. The theme-path entry sets themePath
                    // and saves it under the slide-out key for corporate logins, or under
                    // menuLocationKey otherwise. The menu-location entry sets Menu.type from the
                    // same value field. Later duplicates overwrite earlier ones, and other names
                    // are ignored.
                    for (int i = 0; i < metaDataArray.length(); i++) {
                        JSONObject obj = (JSONObject) metaDataArray.get(i);
                        if (obj.getString(nameString).equals(themePathString)) {
                            themePath = obj.getString(themePathKey);
                            if (fromLegalEntities) {
                                ThemeController.saveThemePath(menuLocationSlideOutKey, themePath);
                            } else {
                                ThemeController.saveThemePath(menuLocationKey, themePath);
                            }
                        } else if (obj.getString(nameString).equals(menuLocation)) {
                            // Menu.type is read from the same value key used for the theme path,
                            // not from a key of its own.
                            Menu.type = obj.getString(themePathKey);
                        }
                    }
                }
            } catch (JSONException e) {
                // ###START### - constants
                String message = StringLookup.get(54868);
                // ###END### - constants
                Helper.logError(message, e);
            }
        }
    }

    private void dismissProgressDialog() {
        // Relies on progressDialog having been created earlier. The isShowing guard makes repeated
        // dismissals harmless, since several failure paths call this in sequence.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces first level pages that have child pages with those child pages that are displayed in the menu
     */
    public void prepareMenuPages() {
        // Flattens one level. A first-level page with children is replaced by those children
        // marked displayInMenu, in order, and the parent is dropped, while a page without children
        // stays. For example, [A(children B shown, C hidden), D] becomes [B, D]. Grandchildren are
        // never inspected.
        List<Page> menuItems = new ArrayList<>();

        for (int i = 0; i < Menu.pages.size(); i++) {
            // A parent whose children are all hidden contributes nothing, so it disappears from
            // the menu entirely.
            if (Menu.pages.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < Menu.pages.get(i).getChildPages().size(); j++) {
                    if (Menu.pages.get(i).getChildPages().get(j).getDisplayInMenu()) {
                        menuItems.add(Menu.pages.get(i).getChildPages().get(j));
                    }
                }
            } else {
                menuItems.add(Menu.pages.get(i));
            }
        }

        // The cast holds because menuItems was created as an ArrayList.
        Menu.pages = (ArrayList<Page>) menuItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so onEvent fires only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the PIN and both text fields, so no entered credentials remain when the fragment
        // is shown again.
        resetPin();
        if (null != etUsername && null != etPassword) {
            // ###START### - constants
            String emptyText = StringLookup.get(54875);
            // ###END### - constants

            etUsername.setText(emptyText);
            etPassword.setText(emptyText);
        }
        // Unregistered last, so no GoToPageEvent reaches this component once it is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onThemeAcquired(Boolean fromLegalEntities) {
        // Navigates to the first page of the prepared menu. With an empty page list nothing is
        // posted and the login screen stays.
        if (Menu.pages.size() > 0) {
            Page page = Menu.pages.get(0);
            // ###START### - constants
            String logoutReason = StringLookup.get(54876);
            // ###END### - constants
            GoToLoggedPage pageLoaded = new GoToLoggedPage(logoutReason, page);
            // The Boolean from the theme callback becomes the corporate flag. getAppTheme passes
            // true only from the corporate legal-entity flow.
            pageLoaded.setIsCorporate(fromLegalEntities);
            // Posted sticky, so a subscriber that registers after this post still receives the
            // logged-in page.
            EventBus.getDefault().postSticky(pageLoaded);
        }
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        // Reuses the click handler, so PIN completion goes through the same keyboard closing,
        // client-type routing and token checks as a manual tap.
        btnLogin.performClick();
    }
}
