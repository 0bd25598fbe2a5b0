/*
 * Declares a nested Result class whose toString returns a fixed string from StringTable.
 */
package com.microblink.entities.recognizers.blinkid.nigeria;

import strings.StringTable;

@Deprecated
class NigeriaVoterIdBackRecognizerTemplate {

    static class Result {
        @Override
        public String toString() {
            return StringTable.get(70131);
        }
    }
}
