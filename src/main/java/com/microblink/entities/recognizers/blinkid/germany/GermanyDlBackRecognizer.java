/*
 * Wraps a native recognizer for the back of a German driving licence in a Java object that stores
 * no settings of its own. Each setter and getter passes the handle from getNativeContext() to a
 * static native method, so the native side holds all state. The recognizer and its Result share
 * native state, because the Result is built from the result context that belongs to the
 * recognizer's handle. Copying, consuming, parceling and serialization also go through native
 * handles or native byte arrays, while the Result exposes the full document image, its encoded
 * bytes and one date field.
 */
package com.microblink.entities.recognizers.blinkid.germany;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FullDocumentImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

/**
 * Recognizer that can scan the back side of German driver's licence.
 */
public final class GermanyDlBackRecognizer extends Recognizer<GermanyDlBackRecognizer.Result> implements
        GlareDetectorOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    static {
        // Loads the native library when the class initializes, before any of the native methods
        // declared below can be called; without it those calls would fail with
        // UnsatisfiedLinkError.
        NativeLibraryLoader.load();
    }

    /**
     * Constructs new {@link GermanyDlBackRecognizer} with default settings.
     */
    public GermanyDlBackRecognizer() {
        // Allocates a fresh native recognizer and passes its handle to the private constructor,
        // which also creates the matching Result.
        this(nativeConstruct());
    }

    /**
     * Enable or disable glare detection for this recognizer.
     *
     * @param detect <code>true</code> to detect glare,
     *               <code>false</code> to disable detecting glare
     */
    @Override
    public void setDetectGlare(boolean detect) {
        // No Java field caches this flag, so shouldDetectGlare reads back whatever the native side
        // currently holds.
        detectGlareNativeSet( getNativeContext(), detect );
    }

    /**
     * @return <code>true</code> if the detection is enabled,
     * <code>false</code> otherwise
     * @see GlareDetectorOptions#setDetectGlare(boolean)
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet( getNativeContext() );
    }

    /**
     * <p>
     * If set to <code>true</code>, full document image result will be enabled for this recognizer and can be obtained
     * afterwards from {@link GermanyDlBackRecognizer.Result}.
     * </p>
     *
     * @see #setFullDocumentImageExtensionFactors(ImageExtensionFactors)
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
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors extensionFactors) {
        // The factors are flattened with serializeToArray before crossing to native code, so
        // passing null throws NullPointerException here before any native call is made.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The native side returns the same float-array layout that the setter sent, and
        // createFromArray turns it back into an ImageExtensionFactors.
        float[] result = fullDocumentImageExtensionFactorsNativeGet(getNativeContext());
        return ImageExtensionFactors.createFromArray(result);
    }

    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // The range check runs before the native set, so its validation happens before the stored
        // DPI is touched.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Setting this option to <code>true</code> will encode full document image and make it available in recognizer result.
     *
     * @see #setFullDocumentImageExtensionFactors(ImageExtensionFactors)
     * @see #setFullDocumentImageDpi(int)
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    // Non-API methods - START

    private GermanyDlBackRecognizer(long nativeContext) {
        // The Result wraps the result context that belongs to this recognizer's native handle, so
        // it reads whatever this recognizer produces.
        super(nativeContext, new GermanyDlBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Used when unparceling: the caller supplies a freshly allocated native handle, and the Parcel
     * is handed to the superclass constructor along with it.
     */
    private GermanyDlBackRecognizer(Parcel in, long nativeContext) {
        super(nativeContext, new GermanyDlBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public GermanyDlBackRecognizer clone() {
        // nativeCopy duplicates the native state, and the private constructor builds a new Result
        // around the copy's own result context, so the clone does not share a result with this
        // recognizer.
        return new GermanyDlBackRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(Entity otherEntity) {
        // Consuming a result from itself does nothing, because its result is already its own.
        if(this == otherEntity) {
            return;
        }
        // Only another GermanyDlBackRecognizer is accepted, and any other entity type raises
        // IllegalArgumentException.
        if(!(otherEntity instanceof GermanyDlBackRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(67120));
        }
        // Passes the other entity's result handle, not its recognizer handle, so the other
        // recognizer's result is copied into this recognizer's native state.
        nativeConsumeResult(getNativeContext(), otherEntity.getResult().getNativeContext());
    }

    // serialization

    @Override
    protected void destruct(long classInstance) {
        // Works on the handle given as a parameter instead of calling getNativeContext().
        nativeDestruct(classInstance);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    /**
     * Each unparceled recognizer gets its own new native instance before the parcel data is read
     * into it.
     */
    public static final Parcelable.Creator<GermanyDlBackRecognizer> CREATOR = new Parcelable.Creator<GermanyDlBackRecognizer>() {
        @Override
        public GermanyDlBackRecognizer createFromParcel(Parcel in) {
            return new GermanyDlBackRecognizer(in, nativeConstruct());
        }

        @Override
        public GermanyDlBackRecognizer[] newArray(int size) {
            return new GermanyDlBackRecognizer[size];
        }
    };

    // Non-API methods - END

    // native methods

    private static native long nativeConstruct();

    /**
     * The first argument is this recognizer's handle and the second is the other recognizer's
     * result handle.
     */
    private static native void nativeConsumeResult(long thisInstance, long other);
    
    private static native void nativeDestruct(long thisInstance);

    private static native byte[] nativeSerialize(long thisInstance);

    private static native void nativeDeserialize(long thisInstance, byte[] bytes);

    private static native long nativeCopy(long instance);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext,
                                                               boolean returnFullDocumentImage);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    /**
     * Result of {@link GermanyDlBackRecognizer}.
     */
    public static final class Result extends
            com.microblink.entities.recognizers.Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult{

        /**
         * Wraps a native result context that already exists and allocates nothing.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public GermanyDlBackRecognizer.Result clone() {
            // Inside Result, nativeCopy refers to Result's own native method, which hides the
            // outer recognizer's method of the same name, so this copies the result's native state
            // only.
            return new GermanyDlBackRecognizer.Result(nativeCopy(getNativeContext()));
        }

        // serialization

        @Override
        protected void destruct(long nativeContext) {
            // Calls Result's nativeDestruct, not the recognizer's, on the handle passed in.
            nativeDestruct(nativeContext);
        }

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        /**
         * Gets the image of the document.
         * This will result with non-null value only if
         * {@link GermanyDlBackRecognizer#setReturnFullDocumentImage(boolean)}
         * was called on recognizer before the scanning.
         */
        @Override
        public Image getFullDocumentImage() {
            // The native side returns 0 when no image is held, for example when full document
            // images were not enabled before scanning.
            long imgPtr = fullDocumentImageNativeGet(getNativeContext());
            if (imgPtr != 0) {
                // A non-zero pointer is wrapped by ImageBuilder, and this Result is passed along
                // with it.
                return ImageBuilder.buildImageFromNativeContext(imgPtr, true, this);
            } else {
                return null;
            }
        }

        @Override
        public byte[] getEncodedFullDocumentImage() {
            // The bytes come straight from native code and are not checked or converted here.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Date of issue B10
         */
        public DateResult getDateOfIssueB10() {
            return dateOfIssueB10NativeGet(getNativeContext());
        }

        /**
         * returns true if date of issue B10 is not specified
         */
        public boolean isDateOfIssueB10NotSpecified() {
            // A separate native flag tells an unspecified date apart from the DateResult value.
            return dateOfIssueB10NotSpecifiedNativeGet( getNativeContext() );
        }

        @Override
        public String toString() {
            // Returns a fixed string from StringTable, not the contents of the result.
            return StringTable.get(62169);
        }

        // native methods
        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native long nativeCopy(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native DateResult dateOfIssueB10NativeGet(long nativeContext);

        private static native boolean dateOfIssueB10NotSpecifiedNativeGet(long nativeContext);

        // parcel creator

        public static final Parcelable.Creator<GermanyDlBackRecognizer.Result> CREATOR = new Parcelable.Creator<GermanyDlBackRecognizer.Result>() {
            @Override
            public GermanyDlBackRecognizer.Result createFromParcel(Parcel in) {
                // The native result must be allocated with Result.nativeConstruct before
                // readFromParcel runs, because reading fills that native context.
                GermanyDlBackRecognizer.Result result = new GermanyDlBackRecognizer.Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public GermanyDlBackRecognizer.Result[] newArray(int size) {
                return new GermanyDlBackRecognizer.Result[size];
            }
        };
    }
}
