/*
 * Starts the SDK asynchronously and hands the caller a handle for it. start() gets an injector
 * builder from the DependencyProvider, stores it with the listener in an SdkHandle, and queues
 * initialize() on the single background thread. initialize binds the Context and the default
 * coroutine dispatcher, then startServices runs each class in SERVICE_CLASSES in turn through
 * requestSync callbacks, and only then does SdkStartTask create and start the core service. Once
 * that service reports it has started, createSdkInstance wraps it: several setters are queued on
 * the same background thread, and stop also releases the builder. The SdkHandle is the state
 * shared between the caller and this background chain: the start task and its callback check its
 * stopped flag, and its instance is filled in only after startup completes.
 */
package com.dortevik.revelocksdklib;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.services.ConnectivityChecker;
import com.dortevik.revelocksdklib.services.RemoteConfig;
import com.dortevik.revelocksdklib.services.SdkCoreService;
import com.dortevik.revelocksdklib.services.SdkStatusService;
import com.dortevik.revelocksdklib.services.ServiceState;
import com.dortevik.revelocksdklib.services.TimeSync;
import com.dortevik.revelocksdklib.services.TimeSyncSource;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * The main bootstrap class for the Dortevik SDK.
 * Responsible for initializing the SDK components, managing service lifecycle,
 * and delivering the running SDK handle to the client application.
 */
public class SdkBootstrap {

    /**
     * Order matters: startServices polls these front to back, so each service's requestSync is
     * made only after the previous one has called back. Each entry must be resolvable from the
     * injector builder as a TimeSyncSource.
     */
    public static final Class<? extends TimeSyncSource>[] SERVICE_CLASSES = new Class[]{
            RemoteConfig.class,
            ConnectivityChecker.class,
            TimeSync.class
    };

    /**
     * Set on each executor thread, so an exception that escapes a task is passed to logError
     * instead of going to the process-wide default handler.
     */
    public static final Thread.UncaughtExceptionHandler UNCAUGHT_HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            logError(throwable);
        }
    };

    /**
     * One worker thread, so startup and the queued SdkInstance setters run one at a time, in the
     * order they were submitted. The executor is static and shared by every SdkBootstrap.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setUncaughtExceptionHandler(UNCAUGHT_HANDLER);
            return thread;
        }
    });

    /**
     * Used by the no-argument constructor; each createBuilder call returns whatever
     * DependencyInjector.newBuilder gives.
     */
    public static final DependencyProvider DEFAULT_PROVIDER = new DependencyProvider() {
        @Override
        public DependencyInjector.InjectorBuilder createBuilder() {
            return DependencyInjector.newBuilder();
        }
    };

    public final DependencyProvider dependencyProvider;

    public SdkBootstrap() {
        this.dependencyProvider = DEFAULT_PROVIDER;
    }

    /**
     * The provider's createBuilder is called once for each start() call.
     */
    public SdkBootstrap(DependencyProvider provider) {
        this.dependencyProvider = provider;
    }

    /**
     * Internal listener interface for notifying the client when the SDK is fully initialized.
     */
    public interface SdkReadyListener {
        void onReady(SdkInstance instance);
    }

    /**
     * Sets up dependency injection for the Android context and starts the SDK services
     * on a background thread.
     *
     * @param context  The Android context
     * @param callback A listener that will receive a fully functional {@link SdkInstance}
     * @return A stoppable handle to manage and monitor SDK status
     */
    public SdkHandle start(final Context context, final SdkReadyListener callback) {
        // The builder is created on the caller's thread and kept in the handle. initialize reads
        // it back through getComponent, so the same builder carries the bindings through to the
        // start task and the finished instance.
        DependencyInjector.InjectorBuilder builder = this.dependencyProvider.createBuilder();
        final SdkHandle handle = new SdkHandle(callback, builder);
        // start() returns before any startup work runs. If initialize throws before a service is
        // set, the throwable is only logged, and the handle then reports STARTING (service null,
        // stopped false) until stop() is called.
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initialize(handle, context);
                } catch (Throwable throwable) {
                    logError(throwable);
                }
            }
        });
        return handle;
    }

    public static void logError(Throwable throwable) {
        // Both the tag and the message come from StringLookup; the throwable is logged at warning
        // level together with its stack trace.
        Log.w(StringLookup.lookup(66345), StringLookup.lookup(66346), throwable);
    }

    public static void initialize(SdkHandle handle, Context context) {
        // This time is passed to SdkStartTask, so an elapsed time measured from it covers the
        // bindings and every service sync.
        long startTime = System.currentTimeMillis();
        DependencyInjector.InjectorBuilder builder = handle.getComponent();
        // A null context throws NullPointerException here, and the runnable in start() catches it
        // and logs it.
        Objects.requireNonNull(context);
        // Both bindings are made before startServices resolves anything from the builder.
        builder.bind(Context.class, context);
        builder.bind(CoroutineContext.class, Dispatchers.getDefault());
        startServices(builder, new SdkStartTask(handle, builder, startTime));
    }

    // Starts the services one after another, then runs onDone
    public static void startServices(final DependencyInjector.InjectorBuilder builder, final Runnable onDone) {
        // The classes are copied into a LinkedList so that poll can remove entries without
        // touching the shared static array; a list from Arrays.asList is fixed-size and would not
        // allow removal.
        final Queue<Class<? extends TimeSyncSource>> pending = new LinkedList<Class<? extends TimeSyncSource>>(
                Arrays.asList(SERVICE_CLASSES));
        // The same callback object is passed to every service as this, so each completion
        // re-enters onComplete and either starts the next service or, once the queue is empty,
        // runs onDone. With three classes, onComplete runs four times: three times to start
        // services and a fourth time to run onDone. If a service never calls back, onDone never
        // runs.
        final TimeSyncSource.TimeSyncCallback next = new TimeSyncSource.TimeSyncCallback() {
            @Override
            public void onComplete() {
                if (pending.isEmpty()) {
                    onDone.run();
                } else {
                    Class<? extends TimeSyncSource> serviceClass = pending.poll();
                    TimeSyncSource service = builder.get(serviceClass);
                    service.requestSync(this);
                }
            }
        };
        // The first call starts the chain. If SERVICE_CLASSES were empty, onDone would run right
        // away on this thread.
        next.onComplete();
    }

    /**
     * Builds the facade the client sees. Getters, field and touch registration, clearSessionData
     * and stop call the service directly on the caller's thread. The four identifier setters and
     * refreshSession are queued on backgroundExecutor, so they run in order after any work already
     * queued there.
     */
    public static SdkInstance createSdkInstance(final SdkCoreService service, final DependencyInjector.InjectorBuilder builder) {
        return new SdkInstance() {
            @Override
            public int getIdentityHash() {
                // The hash is that of the core service, so two SdkInstance objects that wrap the
                // same service report the same value.
                return service.hashCode();
            }

            @Override
            public boolean isActive() {
                return service.isActive();
            }

            @Override
            public SdkStatusService.SdkStatus getSdkStatus() {
                return service.getSdkStatus();
            }

            @Override
            public void setCustomerId(final String customerId) {
                // The call returns at once, so a getter called right afterwards may not see the
                // new value yet.
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        service.setCustomerId(customerId);
                    }
                });
            }

            @Override
            public void setPosition(final String position) {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        service.setPosition(position);
                    }
                });
            }

            @Override
            public void setSessionId(final String sessionId) {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        service.setSessionId(sessionId);
                    }
                });
            }

            @Override
            public void setUserId(final String userId) {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        service.setUserId(userId);
                    }
                });
            }

            @Override
            public void registerInputField(TextView tf, String regex) {
                service.registerInputField(tf, regex);
            }

            @Override
            public void registerTextField(TextView tf, String regex) {
                service.registerTextField(tf, regex);
            }

            @Override
            public void setAutoLogoutAction(AutoLogoutAction action) {
                service.setAutoLogoutAction(action);
            }

            @Override
            public void dispatchTouch(MotionEvent ev) {
                service.dispatchTouch(ev);
            }

            @Override
            public void handleCordovaTypingEvent(JSONObject message) {
                service.handleCordovaTypingEvent(message);
            }

            @Override
            public void clearSessionData() {
                service.clearSessionData();
            }

            @Override
            public ConnectivityStatus getConnectivityStatus() {
                return service.getConnectivityStatus();
            }

            @Override
            public void refreshSession() {
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        service.refreshSession();
                    }
                });
            }

            @Override
            public SdkDebugValues getDebugValues() {
                return service.getDebugValues();
            }

            @Override
            public void stop() {
                // This runs on the caller's thread, not on the executor. It stops the service
                // first and then releases the builder this instance was created with.
                service.stop();
                DependencyInjector.release(builder);
            }
        };
    }

    /**
     * Internal representation of the running SDK instance.
     * Provides methods for client interaction and status querying.
     */
    public interface SdkInstance {

        /** Returns the hash code of the underlying service. */
        int getIdentityHash();

        /** Returns true if the SDK is active. */
        boolean isActive();

        /** Returns the current high-level status of the SDK. */
        SdkStatusService.SdkStatus getSdkStatus();

        void setCustomerId(String id);
        void setPosition(String position);
        void setSessionId(String sessionId);
        void setUserId(String userId);
        void registerInputField(TextView tf, String regex);
        void registerTextField(TextView tf, String regex);
        void setAutoLogoutAction(AutoLogoutAction action);
        void dispatchTouch(MotionEvent ev);
        void handleCordovaTypingEvent(JSONObject message);
        void clearSessionData();
        ConnectivityStatus getConnectivityStatus();
        void refreshSession();
        SdkDebugValues getDebugValues();

        void stop();
    }

    /**
     * A handle to a running SDK instance, allowing stopping and status checks.
     */
    public static class SdkHandle {

        /**
         * The builder created in start(); initialize, SdkStartTask and the instance all use this
         * same object.
         */
        public final DependencyInjector.InjectorBuilder component;
        public final SdkReadyListener readyCallback;
        /**
         * Stays null until SdkStartCallback sets it after the core service has started.
         */
        public SdkInstance instance;
        /**
         * Set by SdkStartTask before it starts the service; from then on getStatus delegates to
         * it.
         */
        public SdkCoreService service;
        /**
         * Set by stop(). SdkStartTask checks it before resolving the service, and SdkStartCallback
         * checks it when start completes, so a stop during startup keeps the ready listener from
         * being called.
         */
        public boolean stopped = false;

        public SdkHandle(SdkReadyListener readyCallback, DependencyInjector.InjectorBuilder component) {
            this.readyCallback = readyCallback;
            this.component = component;
        }

        public void setService(SdkCoreService service) {
            this.service = service;
        }

        /** Returns whether the SDK has been fully initialized and is active. */
        public boolean isRunning() {
            return getStatus() == ServiceState.RUNNING;
        }

        /** Returns whether the SDK is currently in the process of starting up. */
        public boolean isStarting() {
            return getStatus() == ServiceState.STARTING;
        }

        /** Returns whether the SDK has been stopped and is no longer active. */
        public boolean isStopped() {
            return getStatus() == ServiceState.STOPPED;
        }

        /** Returns the current operational status of the SDK instance. */
        public ServiceState getStatus() {
            // Before a service is set, the status depends only on the stopped flag. Once a service
            // is set, the flag is ignored here and the service's own state is returned.
            if (service == null) {
                return stopped ? ServiceState.STOPPED : ServiceState.STARTING;
            }
            return service.getState();
        }

        /** Returns the SdkInstance if initialized, otherwise null. */
        public SdkInstance getInstance() {
            return instance;
        }

        /** Stops the SDK regardless of current state. */
        public void stop() {
            // The flag is set first so that startup still in progress can see it. If no instance
            // exists yet, the start task or the start callback does the stopping later instead.
            stopped = true;
            if (instance != null) {
                instance.stop();
            }
        }

        public void setInstance(SdkInstance instance) {
            this.instance = instance;
        }

        public DependencyInjector.InjectorBuilder getComponent() {
            return component;
        }
    }

    /**
     * Internal provider for the dependency injector builder.
     */
    public interface DependencyProvider {
        /**
         * Called once for each start() call; the returned builder holds all bindings for that run.
         */
        DependencyInjector.InjectorBuilder createBuilder();
    }
}
