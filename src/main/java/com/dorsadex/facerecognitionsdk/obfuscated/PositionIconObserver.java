/*
 * Observes the head-position feedback; on each new state it sets the fragment's position icon to
 * the drawable FeedbackDrawables.getFeedbackDrawable returns for that state.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class PositionIconObserver implements Observer<QualityState> {

    final FaceRecognitionFragment fragment;

    PositionIconObserver(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QualityState status) {
        fragment.positionQualityIcon.setImageDrawable(FeedbackDrawables.getFeedbackDrawable(fragment.getContext(), status));
    }
}
