/*
 * Wraps a native settings object, held by its handle in nativeContext, that controls whether the
 * Slovenian slip recognizer returns the payment description and the recipient name. Every setter
 * and query forwards that handle to a static native method, so the Java object keeps no flag of
 * its own. Parceling carries only the two flags.
 */
package com.microblink.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for Slovenian slip recognizer.
 */
public class SlovenianSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Creates new slovenian slip recognizer settings with default settings.
     */
    public SlovenianSlipRecognizerSettings() {
        // Allocates a fresh native settings object and keeps its handle; the setters and queries
        // below act on it.
        nativeContext = nativeConstruct();
    }

    private SlovenianSlipRecognizerSettings(long nativeContext) {
        // Adopts an existing handle instead of constructing one, so the copy made by clone owns
        // the handle returned by nativeClone.
        this.nativeContext = nativeContext;
    }

    private SlovenianSlipRecognizerSettings(Parcel in) {
        // Restores from a Parcel by building a new native object and applying the two flags in the
        // order writeToParcel wrote them: payment description first, recipient name second. A byte
        // of 1 means true and any other value false; other native settings keep their fresh
        // defaults.
        nativeContext = nativeConstruct();
        nativeSetReadPaymentDescription(nativeContext, in.readByte() == 1);
        nativeSetReadRecipientName(nativeContext, in.readByte() == 1);
    }

    @Override
    public SlovenianSlipRecognizerSettings clone() {
        return new SlovenianSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    /**
     * If set to true, description of the payment will be returned.
     */
    public void setReadPaymentDescription(boolean readPaymentDescription) {
        nativeSetReadPaymentDescription(nativeContext, readPaymentDescription);
    }

    /**
     * If set to true, recipient name will be returned.
     */
    public void setReadRecipientName(boolean readRecipientName) {
        nativeSetReadRecipientName(nativeContext, readRecipientName);
    }

    /**
     * Should description of the payment be returned.
     */
    public boolean shouldReadPaymentDescription() {
        return nativeShouldReadPaymentDescription(nativeContext);
    }

    /**
     * Should recipient name be returned.
     */
    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(nativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, or the two flags
        // are swapped on restore.
        dest.writeByte(nativeShouldReadPaymentDescription(nativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldReadRecipientName(nativeContext) ? (byte)1 : (byte)0);
    }

    public static final Parcelable.Creator<SlovenianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SlovenianSlipRecognizerSettings>() {
        @Override
        public SlovenianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SlovenianSlipRecognizerSettings(in);
        }

        @Override
        public SlovenianSlipRecognizerSettings[] newArray(int size) {
            return new SlovenianSlipRecognizerSettings[size];
        }
    };

    private static native long nativeConstruct();

    private static native long nativeClone(long nativeSlovenianSlipRecognizerSettings);

    private static native void nativeSetReadPaymentDescription(long nativeSlovenianSlipRecognizerSettings, boolean readPaymentDescription);

    private static native boolean nativeShouldReadPaymentDescription(long nativeSlovenianSlipRecognizerSettings);

    private static native void nativeSetReadRecipientName(long nativeSlovenianSlipRecognizerSettings, boolean readRecipientName);

    private static native boolean nativeShouldReadRecipientName(long nativeSlovenianSlipRecognizerSettings);

}
