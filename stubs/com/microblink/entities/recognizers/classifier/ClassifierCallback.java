// STAND-IN (outside code): Microblink SDK (entities layout) classifier callback type, written from its callers (ClassifierCallbackOptions, BlinkIdRecognizerTemplate, which parcel it): the engine that would call it is not rebuilt.
package com.microblink.entities.recognizers.classifier;

import android.os.Parcelable;

/** Told by the recognizer how it classified the document; travels with the recognizer's settings. */
public interface ClassifierCallback extends Parcelable {
}
