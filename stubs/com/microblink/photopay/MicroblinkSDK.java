// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay;

import android.content.Context;

import com.microblink.licence.LicenceCheckResult;
import com.microblink.licence.LicenceChecker;
import com.microblink.photopay.intent.IntentDataTransferMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** SDK settings: the licence (read from the app's assets and checked) and the intent transfer mode. */
public final class MicroblinkSDK {
    private static volatile LicenceCheckResult licence;
    private static volatile String licenceError = "No licence set";
    private static volatile IntentDataTransferMode transferMode = IntentDataTransferMode.STANDARD;

    private MicroblinkSDK() {
    }

    /** Reads and checks the licence file; the result decides whether scanning may start. */
    public static void setLicenseFile(String assetPath, Context context) {
        byte[] data;
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
            }
            data = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            licence = null;
            licenceError = "Licence file cannot be read: " + assetPath;
            return;
        }
        licence = LicenceChecker.check(data);
        licenceError = licence.valid ? null : "Licence not valid: " + licence.reason;
    }

    public static boolean isLicenceValid() {
        LicenceCheckResult l = licence;
        return l != null && l.valid && (l.validUntil == 0L || l.validUntil > System.currentTimeMillis());
    }

    /** Throws when there is no valid licence. */
    public static void requireValidLicence() {
        if (!isLicenceValid()) {
            LicenceCheckResult l = licence;
            throw new InvalidLicenceKeyException(licenceError == null ? "Licence expired" : licenceError, l == null ? null : l.reason);
        }
    }

    public static void setIntentDataTransferMode(IntentDataTransferMode mode) {
        transferMode = mode;
    }

    public static IntentDataTransferMode getIntentDataTransferMode() {
        return transferMode;
    }
}
