package com.cyvevex.digipass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.vasco.SecureStorageUtil;

/** The return codes the token screens branch on (-4029 wrong PIN with attempts left, -4030 locked). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class VascoPinLockTest {

    // The last allowed wrong PIN locks the token: it and every later call, the right PIN included, give -4030.
    @Test
    public void wrongPinsLockTheToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13178), context);
        byte[] serial = "SN0002".getBytes(StandardCharsets.US_ASCII);
        StringBuilder hex = new StringBuilder("01").append(String.format("%02x", serial.length));
        for (byte b : serial) hex.append(String.format("%02x", b));
        hex.append("c0ffee43");
        SecureChannelMessage message = DigipassSDK.parseSecureChannelMessage(hex.toString()).getMessage();
        MultiDeviceLicenseActivationResponse licence = DigipassSDK.multiDeviceActivateLicense(message, "12345678", fingerprint, (byte) 0, 0);
        ActivationResponse instance = DigipassSDK.multiDeviceActivateInstance(licence.getStaticVector(), licence.getDynamicVector(), message, "4711", fingerprint);
        SecureStorageUtil.initWrite(instance.getStaticVector(), instance.getDynamicVector(), context);

        int attempts = instance.getAttemptLeft();
        for (int i = 1; i < attempts; i++) {
            assertEquals(-4029, VascoController.getInstance().generateOTP(context, "0000", false, "1").getReturnCode());
        }
        GenerationResponse last = VascoController.getInstance().generateOTP(context, "0000", false, "1");
        assertEquals(-4030, last.getReturnCode());
        assertEquals(0, last.getAttemptLeft());
        GenerationResponse right = VascoController.getInstance().generateOTP(context, "4711", false, "1");
        assertEquals(-4030, right.getReturnCode());
        assertNull(right.getResponse());
    }
}
