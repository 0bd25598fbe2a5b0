package com.microblink.entities.recognizers.blinkid.nigeria;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

import strings.StringTable;

/**
 * Recognizer which supports scanning of a combination of front side and back side of a Nigerian document
 */
@Deprecated
class NigeriaCombinedRecognizerTemplate {
    static class Result {
        @Override
        public String toString() {
            // Returns a fixed string-table entry regardless of any state.
            return StringTable.get(12628);
        }
    }

    public CombinedResult getCombinedResult() {
        // Always returns null in this class.
        return null;
    }
}
