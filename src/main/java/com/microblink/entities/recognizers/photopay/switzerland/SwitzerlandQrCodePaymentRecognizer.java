/*
 * Wraps a native recognizer for Swiss QR payment codes, and its Result, behind long handles. Data
 * flows from a native handle made by nativeConstruct: the constructor asks Entity for the result
 * context tied to that handle and wraps it in a Result, whose getters each read one field from
 * native memory on every call. Parcel restore, clone and destruct all pass through the same
 * handle, and settings such as the thorough-scan flag are read and written natively too. The
 * static block loads the native library before CREATOR is built, so it runs before any native
 * method in the class.
 */
package com.microblink.entities.recognizers.photopay.switzerland;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

public final class SwitzerlandQrCodePaymentRecognizer extends Recognizer<SwitzerlandQrCodePaymentRecognizer.Result> {

    /**
     * Left without an initializer here and assigned in the static block, after the native library
     * has been loaded.
     */
    public static final Parcelable.Creator<SwitzerlandQrCodePaymentRecognizer> CREATOR;

    /**
     * Holds no Java copies of the payment fields; each getter asks the native object through
     * getNativeContext(), so values follow whatever the native side holds at the time of the call.
     */
    public static final class Result extends Recognizer.Result {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel parcel) {
                // A fresh native result is constructed before readFromParcel so the parcelled
                // state has a native object to be restored into; the handle is never shared with
                // the sender's Result.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };


        /**
         * Wraps an existing native handle as given; no native object is created or copied here.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Serialization is done entirely by the native side as an opaque byte array, which
         * deserialize feeds back into this Result's own native handle.
         */
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] nativeSerializedObj) {
            nativeDeserialize(getNativeContext(), nativeSerializedObj);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Uses the handle passed in rather than getNativeContext(), so the base class decides
            // which context is released.
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // nativeCopy yields a separate native handle, so the clone and this Result can change
            // or be destroyed independently.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns a fixed table entry; it does not include any of the field values.
            return StringTable.get(11676);
        }

        /**
         * Each getter follows one pattern: pass this Result's native handle to the matching static
         * native accessor and return its value unchanged, with no caching or null handling on the
         * Java side.
         */
        public String getAdditionalInformation() {
            return additionalInformationNativeGet(getNativeContext());
        }

        public String getAlternativeSchemeParameters() {
            return alternativeSchemeParametersNativeGet(getNativeContext());
        }

        public int getAmount() {
            // Comes straight from the native side as an int; no scale, rounding or currency is
            // applied here.
            return amountNativeGet(getNativeContext());
        }

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        public DateResult getDueDate() {
            // The DateResult object is built and returned by the native accessor itself.
            return dueDateNativeGet(getNativeContext());
        }

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        public String getPayerCity() {
            return payerCityNativeGet(getNativeContext());
        }

        public String getPayerCountry() {
            return payerCountryNativeGet(getNativeContext());
        }

        public String getPayerHouseNumber() {
            return payerHouseNumberNativeGet(getNativeContext());
        }

        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        public String getPayerPostalCode() {
            return payerPostalCodeNativeGet(getNativeContext());
        }

        public String getPayerStreet() {
            return payerStreetNativeGet(getNativeContext());
        }

        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        public String getRecipientCity() {
            return recipientCityNativeGet(getNativeContext());
        }

        public String getRecipientCountry() {
            return recipientCountryNativeGet(getNativeContext());
        }

        public String getRecipientHouseNumber() {
            return recipientHouseNumberNativeGet(getNativeContext());
        }

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getRecipientPostalCode() {
            return recipientPostalCodeNativeGet(getNativeContext());
        }

        public String getRecipientStreet() {
            return recipientStreetNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

        public String getUltimateRecipientAddress() {
            return ultimateRecipientAddressNativeGet(getNativeContext());
        }

        public String getUltimateRecipientCity() {
            return ultimateRecipientCityNativeGet(getNativeContext());
        }

        public String getUltimateRecipientCountry() {
            return ultimateRecipientCountryNativeGet(getNativeContext());
        }

        public String getUltimateRecipientHouseNumber() {
            return ultimateRecipientHouseNumberNativeGet(getNativeContext());
        }

        public String getUltimateRecipientName() {
            return ultimateRecipientNameNativeGet(getNativeContext());
        }

        public String getUltimateRecipientPostalCode() {
            return ultimateRecipientPostalCodeNativeGet(getNativeContext());
        }

        public String getUltimateRecipientStreet() {
            return ultimateRecipientStreetNativeGet(getNativeContext());
        }

        /**
         * Static natives take the handle as an argument, so the same declarations serve every
         * Result instance.
         */
        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serialized);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native String additionalInformationNativeGet(long nativeResultContext);

        private static native String alternativeSchemeParametersNativeGet(long nativeResultContext);

        private static native int amountNativeGet(long nativeResultContext);

        private static native String currencyNativeGet(long nativeResultContext);

        private static native DateResult dueDateNativeGet(long nativeResultContext);

        private static native String ibanNativeGet(long nativeResultContext);

        private static native String payerAddressNativeGet(long nativeResultContext);

        private static native String payerCityNativeGet(long nativeResultContext);

        private static native String payerCountryNativeGet(long nativeResultContext);

        private static native String payerHouseNumberNativeGet(long nativeResultContext);

        private static native String payerNameNativeGet(long nativeResultContext);

        private static native String payerPostalCodeNativeGet(long nativeResultContext);

        private static native String payerStreetNativeGet(long nativeResultContext);

        private static native String recipientAddressNativeGet(long nativeResultContext);

        private static native String recipientCityNativeGet(long nativeResultContext);

        private static native String recipientCountryNativeGet(long nativeResultContext);

        private static native String recipientHouseNumberNativeGet(long nativeResultContext);

        private static native String recipientNameNativeGet(long nativeResultContext);

        private static native String recipientPostalCodeNativeGet(long nativeResultContext);

        private static native String recipientStreetNativeGet(long nativeResultContext);

        private static native String referenceModelNativeGet(long nativeResultContext);

        private static native String referenceNativeGet(long nativeResultContext);

        private static native String ultimateRecipientAddressNativeGet(long nativeResultContext);

        private static native String ultimateRecipientCityNativeGet(long nativeResultContext);

        private static native String ultimateRecipientCountryNativeGet(long nativeResultContext);

        private static native String ultimateRecipientHouseNumberNativeGet(long nativeResultContext);

        private static native String ultimateRecipientNameNativeGet(long nativeResultContext);

        private static native String ultimateRecipientPostalCodeNativeGet(long nativeResultContext);

        private static native String ultimateRecipientStreetNativeGet(long nativeResultContext);
    }

    static {
        // make sure the native side is ready before any native method is used
        NativeLibraryLoader.load();
        // Parcel restore builds a new native recognizer first, then lets the base constructor read
        // the remaining state from the parcel onto it.
        CREATOR = new Parcelable.Creator<SwitzerlandQrCodePaymentRecognizer>() {

            @Override
            public SwitzerlandQrCodePaymentRecognizer createFromParcel(Parcel parcel) {
                return new SwitzerlandQrCodePaymentRecognizer(parcel, nativeConstruct());
            }

            @Override
            public SwitzerlandQrCodePaymentRecognizer[] newArray(int size) {
                return new SwitzerlandQrCodePaymentRecognizer[size];
            }
        };
    }

    /**
     * Each public instance owns a newly constructed native recognizer.
     */
    public SwitzerlandQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    private SwitzerlandQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result context that Entity fetches from this recognizer's native
        // object rather than a separately constructed one, so reading the Result shows what this
        // recognizer produced.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SwitzerlandQrCodePaymentRecognizer(Parcel parcel, long nativeContext) {
        // Same wiring as the handle-only constructor, with the parcel passed to the base class for
        // restoring the recognizer's state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] nativeSerializedObj) {
        nativeDeserialize(getNativeContext(), nativeSerializedObj);
    }

    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public SwitzerlandQrCodePaymentRecognizer clone() {
        // Copies the whole native recognizer; the private constructor then fetches the copy's own
        // result context, so the clone's Result does not share the original's handle.
        return new SwitzerlandQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    public boolean isSlowerThoroughScan() {
        // The flag lives only in native memory; the getter and setter read and write it there,
        // with no Java field to keep in step.
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself is a no-op, which avoids passing the same native object as both
        // source and target.
        if (this != other) {
            if (!(other instanceof SwitzerlandQrCodePaymentRecognizer)) {
                // Any other recognizer type is rejected before its result context is touched.
                throw new IllegalArgumentException(StringTable.get(1134));
            }
            SwitzerlandQrCodePaymentRecognizer otherTemplate = (SwitzerlandQrCodePaymentRecognizer) other;
            // Passes the other recognizer's result handle together with this recognizer's handle;
            // the native side does the actual transfer.
            nativeConsumeResult(getNativeContext(), otherTemplate.getResult().getNativeContext());
        }
    }

    /**
     * Returns the handle every constructor and CREATOR path builds on.
     */
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] serialized);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long otherResultContext);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slowerThoroughScan);
}
