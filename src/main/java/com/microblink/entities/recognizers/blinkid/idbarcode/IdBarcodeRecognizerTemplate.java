/*
 * Result type whose toString returns a string looked up in StringTable by a numeric key rather
 * than built from fields.
 */
package com.microblink.entities.recognizers.blinkid.idbarcode;

import strings.StringTable;

class IdBarcodeRecognizerTemplate {

    static class Result {

        public boolean isExpired() {
            throw null;
        }

        @Override
        public String toString() {
            return StringTable
                .lookup(17329);
        }
    }
}
