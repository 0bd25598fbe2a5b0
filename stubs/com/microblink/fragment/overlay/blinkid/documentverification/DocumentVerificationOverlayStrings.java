// STAND-IN (outside code): Microblink SDK document verification overlay strings, called members only. The instructions and title texts of DocumentVerificationOverlayView; the Builder takes them from the app's resources.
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

        public Builder(Context context) {
            this.context = context;
        }

        public DocumentVerificationOverlayStrings build() {
            return new DocumentVerificationOverlayStrings(
                    context.getString(R.string.mb_activity_title_step_front_side),
                    context.getString(R.string.mb_tooltip_front_id),
                    context.getString(R.string.mb_tooltip_glare));
        }
    }
}
