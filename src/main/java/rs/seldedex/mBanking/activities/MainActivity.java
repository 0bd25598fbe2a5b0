/*
 * Hosts the signed-in banking session after login, choosing retail or corporate mode from the
 * launch intent and building the navigation menu fragment that drives the pages. Intent extras, a
 * pending deep link and flags in Helper decide which panel opens, both on creation and later in
 * onResume and onNewIntent. EventBus events, received only between onResume and onPause, trigger
 * network and timeout dialogs or a logout. A logout sends the logout request, then an anonymous
 * login, and only when both succeed clears the session and finishes with a result code that tells
 * the caller why.
 */
package rs.seldedex.mBanking.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;
import com.dortevik.revelocksdklib.SdkManager;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Stack;

import ly.count.android.sdk.Countly;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.MenuResolver;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.NetworkUnreachableEvent;
import rs.seldedex.mBanking.events.QRPaymentEvent;
import rs.seldedex.mBanking.events.RequestTimeoutErrorEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.INavigationMenuActions;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Fragment returned by MenuResolver.init; back presses are forwarded to it and onPostResume
     * reads its active page title, so it must be replaced whenever the menu is reinitialised.
     */
    private Fragment activeMenu;
    /**
     * Built once by the first NetworkUnreachableEvent; from then on its non-null value means the
     * alert in ad already exists and is only shown again.
     */
    private AlertDialog.Builder dialog = null;
    private AlertDialog ad = null;

    private final OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();

    public static int FROM_MOBRIX_ACTIVITY = 6;
    public static int MANUAL_LOGOUT = 1;
    public static int TOKEN_BLOCKED = 2;
    public static int TOKEN_LOCKED = 3;
    public static int USER_LOCKED = 4;
    public static int USER_LOGGED_OUT = 5;
    /**
     * Never assigned, so it holds 0; destroyActivity treats it as "set no explicit result".
     */
    public static int NO_REASON;

    private boolean isLoggedInForQRPayment;
    private Boolean corporateClient = false;
    private ProgressDialog progressDialog;

    static {
        // initializes the static fields of this class
        StringLookup.init(MainActivity.class, 397);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed on, so no saved fragment state is restored; a recreated
        // activity is sent back to the splash screen just below.
        super.onCreate(null);

        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // A non-null state means the process or activity was recreated; the session is not rebuilt
        // here but restarted from the splash screen.
        if (savedInstanceState != null) {
            restart();
            return;
        }

        // Registered as enabled, so every back press is consumed here: if the active menu does not
        // implement IBackPressed, back does nothing and the activity is not finished by it.
        onBackPressedDispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Delegate back to active menu fragment if implemented
                if (activeMenu != null && activeMenu instanceof IBackPressed) {
                    ((IBackPressed) activeMenu).onBackPressed();
                }
            }
        });

        // Marks the session as signed in and gives each session a fresh view stack, so views from
        // an earlier session are not reused.
        Helper.LOGGED_IN = true;
        ComponentViewsStack.stack = new Stack<>();

        Bundle bundle = getIntent().getExtras();

        // get client type
        if (bundle != null) {
            // Only an exact match with the corporate constant selects corporate mode; a missing
            // extra, a different value or a missing bundle all fall back to retail resources.
            String clientType = StringLookup.get(41306);
            if (bundle.getString(clientType) != null && bundle.getString(clientType).equals(LoginActivity.CLIENT_TYPE_CORPORATE)) {
                ResourceManager.invalidateResourcePath(true);
                corporateClient = true;
                Helper.IS_CORPORATE = true;
            } else {
                ResourceManager.invalidateResourcePath(false);
                corporateClient = false;
                Helper.IS_CORPORATE = false;
            }
        } else {
            ResourceManager.invalidateResourcePath(false);
            corporateClient = false;
            Helper.IS_CORPORATE = false;
        }

        String resetPanel = null;
        if (bundle != null) {
            String resetPanelKey = StringLookup.get(41307);
            if (bundle.containsKey(resetPanelKey)) {
                resetPanel = bundle.getString(resetPanelKey);
            }
        }

        // a pending deep link overrides the panel and is then marked as consumed
        if (!(Helper.deepLink == null)) {
            String consumedDeepLink = StringLookup.get(41308);
            // A link is used once: the first onCreate takes it as the panel and overwrites it with
            // the consumed marker, so a later onCreate sees the marker and keeps the intent's
            // panel.
            if (!Helper.deepLink.equals(consumedDeepLink)) {
                resetPanel = Helper.deepLink;
                Helper.deepLink = consumedDeepLink;
            }
        }

        // set active menu
        String navFragmentId = StringLookup.get(41309);
        // resetPanel may still be null here when neither the intent nor a deep link supplied one.
        activeMenu = MenuResolver.init(this, navFragmentId, resetPanel);
        if (activeMenu != null) {
            if (activeMenu instanceof INavigationMenuActions) {
                ((INavigationMenuActions)activeMenu).setClientType(corporateClient);
            }
        }

        // The container is styled only if this layout contains it; without it the page background
        // is left as is.
        RelativeLayout activityParentLayout = findViewById(R.id.container);

        if (activityParentLayout != null) {
            ResourceManager.setStyle(activityParentLayout, CSSProperties.PAGE_BACKGROUND);
        }

        // Clears sticky events left from an earlier session before the QR payment event below is
        // posted.
        EventBus.getDefault().removeAllStickyEvents();

        String qrPaymentKey = StringLookup.get(41310);
        String qrPaymentData = null;

        if (bundle != null) {
            if (bundle.containsKey(qrPaymentKey)) {
                qrPaymentData = bundle.getString(qrPaymentKey);
            }
        }

        // Posted sticky so a subscriber that registers later, such as a page created after this
        // point, still receives the QR data; the extra is removed so this intent does not carry it
        // a second time.
        if (qrPaymentData != null) {
            QRPaymentEvent event = new QRPaymentEvent(qrPaymentData, true);
            EventBus.getDefault().postSticky(event);
            getIntent().removeExtra(qrPaymentKey);
        }

        ResourceManager.ctx = this;

        // Runs after the client type is set above, because it reads Helper.IS_CORPORATE to pick
        // the user object.
        updateDortevikParameters();
    }

    /**
     * Passes the signed-in user to the SDK manager held by the application: a SHA-256 of the
     * national ID as user ID and the session ID. It returns without change when the manager, the
     * user object or the national ID is null, and the position is set only after both IDs.
     */
    private void updateDortevikParameters() {
        SdkManager sdkm = ((MyApplication) getApplication()).getSdkManager();

        if (sdkm == null) return;

        if (!Helper.IS_CORPORATE) {
            if (Helper.retailUser == null) {
                return;
            }

            String nationalID = Helper.retailUser.getSocialIdentityNumber();

            if (nationalID == null) return;

            //Set user ID in Dortevik SDK
            sdkm.setUserId(Helper.makeSHA256(nationalID));

            //Set UserSessionID in Dortevik SDK
            sdkm.setSessionId(String.valueOf(Helper.retailUser.getSessionID()));
        } else {
            if (Helper.legalEntity == null) {
                return;
            }

            String nationalID = Helper.legalEntity.getSocialIdentityNumber();

            if (nationalID == null) return;

            sdkm.setUserId(Helper.makeSHA256(nationalID));

            //Set UserSessionID in Dortevik SDK
            sdkm.setSessionId(Helper.legalEntity.getSessionId());
        }

        String position = StringLookup.get(41304);
        sdkm.setPosition(position);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation for this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called by EventBus while the activity is registered; any exception while building or showing
     * the dialog is logged and dropped.
     */
    public void onEvent(NetworkUnreachableEvent event) {
        try {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this);
                String msg = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONNECTION_ERROR);
                // The flag is read and cleared only when the dialog is first built; later events
                // reshow that same dialog with its original message.
                if (Helper.paymentAlreadyProcessed) {
                    Helper.paymentAlreadyProcessed = false;
                    String resourceGroup = StringLookup.get(41311);
                    String resourceKey = StringLookup.get(41312);
                    msg = ResourceManager.getString(resourceGroup, resourceKey);
                }

                ad = dialog.setTitle(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR))
                        .setMessage(msg)
                        .setNeutralButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                ad.show();
            } else {
                if (ad != null) {
                    if (!ad.isShowing()) {
                        ad.show();
                    }
                }
            }
        } catch (Exception e) {
            Helper.logInfo(StringLookup.get(41313), StringLookup.get(41314));
        }
    }

    /**
     * Finishes the activity with a result chosen as follows: loggedIn gives RESULT_OK, a non-zero
     * reason such as TOKEN_BLOCKED (2) is returned as the result code itself, and NO_REASON with
     * loggedIn false sets no result. The logout message is always put into the returned intent,
     * even when null.
     */
    private void destroyActivity(Boolean loggedIn, int reason, String logoutMsg) {
        ViewController.getInstance().reset();
        Intent returnIntent = getIntent();
        String logoutMsgKey = StringLookup.get(41299);
        returnIntent.putExtra(logoutMsgKey, logoutMsg);
        ComponentViewsStack.stack = new Stack<>();
        if (loggedIn) {
            setResult(RESULT_OK, returnIntent);
        } else if (reason != NO_REASON) {
            setResult(reason, returnIntent);
        }
        finish();
    }

    /**
     * Sends the logout call through the corporate or retail service, matching corporateClient. On
     * success the session fields are cleared and the anonymous login runs, which finishes the
     * activity; on failure the error text from the JSON reply is shown and the activity stays
     * open.
     */
    private void sendLogoutRequest(int reason, String logoutMsg) {
        Promise promise;
        String logoutServiceParam = StringLookup.get(41303);
        if (corporateClient) {
            CorporateMobileService corpMobileService = new CorporateMobileService();
            promise = corpMobileService.getPromise();
            corpMobileService.execute(logoutServiceParam);
        } else {
            RetailMobileService retailMobileService = new RetailMobileService();
            promise = retailMobileService.getPromise();
            retailMobileService.execute(logoutServiceParam);
        }
        // The progress dialog stays up across both requests and is dismissed only by a failure
        // here or by loginAnonymous.
        showProgressDialog();
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Helper.LOGGED_IN = false;
                Helper.retailUser = null;
                Helper.legalEntity = null;
                loginAnonymous(reason, logoutMsg);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    dismissProgressDialog();

                    // If the reply is not JSON or lacks the message key, only the stack trace is
                    // printed and no dialog is shown.
                    JSONObject jsonResult = new JSONObject(result.toString());
                    String errorMessage = jsonResult.getString(StringLookup.get(26467));
                    Helper.showErrorDialog(MainActivity.this, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Countly is told of start and stop so it can track the session while this activity is
        // visible.
        Countly.sharedInstance().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(this);
    }

    /**
     * Second step of logout: once the anonymous login succeeds the activity finishes with the
     * reason and message passed down from sendLogoutRequest; on failure an error dialog is shown,
     * falling back to the generic error text when the reply cannot be parsed.
     */
    private void loginAnonymous(int reason, String logoutMsg) {
        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        Promise promise = anonymousRetailLoginService.getPromise();
        String loginServiceParam = StringLookup.get(41300);
        anonymousRetailLoginService.execute(loginServiceParam);
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    dismissProgressDialog();
                    destroyActivity(false, reason, logoutMsg);
                } catch (Exception e) {
                    Helper.logError(StringLookup.get(26131), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                dismissProgressDialog();
                try {
                    JSONObject jsonResult = new JSONObject(result.toString());
                    String errorMessage = jsonResult.getString(StringLookup.get(26233));
                    Helper.showErrorDialog(MainActivity.this, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.showErrorDialog(MainActivity.this,
                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
                }
            }
        });
    }

    /**
     * Logs out with NO_REASON, so the caller gets no explicit result code.
     */
    private void logOut() {
        sendLogoutRequest(NO_REASON, null);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(this, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();
    }

    /**
     * Relies on showProgressDialog having run first, since progressDialog stays null until then.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs each non-null fragment held by the support fragment manager, then the count of those
     * logged.
     */
    private void printAllFragments() {
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        if (allFragments == null || allFragments.isEmpty()) {
            return;
        }

        int count = 0;
        for (int i = 0; i < allFragments.size(); i++) {
            Fragment frag = allFragments.get(i);
            if (frag != null) {
                Helper.logInfo(StringLookup.get(41301), frag.toString());
                count++;
            }
        }
        Helper.logInfo(StringLookup.get(41302), String.valueOf(count));
    }

    /**
     * Removing the sticky event stops it from being delivered again; the activity finishes with
     * RESULT_OK only while a session is marked as signed in.
     */
    public void onEvent(UnauthorisedAccessEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            if (Helper.LOGGED_IN) {
                destroyActivity(true, NO_REASON, null);
            }
        }
    }

    public void onEvent(RequestTimeoutErrorEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            Helper.showDialog(MainActivity.this, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUEST_TIMEOUT_ERROR));
            // Goes through the back dispatcher, so the active menu's own back handling runs after
            // the dialog is shown.
            onBackPressed();
        }
    }

    /**
     * Logout here is asynchronous; the activity finishes only after both the logout and the
     * anonymous login succeed.
     */
    public void onEvent(LogoutEvent event) {
        if (event != null) {
            sendLogoutRequest(event.getReason(), event.getLogoutMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events are handled only while the
        // activity is in the foreground.
        EventBus.getDefault().register(this);

        // Each flag is cleared before it is acted on, so one setting triggers one action even when
        // onResume runs again.
        if (Helper.goToKuik) {
            Helper.goToKuik = false;
            if (!Helper.IS_CORPORATE) {
                String resetPanel = StringLookup.get(41318);
                String navFragId = StringLookup.get(41319);
                activeMenu = MenuResolver.init(this, navFragId, resetPanel);
            }
        }

        if (Helper.brarotroActive) {
            Helper.brarotroActive = false;
            String brarotroPageData = StringLookup.get(41320);
            PageController.getInstance().goToPage(brarotroPageData);
        }

        // Logout with USER_LOGGED_OUT (5), which destroyActivity returns to the caller as the
        // result code.
        if (Helper.triggerLogout) {
            Helper.triggerLogout = false;
            sendLogoutRequest(USER_LOGGED_OUT, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String resetPanelKey = StringLookup.get(41315);
        String resetPanel = intent.getStringExtra(resetPanelKey);
        String excludedPanel = StringLookup.get(41316);
        // Only a present panel that differs from the excluded value reinitialises the menu, and
        // only for retail clients.
        if (!(resetPanel == null) && (!resetPanel.equals(excludedPanel))) {
            if (!Helper.IS_CORPORATE) {
                String navFrag = StringLookup.get(41317);
                activeMenu = MenuResolver.init(this, navFrag, resetPanel);
            }

            return;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // restore the title of the active page
        if (activeMenu != null) {
            // Done after resume so that the title reflects the page the menu restored.
            if (activeMenu instanceof INavigationMenuActions) {
                Page activePage = ((INavigationMenuActions) activeMenu).getActivePage();
                if (getSupportActionBar() != null && activePage != null) {
                    getSupportActionBar().setTitle(activePage.getPageTitle());
                }
            }
        }

    }

    /**
     * Fragments are torn down first, then CLEAR_TASK with NEW_TASK removes every activity in the
     * task, so the splash screen starts with an empty back stack.
     */
    public void restart() {
        ViewController.getInstance().destroyAllFragments(this);
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a session-expired re-login, a non-empty page extra reopens that page; a missing
        // intent or page ends the session with RESULT_OK instead.
        if (requestCode == LoginActivity.SESSION_EXPIRED && resultCode == RESULT_OK) {
            if (data == null) {
                destroyActivity(true, NO_REASON, null);
                return;
            }

            String pageKey = StringLookup.get(41305);
            String page = data.getStringExtra(pageKey);
            if (page == null || page.isEmpty()) {
                destroyActivity(true, NO_REASON, null);
                return;
            }

            // Posted to the main looper so the page change runs after this result callback has
            // returned.
            new Handler(Looper.getMainLooper()).post(() -> PageController.getInstance().goToPage(page));
            return;
        }

        // Result code 6 from the started activity triggers a MANUAL_LOGOUT logout.
        if (resultCode == FROM_MOBRIX_ACTIVITY) {

            super.onActivityResult(requestCode, resultCode, data);
            sendLogoutRequest(MANUAL_LOGOUT, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment getActiveMenu() {
        return activeMenu;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean isLoggedInForQRPayment() {
        return isLoggedInForQRPayment;
    }
}
