/*
 * Wraps a native settings object for Kosovo slips through the inherited nativeContext handle. It
 * has no options of its own, so only construction and cloning reach native code.
 */
package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class KosovoSlipRecognizerSettings extends RecognizerSettings {
    private static native long nativeConstruct();
    private static native long nativeClone(long nativeContext);

    public KosovoSlipRecognizerSettings() {
        super();
        this.nativeContext = nativeConstruct();
    }

    /**
     * Stores a handle already produced by nativeClone instead of constructing a new native object.
     */
    private KosovoSlipRecognizerSettings(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    @Override
    public KosovoSlipRecognizerSettings clone() {
        return new KosovoSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    // @brief Parcelable methods and fields

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Since writeToParcel writes nothing, createFromParcel reads nothing and returns a new
     * instance with default native settings.
     */
    public static final Parcelable.Creator<KosovoSlipRecognizerSettings> CREATOR
            = new Parcelable.Creator<KosovoSlipRecognizerSettings>() {
        public KosovoSlipRecognizerSettings createFromParcel(Parcel in) {
            return new KosovoSlipRecognizerSettings();
        }

        public KosovoSlipRecognizerSettings[] newArray(int size) {
            return new KosovoSlipRecognizerSettings[size];
        }
    };
}
