// STAND-IN (outside code): Microblink SDK BlinkCard edit screen field configuration, called members only. Which fields the edit screen shows and whether invalid values may be returned; travels in an Intent as a Parcelable.
package com.microblink.activity.edit;

import android.os.Parcel;
import android.os.Parcelable;

public class BlinkCardEditFieldConfiguration implements Parcelable {

    final boolean shouldDisplayCardNumber;
    final boolean shouldDisplayExpiryDate;
    final boolean shouldDisplayOwner;
    final boolean shouldDisplayCvv;
    final boolean shouldDisplayIban;
    final boolean allowCardsWithInvalidFields;

    /** All fields shown, invalid values refused. */
    public BlinkCardEditFieldConfiguration() {
        this(true, true, true, true, true, false);
    }

    public BlinkCardEditFieldConfiguration(boolean shouldDisplayCardNumber, boolean shouldDisplayExpiryDate,
                                           boolean shouldDisplayOwner, boolean shouldDisplayCvv,
                                           boolean shouldDisplayIban, boolean allowCardsWithInvalidFields) {
        this.shouldDisplayCardNumber = shouldDisplayCardNumber;
        this.shouldDisplayExpiryDate = shouldDisplayExpiryDate;
        this.shouldDisplayOwner = shouldDisplayOwner;
        this.shouldDisplayCvv = shouldDisplayCvv;
        this.shouldDisplayIban = shouldDisplayIban;
        this.allowCardsWithInvalidFields = allowCardsWithInvalidFields;
    }

    protected BlinkCardEditFieldConfiguration(Parcel in) {
        boolean[] values = new boolean[6];
        in.readBooleanArray(values);
        shouldDisplayCardNumber = values[0];
        shouldDisplayExpiryDate = values[1];
        shouldDisplayOwner = values[2];
        shouldDisplayCvv = values[3];
        shouldDisplayIban = values[4];
        allowCardsWithInvalidFields = values[5];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{shouldDisplayCardNumber, shouldDisplayExpiryDate,
                shouldDisplayOwner, shouldDisplayCvv, shouldDisplayIban, allowCardsWithInvalidFields});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlinkCardEditFieldConfiguration> CREATOR = new Creator<BlinkCardEditFieldConfiguration>() {
        @Override
        public BlinkCardEditFieldConfiguration createFromParcel(Parcel in) {
            return new BlinkCardEditFieldConfiguration(in);
        }

        @Override
        public BlinkCardEditFieldConfiguration[] newArray(int size) {
            return new BlinkCardEditFieldConfiguration[size];
        }
    };
}
