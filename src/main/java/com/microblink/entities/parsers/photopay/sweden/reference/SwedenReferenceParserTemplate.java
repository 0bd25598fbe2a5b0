/*
 * Declares a package-private Result whose toString always returns null and which holds no native
 * state.
 */
package com.microblink.entities.parsers.photopay.sweden.reference;

class SwedenReferenceParserTemplate {

     /**
     * Result of Swedish Reference Parser
     */
    class Result {
        
        @Override
        public String toString() {
            return null;
        }
    }

}
