package com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.account;

/**
 * Parser for Australian account number
 *
 */
class AustraliaAccountParserTemplate {

    /**
     *
     * Represents the result of Australian account number parsing
     *
     * @see com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.account.AustraliaAccountParser
     *
     */
    public class Result {
        @Override
        public String toString() {
            // Always returns null. AustraliaAccountParser.Result.toString returns the account
            // number instead.
            return null;
        }
    }
}
