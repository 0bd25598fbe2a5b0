// STAND-IN (outside code): Microblink SDK status message manager, called members only. Shows status texts in a TextSwitcher, with in/out animations when asked.
package com.microblink.fragment.overlay.components.statusmsg;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class StatusTextManager {

    private final TextSwitcher textSwitcher;
    private final Animation outAnimation;
    private final Animation inAnimation;
    private boolean shouldAnimate;
    private String currentStatus;

    public StatusTextManager(final TextSwitcher textSwitcher, final StatusTextStyler styler, int outAnimationResId, int inAnimationResId) {
        this.textSwitcher = textSwitcher;
        this.outAnimation = AnimationUtils.loadAnimation(textSwitcher.getContext(), outAnimationResId);
        this.inAnimation = AnimationUtils.loadAnimation(textSwitcher.getContext(), inAnimationResId);
        if (textSwitcher.getChildCount() == 0) {
            textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(textSwitcher.getContext());
                    styler.applyStyle(textView);
                    return textView;
                }
            });
        }
        setSimultaneouslyStartAnimations(false);
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    /** Whether the new text comes in while the old one goes out, or after it. */
    public void setSimultaneouslyStartAnimations(boolean simultaneously) {
        inAnimation.setStartOffset(simultaneously ? 0 : outAnimation.getDuration());
    }

    /** Shows the text with the animations, if it differs from the one shown. */
    public void updateStatus(String status) {
        if (status == null || status.equals(currentStatus)) {
            return;
        }
        currentStatus = status;
        textSwitcher.setInAnimation(shouldAnimate ? inAnimation : null);
        textSwitcher.setOutAnimation(shouldAnimate ? outAnimation : null);
        textSwitcher.setText(status);
    }

    /** Shows the text at once, without animation. */
    public void updateStatusImmediately(String status) {
        currentStatus = status;
        textSwitcher.setInAnimation(null);
        textSwitcher.setOutAnimation(null);
        textSwitcher.setCurrentText(status);
    }
}
