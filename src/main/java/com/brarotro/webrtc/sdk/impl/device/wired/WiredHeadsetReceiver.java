/*
 * Turns wired-headset broadcasts into listener calls. A state extra of 1 reports a connection
 * along with the device name, 0 reports a disconnection, and any other value, including -1 for a
 * missing extra, is ignored.
 */
package com.brarotro.webrtc.sdk.impl.device.wired;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import StringLookup.StringLookup;

public class WiredHeadsetReceiver extends BroadcastReceiver {

    public final static String STATE = null;
    public final static String PORT_NAME = null;
    public final static String NAME = null;

    private static final int STATE_UNPLUGGED = 0;
    private static final int STATE_PLUGGED = 0;

    static {
        StringLookup.init(WiredHeadsetReceiver.class, 1934);
    }

    private final WiredHeadsetReceiverListener listener;

    public WiredHeadsetReceiver(WiredHeadsetReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(StringLookup.get(72000), -1);
        // The name is read from one extra and falls back to a second when the first is absent; it
        // may still be null when passed to the listener.
        String name = intent.getStringExtra(StringLookup.get(72001));
        if (name == null) {
            name = intent.getStringExtra(StringLookup.get(72002));
        }

        if (state == 1) {
            listener.onWiredHeadsetConnected(name);
        } else if(state == 0) {
            listener.onWiredHeadsetDisconnected();
        }
    }
}
