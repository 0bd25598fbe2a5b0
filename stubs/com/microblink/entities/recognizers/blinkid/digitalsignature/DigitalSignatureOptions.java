// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers): option to have the result signed.
package com.microblink.entities.recognizers.blinkid.digitalsignature;

/** Option of a recognizer to sign its result digitally. */
public interface DigitalSignatureOptions {
    void setSignResult(boolean signResult);

    boolean shouldSignResult();
}
