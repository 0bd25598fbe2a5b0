/*
 * Wraps a native settings object, referenced by the inherited nativeContext handle, that holds one
 * switch for reading the recipient name from Hungarian slips. The getter and setter forward to
 * static native methods with that handle. clone asks native code for a copy and wraps it.
 * Parceling carries the switch as one byte, which the Parcel constructor reads back into a newly
 * constructed native object.
 */
package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;

import com.microblink.recognizers.settings.RecognizerSettings;

public class HungarianSlipRecognizerSettings extends RecognizerSettings {
    private static native long nativeConstruct();
    private static native long nativeClone(long nativeContext);
    private static native void nativeSetReadRecipientName(long nativeContext, boolean status);
    private static native boolean nativeShouldReadRecipientName(long nativeContext);

    public HungarianSlipRecognizerSettings() {
        super();
        this.nativeContext = nativeConstruct();
    }

    /**
     * Adopts an existing handle without calling nativeConstruct, so clone can wrap the copy made
     * by nativeClone.
     */
    private HungarianSlipRecognizerSettings(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    @Override
    public HungarianSlipRecognizerSettings clone() {
        return new HungarianSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    public void setReadRecipientName(boolean readRecipientName) {
        nativeSetReadRecipientName(nativeContext, readRecipientName);
    }

    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(nativeContext);
    }

    // @brief Parcelable methods and fields

    private HungarianSlipRecognizerSettings(Parcel in) {
        super();
        nativeContext = nativeConstruct();
        // Reads the byte written by writeToParcel; only 1 turns the switch on, and any other value
        // leaves it off.
        nativeSetReadRecipientName(nativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one byte, which must match the single readByte in the Parcel constructor.
        dest.writeByte(nativeShouldReadRecipientName(nativeContext) ? (byte) 1 : (byte) 0);
    }

    public static final Creator<HungarianSlipRecognizerSettings> CREATOR = new Creator<HungarianSlipRecognizerSettings>() {
        @Override
        public HungarianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new HungarianSlipRecognizerSettings(in);
        }

        @Override
        public HungarianSlipRecognizerSettings[] newArray(int size) {
            return new HungarianSlipRecognizerSettings[size];
        }
    };
}
