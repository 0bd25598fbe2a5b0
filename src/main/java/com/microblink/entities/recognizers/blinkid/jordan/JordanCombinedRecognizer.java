package com.microblink.entities.recognizers.blinkid.jordan;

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
 * Recognizer which can be used to perform scanning of Jordanian ID documents.
 */
@Deprecated
public final class JordanCombinedRecognizer extends Recognizer<JordanCombinedRecognizer.Result>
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
     * Blank final, assigned in the static block at the end of the class. That block runs after the
     * earlier block that calls NativeLibraryLoader.load(), because static initializers run in textual
     * order.
     */
    public static final Parcelable.Creator<JordanCombinedRecognizer> CREATOR;

    /**
     * Results of JordanCombinedRecognizer
     */
    public static final class Result extends Recognizer.Result
            implements
            CombinedResult,
            CombinedDataMatchResult,
            DigitalSignatureResult,
            FaceImageResult,
            EncodedFaceImageResult,
            CombinedFullDocumentImageResult,
            EncodedCombinedFullDocumentImageResult {

        /**
         * Rebuilds a result from a parcel. A new native result is created first, and the parcel is
         * read into it afterwards.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // The native result has to exist before readFromParcel, because deserialization
                // writes into the object behind getNativeContext().
                Result srcResult = new Result(Result.nativeConstruct());
                srcResult.readFromParcel(in);
                return srcResult;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Wraps an existing native result. Every getter below reads through this pointer.
         */
        protected Result(long ptr) {
            super(ptr);
        }

        @Override
        protected byte[] serialize() {
            // Byte form of the whole native result. deserialize below passes a byte array back
            // into the native object at getNativeContext().
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destruct(long ptr) {
            // Releases the native object at the pointer given as the argument, not at the pointer
            // returned by getNativeContext().
            nativeDestruct(ptr);
        }

        @Override
        public Result clone() {
            // The clone wraps the context returned by nativeCopy, not this result's own context.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native byte[] nativeSerialize(long ptr);

        private static native void nativeDeserialize(long ptr, byte[] bytes);

        private static native long nativeCopy(long nativeContext);

        private native static long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        /**
         * Get's the owner's date of birth
         *
         * @return owner's date of birth
         */
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        /**
         * Get's the date of expiry of the document
         *
         * @return date of expiry
         */
        public DateResult getDateOfExpiry() {
            return dateOfExpiryNativeGet(getNativeContext());
        }

        private static native DateResult dateOfExpiryNativeGet(long nativeContext);

        /**
         * Get's the document number
         *
         * @return document number
         */
        public String getDocumentNumber() {
            return documentNumberNativeGet(getNativeContext());
        }

        private static native String documentNumberNativeGet(long nativeContext);

        /**
         * Returns the digital signature bytes
         *
         * @return digital signature
         */
        @Override
        public byte[] getDigitalSignature() {
            return digitalSignatureNativeGet(getNativeContext());
        }

        private static native byte[] digitalSignatureNativeGet(long nativeContext);

        /**
         * returns digital signature version
         *
         * @return digital signature version
         */
        @Override
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        /**
         * Returns result of comparing document's fields.
         *
         * @return {@link DataMatchResult} object.
         */
        @Override
        public DataMatchResult getDocumentDataMatch() {
            // The native int indexes DataMatchResult.values(), so it must follow the enum's
            // declaration order. For example, 0 maps to the first declared constant. A value below
            // 0 or at least values().length throws ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        private static native int documentDataMatchNativeGet(long nativeContext);

        /**
         * Get face image
         *
         * Gets the face image as taken from the ID. Returns null if no face image is available.
         *
         * @return face image
         */
        @Override
        public Image getFaceImage() {
            // A native context of 0 means the native result holds no face image, and the getter
            // returns null instead of building an Image.
            long nativeContext = faceImageNativeGet(getNativeContext());
            return nativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(nativeContext, true, this) : null;
        }

        private static native long faceImageNativeGet(long nativeContext);

        /**
         * Get issuing authority
         *
         * @return issuing authority
         */
        public String getIssuedBy() {
            return issuedByNativeGet(getNativeContext());
        }

        private static native String issuedByNativeGet(long nativeContext);

        /**
         * Get the name of the ID owner
         *
         * @return owner's name
         */
        public String getName() {
            return nameNativeGet(getNativeContext());
        }

        private static native String nameNativeGet(long nativeContext);

        /**
         * Returns the national number
         *
         * @return national number
         */
        public String getNationalNumber() {
            return nationalNumberNativeGet(getNativeContext());
        }

        private static native String nationalNumberNativeGet(long nativeContext);

        /**
         * Get nationality
         *
         * @return owner's nationality
         */
        public String getNationality() {
            return nationalityNativeGet(getNativeContext());
        }

        private static native String nationalityNativeGet(long nativeContext);

        /**
         * Get the owner's sex
         *
         * @return owner's sex
         */
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        private static native String sexNativeGet(long nativeContext);

        /**
         * Get the full document front image
         *
         * Gets the full image of the document front side. Returns null if no such image is available.
         *
         * @return full document front image
         */
        @Override
        public Image getFullDocumentFrontImage() {
            // Same rule as getFaceImage: 0 means no front image and gives null.
            long nativeContext = fullDocumentFrontImageNativeGet(getNativeContext());
            return nativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(nativeContext, true, this) : null;
        }

        private static native long fullDocumentFrontImageNativeGet(long nativeContext);

        /**
         * Get the full document back image
         *
         * Gets the full image of the document back side. Returns null if no such image is available.
         *
         * @return full document back image
         */
        @Override
        public Image getFullDocumentBackImage() {
            // Same rule as getFaceImage: 0 means no back image and gives null.
            long nativeContext = fullDocumentBackImageNativeGet(getNativeContext());
            return nativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(nativeContext, true, this) : null;
        }

        private static native long fullDocumentBackImageNativeGet(long nativeContext);

        /**
         * Get the face image of the document owner
         *
         * Gets the encoded face image of the document owner.
         *
         * @return encoded face image
         */
        @Override
        public byte[] getEncodedFaceImage() {
            return encodedFaceImageNativeGet(getNativeContext());
        }

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        /**
         * Get the full document front image
         *
         * Gets the encoded full document front image.
         *
         * @return encoded full document front image
         */
        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);

        /**
         * Get the full document back image
         *
         * Gets the encoded full document back image.
         *
         * @return encoded full document back image.
         */
        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);

        /**
         * Check if MRZ was verified
         *
         * @return whether MRZ was verified
         */
        public boolean isMrzVerified() {
            return mrzVerifiedNativeGet(getNativeContext());
        }

        private static native boolean mrzVerifiedNativeGet(long nativeContext);

        /**
         * Check whether scanning first side is done or not.
         */
        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);

        @Override
        public String toString() {
            // The text comes from the string table at a fixed index, so it does not reflect any
            // field values.
            return StringTable.lookup(3481);
        }
    }

    static {
        // runs before any native method of this class is used
        NativeLibraryLoader.load();
    }

    /**
     * Creates a new JordanCombinedRecognizer
     */
    public JordanCombinedRecognizer() {
        // Creates a new native recognizer and wraps it through the private constructor.
        this(nativeConstruct());
    }

    private JordanCombinedRecognizer(long ptr) {
        // The Result is bound to the result context taken from the native recognizer at ptr, not
        // to a separately constructed native result.
        super(ptr, new Result(Entity.nativeGetNativeResultContext(ptr)));
    }

    private JordanCombinedRecognizer(Parcel parcel, long ptr) {
        // Parcel variant. The native recognizer is created by the caller before this runs, and the
        // parcel is passed on to the base constructor.
        super(ptr, new Result(Entity.nativeGetNativeResultContext(ptr)), parcel);
    }

    private native static long nativeConstruct();

    /**
     * Check full document image extraction dpi
     *
     * @return DPI for full document image
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    /**
     * Set full document image extraction dpi
     *
     * @param dpi new DPI for full document image
     */
    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // The range check runs before the native write, so a value the check rejects never reaches
        // the native setting.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    /**
     * Get currently set full document image extension factors.
     *
     * @return full document image extension factors object.
     */
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Extension factors cross the native boundary as a float array. createFromArray here and
        // serializeToArray in the setter convert between that array and ImageExtensionFactors.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Set full document image extension factors.
     *
     * @param factors New extension factors for full document image.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors factors) {
        // A null factors argument throws NullPointerException at serializeToArray, before any
        // native call.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

    /**
     * Check whether glare detection is enabled or not
     *
     * @return whether glare detection is enabled
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    private static native boolean detectGlareNativeGet(long nativeContext);

    /**
     * Set glare detection status
     *
     * @param detectGlare new glare detection status
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    /**
     * Check whether owner's full name extraction is enabled or not
     *
     * @return whether owner's full name extraction is enabled
     */
    public boolean shouldExtractFullName() {
        return extractFullNameNativeGet(getNativeContext());
    }

    private static native boolean extractFullNameNativeGet(long nativeContext);

    /**
     * Set full name extraction status
     *
     * @param extractFullName new full name extraction status
     */
    public void setExtractFullName(boolean extractFullName) {
        extractFullNameNativeSet(getNativeContext(), extractFullName);
    }

    private static native void extractFullNameNativeSet(long nativeContext, boolean extractFullName);

    /**
     * Check whether owner's name extraction is enabled or not
     *
     * @return whether owner's name extraction is enabled
     */
    public boolean shouldExtractName() {
        return extractNameNativeGet(getNativeContext());
    }

    private static native boolean extractNameNativeGet(long nativeContext);

    /**
     * Set name extraction status
     *
     * @param extractName new name extraction status
     */
    public void setExtractName(boolean extractName) {
        extractNameNativeSet(getNativeContext(), extractName);
    }

    private static native void extractNameNativeSet(long nativeContext, boolean extractName);

    /**
     * Check whether sex extraction is enabled or not
     *
     * @return whether sex extraction is enabled
     */
    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    private static native boolean extractSexNativeGet(long nativeContext);

    /**
     * Set sex extraction status
     *
     * @param extractSex new sex extraction status
     */
    public void setExtractSex(boolean extractSex) {
        extractSexNativeSet(getNativeContext(), extractSex);
    }

    private static native void extractSexNativeSet(long nativeContext, boolean extractSex);

    /**
     * Check whether date of birth extraction is enabled or not
     *
     * @return whether date of birth extraction is enabled
     */
    public boolean shouldExtractDateOfBirth() {
        return extractDateOfBirthNativeGet(getNativeContext());
    }

    private static native boolean extractDateOfBirthNativeGet(long nativeContext);

    /**
     * Set date of birth extraction status
     *
     * @param extractDateOfBirth new date of birth extraction status
     */
    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        extractDateOfBirthNativeSet(getNativeContext(), extractDateOfBirth);
    }

    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean extractDateOfBirth);

    /**
     * Check is face image enabled.
     *
     * @return true if face image is enabled, otherwise false.
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Set should return face image.
     *
     * @param returnFaceImage boolean which indicates should return face image.
     */
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    /**
     * Check should return DPI for face image.
     *
     * @return DPI for face image.
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Set face image extraction dpi.
     *
     * @param dpi DPI value to set.
     */
    @Override
    public void setFaceImageDpi(int dpi) {
        // The range check runs before the native write, as in setFullDocumentImageDpi.
        DpiOptionsUtils.checkDpiRange(dpi);
        faceImageDpiNativeSet(getNativeContext(), dpi);
    }

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int dpi);

    /**
     * Get state of encode face image.
     *
     * @return true if encode face image is enabled.
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * Set state of encode face image.
     *
     * @param encodeFaceImage boolean that indicates should encode face image.
     */
    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);

    /**
     * Check should return full document image.
     *
     * @return should return full document image.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set should return full document images.
     *
     * @param returnFullDocumentImage boolean that indicates should return full document image.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    /**
     * Get state of encode full document images.
     *
     * @return true if encode full document image is enabled.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set state of encode full document images.
     *
     * @param encodeFullDocumentImage boolean that indicates should encode full document image.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    /**
     * Check should sign result.
     *
     * @return true if result is signed, otherwise false.
     */
    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    /**
     * Set should sign result.
     *
     * @param signResult boolean which indicates should sign result.
     */
    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    private static native void signResultNativeSet(long nativeContext, boolean signResult);

    private static native boolean signResultNativeGet(long nativeContext);

    @Override
    public CombinedResult getCombinedResult() {
        // The recognizer's own result object also serves as its combined result.
        return getResult();
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself is a no-op.
        if (this == other) {
            return;
        }
        // Only another JordanCombinedRecognizer is accepted, and any other entity throws
        // IllegalArgumentException. A null other also ends up here, because instanceof is false
        // for null.
        if (!(other instanceof JordanCombinedRecognizer)) {
            throw new IllegalArgumentException(StringTable.lookup(30712));
        }
        // Passes the other recognizer's result context, not its recognizer context, to the native
        // call.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    protected void destruct(long ptr) {
        nativeDestruct(ptr);
    }

    @Override
    public JordanCombinedRecognizer clone() {
        // The copy gets its own Result wrapper, bound through the private constructor to the
        // result context of the copied native recognizer.
        return new JordanCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    private native static void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native byte[] nativeSerialize(long ptr);

    private static native void nativeDeserialize(long ptr, byte[] bytes);

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    /**
     * Names of the result and setting entries; the values are assigned when the class is loaded.
     */
    public static final class VerificationConstants {
        /**
         * These fields are initialized to null rather than to literals. null is not a constant
         * expression, so reads are not inlined at compile time and they see whatever initFields
         * assigns when the class loads.
         */
        public static final String EncodedFrontFullDocumentImage = null;
        public static final String EncodedBackFullDocumentImage = null;
        public static final String EncodedFaceImage = null;
        public static final String DigitalSignature = null;
        public static final String DigitalSignatureVersion = null;
        public static final String DateOfBirth = null;
        public static final String DateOfExpiry = null;
        public static final String DocumentNumber = null;
        public static final String IssuedBy = null;
        public static final String Name = null;
        public static final String NationalNumber = null;
        public static final String Nationality = null;
        public static final String Sex = null;
        public static final String FullDocumentFrontImage = null;
        public static final String FullDocumentBackImage = null;
        public static final String FaceImage = null;
        public static final String MrzVerified = null;
        public static final String ScanningFirstSideDone = null;
        public static final String DocumentDataMatch = null;

        static {
            // Runs when VerificationConstants is initialized. Code in other classes that reads
            // these fields triggers this block first, so it sees the assigned values.
            StringTable.initFields(VerificationConstants.class, 973);
        }
    }

    static {
        // Unparceling creates a new native recognizer and hands it, together with the parcel, to
        // the private parcel constructor.
        CREATOR = new Parcelable.Creator<JordanCombinedRecognizer>() {
            @Override
            public JordanCombinedRecognizer createFromParcel(Parcel source) {
                // The native recognizer is constructed before the Java wrapper so that its result
                // context can be fetched in the constructor.
                return new JordanCombinedRecognizer(source, JordanCombinedRecognizer.nativeConstruct());
            }

            @Override
            public JordanCombinedRecognizer[] newArray(int size) {
                return new JordanCombinedRecognizer[size];
            }
        };
    }
}
