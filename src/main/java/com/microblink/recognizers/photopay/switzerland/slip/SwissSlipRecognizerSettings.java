/*
 * Holds the handle of a native Swiss slip recognizer settings object that has no options set from
 * Java. clone duplicates the native object, while parceling writes nothing and restores by
 * constructing default settings.
 */
package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for Swiss slip recognizer.
 */
public class SwissSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Creates new Swiss slip recognizer settings with default settings.
     */
    public SwissSlipRecognizerSettings() {
        nativeContext = nativeConstruct();
    }

    private SwissSlipRecognizerSettings(long nativeContext) {
        // Takes ownership of a handle from nativeClone rather than allocating a new native object.
        this.nativeContext = nativeContext;
    }

    @Override
    public SwissSlipRecognizerSettings clone() {
        return new SwissSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<SwissSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SwissSlipRecognizerSettings>() {
        @Override
        public SwissSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SwissSlipRecognizerSettings();
        }

        @Override
        public SwissSlipRecognizerSettings[] newArray(int size) {
            return new SwissSlipRecognizerSettings[size];
        }
    };

    private static native long nativeConstruct();

    private static native long nativeClone(long nativeSwissSlipRecognizerSettings);
}
