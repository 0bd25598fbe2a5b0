// STAND-IN (outside code): Microblink SDK interface, gets the title of the verification step now shown.
package com.microblink.fragment.overlay.verification;

public interface OverlayTitleUpdateListener {
    void onOverlayTitleUpdated(String title);
}
