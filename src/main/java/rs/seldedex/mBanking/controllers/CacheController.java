/*
 * Process-wide singleton that stores content hashes, layout JSON and system-parameter JSON in
 * private SharedPreferences, each kind in the preferences file named by a looked-up string. Layout
 * entries, both hashes and cached JSON, are keyed by the current language followed by the caller's
 * key, so each language keeps its own copy. System-parameter entries use the caller's key
 * unchanged. Writes use commit, so they are stored before the save method returns, and loads turn
 * a missing or unparsable entry into null.
 */
package rs.seldedex.mBanking.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CacheController {

    public final static String ANONYMOUS_CONTENT_HASH_LAYOUT = null;
    public final static String AUTHORIZED_CONTENT_HASH_LAYOUT = null;
    public final static String CORPORATE_AUTHORIZED_CONTENT_HASH_LAYOUT = null;
    public final static String ANONYMOUS_CONTENT_HASH_SYSTEM_PARAMETERS = null;
    public final static String AUTHORIZED_CONTENT_HASH_SYSTEM_PARAMETERS = null;
    public final static String AUTHORIZED_CORPORATE_CONTENT_HASH_SYSTEM_PARAMETERS = null;

    public final static String CACHED_ANONYMOUS_LAYOUT = null;
    public final static String CACHED_AUTHORIZED_LAYOUT = null;
    public final static String CACHED_CORPORATE_AUTHORIZED_LAYOUT = null;
    public final static String CACHED_ANONYMOUS_SYSTEM_PARAMETERS = null;
    public final static String CACHED_AUTHORIZED_SYSTEM_PARAMETERS = null;
    public final static String CACHED_CORPORATE_AUTHORIZED_SYSTEM_PARAMETERS = null;

    // Field values are filled in when the class is loaded
    static {
        StringLookup.register(CacheController.class, 178);
    }

    /**
     * Created eagerly during class initialisation, so getInstance needs no null check.
     */
    private static CacheController ourInstance = new CacheController();

    public static CacheController getInstance() {
        return ourInstance;
    }

    private CacheController() {
    }

    public String getSystemParametersContentHash(Context context, String key) {
        return getContentHash(context, key);
    }

    public String getLayoutContentHash(Context context, String key) {
        String currentLanguage = Helper.getCurrentLanguage(context);
        // Example: if the language is "en" and the key is "home", the entry read is "enhome";
        // saving must apply the same prefix or the hash is never found.
        return getContentHash(context, currentLanguage + key);
    }

    private String getContentHash(Context context, String key) {
        // Returns null when no hash was stored under the key.
        return context.getSharedPreferences(StringLookup.get(57684), Context.MODE_PRIVATE).getString(key, null);
    }

    public void saveLayoutContentHash(Context context, String contentHash, String key) {
        String currentLanguage = Helper.getCurrentLanguage(context);
        saveContentHash(context, contentHash, currentLanguage + key);
    }

    public void saveSystemParametersContentHash(Context context, String contentHash, String key) {
        saveContentHash(context, contentHash, key);
    }

    public void saveContentHash(Context context, String contentHash, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(57689), Context.MODE_PRIVATE).edit();
        editor.putString(key, contentHash);
        // commit writes synchronously, so a read made right after this call sees the new hash.
        editor.commit();
    }

    public void cacheLayout(Context context, JSONObject layoutJsonResponse, String key) {
        String currentLanguage = Helper.getCurrentLanguage(context);
        // The key is rebuilt with the language prefix, so layouts cached under one language are
        // not returned for another.
        key = currentLanguage + key;
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(57685), Context.MODE_PRIVATE).edit();
        editor.putString(key, layoutJsonResponse.toString());
        editor.commit();
    }

    public JSONObject loadCachedLayout(Context context, String key) {
        String currentLanguage = Helper.getCurrentLanguage(context);
        key = currentLanguage + key;
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(57687), Context.MODE_PRIVATE);
        try {
            // When the entry is missing, getString returns null and construction of the JSONObject
            // fails. The broad catch turns that, like malformed stored text, into a null result.
            return new JSONObject(sharedPreferences.getString(key, null));
        } catch (Exception e) {
            return null;
        }
    }

    public void cacheSystemParameters(Context context, JSONObject systemJsonResponse, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(57686), Context.MODE_PRIVATE).edit();
        // Stored under the caller's key as given, with no language prefix, so one copy serves
        // every language.
        editor.putString(key, systemJsonResponse.toString());
        editor.commit();
    }

    public JSONObject loadCachedSystemParameters(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(57688), Context.MODE_PRIVATE);
        try {
            // Missing or unparsable stored text yields null here, the same way as in
            // loadCachedLayout.
            return new JSONObject(sharedPreferences.getString(key, null));
        } catch (Exception e) {
            return null;
        }
    }
}
