package rs.seldedex.mBanking.vasco;

import android.content.Context;

import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;

/**
 * The device fingerprint the token is bound to, derived by the device binding SDK from a salt.
 */
public class DeviceBindingUtil {

    private DeviceBindingUtil() {
    }

    public static String getFingerprint(String salt, Context context) throws DeviceBindingSDKException {
        return DeviceBindingSDK.getDeviceFingerprint(salt, context);
    }
}
