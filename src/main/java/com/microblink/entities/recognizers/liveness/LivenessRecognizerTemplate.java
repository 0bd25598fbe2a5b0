/*
 * Has the face ROI, license key and liveness callback methods of LivenessRecognizer in a class
 * with no native context of its own: every native call is given 0 as the context. setLicenseKey
 * sets the license, then a resources path under the app's files directory; setLivenessCallback
 * wraps a non-null callback in InternalLivenessCallback, keeps it in a field and hands it, or
 * null, to native code. Its nested Result only overrides toString.
 */
package com.microblink.entities.recognizers.liveness;

import android.content.Context;

import com.microblink.entities.recognizers.liveness.callback.LivenessCallback;
import com.microblink.geometry.Rectangle;

import strings.StringTable;

class LivenessRecognizerTemplate {

    private InternalLivenessCallback internalCallback;

    public Rectangle getFaceRoi() {
        // The four floats are read as x, y, width and height, matching the argument order of
        // setFaceRoi.
        float[] result = faceRoiNativeGet(0);
        return new Rectangle(result[0], result[1], result[2], result[3]);
    }

    public String getLicenseKey() {
        return licenseKeyNativeGet(0);
    }

    public void setFaceRoi(Rectangle faceRoi) {
        faceRoiNativeSet(0, faceRoi.getX(), faceRoi.getY(), faceRoi.getWidth(), faceRoi.getHeight());
    }

    public void setLicenseKey(Context context, String key) {
        licenseKeyNativeSet(context, key);
        resourcesPathNativeSet(0, context.getFilesDir().getAbsolutePath() + StringTable.get(24439));
    }

    public void setLivenessCallback(LivenessCallback callback) {
        if (callback != null) {
            this.internalCallback = new InternalLivenessCallback(callback);
        } else {
            this.internalCallback = null;
        }
        livenessCallbackNativeSet(0, this.internalCallback);
    }

    private static native float[] faceRoiNativeGet(long nativeContext);

    private static native void faceRoiNativeSet(long nativeContext, float x, float y, float width, float height);

    private static native String licenseKeyNativeGet(long j);

    private static native void licenseKeyNativeSet(Context context, String str);

    private static native void livenessCallbackNativeSet(long nativeContext, InternalLivenessCallback internalLivenessCallback);

    private static native void resourcesPathNativeSet(long nativeContext, String path);

    static class Result {
        @Override
        public String toString() {
            return StringTable.get(67176);
        }
    }
}
