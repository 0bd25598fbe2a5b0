// STAND-IN (outside code): Microblink SDK liveness overlay strings, called members only. The status and button texts of LivenessOverlayView; the Builder takes them from the app's resources.
package com.microblink.fragment.overlay.liveness.ui;

import android.content.Context;

import com.microblink.library.R;

public class LivenessOverlayStrings {

    public final String blinkStatus;
    public final String smileStatus;
    public final String faceTooCloseStatus;
    public final String faceTooFarStatus;
    public final String faceNotAlignedStatus;
    public final String faceNotPositionedStatus;
    public final String poorLightingStatus;
    public final String timeoutStatus;
    public final String timeoutButtonText;

    private LivenessOverlayStrings(Builder builder) {
        this.blinkStatus = builder.blinkStatus;
        this.smileStatus = builder.smileStatus;
        this.faceTooCloseStatus = builder.faceTooCloseStatus;
        this.faceTooFarStatus = builder.faceTooFarStatus;
        this.faceNotAlignedStatus = builder.faceNotAlignedStatus;
        this.faceNotPositionedStatus = builder.faceNotPositionedStatus;
        this.poorLightingStatus = builder.poorLightingStatus;
        this.timeoutStatus = builder.timeoutStatus;
        this.timeoutButtonText = builder.timeoutButtonText;
    }

    public static class Builder {
        private final String blinkStatus;
        private final String smileStatus;
        private final String faceTooCloseStatus;
        private final String faceTooFarStatus;
        private final String faceNotAlignedStatus;
        private final String faceNotPositionedStatus;
        private final String poorLightingStatus;
        private final String timeoutStatus;
        private final String timeoutButtonText;

        public Builder(Context context) {
            blinkStatus = context.getString(R.string.mb_liveness_action_blink);
            smileStatus = context.getString(R.string.mb_liveness_action_smile);
            faceTooCloseStatus = context.getString(R.string.mb_liveness_msg_face_too_close);
            faceTooFarStatus = context.getString(R.string.mb_liveness_msg_face_too_far);
            faceNotAlignedStatus = context.getString(R.string.mb_liveness_msg_face_angle);
            faceNotPositionedStatus = context.getString(R.string.mb_liveness_msg_position_face);
            poorLightingStatus = context.getString(R.string.mb_liveness_msg_poor_lighting);
            timeoutStatus = context.getString(R.string.mb_liveness_msg_timeout);
            timeoutButtonText = context.getString(R.string.mb_recognition_timeout_dialog_retry_button);
        }

        public LivenessOverlayStrings build() {
            return new LivenessOverlayStrings(this);
        }
    }
}
