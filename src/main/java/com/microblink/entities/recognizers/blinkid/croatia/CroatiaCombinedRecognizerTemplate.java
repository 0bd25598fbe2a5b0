/*
 * Declares a package-private class whose getCombinedResult returns null and whose nested Result
 * returns a fixed string-table entry from toString.
 */
package com.microblink.entities.recognizers.blinkid.croatia;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

import strings.StringTable;

@Deprecated
class CroatiaCombinedRecognizerTemplate {
    public CombinedResult getCombinedResult() {
        return null;
    }

    static class Result {
        @Override
        public String toString() {
            return StringTable.get(2076);
        }
    }
}
