package com.dortevik.revelocksdklib.services;

import android.util.Pair;

import com.dortevik.revelocksdklib.ConstantTable;
import com.dortevik.revelocksdklib.DortevikSdkException;

import com.dortevik.revelocksdklib.utils.JsonHelper;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringtable.StringLookup;

/**
 * Fetches the remote configuration and parses it into a ConfigPayload.
 */
@Injectable
public class RemoteConfig implements TimeSyncSource {

    static {
        StringLookup.register(RemoteConfig.class, 427);
    }

    /**
     * These flags and counters are static, so all instances share one fetch cycle. resetState
     * restores them.
     */
    public static boolean fetchPending = true;

    public static ConfigPayload currentConfig;

    public static String keyAlias;
    public static String suffix;
    public static String packageName;

    public static Boolean configValid = true;

    public static String salt;
    public static String seed;
    public static String appId;
    public static String baseUrl;

    public static Pair<String, String> fallbackPair;

    public static String[] headerNames = null;
    public static String[] footerNames = null;
    public static String[] cookieNames = null;
    public static String[] headerKeys = null;
    public static String[] pathKeys = null;
    public static String[] queryKeys = null;
    public static String[] tagKeys = null;
    public static String[] labelKeys = null;
    public static String[] originKeys = null;
    public static String[] mimeKeys = null;
    public static String[] schemeKeys = null;
    public static String[] agentKeys = null;
    public static String[] codeKeys = null;
    public static String sdkKey = null;
    public static String apiVersion = null;
    public static String deviceModel = null;
    public static String overrideEndpoint;
    public static String overrideRegion;
    public static String overrideSdkKey;

    public static String signature = null;
    public static String region = null;
    public static String defaultAgent = null;
    public static String defaultSeed = StringLookup.lookup(82094);

    public static String endpoint;
    public static String buildTag;
    public static String serverName;
    public static String clientId;
    public static String osName;
    public static final Long timeoutMillis = 10 * 60000L;

    public static final int maxAttempts = ConstantTable.initialState;
    public static int failureCount = 0;
    public static int retryCount = 0;
    
    public final Logger2 logger;
    public final HttpRequester store;
    public final XorCipher cipher;

    @Inject
    public RemoteConfig(HttpRequester store, XorCipher cipher) {
        this.store = store;
        this.cipher = cipher;
        this.logger = new Logger2(this);
    }

    public ConfigPayload getCurrentConfig() {
        return currentConfig;
    }

    /**
     * The server value is in seconds, so 30 becomes 30000 ms. Without it, the default is 10 *
     * 60000 = 600000 ms.
     */
    public Long getTimeoutMillis() {
        if (currentConfig != null && currentConfig.timeoutSeconds != null) {
            return currentConfig.timeoutSeconds * 1000L;
        }
        return timeoutMillis;
    }

    public boolean isConfigEmpty() {
        return currentConfig == null || currentConfig.retryPolicy != null;
    }

    public boolean hasConfig() {
        return currentConfig != null;
    }

    /**
     * With no config this is always true. A config younger than the fixed timeoutMillis (600000
     * ms) clears configValid, and after that only age can make this true. The server-supplied
     * timeout is not used here.
     */
    public final boolean isStale() {
        ConfigPayload current = getCurrentConfig();
        boolean isExpired = true;
        if (current != null) {
            isExpired = System.currentTimeMillis() - current.timestamp > timeoutMillis;
            if (!isExpired) {
                configValid = false;
            }
        }
        return configValid || isExpired;
    }

    public final Map<String, String> defaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(StringLookup.lookup(82097), StringLookup.lookup(82098));
        headers.put(StringLookup.lookup(82099), StringLookup.lookup(82100));
        headers.put(StringLookup.lookup(82101), StringLookup.lookup(82102));
        headers.put(StringLookup.lookup(82103), StringLookup.lookup(82104));
        headers.put(StringLookup.lookup(82105), StringLookup.lookup(82106));
        return headers;
    }

    public void resetState() {
        fetchPending = true;
        configValid = true;
        failureCount = 0;
        retryCount = 0;
    }

    /**
     * The route is picked from the static flags at the moment the response arrives, not when the
     * request was sent. While fetchPending and configValid are both set, the response is handled
     * normally. After that, up to 3 more fetches go through retryFetch, and then up to 10 go
     * through retryLater.
     */
    public final void fetch(final TimeSyncCallback callback) {
        String url = buildEndpoint();

        store.sendGet(url, createRequest(), new HttpRequester.ResponseCallback() {
            @Override
            public void onResponse(HttpRequester.HttpResponse response) {
                try {
                    if (fetchPending && configValid) {
                        handleResponse(response, callback);
                    } else if (failureCount < 3) {
                        retryFetch(response, callback);
                    } else {
                        retryLater(response, callback);
                    }
                } catch (InterruptedException e) {
                    // retryLater sleeps, so an interrupt during that sleep surfaces here as an
                    // unchecked exception on the response thread.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Without a config, all counters and flags reset so a full fetch cycle can start again. The
     * callback is always completed, either now or at the end of the fetch chain.
     */
    @Override
    public void requestSync(final TimeSyncCallback callback) {
        if (currentConfig == null) {
            resetState();
        }

        if (isStale() && fetchPending) {
            fetch(callback);
        } else {
            callback.onComplete();
        }
    }


    /**
     * On success, the config is stored and the callback fires before the flags are cleared. A null
     * from parseConfig still replaces the stored config. Clearing both flags first on failure
     * sends the next response down the retry branches.
     */
    public final void handleResponse(HttpRequester.HttpResponse response, TimeSyncCallback callback) throws InterruptedException {
        int code = response.getStatusCode();
        if (isSuccessCode(code)) {
            logger.logInfoWithPrefix(StringLookup.lookup(82120), code);
            currentConfig = parseConfig(response.getBody());
            callback.onComplete();
            fetchPending = false;
            configValid = false;
        } else {
            fetchPending = false;
            configValid = false;
            logger.logInfoWithPrefix(StringLookup.lookup(82121), code);
            fetch(callback);
        }
    }

    public final void retryFetch(HttpRequester.HttpResponse response, TimeSyncCallback callback) throws InterruptedException {
        int code = response.getStatusCode();
        if (failureCount < 3) {
            logger.logInfoWithPrefix(StringLookup.lookup(82124), code);
            failureCount++;
        }
        fetch(callback);
    }

    /**
     * This blocks the calling thread for 5 seconds per attempt, which adds up to about 50 seconds
     * over 10 attempts. After that, the callback completes without a new config.
     */
    public final void retryLater(HttpRequester.HttpResponse response, TimeSyncCallback callback) throws InterruptedException {
        int statusCode = response.getStatusCode();
        if (retryCount < 10) {
            TimeUnit.SECONDS.sleep(5);
            logger.logInfoWithPrefix(StringLookup.lookup(82111), statusCode);
            retryCount++;
            fetch(callback);
        } else {
            logger.logInfoWithPrefix(StringLookup.lookup(82112), statusCode);
            callback.onComplete();
        }
    }

    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    public final HttpRequester.RequestOptions createRequest() {
        HttpRequester.RequestOptions options = new HttpRequester.RequestOptions();

        String k = getFallbackFirst();
        String v = getFallbackSecond();
        if (k != null && v != null) {
            options.headers.put(k, v);
        }
        return options;
    }

    /**
     * The body is decrypted before it is parsed. Malformed JSON gives null. The timeout field must
     * hold numeric text: Long.parseLong throws NumberFormatException on null or other text, and
     * that exception reaches the caller. The arguments are positional and must follow the
     * ConfigPayload constructor order.
     */
    public final ConfigPayload parseConfig(byte[] response) {
        String content = cipher.decrypt(response);
        try {
            JSONObject root = new JSONObject(content);
            // This logs the whole decrypted config, indented by 4 spaces.
            Logger2.logInfoLines(StringLookup.lookup(82113) + root.toString(4));

            String region = JsonHelper.getStringOrNull(root, StringLookup.lookup(82114));
            String agent = JsonHelper.getStringOrNull(root, StringLookup.lookup(82115));
            String alias = JsonHelper.getStringOrNull(root, StringLookup.lookup(82116));
            Integer delay = JsonHelper.getIntOrNull(root, StringLookup.lookup(82117));
            String timeoutSecondsString = JsonHelper.getStringOrNull(root, StringLookup.lookup(82118));
            List<String> tags = parseTags(root);
            Map<String, FeatureEntry> featureEntries = parseFeatureEntries(root);
            Map<String, String> extras = parseExtras(root);
            RetryPolicy policy = parseConnection(root);
            FeatureFlags flags = parseFlags(root);
            Routing routing = parseRouting(root);
            long timestamp = System.currentTimeMillis();

            return new ConfigPayload(timestamp,region, agent, alias, delay,tags,featureEntries,policy,flags,extras,Long.parseLong(timeoutSecondsString),routing);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A bad element stops the loop. Tags read before it are kept, and a missing key gives an empty
     * list.
     */
    public final List<String> parseTags(JSONObject root) {
        String tagsKey = StringLookup.lookup(82119);
        List<String> tags = new ArrayList<>();
        try {
            if (!root.isNull(tagsKey)) {
                JSONArray arr = root.getJSONArray(tagsKey);
                for (int i = 0; i < arr.length(); i++) {
                    tags.add(arr.getString(i));
                }
            }
        } catch (JSONException ignored) {
        }
        return tags;
    }

    /**
     * Entries read before a JSONException are kept, and the rest are dropped.
     */
    public final Map<String, FeatureEntry> parseFeatureEntries(JSONObject root) {
        String featuresKey = StringLookup.lookup(82132);
        String enabledKey = StringLookup.lookup(82131);
        String labelKey = StringLookup.lookup(82133);
        Map<String, FeatureEntry> entries = new HashMap<>();
        try {
            if (!root.isNull(featuresKey)) {
                JSONObject features = root.getJSONObject(featuresKey);
                Iterator<String> keys = features.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject featureJson = features.getJSONObject(key);
                    // A missing or null enabled field counts as false.
                    boolean enabled = !featureJson.isNull(enabledKey) && featureJson.getBoolean(enabledKey);
                    String label = JsonHelper.getStringOrNull(featureJson, labelKey);
                    entries.put(key, new FeatureEntry(enabled, label));
                }
            }
        } catch (JSONException ignored) {
        }
        return entries;
    }

    /**
     * Values are read with getString. Pairs read before a failure stay in the map.
     */
    public final Map<String, String> parseExtras(JSONObject root) {
        String extrasKey = StringLookup.lookup(82130);
        Map<String, String> extras = new HashMap<>();
        if (!root.isNull(extrasKey)) {
            try {
                JSONObject extrasObj = root.getJSONObject(extrasKey);
                Iterator<String> keys = extrasObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extras.put(key, extrasObj.getString(key));
                }
            } catch (JSONException ignored) {
            }
        }
        return extras;
    }

    /**
     * This returns null unless both the outer object and the nested object are present.
     */
    public final RetryPolicy parseConnection(JSONObject root) {
        String connKey = StringLookup.lookup(82108);
        String agentKey = StringLookup.lookup(82107);
        if (!root.isNull(connKey)) {
            try {
                JSONObject conn = root.getJSONObject(connKey);
                if (!conn.isNull(agentKey)) {
                    JSONObject agentObj = conn.getJSONObject(agentKey);
                    String agent = JsonHelper.getStringOrNull(agentObj, StringLookup.lookup(82109));
                    Integer retry = JsonHelper.getIntOrNull(agentObj, StringLookup.lookup(82110));
                    return new RetryPolicy(agent, retry);
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public FeatureFlags parseFlags(JSONObject root) {
        String flagsKey = StringLookup.lookup(82122);
        String featureFlagsKey = StringLookup.lookup(82123);
        FeatureFlags featureFlags = null;

        if (!root.isNull(featureFlagsKey)) {
            try {
                JSONObject featureFlagsObj = root.getJSONObject(featureFlagsKey);
                if (!featureFlagsObj.isNull(flagsKey)) {
                    Map<String, Boolean> flags = new HashMap<>();
                    JSONObject o = featureFlagsObj.getJSONObject(flagsKey);
                    Iterator<String> keys = o.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A non-boolean value throws ClassCastException, which the JSONException
                        // handler does not catch. Any JSONException leaves the result null.
                        flags.put(key, (Boolean) o.get(key));
                    }
                    featureFlags = new FeatureFlags(flags);
                }
            } catch (JSONException ignored) {
            }
        }
        return featureFlags;
    }

    public Routing parseRouting(JSONObject root) {
        String limitKey = StringLookup.lookup(82128);
        String clientIdKey = StringLookup.lookup(82129);
        String rateLimitsKey = StringLookup.lookup(82127);
        String maxSizeKey = StringLookup.lookup(82126);
        String windowKey = StringLookup.lookup(82125);
        Routing routing = null;
        if (!root.isNull(limitKey)) {
            try {
                JSONArray limitsJsonArray = root.getJSONArray(limitKey);
                Map<String, Routing.Limits> limits = new HashMap<>();
                for (int i =0; i<limitsJsonArray.length(); i++) {
                    JSONObject limitObject = (JSONObject) limitsJsonArray.get(i);
                    String clientId = limitObject.getString(clientIdKey);
                    // Each field must be present, either JSON null or a value boxed as Integer.
                    // Other numeric boxes throw ClassCastException. A missing key throws
                    // JSONException, which discards the whole routing and returns null.
                    Long maxRequests = limitObject.get(rateLimitsKey) != JSONObject.NULL  ? (long)  (int) limitObject.get(rateLimitsKey) : null;
                    Long maxSize = limitObject.get(maxSizeKey) != JSONObject.NULL ? (long) (int) limitObject.get(maxSizeKey) : null;
                    Long windowSeconds = limitObject.get(windowKey) != JSONObject.NULL  ? (long) (int) limitObject.get(windowKey) : null;
                    limits.put(clientId, new Routing.Limits(maxRequests, maxSize, windowSeconds));
                }

                routing = new Routing(limits);
            } catch (JSONException ignored) {
            }
        }

        return routing;
    }



    public static class ConfigPayload  {
        public final long timestamp;
        public final Map<String, String> extras;
        public final Map<String, FeatureEntry> featureEntries;
        public final String endpoint;
        public final String sdkKey;
        public final String keyAlias;
        public final Integer retryDelay;
        public final List<String> flags;
        public final Routing routing;
        public final RetryPolicy retryPolicy;
        public final FeatureFlags featureFlags;
        public final Long timeoutSeconds;

        public ConfigPayload(
                long timestamp,
                String endpoint,
                String sdkKey,
                String keyAlias,
                Integer retryDelay,
                List<String> flags,
                Map<String, FeatureEntry> featureEntries,
                RetryPolicy retryPolicy,
                FeatureFlags featureFlags,
                Map<String, String> extras,
                Long timeoutSeconds,
                Routing routing
        ) {
            this.timestamp = timestamp;
            this.endpoint = endpoint;
            this.sdkKey = sdkKey;
            this.keyAlias = keyAlias;
            this.retryDelay = retryDelay;
            this.flags = flags;
            this.featureEntries = featureEntries;
            this.retryPolicy = retryPolicy;
            this.featureFlags = featureFlags;
            this.routing = routing;
            this.extras = extras;
            this.timeoutSeconds = timeoutSeconds;
        }
    }

    public static class RetryPolicy {
        public final String agent;
        public final Integer retryDelay;

        public RetryPolicy(String agent, Integer retryDelay) {
            this.agent = agent;
            this.retryDelay = retryDelay;
        }
    }

    public static class FeatureFlags {
        public final Map<String, Boolean> flags;

        public FeatureFlags(Map<String, Boolean> flags) {
            this.flags = flags;
        }
    }

    public static class FeatureEntry {
        public final boolean enabled;
        public final String label;

        public FeatureEntry(boolean enabled, String label) {
            this.enabled = enabled;
            this.label = label;
        }
    }

    public static class Routing {
        public Map<String, Routing.Limits> limits;

        public Routing(Map<String, Routing.Limits> limits)
        {
            this.limits = limits;
        }
        public static class Limits {
            public Long count;
            public Long size;
            public Long window;

            public Limits(Long count, Long size, Long window)
            {
                this.count = count;
                this.size = size;
                this.window = window;
            }

            /** The session watchdog reads its delay from the window, in seconds. */
            public Long getDelaySeconds() {
                return window;
            }

            /** The session watchdog reads its idle bound from the size field, in seconds. */
            public Long getIdleSeconds() {
                return size;
            }
        }
    }

    /**
     * With no config or no flag map, every key reads as enabled. Once a flag map exists, absent
     * keys read as disabled.
     */
    public boolean isFeatureEnabled(String key) {
        ConfigPayload c = getCurrentConfig();
        if (c != null && c.featureFlags != null) {
            Boolean enabled = c.featureFlags.flags.get(key);
            return enabled != null && enabled;
        }
        return true;
    }

    /**
     * Each of these getters decodes once into a static field and then returns the cached value.
     * The cache field does not always share the getter's name, so clearing a field affects the
     * getter that reads it.
     */
    public static String[] getHeaderNames() {
        if (cookieNames == null) {
            cookieNames = decodeStrings(ConstantTable.pathTables);
        }
        return cookieNames;
    }

    public static String[] getFooterNames() {
        if (headerNames == null) {
            headerNames = decodeStrings(ConstantTable.queryTables);
        }
        return headerNames;
    }

    public static String[] getCookieKeys() {
        if (headerKeys == null) {
            headerKeys = decodeStrings(ConstantTable.bodyTables);
        }
        return headerKeys;
    }

    public static String[] getQueryKeys() {
        if (queryKeys == null) {
            queryKeys = decodeStrings(ConstantTable.responseTables);
        }
        return queryKeys;
    }

    public static String[] getCodeKeys() {
        if (footerNames == null) {
            footerNames = decodeStrings(ConstantTable.errorTables);
        }
        return footerNames;
    }

    public static String[] getSchemeKeys() {
        if (schemeKeys == null) {
            schemeKeys = decodeStrings(ConstantTable.headerTables);
        }
        return schemeKeys;
    }

    public static String getServerName() {
        if (osName == null) {
            osName = decodeString(ConstantTable.sessionBytes);
        }
        return osName;
    }

    public static String getAgentName() {
        if (deviceModel == null) {
            deviceModel = decodeString(ConstantTable.deviceBytes);
        }
        return deviceModel;
    }

    public static String getRegionName() {
        if (packageName == null) {
            packageName = decodeString(ConstantTable.signatureBytes);
        }
        return packageName;
    }

    public static String[] getAgentKeys() {
        if (agentKeys == null) {
            agentKeys = decodeStrings(ConstantTable.publicKeyTables);
        }
        return agentKeys;
    }

    public static String[] getMimeKeys() {
        if (mimeKeys == null) {
            mimeKeys = decodeStrings(ConstantTable.cipherTables);
        }
        return mimeKeys;
    }

    public static String[] getLabelKeys() {
        if (labelKeys == null) {
            labelKeys = decodeStrings(ConstantTable.labelTables);
        }
        return labelKeys;
    }

    public static String getSalt() {
        if (seed == null) {
            seed = decodeString(ConstantTable.seedBytes);
        }
        return seed;
    }

    public static String getSdkKey() {
        if (sdkKey == null) {
            sdkKey = decodeString(ConstantTable.authBytes);
        }
        return sdkKey;
    }

    public static String[] getOriginKeys() {
        if (tagKeys == null) {
            tagKeys = decodeStrings(ConstantTable.routeTables);
        }
        return tagKeys;
    }

    public static String[] getPathKeys() {
        if (originKeys == null) {
            originKeys = decodeStrings(ConstantTable.cookieTables);
        }
        return originKeys;
    }

    public static String getKeyAlias() {
        if (apiVersion == null) {
            apiVersion = decodeString(ConstantTable.digestBytes);
        }
        return apiVersion;
    }

    public static String getPrimaryKey() {
        if (region == null) {
            region = decodeString(ConstantTable.macKeyBytes);
        }
        return region;
    }

    public static String getClientId() {
        if (clientId == null) {
            clientId = decodeString(ConstantTable.headerBytes);
        }
        return clientId;
    }

    public static String getAppId() {
        if (appId == null) {
            appId = decodeString(ConstantTable.footerBytes);
        }
        return appId;
    }

    public static String getServerUrl() {
        if (serverName == null) {
            serverName = decodeString(ConstantTable.payloadBytes);
        }
        return serverName;
    }

    public static String getSeedKey() {
        if (keyAlias == null) {
            keyAlias = decodeString(ConstantTable.ivBytes);
        }
        return keyAlias;
    }

    /**
     * A different non-null suffix drops the cached config, so the next requestSync refetches.
     * Setting null keeps the config but makes buildEndpoint throw.
     */
    public static void setSuffix(String append) {
        if (append != null && !append.equals(suffix)) {
            currentConfig = null;
        }
        suffix = append;
    }

    /**
     * Both parts are needed. If either is null, the pair is cleared and createRequest adds no
     * extra header.
     */
    public static void setFallback(String key, String value) {
        if (key == null || value == null) {
            fallbackPair = null;
        } else {
            fallbackPair = new Pair<>(key, value);
        }
    }

    public static void setEndpointOverride(String endpointValue) {
        overrideEndpoint = endpointValue;
    }
    public static void setRegionOverride(String regionValue) {
        overrideRegion = regionValue;
    }
    public static void setSdkKeyOverride(String sdkKeyValue) {
        overrideSdkKey = sdkKeyValue;
    }

    /**
     * A suffix must be set first. The override replaces the encoded base. The separator is added
     * only when the base does not already end with it, so the result has exactly one separator
     * before the suffix.
     */
    public static String buildEndpoint() {
        if (suffix == null) {
            throw new DortevikSdkException(StringLookup.lookup(82096));
        }

        String base = overrideEndpoint != null ? overrideEndpoint : decodeString(ConstantTable.checksumBytes);
        String slash = StringLookup.lookup(82095);

        if (!base.endsWith(slash)) {
            base += slash;
        }

        return base + suffix;
    }

    public static String[] getEndpoints() {
        if (codeKeys == null) {
            codeKeys = decodeStrings(ConstantTable.certificateChains);
        }
        return codeKeys;
    }

    public static void clearConfig() {
        currentConfig = null;
    }

    public static String[] getHeaderKeys() {
        if (pathKeys == null) {
            pathKeys = decodeStrings(ConstantTable.hostTables);
        }
        return pathKeys;
    }

    // The first row is the XOR key; every following row decodes to one string.
    public static String[] decodeStrings(byte[][] encoded) {

        String decoded[] = new String[encoded.length - 1];
        byte[] salt = encoded[0];
        for(int i = 1; i<encoded.length; i++ ){
            byte decodedBytes[] = new byte[encoded[i].length];
            for(int j = 0; j<encoded[i].length; j++){
                decodedBytes[j] = (byte)(encoded[i][j] ^ salt[j % salt.length]);
            }
            // The bytes become text in the platform default charset.
            decoded[i-1] = new String(decodedBytes);
        }
        return decoded;
    }

    // The first byte gives the key length; the key follows it, then the XOR-encoded text.
    public static String decodeString(byte[] data) {
        byte xor = data[0];
        int len = data.length - xor - 1;
        byte[] out = new byte[len];

        for (int i = 0; i < len; i++) {
            out[i] = (byte) (data[i + 1 + xor] ^ data[i % xor + 1]);
        }

        return new String(out);
    }

    /**
     * Priority runs from the override, to the config value, to the decoded getBaseUrl value.
     */
    public String getRegionOverride() {
        return overrideRegion != null ? overrideRegion : getRegion();
    }

    public String getConfigKey() {
        return buildEndpoint();
    }

    public int getFailureCount() {
        return retryCount;
    }

    public String getFallbackFirst() {
        return fallbackPair != null ? fallbackPair.first : null;
    }

    public String getFallbackSecond() {
        return fallbackPair != null ? fallbackPair.second : null;
    }

    public List<String> getEnabledFlags() {

        List<String> enabledFlags = new ArrayList<>();
        ConfigPayload payload = getCurrentConfig();
        if (payload != null && payload.featureFlags != null) {
            for (String flag : payload.featureFlags.flags.keySet()) {
                Boolean isEnabled = payload.featureFlags.flags.get(flag);
                if (isEnabled != null && isEnabled) {
                    enabledFlags.add(flag);
                }
            }
        }
        return enabledFlags;
    }

    /**
     * Without a server value, the default is 1000.
     */
    public long getRetryDelayMillis() {
        ConfigPayload c = getCurrentConfig();
        if (c != null && c.retryPolicy != null && c.retryPolicy.retryDelay != null) {
            return (long) c.retryPolicy.retryDelay;
        }
        return 1000L;
    }

    public long getRetryDelay() {
        ConfigPayload c = getCurrentConfig();
        return (c != null && c.retryDelay != null) ? (long) c.retryDelay : 1000L;
    }

    public String getRegion() {
        ConfigPayload c = getCurrentConfig();
        return (c != null && c.sdkKey != null) ? c.sdkKey : getBaseUrl();
    }

    /**
     * Priority runs from the override, to the server retry policy's agent, to the encoded default,
     * which is decoded once.
     */
    public String getDefaultAgent() {
        if (overrideSdkKey != null) return overrideSdkKey;
        ConfigPayload c = getCurrentConfig();
        if (c != null && c.retryPolicy != null && c.retryPolicy.agent != null) {
            return c.retryPolicy.agent;
        }
        if (defaultAgent == null) {
            defaultAgent = decodeString(ConstantTable.keyMaterial);
        }
        return defaultAgent;
    }

    public static String driverKeyword;

    public static String getDriverKeyword() {
        if (driverKeyword == null) {
            driverKeyword = decodeString(ConstantTable.driverBytes);
        }
        return driverKeyword;
    }

    public static String getEndpoint() {
        if (endpoint == null) {
            endpoint = decodeString(ConstantTable.pinBytes);
        }
        return endpoint;
    }

    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = decodeString(ConstantTable.saltBytes);
        }
        return baseUrl;
    }

    public static String getTagName() {
        if (buildTag == null) {
            buildTag = decodeString(ConstantTable.nonceBytes);
        }
        return buildTag;
    }

    public static String getVersionTag() {
        if (salt == null) {
            salt = decodeString(ConstantTable.tagBytes);
        }
        return salt;
    }

    public static String getUserAgent() {
        if (signature == null) {
            signature = decodeString(ConstantTable.prefixBytes);
        }
        return signature;
    }

    /**
     * Unlike isFeatureEnabled, the default here is false.
     */
    public boolean isFlagOn(String flag) {
        ConfigPayload cfg = getCurrentConfig();
        if (cfg != null && cfg.featureEntries != null) {
            FeatureEntry entry = cfg.featureEntries.get(flag);
            return entry != null && entry.enabled;
        }
        return false;
    }

    public Routing getRouting() {
        ConfigPayload c = getCurrentConfig();
        return (c != null && c.routing != null) ? c.routing : null;
    }
}
