// STAND-IN (outside code): Microblink SDK liveness circle animations, called members only. Pulses the circle on errors and plays the success (flash, finish icon) and failure (timeout icon) endings.
package com.microblink.fragment.overlay.liveness.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.microblink.fragment.overlay.components.feedback.view.SuccessFlashView;

class LivenessCircleManager {

    interface EndAnimationListener {
        void onAnimationEnd();
    }

    static class Colors {
        final int circle;
        final int pulse;
        final int success;
        final int fail;

        Colors(int circle, int pulse, int success, int fail) {
            this.circle = circle;
            this.pulse = pulse;
            this.success = success;
            this.fail = fail;
        }
    }

    static class Drawables {
        final Drawable finish;
        final Drawable timeout;

        Drawables(Drawable finish, Drawable timeout) {
            this.finish = finish;
            this.timeout = timeout;
        }
    }

    private static final long PULSE_DURATION_MS = 500;
    private static final long END_DURATION_MS = 600;

    private final LivenessCircleView circleView;
    private final SuccessFlashView successFlashView;
    private final ImageView finishIconView;
    private final Colors colors;
    private final Drawables drawables;
    private ValueAnimator pulseAnimator;
    private Animator endAnimator;

    LivenessCircleManager(LivenessCircleView circleView, SuccessFlashView successFlashView, ImageView finishIconView,
                          Colors colors, Drawables drawables) {
        this.circleView = circleView;
        this.successFlashView = successFlashView;
        this.finishIconView = finishIconView;
        this.colors = colors;
        this.drawables = drawables;
    }

    void reset() {
        cancelAnimations();
        circleView.setCircleColor(colors.circle);
        finishIconView.setVisibility(View.GONE);
    }

    void startPulseAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }
        pulseAnimator = colorAnimator(colors.circle, colors.pulse, PULSE_DURATION_MS);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    void cancelPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        circleView.setCircleColor(colors.circle);
    }

    void startSuccessAnimation(EndAnimationListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(colorAnimator(circleView.getCircleColor(), colors.success, END_DURATION_MS),
                successFlashView.createFlashAnimator(END_DURATION_MS));
        startEnd(set, drawables.finish, listener);
    }

    void startCheckFailedAnimation(EndAnimationListener listener) {
        startEnd(colorAnimator(circleView.getCircleColor(), colors.fail, END_DURATION_MS), drawables.timeout, listener);
    }

    void cancelAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (endAnimator != null) {
            endAnimator.removeAllListeners();
            endAnimator.cancel();
            endAnimator = null;
        }
    }

    private void startEnd(Animator animator, Drawable icon, final EndAnimationListener listener) {
        cancelAnimations();
        finishIconView.setImageDrawable(icon);
        finishIconView.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endAnimator = null;
                listener.onAnimationEnd();
            }
        });
        endAnimator = animator;
        animator.start();
    }

    private ValueAnimator colorAnimator(int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleView.setCircleColor((Integer) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
