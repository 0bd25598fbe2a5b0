/*
 * Owns one web socket to the gateway server and tracks its lifecycle in a volatile status of
 * OFFLINE, CONNECTING, RECONNECTING or CONNECTED. connect stores the JWT, then opens the socket on
 * a background thread through connectSocket. Socket callbacks go to the SocketHandler registered
 * as listener, and most status changes come back as EventBus events. The connected event fills
 * GatewayConfig and the factory's instance hash, and the disconnected event resets to OFFLINE.
 * reconnect reuses the stored token and the same factory, so a known instance hash stays in the
 * URI.
 */
package com.brarotro.webrtc.sdk.impl.gateway;

import android.util.Base64;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.impl.event.reconnect.RTCCallReconnected;
import com.brarotro.webrtc.sdk.impl.event.reconnect.RTCCallReconnecting;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.gateway.config.GatewayConfig;
import com.brarotro.webrtc.sdk.impl.gateway.socket.BrarotroWebSocketFactory;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.gateway.socket.SocketHandler;
import com.brarotro.webrtc.sdk.impl.log.LogService;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import StringLookup.StringLookup;

public class BrarotroGateway implements Gateway {

    static {
        // Runs once at class load, before any method here reads strings through StringLookup.
        StringLookup.register(BrarotroGateway.class, 1896);
    }

    public static final int CALL_CONNECT_TIMEOUT = 0;
    private static final Logger LOGGER = Logger.getLogger(BrarotroGateway.class.getName());

    private final EventBus eventBus;
    private final SocketHandler socketHandler;
    private final GatewayConfig gatewayConfig = new GatewayConfig();
    private String token;
    /**
     * Ends up holding the Base64 form: encodeDeviceInfo briefly stores the raw string in this
     * field, then its return value overwrites it.
     */
    private String deviceInfo = encodeDeviceInfo();
    /**
     * Null until connectSocket first runs; each connect or reconnect replaces it with a new
     * socket.
     */
    private WebSocket webSocket;
    /**
     * Created lazily on the first connect and then reused, so the instance hash it holds survives
     * reconnects.
     */
    private BrarotroWebSocketFactory socketFactory;

    /**
     * Read on the timer thread and written from event handlers, so volatile makes each write
     * visible across threads.
     */
    volatile private BrarotroGatewayStatus status = BrarotroGatewayStatus.OFFLINE;

    public BrarotroGateway(EventBus eventBus, BrarotroRTC callback) {
        socketHandler = new SocketHandler(eventBus, callback, this);
        this.eventBus = eventBus;
        // Registering subscribes the @Subscribe handlers below; it comes last so they see fully
        // set fields.
        eventBus.register(this);
    }

    @Override
    public void connect(final AccessToken accessToken) {
        // Token and log token are replaced before the offline check, so even a rejected call
        // changes the token that reconnect will use.
        token = accessToken.getJwt();
        LogService.shared.setToken(accessToken);

        if (!isOffline()) {
            LOGGER.warn(StringLookup.get(91739));
            return;
        }

        // The blocking connect runs off the caller's thread; any failure is posted as
        // RTCDisconnectedEvent, whose handler sets OFFLINE.
        Runner.runAsync(() -> {
            try {
                connectSocket(accessToken);
            } catch (Exception e) {
                LOGGER.error(String.format(StringLookup.get(91741), e.getMessage()));
                eventBus.post(new RTCDisconnectedEvent(e.getMessage()));
            }
        });
    }

    @Override
    public void connectWithTimeout(final AccessToken accessToken) {
        connect(accessToken);
        // The five-second timer starts when the connect is requested, not when the socket opens.
        scheduleConnectionCheck();
    }

    @Override
    public void disconnect() {
        disconnect(4000);
    }

    @Override
    public void disconnect(int closeCode) {
        if (isOffline()) {
            LOGGER.warn(StringLookup.get(91740));
            return;
        }
        webSocket.disconnect(closeCode);
        // For 4000 the handler is told directly, with no server frame and a client close frame
        // carrying the code; for 1013 the hash is cleared so the next URI leaves it out. Other
        // codes only close the socket.
        if (closeCode == 4000) {
            socketHandler.onDisconnected(webSocket, null, WebSocketFrame.createCloseFrame(closeCode), false);
        } else if (closeCode == 1013) {
            socketFactory.setInstanceHash(null);
        }
    }

    @Override
    public boolean isConnected() {
        return BrarotroGatewayStatus.CONNECTED.equals(status);
    }

    public boolean isConnecting() {
        // Counts RECONNECTING too, so the timeout check also aborts a stalled reconnect.
        return BrarotroGatewayStatus.CONNECTING.equals(status) || isReconnecting();
    }

    public boolean isReconnecting() {
        return BrarotroGatewayStatus.RECONNECTING.equals(status);
    }

    public boolean isOffline() {
        return BrarotroGatewayStatus.OFFLINE.equals(status);
    }

    @Override
    public void sendMessage(final String message) {
        // Anything sent while the socket is not OPEN is only logged and dropped; nothing is
        // queued.
        if (webSocket.getState().equals(WebSocketState.OPEN)) {
            LOGGER.info(String.format(StringLookup.get(91745), message));
            webSocket.sendText(message);
        } else {
            LOGGER.warn(String.format(StringLookup.get(91746), message));
        }
    }

    public void setStatus(BrarotroGatewayStatus status) {
        this.status = status;
    }

    public BrarotroGatewayStatus getStatus() {
        return status;
    }

    @Override
    public GatewayConfig getConfig() {
        return gatewayConfig;
    }

    @Override
    public String getToken() {
        return token;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onRTCConnectedEvent(RTCConnectedEvent connectedEvent) {
        LOGGER.info(String.format(StringLookup.get(91742), connectedEvent));
        gatewayConfig.setIceServers(connectedEvent.getIceServers());
        gatewayConfig.setApiUrl(connectedEvent.getApiUrl());
        gatewayConfig.setLogLevel(connectedEvent.getLogLevel());
        // Later sockets from the factory append this hash to their URI.
        socketFactory.setInstanceHash(connectedEvent.getInstanceHash());

        status = BrarotroGatewayStatus.CONNECTED;
    }

    @Subscribe
    public void onRTCReconnectedEvent(RTCCallReconnected reconnectedEvent) {
        LOGGER.info(String.format(StringLookup.get(91744), reconnectedEvent));

        status = BrarotroGatewayStatus.CONNECTED;
    }

    @Subscribe
    public void onRTCDisconnectedEvent(RTCDisconnectedEvent disconnectedEvent) {
        LOGGER.info(String.format(StringLookup.get(91743), disconnectedEvent));

        status = BrarotroGatewayStatus.OFFLINE;
        // The handler is detached before cleanup so the closed socket can no longer call into it.
        webSocket.removeListener(socketHandler);
        socketHandler.cleanup();
    }

    // Reopens the web socket with the stored token
    public void reconnect() throws IOException, WebSocketException {
        // The reconnecting event is posted only on leaving CONNECTED, so a retry made while
        // already RECONNECTING posts nothing new.
        if (isConnected()) {
            eventBus.post(new RTCCallReconnecting());
        }
        status = BrarotroGatewayStatus.RECONNECTING;
        // The old socket is not closed here; detaching keeps its events away from the handler once
        // the new socket exists.
        webSocket.removeListener(socketHandler);
        connectSocket(new AccessToken(token));
    }

    private void scheduleConnectionCheck() {
        // Each call starts a new Timer thread. If status is CONNECTING or RECONNECTING after 5000
        // ms, disconnect(4000) runs; if it is CONNECTED or OFFLINE, nothing happens.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (isConnecting()) {
                    disconnect();
                }
            }
        }, 5000L);
    }

    private void connectSocket(AccessToken accessToken) throws WebSocketException, IOException {
        if (socketFactory == null) {
            // The host comes from the first token only; later tokens with another URL still use
            // this factory.
            socketFactory = new BrarotroWebSocketFactory(accessToken.getPortunusUrl());
        }
        webSocket = socketFactory.createSocket();
        webSocket.addListener(socketHandler);
        // Token and device info travel as WebSocket subprotocols in the handshake header.
        webSocket.addProtocol(accessToken.getEncoded());
        webSocket.addProtocol(deviceInfo);
        webSocket.setPingInterval(7000L);
        // Blocks until the handshake ends or throws; connect wraps it in runAsync, while reconnect
        // calls it on the caller's thread.
        webSocket.connect();
    }

    private String encodeDeviceInfo() {
        deviceInfo = RequestFactory.deviceInfo();
        // NO_PADDING and NO_WRAP drop trailing '=' and line breaks so the value can serve as a
        // header token; five bytes "abcde" give "YWJjZGU" rather than "YWJjZGU=".
        return Base64.encodeToString(deviceInfo.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

}
