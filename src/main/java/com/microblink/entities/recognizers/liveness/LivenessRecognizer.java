/*
 * Exposes liveness recognition settings and results as thin Java handles over native contexts:
 * each getter and setter passes the context pointer to a static native method, so the settings
 * live in native memory, not in Java fields. Each recognizer builds its Result from the native
 * result context tied to its own context, and the default constructor, clone and Parcel creation
 * each obtain a new native context first. serialize, deserialize and destruct override base-class
 * hooks and also delegate to native code. A registered LivenessCallback is wrapped in
 * InternalLivenessCallback so native code can report integer action and error ids.
 */
package com.microblink.entities.recognizers.liveness;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureResult;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.recognizers.liveness.callback.LivenessCallback;
import com.microblink.geometry.Rectangle;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

public final class LivenessRecognizer extends com.microblink.entities.recognizers.Recognizer<LivenessRecognizer.Result> implements FaceImageOptions, EncodeFaceImageOptions {

    /**
     * Assigned in the static block after the native library load, so creating an instance from a
     * Parcel can already call nativeConstruct.
     */
    public static final Parcelable.Creator<LivenessRecognizer> CREATOR;

    /**
     * Holds the adapter most recently handed to livenessCallbackNativeSet, or null after the
     * callback is cleared, so the Java side keeps a reference to the object native code was given.
     */
    private InternalLivenessCallback internalCallback;

    static {
        // the native methods below need the native library to be loaded first
        NativeLibraryLoader.load();
        CREATOR = new Parcelable.Creator<LivenessRecognizer>() {
            @Override
            public LivenessRecognizer createFromParcel(Parcel parcel) {
                // A fresh native context is built before the Parcel constructor runs, so the state
                // read from the parcel is restored into a context this new object owns.
                long nativeContext = LivenessRecognizer.nativeConstruct();
                return new LivenessRecognizer(parcel, nativeContext);
            }

            @Override
            public LivenessRecognizer[] newArray(int size) {
                return new LivenessRecognizer[size];
            }
        };
    }

    private LivenessRecognizer(long nativeContext) {
        // The Result wraps the result context that the native layer derives from this recognizer's
        // own context, so reading the Result shows what this recognizer produced.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private LivenessRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public LivenessRecognizer clone() {
        // nativeCopy returns a new native context, and the private constructor builds a matching
        // Result for it, so the clone does not wrap the original's pointer.
        long ptr = nativeCopy(getNativeContext());
        return new LivenessRecognizer(ptr);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself is a no-op; without this check the native call would receive this
        // recognizer's own result context as the source.
        if (this == other) {
            return;
        }
        // Only another LivenessRecognizer is accepted; any other Entity type raises
        // IllegalArgumentException with a message taken from StringTable.
        if (!(other instanceof LivenessRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(55674));
        }
        // The other recognizer's result context is passed, not its recognizer context, so the
        // native layer takes over that result into this recognizer.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    public Rectangle getFaceRoi() {
        // The native array is read as x, y, width, height, the same order setFaceRoi passes the
        // four values, so a get after a set yields the same rectangle.
        float[] roi = faceRoiNativeGet(getNativeContext());
        return new Rectangle(roi[0], roi[1], roi[2], roi[3]);
    }

    public float getFaceSaturationThreshold() {
        return faceSaturationThresholdNativeGet(getNativeContext());
    }

    public float getFrameQualityThreshold() {
        return frameQualityThresholdNativeGet(getNativeContext());
    }

    public String getLicenseKey() {
        return licenseKeyNativeGet(getNativeContext());
    }

    public int getNumMsBeforeTimeout() {
        return numMsBeforeTimeoutNativeGet(getNativeContext());
    }

    public float getTrackingQualityThreshold() {
        return trackingQualityThresholdNativeGet(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void setEncodeFaceImage(boolean encode) {
        encodeFaceImageNativeSet(getNativeContext(), encode);
    }

    public void setFaceRoi(Rectangle faceRoi) {
        faceRoiNativeSet(getNativeContext(), faceRoi.getX(), faceRoi.getY(), faceRoi.getWidth(), faceRoi.getHeight());
    }

    public void setFaceSaturationThreshold(float threshold) {
        faceSaturationThresholdNativeSet(getNativeContext(), threshold);
    }

    public void setFrameQualityThreshold(float threshold) {
        frameQualityThresholdNativeSet(getNativeContext(), threshold);
    }

    public void setLicenseKey(Context context, String licenseKey) {
        // The license call takes only the Android Context and the key, not this recognizer's
        // native context; afterwards the resources path for this recognizer is set to the app's
        // files directory plus a fixed suffix from StringTable.
        licenseKeyNativeSet(context, licenseKey);
        resourcesPathNativeSet(getNativeContext(), context.getFilesDir().getAbsolutePath() + StringTable.get(55675));
    }

    public void setLivenessCallback(LivenessCallback callback) {
        // A non-null callback is wrapped in a new adapter each time; null clears the field.
        if (callback != null) {
            this.internalCallback = new InternalLivenessCallback(callback);
        } else {
            this.internalCallback = null;
        }
        // The field is passed after it has been updated, so native code receives either the new
        // adapter or null.
        livenessCallbackNativeSet(getNativeContext(), this.internalCallback);
    }

    public void setNumMsBeforeTimeout(int ms) {
        numMsBeforeTimeoutNativeSet(getNativeContext(), ms);
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    public void setTrackingQualityThreshold(float quality) {
        trackingQualityThresholdNativeSet(getNativeContext(), quality);
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Each new recognizer owns a freshly constructed native context, which destruct releases.
     */
    public LivenessRecognizer() {
        this(nativeConstruct());
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Each native accessor below takes the recognizer's native context and reads or writes one
     * setting stored there.
     */
    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encode);

    private static native float[] faceRoiNativeGet(long nativeContext);

    private static native void faceRoiNativeSet(long nativeContext, float x, float y, float width, float height);

    private static native float faceSaturationThresholdNativeGet(long nativeContext);

    private static native void faceSaturationThresholdNativeSet(long nativeContext, float threshold);

    private static native float frameQualityThresholdNativeGet(long nativeContext);

    private static native void frameQualityThresholdNativeSet(long nativeContext, float threshold);

    private static native String licenseKeyNativeGet(long j);

    private static native void licenseKeyNativeSet(Context context, String str);

    private static native void livenessCallbackNativeSet(long nativeContext, InternalLivenessCallback internalLivenessCallback);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native int numMsBeforeTimeoutNativeGet(long nativeContext);

    private static native void numMsBeforeTimeoutNativeSet(long nativeContext, int ms);

    private static native void resourcesPathNativeSet(long nativeContext, String path);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);

    private static native float trackingQualityThresholdNativeGet(long nativeContext);

    private static native void trackingQualityThresholdNativeSet(long nativeContext, float threshold);

    /**
     * Result is a handle over a native result context: digital signature, face images and the
     * alive flag are each read from native memory on every call, not cached in Java.
     */
    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result implements DigitalSignatureResult, FaceImageResult, EncodedFaceImageResult {

        public static final Parcelable.Creator<Result> CREATOR;

        static {
            CREATOR = new Parcelable.Creator<Result>() {
                @Override
                public Result createFromParcel(Parcel parcel) {
                    // A new native result context is constructed first, and readFromParcel then
                    // fills it, so the parcelled data never lands in a context owned by another
                    // object.
                    Result livenessRecognizerResult = new Result(LivenessRecognizer.Result.nativeConstruct());
                    livenessRecognizerResult.readFromParcel(parcel);
                    return livenessRecognizerResult;
                }

                @Override
                public Result[] newArray(int size) {
                    return new Result[size];
                }
            };
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public Result clone() {
            // Copies the native result into a new context, so the cloned Result holds its own
            // pointer.
            long ptr = nativeCopy(getNativeContext());
            return new LivenessRecognizer.Result(ptr);
        }

        @Override
        public byte[] getDigitalSignature() {
            return digitalSignatureNativeGet(getNativeContext());
        }

        @Override
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedFaceImage() {
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @Override
        public Image getFaceImage() {
            // The native getter returns 0 when no face image is present, and that case maps to
            // null; otherwise the Image is built from the native image context, with this Result
            // passed along to the builder.
            long nativeContext = faceImageNativeGet(getNativeContext());
            if (nativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
            }
            return null;
        }

        public boolean isAlive() {
            return aliveNativeGet(getNativeContext());
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * As with the recognizer, each native method here takes the result's native context.
         */
        private static native boolean aliveNativeGet(long nativeContext);

        private static native byte[] digitalSignatureNativeGet(long nativeContext);

        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        @Override
        public String toString() {
            // Returns a fixed string from StringTable; no result values are included.
            return StringTable.get(73490);
        }
    }
}
