/*
 * Declares a package-private class whose nested Result only overrides toString to return a
 * StringTable entry.
 */
package com.microblink.photopay.entities.recognizers.photopay.kosovo;

import strings.StringTable;

class KosovoCode128PaymentRecognizerTemplate {
    static class Result {

        @Override
        public String toString() {
            return StringTable.get(11372);
        }
    }
}
