/*
 * Holds one shared instance of each internal component in static fields, builds it on the first
 * request through a synchronized getter and hands back the same object afterwards. initialize must
 * run first: it stores the Application, sets the default log threshold, then calls
 * MelvalorImpl.initialize, so that code can already reach getApplication. Every getter and setter
 * locks the class object, so two threads asking for the same component at once still get one
 * instance. Java locks are reentrant, so a constructor such as PushTokenManager's can call other
 * getters like getConfig on the same thread. LazyNonNull and LazyNullable let a component keep a
 * deferred handle, such as lazyGetMelvalor, instead of building its dependency while it is itself
 * being built.
 */
package com.melvalor.android.internal;

import android.app.Application;
import android.content.Context;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import StringLookup.StringLookup;

/** Controls the creation and dependencies of all other instances. */
public class DependencyManager {

    /**
     * Null until initialize runs; every other component reaches the Application through
     * getApplication or getAppContext.
     */
    private static Application application;
    private static Config config;
    private static AppLifecycleManager appLifecycleManager;
    private static ConnectivityManager connectivityManager;
    private static Sender sender;
    private static QueuedEventSender queuedEventSender;
    private static CampaignDispatcher campaignDispatcher;
    private static UIManager uiManager;
    private static PushTokenManager pushTokenManager;
    private static MelvalorImpl melvalor;
    private static ContextImpl globalContext;

    ///////////////////////////////////////////////////////////////////////////
    // Initializer
    ///////////////////////////////////////////////////////////////////////////

    public static synchronized void initialize(Application application) {
        // Apply the application first
        setApplication(application);

        // Set up the default logging threshold
        Logger.setLogThresholdToDefault(true);

        // Now that the application is set, initialize the global MelvalorImpl
        MelvalorImpl.initialize();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Access
    ///////////////////////////////////////////////////////////////////////////

    private static void setApplication(Application application) {
        String S = StringLookup.lookup(13767);
        synchronized (DependencyManager.class) {
            // instanceof is false for null, so a null argument takes the else branch: it is logged
            // and the field is set back to null.
            if (application instanceof Application) {
                DependencyManager.application = application;
            } else {
                // Not an application.
                Logger.log(Integer.MAX_VALUE, StringLookup.lookup(13768), null, S + application);
                DependencyManager.application = null;
            }
        }
    }

    /**
     * Returns null before initialize has run or after a null was passed to it, so callers must
     * check for null.
     */
    public static synchronized Application getApplication() {
        return application;
    }

    /**
     * Returns null instead of throwing when no application is set; the read and the
     * getApplicationContext call happen under the same class lock as setApplication.
     */
    public static Context getAppContext() {
        Context appContext = null;
        synchronized (DependencyManager.class) {
            if (application != null) {
                appContext = application.getApplicationContext();
            }
        }
        return appContext;
    }

    private static synchronized void setConfig(Config config) {
        DependencyManager.config = config;
    }

    /**
     * The first call creates a Config and stores it through the private setter; later calls return
     * that same object until the field is replaced.
     */
    synchronized static Config getConfig() {
        if (config == null) {
            setConfig(new Config());
        }
        return config;
    }

    private static synchronized void setAppLifecycleManager(AppLifecycleManager appLifecycleManager) {
        DependencyManager.appLifecycleManager = appLifecycleManager;
    }

    synchronized static AppLifecycleManager getAppLifecycleManager() {
        if (appLifecycleManager == null) {
            setAppLifecycleManager(new AppLifecycleManager());
        }
        return appLifecycleManager;
    }

    private static synchronized void setConnectivityManager(ConnectivityManager connectivityManager) {
        DependencyManager.connectivityManager = connectivityManager;
    }

    static synchronized ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            setConnectivityManager(new ConnectivityManager());
        }
        return connectivityManager;
    }

    /**
     * The connected flag is ignored: the runnable runs on every change, whether the device went
     * online or offline.
     */
    static ConnectivityManager.ConnectivityCallback generateConnectivityCallback(
            final SafetyUtil.SafeRunnable runnable) {
        return new ConnectivityManager.ConnectivityCallback() {
            @Override
            public void onConnectivityChange(boolean connected) {
                runnable.run();
            }
        };
    }

    private static synchronized void setSender(Sender sender) {
        DependencyManager.sender = sender;
    }

    synchronized static Sender getSender() {
        if (sender == null) {
            setSender(new Sender());
        }
        return sender;
    }

    private static synchronized void setQueuedEventSender(QueuedEventSender queuedEventSender) {
        DependencyManager.queuedEventSender = queuedEventSender;
    }

    synchronized static QueuedEventSender getQueuedEventSender() {
        if (queuedEventSender == null) {
            setQueuedEventSender(new QueuedEventSender());
        }
        return queuedEventSender;
    }

    private static synchronized void setCampaignDispatcher(CampaignDispatcher campaignDispatcher) {
        DependencyManager.campaignDispatcher = campaignDispatcher;
    }

    synchronized static CampaignDispatcher getCampaignDispatcher() {
        if (campaignDispatcher == null) {
            setCampaignDispatcher(new CampaignDispatcher());
        }
        return campaignDispatcher;
    }

    private static synchronized void setUiManager(UIManager uiManager) {
        DependencyManager.uiManager = uiManager;
    }

    synchronized static UIManager getUiManager() {
        if (uiManager == null) {
            setUiManager(new UIManager());
        }
        return uiManager;
    }

    private static synchronized void setPushTokenManager(PushTokenManager pushTokenManager) {
        DependencyManager.pushTokenManager = pushTokenManager;
    }

    synchronized static PushTokenManager getPushTokenManager() {
        if (pushTokenManager == null) {
            setPushTokenManager(new PushTokenManager());
        }
        return pushTokenManager;
    }

    private static synchronized void setMelvalor(MelvalorImpl melvalor) {
        DependencyManager.melvalor = melvalor;
    }

    /**
     * Declared to return the Melvalor interface, although the field always holds a MelvalorImpl,
     * because setMelvalor only accepts that type.
     */
    public static synchronized Melvalor getMelvalor() {
        if (melvalor == null) {
            setMelvalor(new MelvalorImpl());
        }
        return melvalor;
    }

    /**
     * Defers getMelvalor() until the first get(). A holder can therefore be kept without forcing
     * MelvalorImpl into existence yet. The cast holds because setMelvalor only accepts
     * MelvalorImpl.
     */
    static LazyNonNull<MelvalorImpl> lazyGetMelvalor() {
        return new LazyNonNull<MelvalorImpl>() {
            @Override
            protected MelvalorImpl provideOnce() {
                return (MelvalorImpl) getMelvalor();
            }
        };
    }

    private static synchronized void setGlobalContext(ContextImpl globalContext) {
        DependencyManager.globalContext = globalContext;
    }

    /**
     * Built on first use with a fixed name from StringLookup and then shared, like the other
     * components.
     */
    static synchronized ContextImpl getGlobalContext() {
        if (globalContext == null) {
            setGlobalContext(new ContextImpl(StringLookup.lookup(13766)));
        }
        return globalContext;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lazy Null Support
    ///////////////////////////////////////////////////////////////////////////

    private static final Object LAZY_NOT_SET = new Object();

    /**
     * Double-checked locking: the volatile field lets get() skip the lock once a value is stored.
     * The LAZY_NOT_SET sentinel marks "not computed yet" apart from any real value. If thread A
     * and thread B both find the sentinel, A locks and calls provideOnce; B then rechecks inside
     * the lock, finds the stored value and returns it, so provideOnce runs once. If provideOnce
     * throws, the field keeps the sentinel and the next get() tries again.
     */
    abstract static class LazyNonNull<T> {

        private volatile Object cached = LAZY_NOT_SET;

        public T get() {
            if (cached == LAZY_NOT_SET) {
                synchronized (this) {
                    if (cached == LAZY_NOT_SET) {
                        cached = provideOnce();
                    }
                }
            }
            // Unchecked cast: once the field differs from the sentinel it only holds what
            // provideOnce returned.
            return (T) cached;
        }

        protected abstract T provideOnce();

    }

    /**
     * Uses the same mechanism as LazyNonNull. A null returned by provideOnce is stored like any
     * other value, so provideOnce is not called again. For example, PushTokenManager's token
     * fetcher stays null for the life of the process once no fetcher could be built.
     */
    abstract static class LazyNullable<T> {

        private volatile Object cached = LAZY_NOT_SET;

        public T get() {
            if (cached == LAZY_NOT_SET) {
                synchronized (this) {
                    if (cached == LAZY_NOT_SET) {
                        cached = provideOnce();
                    }
                }
            }
            return (T) cached;
        }

        protected abstract T provideOnce();

    }

}
