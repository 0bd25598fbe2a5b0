/*
 * Runnable that rebuilds the owner's quadrangle animator on each run. It cancels any previous
 * animator, then creates one that interpolates from the owner's start value to its end value,
 * using the owner's duration and an ease-in-out curve. It registers the owner for frame updates
 * and its animatorListener for lifecycle events, then starts the animator.
 */
package com.microblink.photopay.secured;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.microblink.photopay.geometry.QuadrangleEvaluator;
import com.microblink.photopay.util.Log;

import strings.StringLookup;

/**
 * Restarts the owner's quadrangle animation from its start value to its end value.
 */
public final class AnimationStarter implements Runnable {

    public final QuadAnimatedView owner;

    public AnimationStarter(final QuadAnimatedView quadanimatedView) {
        owner = quadanimatedView;
    }

    @Override
    public final void run() {
        Log.d(owner, StringLookup.a(50000));
        // The old animator is cancelled before it is replaced, so it stops sending updates to the
        // owner.
        if (owner.animator != null) {
            owner.animator.cancel();
        }
        owner.animator = ValueAnimator.ofObject(new QuadrangleEvaluator(), owner.startValue,
                owner.endValue);
        owner.animator.setDuration(owner.duration);
        owner.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        owner.animator.addUpdateListener(owner);
        owner.animator.addListener(owner.animatorListener);
        owner.animator.start();
    }
}
