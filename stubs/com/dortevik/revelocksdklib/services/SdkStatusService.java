// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

/** The SDK's state as the app sees it. */
public final class SdkStatusService {
    public enum SdkStatus {
        STARTING,
        RUNNING,
        DISABLED,
        STOPPED
    }

    private SdkStatusService() {
    }

    /** Running but without a configuration from the server counts as disabled. */
    public static SdkStatus of(ServiceState state, boolean configured) {
        switch (state) {
            case STARTING:
                return SdkStatus.STARTING;
            case RUNNING:
                return configured ? SdkStatus.RUNNING : SdkStatus.DISABLED;
            default:
                return SdkStatus.STOPPED;
        }
    }
}
