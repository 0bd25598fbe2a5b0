/*
 * Holds the title, message and button text for a sides-not-matching notice. Each text can be given
 * to the Builder as a string or as a resource id. build() fills any text still missing from the
 * library's defaults before creating an immutable object that is read through getters.
 */
package com.microblink.fragment.overlay.components.settings;

import android.content.Context;

import com.microblink.library.R;

public class VerificationResources {

    public static class Builder {
        private String sidesNotMatchingTitle;
        private String sidesNotMatchingMessage;
        private String sidesNotMatchingButtonText;

        /**
         * Used both by the resource id setters and by build(); a null Context throws whenever
         * either of them needs to read a string.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        // resource id setters only apply when no text has been set yet
        public Builder setSidesNotMatchingTitle(int sidesNotMatchingTitleId) {
            // A zero id is skipped as well. The String setters overwrite without this check, so
            // literal text wins over an id in any call order. Setting "Mismatch" and then an id
            // keeps "Mismatch"; setting an id and then "Mismatch" replaces the resolved text.
            if (sidesNotMatchingTitleId != 0 && sidesNotMatchingTitle == null) {
                sidesNotMatchingTitle = context.getString(sidesNotMatchingTitleId);
            }
            return this;
        }

        public Builder setSidesNotMatchingMessage(int sidesNotMatchingMessageId) {
            if (sidesNotMatchingMessageId != 0 && sidesNotMatchingMessage == null) {
                sidesNotMatchingMessage = context.getString(sidesNotMatchingMessageId);
            }
            return this;
        }

        public Builder setSidesNotMatchingButtonText(int sidesNotMatchingButtonTextId) {
            if (sidesNotMatchingButtonTextId != 0 && sidesNotMatchingButtonText == null) {
                sidesNotMatchingButtonText = context.getString(sidesNotMatchingButtonTextId);
            }
            return this;
        }

        /**
         * Null is ignored, so a string can replace text set earlier but can never clear it.
         */
        public Builder setSidesNotMatchingTitle(String sidesNotMatchingTitle) {
            if (sidesNotMatchingTitle != null) {
                this.sidesNotMatchingTitle = sidesNotMatchingTitle;
            }
            return this;
        }

        public Builder setSidesNotMatchingMessage(String sidesNotMatchingMessage) {
            if (sidesNotMatchingMessage != null) {
                this.sidesNotMatchingMessage = sidesNotMatchingMessage;
            }
            return this;
        }

        public Builder setSidesNotMatchingButtonText(String sidesNotMatchingButtonText) {
            if (sidesNotMatchingButtonText != null) {
                this.sidesNotMatchingButtonText = sidesNotMatchingButtonText;
            }
            return this;
        }

        /**
         * Only the texts still null take the library defaults. They are stored back into the
         * builder, so repeated build() calls return equal texts.
         */
        public VerificationResources build() {
            if (sidesNotMatchingTitle == null) {
                sidesNotMatchingTitle = context.getString(R.string.mb_data_not_match_title);
            }
            if (sidesNotMatchingMessage == null) {
                sidesNotMatchingMessage = context.getString(R.string.mb_data_not_match_msg);
            }
            if (sidesNotMatchingButtonText == null) {
                sidesNotMatchingButtonText = context.getString(R.string.mb_data_not_match_retry_button);
            }

            return new VerificationResources(sidesNotMatchingTitle, sidesNotMatchingMessage,
                    sidesNotMatchingButtonText);
        }

    }

    private final String sidesNotMatchingTitle;
    private final String sidesNotMatchingMessage;
    private final String sidesNotMatchingButtonText;

    /**
     * Reached only through Builder.build(), so all three texts are filled by the time an instance
     * exists.
     */
    private VerificationResources(String sidesNotMatchingTitle,
                          String sidesNotMatchingMessage,
                          String sidesNotMatchingButtonText) {
        this.sidesNotMatchingTitle = sidesNotMatchingTitle;
        this.sidesNotMatchingMessage = sidesNotMatchingMessage;
        this.sidesNotMatchingButtonText = sidesNotMatchingButtonText;
    }

    public String getSidesNotMatchingTitle() {
        return sidesNotMatchingTitle;
    }

    public String getSidesNotMatchingMessage() {
        return sidesNotMatchingMessage;
    }

    public String getSidesNotMatchingButtonText() {
        return sidesNotMatchingButtonText;
    }
}
