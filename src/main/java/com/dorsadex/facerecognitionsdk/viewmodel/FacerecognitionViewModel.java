/*
 * Holds the live feedback shown during face capture: four quality channels and the liveness
 * workflow state, each exposed read-only as LiveData. processFeedback turns a feedback code into
 * quality states, sorts each one by category and stores it in the matching channel.
 * setWorkflowState updates the workflow channel directly. All updates use setValue, so they must
 * run on the main thread.
 */
package com.dorsadex.facerecognitionsdk.viewmodel;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback;
import com.dorsadex.facerecognitionsdk.obfuscated.FeedbackCategory;
import com.dorsadex.facerecognitionsdk.obfuscated.QualityState;

public class FacerecognitionViewModel extends ViewModel {

    /**
     * Each channel starts with no value, so observers receive nothing until the first feedback for
     * that category arrives.
     */
    private MutableLiveData<QualityState> headPositionFeedback;
    private MutableLiveData<QualityState> lightingFeedback;
    private MutableLiveData<QualityState> blurFeedback;
    private MutableLiveData<QualityState> devicePositionFeedback;
    private MutableLiveData<WorkflowStateCallback.WorkflowState> workflowState;

    public FacerecognitionViewModel() {
        super();

        headPositionFeedback = new MutableLiveData<>();
        lightingFeedback = new MutableLiveData<>();
        blurFeedback = new MutableLiveData<>();
        devicePositionFeedback = new MutableLiveData<>();
        workflowState = new MutableLiveData<>();
    }

    /**
     * These helpers call setValue rather than postValue. The value is delivered to active
     * observers synchronously, and the call throws if made off the main thread.
     */
    private void postLightingFeedback(QualityState state) {
        lightingFeedback.setValue(state);
    }

    private void postDevicePositionFeedback(QualityState state) {
        devicePositionFeedback.setValue(state);
    }

    private void postHeadPositionFeedback(QualityState state) {
        headPositionFeedback.setValue(state);
    }

    private void postBlurFeedback(QualityState state) {
        blurFeedback.setValue(state);
    }

    /**
     * Returned as LiveData so observers cannot write to it. Only setWorkflowState changes this
     * value.
     */
    public LiveData<WorkflowStateCallback.WorkflowState> getWorkflowState() {
        return workflowState;
    }

    public void setWorkflowState(WorkflowStateCallback.WorkflowState newState) {
        workflowState.setValue(newState);
    }

    public LiveData<QualityState> getDevicePositionFeedback() {
        return devicePositionFeedback;
    }

    public LiveData<QualityState> getHeadPositionFeedback() {
        return headPositionFeedback;
    }

    public LiveData<QualityState> getBlurFeedback() {
        return blurFeedback;
    }

    public LiveData<QualityState> getLightingFeedback() {
        return lightingFeedback;
    }

    /**
     * Processes the feedback messages associated to a feedback code and posts each one
     * to the live data of its category.
     * @param code a {@link String} feedback code
     */
    public void processFeedback(String code) {

        // An empty list leaves every channel unchanged.
        List<QualityState> qualityStateList = QualityState.statesForCode(code);

        for (QualityState qualityState : qualityStateList) {

            FeedbackCategory category = FeedbackCategory.categoryOf(qualityState);

            // A null category throws NullPointerException here, and a category outside these four
            // cases is ignored. If two states share a category, the later one becomes that
            // channel's held value.
            switch (category) {

                case LIGHTING:
                    postLightingFeedback(qualityState);
                    break;

                case BLUR:
                    postBlurFeedback(qualityState);
                    break;

                case DEVICE_POSITION:
                    postDevicePositionFeedback(qualityState);
                    break;

                case HEAD_POSITION:
                    postHeadPositionFeedback(qualityState);
                    break;
            }
        }
    }
}
