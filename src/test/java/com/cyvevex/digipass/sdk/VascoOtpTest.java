package com.cyvevex.digipass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.vasco.SecureStorageUtil;

/** The token engine reads the device clock, which Robolectric drives once the engine is instrumented. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class VascoOtpTest {
    private static final String PIN = "4711";
    private Context context;

    // A token activated for this device (the fingerprint VascoController signs with), its vectors where VascoController reads them.
    @Before
    public void activate() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13178), context);
        byte[] serial = "SN0001".getBytes(StandardCharsets.US_ASCII);
        StringBuilder hex = new StringBuilder("01").append(String.format("%02x", serial.length));
        for (byte b : serial) hex.append(String.format("%02x", b));
        hex.append("c0ffee42");
        SecureChannelMessage message = DigipassSDK.parseSecureChannelMessage(hex.toString()).getMessage();
        MultiDeviceLicenseActivationResponse licence = DigipassSDK.multiDeviceActivateLicense(message, "12345678", fingerprint, (byte) 0, 0);
        ActivationResponse instance = DigipassSDK.multiDeviceActivateInstance(licence.getStaticVector(), licence.getDynamicVector(), message, PIN, fingerprint);
        assertEquals(0, instance.getReturnCode());
        SecureStorageUtil.initWrite(instance.getStaticVector(), instance.getDynamicVector(), context);
    }

    // The same activation and time give the same code; a later time step gives another one.
    @Test
    public void otpFollowsTheTime() {
        GenerationResponse first = VascoController.getInstance().generateOTP(context, PIN, false, "1");
        GenerationResponse again = VascoController.getInstance().generateOTP(context, PIN, false, "1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        GenerationResponse later = VascoController.getInstance().generateOTP(context, PIN, false, "1");

        assertEquals(0, first.getReturnCode());
        assertEquals(8, first.getResponse().length());
        assertEquals(first.getResponse(), again.getResponse());
        assertNotEquals(first.getResponse(), later.getResponse());
    }

    // A wrong PIN gives its return code, and the lowered attempt count is kept for the next call.
    @Test
    public void wrongPinReturnCodeAndAttemptsPersist() {
        GenerationResponse wrong = VascoController.getInstance().generateOTP(context, "0000", false, "1");
        assertEquals(-4029, wrong.getReturnCode());
        assertNull(wrong.getResponse());
        GenerationResponse wrongAgain = VascoController.getInstance().generateOTP(context, "0000", false, "1");
        assertEquals(wrong.getAttemptLeft() - 1, wrongAgain.getAttemptLeft());
        GenerationResponse right = VascoController.getInstance().generateOTP(context, PIN, false, "1");
        assertEquals(0, right.getReturnCode());
        assertTrue(right.getResponse().matches("[0-9]{8}"));
    }
}
