/*
 * Restarts the point set's colour animation by cancelling any previous animator, then building one
 * that runs from the pair (start, end) to the swapped pair (end, start) over 250 ms and reports
 * each frame to the point set view.
 */
package com.microblink.view.viewfinder.points;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Used for animating colors between defined colors in point set.
 */
class PointSetAnimationRunnable implements Runnable {

    final PointSetView pointSet;

    PointSetAnimationRunnable(PointSetView pointSet) {
        this.pointSet = pointSet;
    }

    @Override
    public void run() {
        // Cancelling prevents two animators from updating the same view at once.
        if (pointSet.animator != null) {
            pointSet.animator.cancel();
        }
        pointSet.animator = ValueAnimator.ofObject(
                pointSet.new ColorEvaluator(),
                pointSet.new ColorPair(pointSet.startColor, pointSet.endColor),
                pointSet.new ColorPair(pointSet.endColor, pointSet.startColor)
        );

        pointSet.animator.setDuration(250);
        pointSet.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        pointSet.animator.addUpdateListener(pointSet);
        pointSet.animator.start();
    }

}
