package com.microblink.entities.recognizers.blinkid.slovenia;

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
 * Combined recognizer for Slovenian documents.
 */
@Deprecated
public final class SloveniaCombinedRecognizer extends Recognizer<SloveniaCombinedRecognizer.Result>
        implements CombinedRecognizer,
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
                   EncodeSignatureImageOptions
{

    /**
     * Result of Slovenian recognizer
     */
    public static final class Result extends Recognizer.Result implements
            CombinedResult,
            CombinedDataMatchResult,
            DigitalSignatureResult,
            FaceImageResult,
            EncodedFaceImageResult,
            CombinedFullDocumentImageResult,
            EncodedCombinedFullDocumentImageResult,
            SignatureImageResult,
            EncodedSignatureImageResult {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A fresh native result is built before the parcel is read, because readFromParcel
                // must have a Result with a live context to fill.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                // Elements start as null; newArray only sizes the array.
                return new Result[size];
            }
        };

        /**
         * Wraps the given native result context.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        protected byte[] serialize() {
            // The Java object holds no result fields of its own, so everything serialized comes
            // from the native context.
            return nativeSerialize(getNativeContext());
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
        public Result clone() {
            // The clone wraps the context returned by nativeCopy, not this one. Each Result
            // therefore passes its own context to destruct.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Returns address.
         *
         * @return address
         */
        public String getAddress() {
            return addressNativeGet(getNativeContext());
        }

        /**
         * Returns administrative unit.
         *
         * @return administrative unit
         */
        public String getAdministrativeUnit() {
            return administrativeUnitNativeGet(getNativeContext());
        }

        /**
         * Returns date of birth.
         *
         * @return date of birth
         */
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         * Returns date of expiry.
         *
         * @return date of expiry
         */
        public DateResult getDateOfExpiry() {
            return dateOfExpiryNativeGet(getNativeContext());
        }

        /**
         * Returns date of issue.
         *
         * @return date of issue
         */
        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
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
        public DataMatchResult getDocumentDataMatch() {
            int result = documentDataMatchNativeGet(getNativeContext());
            // The native side returns an ordinal, so the declaration order of DataMatchResult must
            // match what native code reports. Reordering the enum silently changes meanings, and a
            // value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[result];
        }

        /**
         * Returns document number.
         *
         * @return document number
         */
        public String getDocumentNumber() {
            return documentNumberNativeGet(getNativeContext());
        }

        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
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
        public byte[] getEncodedSignatureImage() {
            return encodedSignatureImageNativeGet(getNativeContext());
        }

        @Override
        public Image getFaceImage() {
            long imageContext = faceImageNativeGet(getNativeContext());
            // A native image context of 0 means there is no face image, so null is returned.
            // Callers must check for null.
            if (imageContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        @Override
        public Image getFullDocumentBackImage() {
            long imageContext = fullDocumentBackImageNativeGet(getNativeContext());
            // As with the face image, a context of 0 yields null instead of an Image.
            if (imageContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        @Override
        public Image getFullDocumentFrontImage() {
            long imageContext = fullDocumentFrontImageNativeGet(getNativeContext());
            // As with the face image, a context of 0 yields null instead of an Image.
            if (imageContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns given name.
         *
         * @return given name.
         */
        public String getGivenNames() {
            return givenNamesNativeGet(getNativeContext());
        }

        /**
         * Returns nationality.
         *
         * @return nationality
         */
        public String getNationality() {
            return nationalityNativeGet(getNativeContext());
        }

        /**
         * Returns PIN (Personal Identification Number).
         *
         * @return pin
         */
        public String getPin() {
            return pinNativeGet(getNativeContext());
        }

        /**
         * Returns sex.
         *
         * @return sex
         */
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        @Override
        public Image getSignatureImage() {
            long imageContext = signatureImageNativeGet(getNativeContext());
            // As with the face image, a context of 0 yields null instead of an Image.
            if (imageContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns surname.
         *
         * @return surname
         */
        public String getSurname() {
            return surnameNativeGet(getNativeContext());
        }

        /**
         * Tells whether date of expiry is permanent.
         *
         * @return true if date of expiry is permanent, false otherwise
         */
        public boolean isDateOfExpiryPermanent() {
            return dateOfExpiryPermanentNativeGet(getNativeContext());
        }

        /**
         * Tells whether scanned data is verified against MRZ.
         *
         * @return true if scanned data is verified against MRZ, false otherwise
         */
        public boolean isMrzVerified() {
            return mrzVerifiedNativeGet(getNativeContext());
        }

        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            // This returns a fixed string-table entry and includes none of the scanned field
            // values.
            return StringTable.get(51414);
        }

        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native String addressNativeGet(long nativeContext);
        private static native String administrativeUnitNativeGet(long nativeContext);
        private static native DateResult dateOfBirthNativeGet(long nativeContext);
        private static native DateResult dateOfExpiryNativeGet(long nativeContext);
        private static native boolean dateOfExpiryPermanentNativeGet(long nativeContext);
        private static native DateResult dateOfIssueNativeGet(long nativeContext);
        private static native byte[] digitalSignatureNativeGet(long nativeContext);
        private static native long digitalSignatureVersionNativeGet(long nativeContext);
        private static native int documentDataMatchNativeGet(long nativeContext);
        private static native String documentNumberNativeGet(long nativeContext);
        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long nativeContext);
        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] encodedSignatureImageNativeGet(long nativeContext);
        private static native long faceImageNativeGet(long nativeContext);
        private static native long fullDocumentBackImageNativeGet(long nativeContext);
        private static native long fullDocumentFrontImageNativeGet(long nativeContext);
        private static native String givenNamesNativeGet(long nativeContext);
        private static native boolean mrzVerifiedNativeGet(long nativeContext);
        private static native String nationalityNativeGet(long nativeContext);
        private static native String pinNativeGet(long nativeContext);
        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);
        private static native String sexNativeGet(long nativeContext);
        private static native long signatureImageNativeGet(long nativeContext);
        private static native String surnameNativeGet(long nativeContext);
    }

    /**
     * Names of the result fields; the values are filled in when the class is initialized.
     */
    public static final class VerificationConstants {

        /**
         * String constant that represents the address field.
         */
        public static final String Address                       = null;

        /**
         * String constant that represents the administrative unit field.
         */
        public static final String AdministrativeUnit            = null;

        /**
         * String constant that represents the date of birth field.
         */
        public static final String DateOfBirth                   = null;

        /**
         * String constant that represents the date of expiry field.
         */
        public static final String DateOfExpiry                  = null;

        /**
         * String constant that represents the date of expiry permanent field.
         */
        public static final String DateOfExpiryPermanent         = null;

        /**
         * String constant that represents the date of issue field.
         */
        public static final String DateOfIssue                   = null;

        /**
         * String constant that represents the digital signature field.
         */
        public static final String DigitalSignature              = null;

        /**
         * String constant that represents the digital signature version field.
         */
        public static final String DigitalSignatureVersion       = null;

        /**
         * String constant that represents the document data match field.
         */
        public static final String DocumentDataMatch             = null;

        /**
         * String constant that represents the document number field.
         */
        public static final String DocumentNumber                = null;

        /**
         * String constant that represents the encoded back full document image field.
         */
        public static final String EncodedBackFullDocumentImage  = null;

        /**
         * String constant that represents the encoded face image field.
         */
        public static final String EncodedFaceImage              = null;

        /**
         * String constant that represents the encoded front full document image field.
         */
        public static final String EncodedFrontFullDocumentImage = null;

        /**
         * String constant that represents the encoded signature image field.
         */
        public static final String EncodedSignatureImage         = null;

        /**
         * String constant that represents the face image field.
         */
        public static final String FaceImage                     = null;

        /**
         * String constant that represents the full document back image field.
         */
        public static final String FullDocumentBackImage         = null;

        /**
         * String constant that represents the full document front image field.
         */
        public static final String FullDocumentFrontImage        = null;

        /**
         * String constant that represents the given names field.
         */
        public static final String GivenNames                    = null;

        /**
         * String constant that represents the MRZ verified field.
         */
        public static final String MrzVerified                   = null;

        /**
         * String constant that represents the nationality field.
         */
        public static final String Nationality                   = null;

        /**
         * String constant that represents the PIN field.
         */
        public static final String Pin                           = null;

        /**
         * String constant that represents the scanning first side done field.
         */
        public static final String ScanningFirstSideDone         = null;

        /**
         * String constant that represents the sex field.
         */
        public static final String Sex                           = null;

        /**
         * String constant that represents the signature image field.
         */
        public static final String SignatureImage                = null;

        /**
         * String constant that represents the surname field.
         */
        public static final String Surname                       = null;

        static {
            // This runs once, when VerificationConstants is first initialized. Null is not a
            // compile-time constant, so code elsewhere reads these fields at run time instead of
            // inlining them, and it sees the values set here.
            StringTable.initFields(VerificationConstants.class, 343);
        }

    }

    private SloveniaCombinedRecognizer(long nativeContext) {
        // The Result wraps a context obtained from this recognizer's own native context, not one
        // made by Result's nativeConstruct. Reading the Result therefore shows what the native
        // side holds for this recognizer.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Creates Slovenia combined recognizer.
     */
    public SloveniaCombinedRecognizer() {
        // This allocates a new native recognizer, and the private constructor then binds the
        // Result to it.
        this(nativeConstruct());
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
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
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself does nothing. Any other argument must be a
        // SloveniaCombinedRecognizer. A null argument fails the instanceof test, so it also ends
        // in IllegalArgumentException rather than a NullPointerException.
        if (this != recognizer) {
            if (!(recognizer instanceof SloveniaCombinedRecognizer)) {
                throw new IllegalArgumentException(StringTable.get(7777));
            }
            SloveniaCombinedRecognizer sloveniaCombinedRecognizer = (SloveniaCombinedRecognizer) recognizer;
            // Only native contexts cross here: this recognizer's own context comes first, then the
            // other recognizer's result context, in the order nativeConsumeResult declares them.
            nativeConsumeResult(getNativeContext(), sloveniaCombinedRecognizer.getResult().getNativeContext());
        }
    }

    @Override
    public SloveniaCombinedRecognizer clone() {
        // The new recognizer owns the context from nativeCopy, and its constructor binds a Result
        // to that copy's result context, not to this one's.
        return new SloveniaCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    // == START OF OPTIONS/RESULT DELEGATION ==

    @Override
    public boolean shouldReturnFullDocumentImage() {
        // Every option getter and setter reads or writes the native object directly. No option is
        // cached in Java, so a clone carries options only through nativeCopy.
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    @Override
    public boolean shouldReturnSignatureImage() {
        return returnSignatureImageNativeGet(getNativeContext());
    }

    @Override
    public void setReturnSignatureImage(boolean returnSignatureImage) {
        returnSignatureImageNativeSet(getNativeContext(), returnSignatureImage);
    }

    /**
     * Tells whether address will be extracted from the document.
     *
     * @return true if address will be extracted, false otherwise
     */
    public boolean shouldExtractAddress() {
        return extractAddressNativeGet(getNativeContext());
    }

    /**
     * Set should address be extracted from the document.
     *
     * @param extractAddress true if address should be extracted, false otherwise
     */
    public void setExtractAddress(boolean extractAddress) {
        extractAddressNativeSet(getNativeContext(), extractAddress);
    }

    /**
     * Tells whether administrative unit will be extracted from the document.
     *
     * @return true if administrative unit will be extracted, false otherwise
     */
    public boolean shouldExtractAdministrativeUnit() {
        return extractAdministrativeUnitNativeGet(getNativeContext());
    }

    /**
     * Set should administrative unit be extracted from the document.
     *
     * @param extractAdministrativeUnit true if administrative unit should be extracted, false otherwise
     */
    public void setExtractAdministrativeUnit(boolean extractAdministrativeUnit) {
        extractAdministrativeUnitNativeSet(getNativeContext(), extractAdministrativeUnit);
    }

    /**
     * Tells whether date of expiry will be extracted from the document.
     *
     * @return true if date of expiry will be extracted, false otherwise
     */
    public boolean shouldExtractDateOfExpiry() {
        return extractDateOfExpiryNativeGet(getNativeContext());
    }

    /**
     * Set should date of expiry be extracted from the document.
     *
     * @param extractDateOfExpiry true if date of expiry should be extracted, false otherwise
     */
    public void setExtractDateOfExpiry(boolean extractDateOfExpiry) {
        extractDateOfExpiryNativeSet(getNativeContext(), extractDateOfExpiry);
    }

    /**
     * Tells whether date of issue will be extracted from the document.
     *
     * @return true if date of issue will be extracted, false otherwise
     */
    public boolean shouldExtractDateOfIssue() {
        return extractDateOfIssueNativeGet(getNativeContext());
    }

    /**
     * Set should date of issue be extracted from the document.
     *
     * @param extractDateOfIssue true if date of issue should be extracted, false otherwise
     */
    public void setExtractDateOfIssue(boolean extractDateOfIssue) {
        extractDateOfIssueNativeSet(getNativeContext(), extractDateOfIssue);
    }

    /**
     * Tells whether given names will be extracted from the document.
     *
     * @return true if extracting of given names is enabled, false otherwise
     */
    public boolean shouldExtractGivenNames() {
        return extractGivenNamesNativeGet(getNativeContext());
    }

    /**
     * Set should given names be extracted from the document.
     *
     * @param extractGivenNames true if given names should be extracted, false otherwise
     */
    public void setExtractGivenNames(boolean extractGivenNames) {
        extractGivenNamesNativeSet(getNativeContext(), extractGivenNames);
    }

    /**
     * Tells whether nationality will be extracted from the document.
     *
     * @return true if nationality will be extracted, false otherwise
     */
    public boolean shouldExtractNationality() {
        return extractNationalityNativeGet(getNativeContext());
    }

    /**
     * Set should nationality be extracted from the document.
     *
     * @param extractNationality true if nationality should be extracted, false otherwise
     */
    public void setExtractNationality(boolean extractNationality) {
        extractNationalityNativeSet(getNativeContext(), extractNationality);
    }

    /**
     * Tells whether sex will be extracted from the document.
     *
     * @return true if extracting of sex is enabled, false otherwise
     */
    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    /**
     * Set should sex be extracted from the document.
     *
     * @param extractSex true if sex should be extracted, false otherwise
     */
    public void setExtractSex(boolean extractSex) {
        extractSexNativeSet(getNativeContext(), extractSex);
    }

    /**
     * Tells whether surname will be extracted from the document.
     *
     * @return true if extracting of surname is enabled, false otherwise
     */
    public boolean shouldExtractSurname() {
        return extractSurnameNativeGet(getNativeContext());
    }

    /**
     * Set should surname be extracted from the document.
     *
     * @param extractSurname true if surname should be extracted, false otherwise
     */
    public void setExtractSurname(boolean extractSurname) {
        extractSurnameNativeSet(getNativeContext(), extractSurname);
    }

    @Override
    public CombinedResult getCombinedResult() {
        // This returns the same object as getResult, not a copy, so it reflects later changes to
        // the native result.
        return getResult();
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    @Override
    public int getFaceImageDpi() {
      return faceImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setFaceImageDpi(int faceImageDpi) {
      // The range check runs before the native setter, so if it throws, the stored DPI stays as it
      // was. The getter applies no check.
      DpiOptionsUtils.checkDpiRange(faceImageDpi);
      faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFaceImage(boolean encode) {
        encodeFaceImageNativeSet(getNativeContext(), encode);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encode) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encode);
    }

    @Override
    public int getFullDocumentImageDpi() {
      return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageDpi(int fullDocumentImageDpi) {
      // The check comes before the native setter, in the same order as setFaceImageDpi.
      DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
      fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Extension factors cross the native boundary as a float array, so createFromArray and
        // serializeToArray must agree on its layout.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors extensionFactors) {
        // A null argument throws NullPointerException here, before the native setter runs.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    @Override
    public boolean shouldEncodeSignatureImage() {
        return encodeSignatureImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeSignatureImage(boolean encode) {
        encodeSignatureImageNativeSet(getNativeContext(), encode);
    }

    @Override
    public int getSignatureImageDpi() {
      return signatureImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setSignatureImageDpi(int signatureImageDpi) {
      // The check comes before the native setter, in the same order as setFaceImageDpi.
      DpiOptionsUtils.checkDpiRange(signatureImageDpi);
      signatureImageDpiNativeSet(getNativeContext(), signatureImageDpi);
    }

    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    // == END OF OPTIONS/RESULT DELEGATION ==

    private static native long nativeConstruct();
    private static native long nativeCopy(long nativeContext);
    private static native void nativeConsumeResult(long ourNativeContext, long theirNativeContext);
    private static native void nativeDestruct(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] data);

    // == START OF OPTIONS/RESULT DELEGATION ==
    private static native int faceImageDpiNativeGet(long nativeContext);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native int signatureImageDpiNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native void signatureImageDpiNativeSet(long nativeContext, int signatureImageDpi);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnSignatureImageNativeGet(long nativeContext);
    private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnSignatureImage);
    private static native boolean extractAddressNativeGet(long nativeContext);
    private static native void extractAddressNativeSet(long nativeContext, boolean extractAddress);
    private static native boolean extractAdministrativeUnitNativeGet(long nativeContext);
    private static native void extractAdministrativeUnitNativeSet(long nativeContext, boolean extractAdministrativeUnit);
    private static native boolean extractDateOfExpiryNativeGet(long nativeContext);
    private static native void extractDateOfExpiryNativeSet(long nativeContext, boolean extractDateOfExpiry);
    private static native boolean extractDateOfIssueNativeGet(long nativeContext);
    private static native void extractDateOfIssueNativeSet(long nativeContext, boolean extractDateOfIssue);
    private static native boolean extractGivenNamesNativeGet(long nativeContext);
    private static native void extractGivenNamesNativeSet(long nativeContext, boolean extractGivenNames);
    private static native boolean extractNationalityNativeGet(long nativeContext);
    private static native void extractNationalityNativeSet(long nativeContext, boolean extractNationality);
    private static native boolean extractSexNativeGet(long nativeContext);
    private static native void extractSexNativeSet(long nativeContext, boolean extractSex);
    private static native boolean extractSurnameNativeGet(long nativeContext);
    private static native void extractSurnameNativeSet(long nativeContext, boolean extractSurname);
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);
    private static native boolean encodeSignatureImageNativeGet(long nativeContext);
    private static native void encodeSignatureImageNativeSet(long nativeContext, boolean encodeSignatureImage);
    private static native boolean signResultNativeGet(long nativeContext);
    private static native void signResultNativeSet(long nativeContext, boolean mandatory);
    // == END OF OPTIONS/RESULT DELEGATION ==

    public static final Parcelable.Creator<SloveniaCombinedRecognizer> CREATOR;

    static {
        // This is placed first in the static initializer so it runs once per class load. It runs
        // before CREATOR is assigned and before any instance of this class can reach its private
        // native methods.
        NativeLibraryLoader.load();
        CREATOR = new Parcelable.Creator<SloveniaCombinedRecognizer>() {
            @Override
            public SloveniaCombinedRecognizer createFromParcel(Parcel parcel) {
                // A new native recognizer is built before the parcel is read. The private
                // constructor below hands the parcel to the superclass to fill it.
                return new SloveniaCombinedRecognizer(parcel, nativeConstruct());
            }

            @Override
            public SloveniaCombinedRecognizer[] newArray(int size) {
                // Elements start as null; newArray only sizes the array.
                return new SloveniaCombinedRecognizer[size];
            }
        };
    }

    private SloveniaCombinedRecognizer(Parcel parcel, long nativeContext) {
        // This is the same Result binding as the other private constructor, with the parcel passed
        // on so saved state goes into the fresh native context.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

}
