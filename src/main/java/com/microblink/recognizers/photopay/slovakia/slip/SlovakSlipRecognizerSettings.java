/*
 * Wraps a native settings object, referenced by the inherited nativeContext handle, with two
 * switches: one for reading the recipient name and one for reading the recipient address from
 * Slovak slips. Each getter and setter forwards to a static native method with the handle, and
 * clone wraps the copy returned by nativeClone. Parceling stores the two switches as bytes, name
 * first and address second. The Parcel constructor builds a new native object and restores them in
 * that order.
 */
package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SlovakSlipRecognizerSettings extends RecognizerSettings {
    private static native long nativeConstruct();
    private static native long nativeClone(long nativeContext);

    private static native void nativeSetReadRecipientName(long nativeContext, boolean status);
    private static native boolean nativeShouldReadRecipientName(long nativeContext);

    private static native void nativeSetReadRecipientAddress(long nativeContext, boolean status);
    private static native boolean nativeShouldReadRecipientAddress(long nativeContext);

    public SlovakSlipRecognizerSettings() {
        super();
        this.nativeContext = nativeConstruct();
    }

    /**
     * Stores a handle from nativeClone as is, without calling nativeConstruct.
     */
    private SlovakSlipRecognizerSettings(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    @Override
    public SlovakSlipRecognizerSettings clone() {
        return new SlovakSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    public void setReadRecipientName(boolean readRecipientName) {
        nativeSetReadRecipientName(nativeContext, readRecipientName);
    }

    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(nativeContext);
    }

    public void setReadRecipientAddress(boolean readRecipientAddress) {
        nativeSetReadRecipientAddress(nativeContext, readRecipientAddress);
    }

    public boolean shouldReadRecipientAddress() {
        return nativeShouldReadRecipientAddress(nativeContext);
    }

    // @brief Parcelable methods and fields

    private SlovakSlipRecognizerSettings(Parcel in) {
        super();
        nativeContext = nativeConstruct();
        // Reads must follow the order of writeToParcel: the first byte is the name switch and the
        // second the address switch. Swapping either side would cross the two settings. A byte of
        // 1 means true, anything else false.
        nativeSetReadRecipientName(nativeContext, in.readByte() == 1);
        nativeSetReadRecipientAddress(nativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each switch takes one byte, 1 for true and 0 for false, so the parcel holds exactly two
        // bytes for these settings.
        dest.writeByte(nativeShouldReadRecipientName(nativeContext) ? (byte) 1 : (byte) 0);
        dest.writeByte(nativeShouldReadRecipientAddress(nativeContext) ? (byte) 1 : (byte) 0);
    }

    public static final Creator<SlovakSlipRecognizerSettings> CREATOR = new Creator<SlovakSlipRecognizerSettings>() {
        @Override
        public SlovakSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SlovakSlipRecognizerSettings(in);
        }

        @Override
        public SlovakSlipRecognizerSettings[] newArray(int size) {
            return new SlovakSlipRecognizerSettings[size];
        }
    };
}
