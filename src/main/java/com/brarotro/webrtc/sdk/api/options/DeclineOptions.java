/*
 * An immutable flag saying whether a decline applies on all devices, created through
 * DeclineOptionsBuilder. The builder's boolean defaults to false, so build() without the setter
 * gives false.
 */
package com.brarotro.webrtc.sdk.api.options;

public class DeclineOptions {

    private final boolean declineOnAllDevices;

    private DeclineOptions(boolean declineOnAllDevices) {
        this.declineOnAllDevices = declineOnAllDevices;
    }

    public boolean isDeclineOnAllDevices() {
        return declineOnAllDevices;
    }

    public static DeclineOptionsBuilder builder() {
        return new DeclineOptionsBuilder();
    }

    public static final class DeclineOptionsBuilder {
        private boolean declineOnAllDevices;

        private DeclineOptionsBuilder() {
        }

        /**
         * This setter keeps the set prefix, unlike the other builders' setters, and still returns
         * the builder for chaining.
         */
        public DeclineOptionsBuilder setDeclineOnAllDevices(boolean declineOnAllDevices) {
            this.declineOnAllDevices = declineOnAllDevices;
            return this;
        }

        public DeclineOptions build() {
            return new DeclineOptions(declineOnAllDevices);
        }
    }
}
