package com.microblink.fragment.overlay.verification;

/**
 * Listener for torch state, used to update the torch drawable.
 */
public interface OverlayTorchStateListener {
    /**
     * Triggered when torch state is initialised.
     *
     * @param isEnabled torch is enabled or disabled
     */
    void onTorchStateInitialised(boolean isEnabled);

    /**
     * Triggered when torch state is changed.
     *
     * @param isEnabled torch is enabled or disabled
     */
    void onTorchStateChanged(boolean isEnabled);
}
