/*
 * Applies one message to the selfie viewfinder on the main thread: it stops any running pulse,
 * shows the text at full opacity, tints the viewfinder's inner area and restarts the pulse when
 * requested.
 */
package com.microblink.view.viewfinder.managers;

import android.view.View;

class SelfieViewfinderManager$MessageRunnable$ShowMessageRunnable implements Runnable {
    final SelfieViewfinderManager$MessageRunnable messageRunnable;

    SelfieViewfinderManager$MessageRunnable$ShowMessageRunnable(SelfieViewfinderManager$MessageRunnable messageRunnable) {
        this.messageRunnable = messageRunnable;
    }

    @Override
    public void run() {
        // Cancelling first keeps the previous message's pulse from carrying on under the new text
        // and colour.
        if (messageRunnable.manager.pulseAnimator.isRunning()) {
            messageRunnable.manager.pulseAnimator.cancel();
        }

        messageRunnable.manager.messageView.setVisibility(View.VISIBLE);

        // show message with correct alpha
        messageRunnable.manager.messageView.setAlpha(1);
        messageRunnable.manager.messageView.setText(messageRunnable.text);

        // change shape color
        messageRunnable.manager.viewfinderView.setInnerColor(messageRunnable.color);

        if (messageRunnable.animate) {
            messageRunnable.manager.pulseAnimator.start();
        }
    }
}
