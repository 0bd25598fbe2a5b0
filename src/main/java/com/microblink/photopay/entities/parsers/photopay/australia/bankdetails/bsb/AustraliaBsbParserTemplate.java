package com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.bsb;

/**
 * Parser for Australian BSB number
 *
 */
class AustraliaBsbParserTemplate {

    /**
     *
     * Represents the result of Australian BSB number parsing
     *
     * @see com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.bsb.AustraliaBsbParser
     *
     */
    public class Result {
        @Override
        public String toString() {
            // Always returns null. AustraliaBsbParser.Result.toString returns the BSB number
            // instead.
            return null;
        }
    }
}
