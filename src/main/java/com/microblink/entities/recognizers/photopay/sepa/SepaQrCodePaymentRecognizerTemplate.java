package com.microblink.entities.recognizers.photopay.sepa;

import strings.StringTable;

/**
 * This Result has no native context. Its toString returns a fixed StringTable entry that does not
 * depend on any recognizer state.
 */
class SepaQrCodePaymentRecognizerTemplate {

    static class Result {

        /**
         * Provides the string representation of this result.
         * @return the string with details about this result.
         */
        @Override
        public String toString() {
            return StringTable.get(71994);
        }
    }
}
