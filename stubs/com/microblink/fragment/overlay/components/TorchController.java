// STAND-IN (outside code): Microblink SDK torch controller, called members only. Keeps the torch state of a RecognizerRunnerView, toggles it from a button and tells a listener; the view has no camera here, so the torch is reported unsupported.
package com.microblink.fragment.overlay.components;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.microblink.fragment.overlay.verification.OverlayTorchStateListener;
import com.microblink.view.recognition.RecognizerRunnerView;

public class TorchController {

    private ImageView torchButton;
    private RecognizerRunnerView recognizerRunnerView;
    private Drawable torchOffDrawable;
    private Drawable torchOnDrawable;
    private OverlayTorchStateListener torchStateListener;
    private boolean torchOn;

    public void setup(RecognizerRunnerView recognizerRunnerView) {
        setup(null, recognizerRunnerView, null, null);
    }

    /** The button may be null; it is hidden until the camera reports torch support. */
    public void setup(ImageView torchButton, RecognizerRunnerView recognizerRunnerView,
                      Drawable torchOffDrawable, Drawable torchOnDrawable) {
        this.torchButton = torchButton;
        this.recognizerRunnerView = recognizerRunnerView;
        this.torchOffDrawable = torchOffDrawable;
        this.torchOnDrawable = torchOnDrawable;
        this.torchOn = false;
        if (torchButton != null) {
            torchButton.setVisibility(View.GONE);
            torchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTorchState();
                }
            });
        }
        updateButton();
    }

    public void setTorchStateListener(OverlayTorchStateListener listener) {
        this.torchStateListener = listener;
    }

    /** Called once the camera preview runs and torch support is known. */
    public void onTorchSupportStatusAvailable() {
        boolean supported = recognizerRunnerView != null && recognizerRunnerView.isCameraTorchSupported();
        if (torchButton != null) {
            torchButton.setVisibility(supported ? View.VISIBLE : View.GONE);
        }
        if (torchStateListener != null) {
            torchStateListener.onTorchStateInitialised(supported);
        }
    }

    public void toggleTorchState() {
        updateTorchState(!torchOn);
    }

    public void updateTorchState(boolean enabled) {
        if (recognizerRunnerView == null || !recognizerRunnerView.setTorchState(enabled)) {
            return;
        }
        torchOn = enabled;
        updateButton();
        if (torchStateListener != null) {
            torchStateListener.onTorchStateChanged(torchOn);
        }
    }

    private void updateButton() {
        if (torchButton != null) {
            Drawable drawable = torchOn ? torchOnDrawable : torchOffDrawable;
            if (drawable != null) {
                torchButton.setImageDrawable(drawable);
            }
        }
    }
}
