// STAND-IN (outside code): missing SDK class, written from its callers (the liveness session, which configures the camera for a workflow's capture setting).
package com.belvaza.livenesssdk.capture;

import android.content.Context;
import android.util.Log;

/**
 * Chooses the capture setting for a session: a known setting is used by its name; any other is a
 * custom setting applied on top of a base one.
 */
public class CameraConfigurator {
    private boolean verbose;

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Uses the named capture setting. */
    public void configure(Context context, String settingName) {
        LivenessConfig.getInstance().setCaptureSettings(settingName);
        LivenessConfig.getInstance().setWorkflow(settingName);
    }

    /** Uses the base capture setting and records the custom one as the session's workflow. */
    public void configureCustom(Context context, String baseSetting, String customSetting) {
        LivenessConfig.getInstance().setCaptureSettings(baseSetting);
        LivenessConfig.getInstance().setWorkflow(customSetting);
        if (verbose) {
            Log.d(CameraConfigurator.class.getSimpleName(), customSetting);
        }
    }
}
