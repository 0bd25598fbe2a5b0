// STAND-IN (outside code): Microblink SDK document verification overlay strings, called members only. The instructions and title texts of DocumentVerificationOverlayView; the Builder takes unset ones from the app's resources.
package com.microblink.fragment.overlay.blinkid.documentverification;

import android.content.Context;

import com.microblink.library.R;

public class DocumentVerificationOverlayStrings {

    public final String title;
    public final String instructions;
    public final String glareMessage;

    private DocumentVerificationOverlayStrings(String title, String instructions, String glareMessage) {
        this.title = title;
        this.instructions = instructions;
        this.glareMessage = glareMessage;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String instructions;
        private String glareMessage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInstructions(String instructions) {
            this.instructions = instructions;
            return this;
        }

        public Builder setGlareMessage(String glareMessage) {
            this.glareMessage = glareMessage;
            return this;
        }

        public DocumentVerificationOverlayStrings build() {
            return new DocumentVerificationOverlayStrings(
                    title != null ? title : context.getString(R.string.mb_activity_title_step_front_side),
                    instructions != null ? instructions : context.getString(R.string.mb_tooltip_front_id),
                    glareMessage != null ? glareMessage : context.getString(R.string.mb_tooltip_glare));
        }
    }
}
