// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging.telephony;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/** The mobile network the device is on (operator code and name), read from the system or from the last saved copy. */
final class MobileNetworkInfo {

    private static final String PREFS = "mm_mobile_network";
    private static final String KEY_OPERATOR = "network_operator";
    private static final String KEY_NAME = "network_operator_name";

    private final Context context;
    private final String networkOperator;
    private final String networkOperatorName;

    private MobileNetworkInfo(Context context, String networkOperator, String networkOperatorName) {
        this.context = context;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
    }

    static MobileNetworkInfo fromSystem(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return new MobileNetworkInfo(context, null, null);
        }
        return new MobileNetworkInfo(context, tm.getNetworkOperator(), tm.getNetworkOperatorName());
    }

    static MobileNetworkInfo fromProperties(Context context) {
        SharedPreferences prefs = prefs(context);
        return new MobileNetworkInfo(context, prefs.getString(KEY_OPERATOR, null), prefs.getString(KEY_NAME, null));
    }

    boolean isEqual(MobileNetworkInfo other) {
        return other != null && java.util.Objects.equals(networkOperator, other.networkOperator)
                && java.util.Objects.equals(networkOperatorName, other.networkOperatorName);
    }

    void save() {
        prefs(context).edit().putString(KEY_OPERATOR, networkOperator).putString(KEY_NAME, networkOperatorName).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
