/*
 * Observes the blur feedback; on each new state it sets the fragment's shaking icon to the
 * drawable FeedbackDrawables.getFeedbackDrawable returns for that state.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ShakingIconObserver implements Observer<QualityState> {

    final FaceRecognitionFragment fragment;

    ShakingIconObserver(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QualityState status) {
        fragment.shakingQualityIcon.setImageDrawable(FeedbackDrawables.getFeedbackDrawable(fragment.getContext(), status));
    }
}
