package com.microblink.entities.recognizers.blinkid.nigeria;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.CombinedDataMatchResult;
import com.microblink.entities.recognizers.blinkid.CombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.CombinedResult;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureOptions;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureResult;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FaceImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.CombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedCombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

/**
 * Recognizer which supports scanning of a combination of front side and back side of a Nigerian document
 */
@Deprecated
public final class NigeriaCombinedRecognizer extends Recognizer<NigeriaCombinedRecognizer.Result>
        implements CombinedRecognizer,
                   DigitalSignatureOptions,
                   GlareDetectorOptions,
                   FaceImageOptions,
                   FaceImageDpiOptions,
                   EncodeFaceImageOptions,
                   FullDocumentImageOptions,
                   FullDocumentImageDpiOptions,
                   FullDocumentImageExtensionOptions,
                   EncodeFullDocumentImagesOptions {

    /**
     * Verification constants for use when doing string comparison.
     */
    public static final class VerificationConstants {
        /**
         * These fields are assigned null, which is not a constant expression, so other classes
         * never inline the values at compile time. Every read goes through this class and triggers
         * its static initializer first, so callers see the filled-in values.
         */
        public static final String Address = null;
        public static final String DateOfBirth = null;
        public static final String DigitalSignature = null;
        public static final String DigitalSignatureVersion = null;
        public static final String DocumentDataMatch = null;
        public static final String EncodedBackFullDocumentImage = null;
        public static final String EncodedFaceImage = null;
        public static final String EncodedFrontFullDocumentImage = null;
        public static final String FaceImage = null;
        public static final String FirstName = null;
        public static final String FullDocumentBackImage = null;
        public static final String FullDocumentFrontImage = null;
        public static final String RawBarcodeData = null;
        public static final String ScanningFirstSideDone = null;
        public static final String Sex = null;
        public static final String Surname = null;

        // the field values are filled in from the string table at class load
        static {
            // The whole set of constants is filled in one call when this class initializes. Any
            // field added above is filled only if the string table covers it.
            StringTable.fill(VerificationConstants.class, 264);
        }
    }

    /**
     * The result is a view over a native context. Every getter reads that context directly, so
     * values reflect whatever the native side last wrote, with no Java-side caching.
     */
    public static final class Result extends Recognizer.Result implements CombinedResult,
                                                                          CombinedDataMatchResult,
                                                                          DigitalSignatureResult,
                                                                          FaceImageResult,
                                                                          EncodedFaceImageResult,
                                                                          CombinedFullDocumentImageResult,
                                                                          EncodedCombinedFullDocumentImageResult {

        /**
         * A result read from a parcel gets its own fresh native context rather than sharing one
         * with a recognizer.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(final Parcel parcel) {
                // The result needs its own native context before parcel data can be loaded into
                // it, so construction must come before readFromParcel.
                Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(final int size) {
                return new Result[size];
            }
        };

        protected Result(final long nativeContext) {
            super(nativeContext);
        }

        /**
         * Frees only the context handed in, which is the one this object was built around.
         */
        @Override
        protected void destruct(final long nativeContext) {
            Result.nativeDestruct(nativeContext);
        }

        /**
         * Serialization and deserialization go through the native side and must stay symmetric.
         * Bytes produced here are fed back through deserialize.
         */
        @Override
        protected byte[] serialize() {
            return Result.nativeSerialize(this.getNativeContext());
        }

        @Override
        protected void deserialize(final byte[] serialized) {
            Result.nativeDeserialize(getNativeContext(), serialized);
        }

        @Override
        public Result clone() {
            // The native state is copied into a new context, so the clone and the original can be
            // changed or released independently.
            Result result = new Result(nativeCopy(getNativeContext()));

            return result;
        }

        /**
         * Get the date of birth
         *
         * @return date of birth
         */
        public DateResult getDateOfBirth() {
            return Result.dateOfBirthNativeGet(this.getNativeContext());
        }
        /**
         * Get the sex
         *
         * @return the sex
         */
        public String getSex() {
            return Result.sexNativeGet(this.getNativeContext());
        }
        /**
         * Get the surname
         *
         * @return the surname
         */
        public String getSurname() {
            return Result.surnameNativeGet(this.getNativeContext());
        }
        /**
         * Get the first name
         *
         * @return the first name
         */
        public String getFirstName() {
            return Result.firstNameNativeGet(this.getNativeContext());
        }
        /**
         * Address field of the document.
         *
         * @return address
         */
        public String getAddress() {
            return Result.addressNativeGet(this.getNativeContext());
        }
        /**
         * Get the document data match result.
         *
         * @return document data match result
         */
        @Override
        public DataMatchResult getDocumentDataMatch() {
            // The native integer is used directly as an ordinal, so the declaration order of
            // DataMatchResult must match the native codes. A value outside the enum's range throws
            // ArrayIndexOutOfBoundsException. For example, code 0 maps to the first constant.
            return DataMatchResult.values()[Result.documentDataMatchNativeGet(this.getNativeContext())];
        }
        /**
         * RawBarcodeData
         *
         * @return the raw barcode data
         */
        public String getRawBarcodeData() {
            return Result.rawBarcodeDataNativeGet(this.getNativeContext());
        }
        /**
         * Get face image.
         *
         * @return the image of the face.
         */
        @Override
        public Image getFaceImage() {
            // A native handle of 0 means no face image is available, and the method then returns
            // null rather than an empty image.
            long ctx = Result.faceImageNativeGet(this.getNativeContext());
            if(ctx != 0) {
                return ImageBuilder.buildImageFromNativeContext(ctx, true, this);
            } else {
                return null;
            }
        }
        /**
         * Get the encoded face image result.
         *
         * @return encoded image data
         */
        @Override
        public byte[] getEncodedFaceImage() {
            return Result.encodedFaceImageNativeGet(this.getNativeContext());
        }

        /**
         * Check if scanning of the front side is done.
         *
         * @return true if scanning of the front side is done or not.
         */
        @Override
        public boolean isScanningFirstSideDone() {
            return Result.scanningFirstSideDoneNativeGet(this.getNativeContext());
        }

        /**
         * Get the front side of document image result.
         *
         * @return the image of front side of the document.
         */
        @Override
        public Image getFullDocumentFrontImage() {
            // A handle of 0 means no front image is available, so null is returned.
            final long ctx = Result.fullDocumentFrontImageNativeGet(this.getNativeContext());
            if (ctx != 0) {
                return ImageBuilder.buildImageFromNativeContext(ctx, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get the encoded front side of document image result.
         *
         * @return encoded image of the front side of document
         * @see EncodeFullDocumentImagesOptions
         */
        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            return Result.encodedFrontFullDocumentImageNativeGet(this.getNativeContext());
        }

        /**
         * Get the back side of document image result.
         *
         * @return the image of back side of the document.
         */
        @Override
        public Image getFullDocumentBackImage() {
            // A handle of 0 means no back image is available, so null is returned.
            final long ctx = Result.fullDocumentBackImageNativeGet(this.getNativeContext());
            if (ctx != 0) {
                return ImageBuilder.buildImageFromNativeContext(ctx, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get the encoded back side of document image result.
         *
         * @return encoded image of the back side of document
         * @see EncodeFullDocumentImagesOptions
         */
        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return Result.encodedBackFullDocumentImageNativeGet(this.getNativeContext());
        }

        /**
         * Get the version of digital signature on this document.
         *
         * @return version of digital signature that exists on processed document.
         */
        @Override
        public long getDigitalSignatureVersion() {
            // The version comes back as a long straight from the native side, with no range checks
            // applied here.
            return Result.digitalSignatureVersionNativeGet(this.getNativeContext());
        }

        /**
         * Get the digital signature on this document.
         *
         * @return digital signature on this document
         */
        @Override
        public byte[] getDigitalSignature() {
            return Result.digitalSignatureNativeGet(this.getNativeContext());
        }

        private static native void nativeDestruct(final long context);

        private static native long nativeConstruct();

        private static native byte[] nativeSerialize(final long context);

        private static native void nativeDeserialize(final long context, final byte[] serialized);

        private static native long nativeCopy(final long context);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native String sexNativeGet(long nativeContext);

        private static native String surnameNativeGet(long nativeContext);

        private static native String firstNameNativeGet(long nativeContext);

        private static native String addressNativeGet(long nativeContext);

        private static native int documentDataMatchNativeGet(long nativeContext);

        private static native String rawBarcodeDataNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long fullDocumentFrontImageNativeGet(long nativeContext);

        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);

        private static native long fullDocumentBackImageNativeGet(long nativeContext);

        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);

        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);

        private static native byte[] digitalSignatureNativeGet(long nativeContext);

        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        @Override
        public String toString() {
            // This text comes from the string table and does not depend on any field of the
            // result.
            return StringTable.get(1624);
        }
    }

    static {
        // The native library is loaded when this class initializes. That happens before any
        // constructor or the creator below can reach a native method of this class.
        NativeLibraryLoader.load();
    }

    /**
     * The recognizer's native context is created first and then handed, together with the parcel,
     * to the superclass constructor.
     */
    public static final Parcelable.Creator<NigeriaCombinedRecognizer> CREATOR =
            new Parcelable.Creator<NigeriaCombinedRecognizer>() {
                @Override
                public NigeriaCombinedRecognizer createFromParcel(Parcel parcel) {
                    return new NigeriaCombinedRecognizer(parcel, nativeConstruct());
                }

                @Override
                public NigeriaCombinedRecognizer[] newArray(int size) {
                    return new NigeriaCombinedRecognizer[size];
                }
            };

    /**
     * Each public instance owns a newly constructed native recognizer context.
     */
    public NigeriaCombinedRecognizer() {
        this(nativeConstruct());
    }

    private NigeriaCombinedRecognizer(long nativeContext) {
        // The result wraps the result context that belongs to this recognizer's native context,
        // rather than a separately constructed one. Changes made by native recognition therefore
        // show through the result object.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private NigeriaCombinedRecognizer(Parcel parcel, long nativeContext) {
        // As above, but the superclass also receives the parcel to restore saved state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] serialized) {
        nativeDeserialize(getNativeContext(), serialized);
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself is a no-op. Any other entity must be of this exact recognizer
        // type. A null entity also fails the instanceof test and throws IllegalArgumentException.
        if (this != entity) {
            if (!(entity instanceof NigeriaCombinedRecognizer)) {
                throw new IllegalArgumentException(StringTable.get(42508));
            } else {
                // The other entity's result context is passed, not its recognizer context, so only
                // result data is taken over.
                nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
            }
        }
    }

    @Override
    public NigeriaCombinedRecognizer clone() {
        // The copied native recognizer comes with its own result context, which the private
        // constructor wraps in a new Result.
        return new NigeriaCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Set whether the recognizer should perform digital signature on the obtained result.
     * This is a security feature which enables you to verify the origin of the data.
     *
     * @param signResult whether to perform digital signature on the scanned data
     */
    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    /**
     * @return true if the recognizer should perform digital signature on the obtained result,
     * otherwise false
     */
    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    /**
     * Check whether glare should be detected on the document.
     *
     * @return true if glare detection is enabled, false otherwise.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }


    /**
     * Sets whether glare should be detected on the document.
     *
     * @param detect whether glare should be detected
     */
    @Override
    public void setDetectGlare(boolean detect) {
        detectGlareNativeSet(getNativeContext(), detect);
    }

    /**
     * @return whether or not document image should be returned to the client.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Sets whether document image should be returned to the client.
     *
     * @param returnFullDocumentImage whether to return document image.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Set dpi of returned document image.
     *
     * @param dpi image dpi
     */
    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // The dpi is validated before it reaches native settings. The allowed range is defined by
        // DpiOptionsUtils, not here.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Get dpi of returned document image.
     *
     * @return dpi image dpi
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * The recognizer should encode the full document image that is returned.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * If set to true, instructs the recognizer to encode the full document images
     * that are returned.
     *
     * @param encodeFullDocumentImages set to true to instruct the recognizer to return the full document image
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImages) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImages);
    }

    /**
     * Get the factors of image extension relative to detected document quad.
     *
     * @return ImageExtensionFactor instance.
     */
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Extension factors travel as a float array. createFromArray and serializeToArray must
        // agree on element order and length.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Set the factors of image extension relative to detected document quad.
     *
     * @param extensionFactors ImageExtensionFactors instance.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors extensionFactors) {
        // A null argument throws NullPointerException here before any native call is made.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    /**
     * @return whether or not face image should be returned to the client.
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Sets whether face image should be returned to the client.
     *
     * @param returnFaceImage whether to return the detected face image
     */
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    /**
     * Set dpi of returned face image.
     *
     * @param dpi image dpi
     */
    @Override
    public void setFaceImageDpi(int dpi) {
        // The same dpi range check is applied as for the full document image, again before the
        // native setter runs.
        DpiOptionsUtils.checkDpiRange(dpi);
        faceImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Get dpi of returned face image.
     *
     * @return dpi image dpi
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * The recognizer should encode the face image that is returned.
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * If set to true, instructs the recognizer to encode the face image
     * that is returned.
     *
     * @param encodeFaceImage set to true to instruct the recognizer to return the face image
     */
    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    /**
     * Get stable detections threshold.
     *
     * @return threshold in frames.
     */
    public int getNumStableDetectionsThreshold() {
        return numStableDetectionsThresholdNativeGet(getNativeContext());
    }

    /**
     * Set stable detections threshold.
     *
     * @param numStableDetectionsThreshold threshold in frames.
     */
    public void setNumStableDetectionsThreshold(final int numStableDetectionsThreshold) {
        // The value is passed to native settings unchecked. Zero, negative or very large
        // thresholds are not rejected on the Java side.
        numStableDetectionsThresholdNativeSet(getNativeContext(), numStableDetectionsThreshold);
    }

    @Override
    public CombinedResult getCombinedResult() {
        // The recognizer's own result already implements CombinedResult, so it is returned as-is
        // without copying.
        return getResult();
    }

    private static native void nativeDestruct(final long context);

    private static native long nativeConstruct();

    private static native byte[] nativeSerialize(final long context);

    private static native void nativeDeserialize(final long context, final byte[] serialized);

    private static native void nativeConsumeResult(final long context, final long consumedContext);

    private static native long nativeCopy(final long context);

    private static native void signResultNativeSet(long nativeContext, boolean signResult);

    private static native boolean signResultNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactorsArray);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int dpi);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native int numStableDetectionsThresholdNativeGet(long nativeContext);

    private static native void numStableDetectionsThresholdNativeSet(long nativeContext, int threshold);
}
