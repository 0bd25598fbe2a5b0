/*
 * Declares a package-private class whose nested Result only returns a fixed table string.
 */
package com.microblink.entities.recognizers.photopay.switzerland;

import strings.StringTable;

class SwitzerlandQrCodePaymentRecognizerTemplate {

    static class Result {

        @Override
        public String toString() {
            return StringTable.get(64402);
        }
    }
}
