/*
 * Package-private class whose nested Result only overrides toString with a fixed table string.
 */
package com.microblink.entities.recognizers.blinkid.germany;

import strings.StringTable;

class GermanyDlBackRecognizerTemplate {
    static class Result {

        @Override
        public String toString() {
            return StringTable.get(11966);
        }
    }
}
