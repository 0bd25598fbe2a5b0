/*
 * Hosts the demo mode of the app: onCreate sets Helper.IS_DEMO, resets the static view stack and
 * builds the navigation menu fragment through MenuResolver, and back presses and the page title
 * are delegated to that menu. Logout runs as a chain: a LogoutEvent calls sendLogoutRequest, its
 * success calls loginAnonymous, and that success calls destroyActivity, which sets the activity
 * result and finishes. A progress dialog is shown at the start of the chain and dismissed at
 * either end. An UnauthorisedAccessEvent skips the requests and finishes at once with RESULT_OK,
 * and events are only handled between onResume and onPause, while the activity is registered on
 * the EventBus.
 */
package rs.seldedex.mBanking.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Stack;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.MenuResolver;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.NetworkUnreachableEvent;
import rs.seldedex.mBanking.events.RequestTimeoutErrorEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.INavigationMenuActions;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class DemoActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Left at its default of 0, the value of RESULT_CANCELED; destroyActivity sets no result for
     * it, so the caller sees RESULT_CANCELED, while the codes 1 to 4 are passed on as result codes
     * and differ from RESULT_OK, which is -1.
     */
    public static int NO_REASON;
    public static int TOKEN_BLOCKED = 2;
    public static int USER_LOCKED = 4;
    public static int TOKEN_LOCKED = 3;
    public static int MANUAL_LOGOUT = 1;

    private Fragment activeMenu;
    private AlertDialog.Builder dialog = null;
    private AlertDialog ad = null;
    private ProgressDialog progressDialog;
    /**
     * Always false here; it is only passed to the menu's setClientType in onCreate.
     */
    private Boolean corporateClient = false;

    static {
        // Runs once when the class is loaded, before any instance calls StringLookup.get.
        StringLookup.initStatics(DemoActivity.class, 509);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle keeps the fragment manager from restoring saved
        // fragments, since a recreated activity is sent back to the splash screen anyway.
        super.onCreate(null);

        //when the activity is recreated from a saved state, go back to the splash screen
        if(savedInstanceState != null) {
            ViewController.getInstance().destroyAllFragments(DemoActivity.this);
            Intent i = new Intent(this, SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            // finish and return stop the rest of onCreate from building a menu in an activity that
            // is being replaced.
            finish();
            return;
        }

        Helper.IS_DEMO = true;
        ComponentViewsStack.stack = new Stack<>();

        // activeMenu may be null; every later use checks for that and for the interface it needs.
        activeMenu = MenuResolver.init(this, StringLookup.get(13846), null);

        if (activeMenu != null && activeMenu instanceof INavigationMenuActions) {
            INavigationMenuActions navigationMenuActions = (INavigationMenuActions) activeMenu;
            navigationMenuActions.setClientType(corporateClient);
        }

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

        // The container id comes from the Material library's R class and may be absent from the
        // layout, hence the null check.
        if (container != null)
            ResourceManager.setStyle(container, CSSProperties.PAGE_BACKGROUND);
        // Clears sticky events posted earlier, so none from before this activity remain cached in
        // the default bus.
        EventBus.getDefault().removeAllStickyEvents();
        ResourceManager.ctx = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The dialog is built once; later network errors show it again only when it is not already
     * showing, and any exception is only logged.
     */
    public void onEvent(NetworkUnreachableEvent networkUnreachableEvent) {
        try {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this);
                ad = dialog
                        .setTitle(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR))
                        .setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONNECTION_ERROR))
                        .setNeutralButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                ad.show();
                return;
            }
            if (ad == null) {
                return;
            }
            if (!ad.isShowing()) {
                ad.show();
            }
        } catch (Exception ex) {
            Helper.logInfo(StringLookup.get(13847), StringLookup.get(13848));
        }
    }

    /**
     * Resets ViewController and the static view stack, then finishes with a result chosen by the
     * arguments. Example: a blocked token gives RESULT_OK, reason USER_LOCKED gives result code 4,
     * and NO_REASON without a blocked token sets no result, so the logout message put in the
     * intent does not reach the caller.
     */
    private void destroyActivity(Boolean isBlockedToken, int reason, String logoutMsg){
        ViewController.getInstance().reset();
        // The launching intent itself is reused as the result data.
        Intent return_intent = getIntent();
        return_intent.putExtra(StringLookup.get(13841), logoutMsg);
        ComponentViewsStack.stack = new Stack<>();
        if (isBlockedToken) {
            setResult(RESULT_OK, return_intent);
        } else {
            if (reason != NO_REASON) {
                setResult(reason, return_intent);
            }
        }
        finish();
    }

    /**
     * Shows the progress dialog and sends the logout request; success continues with the anonymous
     * login, which dismisses the dialog, while failure dismisses it here and shows the error
     * message read from the JSON result.
     */
    private void sendLogoutRequest(final int reason, final String logoutMsg) {
        RetailMobileService retailMobileService = new RetailMobileService();
        Promise promise = retailMobileService.getPromise();
        retailMobileService.execute(StringLookup.get(13845));
        showProgressDialog();

        // Callbacks are attached after execute; a jdeferred promise that is already resolved still
        // runs callbacks added later.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                loginAnonymous(reason, logoutMsg);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                dismissProgressDialog();

                try {
                    JSONObject data = new JSONObject(result.toString());
                    Helper.showErrorDialog(DemoActivity.this, data.getString(StringLookup.get(27131)));
                } catch (JSONException e) {
                    // If the failure result is not valid JSON, only the stack trace is printed and
                    // no dialog is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    private void loginAnonymous(final int reason, final String logoutMsg) {
        // Reconfigures Constants before the anonymous login request is sent.
        Constants.setConfigurationByClientType(true, false);

        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        Promise promise = anonymousRetailLoginService.getPromise();
        anonymousRetailLoginService.execute(StringLookup.get(13842));
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    dismissProgressDialog();
                    // Only this success path finishes the activity; a failure leaves it open with
                    // an error dialog.
                    destroyActivity(false, reason, logoutMsg);
                } catch (Exception e) {
                    Helper.logError(StringLookup.get(27139), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                dismissProgressDialog();

                try {
                    JSONObject data = new JSONObject(result.toString());

                    Helper.showErrorDialog(DemoActivity.this, data.getString(StringLookup.get(27410)));
                } catch (JSONException e) {
                    // Unlike sendLogoutRequest, a failure result that is not JSON still shows a
                    // generic error dialog here.
                    e.printStackTrace();
                    Helper.showErrorDialog(DemoActivity.this,
                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
                }
            }
        });

    }

    /**
     * Logs out with NO_REASON and no message, so destroyActivity ends without setting a result.
     */
    private void logOut(){
        sendLogoutRequest(NO_REASON, null);
    }

    private void showProgressDialog() {
        // Created on first use and reused by later calls.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(this,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),false);
        }
        progressDialog.show();
    }

    /**
     * Requires showProgressDialog to have run first, since progressDialog is created there;
     * sendLogoutRequest shows it before either callback can dismiss it.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs every non-null fragment held by the support fragment manager and then their count; an
     * empty or null list logs nothing.
     */
    private void printAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int fragmentsCounter = 0;
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    Helper.logInfo(StringLookup.get(13843), fragment.toString());
                    fragmentsCounter++;
                }
            }
            Helper.logInfo(StringLookup.get(13844), String.valueOf(fragmentsCounter));
        }

    }

    @Override
    public void onBackPressed() {
        // Back is only passed to the menu; super is not called, so back does not finish this
        // activity unless the menu does so.
        if (activeMenu != null && activeMenu instanceof IBackPressed) {
            ((IBackPressed) activeMenu).onBackPressed();
        }
    }

    public void onEvent(UnauthorisedAccessEvent unauthorisedAccessEvent) {
        if (unauthorisedAccessEvent != null) {
            // Removing the sticky event first keeps it from being delivered again, then the
            // activity ends with RESULT_OK.
            EventBus.getDefault().removeStickyEvent(unauthorisedAccessEvent);
            destroyActivity(true, NO_REASON, null);
        }
    }

    public void onEvent(RequestTimeoutErrorEvent requestTimeoutErrorEvent) {
        if (requestTimeoutErrorEvent != null) {
            EventBus.getDefault().removeStickyEvent(requestTimeoutErrorEvent);
            Helper.showDialog(this,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUEST_TIMEOUT_ERROR));

            // After the timeout dialog is shown, a back press is simulated so the menu handles it
            // as one.
            onBackPressed();
        }
    }

    public void onEvent(LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            // The reason and message from the event travel through both requests to
            // destroyActivity.
            sendLogoutRequest(logoutEvent.getReason(), logoutEvent.getLogoutMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        //show the active page title on the action bar
        if (activeMenu != null && activeMenu instanceof INavigationMenuActions) {
            // Runs after the resume completes, so the title of the menu's active page replaces the
            // action bar title; a missing bar or page leaves it unchanged.
            Page page = ((INavigationMenuActions) activeMenu).getActivePage();

            if (this.getSupportActionBar() != null && page != null) {
                this.getSupportActionBar().setTitle(page.getPageTitle());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to super, which the fragment activity uses to deliver results to its fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the menu built in onCreate, which may be null.
     */
    public Fragment getActiveMenu() {
        return activeMenu;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwards to super so fragments that requested permissions receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
