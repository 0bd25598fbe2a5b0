package rs.seldedex.mBanking.components.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.CorporateCalls;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.Token.TokenSynchronizationComponent.TokenSynchronizationComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.models.Page;

// The token's time synchronisation, the last step of its activation and a token menu entry. VascoController reads
// the token from storages named by hidden strings, which as tokens name different storages: the test keeps the
// activated token in each storage it is read from. The activation screens themselves hold PinControls, which get
// their inflater through a hidden service name that the tokens don't give; they are not created here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cyvevex.digipass.sdk.obfuscated")
public class GeneralTokenSynchronizationTest {
    private final BankServer server = new BankServer();

    @After public void tearDown() { server.stop(); }

    private FragmentActivity host() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        shadowOf(activity.getApplication()).grantPermissions(StringLookup.lookup(91929));
        return activity;
    }

    private static void keep(Context context, long fingerprintSalt, long storageName, byte[] staticVector, byte[] dynamicVector) throws Exception {
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(fingerprintSalt), context);
        SecureStorageSDK storage = SecureStorageSDK.init(StringLookup.get(storageName), fingerprint, 300, context);
        storage.putBytes(StringLookup.get(13202), staticVector);
        storage.putBytes(StringLookup.get(13203), dynamicVector);
        storage.write(fingerprint, 300, context);
    }

    // A token activated for this device, as the activation leaves it.
    private static void activateToken(Context context) throws Exception {
        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13178), context);
        byte[] serial = "SN0005".getBytes(StandardCharsets.US_ASCII);
        StringBuilder hex = new StringBuilder("01").append(String.format("%02x", serial.length));
        for (byte b : serial) hex.append(String.format("%02x", b));
        hex.append("0badcafe");
        SecureChannelMessage message = DigipassSDK.parseSecureChannelMessage(hex.toString()).getMessage();
        MultiDeviceLicenseActivationResponse licence = DigipassSDK.multiDeviceActivateLicense(message, "87654321", fingerprint, (byte) 0, 0);
        ActivationResponse instance = DigipassSDK.multiDeviceActivateInstance(licence.getStaticVector(), licence.getDynamicVector(), message, "4711", fingerprint);
        keep(context, 13227, 13228, instance.getStaticVector(), instance.getDynamicVector());
        keep(context, 13200, 13201, instance.getStaticVector(), instance.getDynamicVector());
    }

    private static String storedTimeShift(Context context) {
        try {
            String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13209), context);
            return SecureStorageSDK.init(VascoController.TIME_SHIFT_STORAGE_NAME, fingerprint, 300, context).getString(StringLookup.lookup(94514));
        } catch (Exception e) {
            return null;
        }
    }

    // Without a token the screen says so and closes when the message is dismissed; with one it keeps the shift of
    // the server's clock against the device's, tells the user, and closes.
    @Test public void synchronisationKeepsTheServersClockShift() throws Exception {
        BankServer.pointAppAt(server.start(0));
        CorporateCalls.of(server).clockAheadSeconds = 3600;
        Page page = ComponentHost.page("token-sync", "{}");

        FragmentActivity noToken = host();
        ComponentHost.add(noToken, new TokenSynchronizationComponent(), page, ComponentHost.element(page));
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound.isShowing());
        ((androidx.appcompat.app.AlertDialog) notFound).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.idle();
        assertTrue(noToken.isFinishing());
        assertEquals(null, storedTimeShift(noToken));

        FragmentActivity activity = host();
        activateToken(activity);
        ComponentHost.add(activity, new TokenSynchronizationComponent(), page, ComponentHost.element(page));
        ComponentHost.await(() -> storedTimeShift(activity) != null);
        // the server's clock against the device clock as the app's code sees it under Robolectric
        long expected = System.currentTimeMillis() / 1000L + 3600 - ShadowSystem.currentTimeMillis() / 1000L;
        long shift = Long.parseLong(storedTimeShift(activity));
        assertTrue(activity.isFinishing());
        assertTrue("shift " + shift + ", expected " + expected, Math.abs(shift - expected) <= 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
