package rs.seldedex.mBanking.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintUtil;

// What PinLoginComponent, LoginTypeDialog and VascoPinConfirmationDialog ask before offering fingerprint login:
// the sensor, then a secure lock screen before an enrolled finger; null means ready.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintRequirementsTest {

    @Test
    public void lockScreenIsCheckedBeforeEnrolledFingers() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceManager.ctx = context;
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        ShadowFingerprintManager fingerprintShadow = Shadow.extract(context.getSystemService(FingerprintManager.class));

        fingerprintShadow.setIsHardwareDetected(false);
        assertFalse(FingerprintUtil.isHardwareDetected(context));
        fingerprintShadow.setIsHardwareDetected(true);
        assertTrue(FingerprintUtil.isHardwareDetected(context));

        shadowOf(keyguard).setIsKeyguardSecure(false);
        fingerprintShadow.setHasEnrolledFingerprints(false);
        assertEquals(StringLookup.get(35192), FingerprintUtil.isConfigured(context));

        shadowOf(keyguard).setIsKeyguardSecure(true);
        assertEquals(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.NO_ENROLLED_FINGERPRINTS_ERROR),
                FingerprintUtil.isConfigured(context));

        fingerprintShadow.setHasEnrolledFingerprints(true);
        assertNull(FingerprintUtil.isConfigured(context));
    }
}
