/*
 * Declares a package-private, deprecated class whose getCombinedResult always yields null, and
 * whose nested Result renders itself only through a StringTable lookup.
 */
package com.microblink.entities.recognizers.blinkid.jordan;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

import strings.StringTable;

@Deprecated
/* package */ class JordanCombinedRecognizerTemplate {

    public CombinedResult getCombinedResult() {
        return null;
    }

    /* package */ static class Result {

        @Override
        public String toString() {
            // The text comes from StringTable by numeric key, since Result holds no fields of its
            // own.
            return StringTable.lookup(5409);
        }
    }

}
