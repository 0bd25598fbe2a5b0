// STAND-IN (outside code): missing SDK class, written from its callers (MelvalorImpl, ContextImpl, QueuedEventSender and the other SDK classes).
package com.melvalor.android.internal;

import com.melvalor.android.ClientConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The SDK settings in layers: 1 the client configuration, 2 the app's own settings, 3 the
 * server's configuration. A key is read from the highest layer that has it.
 */
class Config {
    static final String KEY_ACCOUNT = "account";
    static final String KEY_DATASET = "dataset";
    static final String KEY_USE_PUSH = "usePushNotifications";
    private static final int LAYERS = 3;
    /** The server configuration is asked for again after this long. */
    private static final long MAX_AGE_MS = 60L * 60L * 1000L;

    private final JSONObject[] layers = new JSONObject[LAYERS + 1];
    private boolean expired = true;
    private long serverConfigTime;
    private String uniqueIdentifier;

    static JSONObject clientConfigurationToJson(ClientConfiguration configuration) {
        JSONObject json = new JSONObject();
        if (configuration != null) {
            try {
                json.put(KEY_ACCOUNT, configuration.getAccount());
                json.put(KEY_DATASET, configuration.getDataset());
                json.put(KEY_USE_PUSH, configuration.usePushNotifications());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    synchronized boolean clientConfigValid(JSONObject clientConfig) {
        return clientConfig != null && !clientConfig.optString(KEY_ACCOUNT).isEmpty()
                && !clientConfig.optString(KEY_DATASET).isEmpty();
    }

    /** A different account or dataset than the one in use needs a reset first. */
    synchronized boolean clientConfigRequiresReset(JSONObject clientConfig) {
        JSONObject current = layers[1];
        if (current == null) {
            return false;
        }
        return !current.optString(KEY_ACCOUNT).equals(clientConfig.optString(KEY_ACCOUNT))
                || !current.optString(KEY_DATASET).equals(clientConfig.optString(KEY_DATASET));
    }

    synchronized void setConfiguration(JSONObject json, int layer) {
        JSONObject merged = layers[layer] == null ? new JSONObject() : layers[layer];
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                merged.put(key, json.opt(key));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        layers[layer] = merged;
        touch(layer);
    }

    synchronized void replaceConfiguration(JSONObject json, int layer) {
        layers[layer] = json;
        touch(layer);
    }

    private void touch(int layer) {
        if (layer == LAYERS) {
            serverConfigTime = System.currentTimeMillis();
            expired = false;
        }
    }

    synchronized boolean hasEmptyLayer(int layer) {
        return layers[layer] == null || layers[layer].length() == 0;
    }

    synchronized boolean isExpired() {
        return expired || System.currentTimeMillis() - serverConfigTime > MAX_AGE_MS;
    }

    synchronized void setExpired() {
        expired = true;
    }

    /** When the server configuration in use was received, or null. */
    synchronized Long lastModified() {
        return serverConfigTime == 0 ? null : serverConfigTime;
    }

    synchronized void reset() {
        for (int i = 0; i <= LAYERS; i++) {
            layers[i] = null;
        }
        expired = true;
        serverConfigTime = 0;
        uniqueIdentifier = null;
    }

    synchronized String uniqueIdentifier() {
        if (uniqueIdentifier == null) {
            uniqueIdentifier = UUID.randomUUID().toString();
        }
        return uniqueIdentifier;
    }

    @SuppressWarnings("unchecked")
    synchronized <T> T objectForKey(Class<T> type, String key, boolean clientLayerOnly) {
        for (int layer = clientLayerOnly ? 1 : LAYERS; layer >= 1; layer--) {
            JSONObject json = layers[layer];
            if (json != null && json.has(key) && !json.isNull(key)) {
                Object value = json.opt(key);
                if (type.isInstance(value) || type.isInterface()) {
                    return (T) value;
                }
                return null;
            }
        }
        return null;
    }

    Boolean boolForKey(String key) {
        return objectForKey(Boolean.class, key, false);
    }

    Integer intForKey(String key) {
        Number n = objectForKey(Number.class, key, false);
        return n == null ? null : n.intValue();
    }

    Long longForKey(String key) {
        Number n = objectForKey(Number.class, key, false);
        return n == null ? null : n.longValue();
    }

    Double doubleForKey(String key) {
        Number n = objectForKey(Number.class, key, false);
        return n == null ? null : n.doubleValue();
    }

    String stringForKey(String key) {
        return objectForKey(String.class, key, false);
    }

    JSONArray jsonArrayForKey(String key) {
        return objectForKey(JSONArray.class, key, false);
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= LAYERS; i++) {
            sb.append(i).append('=').append(layers[i]).append(' ');
        }
        return sb.toString().trim();
    }
}
