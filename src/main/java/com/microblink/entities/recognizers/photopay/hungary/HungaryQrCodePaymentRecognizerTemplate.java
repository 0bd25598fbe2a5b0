/*
 * Defines a nested Result whose only behavior is returning a fixed StringTable text from toString.
 */
package com.microblink.entities.recognizers.photopay.hungary;

import strings.StringTable;

class HungaryQrCodePaymentRecognizerTemplate {

    static class Result {
        @Override
        public String toString() {
            return StringTable.get(29409);
        }

    }
}
