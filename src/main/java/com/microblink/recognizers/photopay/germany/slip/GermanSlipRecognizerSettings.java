/*
 * Holds German slip recognizer settings as a native object, reached through the nativeContext
 * field from RecognizerSettings. Construction allocates a new native object, and clone duplicates
 * it natively and wraps the returned handle in the private constructor. No settings cross a
 * parcel: writeToParcel is empty, and createFromParcel returns a newly constructed default
 * instance.
 */
package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for the German slip recognizer.
 */
public class GermanSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<GermanSlipRecognizerSettings> CREATOR = new Parcelable.Creator<GermanSlipRecognizerSettings>() {
        @Override
        public GermanSlipRecognizerSettings createFromParcel(Parcel in) {
            // The parcel is not read, since writeToParcel puts nothing into it. The result is a
            // new default native object, not a copy of the sender's settings.
            return new GermanSlipRecognizerSettings();
        }

        @Override
        public GermanSlipRecognizerSettings[] newArray(int size) {
            return new GermanSlipRecognizerSettings[size];
        }
    };

    static private native long nativeConstruct();

    static private native long nativeClone(long nativeContext);

    /**
     * Constructs GermanSlipRecognizerSettings object.
     */
    public GermanSlipRecognizerSettings() {
        super();
        nativeContext = nativeConstruct();
    }

    /**
     * Takes ownership of the handle returned by nativeClone without creating another native
     * object.
     */
    private  GermanSlipRecognizerSettings(long nativeContext) {
        super();
        this.nativeContext = nativeContext;
    }

    /**
     * @return a cloned instance of current settings.
     */
    @Override
    public GermanSlipRecognizerSettings clone() {
        return new GermanSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {}
}
