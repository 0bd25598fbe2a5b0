/*
 * Sets up process-wide state when the app starts: a default uncaught-exception handler, the shield
 * callback listener, a JVM cookie store, a shared web user agent and the night-mode setting, then
 * a notification channel and the third-party SDKs in a fixed order. A lifecycle listener counts
 * live activities by simple class name and records whether the last resumed activity is a
 * MainActivity. isRunning, isAppStarted and isLoggedIn answer from that record. The static
 * instance set in onCreate backs getContext, and the theme mode is applied again on each
 * configuration change.
 */
package rs.seldedex.mBanking;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.microblink.photopay.MicroblinkSDK;
import com.microblink.photopay.intent.IntentDataTransferMode;
import com.garmeren.mobrix.chatinfobip.helpers.ChatInitListener;
import com.garmeren.mobrix.chatinfobip.helpers.ChatInitializer;
import com.garmeren.mobrix.digitalcommercemcp.DigitalCommerceMcp;
import com.garmeren.mobrix.digitalcommercemcp.DigitalCommerceMcpConfiguration;
import com.dortevik.revelocksdklib.SdkManager;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Random;

import javax.net.ssl.SSLSocketFactory;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import shield.ConnectionInterruptedData;
import shield.OpenPortVulnerabilityData;
import shield.ProxyDetectedData;
import shield.RootDetectedData;
import shield.ShieldApplication;
import shield.ShieldCallbacks;
import shield.ShieldLoader;
import shield.StringLookup;
import shield.UnknownErrorData;

/**
 * Because this extends ShieldApplication, the super.onCreate call runs the base class setup before
 * any of the steps below.
 */
public class MyApplication extends ShieldApplication {

    private static final String RZB_KS_DEV = "RZB_KS_DEV";
    private static final String RZB_KS_UAT = "RZB_KS_UAT";
    private static final String RZB_KS_PILOT = "RZB_KS_PILOT";
    private static final String RZB_KS_PROD = "RZB_KS_PROD";

    /**
     * Assigned in onCreate; getContext dereferences it, so calling getContext before onCreate has
     * run throws NullPointerException.
     */
    private static MyApplication instance;

    static {
        // Runs once when the class is first loaded, which happens before the system builds the
        // application object, so this load comes before onCreate and every other member.
        ShieldLoader.load();
    }

    /**
     * Public mutable screen metrics, boxed but starting at zero rather than null, so unboxing them
     * before any assignment gives 0; this class never writes them.
     */
    public static Integer screenWidth = 0;
    public static Integer screenHeight = 0;
    public static Float screenDensity = 0f;
    public static Float screenWidthOffset = 0f;
    public static Float screenHeightOffset = 0f;
    /**
     * Filled in onCreate from a WebView's settings, so it is null until onCreate reaches that
     * step.
     */
    public static String USER_AGENT;
    /**
     * Returned by getSslSocketFactory; nothing in this class assigns it, so it stays null until
     * other code sets it.
     */
    public static SSLSocketFactory sslSocketFactory;

    public static Location userLocation = null;

    // Dortevik SDK Manager
    private SdkManager sdkManager;

    /**
     * Rewritten on every activity resume: true only when the resumed activity is a MainActivity,
     * false for any other class, and pausing leaves it unchanged.
     */
    private boolean isLoggedIn = false;
    /**
     * Keyed by activity simple name, so several live instances of one class share one entry.
     * Example: two MainActivity instances give size 1; the key is removed only when the last of
     * them is destroyed.
     */
    private ArrayMap<String, String> activities = new ArrayMap<>();
    /**
     * Live-instance count per activity simple name, raised on create and lowered on destroy; an
     * entry is removed rather than kept at zero, and that removal also drops the same key from
     * activities.
     */
    private final ArrayMap<String, Integer> activityCounts = new ArrayMap<>();

    @Override
    public void onCreate() {
        // Required first so the ShieldApplication setup completes before the exception handler and
        // the SDK setup below.
        super.onCreate();

        // Installed first so that failures in the SDK setup below are caught. The exception is
        // logged and then passed on to the previous default handler.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                // handle the exception
                Helper.logInfo(StringLookup.get(99504), e.getLocalizedMessage());
                // Null when no default handler existed before, in which case the exception is only
                // logged and goes no further here.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

        // Stored before any setup step, so getContext works from here on, including for code the
        // SDK setup calls.
        instance = this;

        // Registers the shield listener before the network and SDK setup, so callbacks raised
        // during that setup are already logged.
        setupPromonShield();

        // Installs a process-wide cookie store that accepts every cookie, so java.net HTTP
        // connections anywhere in the app share cookies from this point.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        Helper.setMajorVersion(instance);

        // Set shared web user agent
        MyApplication.USER_AGENT = new WebView(this).getSettings().getUserAgentString();
        Helper.logInfo(StringLookup.get(45597), USER_AGENT);

        // Applied before any activity exists, so the first activity already starts in the chosen
        // night mode.
        applyThemeMode();

        // Registered before the SDK setup, so it sees every activity created after onCreate; it
        // keeps activityCounts, activities and isLoggedIn in step and logs each transition with
        // StringLookup texts.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // A null count means no live instance of that class. Example: the first
                // MainActivity stores 1, a second one stores 2.
                Integer createdCount = activityCounts.get(activity.getClass().getSimpleName());
                activityCounts.put(activity.getClass().getSimpleName(), createdCount == null ? 1 : createdCount + 1);
                // Only key presence is read, by isRunning and isAppStarted; the stored value is
                // not read in this class.
                if (!activities.containsKey(activity.getClass().getSimpleName())) {
                    activities.put(activity.getClass().getSimpleName(), StringLookup.get(99636));
                }
                String activityName = StringLookup.get(99637) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99638), activityName);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                String activityName = StringLookup.get(99645) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99646), activityName);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Cleared and then set, so the flag reflects only the latest resume and not any
                // earlier one.
                isLoggedIn = false;
                if (activity instanceof MainActivity) isLoggedIn = true;
                String activityName = StringLookup.get(99643) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99644), activityName);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                String activityName = StringLookup.get(99641) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99642), activityName);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                String activityName = StringLookup.get(99647) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99648), activityName);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Example: a count of 2 becomes 1 and both keys stay; a count of 1, or no entry at
                // all, removes the key from both maps.
                Integer liveCount = activityCounts.get(activity.getClass().getSimpleName());
                if (liveCount != null && liveCount > 1) {
                    activityCounts.put(activity.getClass().getSimpleName(), liveCount - 1);
                } else {
                    activityCounts.remove(activity.getClass().getSimpleName());
                    if (activities.containsKey(activity.getClass().getSimpleName())) {
                        activities.remove(activity.getClass().getSimpleName());
                    }
                }
                String activityName = StringLookup.get(99639) + activity.getClass().getSimpleName();
                Log.d(StringLookup.get(99640), activityName);
            }
        });

        // Create a channel.
        createNotificationChannel();

        // Marketing Cloud SDK
        initMarketingCloudSDK();

        // Microblink SDK Configuration
        initMicroblinkSDK();

        // Adjust SDK
        initAdjustSDK();

        // Dortevik SDK Initialization
        initDortevikSdk();

        // Initialize Brarotro library
        initBrarotro();

        // Coil image loader
        initCoil();


        // DigitalCommerceMcp initialization
        initDigitalCommerceMCP();
    }

    /**
     * Points the scanning SDK at its license file, named by a StringLookup text, before any scan
     * screen can open, and selects the PERSISTED_OPTIMISED transfer mode for intent data.
     */
    private void initMicroblinkSDK () {
        MicroblinkSDK.setLicenseFile(StringLookup.get(45571), this);
        MicroblinkSDK.setIntentDataTransferMode(IntentDataTransferMode.PERSISTED_OPTIMISED);
    }

    private void initDigitalCommerceMCP () {
        // Runs last in onCreate and reads whatever user id secure storage holds at app start; a
        // later login does not reach this configuration from here.
        String userId = VascoController.getInstance().getFromSecureStorage(this, VascoController.USER_ID_STORAGE_NAME, VascoController.USER_ID_STORAGE_KEY);
        DigitalCommerceMcp.INSTANCE.initDcMcp(this, new DigitalCommerceMcpConfiguration(
                StringLookup.get(45562),
                StringLookup.get(45563),
                userId,
                false
        ));
    }

    private void initAdjustSDK () {
        AdjustConfig config = new AdjustConfig(this, StringLookup.get(45559), StringLookup.get(45560), true);
        config.setLogLevel(LogLevel.WARN);
        config.setUrlStrategy(java.util.Collections.singletonList(StringLookup.get(45561)), true, false);
        Adjust.initSdk(config);
        // Adjust learns of resumes and pauses only through this second lifecycle listener, added
        // after the main one, so it sees every activity's resume and pause.
        this.registerActivityLifecycleCallbacks(new MyApplication.AdjustLifecycleCallbacks());
    }

    private void initDortevikSdk () {
        // The customer id is set before start, so the SDK is already configured when it starts;
        // getSdkManager returns null until this step has run.
        sdkManager = SdkManager.bindApplication(this);
        sdkManager.setCustomerId(StringLookup.get(45572));
        sdkManager.start();

    }

    private void initBrarotro () {
        // Both listener callbacks are empty, so success or failure of chat initialization has no
        // effect in this class.
        ChatInitializer.INSTANCE.initialize(
                this,
                StringLookup.get(45564),
                false,
                null,
                StringLookup.get(45565),
                new ChatInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(@NonNull String s, @NonNull Integer integer) {

                    }
                }
                );
    }

    private void initCoil() {
        // The factory builds a loader with default settings when one is first needed; setSafe
        // leaves an image loader that already exists in place.
        SingletonImageLoader.setSafe(new SingletonImageLoader.Factory() {
            @NonNull
            @Override
            public ImageLoader newImageLoader(@NonNull Context context) {
                return new ImageLoader.Builder(context).build();
            }
        });
    }

    private void createNotificationChannel() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Called at start and on every configuration change, so a system theme switch applies the
     * stored setting again; ResourceManager.darkModeReset runs only after the new mode is set.
     */
    private void applyThemeMode () {
        Helper.logInfo(StringLookup.get(45558), StringLookup.get(45557) + SystemThemeUtil.getThemeModeSettings(this));
        AppCompatDelegate.setDefaultNightMode(SystemThemeUtil.getThemeModeSettings(this));
        ResourceManager.darkModeReset();
    }

    private void initMarketingCloudSDK () {
        MarketingCloudSdk.setLogLevel(2);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());

        NotificationCustomizationOptions options = NotificationCustomizationOptions.create(R.drawable.ic_bkg_notification_24px);

        // Registration waits until a contact key is set, and inbox support is on; the URL handler
        // below decides how each notification URL opens.
        MarketingCloudSdk.init(this,
                MarketingCloudConfig.builder()
                        .setApplicationId(StringLookup.get(45566))
                        .setAccessToken(StringLookup.get(45567))
                        .setSenderId(StringLookup.get(45568))
                        .setMarketingCloudServerUrl(StringLookup.get(45569))
                        .setDelayRegistrationUntilContactKeyIsSet(true)
                        .setMid(StringLookup.get(45570))
                        .setNotificationCustomizationOptions(options)
                        .setInboxEnabled(true)
                        .setUrlHandler((context, url, urlHandlerId) -> {
                            // URLs with the StringLookup prefix open through a PendingIntent; the
                            // random request code keeps separate pending intents from being merged
                            // under FLAG_UPDATE_CURRENT. Any other URL is routed inside the app by
                            // PageController and the handler returns null.
                            if (url.startsWith(StringLookup.get(45573))) {
                                return PendingIntent.getActivity(
                                        context,
                                        new Random().nextInt(),
                                        new Intent(StringLookup.get(45574), Uri.parse(url)),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                );
                            }
                            PageController.getInstance().goToPage(url);
                            return null;
                        }).build(this),
                status -> {
                    String statusText = status.status().toString();
                    Log.d(StringLookup.get(45575), statusText);
                });

        // Runs after MarketingCloudSdk.init, which getInstance depends on having been called.
        MarketingCloudSdk.getInstance().getInAppMessageManager().setInAppMessageListener(new InAppMessageManager.EventListener() {
            @Override
            public boolean shouldShowMessage(@NonNull InAppMessage message) {
                // Checks Helper.LOGGED_IN, not this class's isLoggedIn field; while it is false
                // the message is suppressed and its id is handed to Helper.setDelayedMessageId.
                if (Helper.LOGGED_IN) return true;
                else {
                    Helper.setDelayedMessageId(message.id());
                    return false;
                }
            }

            @Override
            public void didShowMessage(@NonNull InAppMessage message) {

            }

            @Override
            public void didCloseMessage(@NonNull InAppMessage message) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyThemeMode();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes from secondary dex files are loaded; on
        // runtimes with built-in multidex support it does nothing.
        MultiDex.install(this);
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public boolean isLoggedIn () {
        return isLoggedIn;
    }

    /**
     * True while at least one activity of any class is alive, going by the create and destroy
     * bookkeeping.
     */
    public boolean isRunning () {
        return activities.size() > 0;
    }

    /**
     * True when a live instance of either of two activity classes exists, their simple names
     * coming from StringLookup.
     */
    public boolean isAppStarted () {
        return activities.containsKey(StringLookup.get(45595)) || activities.containsKey(StringLookup.get(45596));
    }

    /**
     * Forwards only resume and pause to Adjust; every other callback is left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityResumed(final Activity activity)
        {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(final Activity activity)
        {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(final Activity activity) {}

        @Override
        public void onActivityStopped(final Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {}

        @Override
        public void onActivityDestroyed(final Activity activity) {}

        @Override
        public void onActivityCreated(final Activity activity, final Bundle bundle) {}
    }







    private void setupPromonShield() {
        // Listens for Promon Shield callbacks, switching on the ordinal of the callback type.
        ShieldCallbacks.register(this, (callbackData) -> {
            // Dispatch depends on the declaration order of the callback type enum. Cases 0, 1, 5,
            // 6 and 7 cast to their data class and append its details, the rest log a fixed text,
            // and ordinals above 17 are ignored.
            int ordinal = callbackData.getType().ordinal();
            String tag = StringLookup.get(45576);
            switch (ordinal) {
                case 0:
                    RootDetectedData rootDetected = (RootDetectedData) callbackData;
                    Log.w(tag, StringLookup.get(45594) + rootDetected.getDetails());
                    break;
                case 6:
                    OpenPortVulnerabilityData portVulnerabilityError = (OpenPortVulnerabilityData) callbackData;
                    Log.w(tag, StringLookup.get(45593) + portVulnerabilityError.getDetails());
                    break;
                case 7:
                    UnknownErrorData unknownError = (UnknownErrorData) callbackData;
                    Log.w(tag, StringLookup.get(45592) + unknownError.getDetails());
                    break;
                case 1:
                    ConnectionInterruptedData connectionInterrupted = (ConnectionInterruptedData) callbackData;
                    Log.w(tag, StringLookup.get(45591) + connectionInterrupted.getDetails());
                    break;
                case 5:
                    ProxyDetectedData proxyDetectedError = (ProxyDetectedData) callbackData;
                    Log.w(tag, StringLookup.get(45590) + proxyDetectedError.getDetails());
                    break;
                case 13:
                    Log.w(tag, StringLookup.get(45589));
                    break;
                case 14:
                    Log.w(tag, StringLookup.get(45588));
                    break;
                case 12:
                    Log.w(tag, StringLookup.get(45587));
                    break;
                case 11:
                    Log.w(tag, StringLookup.get(45586));
                    break;
                case 8:
                    Log.w(tag, StringLookup.get(45585));
                    break;
                case 10:
                    Log.w(tag, StringLookup.get(45584));
                    break;
                case 4:
                    Log.w(tag, StringLookup.get(45583));
                    break;
                case 3:
                    Log.w(tag, StringLookup.get(45582));
                    break;
                case 15:
                    Log.w(tag, StringLookup.get(45581));
                    break;
                case 9:
                    Log.w(tag, StringLookup.get(45580));
                    break;
                case 16:
                    Log.w(tag, StringLookup.get(45579));
                    break;
                case 17:
                    Log.w(tag, StringLookup.get(45578));
                    break;
                case 2:
                    Log.w(tag, StringLookup.get(45577));
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Null until initDortevikSdk has run near the end of onCreate.
     */
    public SdkManager getSdkManager() {
        return sdkManager;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has assigned instance.
        return instance.getApplicationContext();
    }
}
