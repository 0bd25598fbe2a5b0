/*
 * Nests a Result whose toString returns text that StringLookup fetches by a numeric key.
 */
package com.microblink.photopay.entities.recognizers.photopay.austria.slip;

import strings.StringLookup;

class AustriaSlipRecognizerTemplate {

    public static class Result {

        @Override
        public String toString() {
            return StringLookup.get(52971);
        }
    }

}
