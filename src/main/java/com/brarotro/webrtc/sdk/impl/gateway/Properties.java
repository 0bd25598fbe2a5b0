/*
 * Non-instantiable constant holder; the private constructor throws IllegalStateException, so its
 * int fields are read only statically.
 */
package com.brarotro.webrtc.sdk.impl.gateway;

import StringLookup.StringLookup;

public class Properties {

    public static final int PING_PONG_PERIOD = 0;

    public static final int RECONNECT_DELAY = 0;
    public static final int RECONNECT_MAX_DELAY = 0;
    public static final int RECONNECT_MAX_ATTEMPTS = 0;

    static {
        StringLookup.register(Properties.class, 1396);
    }

    private Properties() {
        throw new IllegalStateException(StringLookup.get(49472));
    }
}
