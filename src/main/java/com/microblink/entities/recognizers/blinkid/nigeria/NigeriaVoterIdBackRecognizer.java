/*
 * Wraps a native recognizer for the back of a voter ID card, and its result, as Java objects that
 * each hold only a native context handle (a long). Every getter and setter passes that handle to a
 * static native method, so settings and extracted fields live on the native side, not in Java
 * fields. The recognizer builds its Result around the result context that belongs to its own
 * native context, so both read the same native state. Both classes can be rebuilt from a Parcel
 * through their CREATORs, and the static initializer loads the native library before any of this
 * can run.
 */
package com.microblink.entities.recognizers.blinkid.nigeria;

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

@Deprecated
public final class NigeriaVoterIdBackRecognizer extends Recognizer<NigeriaVoterIdBackRecognizer.Result> implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * Assigned in the static initializer right after the native library loads, so unparcelling can
     * never reach nativeConstruct before the library is available.
     */
    public static final Parcelable.Creator<NigeriaVoterIdBackRecognizer> CREATOR;
    /**
     * Each getter reads straight from the native result, so returned values reflect whatever the
     * native side holds at the time of the call.
     */
    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {
        public static final Parcelable.Creator<NigeriaVoterIdBackRecognizer.Result> CREATOR = new Parcelable.Creator<NigeriaVoterIdBackRecognizer.Result>() {
            @Override
            public NigeriaVoterIdBackRecognizer.Result createFromParcel(Parcel source) {
                // A native result is allocated before readFromParcel so that the parcelled bytes
                // have a native context to be deserialized into.
                NigeriaVoterIdBackRecognizer.Result cppAlloc = new NigeriaVoterIdBackRecognizer.Result(Result.nativeConstruct());
                cppAlloc.readFromParcel(source);
                return cppAlloc;
            }

            @Override
            public NigeriaVoterIdBackRecognizer.Result[] newArray(int size) {
                return new NigeriaVoterIdBackRecognizer.Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Protected, only for internal usage
         *
         * {@inheritDoc}
         */
        @Override
        protected byte[] serialize() {
            // Produces the bytes that deserialize later hands back to nativeDeserialize when a
            // Result is restored from a Parcel.
            return nativeSerialize(getNativeContext());
        }

        public String getAddress() {
            return this.addressNativeGet(this.getNativeContext());
        }

        public DateResult getDateOfBirth() {
            return this.dateOfBirthNativeGet(this.getNativeContext());
        }

        @Override
        public byte[] getEncodedFullDocumentImage() {
            return this.encodedFullDocumentImageNativeGet(this.getNativeContext());
        }

        public String getFirstName() {
            return this.firstNameNativeGet(this.getNativeContext());
        }

        @Override
        public Image getFullDocumentImage() {
            // A handle of 0 means the native side has no full document image, so null is returned
            // instead of building an Image around an invalid handle.
            long contextFullDocImg = fullDocumentImageNativeGet(getNativeContext());
            if (contextFullDocImg != 0) {
                // The Image is built from the native handle and this result, so it is backed by
                // native data rather than by Java fields.
                return ImageBuilder.buildImageFromNativeContext(contextFullDocImg, true, this);
            }
            else {
                return null;
            }
        }

        public String getRawBarcodeData() {
            return this.rawBarcodeDataNativeGet(this.getNativeContext());
        }

        public String getSex() {
            return this.sexNativeGet(this.getNativeContext());
        }

        public String getSurname() {
            return this.surnameNativeGet(this.getNativeContext());
        }

        @Override
        protected void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed string from StringTable, not the extracted field values.
            return StringTable.get(68742);
        }

        @Override
        public NigeriaVoterIdBackRecognizer.Result clone() {
            // nativeCopy yields a separate native context, so the clone owns and later destructs
            // its own native memory independently of this result.
            return new Result(this.nativeCopy(this.getNativeContext()));
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native String addressNativeGet(long nativeContext);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native String firstNameNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native String rawBarcodeDataNativeGet(long nativeContext);

        private static native String sexNativeGet(long nativeContext);

        private static native String surnameNativeGet(long nativeContext);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself is a no-op; any other object must be the same recognizer type or
        // IllegalArgumentException is thrown.
        if (this != other) {
            if (!(other instanceof NigeriaVoterIdBackRecognizer)) {
                throw new IllegalArgumentException(StringTable.get(58455));
            } else {
                // The other recognizer's native result is copied into this recognizer's native
                // state, which this recognizer's Result reads from.
                nativeConsumeResult(this.getNativeContext(), other.getResult().getNativeContext());
            }
        }
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(this.getNativeContext());
    }

    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The native side stores the factors as a float array, which is rebuilt here into
        // ImageExtensionFactors; the setter below does the reverse with serializeToArray.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(this.getNativeContext()));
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
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(this.getNativeContext(), detectGlare);
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(this.getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // The dpi goes through DpiOptionsUtils.checkDpiRange first, so the native setter is only
        // reached once that check has returned.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(this.getNativeContext(), dpi);
    }

    @Override
    public void setFullDocumentImageExtensionFactors(ImageExtensionFactors extensionFactors) {
        // A null extensionFactors fails at serializeToArray before anything is sent to the native
        // side.
        fullDocumentImageExtensionFactorsNativeSet(this.getNativeContext(), extensionFactors.serializeToArray());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(this.getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(this.getNativeContext());
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(this.getNativeContext());
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(this.getNativeContext());
    }

    public NigeriaVoterIdBackRecognizer() {
        // Allocates a fresh native recognizer with default native settings and hands its handle to
        // the private constructor.
        this(nativeConstruct());
    }

    private NigeriaVoterIdBackRecognizer(long recCtx) {
        // The Result wraps the result context taken from recCtx rather than a new one, so it sees
        // whatever the recognizer last produced or consumed.
        super(recCtx, new NigeriaVoterIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(recCtx)));
    }

    private NigeriaVoterIdBackRecognizer(Parcel parcel, long nativeContext) {
        // The parcel goes to the superclass along with a freshly allocated native context, which
        // is then restored from the parcelled state.
        super(nativeContext, new NigeriaVoterIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public NigeriaVoterIdBackRecognizer clone() {
        // The native copy carries over the recognizer's native settings, and the new instance gets
        // its own Result from the copied context.
        long nativeCpy = nativeCopy(this.getNativeContext());
        return new NigeriaVoterIdBackRecognizer(nativeCpy);
    }

    private static native long nativeConstruct();

    private static native long nativeCopy(long recCtx);

    private static native void nativeConsumeResult(long recognizerContext, long resultContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    private static native void nativeDestruct(long recCtx);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    static {
        // Must run before any native method is called; placing it in the static initializer ties
        // loading to first use of the class.
        NativeLibraryLoader.load();
        CREATOR = new Parcelable.Creator<NigeriaVoterIdBackRecognizer>() {
            @Override
            public NigeriaVoterIdBackRecognizer createFromParcel(Parcel in) {
                // A new native recognizer is allocated first, and the parcel constructor then
                // restores its state from the parcel.
                return new NigeriaVoterIdBackRecognizer(in, NigeriaVoterIdBackRecognizer.nativeConstruct());
            }

            @Override
            public NigeriaVoterIdBackRecognizer[] newArray(int size) {
                return new NigeriaVoterIdBackRecognizer[size];
            }
        };
    }
}
