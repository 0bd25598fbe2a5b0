/*
 * Configures and reads a native document recognizer. Every option setter and getter passes the
 * handle from getNativeContext() to a matching static native method, so no option value is held in
 * a Java field. The nested Result wraps the native result context derived from the recognizer's
 * handle at construction, and its getters read text fields, dates, flags, signatures and images
 * straight from native memory. Constructing, cloning or unparceling first allocates or copies a
 * native context and only then builds the Java wrapper and its Result around it. The static block
 * loads the native library before the CREATOR field is assigned, and VerificationConstants fills
 * its string fields when that nested class initializes.
 */
package com.microblink.entities.recognizers.blinkid.croatia;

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
import com.microblink.entities.recognizers.blinkid.imageoptions.SignatureImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FaceImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.SignatureImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeSignatureImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.CombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedCombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedSignatureImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.SignatureImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

/**
 * Options from each implemented interface live in the native context rather than in Java fields,
 * so reading an option always goes back to native code through getNativeContext() and reflects
 * whatever the native side currently holds.
 */
@Deprecated
public final class CroatiaCombinedRecognizer extends Recognizer<CroatiaCombinedRecognizer.Result> implements
        CombinedRecognizer,
        DigitalSignatureOptions,
        GlareDetectorOptions,
        FaceImageOptions,
        FaceImageDpiOptions,
        EncodeFaceImageOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions,
        SignatureImageOptions,
        SignatureImageDpiOptions,
        EncodeSignatureImageOptions {

    /**
     * Returns getResult() viewed as a CombinedResult; this works because the Result passed to the
     * superclass by every constructor implements that interface.
     */
    @Override
    public CombinedResult getCombinedResult() {
        return getResult();
    }

    /**
     * Copies the native recognizer with nativeCopy and wraps the returned handle through the
     * private handle constructor, which also builds a new Result from that handle's result
     * context; the clone does not wrap this instance's handle.
     */
    @Override
    public CroatiaCombinedRecognizer clone() {
        return new CroatiaCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Pulls the result held by another recognizer of this same class into this one's native
     * context. A null argument fails the instanceof test and so throws IllegalArgumentException
     * too, with the same string-table message as any other Entity type.
     */
    @Override
    public void consumeResultFrom(Entity other) {
        // Passing this instance returns with nothing done, so the native call is never made with
        // identical source and target.
        if (this == other) return;
        if (!(other instanceof CroatiaCombinedRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(52817));
        }
        // The source is passed as the native context of the other recognizer's Result, not of the
        // recognizer itself, which is what nativeConsumeResult receives as its second argument.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    /**
     * Releases the native recognizer for the handle given as the parameter rather than the one
     * from getNativeContext().
     */
    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * The bytes come entirely from the native side; deserialize below hands such bytes back to
     * this instance's native context.
     */
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    /**
     * Stored only in the native context; shouldExtractCitizenship reads the flag back from there,
     * with no validation or caching on the Java side.
     */
    public void setExtractCitizenship(boolean extractCitizenship) {
        extractCitizenshipNativeSet(getNativeContext(), extractCitizenship);
    }

    public boolean shouldExtractCitizenship() {
        return extractCitizenshipNativeGet(getNativeContext());
    }

    /**
     * Like the citizenship flag, each extract option from here to setExtractSex is a setter and
     * getter pair over one native flag, taking any boolean without checks.
     */
    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        extractDateOfBirthNativeSet(getNativeContext(), extractDateOfBirth);
    }

    public boolean shouldExtractDateOfBirth() {
        return extractDateOfBirthNativeGet(getNativeContext());
    }

    public void setExtractDateOfExpiry(boolean extractDateOfExpiry) {
        extractDateOfExpiryNativeSet(getNativeContext(), extractDateOfExpiry);
    }

    public boolean shouldExtractDateOfExpiry() {
        return extractDateOfExpiryNativeGet(getNativeContext());
    }

    public void setExtractDateOfIssue(boolean extractDateOfIssue) {
        extractDateOfIssueNativeSet(getNativeContext(), extractDateOfIssue);
    }

    public boolean shouldExtractDateOfIssue() {
        return extractDateOfIssueNativeGet(getNativeContext());
    }

    public void setExtractFirstName(boolean extractFirstName) {
        extractFirstNameNativeSet(getNativeContext(), extractFirstName);
    }

    public boolean shouldExtractFirstName() {
        return extractFirstNameNativeGet(getNativeContext());
    }

    public void setExtractIssuedBy(boolean extractIssuedBy) {
        extractIssuedByNativeSet(getNativeContext(), extractIssuedBy);
    }

    public boolean shouldExtractIssuedBy() {
        return extractIssuedByNativeGet(getNativeContext());
    }

    public void setExtractLastName(boolean extractLastName) {
        extractLastNameNativeSet(getNativeContext(), extractLastName);
    }

    public boolean shouldExtractLastName() {
        return extractLastNameNativeGet(getNativeContext());
    }

    /**
     * The native setter's parameter is named extractAddress, but it receives the same residence
     * flag that shouldExtractResidence reads back.
     */
    public void setExtractResidence(boolean extractResidence) {
        extractResidenceNativeSet(getNativeContext(), extractResidence);
    }

    public boolean shouldExtractResidence() {
        return extractResidenceNativeGet(getNativeContext());
    }

    public void setExtractSex(boolean extractSex) {
        extractSexNativeSet(getNativeContext(), extractSex);
    }

    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    /**
     * Glare detection flag from GlareDetectorOptions, stored natively in the same way as the
     * extract flags.
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Flag from DigitalSignatureOptions, kept in the native context and read back by
     * shouldSignResult.
     */
    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Encoding is a separate flag from setReturnFaceImage, and Result exposes the two forms
     * through different getters, getFaceImage and getEncodedFaceImage.
     */
    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * DpiOptionsUtils.checkDpiRange runs first, so the native setter is reached only when that
     * check returns normally; a value the check rejects by throwing is never stored.
     */
    @Override
    public void setFaceImageDpi(int faceDpi) {
        DpiOptionsUtils.checkDpiRange(faceDpi);
        faceImageDpiNativeSet(getNativeContext(), faceDpi);
    }

    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Return and encode flags for the full document image are independent pairs, mirroring the
     * face image options above.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Same validate-then-store order as setFaceImageDpi, applied to the full document image.
     */
    @Override
    public void setFullDocumentImageDpi(int fullDocumentImageDpi) {
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Signature image options follow the same return, encode and DPI pattern as the face image.
     */
    @Override
    public void setReturnSignatureImage(boolean returnSignatureImage) {
        returnSignatureImageNativeSet(getNativeContext(), returnSignatureImage);
    }

    @Override
    public boolean shouldReturnSignatureImage() {
        return returnSignatureImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeSignatureImage(boolean encodeSignatureImage) {
        encodeSignatureImageNativeSet(getNativeContext(), encodeSignatureImage);
    }

    @Override
    public boolean shouldEncodeSignatureImage() {
        return encodeSignatureImageNativeGet(getNativeContext());
    }

    /**
     * Same validate-then-store order as the other two DPI setters, applied to the signature image.
     */
    @Override
    public void setSignatureImageDpi(int signatureDpi) {
        DpiOptionsUtils.checkDpiRange(signatureDpi);
        signatureImageDpiNativeSet(getNativeContext(), signatureDpi);
    }

    @Override
    public int getSignatureImageDpi() {
        return signatureImageDpiNativeGet(getNativeContext());
    }

    /**
     * Holds no instance fields of its own; each getter asks the native result context at call
     * time, so two calls can return different values if the native result changes in between.
     */
    public static final class Result extends Recognizer.Result implements CombinedResult,
            CombinedDataMatchResult,
            DigitalSignatureResult,
            FaceImageResult,
            EncodedFaceImageResult,
            CombinedFullDocumentImageResult,
            EncodedCombinedFullDocumentImageResult,
            SignatureImageResult,
            EncodedSignatureImageResult {

        /**
         * Unparceling allocates an empty native result with nativeConstruct first, so the object
         * handed to readFromParcel already owns a native handle to fill.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Wraps an existing native result handle; the recognizer constructors pass the result
         * context of their recognizer, while clone and CREATOR pass a copied or freshly built one.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * The native int is used as an index into DataMatchResult.values(); for example 0 yields
         * the first declared constant and 2 the third. An index outside 0 to values().length - 1
         * would raise ArrayIndexOutOfBoundsException.
         */
        @Override
        public DataMatchResult getDocumentDataMatch() {
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        public String getCitizenship() {
            return citizenshipNativeGet(getNativeContext());
        }

        /**
         * Dates come back as DateResult objects built by native code rather than as raw strings.
         */
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        public DateResult getDateOfExpiry() {
            return dateOfExpiryNativeGet(getNativeContext());
        }

        /**
         * Read through its own native getter, separate from the DateResult returned by
         * getDateOfExpiry.
         */
        public boolean isDateOfExpiryPermanent() {
            return dateOfExpiryPermanentNativeGet(getNativeContext());
        }

        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
        }

        public String getDocumentNumber() {
            return documentNumberNativeGet(getNativeContext());
        }

        public boolean isMrzVerified() {
            return mrzVerifiedNativeGet(getNativeContext());
        }

        public String getFirstName() {
            return firstNameNativeGet(getNativeContext());
        }

        public String getIssuedBy() {
            return issuedByNativeGet(getNativeContext());
        }

        public String getLastName() {
            return lastNameNativeGet(getNativeContext());
        }

        /**
         * Returned as a String exactly as the native side provides it, with no formatting in Java.
         */
        public String getOib() {
            return oibNativeGet(getNativeContext());
        }

        public String getResidence() {
            return residenceNativeGet(getNativeContext());
        }

        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         * Both document flags are plain booleans read from the native result without any
         * combination in Java.
         */
        public boolean isDocumentBilingual() {
            return documentBilingualNativeGet(getNativeContext());
        }

        public boolean isDocumentForNonResident() {
            return documentForNonResidentNativeGet(getNativeContext());
        }

        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        /**
         * Returns the byte array produced by native code; the version is a separate long read by
         * getDigitalSignatureVersion.
         */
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

        /**
         * A native pointer of 0 means no face image is available and null is returned; any other
         * value is wrapped by ImageBuilder, which also receives this Result as its last argument.
         */
        @Override
        public Image getFaceImage() {
            long imgPointer = faceImageNativeGet(getNativeContext());
            if (imgPointer != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgPointer, true, this);
            } else {
                return null;
            }
        }

        /**
         * Encoded front and back images are separate byte arrays, read independently of the Image
         * objects from getFullDocumentFrontImage and getFullDocumentBackImage.
         */
        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Same zero-pointer check as getFaceImage, applied to the front side.
         */
        @Override
        public Image getFullDocumentFrontImage() {
            long imgPointer = fullDocumentFrontImageNativeGet(getNativeContext());
            if (imgPointer != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgPointer, true, this);
            } else {
                return null;
            }
        }

        /**
         * Same zero-pointer check as getFaceImage, applied to the back side.
         */
        @Override
        public Image getFullDocumentBackImage() {
            long imgPointer = fullDocumentBackImageNativeGet(getNativeContext());
            if (imgPointer != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgPointer, true, this);
            } else {
                return null;
            }
        }

        @Override
        public byte[] getEncodedSignatureImage() {
            return encodedSignatureImageNativeGet(getNativeContext());
        }

        /**
         * Same zero-pointer check as getFaceImage, applied to the signature image.
         */
        @Override
        public Image getSignatureImage() {
            long imgPointer = signatureImageNativeGet(getNativeContext());
            if (imgPointer != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgPointer, true, this);
            } else {
                return null;
            }
        }

        /**
         * Uses Result's own static nativeSerialize, distinct from the recognizer's method of the
         * same name, so only the result state is written.
         */
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        /**
         * Copies only the native result and wraps the copy in a fresh Result; no recognizer is
         * involved, unlike the recognizer's clone.
         */
        @Override
        public Result clone() {
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        /**
         * The text comes from a fixed string-table key, so it is the same for every Result and
         * reflects none of its field values.
         */
        @Override
        public String toString() {
            return StringTable.get(16164);
        }

        /**
         * Every native method here is static and takes the result handle as its first argument, so
         * all per-instance state lives behind that handle.
         */
        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
        private static native void nativeDestruct(long nativeContext);

        /**
         * Supplies the index that getDocumentDataMatch maps into DataMatchResult.
         */
        private static native int documentDataMatchNativeGet(long nativeContext);
        private static native String citizenshipNativeGet(long nativeContext);
        private static native DateResult dateOfBirthNativeGet(long nativeContext);
        private static native DateResult dateOfExpiryNativeGet(long nativeContext);
        private static native boolean dateOfExpiryPermanentNativeGet(long nativeContext);
        private static native DateResult dateOfIssueNativeGet(long nativeContext);
        private static native String documentNumberNativeGet(long nativeContext);
        private static native boolean mrzVerifiedNativeGet(long nativeContext);
        private static native String firstNameNativeGet(long nativeContext);
        private static native String issuedByNativeGet(long nativeContext);
        private static native String lastNameNativeGet(long nativeContext);
        private static native String oibNativeGet(long nativeContext);
        private static native String residenceNativeGet(long nativeContext);
        private static native String sexNativeGet(long nativeContext);
        private static native boolean documentBilingualNativeGet(long nativeContext);
        private static native boolean documentForNonResidentNativeGet(long nativeContext);
        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);
        private static native byte[] digitalSignatureNativeGet(long nativeContext);
        private static native long digitalSignatureVersionNativeGet(long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long nativeContext);
        /**
         * Image getters return a raw pointer as a long, with 0 meaning absent, while the encoded
         * variants return byte arrays.
         */
        private static native long faceImageNativeGet(long nativeContext);
        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);
        private static native long fullDocumentFrontImageNativeGet(long nativeContext);
        private static native long fullDocumentBackImageNativeGet(long nativeContext);
        private static native byte[] encodedSignatureImageNativeGet(long nativeContext);
        private static native long signatureImageNativeGet(long nativeContext);
    }

    // region JNI
    private static native long nativeConstruct();
    /**
     * nativeCopy backs clone, the serialize pair backs serialize and deserialize, and
     * nativeDestruct is reached through destruct.
     */
    private static native long nativeCopy(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] data);
    private static native void nativeDestruct(long nativeContext);
    /**
     * The first handle is the target recognizer; the second is the native context of another
     * recognizer's Result, as passed by consumeResultFrom.
     */
    private static native void nativeConsumeResult(long nativeContext, long sourceRecognizerProxy);

    /**
     * Each option is a get and set pair addressed by the recognizer handle; the Java methods above
     * call these directly without keeping a copy of the value.
     */
    private static native void extractDateOfExpiryNativeSet(long nativeContext, boolean extractDateOfExpiry);
    private static native boolean extractDateOfExpiryNativeGet(long nativeContext);
    private static native void extractCitizenshipNativeSet(long nativeContext, boolean extractCitizenship);
    private static native boolean extractCitizenshipNativeGet(long nativeContext);
    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean extractDateOfBirth);
    private static native boolean extractDateOfBirthNativeGet(long nativeContext);
    private static native void extractDateOfIssueNativeSet(long nativeContext, boolean extractDateOfIssue);
    private static native boolean extractDateOfIssueNativeGet(long nativeContext);
    private static native void extractFirstNameNativeSet(long nativeContext, boolean extractFirstName);
    private static native boolean extractFirstNameNativeGet(long nativeContext);
    private static native void extractIssuedByNativeSet(long nativeContext, boolean extractIssuedBy);
    private static native boolean extractIssuedByNativeGet(long nativeContext);
    private static native void extractLastNameNativeSet(long nativeContext, boolean extractLastName);
    private static native boolean extractLastNameNativeGet(long nativeContext);
    private static native void extractResidenceNativeSet(long nativeContext, boolean extractAddress);
    private static native boolean extractResidenceNativeGet(long nativeContext);
    private static native void extractSexNativeSet(long nativeContext, boolean extractSex);
    private static native boolean extractSexNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void signResultNativeSet(long nativeContext, boolean signResult);
    private static native boolean signResultNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int faceDpi);
    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    /**
     * Extension factors cross the native boundary as a float array; ImageExtensionFactors converts
     * in both directions.
     */
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnSignatureImage);
    private static native boolean returnSignatureImageNativeGet(long nativeContext);
    private static native void encodeSignatureImageNativeSet(long nativeContext, boolean encodeSignatureImage);
    private static native boolean encodeSignatureImageNativeGet(long nativeContext);
    private static native void signatureImageDpiNativeSet(long nativeContext, int signatureDpi);
    private static native int signatureImageDpiNativeGet(long nativeContext);
    // endregion

    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // createFromArray builds the result from the native array, the reverse of serializeToArray
        // used by the setter below.
        float[] nativeImageExtensionFactors = fullDocumentImageExtensionFactorsNativeGet(getNativeContext());
        return ImageExtensionFactors.createFromArray(nativeImageExtensionFactors);
    }

    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors imageExtensionFactors) {
        // A null argument throws NullPointerException at serializeToArray before any native call,
        // so the stored factors stay unchanged.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), imageExtensionFactors.serializeToArray());
    }

    // runs before CREATOR is set up
    static {
        // Static initializers run in textual order, so this block completes before the CREATOR
        // below is assigned; every native method of this class needs the library this call loads.
        NativeLibraryLoader.load();
    }

    // region Parcelable implementation
    public static final Parcelable.Creator<CroatiaCombinedRecognizer> CREATOR = new Parcelable.Creator<CroatiaCombinedRecognizer>() {
        @Override
        public CroatiaCombinedRecognizer createFromParcel(Parcel source) {
            // Allocates a fresh native recognizer before the constructor runs, then hands both the
            // Parcel and the new handle to the private constructor, which passes the Parcel on to
            // the superclass.
            return new CroatiaCombinedRecognizer(source, nativeConstruct());
        }

        @Override
        public CroatiaCombinedRecognizer[] newArray(int size) {
            return new CroatiaCombinedRecognizer[size];
        }
    };
    // endregion

    // region Constructors
    public CroatiaCombinedRecognizer() {
        // Allocates a new native recognizer and delegates to the handle constructor, which builds
        // the matching Result.
        this(nativeConstruct());
    }

    private CroatiaCombinedRecognizer(long nativeContext) {
        // The Result wraps the result context that nativeGetNativeResultContext derives from this
        // recognizer's handle, so its getters read from the context tied to this recognizer.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private CroatiaCombinedRecognizer(Parcel source, long nativeContext) {
        // Same pairing of handle and Result as the handle constructor, plus the Parcel, which the
        // superclass constructor receives along with them.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), source);
    }
    // endregion

    public static final class VerificationConstants {
        /**
         * Each name starts as null; because null is not a constant expression, code that reads
         * these fields is not compiled to a fixed value and instead loads each field at run time,
         * after the static block below.
         */
        public static final String Residence = null;
        public static final String Citizenship = null;
        public static final String Oib = null;
        public static final String DocumentNumber = null;
        public static final String DocumentDataMatch = null;
        public static final String DateOfBirth = null;
        public static final String DateOfExpiry = null;
        public static final String DateOfExpiryPermanent = null;
        public static final String DateOfIssue = null;
        public static final String DigitalSignature = null;
        public static final String DigitalSignatureVersion = null;
        public static final String FirstName = null;
        public static final String IssuedBy = null;
        public static final String LastName = null;
        public static final String Sex = null;

        public static final String DocumentBilingual = null;
        public static final String DocumentForNonResident = null;
        public static final String MrzVerified = null;
        public static final String EncodedFaceImage = null;
        public static final String EncodedSignatureImage = null;
        public static final String EncodedFrontFullDocumentImage = null;
        public static final String EncodedBackFullDocumentImage = null;

        public static final String FaceImage = null;
        public static final String SignatureImage = null;
        public static final String FullDocumentFrontImage = null;
        public static final String FullDocumentBackImage = null;

        public static final String ScanningFirstSideDone = null;

        // the fields above are filled in at class initialization
        static {
            // Runs once when VerificationConstants is first initialized, which is separate from
            // the outer recognizer's initialization, since a nested class initializes on its own.
            StringTable.fill(VerificationConstants.class, 84);
        }
    }
}
