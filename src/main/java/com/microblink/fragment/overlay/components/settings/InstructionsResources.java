/*
 * Holds optional instruction texts for a document's first and second side, made through a Builder
 * with two finishing methods. build() keeps unset texts as null, while
 * buildWithDocumentScanDefaults() first fills them from the library's string resources.
 */
package com.microblink.fragment.overlay.components.settings;

import android.content.Context;

import com.microblink.library.R;

public class InstructionsResources {

    public static class Builder {
        private String firstSideInstructions;
        private String secondSideInstructions;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Null is ignored, so the last non-null value wins; the second-side setter follows the
         * same rule.
         */
        public Builder setFirstSideInstructions(String firstSideInstructions) {
            if (firstSideInstructions != null) {
                this.firstSideInstructions = firstSideInstructions;
            }
            return this;
        }

        public Builder setSecondSideInstructions(String secondSideInstructions) {
            if (secondSideInstructions != null) {
                this.secondSideInstructions = secondSideInstructions;
            }
            return this;
        }

        /**
         * Needs no Context and may return an instance whose getters yield null.
         */
        public InstructionsResources build() {
            return new InstructionsResources(firstSideInstructions, secondSideInstructions);
        }

        /**
         * Writes the defaults into the builder itself, so a later build() on the same builder also
         * returns them instead of null.
         */
        public InstructionsResources buildWithDocumentScanDefaults() {
            if (firstSideInstructions == null) {
                firstSideInstructions = context.getString(R.string.mb_tooltip_front_id);
            }
            if (secondSideInstructions == null) {
                secondSideInstructions = context.getString(R.string.mb_tooltip_back_id);
            }
            return new InstructionsResources(firstSideInstructions, secondSideInstructions);
        }
    }

    private final String firstSideInstructions;
    private final String secondSideInstructions;

    private InstructionsResources(String firstSideInstructions,
                                  String secondSideInstructions) {
        this.firstSideInstructions = firstSideInstructions;
        this.secondSideInstructions = secondSideInstructions;
    }

    public String getFirstSideInstructions() {
        return firstSideInstructions;
    }

    public String getSecondSideInstructions() {
        return secondSideInstructions;
    }
}
