package com.microblink.entities.parsers.photopay.sweden.slipcode;

class SwedenSlipCodeParserTemplate {

     /**
     * Result of Swedish Slip Code Parser
     */
    class Result {
        
        /**
         * Always returns null; this Result holds no slip code value.
         */
        @Override
        public String toString() {
            return null;
        }
    }

}
