package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;

import com.microblink.recognizers.settings.RecognizerSettings;

public class DutchSlipRecognizerSettings extends RecognizerSettings {
    private static native long nativeConstruct();
    private static native long nativeClone(long nativeContext);
    private static native void nativeSetOcrLineDetectionStartPercentage(long nativeContext, float startPercentage);
    private static native float nativeGetOcrLineDetectionStartPercentage(long nativeContext);
    private static native void nativeSetExtractRecipient(long nativeContext, boolean extract);
    private static native boolean nativeShouldExtractRecipient(long nativeContext);

    public DutchSlipRecognizerSettings() {
        super();
        this.nativeContext = nativeConstruct();
    }

    /**
     * Takes the handle returned by nativeClone as it is, without constructing a new native object;
     * used only by clone.
     */
    private DutchSlipRecognizerSettings(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    @Override
    public DutchSlipRecognizerSettings clone() {
        return new DutchSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    /**
     * @return the start of area for line detection, as a percentage
     */
    public float getOcrLineDetectionStartPercentage() {
        return nativeGetOcrLineDetectionStartPercentage(nativeContext);
    }

    /**
     * Set the start of area for line detection, as a percentage.
     * @param startPercentage new start
     */
    public void setOcrLineDetectionStartPercentage(float startPercentage) {
        // The value is passed straight to native code with no range check on the Java side.
        nativeSetOcrLineDetectionStartPercentage(nativeContext, startPercentage);
    }

    /**
     * If this variable is set then recipient is also extracted from the slip.
     * @param extractRecipient new extractRecipient
     */
    public void setExtractRecipientName(boolean extractRecipient) {
        // The public name says RecipientName while the native pair says Recipient; both read and
        // write the same flag.
        nativeSetExtractRecipient(nativeContext, extractRecipient);
    }

    /**
     * If this variable is set then recipient is also extracted from the slip.
     * @return true if recipient is extracted, false otherwise
     */
    public boolean shouldExtractRecipientName() {
        return nativeShouldExtractRecipient(nativeContext);
    }

    // @brief Parcelable methods and fields

    private DutchSlipRecognizerSettings(Parcel in) {
        super();
        nativeContext = nativeConstruct();
        // Read order must mirror writeToParcel: the float first, then the flag byte.
        nativeSetOcrLineDetectionStartPercentage(nativeContext, in.readFloat());
        // Only a byte equal to 1 gives true.
        nativeSetExtractRecipient(nativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Settings not written here fall back to nativeConstruct defaults when the parcel is read
        // back.
        dest.writeFloat(nativeGetOcrLineDetectionStartPercentage(nativeContext));
        dest.writeByte(nativeShouldExtractRecipient(nativeContext) ? (byte) 1 : (byte) 0);
    }

    public static final Creator<DutchSlipRecognizerSettings> CREATOR = new Creator<DutchSlipRecognizerSettings>() {
        @Override
        public DutchSlipRecognizerSettings createFromParcel(Parcel in) {
            return new DutchSlipRecognizerSettings(in);
        }

        @Override
        public DutchSlipRecognizerSettings[] newArray(int size) {
            return new DutchSlipRecognizerSettings[size];
        }
    };
}
