/*
 * Adapts a LivenessCallback to plain integer ids: each method turns its id into a LivenessAction
 * or LivenessError with fromId and forwards that value to the callback wrapped at construction, so
 * callers can report events as ints.
 */
package com.microblink.entities.recognizers.liveness;

import com.microblink.entities.recognizers.liveness.callback.LivenessAction;
import com.microblink.entities.recognizers.liveness.callback.LivenessCallback;
import com.microblink.entities.recognizers.liveness.callback.LivenessError;

final class InternalLivenessCallback {

    private LivenessCallback callback;

    InternalLivenessCallback(LivenessCallback callback) {
        this.callback = callback;
    }

    public void onLivenessAction(int action) {
        this.callback.onLivenessAction(LivenessAction.fromId(action));
    }

    public void onLivenessError(int error) {
        this.callback.onLivenessError(LivenessError.fromId(error));
    }
}
