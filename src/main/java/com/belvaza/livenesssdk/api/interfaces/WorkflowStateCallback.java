/*
 * Reports workflow progress to the host as a WorkflowState value plus a stage string; the states
 * cover positioning, capture, voice phrases, completion and abort.
 */
package com.belvaza.livenesssdk.api.interfaces;

public interface WorkflowStateCallback {

    /**
     * Workflow states reported through the callback
     */
    public enum WorkflowState {
        PREPARING,
        DEVICE_IN_POSITION,
        HOLD_STEADY,
        CAPTURING,
        EVENT,
        SHOW_UI,
        HIDE_UI,
        POST_PROCESSING,
        COMPLETE,
        VOICE_START,
        VOICE_PHRASE_START,
        VOICE_PHRASE_END,
        VOICE_COMPLETE,
        WORKFLOW_COMPLETE,
        ABORT,
    }

    public abstract void workflowStateCallback(final WorkflowState state,
                                               final String stage);

}
