// STAND-IN (outside code): Microblink SDK document capture overlay strings, called members only. The texts of DetectionOverlayView; the Builder takes unset ones from the app's resources.
package com.microblink.fragment.overlay.documentcapture.detectionui;

import android.content.Context;

import com.microblink.library.R;

public class DetectionOverlayStrings {

    public final String instructions;
    public final String glareMessage;

    private DetectionOverlayStrings(String instructions, String glareMessage) {
        this.instructions = instructions;
        this.glareMessage = glareMessage;
    }

    public static class Builder {
        private final Context context;
        private String instructions;
        private String glareMessage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInstructions(String instructions) {
            this.instructions = instructions;
            return this;
        }

        public Builder setGlareMessage(String glareMessage) {
            this.glareMessage = glareMessage;
            return this;
        }

        public DetectionOverlayStrings build() {
            return new DetectionOverlayStrings(
                    instructions != null ? instructions : context.getString(R.string.mb_tooltip_front_id),
                    glareMessage != null ? glareMessage : context.getString(R.string.mb_tooltip_glare));
        }
    }
}
