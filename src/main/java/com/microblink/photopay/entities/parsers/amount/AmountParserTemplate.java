/*
 * Declares a package-private holder whose inner Result type returns null from toString instead of
 * text.
 */
package com.microblink.photopay.entities.parsers.amount;

@SuppressWarnings("unused")
class AmountParserTemplate {

    /**
     * Represents amount parsing result
     */
    public class Result{
        @Override
        public String toString(){
            // Callers that format a Result must handle this null return.
            return null;
        }
    }
}
