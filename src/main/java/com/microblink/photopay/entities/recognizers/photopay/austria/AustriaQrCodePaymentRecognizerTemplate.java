/*
 * Declares a nested Result whose toString returns text that StringLookup fetches by a numeric key.
 */
package com.microblink.photopay.entities.recognizers.photopay.austria;

import strings.StringLookup;

class AustriaQrCodePaymentRecognizerTemplate {

    public static class Result {

        @Override
        public String toString() {
            return StringLookup.get(74086);
        }
    }
}
