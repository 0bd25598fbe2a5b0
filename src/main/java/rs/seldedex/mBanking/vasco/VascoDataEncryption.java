package rs.seldedex.mBanking.vasco;

import android.content.Context;
import android.content.SharedPreferences;

import rs.seldedex.mBanking.util.DeCryptor;
import rs.seldedex.mBanking.util.EnCryptor;
import rs.seldedex.mBanking.util.Helper;

/**
 * Keeps the token PIN for biometric and quick login: encrypted with a key of the Android key
 * store (EnCryptor/DeCryptor) and stored in the app's private preferences. get() gives null when
 * nothing is saved or the stored value can no longer be decrypted (e.g. the key was removed).
 */
public class VascoDataEncryption {

    private static final String PREFERENCES = "vasco_data";
    private static final String KEY_ALIAS = "vasco_pin_key";
    private static final String PIN = "pin";

    private final Context context;

    public VascoDataEncryption(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void save(String pin) {
        try {
            String encrypted = new EnCryptor().encryptText(KEY_ALIAS, pin);
            preferences().edit().putString(PIN, encrypted).apply();
        } catch (Exception e) {
            Helper.logError(VascoDataEncryption.class.getSimpleName(), e);
        }
    }

    public String get() {
        String stored = preferences().getString(PIN, null);
        if (stored == null) {
            return null;
        }
        try {
            return new DeCryptor().decryptData(KEY_ALIAS, stored);
        } catch (Exception e) {
            Helper.logError(VascoDataEncryption.class.getSimpleName(), e);
            return null;
        }
    }
}
