/*
 * Holds the handle of a native United Kingdom slip recognizer settings object with no options set
 * from Java. clone copies the native object into a new wrapper, and parceling writes nothing and
 * restores by building default settings.
 */
package com.microblink.recognizers.photopay.uk.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for United Kingdom slip recognizer.
 */
public class UnitedKingdomSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Creates new United Kingdom slip recognizer settings with default settings.
     */
    public UnitedKingdomSlipRecognizerSettings() {
        nativeContext = nativeConstruct();
    }

    private UnitedKingdomSlipRecognizerSettings(long nativeContext) {
        // Wraps the handle returned by nativeClone without allocating another native object.
        this.nativeContext = nativeContext;
    }

    @Override
    public UnitedKingdomSlipRecognizerSettings clone() {
        return new UnitedKingdomSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<UnitedKingdomSlipRecognizerSettings> CREATOR = new Parcelable.Creator<UnitedKingdomSlipRecognizerSettings>() {
        @Override
        public UnitedKingdomSlipRecognizerSettings createFromParcel(Parcel in) {
            return new UnitedKingdomSlipRecognizerSettings();
        }

        @Override
        public UnitedKingdomSlipRecognizerSettings[] newArray(int size) {
            return new UnitedKingdomSlipRecognizerSettings[size];
        }
    };

    private static native long nativeConstruct();

    private static native long nativeClone(long nativeUnitedKingdomSlipRecognizerSettings);
}
