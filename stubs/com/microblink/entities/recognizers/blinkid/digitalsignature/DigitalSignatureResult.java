// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers' results): a result's digital signature.
package com.microblink.entities.recognizers.blinkid.digitalsignature;

/** A result that carries a digital signature of its data (empty or null when signing is off). */
public interface DigitalSignatureResult {
    byte[] getDigitalSignature();

    long getDigitalSignatureVersion();
}
