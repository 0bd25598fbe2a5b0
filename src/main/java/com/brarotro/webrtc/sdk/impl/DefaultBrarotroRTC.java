/*
 * Implements the SDK entry point: it validates outgoing call requests, builds the call objects,
 * keeps one reference each for the active application call, active call and active room call, and
 * reacts to connection and incoming-call events. A private EventBus links it to the gateway. The
 * constructor registers the instance on that bus, so the @Subscribe handlers receive connected,
 * disconnected, disconnect, hangup and incoming-call events, and the class posts start-call and
 * hangup events back onto the same bus. An outgoing application call is validated and stored, then
 * started at once if connected, or after a connect that onRTCConnectedEvent completes. Any hangup
 * event clears all three active references, which is what lets a new application call pass
 * checkIfAnythingIsActive. Public methods are synchronized on the instance, so API calls and event
 * handlers on it do not interleave.
 */
package com.brarotro.webrtc.sdk.impl;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.PermissionChecker;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.api.exception.CallInProgressException;
import com.brarotro.webrtc.sdk.api.exception.ExpiredTokenException;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.InvalidDestinationException;
import com.brarotro.webrtc.sdk.api.exception.InvalidTokenException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.exception.NoInternetConnectionException;
import com.brarotro.webrtc.sdk.api.model.ApplicationProperties;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.api.options.RoomCallOptions;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest;
import com.brarotro.webrtc.sdk.api.request.CallViberRequest;
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest;
import com.brarotro.webrtc.sdk.api.request.RoomRequest;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingPhoneCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingViberCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultRoomCall;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCStartCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.BrarotroGateway;
import com.brarotro.webrtc.sdk.impl.push.PushRegistrationService;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.EventFactory;
import com.brarotro.webrtc.sdk.impl.util.LegacyCustomDataUtil;
import com.brarotro.webrtc.sdk.impl.util.ValidationUtil;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.SessionDescription;

import StringLookup.StringLookup;

/**
 * Abstract base for the two concrete variants, PushBrarotroRTC and ActiveConnectionBrarotroRTC.
 * Which one is used is decided by getInstance and registerForActiveConnection below. Subclasses
 * share the protected call fields, listeners, bus and gateway.
 */
public abstract class DefaultBrarotroRTC implements BrarotroRTC {
    /**
     * Process-wide singleton handed out by getInstance. registerForActiveConnection replaces this
     * field, so callers still holding the earlier reference keep using the push-based object.
     */
    private static BrarotroRTC instance;
    private static final Logger LOGGER = Logger.getLogger(DefaultBrarotroRTC.class.getName());
    /**
     * Destination formats are compiled once, at class load. IDENTITY_PATTERN checks WebRTC
     * destinations, CONFERENCE_ID_PATTERN checks room names, and PHONE_NUMBER_PATTERN checks both
     * phone and Viber destinations.
     */
    private static final Pattern IDENTITY_PATTERN = Pattern.compile(StringLookup.get(50104));
    private static final Pattern CONFERENCE_ID_PATTERN = Pattern.compile(StringLookup.get(50105));
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile(StringLookup.get(50106));
    /**
     * A non-null value in any of these three fields means a call of that kind is in progress.
     * Outgoing application calls are refused while any of them is set, and onRTCHangupEvent nulls
     * all three together.
     */
    protected ApplicationCall activeApplicationCall;
    protected Call activeCall;
    protected RoomCall activeRoomCall;
    private Context context;
    protected IncomingApplicationCallEventListener incomingApplicationCallEventListener;
    protected IncomingCallEventListener incomingCallEventListener;
    /**
     * Built per instance rather than taken from the default bus, so posted events reach only
     * subscribers registered on this bus, such as this instance.
     */
    protected final EventBus eventBus = EventBus.builder().build();
    /**
     * This field must stay declared after eventBus: field initializers run in textual order, so
     * reversing them would hand the gateway a null bus. The gateway also receives this before the
     * constructor body has run.
     */
    protected final Gateway brarotroGateway = new BrarotroGateway(eventBus, this);

    protected DefaultBrarotroRTC() {
        // Registration is what routes the @Subscribe methods below. Without it, connected,
        // disconnected and hangup events would never update the active-call fields.
        eventBus.register(this);
    }

    /**
     * Lazily creates the push-based variant on first use. It is static synchronized, so concurrent
     * first calls still produce a single instance.
     */
    public static synchronized BrarotroRTC getInstance() {
        if (instance == null) {
            instance = new PushBrarotroRTC();
        }
        return instance;
    }

    public static synchronized void setLogLevel(Level level) {
        LOGGER.setLogLevel(level);
    }

    public synchronized void disconnect() {
        brarotroGateway.disconnect();
    }

    public synchronized void disconnect(int code) {
        brarotroGateway.disconnect(code);
    }

    public synchronized boolean isConnected() {
        return brarotroGateway.isConnected();
    }

    /**
     * connectWithTimeout is the variant startCall uses. The call itself is started later, when
     * onRTCConnectedEvent sees an active call.
     */
    protected void connect(AccessToken token) {
        brarotroGateway.connect(token);
    }

    protected void connectWithTimeout(AccessToken token) {
        brarotroGateway.connectWithTimeout(token);
    }

    @Override
    public synchronized void enablePushNotification(String token, Context context, String pushConfigId) {
        enablePushNotification(token, context, pushConfigId, null);
    }

    @Override
    public synchronized void enablePushNotification(String token, Context context, String pushConfigId,
            EventListener<EnablePushNotificationResult> listener) {
        Objects.requireNonNull(token, StringLookup.get(50130));
        Objects.requireNonNull(context, StringLookup.get(50131));
        // The context is stored before push registration because the incoming-call paths pass this
        // field to EventFactory. The listener may be null, as the three-argument overload passes.
        setContext(context);
        PushRegistrationService.registerForPush(token, pushConfigId, context, listener);
    }

    @Override
    public synchronized void disablePushNotification(String token, Context context) {
        Objects.requireNonNull(token, StringLookup.get(50128));
        Objects.requireNonNull(context, StringLookup.get(50129));
        PushRegistrationService.unregisterFromPush(token, context);
    }

    @Override
    public synchronized void registerForActiveConnection(String token, Context context,
            IncomingCallEventListener listener) {
        Objects.requireNonNull(token, StringLookup.get(50148));
        Objects.requireNonNull(context, StringLookup.get(50149));
        // The swap depends on the static singleton, not on this object, and happens only while it
        // is still the push-based variant. Once an active-connection instance is installed, later
        // calls leave it in place and their token and listener are not used.
        if (instance instanceof PushBrarotroRTC) {
            instance = new ActiveConnectionBrarotroRTC(token, context, listener);
        }
    }

    @Override
    public synchronized void registerForActiveConnection(String token, Context context,
            IncomingApplicationCallEventListener listener) {
        Objects.requireNonNull(token, StringLookup.get(50146));
        Objects.requireNonNull(context, StringLookup.get(50147));
        if (instance instanceof PushBrarotroRTC) {
            instance = new ActiveConnectionBrarotroRTC(token, context, listener);
        }
    }

    @Override
    public synchronized ApplicationCall callApplication(CallApplicationRequest request)
            throws MissingPermissionsException, IllegalStatusException {
        return callApplication(request, ApplicationCallOptions.builder().build());
    }

    @Override
    public synchronized ApplicationCall callApplication(CallApplicationRequest request, ApplicationCallOptions options)
            throws IllegalStatusException, MissingPermissionsException {
        Objects.requireNonNull(request, StringLookup.get(50120));
        Objects.requireNonNull(options, StringLookup.get(50121));
        // Runs the busy, network, permission and token checks before anything is created. A
        // failure therefore leaves activeApplicationCall unchanged.
        validate(request, options.isVideo());
        // Custom data is validated only when the map is non-empty, so the default options skip
        // this check.
        if (!options.getCustomData().isEmpty()) {
            ValidationUtil.validateCustomData(options.getCustomData());
        }
        // The call is stored before startCall runs so that onRTCConnectedEvent finds a non-null
        // active call and posts the start event. getSource passes the identity read from the same
        // token that validateToken already accepted.
        activeApplicationCall = new DefaultOutgoingApplicationCall(brarotroGateway, eventBus, request, options,
                getSource(request));
        startCall(request.getToken());
        return activeApplicationCall;
    }

    @Override
    public synchronized WebrtcCall callWebrtc(CallWebrtcRequest request) throws IllegalStatusException,
            MissingPermissionsException {
        return callWebrtc(request, WebrtcCallOptions.builder().build());
    }

    @Override
    public synchronized WebrtcCall callWebrtc(CallWebrtcRequest request, WebrtcCallOptions options)
            throws IllegalStatusException, MissingPermissionsException {
        Objects.requireNonNull(request, StringLookup.get(50126));
        Objects.requireNonNull(options, StringLookup.get(50127));
        // Here only the destination format is checked, against IDENTITY_PATTERN. The new call goes
        // into activeCall and activeApplicationCall is reset to null, so getActiveApplicationCall
        // returns null afterwards.
        validateDestination(request.getDestination(), IDENTITY_PATTERN);
        DefaultOutgoingWebrtcCall call = (DefaultOutgoingWebrtcCall) (activeCall = new DefaultOutgoingWebrtcCall(this,
                request, options));
        activeApplicationCall = null;
        return (WebrtcCall) call;
    }

    @Override
    public synchronized PhoneCall callPhone(CallPhoneRequest request) throws IllegalStatusException,
            MissingPermissionsException {
        return callPhone(request, PhoneCallOptions.builder().build());
    }

    @Override
    public synchronized PhoneCall callPhone(CallPhoneRequest request, PhoneCallOptions options)
            throws IllegalStatusException, MissingPermissionsException {
        Objects.requireNonNull(request, StringLookup.get(50122));
        Objects.requireNonNull(options, StringLookup.get(50123));
        // Phone and Viber calls share PHONE_NUMBER_PATTERN; otherwise they follow the same steps
        // as callWebrtc.
        validateDestination(request.getDestination(), PHONE_NUMBER_PATTERN);
        DefaultOutgoingPhoneCall call = (DefaultOutgoingPhoneCall) (activeCall = new DefaultOutgoingPhoneCall(this,
                request, options));
        activeApplicationCall = null;
        return (PhoneCall) call;
    }

    @Override
    public synchronized ViberCall callViber(CallViberRequest request) throws IllegalStatusException,
            MissingPermissionsException {
        return callViber(request, ViberCallOptions.builder().build());
    }

    @Override
    public synchronized ViberCall callViber(CallViberRequest request, ViberCallOptions options)
            throws IllegalStatusException, MissingPermissionsException {
        Objects.requireNonNull(request, StringLookup.get(50124));
        Objects.requireNonNull(options, StringLookup.get(50125));
        validateDestination(request.getDestination(), PHONE_NUMBER_PATTERN);
        DefaultOutgoingViberCall call = (DefaultOutgoingViberCall) (activeCall = new DefaultOutgoingViberCall(this,
                request, options));
        activeApplicationCall = null;
        return (ViberCall) call;
    }

    @Override
    public synchronized RoomCall joinRoom(RoomRequest request) throws IllegalStatusException,
            MissingPermissionsException {
        return joinRoom(request, RoomCallOptions.builder().build());
    }

    @Override
    public synchronized RoomCall joinRoom(RoomRequest request, RoomCallOptions options) throws IllegalStatusException,
            MissingPermissionsException {
        Objects.requireNonNull(request, StringLookup.get(50138));
        Objects.requireNonNull(options, StringLookup.get(50139));
        validateDestination(request.getRoomName(), CONFERENCE_ID_PATTERN);
        // Rooms use the separate activeRoomCall slot, and the request's room name must fully match
        // CONFERENCE_ID_PATTERN.
        DefaultRoomCall call = (DefaultRoomCall) (activeRoomCall = new DefaultRoomCall(this, request, options));
        activeApplicationCall = null;
        return call;
    }

    @Override
    public synchronized boolean isIncomingCall(Map<String, String> map) {
        boolean result = false;
        if (map == null) {
            return false;
        }
        // The ternary binds after the && chain, so the result is simply the conjunction. It
        // requires a boolean flag parsed as true, an exact string match on a second key, and a
        // calls configuration id equal to the WebRTC one.
        return Boolean.parseBoolean(map.get(StringLookup.get(50135)))
                && StringLookup.get(50136).equals(map.get(StringLookup.get(50137)))
                && isCallsConfigurationIdWebrtc(map) ? true : result;
    }

    @Override
    public synchronized boolean isIncomingApplicationCall(Map<String, String> map) {
        boolean result = false;
        if (map == null) {
            return false;
        }
        // Mirrors isIncomingCall with its own keys, but requires the configuration id not to be
        // the WebRTC one. A missing id counts as not WebRTC, because isCallsConfigurationIdWebrtc
        // returns false for null.
        return Boolean.parseBoolean(map.get(StringLookup.get(50132)))
                && StringLookup.get(50133).equals(map.get(StringLookup.get(50134)))
                && !isCallsConfigurationIdWebrtc(map) ? true : result;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    @Override
    public synchronized ApplicationCall getActiveApplicationCall() {
        return activeApplicationCall;
    }

    @Override
    public synchronized Call getActiveCall() {
        return activeCall;
    }

    @Override
    public synchronized RoomCall getActiveRoomCall() {
        return activeRoomCall;
    }

    @Override
    public synchronized void handleIncomingApplicationCall(Map<String, String> map, Context context,
            IncomingApplicationCallEventListener listener) {}

    @Override
    public synchronized void handleIncomingCall(Map<String, String> map, Context context,
            IncomingCallEventListener listener) {}

    @Subscribe
    public synchronized void onRTCConnectedEvent(RTCConnectedEvent event) {
        LOGGER.info(String.format(StringLookup.get(50140), event));
        // Reconnects with nothing pending post nothing. A pending call, including one just stored
        // by callApplication before connectWithTimeout, gets its start event here.
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            eventBus.post(new RTCStartCallEvent());
        }
    }

    @Subscribe
    public synchronized void onRTCDisconnectedEvent(RTCDisconnectedEvent event) {
        Logger logger = LOGGER;
        logger.info(String.format(StringLookup.get(50142), event));
        // Hangup is posted only when some call is active. A null event is treated like any code
        // other than 4000 and reported as NETWORK_ERROR. The posted hangup then clears the state
        // through onRTCHangupEvent.
        ApplicationCall activeApplicationCall = this.activeApplicationCall;
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            logger.info(String.format(StringLookup.get(50143), activeApplicationCall, activeCall, activeRoomCall));
            // Disconnect code 4000 ends the call as a normal hangup, anything else as a network error
            if (event != null && event.getCode() == 4000) {
                eventBus.post(new RTCHangupEvent(ErrorCode.NORMAL_HANGUP));
            } else {
                eventBus.post(new RTCHangupEvent(ErrorCode.NETWORK_ERROR));
            }
        }
    }

    @Subscribe
    public synchronized void onRTCIncomingApplicationCallEvent(RTCIncomingApplicationCallEvent event) {
        LOGGER.info(String.format(StringLookup.get(50145), event));
        // Routes by calls configuration id, ignoring case. The WebRTC configuration goes to the
        // private handleIncomingCall and every other id goes to the private
        // handleIncomingApplicationCall. These are the event-based overloads, not the public
        // map-based ones.
        if (ApplicationProperties.WEBRTC_CALLS_CONFIGURATION_ID.getValue()
                .equalsIgnoreCase(event.getCallsConfigurationId())) {
            handleIncomingCall(event);
        } else {
            handleIncomingApplicationCall(event);
        }
    }

    /**
     * The single place where all three active references are reset. Any hangup, whatever its error
     * code, frees the SDK for the next call.
     */
    @Subscribe
    public synchronized void onRTCHangupEvent(RTCHangupEvent event) {
        LOGGER.info(String.format(StringLookup.get(50144), event));
        activeApplicationCall = null;
        activeCall = null;
        activeRoomCall = null;
    }

    @Subscribe
    public synchronized void onRTCDisconnectEvent(RTCDisconnectEvent event) {
        LOGGER.info(String.format(StringLookup.get(50141), event));
        // Turns an explicit disconnect into a hangup carrying the event's error code, delivered on
        // the same bus. This is how the active references get cleared on this path too.
        eventBus.post(new RTCHangupEvent(event.getErrorCode()));
    }

    /**
     * When already connected, the call starts immediately through the bus. Otherwise a timed
     * connect is begun and the start is left to onRTCConnectedEvent.
     */
    private void startCall(String token) {
        if (isConnected()) {
            eventBus.post(new RTCStartCallEvent());
            return;
        }
        connectWithTimeout(new AccessToken(token));
    }

    /**
     * Checks run in a fixed order: busy, network, permissions, then token. The first failure
     * throws, so a caller with no network sees NoInternetConnectionException even if permissions
     * are also missing.
     */
    private void validate(CallApplicationRequest request, boolean isVideo) throws IllegalStatusException,
            MissingPermissionsException {
        checkIfAnythingIsActive();
        validateNetworkStatus(request.getContext());
        validatePermissions(request.getContext(), isVideo);
        validateToken(request.getToken());
    }

    /**
     * CallInProgressException is thrown if any of the three slots is set. That includes an
     * incoming call stored by the emit methods.
     */
    private void checkIfAnythingIsActive() throws IllegalStatusException {
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            throw new CallInProgressException(StringLookup.get(50107));
        }
    }

    /**
     * Uses the application context and casts the returned system service to ConnectivityManager.
     * Having no active network at all fails with the same message as an unsupported transport.
     */
    private void validateNetworkStatus(Context context) throws IllegalStatusException {
        ConnectivityManager connectivityManager = (ConnectivityManager) ((Application) context.getApplicationContext())
                .getSystemService(StringLookup.get(50114));
        Network activeNetwork = connectivityManager.getActiveNetwork();
        String message = StringLookup.get(50115);
        if (activeNetwork == null) {
            throw new NoInternetConnectionException(message);
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Transports 1, 0 and 3: Wi-Fi, cellular and ethernet
        if (networkCapabilities == null || !networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(0)
                && !networkCapabilities.hasTransport(3)) {
            throw new NoInternetConnectionException(message);
        }
    }

    private void validatePermissions(Context context, boolean isVideo) throws MissingPermissionsException {
        String permission = StringLookup.get(50116);
        // PermissionChecker returns 0 (PERMISSION_GRANTED) only when the permission is held. Any
        // other result, denied or denied by app op, throws with the permission name.
        if (PermissionChecker.checkCallingOrSelfPermission(context, permission) != 0) {
            throw new MissingPermissionsException(permission);
        }
        // The second permission is demanded only for video calls. Audio-only calls need just the
        // first.
        if (isVideo) {
            String videoPermission = StringLookup.get(50117);
            if (PermissionChecker.checkCallingOrSelfPermission(context, videoPermission) != 0) {
                throw new MissingPermissionsException(videoPermission);
            }
        }
    }

    /**
     * A token with no identity is rejected as invalid before expiry is considered. Expiry is
     * compared in whole seconds with a strict greater-than. For example, at 5,500,999 ms the
     * current second is 5500: an expiration of 5499 throws, while 5500 still passes.
     */
    private void validateToken(String token) throws IllegalStatusException {
        AccessToken accessToken = new AccessToken(token);
        if (accessToken.getIdentity() == null) {
            throw new InvalidTokenException(StringLookup.get(50119));
        }
        if (System.currentTimeMillis() / 1000L > accessToken.getExpiration()) {
            throw new ExpiredTokenException(StringLookup.get(50118));
        }
    }

    /**
     * matches() requires the whole destination to fit the pattern; a matching prefix or substring
     * is not enough.
     */
    private void validateDestination(String destination, Pattern pattern) throws IllegalStatusException {
        if (!pattern.matcher(destination).matches()) {
            throw new InvalidDestinationException(StringLookup.get(50113));
        }
    }

    /**
     * Decodes the token again to read its identity, which becomes the source of the outgoing
     * application call.
     */
    private String getSource(CallApplicationRequest request) {
        return new AccessToken(request.getToken()).getIdentity();
    }

    private void handleIncomingApplicationCall(RTCIncomingApplicationCallEvent event) {
        ApplicationCall activeApplicationCall = this.activeApplicationCall;
        // A matching call id means the event belongs to the application call already held. Only
        // its remote description is updated, and no new call or listener notification is produced.
        if (activeApplicationCall != null && activeApplicationCall.id().equals(event.getCallId())) {
            setIncomingApplicationCallRemoteDescription(event.getSessionDescription());
            return;
        }
        emitIncomingApplicationCallEvent(event);
    }

    private void emitIncomingApplicationCallEvent(RTCIncomingApplicationCallEvent event) {
        IncomingApplicationCallEvent incomingEvent = EventFactory.incomingApplicationCall(event, brarotroGateway,
                context, eventBus);
        // The new incoming call replaces activeApplicationCall before the listener runs. A
        // listener that is not set means the call is stored but nobody is told.
        activeApplicationCall = incomingEvent.getIncomingApplicationCall();
        IncomingApplicationCallEventListener incomingApplicationCallEventListener = this.incomingApplicationCallEventListener;
        if (incomingApplicationCallEventListener != null) {
            incomingApplicationCallEventListener.onIncomingApplicationCall(incomingEvent);
        }
    }

    private void setIncomingApplicationCallRemoteDescription(SessionDescription description) {
        LOGGER.warn(StringLookup.get(50111));
        // The cast requires the active application call to be a DefaultIncomingApplicationCall.
        // This path is reached only after its id matched the event's call id.
        DefaultIncomingApplicationCall activeApplicationCall = (DefaultIncomingApplicationCall) this.activeApplicationCall;
        if (activeApplicationCall != null) {
            activeApplicationCall.setRemoteDescription(description);
        }
    }

    private void handleIncomingCall(RTCIncomingApplicationCallEvent event) {
        Map<String, String> customData = event.getCustomData();
        Map<String, String> internalCustomData = event.getInternalCustomData();
        // Older clients send internal data mixed into the custom data
        if (internalCustomData == null) {
            // The split reads event.getCustomData() rather than the local variable, because the
            // local customData has already been replaced by the extracted client data on the line
            // above.
            customData = LegacyCustomDataUtil.extractClientCustomData(customData);
            internalCustomData = LegacyCustomDataUtil.extractInternalCustomData(event.getCustomData());
        }
        String internalValue = internalCustomData.get(StringLookup.get(50108));
        // Only the expected value, compared ignoring case, leads anywhere. Events without that
        // key, or with another value, are dropped without notification.
        if (internalValue != null && internalValue.equalsIgnoreCase(StringLookup.get(50109))) {
            Call activeCall = this.activeCall;
            // As with application calls, a matching id means an update to the existing WebRTC
            // call's remote description rather than a new incoming call.
            if (activeCall != null && activeCall.id().equals(event.getCallId())) {
                setIncomingWebrtcCallRemoteDescription(event.getSessionDescription());
                return;
            }
            emitIncomingWebrtcCallEvent(EventFactory.incomingWebrtcCallEvent(event, brarotroGateway, context, eventBus,
                    customData, internalCustomData));
        }
    }

    private void emitIncomingWebrtcCallEvent(IncomingWebrtcCallEvent event) {
        // The incoming WebRTC call occupies activeCall before the listener is invoked, so
        // getActiveCall already returns it inside the callback.
        activeCall = event.getIncomingWebrtcCall();
        IncomingCallEventListener incomingCallEventListener = this.incomingCallEventListener;
        if (incomingCallEventListener != null) {
            incomingCallEventListener.onIncomingWebrtcCall(event);
        }
    }

    private void setIncomingWebrtcCallRemoteDescription(SessionDescription description) {
        LOGGER.warn(StringLookup.get(50112));
        // The cast requires activeCall to be a DefaultIncomingWebrtcCall. The caller reaches this
        // method only after its id matched the event's call id.
        DefaultIncomingWebrtcCall activeCall = (DefaultIncomingWebrtcCall) this.activeCall;
        if (activeCall != null) {
            activeCall.setRemoteDescription(description);
        }
    }

    private boolean isCallsConfigurationIdWebrtc(Map<String, String> map) {
        String callsConfigurationId = map.get(StringLookup.get(50110));
        // equalsIgnoreCase returns false for a null argument, so a map without the
        // configuration-id key is never classed as WebRTC.
        return ApplicationProperties.WEBRTC_CALLS_CONFIGURATION_ID.getValue().equalsIgnoreCase(callsConfigurationId);
    }
}
