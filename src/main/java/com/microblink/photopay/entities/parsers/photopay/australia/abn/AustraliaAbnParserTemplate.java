package com.microblink.photopay.entities.parsers.photopay.australia.abn;

/**
 * Parser for Australian ABN
 *
 */
class AustraliaAbnParserTemplate {

    /**
     *
     * Represents the result of Australian ABN parsing
     *
     * @see com.microblink.photopay.entities.parsers.photopay.australia.abn.AustraliaAbnParser
     *
     */
    public class Result {
        @Override
        public String toString() {
            // Always returns null. AustraliaAbnParser.Result.toString returns the ABN instead.
            return null;
        }
    }
}
