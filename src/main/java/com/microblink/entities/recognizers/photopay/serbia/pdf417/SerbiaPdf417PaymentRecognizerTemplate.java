package com.microblink.entities.recognizers.photopay.serbia.pdf417;

import strings.StringTable;

/**
 * Unlike the Result in the recognizer, this Result wraps no native context. Its toString returns a
 * fixed StringTable entry.
 */
@SuppressWarnings("WeakerAccess")
class SerbiaPdf417PaymentRecognizerTemplate {

    static class Result {

        /**
         * Provides the string representation of this result.
         * @return the string with details about this result.
         */
        @Override
        public String toString() {
            return StringTable.get(51040);
        }
    }
}
