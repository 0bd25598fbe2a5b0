// STAND-IN (outside code): Microblink SDK document capture overlay strings, called members only. The texts of DetectionOverlayView; the Builder takes them from the app's resources.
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

        public Builder(Context context) {
            this.context = context;
        }

        public DetectionOverlayStrings build() {
            return new DetectionOverlayStrings(
                    context.getString(R.string.mb_tooltip_front_id),
                    context.getString(R.string.mb_tooltip_glare));
        }
    }
}
