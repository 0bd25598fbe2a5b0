/*
 * Detects a change of mobile network by comparing the network the system reports now with the one
 * last stored in properties. When the two differ, it first stores the current network, so the next
 * comparison uses it, and then resets the mobile API in MobileMessagingCore.
 */
package org.brarotro.mobile.messaging.telephony;

import android.content.Context;

import org.brarotro.mobile.messaging.MobileMessagingCore;

class MobileNetworkChangeHandler {

    private final Context context;

    MobileNetworkChangeHandler(Context context) {
        this.context = context;
    }

    void handleNetworkStateChange() {
        MobileNetworkInfo currentNetwork = MobileNetworkInfo.fromSystem(context);
        MobileNetworkInfo previousNetwork = MobileNetworkInfo.fromProperties(context);
        if (!previousNetwork.isEqual(currentNetwork)) {
            currentNetwork.save();
            MobileMessagingCore.resetMobileApi();
        }
    }
}
