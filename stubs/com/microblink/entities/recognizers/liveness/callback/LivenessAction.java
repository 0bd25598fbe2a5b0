// STAND-IN (outside code): missing Microblink liveness SDK type, written from its callers (InternalLivenessCallback, the liveness overlays): what the liveness check asks the user to do.
package com.microblink.entities.recognizers.liveness.callback;

/** An action the liveness check asks of the user. The engine reports it by the id, which is the ordinal. */
public enum LivenessAction {
    LIVENESS_ACTION_BLINK,
    LIVENESS_ACTION_SMILE;

    /** @throws IllegalArgumentException for an id no action has */
    public static LivenessAction fromId(int id) {
        LivenessAction[] actions = values();
        if (id < 0 || id >= actions.length) {
            throw new IllegalArgumentException("Unknown liveness action id " + id);
        }
        return actions[id];
    }
}
