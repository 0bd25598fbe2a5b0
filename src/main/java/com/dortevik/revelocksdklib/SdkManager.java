/*
 * Wraps an Application and an SdkLifecycleManager behind a chaining facade. A static
 * bindApplication creates the instance and registers the lifecycle manager for activity lifecycle
 * callbacks. Most instance methods first check that both references are still set, then delegate
 * to the lifecycle manager, and setters return this so configuration can be chained before start.
 * unbindApplication tears the link down and nulls both fields, after which the guarded methods
 * throw SdkManagerException. getExternalIdentifier joins the customer, session and user ids and
 * Base64-encodes the result.
 */
package com.dortevik.revelocksdklib;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.welritia.bugfraudsdklib.services.ClientUtilsService;
import com.dortevik.revelocksdklib.services.SdkStatusService;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

import stringpool.StringLookup;

public final class SdkManager {

    private Application application;

    private SdkLifecycleManager core;

    /**
     * The customer id is null when the one-argument bindApplication is used. Registering core here
     * means it receives activity callbacks from construction on.
     */
    private SdkManager(Application application, String customerId) {
        this.application = application;

        core = new SdkLifecycleManager();
        core.setCustomerId(customerId);

        this.application.registerActivityLifecycleCallbacks(core);
    }

    /**
     * Only unbindApplication nulls these fields, so this guard throws for any instance that has
     * been unbound.
     */
    private void ensureInitialized() {
        if (core == null || application == null)
            throw new SdkManagerException(StringLookup.get(103535));
    }

    public static SdkManager bindApplication(Application application) {
        return new SdkManager(application, null);
    }

    /**
     * The customer id is validated before the application. Only this overload calls requireNonNull
     * on the application.
     */
    public static SdkManager bindApplication(Application application, String customerId) {
        if (customerId == null || customerId.isEmpty()) {
            throw new SdkManagerException(StringLookup.get(103536));
        }
        Objects.requireNonNull(application);
        return new SdkManager(application, customerId);
    }

    /**
     * Needs no bound instance. Each call builds a fresh injector holding the given Context and the
     * default coroutine dispatcher, then resolves the service from it.
     */
    public static ClientUtilsService getClientUtilsService(Context context) {
        DependencyInjector.InjectorBuilder builder = DependencyInjector.builder();
        builder.register(Context.class, context);
        builder.register(CoroutineContext.class, Dispatchers.getDefault());
        return builder.resolve(
                ClientUtilsService.class, null);
    }

    public void clearSessionData() {
        ensureInitialized();
        core.clearSessionData();
    }

    /**
     * Unlike the other setters, this does not call ensureInitialized first.
     */
    public SdkManager enableSupportLogs(boolean enable) {
        core.enableSupportLogs(enable);
        return this;
    }

    public ConnectivityStatus getConnectivityStatus() {
        ensureInitialized();
        return core.getConnectivityStatus();
    }

    /**
     * Returns null when the lifecycle manager has no current session. There is no initialization
     * check here.
     */
    public SdkDebugValues getDebugValues() {
        SdkStatusProvider sp = core.getCurrentSession();
        if (sp != null)
            return sp.getDebugValues();
        return null;
    }

    public String getExternalIdentifier() throws SdkManagerException {
        // The separator is looked up before the initialization check, so it is fetched even when
        // ensureInitialized then throws.
        String sep = StringLookup.get(103537);
        ensureInitialized();
        try {
            String customerId = core.getCustomerId();
            String sessionId = core.getSessionId();
            String userId = core.getUserId();

            // All three ids must already be set, through the setters or bindApplication, or this
            // throws instead of returning a partial identifier.
            if (customerId == null || sessionId == null || userId == null) {
                throw new SdkManagerException(StringLookup.get(103539));
            }

            String input = customerId + sep + sessionId + sep + userId;
            // getBytes uses the platform default charset. Base64 with NO_WRAP gives one line
            // without a trailing newline; for example, the bytes of "abc" encode to "YWJj".
            byte[] inb = input.getBytes();
            return new String(Base64.encode(inb, Base64.NO_WRAP), StringLookup.get(103538));
        } catch (Throwable e) {
            // The missing-id exception thrown inside the try is passed on unchanged. Any other
            // failure is only logged as a warning, and the method then returns null.
            if (e instanceof SdkManagerException)
                throw (SdkManagerException) e;
            else {
                String message = new StringBuilder(StringLookup.get(103540)).append(e.getMessage()).append(StringLookup.get(103541)).toString();
                Log.w(StringLookup.get(103542), message);
            }
        }
        return null;
    }

    public SdkStatusService.SdkStatus getSdkStatus() {
        // Returns null when there is no current session, and, like getDebugValues, skips
        // ensureInitialized.
        SdkStatusProvider sp = core.getCurrentSession();
        if (sp != null)
            return sp.getSdkStatus();
        return null;
    }

    public SdkManager handleCordovaTypingEvent(JSONObject event) {
        ensureInitialized();
        core.handleCordovaTypingEvent(event);
        return this;
    }

    public SdkManager registerPasswordField(TextView text) {
        ensureInitialized();
        core.registerPasswordField(text);
        return this;
    }

    public SdkManager registerTextField(TextView text, String identifier) {
        ensureInitialized();
        core.registerTextField(text, identifier);
        return this;
    }

    public SdkManager registerUsernameField(TextView text) {
        ensureInitialized();
        core.registerUsernameField(text);
        return this;
    }

    public SdkManager setAutoLogoutAction(AutoLogoutAction autoLogoutAction) {
        ensureInitialized();
        core.setAutoLogoutAction(autoLogoutAction);
        return this;
    }

    public SdkManager setCustomerId(String customerId) {
        ensureInitialized();
        core.setCustomerId(customerId);
        return this;
    }

    public SdkManager setHttpHeader(String headerName, String headerValue) {
        ensureInitialized();
        core.setHttpHeader(headerName, headerValue);
        return this;
    }

    public SdkManager setHttpProxy(String proxyUrl) {
        ensureInitialized();
        core.setHttpProxy(proxyUrl);
        return this;
    }

    public SdkManager setHttpProxyForActiveDefense(String proxyUrl) {
        ensureInitialized();
        core.setActiveDefenseProxy(proxyUrl);
        return this;
    }

    public SdkManager setHttpProxyForConfigurationService(String proxyUrl) {
        ensureInitialized();
        core.setConfigurationServiceProxy(proxyUrl);
        return this;
    }

    public SdkManager setHttpProxyForControlFlow(String proxyUrl) {
        ensureInitialized();
        core.setControlFlowProxy(proxyUrl);
        return this;
    }

    public SdkManager setPosition(String position) {
        ensureInitialized();
        core.setPosition(position);
        return this;
    }

    public SdkManager setSessionId(String sessionId) {
        ensureInitialized();
        core.setSessionId(sessionId);
        return this;
    }

    public SdkManager setUserId(String userId) {
        ensureInitialized();
        core.setUserId(userId);
        return this;
    }

    /**
     * Call this after the configuration setters so that protection starts with the ids, headers
     * and proxies already given to core.
     */
    public SdkManager start() {
        ensureInitialized();
        core.startProtection();
        return this;
    }

    public SdkManager stop() {
        ensureInitialized();
        core.stopProtection();
        return this;
    }

    public void unbindApplication() {
        // A second call does nothing because application is already null. Session data is cleared
        // and protection stopped while core is still set, and only then are the callbacks
        // unregistered and both fields nulled.
        if (application != null) {
            core.clearSessionData();
            core.stopProtection();
            application.unregisterActivityLifecycleCallbacks(core);
            core = null;
            application = null;
        }
    }
}
