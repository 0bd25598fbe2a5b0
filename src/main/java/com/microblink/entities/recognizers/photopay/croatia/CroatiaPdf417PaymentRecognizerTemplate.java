/*
 * Holds an inner Result whose toString returns a string-table entry for a constant key.
 */
package com.microblink.entities.recognizers.photopay.croatia;

import strings.StringTable;

class CroatiaPdf417PaymentRecognizerTemplate {
    class Result {
        @Override
        public String toString() {
            return StringTable.get(52464);
        }
    }
}
