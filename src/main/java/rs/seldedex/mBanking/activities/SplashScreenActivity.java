/*
 * Runs startup behind the splash logo. It asks for location and notification permissions, then
 * runs one of two paths. Online, a chain of anonymous server calls runs: login, system parameters,
 * language, layout, then the theme, whose onThemeAcquired callback opens LoginActivity. Offline,
 * or after a failed login, it rebuilds pages, system parameters, menu type and metadata from the
 * ThemeController cache and opens LoginActivity directly. Each online step starts the next from
 * its promise's done callback. Results pass through static fields on Helper and Menu and through
 * themePath, which setMetaData fills before getAppTheme reads it.
 */
package rs.seldedex.mBanking.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.BranchesComponent.LocationHelper;
import rs.seldedex.mBanking.controllers.CacheController;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.events.ExitAppEvent;
import rs.seldedex.mBanking.interfaces.IThemeAcquired;
import rs.seldedex.mBanking.models.AnonymousUser;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.AnonymousRetailPortalService;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.PermissionUtil;

import StringLookup.StringLookup;

/**
 * Implements IThemeAcquired so ThemeController can call onThemeAcquired once getTheme finishes;
 * the permission callback interface routes request codes 101 and 106 back here.
 */
public class SplashScreenActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, IThemeAcquired {

    /**
     * Requested together under code 101 when either permission checked in onCreate is missing;
     * being static, the array is shared by every instance.
     */
    private static String[] LOCATION_PERMISSIONS = { StringLookup.get(4280), StringLookup.get(4281) };


    /**
     * Set by setMetaData from a matching metadata entry and passed to ThemeController.getTheme;
     * stays null if no such entry was seen.
     */
    private String themePath = null;

    private ImageView ivSplashScreen;
    /**
     * Coordinates sent with the layout request; they stay 0 when no LocationHelper exists or it
     * cannot get a location, so a denied permission sends 0 and 0.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Created only when location permissions are granted, so every use is guarded by a null check.
     */
    private LocationHelper locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //If the flag is present the app will be disabled for taking screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_splash_screen);

        //Get deep link data
        String keyDeepLnk = StringLookup.get(4311);

        // Both checks are needed: getExtras() is null when the intent has no extras, and get() is
        // null when the key is absent, and either would throw on toString().
        if(getIntent().getExtras() != null && getIntent().getExtras().get(keyDeepLnk) != null)
            Helper.deepLink = getIntent().getExtras().get(keyDeepLnk).toString();

        ImageView imgLogo = (ImageView) findViewById(R.id.logo);
        imgLogo.setImageResource(R.drawable.splash_screen_logo_new);
        // Initialize ResourceManager
        ResourceManager.ctx = this;
        // These static contexts are set before any service or theme call below reads them;
        // ThemeController gets the application context rather than this activity.
        ThemeController.ctx = getApplicationContext();

        // Registered so onEvent(ExitAppEvent) can finish this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // If either permission is missing, startup pauses here and resumes in
        // onRequestPermissionsResult with code 101; otherwise location tracking starts at once and
        // the notification step follows directly.
        if (ActivityCompat.checkSelfPermission(this, StringLookup.get(4312)) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, StringLookup.get(4313)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 101);
        } else {
            locationHelper = new LocationHelper(this, false);
            requestNotificationsPermission();
        }
    }

    /**
     * On API 33 and up, a missing notification permission is requested with code 106 and init
     * waits for that answer; on older versions, or when already granted, init runs at once.
     */
    private void requestNotificationsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String notificationsPermission = StringLookup.get(4296);
            if (ActivityCompat.checkSelfPermission(this, notificationsPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {notificationsPermission}, 106);
                return;
            }
        }
        init();
    }

    /**
     * Takes the online chain when Helper.networkAvailable reports a connection; offline, startup
     * can only continue from a cached theme, and without one an error dialog is shown instead.
     */
    private void init() {
        if (Helper.networkAvailable(this)) {
            loginAnonymous();
        } else {
            if (!ThemeController.isThemeCached()) {
                showDisposableErrorDialog(
                        getMsgFromResources(ResourceConstants.THEME_NOT_CACHED_ERROR, getString(R.string.theme_not_cached_error))
                );
            } else {
                proceedWithCachedTheme();
            }
        }
    }
    /***
     * Loads cached theme without call to server
     */

    private void proceedWithCachedTheme() {
        // Rebuilds the same static state the online chain sets (pages, system parameters, menu
        // type, metadata), then opens LoginActivity without fetching the theme.
        ArrayList<Page> anonymousPages = new ArrayList<Page>();

        // Any failure while reading the cache is printed and an error dialog is shown instead of
        // starting the next activity.
        try {
            JSONArray cachedPages = ThemeController.loadCachedPages();

            for (int i = 0; i < cachedPages.length(); i++) {
                anonymousPages.add(new Page(cachedPages.getJSONObject(i)));
            }

            Menu.anonymousPages = anonymousPages;

            Helper.anonymousSystemParameters = ThemeController.loadCachedSystemParameters();

            Menu.anonymousMenuType = ThemeController.loadCachedAnonymousMenuType();

            JSONArray metadata = ThemeController.loadCachedMetadata();

            // Cached metadata is optional; when present, setMetaData sets themePath, Countly and
            // the splash URL just as after a fresh layout.
            if (metadata != null) {
                setMetaData(metadata);
            }

            startNextActivity();
        } catch (Exception t) {
            t.printStackTrace();
            showDisposableErrorDialog(
                    getMsgFromResources(ResourceConstants.THEME_NOT_CACHED_ERROR, getString(R.string.theme_not_cached_error))
            );
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Invoked by EventBus when an ExitAppEvent is posted while this activity is registered.
     */
    public void onEvent(ExitAppEvent event) {
        finish();
    }

    /***
     * Sets splash screen fetched from server
     */
    private void setSplashScreen() {
        String url = Helper.getSplashScreenUrl(this);

        if (!url.isEmpty()) {
            ResourceManager.getImageLoader()
                    .displayImage(url, ivSplashScreen, ResourceManager.getDisplayImageOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
    }

    /***
     * Gets application theme
     * After this method OnThemeAcquired will be called
     */

    private void getAppTheme() {
        // Passes this activity both as context and as the IThemeAcquired listener; themePath has
        // to be set first by setMetaData, which getLayout calls before this.
        ThemeController.getTheme(this, themePath, this, true, false);
    }


    /***
     * Logins anonymous user.
     * After this method getSystemParameters will be called in DoneCallback
     */

    private void loginAnonymous(){
        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();

        // The promise is taken before execute and callbacks are attached afterwards; jdeferred
        // runs callbacks attached after resolution at once, so the result is still delivered.
        Promise promiseAnonymousLoginService = anonymousRetailLoginService.getPromise();

        String[] params = { StringLookup.get(4294) };
        anonymousRetailLoginService.execute(params);

        promiseAnonymousLoginService.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    // A reply that is not valid JSON or is rejected by AnonymousUser is logged,
                    // and the chain stops at this step.
                    AnonymousUser user = new AnonymousUser(new JSONObject(result.toString()));
                    Helper.anonymousUser = user;
                    getSystemParameters();
                } catch (Exception e) {
                    Helper.logError(StringLookup.get(83339), e);
                }
            }
        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        // A failed login still continues from the cache if a theme was cached
                        // earlier; the network error is shown only when no cache exists.
                        if (!ThemeController.isThemeCached()) {
                            SplashScreenActivity.this.showDisposableErrorDialog(
                                    getMsgFromResources(ResourceConstants.NETWORK_ERROR, getString(R.string.network_error))
                            );
                        } else {
                            proceedWithCachedTheme();
                        }
                    }
                });
    }

    /**
     * When a strings file is loaded, the message comes from its GENERAL section and defaultMsg is
     * ignored. defaultMsg is returned only when no strings file exists or reading it throws.
     * Example: before any resources are downloaded, THEME_NOT_CACHED_ERROR yields the bundled
     * R.string.theme_not_cached_error text.
     */
    private String getMsgFromResources(String key, String defaultMsg) {
        try {
            if (ResourceManager.getStringsFile() != null) {
                return ResourceManager.getString(
                    ResourceConstants.GENERAL,
                    key
                );
            }

            return defaultMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultMsg;
        }
    }


    /***
     * Gets system parameters
     * After this method setLanguage() will be called in DoneCallback
     */

    private void getSystemParameters(){
        JSONObject body = new JSONObject();

        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();

        Promise promise = anonymousRetailLoginService.getPromise();

        // A stored content hash is sent so the server can report whether the parameters changed;
        // when none is stored, the request carries only the service name.
        String systemParamsHash = CacheController.getInstance().getSystemParametersContentHash(this, StringLookup.get(4291));
        String systemParamsService = StringLookup.get(4292);

        if (systemParamsHash != null) {
            try {
                body.put(StringLookup.get(4293), systemParamsHash);
                anonymousRetailLoginService.execute(new String[]{systemParamsService, body.toString()});
            } catch (JSONException e) { }
        } else {
            anonymousRetailLoginService.execute(new String[] { systemParamsService });
        }

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                JSONObject jsonSystemParameters;
                boolean hasModified;
                String contentHash;

                try {
                    jsonSystemParameters = new JSONObject(result.toString());
                    // Both fields must be present; a missing field or a non-JSON reply prints a
                    // trace and stops the chain without a dialog.
                    hasModified = jsonSystemParameters.getBoolean(StringLookup.get(83379));
                    contentHash = jsonSystemParameters.getString(StringLookup.get(83380));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                String cachedSystemParamsKey = StringLookup.get(83381);

                try {
                // When hasModified is false, the reply carries fresh parameters: they become
                // current, are written to both the ThemeController and CacheController caches, and
                // the new hash is stored for the next request. When it is true, the copy cached
                // under the same key is loaded instead.
                if (!hasModified) {
                        Helper.anonymousSystemParameters = jsonSystemParameters.getJSONObject(StringLookup.get(83382));

                        ThemeController.cacheSystemParameters(Helper.anonymousSystemParameters);
                        CacheController.getInstance().cacheSystemParameters(getApplicationContext(), Helper.anonymousSystemParameters, cachedSystemParamsKey);
                        CacheController.getInstance().saveSystemParametersContentHash(getApplicationContext(), contentHash, StringLookup.get(83383));
                    } else {
                        Helper.anonymousSystemParameters = CacheController.getInstance().loadCachedSystemParameters(getApplicationContext(), cachedSystemParamsKey);
                    }

                    // Reached only when the parameters were obtained without a JSONException.
                    setLanguage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                SplashScreenActivity.this.showDisposableErrorDialog(
                        getMsgFromResources(ResourceConstants.NETWORK_ERROR, getString(R.string.network_error))
                );
            }
        });
    }

    private void showDisposableErrorDialog(String message) {
        // The title also goes through the resource lookup, with the bundled R.string.error as
        // fallback.
        Helper.showDialog(
            this,
            getMsgFromResources(ResourceConstants.ERROR, getString(R.string.error)),
            message,
            true
        );
    }



    /***
     * Sets language that will be used
     * After this method getLayout() will be called in DoneCallback
     */

    private void setLanguage() {
        JSONObject postData = new JSONObject();

        // If reading the language or building the body fails, the request is still sent with
        // whatever postData holds, possibly an empty object.
        try {
            Context ctx = getApplicationContext();
            String language = Helper.getCurrentLanguage(ctx);

            postData.put(StringLookup.get(4297), language);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnonymousRetailPortalService anonymousRetailPortalService = new AnonymousRetailPortalService();
        Promise promiseAnonymousLoginService = anonymousRetailPortalService.getPromise();

        String[] params = { StringLookup.get(4298), postData.toString() };
        anonymousRetailPortalService.execute(params);

        // The reply body is ignored; success alone moves on to getLayout, and a failure is shown
        // through promiseOnFail.
        promiseAnonymousLoginService.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                getLayout();
            }
        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        promiseOnFail(result.toString());
                    }
                });

    }

    /***
     * Get the layout from server
     * After this method getAppTheme() will be called in DoneCallback
     */

    private void getLayout() {
        JSONObject postData = new JSONObject();

        try {
            // The request body carries the device type, major version, coordinates and the cached
            // layout hash.
            postData.put(StringLookup.get(4282), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
            postData.put(StringLookup.get(4283), Helper.majorVersion);

            JSONObject coordinates = new JSONObject();

            if (locationHelper != null && locationHelper.canGetLocation()) {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
            }

            coordinates.put(StringLookup.get(4284), latitude);
            coordinates.put(StringLookup.get(4285), longitude);
            
            postData.put(StringLookup.get(4286), coordinates);

            String layoutHash = CacheController.getInstance().getLayoutContentHash(this, StringLookup.get(4287));

            // JSON null is put explicitly so the hash key is present in the body even when no hash
            // is stored.
            if (layoutHash != null) {
                postData.put(StringLookup.get(4288), layoutHash);
            } else {
                postData.put(StringLookup.get(4288), JSONObject.NULL);
            }
            
            AnonymousRetailPortalService anonymousRetailPortalService = new AnonymousRetailPortalService();

            Promise promiseAnonymousLoginService = anonymousRetailPortalService.getPromise();

            String[] params = { StringLookup.get(4289), postData.toString() };
            anonymousRetailPortalService.execute(params);

            promiseAnonymousLoginService.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject parameters;
                    boolean hasModified;
                    String contentHash;
                    
                    try {
                        parameters = new JSONObject(result.toString()).getJSONObject(StringLookup.get(82625));
                        hasModified = parameters.getBoolean(StringLookup.get(82626));
                        contentHash = parameters.getString(StringLookup.get(82627));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    String dataKey = StringLookup.get(82624);
                    String cachedLayoutKey = StringLookup.get(82628);

                    try {
                        JSONObject layoutObj;

                        // Example: hasModified false with valid data caches the new layout and
                        // saves its hash. hasModified true, or missing data, loads the layout
                        // cached under cachedLayoutKey instead.
                        if (!hasModified && Helper.isValidJsonProperty(parameters, dataKey)) {
                            layoutObj = parameters.getJSONObject(dataKey);

                            CacheController.getInstance().cacheLayout(getApplicationContext(), layoutObj, cachedLayoutKey);
                            CacheController.getInstance().saveLayoutContentHash(getApplicationContext(), contentHash, StringLookup.get(82629));
                        } else {
                            layoutObj = CacheController.getInstance().loadCachedLayout(getApplicationContext(), cachedLayoutKey);
                        }

                        JSONArray pages = layoutObj.getJSONArray(StringLookup.get(82630));
                        JSONArray metaData = layoutObj.getJSONObject(StringLookup.get(82631)).getJSONArray(StringLookup.get(82632));

                        ArrayList<Page> anonymousPages = new ArrayList<>();

                        for (int i = 0; i < pages.length(); i++)
                            anonymousPages.add(new Page(pages.getJSONObject(i)));

                        Menu.anonymousPages = anonymousPages;

                        // Pages and metadata are saved to ThemeController so
                        // proceedWithCachedTheme can rebuild them offline.
                        ThemeController.cachePages(pages);
                        ThemeController.cacheMetadata(metaData);

                        // Has to run before the menu type is cached and before getAppTheme,
                        // because it sets Menu.anonymousMenuType and themePath from the metadata.
                        setMetaData(metaData);

                        ThemeController.cacheAnonymousMenuType(Menu.anonymousMenuType);

                        // An empty page list ends startup with a generic error dialog instead of
                        // loading the theme.
                        if (anonymousPages.size() > 0) {
                            getAppTheme();
                        } else {
                            showDisposableErrorDialog(
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR)
                            );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        promiseOnFail(result.toString());
                    }
                });
        } catch (JSONException e) {
            // Only building the request body can throw here; errors inside the callbacks are
            // caught within them.
            Helper.logError(StringLookup.get(4290), e);
        }
    }

    /**
     * Scans every metadata entry, comparing its key field with known names and taking its value
     * field. The URL, server and app-key values all start from the same default string and change
     * only for matching entries; if names repeat, the last entry wins. After the loop, Countly is
     * initialised with crash reporting from the app key and server, and the splash URL is stored.
     */
    private void setMetaData(JSONArray metaData) {
        String key = StringLookup.get(4299);

        // Null or empty metadata returns before Countly is initialised or the splash URL is saved.
        if (metaData == null) return;

        try {
            if (metaData.length() <= 0) return;

            String appKeyValue = StringLookup.get(4300);
            String urlValue = appKeyValue;
            String serverValue = urlValue;

            for (int i = 0; i < metaData.length(); i++) {
                JSONObject object = (JSONObject) metaData.get(i);

                if (object.getString(key).equals(StringLookup.get(4301))) {
                    urlValue = object.getString(StringLookup.get(4302));
                } else {
                    if (object.getString(key).equals(StringLookup.get(4303))) {
                        // The theme path is kept in themePath for getAppTheme and also saved
                        // through ThemeController.
                        themePath = object.getString(StringLookup.get(4302));
                        ThemeController.saveThemePath(StringLookup.get(4304), themePath);
                    } else if (object.getString(key).equals(StringLookup.get(4305))) {
                        Menu.anonymousMenuType = object.getString(StringLookup.get(4302));
                    } else if (object.getString(key).equals(StringLookup.get(4306))) {
                        serverValue = object.getString(StringLookup.get(4302));
                    } else if (object.getString(key).equals(StringLookup.get(4307))) {
                        appKeyValue = object.getString(StringLookup.get(4302));
                        Helper.setCountlyKey(appKeyValue);
                    } else if (object.getString(key).equals(StringLookup.get(4308))) {
                        // n2bEnabled is true only when the value exactly equals the lookup string;
                        // any other value sets it false.
                        Helper.n2bEnabled = object.getString(StringLookup.get(4302)).equals(StringLookup.get(4309));
                    }
                }
            }

            CountlyConfig config = new CountlyConfig(this.getApplication(), appKeyValue, serverValue);

            config.enableCrashReporting();
            Countly.sharedInstance().init(config);

            // Example: with theme path P and URL value U, the saved splash URL is P immediately
            // followed by U, with no separator added.
            String path = ThemeController.getCurrentThemePath() + urlValue;

            Helper.saveSplashScreenUrl(path, this);
        } catch (JSONException exception) {
            Helper.logError(StringLookup.get(4310), exception);
        }
    }

    /**
     * Expects the failure result to be JSON with a message field; a non-JSON result or a missing
     * field only prints a trace, and no dialog appears.
     */
    private void promiseOnFail(String result) {
        try {
            JSONObject jsonErrorResult = new JSONObject(result.toString());
            showDisposableErrorDialog(
                    jsonErrorResult.getString(StringLookup.get(4295))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void startNextActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes this splash activity and the rest of the task, so Back
        // from the login screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // getStringExtra returns null when the extra is absent, so a new intent without it clears
        // any earlier deep link.
        Helper.deepLink = newIntent.getStringExtra(StringLookup.get(4314));
    }

    @Override
    public void onPause() {
        super.onPause();

        // GPS use stops whenever the screen pauses; the helper is null when location permission
        // was not granted.
        if (locationHelper != null)
            locationHelper.stopUsingGPS();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no ExitAppEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onThemeAcquired(Boolean wasParameterFromOtherFile) {
        startNextActivity();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101) {
            // LocationHelper is created only if verifyPermissions accepts the results; either way
            // the notification step follows, so a denial does not block startup.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                locationHelper = new LocationHelper(this, false);
            }

            requestNotificationsPermission();
        }

        if (requestCode == 106) {
            // init runs whatever the notification answer was.
            init();
        }
    }
}
