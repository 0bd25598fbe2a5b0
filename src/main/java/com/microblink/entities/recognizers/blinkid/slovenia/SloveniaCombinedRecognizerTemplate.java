package com.microblink.entities.recognizers.blinkid.slovenia;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

import strings.StringTable;

/**
 * Template for the Slovenia combined recognizer.
 */
@Deprecated
class SloveniaCombinedRecognizerTemplate {

    /**
     * Template class for the result of Slovenia combined recognizer.
     */
    static class Result {

        @Override
        public String toString() {
            // This reads a fixed entry from the string table.
            return StringTable.get(52463);
        }
    }

    /**
     * Always returns null.
     *
     * @return null
     */
    public CombinedResult getCombinedResult() {
        // Callers must handle null, since this template keeps no state to return.
        return null;
    }
}
