/*
 * Drives the spinner on a capture button with two animators: an endless rotation and a one-shot
 * sweep, both redrawing the view on every frame. startSpinnerAnimation resets the sweep to 90 and
 * starts the rotation. cancelSpinnerAnimation lets the current turn finish, then plays the sweep
 * and notifies the caller, or notifies at once when nothing runs.
 */
package com.microblink.fragment.overlay.documentcapture.detectionui.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import strings.StringTable;

public final class CaptureButtonManager {


    private CaptureButtonView captureButtonView;


    private ObjectAnimator rotationAnimator;


    private ObjectAnimator sweepAnimator;

    /**
     * Shared by both animators so each animated value change triggers a redraw of the button.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            captureButtonView.invalidate();
        }
    };

    public CaptureButtonManager(CaptureButtonView captureButtonView) {
        this.captureButtonView = captureButtonView;

        // One turn from 270 to 630 per second, repeating forever until cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(captureButtonView, StringTable.get(40487), 270f, 270f + 360f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.addUpdateListener(updateListener);

        // Runs once over 500 ms from 90, the same value startSpinnerAnimation resets the view to,
        // up to 360.
        sweepAnimator = ObjectAnimator.ofFloat(captureButtonView, StringTable.get(40488), 90f, 360f);
        sweepAnimator.setDuration(500);
        sweepAnimator.addUpdateListener(updateListener);
    }

    public void cancelSpinnerAnimation(final EndAnimationListener listener) {
        // With nothing running, the listener is called synchronously, before this method returns.
        if (!rotationAnimator.isRunning() && !sweepAnimator.isRunning()) {
            listener.onAnimationEnd();
        } else if (!rotationAnimator.isRunning()) {
            // the closing sweep is already playing, so the caller is told when it ends
            sweepAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    listener.onAnimationEnd();
                }
            });
        } else {
            // stop at the end of the current rotation, then play the closing sweep
            rotationAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationRepeat(final Animator animation) {
                    // Cancelling on the first repeat after the request lets the current turn
                    // finish before the sweep starts.
                    rotationAnimator.cancel();

                    // Drops end listeners left by earlier cancels so a previous caller is not
                    // notified a second time.
                    sweepAnimator.removeAllListeners();
                    sweepAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            listener.onAnimationEnd();
                        }
                    });
                    sweepAnimator.start();

                }
            });
        }
    }

    public void startSpinnerAnimation() {
        // clean up any listeners added that shouldn't be there anymore
        rotationAnimator.removeAllListeners();

        // A finished sweep leaves the angle at 360, so it is set back to 90 before spinning again.
        captureButtonView.setSpinnerSweepAngle(90f);
        rotationAnimator.start();
    }


    /**
     * Called once the spinner has stopped, which may happen inside cancelSpinnerAnimation itself.
     */
    public interface EndAnimationListener {
        void onAnimationEnd();
    }
}
