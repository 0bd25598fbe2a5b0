/*
 * Declares a nested Result class whose toString also returns a fixed string from StringTable.
 */
package com.microblink.entities.recognizers.blinkid.passport;

import strings.StringTable;

@Deprecated
class PassportRecognizerTemplate {

    static class Result {
        @Override
        public String toString() {
            return StringTable.get(50443);
        }
    }
}
