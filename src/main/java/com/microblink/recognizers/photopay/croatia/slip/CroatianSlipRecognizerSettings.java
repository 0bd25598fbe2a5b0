package com.microblink.recognizers.photopay.croatia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for the Croatian slip recognizer.
 */
public class CroatianSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<CroatianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianSlipRecognizerSettings>() {
        @Override
        public CroatianSlipRecognizerSettings createFromParcel( Parcel in ) {
            // Rebuilds the three flags that writeToParcel stored.
            return new CroatianSlipRecognizerSettings( in );
        }

        @Override
        public CroatianSlipRecognizerSettings[] newArray( int size ) {
            return new CroatianSlipRecognizerSettings[size];
        }
    };

    /**
     * A native settings object is addressed by a plain long handle. Every accessor below takes a
     * handle returned by nativeConstruct or nativeClone.
     */
    static private native long nativeConstruct();

    static private native long nativeClone(long nativeContext);

    static private native boolean nativeShouldUseDataSanitization(long nativeContext);

    static private native void nativeSetUseDataSanitization(long nativeContext, boolean useDataSanitization);

    static private native boolean nativeShouldReadPayerName(long nativeContext);

    static private native void nativeSetReadPayerName(long nativeContext, boolean readPayerName);

    static private native boolean nativeShouldReadPaymentDescription(long nativeContext);

    static private native void nativeSetReadPaymentDescription(long nativeContext, boolean readPaymentDescription);

    /**
     * Constructs CroatianSlipRecognizerSettings object.
     */
    public CroatianSlipRecognizerSettings() {
        super();
        // Each instance builds its own native settings object, and the setters change it in place.
        nativeContext = nativeConstruct();
    }

    /**
     * Adopts an existing handle without constructing a new one. clone uses this to wrap the copy
     * made by nativeClone.
     */
    private CroatianSlipRecognizerSettings(long nativeContext) {
        super();
        this.nativeContext = nativeContext;
    }

    /**
     * @return a cloned instance of current settings.
     */
    @Override
    public CroatianSlipRecognizerSettings clone() {
        // The result wraps the handle from nativeClone, not this instance's handle.
        return new CroatianSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    /**
     * Get the flag determining if the data sanitization is performed on the result.
     * @return true if the data sanitization is performed, false otherwise.
     */
    public boolean shouldUseDataSanitization() {
        return nativeShouldUseDataSanitization(nativeContext);
    }

    /**
     * Set if the data sanitization should be performed on the result.
     * @param useDataSanitization
     *   If set to true, data sanitization will be performed, disabled otherwise.
     */
    public void setUseDataSanitization(boolean useDataSanitization) {
        nativeSetUseDataSanitization(nativeContext, useDataSanitization);
    }

    /**
     * Get whether the payer name field will be read.
     * @return true if the payer name will be read, false otherwise.
     */
    public boolean shouldReadPayerName() {
        return nativeShouldReadPayerName(nativeContext);
    }

    /**
     * Set whether the payer name field will be read.
     * @param readPayerName
     *   True if the payer name should be read, false otherwise.
     */
    public void setReadPayerName(boolean readPayerName) {
        nativeSetReadPayerName(nativeContext, readPayerName);
    }

    /**
     * Get whether the payment description field will be read.
     * @return true if the payment description will be read, false otherwise.
     */
    public boolean shouldReadPaymentDescription() {
        return nativeShouldReadPaymentDescription(nativeContext);
    }

    /**
     * Set whether the payment description field will be read.
     * @param readPaymentDescription
     *   True if the payment description should be read, false otherwise.
     */
    public void setReadPaymentDescription(boolean readPaymentDescription) {
        nativeSetReadPaymentDescription(nativeContext, readPaymentDescription);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes three flags as single bytes, 1 for true and 0 for false, in this order:
        // sanitization, payer name, payment description. The Parcel constructor reads them back in
        // the same order, so the two must change together.
        boolean settings = nativeShouldUseDataSanitization(nativeContext);
        out.writeByte(settings ? (byte) 1 : (byte) 0);
        settings = nativeShouldReadPayerName(nativeContext);
        out.writeByte(settings ? (byte) 1 : (byte) 0);
        settings = nativeShouldReadPaymentDescription(nativeContext);
        out.writeByte(settings ? (byte) 1 : (byte) 0);
    }

    private CroatianSlipRecognizerSettings(Parcel in) {
        super();

        // A fresh native object is built first, because the flags can only be applied through a
        // native handle.
        nativeContext = nativeConstruct();

        // Only a byte equal to 1 becomes true. Any other value is read as false.
        byte b = in.readByte();
        nativeSetUseDataSanitization(nativeContext, b == (byte) 1);

        b = in.readByte();
        nativeSetReadPayerName(nativeContext, b == (byte) 1);

        b = in.readByte();
        nativeSetReadPaymentDescription(nativeContext, b == (byte) 1);
    }
}
