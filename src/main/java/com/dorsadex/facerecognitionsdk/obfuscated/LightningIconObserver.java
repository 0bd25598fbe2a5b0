/*
 * Observes the lighting feedback; on each new state it sets the fragment's lighting icon to the
 * drawable FeedbackDrawables.getFeedbackDrawable returns for that state.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LightningIconObserver implements Observer<QualityState> {

    final FaceRecognitionFragment fragment;

    LightningIconObserver(FaceRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QualityState status) {
        fragment.lightningQualityIcon.setImageDrawable(FeedbackDrawables.getFeedbackDrawable(fragment.getContext(), status));
    }
}
