// STAND-IN (outside code): Microblink SDK viewfinder animation helper, called members only. Builds the fade-out that ends a splash screen.
package com.microblink.view.viewfinder.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.microblink.view.viewfinder.ViewfinderShapeView;

final class ViewfinderAnimationUtil {

    private ViewfinderAnimationUtil() {
    }

    /**
     * Fades the viewfinder's inner area and the given views out over duration ms, then runs onEnd
     * (may be null).
     */
    static Animator createSplashAnimation(long duration, final Runnable onEnd,
                                          final ViewfinderShapeView viewfinderView, View... fadingViews) {
        ValueAnimator inner = ValueAnimator.ofFloat(viewfinderView.getInnerAlpha(), 0f);
        inner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewfinderView.setInnerAlpha((Float) animation.getAnimatedValue());
            }
        });
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(inner);
        for (View view : fadingViews) {
            if (view != null) {
                builder.with(ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f));
            }
        }
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        return set;
    }
}
