/*
 * Holds a nested Result whose only behaviour is a toString taken from the string table.
 */
package com.microblink.entities.recognizers.photopay.unitedkingdom;

import strings.StringTable;

class UnitedKingdomQrCodePaymentRecognizerTemplate {

    static class Result {

        @Override
        public String toString() {
            return StringTable.get(11527);
        }
    }

}
