package com.microblink.entities.recognizers.blinkid.belgium;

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

/**
 * Recognizer used for scanning belgian ID cards and combining the information
 * from front and back side of the document.
 */
@Deprecated
public final class BelgiumCombinedRecognizer extends Recognizer<BelgiumCombinedRecognizer.Result> implements
        CombinedRecognizer, DigitalSignatureOptions, GlareDetectorOptions, FaceImageOptions,
        FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions,
        FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {
 /**
  * Creates a new BelgiumCombinedRecognizer instance.
  */
    public BelgiumCombinedRecognizer() {
        // Allocates the native object that every getter and setter below operates on; it is
        // released through destruct(long) with nativeDestruct.
        this(nativeConstruct());
    }


    /**
     * Return object from which all BelgiumCombinedRecognizer results can be obtained.
     * @return object from which all the results can be obtained.
     */
    @Override
    public CombinedResult getCombinedResult() {
        // Returns the same object as getResult(), so values are read through the Result's native
        // context.
        return getResult();
    }


    /**
     * Consume results from other BelgiumCombinedRecognizer, so that the results of both
     * are bundled in the result of this recognizer.
     * Recognizer to consume results from must be of same type. Consuming from this same
     * recognizer does nothing.
     * @param recognizer from which to consume results from. Must be of same recognizer type
     * @throws IllegalArgumentException if passed in {@link Entity} is not same kind as this object
     */
    @Override
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself returns before any native call, so the native layer never receives
        // a recognizer's own result context as the input to merge.
        if (this == recognizer) {
            return;
        }

        // The type check runs before the cast below, so a wrong kind of Entity raises
        // IllegalArgumentException rather than ClassCastException.
        if (!(recognizer instanceof BelgiumCombinedRecognizer)) {
            throw new IllegalArgumentException(strings.StringTable.getString(57949));
        }

        // The other recognizer's result context is passed, not its recognizer context, so only its
        // accumulated results are merged into this recognizer's native state.
        nativeConsumeResult(getNativeContext(), ((BelgiumCombinedRecognizer) recognizer).getResult().getNativeContext());
    }


    /**
     * <p>
     * Set this to <code>true</code> if you want to recognizer to detect and report glares.
     * </p>
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }


   /**
    * Returns <code>true</code> if glare detection is enabled,
    * <code>false</code> otherwise.
    * @return <code>true</code> if glare detection is enabled,
    * <code>false</code> otherwise.
    */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }


    /**
     * <p>
     * Set this to <code>true</code> if the face image of the document should be passed to output.
     * It can later be obtained via {@link FaceImageResult#getFaceImage()} method.
     * </p>
     */
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    /**
     * <p>
     * Returns <code>true</code> if returning of face image is enabled,
     * <code>false</code> otherwise.
     * </p>
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }


    /**
     * <p>
     * Set this to <code>true</code> if the full document image of the document should be passed to output.
     * It can later be obtained via {@link BelgiumCombinedRecognizer.Result#getFullDocumentFrontImage()}
     * and {@link BelgiumCombinedRecognizer.Result#getFullDocumentBackImage()} method.
     * </p>
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * <p>
     * Returns <code>true</code> if full document image returning is enabled,
     * <code>false</code> otherwise.
     * </p>
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }



    /**
     * <p>
     * Set this to <code>true</code> if you want a digital signature of the result.
     * </p>
     */
    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }


    /**
     * Returns <code>true</code> if digital signature of the output is enabled,
     * <code>false</code> otherwise.
     * @return <code>true</code> if digital signature of the output is enabled,
     * <code>false</code> otherwise.
     */
    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    /**
     * Sets the output faceImage DPI.
     * @param faceImageDpi faceImage DPI value
     */
    @Override
    public void setFaceImageDpi(int faceImageDpi) {
        // The range check runs before the native setter, so any value it rejects is never stored
        // in the native settings.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    /**
     * Gets the output faceImage DPI value set.
     * @return faceImage DPI value
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Set this to <code>true</code> if you want encoded format of the face image extracted from the document.
     * @param encodeFaceImage if encoded face image should be part of the recognition result
     */
    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    /**
     * Returns <code>true</code> if encoded format of the face image should be part of the recognition result,
     * <code>false</code> otherwise.
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * Sets the output full document image DPI.
     * @param fullDocumentImageDpiDpi full document image DPI value
     */
    @Override
    public void setFullDocumentImageDpi(int fullDocumentImageDpiDpi) {
        // Checked with the same DPI range rule as the face image before it is stored.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpiDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpiDpi);
    }

    /**
     * Returns <code>true</code> if encoded format of the full document images should be part of the recognition result,
     * <code>false</code> otherwise.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Gets the output full document image DPI value set.
     * @return full document image DPI value
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Sets to <code>true</code> if encoded format of the full document images should be part
     * of the recognition result,
     * <code>false</code> otherwise.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    /**
     * Restores this recognizer's native settings from the given bytes.
     */
    @Override
    protected void deserialize(byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    /**
     * Produces the byte form that deserialize(byte[]) accepts.
     */
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    private BelgiumCombinedRecognizer(long nativeContext) {
        // The Result wraps the result context that belongs to this recognizer's native context, so
        // getResult() reports this recognizer's native state rather than a separate object.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Releases the native recognizer context passed in; no getter or setter may use that context
     * afterwards.
     */
    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public BelgiumCombinedRecognizer clone() {
        // The native state is copied into a new native object, and the clone gets its own Result
        // wrapper over that copy's result context, so later changes to either recognizer do not
        // affect the other.
        return new BelgiumCombinedRecognizer(nativeCopy(getNativeContext()));
    }

      /**
     * When full document image returning is enabled,
     * setting image extension factors changes the area of the resulting extracted
     * full document image around the detected document.
     * @param factors full document image extension factors
     */
    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors factors) {
        // factors must not be null, since serializeToArray() is called on it; the native side
        // stores only the serialized float array.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    /**
     * Gets full document image extension factors.
     * @return full document image extension factors
     */
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Factors are read back as a float array and rebuilt, so the returned object is a new
        // instance rather than the one passed to the setter.
        float[] serializedFactors = fullDocumentImageExtensionFactorsNativeGet(getNativeContext());
        return ImageExtensionFactors.createFromArray(serializedFactors);
    }

    /**
     * Names of the result elements. The fields are filled in when the class is loaded.
     */
    public static final class VerificationConstants {
        /**
         * Initialised to null, which is not a compile-time constant, so uses of these fields are
         * not inlined and read whatever the static block below stores.
         */
        public static final String DocumentDataMatch = null;
        public static final String FirstName = null;
        public static final String LastName = null;
        public static final String DateOfBirth = null;
        public static final String DateOfExpiry = null;
        public static final String Sex = null;
        public static final String NationalRegisterNumber = null;
        public static final String Nationality = null;
        public static final String IssuedBy = null;
        public static final String CardNumber = null;

        public static final String MrzVerified = null;

        public static final String FaceImage = null;

        public static final String FullDocumentFrontImage = null;

        public static final String FullDocumentBackImage = null;

        /**
         * The digital signature
         */
        public static final String DigitalSignature = null;

        public static final String DigitalSignatureVersion = null;

        public static final String ScanningFirstSideDone = null;
        public static final String EncodedFaceImage = null;
        public static final String EncodedFrontFullDocumentImage = null;
        public static final String EncodedBackFullDocumentImage = null;

        static {
            // sets the values of the fields above
            strings.StringTable.fillConstants(VerificationConstants.class, 109);
        }
    }

    /**
     * Every getter reads live from the native context on each call; nothing is cached on the Java
     * side, so values change when the native result changes.
     */
    public final static class Result extends Recognizer.Result implements CombinedResult,
            CombinedDataMatchResult, DigitalSignatureResult, FaceImageResult,
            EncodedFaceImageResult, CombinedFullDocumentImageResult, EncodedCombinedFullDocumentImageResult {

        /**
         * Wraps an existing native result context without allocating a new one.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Returns the first name.
         * @return the first name.
         */
        public String getFirstName() {
            return firstNameNativeGet(getNativeContext());
        }


        /**
         * Returns the last name.
         * @return the last name.
         */
        public String getLastName() {
            return lastNameNativeGet(getNativeContext());
        }


        /**
         *  Returns the date of birth.
         * @return the date of birth.
         */
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         *  Returns the date of expiry.
         * @return the date of expiry.
         */
        public DateResult getDateOfExpiry() {
            return dateOfExpiryNativeGet(getNativeContext());
        }

        /**
         *  Returns the sex.
         * @return the sex.
         */
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         *  Returns the national register number.
         * @return the national register number.
         */
        public String getNationalRegisterNumber() {
            return nationalRegisterNumberNativeGet(getNativeContext());
        }

        /**
         *  Returns the nationality.
         * @return the nationality.
         */
        public String getNationality() {
            return nationalityNativeGet(getNativeContext());
        }

        /**
         *  Returns the issued by string.
         * @return the issued by string.
         */
        public String getIssuedBy() {
            return issuedByNativeGet(getNativeContext());
        }


        /**
         *  Returns the card number.
         * @return the card number.
         */
        public String getCardNumber() {
            return cardNumberNativeGet(getNativeContext());
        }


        /**
         *  Returns <code>true</code> if MRZ verified.
         * @return <code>true</code> if MRZ verified.
         */
        public boolean isMrzVerified() {
            return mrzVerifiedNativeGet(getNativeContext());
        }
        /**
         * Returns the data match state of the scanned document data.
         * @return the data match state.
         */
        @Override
        public DataMatchResult getDocumentDataMatch() {
            // The native int is used as an index into DataMatchResult.values(), so the native
            // numbering must match the enum constant order; a value outside 0 to length minus 1
            // throws ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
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
        public Image getFaceImage() {
            // A native handle of 0 means no face image is available, which is reported as null;
            // callers must check for null.
            long nativeFaceImageContext = faceImageNativeGet(getNativeContext());

            if (nativeFaceImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeFaceImageContext, true, this);
            } else {
                return null;
            }
        }

        @Override
        public Image getFullDocumentFrontImage() {
            // 0 means no front image, which is returned as null, for example when full document
            // image returning is off.
            long nativeImage = fullDocumentFrontImageNativeGet(getNativeContext());

            if (nativeImage != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImage, true, this);
            } else {
                return null;
            }
        }

        @Override
        public Image getFullDocumentBackImage() {
            // Same null-on-0 rule as the front image, applied to the back side.
            long nativeImage = fullDocumentBackImageNativeGet(getNativeContext());

            if (nativeImage != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImage, true,
                        this);
            } else {
                return null;
            }
        }

        @Override
        public boolean isScanningFirstSideDone() {
            // Reports whether the first side has been scanned, as read from the native result.
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedFaceImage() {
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Each unparcelled Result allocates its own native context, released through
         * destruct(long).
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A fresh native result is constructed first and then filled from the parcel, so
                // the unparcelled Result owns its own native context.
                Result nativeResult = new Result(nativeConstruct());
                // Must follow construction: the parcel data is applied to the native context that
                // was just created.
                nativeResult.readFromParcel(parcel);
                return nativeResult;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };


        /**
         * Releases the native result context passed in; getters must not be called on a Result
         * whose context was destroyed.
         */
        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        protected void deserialize(byte[] data) {
            // Restores this result's native state from bytes produced by serialize().
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected byte[] serialize() {
            // Byte form of the result, read back by deserialize(byte[]).
            return nativeSerialize(getNativeContext());
        }

        @Override
        public String toString() {
            // Returns a fixed string from the table, not any of the scanned values.
            return strings.StringTable.getString(25918);
        }

        @Override
        public Result clone() {
            // Copies the native result, so the clone stays unchanged when this result is later
            // updated.
            return new Result(nativeCopy(getNativeContext()));
        }

        // native methods

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);

        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);

        private static native long fullDocumentBackImageNativeGet(long nativeContext);

        private static native long fullDocumentFrontImageNativeGet(long nativeContext);

        private static native String firstNameNativeGet(long nativeContext);
        private static native String lastNameNativeGet(long nativeContext);
        private static native DateResult dateOfBirthNativeGet(long nativeContext);
        private static native DateResult dateOfExpiryNativeGet(long nativeContext);
        private static native String sexNativeGet(long nativeContext);
        private static native String nationalRegisterNumberNativeGet(long nativeContext);
        private static native String nationalityNativeGet(long nativeContext);
        private static native String issuedByNativeGet(long nativeContext);
        private static native String cardNumberNativeGet(long nativeContext);
        private static native boolean mrzVerifiedNativeGet(long nativeContext);
        private static native int documentDataMatchNativeGet(long nativeContext);
        private static native long faceImageNativeGet(long nativeContext);
        private static native byte[] digitalSignatureNativeGet(long nativeContext);
        private static native long digitalSignatureVersionNativeGet(long nativeContext);
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] bytes);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native long nativeConstruct();
    }

    public static final Parcelable.Creator<BelgiumCombinedRecognizer> CREATOR = new Parcelable.Creator<BelgiumCombinedRecognizer>() {

        @Override
        public BelgiumCombinedRecognizer createFromParcel(Parcel source) {
            // A new native context is allocated for every unparcelled recognizer, so the restored
            // instance never shares native state with the one that was written.
            return new BelgiumCombinedRecognizer(source, nativeConstruct());
        }

        @Override
        public BelgiumCombinedRecognizer[] newArray(int size) {
            return new BelgiumCombinedRecognizer[size];
        }
    };

    private BelgiumCombinedRecognizer(Parcel parcel, long nativeContext) {
        // Same pairing of recognizer and result contexts as the private constructor above; the
        // superclass constructor receives the parcel to restore state into the fresh native
        // context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    static {
        // Runs once when the class is initialised, which happens before any constructor, CREATOR
        // or static native method of this class can execute.
        NativeLibraryLoader.load();
    }

    private static native long nativeConstruct();
    private static native long nativeCopy(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);
    private static native void nativeDestruct(long nativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void signResultNativeSet(long nativeContext, boolean signresult);
    private static native boolean signResultNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native int faceImageDpiNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factorsArray);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);
    private static native byte[] nativeSerialize(long nativeContext);
}
