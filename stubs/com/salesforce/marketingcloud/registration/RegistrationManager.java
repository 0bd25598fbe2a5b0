// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.registration;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The device's contact key, attributes and push token, kept in SharedPreferences. */
public final class RegistrationManager {

    private static final String PREFS = "mc_registration";
    private static final String CONTACT_KEY = "contact_key";
    private static final String PUSH_TOKEN = "push_token";
    private static final String ATTRIBUTE_PREFIX = "attr.";

    private final SharedPreferences prefs;
    private final boolean delayUntilContactKey;

    public RegistrationManager(Context context, boolean delayUntilContactKey) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.delayUntilContactKey = delayUntilContactKey;
    }

    public Editor edit() {
        return new Editor();
    }

    public String getContactKey() {
        return prefs.getString(CONTACT_KEY, null);
    }

    public Map<String, String> getAttributes() {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(ATTRIBUTE_PREFIX)) {
                out.put(e.getKey().substring(ATTRIBUTE_PREFIX.length()), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    public String getSystemToken() {
        return prefs.getString(PUSH_TOKEN, null);
    }

    /** Registered once a push token is known and, when so configured, a contact key is set. */
    public boolean isRegistered() {
        return getSystemToken() != null && (!delayUntilContactKey || getContactKey() != null);
    }

    public void setSystemToken(String token) {
        prefs.edit().putString(PUSH_TOKEN, token).apply();
    }

    public final class Editor {
        private final Map<String, String> changes = new HashMap<>();
        private String contactKey;

        public Editor setContactKey(String contactKey) {
            if (contactKey == null || contactKey.trim().isEmpty()) {
                throw new IllegalArgumentException("contactKey must not be empty");
            }
            this.contactKey = contactKey.trim();
            return this;
        }

        public Editor setAttribute(String key, String value) {
            changes.put(key, value == null ? "" : value);
            return this;
        }

        public boolean commit() {
            SharedPreferences.Editor e = prefs.edit();
            if (contactKey != null) {
                e.putString(CONTACT_KEY, contactKey);
            }
            for (Map.Entry<String, String> c : changes.entrySet()) {
                e.putString(ATTRIBUTE_PREFIX + c.getKey(), c.getValue());
            }
            return e.commit();
        }
    }
}
