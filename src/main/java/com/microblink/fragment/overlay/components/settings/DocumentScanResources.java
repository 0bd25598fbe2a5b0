/*
 * Collects the texts and icon ids for a two-sided document scan: a glare message, a title and a
 * splash message for each side, and splash and instruction icons for each side. Callers fill a
 * Builder through chained setters and then call build(). build() fills any text still unset from
 * the library's string resources, using the builder's Context, and copies everything into an
 * immutable instance that is read through getters. Icons get no such fallback and stay 0 unless
 * they are set.
 */
package com.microblink.fragment.overlay.components.settings;

import android.content.Context;

import com.microblink.library.R;

public class DocumentScanResources {

    /**
     * Mutable staging area: every setter returns this so calls can be chained, and the values
     * become final only when build() copies them.
     */
    public static class Builder {
        private String glareMessage;
        private String firstSideTitle;
        private String secondSideTitle;
        private String firstSideSplashMessage;
        private String secondSideSplashMessage;
        /**
         * Icon ids are plain ints with no default, so any icon that is not set reaches the built
         * object as 0.
         */
        private int firstSideSplashIcon;
        private int secondSideSplashIcon;
        private int firstSideInstructionsIcon;
        private int secondSideInstructionsIcon;

        /**
         * Used only by build() to look up default texts; a null Context throws as soon as build()
         * needs any default.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Null is ignored rather than stored, so once a text is set it cannot be cleared back to
         * the resource default. The same rule holds for the other four text setters.
         */
        public Builder setGlareMessage(String glareMessage) {
            if (glareMessage != null) {
                this.glareMessage = glareMessage;
            }
            return this;
        }

        public Builder setFirstSideTitle(String firstSideTitle) {
            if (firstSideTitle != null) {
                this.firstSideTitle = firstSideTitle;
            }
            return this;
        }

        public Builder setSecondSideTitle(String secondSideTitle) {
            if (secondSideTitle != null) {
                this.secondSideTitle = secondSideTitle;
            }
            return this;
        }

        public Builder setFirstSideSplashMessage(String firstSideSplashMessage) {
            if (firstSideSplashMessage != null) {
                this.firstSideSplashMessage = firstSideSplashMessage;
            }
            return this;
        }

        public Builder setSecondSideSplashMessage(String secondSideSplashMessage) {
            if (secondSideSplashMessage != null) {
                this.secondSideSplashMessage = secondSideSplashMessage;
            }
            return this;
        }

        /**
         * The icon setters accept any int, including 0, and overwrite earlier values without
         * checks.
         */
        public Builder setFirstSideSplashIcon(int firstSideSplashIcon) {
            this.firstSideSplashIcon = firstSideSplashIcon;
            return this;
        }

        public Builder setSecondSideSplashIcon(int secondSideSplashIcon) {
            this.secondSideSplashIcon = secondSideSplashIcon;
            return this;
        }

        public Builder setFirstSideInstructionsIcon(int firstSideInstructionsIcon) {
            this.firstSideInstructionsIcon = firstSideInstructionsIcon;
            return this;
        }

        public Builder setSecondSideInstructionsIcon(int secondSideInstructionsIcon) {
            this.secondSideInstructionsIcon = secondSideInstructionsIcon;
            return this;
        }

        /**
         * Defaults are written into the builder's own fields, so a second build() call reuses the
         * strings resolved the first time instead of reading the resources again. For example, if
         * only setFirstSideTitle("Front") was called, the result has the title "Front" and takes
         * the other four texts from resources.
         */
        public DocumentScanResources build() {

            if (glareMessage == null) {
                glareMessage = context.getString(R.string.mb_tooltip_glare);
            }
            if (firstSideSplashMessage == null) {
                firstSideSplashMessage = context.getString(R.string.mb_splash_msg_id_front);
            }
            if (secondSideSplashMessage == null) {
                secondSideSplashMessage = context.getString(R.string.mb_splash_msg_id_back);
            }
            if (firstSideTitle == null) {
                firstSideTitle = context.getString(R.string.mb_activity_title_step_front_side);
            }
            if (secondSideTitle == null) {
                secondSideTitle = context.getString(R.string.mb_activity_title_step_back_side);
            }

            // Argument order must match the private constructor: glare message, the two titles,
            // the two splash messages, then the four icon ids.
            return new DocumentScanResources(glareMessage, firstSideTitle, secondSideTitle, firstSideSplashMessage,
                    secondSideSplashMessage, firstSideSplashIcon, secondSideSplashIcon,
                    firstSideInstructionsIcon, secondSideInstructionsIcon);
        }

    }

    private final String glareMessage;
    private final String firstSideTitle;
    private final String secondSideTitle;
    private final String firstSideSplashMessage;
    private final String secondSideSplashMessage;
    private final int firstSideSplashIcon;
    private final int secondSideSplashIcon;
    private final int firstSideInstructionsIcon;
    private final int secondSideInstructionsIcon;

    /**
     * Private, so instances come only from Builder.build(), which has already filled every missing
     * text.
     */
    private DocumentScanResources(String glareMessage,
                          String firstSideTitle, String secondSideTitle,
                          String firstSideSplashMessage, String secondSideSplashMessage,
                          int firstSideSplashIcon, int secondSideSplashIcon,
                          int firstSideInstructionsIcon, int secondSideInstructionsIcon) {
        this.glareMessage = glareMessage;
        this.firstSideTitle = firstSideTitle;
        this.secondSideTitle = secondSideTitle;
        this.firstSideSplashMessage = firstSideSplashMessage;
        this.secondSideSplashMessage = secondSideSplashMessage;
        this.firstSideSplashIcon = firstSideSplashIcon;
        this.secondSideSplashIcon = secondSideSplashIcon;
        this.firstSideInstructionsIcon = firstSideInstructionsIcon;
        this.secondSideInstructionsIcon = secondSideInstructionsIcon;
    }

    public String getGlareMessage() {
        return glareMessage;
    }

    public String getFirstSideTitle() {
        return firstSideTitle;
    }

    public String getSecondSideTitle() {
        return secondSideTitle;
    }

    public String getFirstSideSplashMessage() {
        return firstSideSplashMessage;
    }

    public String getSecondSideSplashMessage() {
        return secondSideSplashMessage;
    }

    /**
     * A value of 0 here means the builder never set this icon, or set it to 0.
     */
    public int getFirstSideSplashIcon() {
        return firstSideSplashIcon;
    }

    public int getSecondSideSplashIcon() {
        return secondSideSplashIcon;
    }

    public int getFirstSideInstructionsIcon() {
        return firstSideInstructionsIcon;
    }

    public int getSecondSideInstructionsIcon() {
        return secondSideInstructionsIcon;
    }
}
