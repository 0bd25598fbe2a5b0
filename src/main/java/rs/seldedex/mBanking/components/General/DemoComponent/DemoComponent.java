/*
 * Runs a demo sign-in as soon as the component is created, and opens DemoActivity when it
 * succeeds. login sends a fixed username and its SHA-1 hash through AnonymousRetailLoginService.
 * On success it stores the RetailUser in Helper and starts three requests at once, joined by a
 * DeferredManager. The joined results fill Helper.systemParameters, Menu.pages, themePath and
 * Menu.type, then ThemeController fetches the theme and calls back onThemeAcquired. Failures reset
 * the configuration with setConfigurationByClientType(true, false) and hide the progress dialog;
 * service rejections also show the server's error message.
 */
package rs.seldedex.mBanking.components.General.DemoComponent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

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
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.DemoActivity;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.interfaces.IThemeAcquired;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.PortalService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.services.RetailPortalService;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class DemoComponent extends BaseComponent implements IThemeAcquired {

    /**
     * Theme Path
     */
    private String themePath;

    /**
     * Progress dialog instance.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Promises manager.
     */
    private DeferredManager deferredManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager must exist before login, because the nested success callback uses it to join
        // three promises.
        deferredManager = new DefaultDeferredManager();

        login();
    }

    /**
     * Logs in with the built-in demo user, then loads system parameters, portal data and pages.
     */
    private void login() {

        // It is set with a second argument of true before any request, and each failure path below
        // sets it again with false.
        Constants.setConfigurationByClientType(true, true);

        String username = StringLookup.lookup(18010);

        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();

        JSONObject jsonInput = new JSONObject();

        try {
            Helper.userName = username;
            jsonInput.put(StringLookup.lookup(18011), username);
            // The second field is Helper.makeSHA1 of the same username, so the request is built
            // from the username alone.
            jsonInput.put(StringLookup.lookup(18012), Helper.makeSHA1(username));
        } catch (Exception ignore) {

        }

        AnonymousRetailLoginService loginService = new AnonymousRetailLoginService();
        Promise loginPromise = loginService.getPromise();
        loginService.execute(StringLookup.lookup(18013), jsonInput.toString());

        loginPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                try {
                    JSONObject loginResult = new JSONObject(result.toString());

                    // A parse failure is only logged, and loading goes on, leaving
                    // Helper.retailUser as it was.
                    Helper.retailUser = new RetailUser(loginResult);
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(11106), e);
                }

                if (progressDialog == null) {
                    progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));
                }

                progressDialog.show();

                RetailMobileService retailMobileService = new RetailMobileService();
                Promise retailMobilePromise = retailMobileService.getPromise();
                // The three requests below start one after another without waiting, so they run at
                // the same time.
                retailMobileService.execute(StringLookup.lookup(11107));

                JSONObject params = new JSONObject();
                try {
                    // The portal request carries the current language of the activity.
                    params.put(StringLookup.lookup(11108), Helper.getCurrentLanguage(getActivity()));
                } catch (Exception ignored) {

                }

                PortalService portalService = new PortalService();
                Promise portalPromise = portalService.getPromise();
                portalService.execute(StringLookup.lookup(11109), params.toString());

                JSONObject requestParameters = new JSONObject();
                try {
                    requestParameters.put(StringLookup.lookup(11110), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
                    // The page request carries the device layout type and Helper.majorVersion.
                    requestParameters.put(StringLookup.lookup(11111), Helper.majorVersion);
                } catch (JSONException ignored) {

                }

                RetailPortalService retailPortalService = new RetailPortalService();
                Promise retailPortalPromise = retailPortalService.getPromise();
                retailPortalService.execute(StringLookup.lookup(11112), requestParameters.toString());

                // The joined promise resolves only after all three resolve, and its results follow
                // the argument order: index 0 comes from the retail mobile service and index 2
                // from the retail portal service; it fails as soon as any one of them rejects.
                deferredManager.when(retailMobilePromise, portalPromise, retailPortalPromise).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults multipleResults) {
                        try {
                            Helper.systemParameters = new JSONObject(multipleResults.get(0).getResult().toString());

                            JSONObject pageJson = new JSONObject(multipleResults.get(2).getResult().toString());

                            ArrayList<Page> pages = new ArrayList<>();

                            // The page response must hold one object with a page array and a
                            // nested metadata object holding an array; a missing key throws
                            // JSONException, which the catch below handles.
                            JSONArray jsonPages = pageJson.getJSONObject(StringLookup.lookup(12238)).getJSONArray(StringLookup.lookup(12239));
                            JSONArray metaData = pageJson.getJSONObject(StringLookup.lookup(12238)).getJSONObject(StringLookup.lookup(12240)).getJSONArray(StringLookup.lookup(12241));

                            for (int i = 0; i < jsonPages.length(); i++) {
                                pages.add(new Page(jsonPages.getJSONObject(i)));
                            }

                            // An exception before this point skips the Menu.pages assignment, and
                            // the catch below stops loading before getAppTheme.
                            dismissProgressDialog();

                            Menu.pages = pages;

                            // setMetaData runs before getAppTheme, because it sets the themePath
                            // that getAppTheme passes on.
                            setMetaData(metaData);
                        } catch (Exception e) {
                            Helper.logError(StringLookup.lookup(12242), e);
                            Constants.setConfigurationByClientType(true, false);
                            dismissProgressDialog();
                            return;
                        }

                        // This sits after the try block, so it runs only when parsing succeeded;
                        // false requests no tree view.
                        getAppTheme(false);

                    }
                }).fail(new FailCallback<OneReject>() {
                    @Override
                    public void onFail(OneReject oneReject) {
                        Constants.setConfigurationByClientType(true, false);
                        dismissProgressDialog();
                        try {
                            // The rejection is parsed as JSON for its message field; if it is not
                            // JSON, no dialog is shown and only the stack trace is printed.
                            JSONObject error = new JSONObject(oneReject.getReject().toString());
                            Helper.showDialog(getActivity(),
                                    ResourceManager.getString(ResourceConstants.GENERAL,
                                            ResourceConstants.ERROR),
                                    error.getString(StringLookup.lookup(13154)));
                        } catch (JSONException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object reject) {
                Constants.setConfigurationByClientType(true, false);
                dismissProgressDialog();
                try {
                    JSONObject error = new JSONObject(reject.toString());
                    Helper.showDialog(getActivity(),
                            ResourceManager.getString(ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            error.getString(StringLookup.lookup(11182)));
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets meta data used in application.
     *
     * @param metaData meta data parameters
     */
    private void setMetaData(JSONArray metaData) {
        // Each metadata entry is an object with a key field and a value field, read by the same
        // looked-up names in every entry.
        String temp_key = StringLookup.lookup(18014);
        if (metaData != null) {
            try {
                if (metaData.length() > 0) {
                    for (int i = 0; i < metaData.length(); i++) {
                        JSONObject jsonTempObject = (JSONObject) metaData.get(i);
                        // One key sets themePath and the other sets Menu.type; other keys are
                        // ignored, and a later entry with the same key overwrites an earlier one.
                        if (jsonTempObject.getString(temp_key).equals(StringLookup.lookup(18015))) {
                            themePath = jsonTempObject.getString(StringLookup.lookup(18016));
                        } else if (jsonTempObject.getString(temp_key).equals(StringLookup.lookup(18017))) {
                            Menu.type = jsonTempObject.getString(StringLookup.lookup(18016));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, and values read from earlier entries stay set.
                Helper.logError(StringLookup.lookup(18018), e);
            }
        }
    }

    /**
     * Get app theme.
     */
    private void getAppTheme(Boolean showTreeView) {
        // themePath is whatever setMetaData left in it, which is null when no entry matched.
        ThemeController.getTheme(getActivity(), themePath, this, false, showTreeView);
    }

    /**
     * Dismiss progress dialog when promise is done.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onThemeAcquired(Boolean canProceed) {
        // DemoActivity opens only when at least one page was loaded; with an empty list nothing
        // happens.
        if (Menu.pages.size() > 0) {
            // Only the first view of anonymousStack is kept and any views above it are dropped;
            // get(0) needs the stack to be non-empty.
            View firstComponentView = ComponentViewsStack.anonymousStack.get(0);
            ComponentViewsStack.anonymousStack.clear();
            ComponentViewsStack.anonymousStack.add(firstComponentView);

            Intent intent = new Intent(getActivity(), DemoActivity.class);
            // The activity starts for a result with request code LoginActivity.DEMO_ACTIVITY, so
            // the hosting activity's onActivityResult gets it back.
            getActivity().startActivityForResult(intent, LoginActivity.DEMO_ACTIVITY);
        }
    }
}
