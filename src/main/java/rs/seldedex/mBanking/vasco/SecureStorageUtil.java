package rs.seldedex.mBanking.vasco;

import android.content.Context;

import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException;

import rs.seldedex.mBanking.components.vasco.VascoController;

import StringLookup.StringLookup;

/**
 * The token's static and dynamic vectors in the device-bound secure storage, the same storage,
 * keys and fingerprint VascoController's OTP generation reads them from, and the server time
 * shift it keeps.
 */
public class SecureStorageUtil {

    private static final int ITERATIONS = 300;

    private SecureStorageUtil() {
    }

    private static String storageFingerprint(Context context) throws DeviceBindingSDKException {
        return DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(13179), context);
    }

    private static SecureStorageSDK open(Context context) throws DeviceBindingSDKException, SecureStorageSDKException {
        return SecureStorageSDK.init(StringLookup.get(13180), storageFingerprint(context), ITERATIONS, context);
    }

    /** Stores both vectors of a newly activated licence. */
    public static void initWrite(byte[] staticVector, byte[] dynamicVector, Context context)
            throws DeviceBindingSDKException, SecureStorageSDKException {
        SecureStorageSDK storage = open(context);
        storage.putBytes(StringLookup.get(13181), staticVector);
        storage.putBytes(StringLookup.get(13177), dynamicVector);
        storage.write(storageFingerprint(context), ITERATIONS, context);
    }

    /** Replaces the dynamic vector after an operation changed it. */
    public static void write(byte[] dynamicVector, Context context)
            throws DeviceBindingSDKException, SecureStorageSDKException {
        SecureStorageSDK storage = open(context);
        storage.putBytes(StringLookup.get(13177), dynamicVector);
        storage.write(storageFingerprint(context), ITERATIONS, context);
    }

    public static byte[] readStaticVector(Context context) throws DeviceBindingSDKException, SecureStorageSDKException {
        return open(context).getBytes(StringLookup.get(13181));
    }

    public static byte[] readDynamicVector(Context context) throws DeviceBindingSDKException, SecureStorageSDKException {
        return open(context).getBytes(StringLookup.get(13177));
    }

    /**
     * The stored time shift to the server, 0 when none is stored or the stored value is the
     * "current time" marker.
     */
    public static long readTimeShift(Context context) {
        String stored = VascoController.getInstance().getFromSecureStorage(context,
                VascoController.TIME_SHIFT_STORAGE_NAME, StringLookup.get(13182));
        if (stored == null || stored.equals(StringLookup.get(13183))) {
            return 0;
        }
        return Long.parseLong(stored);
    }
}
