package com.brarotro.webrtc.sdk.impl.util;

import android.util.Base64;

import com.brarotro.webrtc.sdk.logging.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ypncmcas.t;

/**
 * This is just to expose a bit simplified API for JWT decoding and data extracting
 *
 */
public final class AccessToken {

    private static final String PORTUNUS_IO = null;
    private static final String PORTUNUS_PRODUCTION = null;

    static {
        t.a(AccessToken.class, 1365);
    }

    private static final Logger LOGGER = Logger.getLogger(AccessToken.class.getName());
    private final String jwt;
    private final JSONObject decodedToken;

    /**
     * Decoding happens once, here. A malformed payload leaves an empty JSONObject, so every getter
     * falls back to its default. A null jwt throws NullPointerException because split runs outside
     * the try.
     */
    public AccessToken(String jwt) {
        this.jwt = jwt;
        this.decodedToken = decode(jwt);
    }

    /**
     * Returns full Portunus URL
     *
     * @return extracted Portunus URL
     */
    public String getPortunusUrl() {
        // optString returns an empty string for a missing claim, so this check covers both absent
        // and empty hosts.
        String portunusHost = decodedToken.optString(t.a(29379));

        if (portunusHost.isEmpty()) {
            return t.a(29380);
        }

        // Two host values map to one fixed URL; any other host is wrapped in a prefix and suffix.
        if (portunusHost.equals(t.a(29381)) || portunusHost.equals(t.a(29382))) {
            return t.a(29385);
        }

        return t.a(29383)
                .concat(portunusHost)
                .concat(t.a(29384));
    }

    /**
     * Returns current user identity
     *
     * @return identity
     */
    public String getIdentity() {
        String key = t.a(29377);
        // Null both when the claim is absent and when getString throws.
        if (decodedToken.has(key)) {
            try {
                return decodedToken.getString(key);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public String getDisplayName() {
        String key = t.a(29375);
        if (decodedToken.has(key)) {
            try {
                return decodedToken.getString(key);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Get encoded Jwt string
     *
     * @return jwt token
     */
    public String getJwt() {
        return jwt;
    }

    /**
     * Get encoded Jwt string
     *
     * @return jwt token
     */
    public String getEncoded() {
        return getJwt();
    }

    /**
     * Get call expiration time
     *
     * @return expiration time
     */
    public Long getExpiration() {
        // A missing or unreadable claim gives 0, never null, despite the boxed return type.
        return decodedToken.optLong(t.a(29376), 0L);
    }

    /**
     * Get location
     *
     * @return location
     */
    public String getLocation() {
        return decodedToken.optString(t.a(29378));
    }

    /**
     * Get API URL
     *
     * @return api URL
     */
    public String getApiUrl() {
        // The fallback URL is used only when the claim is absent.
        return Objects.requireNonNullElse(decodedToken.optString(t.a(29373), null), t.a(29374));
    }

    private JSONObject decode(String jwtToken) {
        // Only the second segment, the payload, is read. A token without a separator throws
        // ArrayIndexOutOfBoundsException, which is caught below.
        String[] jwtComponents = jwtToken.split(t.a(29371));

        try {
            // Uses the URL-safe alphabet with no line breaks, as JWT base64url segments are
            // written.
            byte[] rawData = Base64.decode(jwtComponents[1], Base64.URL_SAFE | Base64.NO_WRAP);
            return new JSONObject(new String(rawData, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any decoding or parsing failure is logged and yields an empty object instead of
            // propagating.
            LOGGER.error(String.format(t.a(29372), e.getMessage()));
            return new JSONObject();
        }
    }
}
