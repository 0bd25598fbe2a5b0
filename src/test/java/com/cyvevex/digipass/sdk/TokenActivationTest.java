package com.cyvevex.digipass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cyvevex.digipass.sdk.responses.GenericResponse;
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
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.vasco.SecureStorageUtil;

/**
 * Token activation as TokenCrontoActivationComponent runs it through VascoController (licence, then instance with the
 * new PIN), and the PIN change TokenChangePINComponent asks the SDK for. VascoController takes the licence's and the
 * instance's device fingerprints with two hidden-string salts, which the tokens make differ: the instance step is
 * therefore given a licence bound to its own fingerprint, as the licence step leaves it with the real salts.
 * TokenChangePINComponent itself can't be laid out (its PinControl asks for a hidden-string service name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class TokenActivationTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ResourceManager.ctx = context;
    }

    /** A secure-channel message: type 1, the serial, then the body (the scanned Cronto image's content). */
    private static String message(String serial, String body) {
        byte[] s = serial.getBytes(StandardCharsets.US_ASCII);
        StringBuilder hex = new StringBuilder("01").append(String.format("%02x", s.length));
        for (byte b : s) hex.append(String.format("%02x", b));
        for (byte b : body.getBytes(StandardCharsets.US_ASCII)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // The licence step gives the device code the user types at the bank, made from the message and the
    // activation code, and keeps the token's vectors; a message that does not parse gives none.
    @Test
    public void licenceActivationGivesADeviceCodeFromItsInputs() throws Exception {
        VascoController vasco = VascoController.getInstance();
        String code = vasco.activateLicense(message("SN0001", "licence"), "12345678", context, false);
        assertTrue(code, code.matches("[0-9]{8}"));
        assertNotNull(SecureStorageUtil.readStaticVector(context));
        assertEquals(code, vasco.activateLicense(message("SN0001", "licence"), "12345678", context, false));
        assertNotEquals(code, vasco.activateLicense(message("SN0001", "licence"), "87654321", context, false));
        assertNull(vasco.activateLicense("0", "12345678", context, false));
    }

    // The instance step sets the PIN, only for the licensed serial and a long enough PIN; the PIN can then be
    // changed with the old one, and a wrong old one costs an attempt and changes nothing.
    @Test
    public void instanceActivationSetsThePinAndThePinCanBeChanged() throws Exception {
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13158), context);
        MultiDeviceLicenseActivationResponse licence = DigipassSDK.multiDeviceActivateLicense(
                DigipassSDK.parseSecureChannelMessage(message("SN0002", "licence")).getMessage(), "12345678", fingerprint, (byte) 0, 0);
        SecureStorageUtil.initWrite(licence.getStaticVector(), licence.getDynamicVector(), context);
        VascoController vasco = VascoController.getInstance();

        assertFalse(vasco.activateInstance(message("SN9999", "instance"), "2580", context, false));
        assertFalse(vasco.activateInstance(message("SN0002", "instance"), "25", context, false));
        assertTrue(vasco.activateInstance(message("SN0002", "instance"), "2580", context, false));

        byte[] token = SecureStorageUtil.readStaticVector(context);
        byte[] vector = SecureStorageUtil.readDynamicVector(context);
        assertEquals(0, DigipassSDK.validatePasswordWithFingerprint(token, vector, "2580", fingerprint).getReturnCode());

        GenericResponse wrongOld = DigipassSDK.changePasswordWithFingerprint(token, vector, "1111", "7391", fingerprint);
        assertEquals(-4029, wrongOld.getReturnCode());
        assertEquals(0, DigipassSDK.validatePasswordWithFingerprint(token, wrongOld.getDynamicVector(), "2580", fingerprint).getReturnCode());

        GenericResponse changed = DigipassSDK.changePasswordWithFingerprint(token, vector, "2580", "7391", fingerprint);
        assertEquals(0, changed.getReturnCode());
        assertEquals(0, DigipassSDK.validatePasswordWithFingerprint(token, changed.getDynamicVector(), "7391", fingerprint).getReturnCode());
        assertEquals(-4029, DigipassSDK.validatePasswordWithFingerprint(token, changed.getDynamicVector(), "2580", fingerprint).getReturnCode());
    }
}
