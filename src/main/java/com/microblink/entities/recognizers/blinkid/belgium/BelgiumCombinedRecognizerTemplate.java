/*
 * Package-private placeholder whose combined-result getter always returns null, and whose nested
 * result takes its text form from a string-table lookup.
 */
package com.microblink.entities.recognizers.blinkid.belgium;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

@Deprecated
class BelgiumCombinedRecognizerTemplate {
    public CombinedResult getCombinedResult() {
        return null;
    }

    static class Result {
        @Override
        public String toString() {
            return strings.StringTable.getString(10558);
        }
    }
}
