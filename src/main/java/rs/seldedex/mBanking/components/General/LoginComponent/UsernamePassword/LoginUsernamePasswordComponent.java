/*
 * Runs the username/password login screen. It builds the form, then, based on the value in the
 * ClientTypeSelectionComponent, runs either a retail or a corporate chain of asynchronous service
 * calls. The calls are coordinated with jdeferred promises. Each step writes its results into
 * static fields on Helper (userName, ticket, systemParameters, retailUser, legalEntity) and Menu
 * (pages, type), and later steps read them, so the order is fixed: login, then system parameters
 * and layout, then theme. The corporate chain adds steps after login: a legal-entity lookup, an
 * optional security-ticket exchange and an entity selection. When the choice is left to another
 * screen, it instead posts a sticky EventBus event. When ThemeController calls back
 * onThemeAcquired, the first menu page is posted as a sticky GoToLoggedPage event.
 */
package rs.seldedex.mBanking.components.General.LoginComponent.UsernamePassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent.ClientTypeSelectionComponent;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.events.GoToLegalEntitiesActivityEvent;
import rs.seldedex.mBanking.events.GoToLoggedPage;
import rs.seldedex.mBanking.events.GoToPageEvent;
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

import StringLookup.StringLookup;

/**
 * Implements IThemeAcquired so that ThemeController, called from getAppTheme with this as its
 * callback, can report back through onThemeAcquired.
 */
public class LoginUsernamePasswordComponent extends BaseComponent implements IThemeAcquired {
    public static final String  USERNAME_LOGIN_TYPE =  null;


    /**
     * superView comes from BaseComponent.onCreateView. llContent is the container inside it that
     * receives the inflated login form.
     */
    private View                    superView                                   =   null;
    private LinearLayout            llContent                                   =   null;
    private EditText                etUsername,
                                    etPassword;
    private Button                  btnLogin                                    =   null;
    /**
     * Created lazily by the first step that needs it and reused by every later step.
     * dismissProgressDialog dereferences it, so it must be created before any callback reaches
     * that method.
     */
    private ProgressDialog          progressDialog                              =   null;
    /**
     * Created in onCreate. Its when(...) joins several promises: done fires only after all of them
     * resolve, and fail fires with a OneReject for the first one that rejects.
     */
    private DeferredManager         deferredManager                             =   null;
    /**
     * Set by setMetaData from the layout metadata and read by getAppTheme, so setMetaData has to
     * run before the theme is requested.
     */
    private String                  themePath;
    /**
     * Filled by proceedToLegalEntities. selectLegalEntity indexes into it, so a selection is only
     * valid after that method has run.
     */
    private ArrayList<LegalEntityInfo> legalEntitiesArray;
    private ClientTypeSelectionComponent clientType;
    /**
     * Hold the pending promises of the retail chain and of the language and layout calls in
     * selectLegalEntity. Each login attempt overwrites them.
     */
    private Promise promiseLogin                         = null,
                    promiseGetSystemParameters           = null,
                    promiseGetLayout                     = null,
                    promiseSetLanguage                   = null;

    static {
        // Runs once when the class loads, before any instance method calls StringLookup.lookup.
        StringLookup.initClass(LoginUsernamePasswordComponent.class, 1799);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and before any click, so every login method can rely
        // on deferredManager being set.
        deferredManager = new DefaultDeferredManager();
    }

    /**
     * Decides from the widget state JSON whether the client-type selector is shown and which type
     * it preselects. If the state has no configuration object, the selector is hidden and the
     * selection made in onCreateView is kept. If both flags are true, the selector stays visible
     * so the user chooses. If only one flag is true, the selector is hidden and that flag's key is
     * selected. If both are false, the first flag's key is selected. The flag keys double as the
     * values passed to setSelected. A parse error or a missing flag makes getBoolean throw; the
     * error is logged and visibility is left unchanged.
     */
    private void setConfiguration(){
        JSONObject configuration;
        boolean autoHide;
        String selected = StringLookup.lookup(17545);

        try{
            configuration = new JSONObject(getWidgetInstance().getState());
            if(!configuration.has(selected)) {
                clientType.setVisibility(View.GONE);
                return;
            }

            // Both flags are read again in the later branches; for the pair (true, true) the first
            // branch returns before those reads.
            Boolean districted = configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17546));
            autoHide = configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17547));

            if(districted && autoHide){
                clientType.setVisibility(View.VISIBLE);
                return;
            } else if (configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17546)) &&
                       !configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17547))) {
                clientType.setSelected(StringLookup.lookup(17546));
                clientType.setVisibility(View.GONE);
                return;
            } else if(!configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17546)) &&
                       configuration.getJSONObject(selected).getBoolean(StringLookup.lookup(17547))){
                clientType.setSelected(StringLookup.lookup(17547));
                clientType.setVisibility(View.GONE);
                return;
            } else{
                // Reached only when both flags are false, so the type falls back to the first
                // flag's key.
                clientType.setSelected(StringLookup.lookup(17546));
                clientType.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e){
           Helper.logError(StringLookup.lookup(17548), e);
        }
    }

    /**
     * Inflates the form, applies localized hints, styles and button text, and picks the client
     * type. A previously stored type wins over the default, and setConfiguration may then override
     * either. It then wires the login button and sizes the views. The form is attached to
     * llContent only at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView   =   super.onCreateView(inflater, container, savedInstanceState);
        llContent   =   (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflated with attachToRoot false so that sizing and wiring finish before the form is
        // added to llContent explicitly.
        View         content     =   inflater.inflate(R.layout.fragment_component_login_username_password, (ViewGroup)llContent, false);
        etUsername  =   (EditText) content.findViewById(R.id.etUsername);
        etPassword  =   (EditText) content.findViewById(R.id.etPassword);
        etUsername.setHint(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.HINT_USERNAME));
        etPassword.setHint(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.HINT_PASSWORD));
        ImageView ivLoginFormBackground = (ImageView) content.findViewById(R.id.ivLoginFormBackground);
        ivLoginFormBackground.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(17557)));

        ResourceManager.setStyle(etUsername, CSSProperties.EDIT_TEXT_LOGIN_STYLE);
        ResourceManager.setStyle(etPassword, CSSProperties.EDIT_TEXT_LOGIN_STYLE);

        btnLogin    =   (Button) content.findViewById(R.id.btnLogin);
        btnLogin.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.BTN_LOGIN));
        ResourceManager.styleButton(btnLogin, CSSProperties.BUTTON_STYLE);

        clientType = (ClientTypeSelectionComponent) content.findViewById(R.id.clientType);
        if(Helper.getStoredClientType(getActivity()) != null)
            clientType.setSelected(Helper.getStoredClientType(getActivity()));
        else
            clientType.setSelected(StringLookup.lookup(17558));
        // Runs after the default or stored selection is set, so the widget configuration has the
        // final say on both the selection and visibility.
        setConfiguration();


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard, then routes the click. Only a selector value equal to the
                // key looked up here starts loginRetail; any other value, including an unexpected
                // one, takes the corporate path.
                Helper.closeKeyboard(getActivity(), etPassword.getWindowToken());
                if(clientType.getClientType().equals(StringLookup.lookup(84286))){
                    loginRetail();
                } else{
                    loginCorporate();
                }
            }
        });


        try {
            // Sizing errors and malformed state are logged rather than thrown, so the form is
            // still added to llContent and returned.
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewWidth(content, getComponentWidth());

            JSONObject state = new JSONObject(getWidgetInstance().getState());

            // Extra layout parameters apply to the outer view only when the state carries that
            // key.
            if (state.has(StringLookup.lookup(17556))) {
                Helper.generateLayoutParams(superView, state.getJSONObject(StringLookup.lookup(17556)));
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(17559), e);
        }


        llContent.addView(content);

        return superView;
    }

    /**
     * Resolves the page through Menu.getPage and posts a GoToPageEvent. A null id or an unknown
     * page posts nothing.
     */
    private void goToPageId(String id) {
        if(id != null){
            Page page = Menu.getPage(id, StringLookup.lookup(17526));
            if(page != null){
                GoToPageEvent goToPageEvent = new GoToPageEvent(StringLookup.lookup(17527), page);
                EventBus.getDefault().post(goToPageEvent);
            }
        }
    }

    /**
     * Corporate login. After validation, it fires an app-init request and the login request, which
     * carries the username and hashed password, in parallel and joins them. On success it stores
     * the system parameters and session ticket, then continues in getLegalEntities. Any rejection
     * shows the message taken from the reject's JSON.
     */
    private void loginCorporate(){
        Constants.setConfigurationByClientType(false, false);
        String fixedParam   =   StringLookup.lookup(17528);
        // Both fields must differ from fixedParam. If either equals it, no request is sent and
        // only the credentials error dialog appears.
        if(!etUsername.getText().toString().equals(fixedParam) && !etPassword.getText().toString().equals(fixedParam) ) {

            if(progressDialog == null) {
                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
            }
            progressDialog.show();
            final JSONObject request = new JSONObject();
            try {
                // Helper.userName is set before the request, so it holds the typed name even if
                // the login later fails.
                Helper.userName = etUsername.getText().toString();
                request.put(StringLookup.lookup(17529), etUsername.getText().toString());
                // Only the output of Helper.makeSHA1 is put in the request, never the typed
                // password text. A failed put is logged, and the request is still sent with
                // whatever fields were set.
                String password = Helper.makeSHA1(etPassword.getText().toString());
                request.put(StringLookup.lookup(17530), password);
            }catch (Exception e) {
                Helper.logError(StringLookup.lookup(17531), e);
            }

            LoginCorporateService initRequest = new LoginCorporateService();
            final Promise promiseAppInit = initRequest.getPromise();
            initRequest.execute(StringLookup.lookup(17532));


            // This local promiseLogin is separate from the field of the same name; only
            // loginRetail assigns the field.
            final LoginCorporateService corporateLogin = new LoginCorporateService();
            final Promise promiseLogin = corporateLogin.getPromise();
            corporateLogin.execute(StringLookup.lookup(17533), request.toString());


            // The argument order fixes the result indexes: 0 is the login response and 1 is the
            // app-init response.
            deferredManager.when(promiseLogin, promiseAppInit).done(new DoneCallback<MultipleResults>() {
                @Override
                public void onDone(MultipleResults results) {
                    try {
                        Helper.systemParameters = new JSONObject(results.get(1).getResult().toString());
                        JSONObject resultJson = new JSONObject(results.get(0).getResult().toString());
                        // The ticket is stored statically because getLegalEntities sends it. On
                        // success the progress dialog stays up until getLegalEntities completes;
                        // only an exception here dismisses it.
                        Helper.ticket = resultJson.getString(StringLookup.lookup(84226));

                        getLegalEntities();
                    } catch (Exception e) {
                        dismissProgressDialog();
                        Helper.logError(StringLookup.lookup(84227), e);
                    }
                }
            }).fail(new FailCallback<OneReject>() {
                @Override
                public void onFail(OneReject reject) {
                    dismissProgressDialog();
                    try {
                        // getReject is the value of the first promise that failed. It must be JSON
                        // with the message key; otherwise the stack trace is printed and no dialog
                        // is shown.
                        JSONObject result = new JSONObject(reject.getReject().toString());
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.lookup(84224)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
        }
    }

    /**
     * Retail login. After the same validation, it logs in and builds a RetailUser. It then fires
     * three requests in parallel: system parameters, set language and layout. When all three
     * resolve, it stores the system parameters, keeps every layout page and applies the metadata,
     * then requests the theme. The set-language result is not read.
     */
    private void loginRetail(){
        Constants.setConfigurationByClientType(true, false);
        String fixedParam   =   StringLookup.lookup(17534);
        if(!etUsername.getText().toString().equals(fixedParam) && !etPassword.getText().toString().equals(fixedParam) ) {

            if(progressDialog == null) {
                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
            }
            progressDialog.show();
            final JSONObject request = new JSONObject();
            try {
                Helper.userName = etUsername.getText().toString();
                request.put(StringLookup.lookup(17535), etUsername.getText().toString());
                String password = Helper.makeSHA1(etPassword.getText().toString());
                request.put(StringLookup.lookup(17536), password);
            }catch (Exception e) {
                Helper.logError(StringLookup.lookup(17537), e);
            }

            AnonymousRetailLoginService initRequest = new AnonymousRetailLoginService();
            // Unlike the corporate path, the promise is kept in the field promiseLogin.
            promiseLogin = initRequest.getPromise();
            initRequest.execute(StringLookup.lookup(17538), request.toString());

            promiseLogin.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result.toString());
                        // A parse failure is only logged; the chain continues and
                        // Helper.retailUser keeps whatever value it had before.
                        Helper.retailUser = new RetailUser(jsonResult);
                    } catch (Exception e) {
                        Helper.logError(StringLookup.lookup(84238), e);
                    }

                    // Normally the dialog already exists from the start of this method, so this
                    // branch only matters if it was never created.
                    if(progressDialog == null) {
                        progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));
                    }
                    progressDialog.show();

                    RetailMobileService corporateLogin = new RetailMobileService();
                    promiseGetSystemParameters = corporateLogin.getPromise();
                    corporateLogin.execute(StringLookup.lookup(84239));


                    JSONObject requestBody = new JSONObject();
                    try {
                        // The set-language request sends the language reported by
                        // Helper.getCurrentLanguage.
                        requestBody.put(StringLookup.lookup(84240), Helper.getCurrentLanguage(getActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PortalService setLanguage = new PortalService();
                    promiseSetLanguage = setLanguage.getPromise();
                    setLanguage.execute(StringLookup.lookup(84241), requestBody.toString());

                    JSONObject requestBody2 = new JSONObject();
                    try{
                        // The layout request identifies the device layout type and the app's major
                        // version.
                        requestBody2.put(StringLookup.lookup(84242), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
                        requestBody2.put(StringLookup.lookup(84243), Helper.majorVersion);
                    } catch (JSONException e){
                        Helper.logError(StringLookup.lookup(84244), e);
                    }

                    RetailPortalService getLayout = new RetailPortalService();
                    promiseGetLayout = getLayout.getPromise();
                    getLayout.execute(StringLookup.lookup(84245), requestBody2.toString());

                    // Result indexes follow the argument order: 0 is the system parameters, 1 is
                    // the set-language reply and 2 is the layout.
                    deferredManager.when(promiseGetSystemParameters, promiseSetLanguage, promiseGetLayout).done(new DoneCallback<MultipleResults>() {
                        @Override
                        public void onDone(MultipleResults results) {

                            try {
                                Helper.systemParameters = new JSONObject(results.get(0).getResult().toString());
                                JSONObject layoutJson = new JSONObject(results.get(2).getResult().toString());


                                ArrayList<Page> pages = new ArrayList<>();
                                JSONArray pagesArray = layoutJson.getJSONObject(StringLookup.lookup(43559)).getJSONArray(StringLookup.lookup(43560));
                                JSONArray metaData = layoutJson.getJSONObject(StringLookup.lookup(43559)).getJSONObject(StringLookup.lookup(43561)).getJSONArray(StringLookup.lookup(43562));
                                // Every page is kept here, unlike the corporate path, which
                                // filters on a page flag and then flattens the menu with
                                // prepareMenuPages.
                                for (int y = 0; y < pagesArray.length(); y++){
                                    pages.add(new Page(pagesArray.getJSONObject(y)));
                                }
                                // The dialog is dismissed only after the pages parse. If parsing
                                // throws earlier, the dialog stays visible while getAppTheme still
                                // runs.
                                dismissProgressDialog();
                                Menu.pages = pages;
                                setMetaData(metaData, false);
                            } catch (Exception e1) {
                                Helper.logError(StringLookup.lookup(43563), e1);
                            }
                            // Runs even after a parse failure, in which case themePath keeps its
                            // value from an earlier run, or null.
                            getAppTheme(false);
                        }
                    }).fail(new FailCallback<OneReject>() {
                        @Override
                        public void onFail(OneReject reject) {
                            dismissProgressDialog();
                            try {
                                JSONObject result = new JSONObject(reject.getReject().toString());
                                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.lookup(43514)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object reject) {
                    dismissProgressDialog();
                    try {
                        // Because this fail handler is attached to a single promise, reject is the
                        // raw rejected value, not a OneReject.
                        JSONObject result = new JSONObject(reject.toString());
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.lookup(84231)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }else {
            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.USERNAME_PASSWORD_ERROR));
        }
    }

    /**
     * Asks for the user's legal entities using the corporate ticket. If the response carries the
     * error key, its message is shown. A principal goes straight to proceedToLegalEntities with
     * isEmployee false. A non-principal must also be an employee to continue; otherwise the
     * corporate login error is shown. For example, principal false and employee true leads to
     * proceedToLegalEntities(result, false, true).
     */
    private void getLegalEntities(){
            final JSONObject requestBody  =   new JSONObject();
            try {
                requestBody.put(StringLookup.lookup(17519), StringLookup.lookup(17520));
                requestBody.put(StringLookup.lookup(17521), Helper.ticket);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoginCorporateService getLegalEntities = new LoginCorporateService();
            Promise useGetLegalEntities = getLegalEntities.getPromise();
            getLegalEntities.execute(StringLookup.lookup(17522), requestBody.toString());

            useGetLegalEntities.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Dismissed on every response; later steps show the dialog again when they
                    // start.
                    dismissProgressDialog();
                    try {
                        JSONObject resultJson = new JSONObject((String) result);
                        // isPrincipal is left null when the error key is present, and the first
                        // branch below handles that case before the value is ever unboxed.
                        Boolean isPrincipal = resultJson.has(StringLookup.lookup(84427)) ? null : resultJson.getJSONObject(StringLookup.lookup(84428)).getBoolean(StringLookup.lookup(84429));

                        if(resultJson.has(StringLookup.lookup(84427))){
                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), resultJson.getString(StringLookup.lookup(84427)));
                        } else if (isPrincipal)
                            proceedToLegalEntities(resultJson, isPrincipal, false);
                        else {
                            Boolean isEmployee = resultJson.getJSONObject(StringLookup.lookup(84428)).getBoolean(StringLookup.lookup(84430));

                            if (!isEmployee) {
                                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.CORPORATE_LOGIN_ERROR_MSG));
                            } else {
                                proceedToLegalEntities(resultJson, isPrincipal, isEmployee);
                            }
                        }
                    } catch (Exception e) {
                        Helper.logError(StringLookup.lookup(84431), e);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    dismissProgressDialog();
                    try {
                        JSONObject resultJson = new JSONObject(result.toString());
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), resultJson.getString(StringLookup.lookup(84409)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Replaces the session ticket with the one in the response. It maps each raw entity row
     * through Helper.mapArrayWithGridDefinitions using the system parameters, then wraps each
     * result in a LegalEntityInfo. With exactly one entity it continues directly. With any other
     * count, including zero, it hands the list to another screen through a sticky event.
     */
    private void proceedToLegalEntities(JSONObject result, final Boolean isPrincipal, final Boolean isEmployee){
        try {
            JSONArray legalEntities = result.getJSONObject(StringLookup.lookup(17539)).getJSONArray(StringLookup.lookup(17540));
            // From here on, later requests send this newer ticket rather than the one from the
            // login response.
            Helper.ticket = result.getJSONObject(StringLookup.lookup(17539)).getString(StringLookup.lookup(17541));
            final List legalEntitiesRaw;
            legalEntitiesArray = new ArrayList<>();
            legalEntitiesRaw = new ArrayList<>();

            // Mapping needs the system parameters, so the method stops with an error dialog first
            // and leaves legalEntitiesArray empty.
            if(Helper.systemParameters == null) {
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SYSTEM_PARAMETERS_ERROR));
                return;
            }
            for(int i = 0; i < legalEntities.length(); i++){
                legalEntitiesRaw.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(17542), Helper.systemParameters, legalEntities.getJSONArray(i)));
            }
            for (int i = 0; i < legalEntitiesRaw.size(); i++){
                LegalEntityInfo legalEntity =    new LegalEntityInfo((HashMap) legalEntitiesRaw.get(i));
                legalEntitiesArray.add(legalEntity);
            }
            if(legalEntitiesArray.size() ==  1){
                // A single entity is blocked only when it is inactive and
                // Helper.getPrincipalStatus differs from the looked-up value. An inactive entity
                // with a matching status still proceeds.
                if(!legalEntitiesArray.get(0).getIsActive() && !Helper.getPrincipalStatus().equals(StringLookup.lookup(17543))) {
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO_ACTIVE_LEGAL_ENTITIES));
                } else {
                    // Employees first exchange the entity's user identifier for a separate ticket;
                    // principals, whose isEmployee is false, select index 0 with the session
                    // ticket.
                    if(isEmployee){
                        getSecurityUUITicket(legalEntitiesArray.get(0).getUserUniqueIdentifier());
                    }else{
                        selectLegalEntity(0, isPrincipal, null);
                    }

                }

            }else {
                GoToLegalEntitiesActivityEvent goToLegalEntitiesActivityEvent = new GoToLegalEntitiesActivityEvent(StringLookup.lookup(17544), legalEntitiesArray, isPrincipal, isEmployee);
                // Posted sticky, so a subscriber that registers after the post still receives the
                // list and the two flags.
                EventBus.getDefault().postSticky(goToLegalEntitiesActivityEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the identifier together with the current ticket, then selects entity 0 using the
     * ticket from the response. If the success response cannot be read, the dialog is dismissed
     * and nothing more happens.
     */
    private void getSecurityUUITicket(final String uui){
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        if(!progressDialog.isShowing())
            progressDialog.show();
        final JSONObject requestBody  =   new JSONObject();
        try {
            requestBody.put(StringLookup.lookup(17523), uui);
            requestBody.put(StringLookup.lookup(17524), Helper.ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService getSecurityUUITicket = new LoginCorporateService();
        Promise usegetSecurityUUITicket = getSecurityUUITicket.getPromise();
        getSecurityUUITicket.execute(StringLookup.lookup(17525), requestBody.toString());

        usegetSecurityUUITicket.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject resultJson = new JSONObject(result.toString());
                    String uuiTicket = resultJson.getString(StringLookup.lookup(84477));
                    // isPrincipal is passed as false, so selectLegalEntity sends true for its
                    // negated flag.
                    selectLegalEntity(0, false, uuiTicket);



                } catch (JSONException e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                dismissProgressDialog();
                try {
                    JSONObject resultJson = new JSONObject(result.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), resultJson.getString(StringLookup.lookup(84465)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the chosen entity with either the session ticket or, when uuiTicket is non-null, that
     * ticket. On success it fires the set-language, corporate system-parameter and layout
     * requests, and joins them with the already resolved selection promise. index must fall within
     * legalEntitiesArray, and isPrincipal must be non-null because it is unboxed. An exception
     * while building the request is caught, and the request is sent with only the fields put
     * before it.
     */
    public void selectLegalEntity(int index, final Boolean isPrincipal, String uuiTicket){

        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        if(!progressDialog.isShowing())
            progressDialog.show();

        JSONObject requestBody =   new JSONObject();

        try {
            requestBody.put(StringLookup.lookup(17562), StringLookup.lookup(17563));
            // A null uuiTicket falls back to the session ticket from Helper.
            if(uuiTicket == null)
                requestBody.put(StringLookup.lookup(17564), Helper.ticket);
            else
                requestBody.put(StringLookup.lookup(17564), uuiTicket);
            requestBody.put(StringLookup.lookup(17565), legalEntitiesArray.get(index).getLegalEntityId());
            requestBody.put(StringLookup.lookup(17566), StringLookup.lookup(17567));
            requestBody.put(StringLookup.lookup(17568), StringLookup.lookup(17569));
            // The flag sent is the negation of isPrincipal; for example, a principal sends false.
            requestBody.put(StringLookup.lookup(17570), !isPrincipal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginCorporateService selectLegalEntityService = new LoginCorporateService();
        final Promise promiseSelectLegalEntity      =   selectLegalEntityService.getPromise();
        selectLegalEntityService.execute(StringLookup.lookup(17571), requestBody.toString());

        promiseSelectLegalEntity.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put(StringLookup.lookup(45623), Helper.getCurrentLanguage(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PortalService setLanguage = new PortalService();
                promiseSetLanguage  =   setLanguage.getPromise();
                setLanguage.execute(StringLookup.lookup(45624), requestBody.toString());

                final CorporateMobileService corporateMobileService = new CorporateMobileService();
                final Promise promiseGetSystemParameters   = corporateMobileService.getPromise();
                // The system-parameter call sends an empty JSON object as its body.
                corporateMobileService.execute(StringLookup.lookup(45625), (new JSONObject()).toString());

                JSONObject requestBody2 = new JSONObject();
                try{
                    requestBody2.put(StringLookup.lookup(45626), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
                    requestBody2.put(StringLookup.lookup(45627), Helper.majorVersion);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                PortalService getLayout = new PortalService();
                promiseGetLayout = getLayout.getPromise();
                getLayout.execute(StringLookup.lookup(45628), requestBody2.toString());

                // Result indexes follow the argument order: 0 is the selection reply, 1 is the
                // set-language reply, 2 is the system parameters and 3 is the layout. The
                // selection promise is already resolved but is included so that its result appears
                // at index 0.
                deferredManager.when(promiseSelectLegalEntity, promiseSetLanguage, promiseGetSystemParameters, promiseGetLayout).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults results) {
                        try {
                            dismissProgressDialog();
                            // The LegalEntity is built from the selection response, not from the
                            // chosen LegalEntityInfo.
                            Helper.legalEntity = new LegalEntity (new JSONObject(results.get(0).getResult().toString()));
                            Helper.systemParameters = new JSONObject(results.get(2).getResult().toString());
                            try {
                                JSONObject layoutJson = new JSONObject(results.get(3).getResult().toString());



                                ArrayList<Page> pages = new ArrayList<>();
                                JSONArray pagesArray = layoutJson.getJSONObject(StringLookup.lookup(57213)).getJSONArray(StringLookup.lookup(57214));
                                JSONArray metaData = layoutJson.getJSONObject(StringLookup.lookup(57213)).getJSONObject(StringLookup.lookup(57215)).getJSONArray(StringLookup.lookup(57216));
                                // Only pages whose looked-up flag is true are kept. A page without
                                // that flag makes getBoolean throw, which skips the rest of the
                                // parsing and the theme request.
                                for (int y = 0; y < pagesArray.length(); y++){
                                    if(pagesArray.getJSONObject(y).getBoolean(StringLookup.lookup(57217)))
                                        pages.add(new Page(pagesArray.getJSONObject(y)));
                                }
                                Menu.pages = pages;
                                // The menu is flattened before metadata and theme are applied, so
                                // onThemeAcquired sees the flattened list.
                                prepareMenuPages();
                                setMetaData(metaData, true);
                                // Unlike the retail path, the theme is requested only after the
                                // layout parsed successfully.
                                getAppTheme(true);
                            } catch (Exception e1) {
                                Helper.logError(StringLookup.lookup(57218), e1);
                            }
                        } catch (Exception e) {
                            Helper.logError(StringLookup.lookup(57219), e);
                        }
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object reject) {
                        dismissProgressDialog();
                        try {
                            // The raw fail callback receives the OneReject from when(...), hence
                            // the cast before reading the rejected value.
                            JSONObject result = new JSONObject(((OneReject) reject).getReject().toString());
                            Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), result.getString(StringLookup.lookup(57222)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                dismissProgressDialog();
                try {
                    JSONObject resultJson = new JSONObject(result.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), resultJson.getString(StringLookup.lookup(45622)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the themePath stored by setMetaData, with this as the callback. Corporate callers
     * pass true and the retail path passes false.
     */
    private void getAppTheme(Boolean isActive){
        ThemeController.getTheme(getActivity(), themePath, this, false, isActive);
    }

    /**
     * Scans the metadata entries. A theme entry sets themePath and saves it under the corporate or
     * retail key chosen by isCorporate, and a menu entry sets Menu.type. When several entries
     * share a kind, the last one wins. A null or empty array changes nothing.
     */
    private void setMetaData(JSONArray metaData, boolean isCorporate){
        try {
            if (metaData != null) {
                if (metaData.length() > 0) {
                    for (int i = 0; i < metaData.length(); i++) {
                        JSONObject metaDataObject = (JSONObject) metaData.get(i);
                        if (metaDataObject.getString(StringLookup.lookup(17549)).equals(StringLookup.lookup(17550))) {
                            themePath = metaDataObject.getString(StringLookup.lookup(17551));
                            if(isCorporate)
                                ThemeController.saveThemePath(StringLookup.lookup(17552), metaDataObject.getString(StringLookup.lookup(17551)));
                            else
                                ThemeController.saveThemePath(StringLookup.lookup(17553), metaDataObject.getString(StringLookup.lookup(17551)));
                        } else if (metaDataObject.getString(StringLookup.lookup(17549)).equals(StringLookup.lookup(17554))) {
                            Menu.type = metaDataObject.getString(StringLookup.lookup(17551));
                        }
                    }
                }
            }
        }catch (JSONException e){
            Helper.logError(StringLookup.lookup(17555), e);
        }


    }
    /**
     * Dismisses only when the dialog is showing, so repeated calls from different callbacks do no
     * harm.
     */
    private void dismissProgressDialog(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Flattens the menu one level. A page with children is replaced by those children that are
     * marked to display in the menu, and a childless page is kept whatever its own flag says. For
     * example, A with children A1 (shown) and A2 (hidden), followed by B with no children, becomes
     * [A1, B]. Deeper levels are not descended into.
     */
    public void prepareMenuPages() {
        ArrayList<Page> pagesInDrawer = new ArrayList<>();
        for (int i = 0; i < Menu.pages.size(); i++) {
            if (Menu.pages.get(i).getChildPages().size() > 0) {
                for (int y = 0; y < Menu.pages.get(i).getChildPages().size(); y++) {
                    if (Menu.pages.get(i).getChildPages().get(y).getDisplayInMenu()) {
                        pagesInDrawer.add(Menu.pages.get(i).getChildPages().get(y));
                    }
                }
            } else {
                pagesInDrawer.add(Menu.pages.get(i));
            }
        }
        Menu.pages = pagesInDrawer;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The fields are assigned in onCreateView, so the check covers a pause before the view was
        // created. Both fields are reset on every pause, which replaces any typed credentials.
        if( etUsername != null &&  etPassword != null){
            etUsername.setText(StringLookup.lookup(17560));
            etPassword.setText(StringLookup.lookup(17560));
        }
    }

    @Override
    public void onThemeAcquired(Boolean isCorp) {
        if(Menu.pages.size() > 0)
        {
            GoToLoggedPage goToLoggedPage = new GoToLoggedPage(StringLookup.lookup(17561), Menu.pages.get(0));
            goToLoggedPage.setIsCorporate(isCorp);
            EventBus.getDefault().postSticky(goToLoggedPage);
        }
    }
}
