/*
 * Watches the liveness workflow state. When the state reaches COMPLETE, it passes a looked-up code
 * to the view model's processFeedback and then unsubscribes the stored observer from
 * device-position feedback.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback.WorkflowState;

import StringLookup.StringLookup;

class WorkflowCompletionObserver implements Observer<WorkflowState> {

    final FaceRecognitionFragment fragment;
    /**
     * The observer that is detached on completion; the fragment passes in its
     * OrientationIconObserver.
     */
    final Observer observer;

    WorkflowCompletionObserver(FaceRecognitionFragment fragment, Observer observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable WorkflowState state) {
        if (state == WorkflowState.COMPLETE) {
            fragment.viewModel.processFeedback(StringLookup.get(68293));
            fragment.viewModel.getDevicePositionFeedback().removeObserver(observer);
        }
    }
}
