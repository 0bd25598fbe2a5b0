/*
 * Observes the device-position feedback; on each new state it sets the fragment's orientation icon
 * to the drawable FeedbackDrawables.getFeedbackDrawable returns for that state.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class OrientationIconObserver implements Observer<QualityState> {

    final FaceRecognitionFragment fragment;

    OrientationIconObserver(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QualityState status) {
        fragment.orientationQualityIcon.setImageDrawable(FeedbackDrawables.getFeedbackDrawable(fragment.getContext(), status));
    }
}
