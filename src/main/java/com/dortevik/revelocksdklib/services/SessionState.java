/*
 * Tracks the identifiers and token a session needs and notifies listeners when they change. The
 * setters for device id, user id, access token and region each call notifyReadyIfChanged, which
 * fires the single ready listener once all required values are present and their combination
 * differs from the last one reported. Token listeners hear about a token change before the new
 * value is stored.
 */
package com.dortevik.revelocksdklib.services;

import java.util.HashSet;
import java.util.Set;

import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable()
public class SessionState {
    public boolean deviceIdSet = false;
    public boolean accessTokenSet = false;
    public String deviceId;
    public String userId;
    public String accessToken;
    public String region;
    public String sessionId;
    /**
     * Marks the last user, device and token combination reported as ready.
     */
    public String lastState = ypncmcas.t.a(21082);

    public final Set<TokenListener> listeners = new HashSet<TokenListener>();
    public ReadyListener readyListener;

    public String getSessionId() {
        return sessionId;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public interface ReadyListener {
        void onReady();
    }

    /**
     * Clears identity and token but keeps region, sessionId and listeners; with lastState null,
     * the next ready combination always counts as changed.
     */
    public void reset() {
        deviceId = null;
        userId = null;
        accessToken = null;
        deviceIdSet = false;
        accessTokenSet = false;
        lastState = null;
    }

    /**
     * Listeners hear about null or empty tokens too, but only non-empty tokens are stored; for
     * example, passing null while a token is held notifies with the old token and null, yet the
     * old token stays.
     */
    public void setAccessToken(String accessToken) {
        notifyTokenChanged(accessToken);

        if(accessToken != null && !accessToken.isEmpty()) {
            this.accessToken = accessToken;
            this.accessTokenSet = true;
            notifyReadyIfChanged();
        }
    }

    public void setDeviceId(String deviceId) {
        if(deviceId != null && !deviceId.isEmpty()) {
            this.deviceIdSet = true;
            this.deviceId = deviceId;
            notifyReadyIfChanged();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isReady() {
        return deviceIdSet && userId != null&& accessTokenSet && region != null && accessToken != null;
    }

    public final void notifyTokenChanged(String newToken) {
        // Fires when the token goes from set to null or to a different non-null value; setting the
        // same token again notifies no one.
        if (newToken == null && accessToken != null || (newToken != null && !newToken.equals(accessToken))) {
            for (TokenListener listener : listeners) {
                listener.onTokenChanged(accessToken, newToken);
            }
        }
    }

    public void setUserId(String userId) {
        if(userId != null && !userId.isEmpty()) {
            this.userId = userId;
            notifyReadyIfChanged();
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void addListener(TokenListener listener) {
        this.listeners.add(listener);
    }

    public final void notifyReadyIfChanged() {
        // String concatenation turns null parts into "null"; user "u", device "d" and token "t"
        // give "udt".
        String newState = userId+deviceId+accessToken;

        boolean changed = !newState.equals(lastState);

        // lastState moves forward only when the listener fires, so a combination reached while no
        // listener is set is reported once a listener exists and another setter runs.
        if(isReady() && changed && readyListener != null) {
            lastState = newState;
            readyListener.onReady();
        }
    }

    /**
     * Unlike the other setters, this one stores null and empty regions.
     */
    public void setRegion(String region) {
        this.region = region;
        notifyReadyIfChanged();
    }

    public String getRegion() {
        return region;
    }

    public interface TokenListener {
        public void onTokenChanged(String oldValue, String newValue);
    }

    public void removeListener(TokenListener listener) {
        this.listeners.remove(listener);
    }
}
