// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (BlinkIdRecognizerTemplate, which parcels it with the recognizer): callback for the straightened document image.
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

/** Told of the straightened (dewarped) document image; parcelable so that it travels with its recognizer. */
public interface DewarpedImageCallback extends Parcelable {
}
