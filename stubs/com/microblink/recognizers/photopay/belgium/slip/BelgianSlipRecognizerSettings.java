// STAND-IN (outside code): missing SDK class (Belgian slip settings of the older recognizers layout), written from its caller BelgiumSlipRecognizer. Keeps its one setting in Java; there is no engine behind it (native context 0).
package com.microblink.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/** Settings of the Belgian slip recognizer. */
public class BelgianSlipRecognizerSettings extends RecognizerSettings {

    private boolean freeFormReferenceEnabled;

    public static final Parcelable.Creator<BelgianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<BelgianSlipRecognizerSettings>() {
        @Override
        public BelgianSlipRecognizerSettings createFromParcel(Parcel in) {
            BelgianSlipRecognizerSettings settings = new BelgianSlipRecognizerSettings();
            settings.freeFormReferenceEnabled = in.readByte() == 1;
            return settings;
        }

        @Override
        public BelgianSlipRecognizerSettings[] newArray(int size) {
            return new BelgianSlipRecognizerSettings[size];
        }
    };

    public BelgianSlipRecognizerSettings() {
        super();
    }

    public boolean isFreeFormReferenceEnabled() {
        return freeFormReferenceEnabled;
    }

    public void setFreeFormReferenceEnabled(boolean freeFormReferenceEnabled) {
        this.freeFormReferenceEnabled = freeFormReferenceEnabled;
    }

    /** A copy of these settings. */
    public BelgianSlipRecognizerSettings cloneSettings() {
        return clone();
    }

    @Override
    public BelgianSlipRecognizerSettings clone() {
        BelgianSlipRecognizerSettings copy = new BelgianSlipRecognizerSettings();
        copy.freeFormReferenceEnabled = freeFormReferenceEnabled;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(freeFormReferenceEnabled ? (byte) 1 : (byte) 0);
    }
}
