package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.vasco.SecureStorageUtil;

/**
 * PIN attempts of the token, checked the way the PIN login (PinLoginComponent.loginRetailWithPin) calls VascoController.
 * The PIN controls get their inflater through a hidden service name, which the tokens don't give, so the controller is
 * called with the PIN they would hand on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class VascoPinLoginAttemptsTest {
    private static final String PIN = "4711", WRONG = "0000", LOGIN_INDEX = "1";
    private Context context;
    private final VascoController vasco = VascoController.getInstance();

    // A token activated for this device, its vectors where VascoController reads them.
    @Before public void activate() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13178), context);
        byte[] serial = "SN0002".getBytes(StandardCharsets.US_ASCII);
        StringBuilder hex = new StringBuilder("01").append(String.format("%02x", serial.length));
        for (byte b : serial) hex.append(String.format("%02x", b));
        hex.append("0badcafe");
        SecureChannelMessage message = DigipassSDK.parseSecureChannelMessage(hex.toString()).getMessage();
        MultiDeviceLicenseActivationResponse licence = DigipassSDK.multiDeviceActivateLicense(message, "87654321", fingerprint, (byte) 0, 0);
        ActivationResponse instance = DigipassSDK.multiDeviceActivateInstance(licence.getStaticVector(), licence.getDynamicVector(), message, PIN, fingerprint);
        SecureStorageUtil.initWrite(instance.getStaticVector(), instance.getDynamicVector(), context);
    }

    // Each wrong PIN takes one attempt, a right one gives them all back; the last wrong one locks the token and then
    // the right PIN is refused as well.
    @Test public void wrongPinsCountDownAndTheLastOneLocks() {
        GenerationResponse first = vasco.generateOTP(context, WRONG, false, LOGIN_INDEX);
        assertEquals(-4029, first.getReturnCode());
        int all = first.getAttemptLeft() + 1;
        assertEquals(all - 2, vasco.generateOTP(context, WRONG, false, LOGIN_INDEX).getAttemptLeft());
        assertEquals(0, vasco.generateOTP(context, PIN, false, LOGIN_INDEX).getReturnCode());
        assertEquals(all - 1, vasco.generateOTP(context, WRONG, false, LOGIN_INDEX).getAttemptLeft());

        for (int left = all - 2; left > 0; left--) {
            GenerationResponse wrong = vasco.generateOTP(context, WRONG, false, LOGIN_INDEX);
            assertEquals(-4029, wrong.getReturnCode());
            assertEquals(left, wrong.getAttemptLeft());
        }
        GenerationResponse last = vasco.generateOTP(context, WRONG, false, LOGIN_INDEX);
        assertEquals(-4030, last.getReturnCode());
        assertEquals(0, last.getAttemptLeft());
        GenerationResponse right = vasco.generateOTP(context, PIN, false, LOGIN_INDEX);
        assertEquals(-4030, right.getReturnCode());
        assertNull(right.getResponse());
    }
}
