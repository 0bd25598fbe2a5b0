/*
 * Declares a parcelable listener whose single method, onBarcodeScanningStarted, takes no arguments
 * and returns nothing.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

public interface BarcodeScanningStartedCallback extends Parcelable {
    public void onBarcodeScanningStarted();
}
