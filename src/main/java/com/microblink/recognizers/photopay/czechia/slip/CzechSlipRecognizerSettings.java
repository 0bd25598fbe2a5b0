/*
 * Wraps a native Czech slip recognizer settings object, reached through the inherited
 * nativeContext handle. The public constructor creates a fresh native object, while clone asks
 * native code to duplicate the current one and passes that new handle to the private constructor.
 * Parceling carries no data: writeToParcel writes nothing, and the creator builds a new default
 * instance.
 */
package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for the Czech slip recognizer.
 */
public class CzechSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<CzechSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CzechSlipRecognizerSettings>() {
        @Override
        public CzechSlipRecognizerSettings createFromParcel( Parcel in ) {
            // Nothing is read from the parcel, which matches the empty writeToParcel. An
            // unparceled instance therefore holds default native settings rather than a copy of
            // the sender's.
            return new CzechSlipRecognizerSettings();
        }

        @Override
        public CzechSlipRecognizerSettings[] newArray( int size ) {
            return new CzechSlipRecognizerSettings[size];
        }
    };

    static private native long nativeConstruct();

    static private native long nativeClone(long nativeContext);

    /**
     * Constructs CzechSlipRecognizerSettings object.
     */
    public CzechSlipRecognizerSettings() {
        super();
        nativeContext = nativeConstruct();
    }

    /**
     * Adopts an existing native handle instead of constructing one; within this class, only clone
     * calls it.
     */
    private  CzechSlipRecognizerSettings(long nativeContext) {
        super();
        this.nativeContext = nativeContext;
    }

    /**
     * @return a cloned instance of current settings.
     */
    @Override
    public CzechSlipRecognizerSettings clone() {
        return new CzechSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    // Parcelable required methods
    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
