// STAND-IN (outside code): missing SDK class, written from its callers (the liveness API, session, capture manager and reports).
package com.belvaza.livenesssdk.capture;

import com.belvaza.livenesssdk.api.LivenessComponentApi;

/**
 * The per-session properties the app sets through LivenessComponentApi.setProperty (user name,
 * command, timeout, image return, on-device capture), and the session's server-side values.
 */
public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();

    private String userName;
    private String command;
    private double timeoutSeconds;
    private boolean constructImage;
    private boolean captureOnDevice;
    private String direction = "";
    private String status = "";
    private String transactionId;
    private String packageName = "";
    private String endpoint;
    private String engineConfig;
    private long frameWindowTime;

    public static ServerConfig getInstance() {
        return instance;
    }

    public synchronized void setNumericProperty(LivenessComponentApi.PropertyTag tag, double value) {
        if (tag == LivenessComponentApi.PropertyTag.TIMEOUT) {
            timeoutSeconds = value;
            LivenessConfig.getInstance().setTimeoutMillis((long) (value * 1000));
        } else {
            throw new IllegalArgumentException(String.valueOf(tag));
        }
    }

    public synchronized void setTextProperty(LivenessComponentApi.PropertyTag tag, String value) {
        switch (tag) {
            case USERNAME:
                userName = value;
                LivenessConfig.getInstance().setUserId(value);
                break;
            case COMMAND:
                command = value;
                // The server package is queried under the command's name.
                packageName = value == null ? "" : value;
                break;
            default:
                throw new IllegalArgumentException(String.valueOf(tag));
        }
    }

    public synchronized void setFlagProperty(LivenessComponentApi.PropertyTag tag, boolean value) {
        switch (tag) {
            case CONSTRUCT_IMAGE:
                constructImage = value;
                break;
            case CAPTURE_ON_DEVICE:
                captureOnDevice = value;
                break;
            default:
                throw new IllegalArgumentException(String.valueOf(tag));
        }
    }

    public synchronized String getUserName() { return userName; }
    public synchronized String getCommand() { return command; }
    public synchronized double getTimeoutSeconds() { return timeoutSeconds; }
    public synchronized boolean isImageReturnEnabled() { return constructImage; }
    public synchronized boolean isCaptureOnDevice() { return captureOnDevice; }
    public synchronized String getDirection() { return direction; }
    public synchronized String getStatus() { return status; }
    public synchronized String getTransactionId() { return transactionId; }
    public synchronized String getPackageName() { return packageName; }
    public synchronized String getEndpoint() { return endpoint; }
    public synchronized String getEngineConfig() { return engineConfig; }
    public synchronized long getFrameWindowTime() { return frameWindowTime; }
}
