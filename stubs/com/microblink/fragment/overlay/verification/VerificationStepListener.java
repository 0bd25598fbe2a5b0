// STAND-IN (outside code): Microblink SDK interface, told which document side the verification overlay starts scanning.
package com.microblink.fragment.overlay.verification;

public interface VerificationStepListener {
    void onStartDocumentFirstSide();

    void onStartDocumentSecondSide();
}
