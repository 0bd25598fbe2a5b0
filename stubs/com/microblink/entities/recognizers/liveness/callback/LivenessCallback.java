// STAND-IN (outside code): missing Microblink liveness SDK type, written from its callers (LivenessRecognizer, the liveness overlays): told what the user must do and what is wrong with the face in view.
package com.microblink.entities.recognizers.liveness.callback;

/** Receives the liveness check's requests to the user and its complaints about the face in view. */
public interface LivenessCallback {
    void onLivenessAction(LivenessAction action);

    void onLivenessError(LivenessError error);
}
