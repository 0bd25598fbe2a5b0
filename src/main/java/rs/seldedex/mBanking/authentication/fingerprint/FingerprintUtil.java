package rs.seldedex.mBanking.authentication.fingerprint;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

/**
 * A utility class that determines if the user has fingerprints registered and if fingerprint hardware exists.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUtil {

    /**
     * A missing FingerprintManager service counts as no hardware.
     */
    public static boolean isHardwareDetected(Context context) {
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (fingerprintManager != null) {
            return fingerprintManager.isHardwareDetected();
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersionSupported() {
        return true;
    }

    /**
     * Check that keyguard and fingerprint sensor are configured for use
     *
     * @return message, if any, indicating a setup problem
     */
    public static String isConfigured(Context context) {
        // Returns null when everything is configured. A null manager skips its own check instead
        // of failing. The lock screen is checked before enrolled fingerprints, so only the first
        // problem is returned.
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);

        if (keyguardManager != null) {
            if (!keyguardManager.isKeyguardSecure()) {
                return StringLookup.get(35192);
            }
        }

        if (fingerprintManager != null) {
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.NO_ENROLLED_FINGERPRINTS_ERROR);
            }
        }

        return null;
    }
}
