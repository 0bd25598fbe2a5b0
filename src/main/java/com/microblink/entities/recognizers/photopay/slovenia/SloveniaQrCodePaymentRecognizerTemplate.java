/*
 * Holds a Result type whose toString returns a fixed string from StringTable.
 */
package com.microblink.entities.recognizers.photopay.slovenia;

import gaiet.StringTable;

class SloveniaQrCodePaymentRecognizerTemplate {
    static class Result {
        @Override
        public String toString() {
            return StringTable.get(52696);
        }
    }
}
