/*
 * STAND-IN (outside code): the EasyDialog tooltip library (com.michael.easydialog), called members
 * only. A borderless dialog that shows a layout next to an attached view, with a coloured
 * background, fade-in/out and optional dismissal on an outside touch.
 */
package com.michael.easydialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EasyDialog {
    /** Gravity values of the library: the tooltip goes above (0) or below (1) the attached view. */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Context context;
    private final Dialog dialog;
    private final FrameLayout container;
    private final GradientDrawable background = new GradientDrawable();
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent;
    private int marginLeft;
    private int marginRight;
    private long showDuration;
    private float showFrom = 1f;
    private float showTo = 1f;
    private long dismissDuration;
    private float dismissFrom = 1f;
    private float dismissTo = 1f;

    public EasyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        background.setColor(Color.DKGRAY);
        container.setBackground(background);
        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public EasyDialog setLayout(View layout) {
        container.removeAllViews();
        container.addView(layout);
        return this;
    }

    public EasyDialog setLayoutResourceId(int layoutResourceId) {
        return setLayout(LayoutInflater.from(context).inflate(layoutResourceId, container, false));
    }

    public EasyDialog setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showDuration = duration;
        showFrom = values.length > 0 ? values[0] : 0f;
        showTo = values.length > 1 ? values[values.length - 1] : 1f;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissDuration = duration;
        dismissFrom = values.length > 0 ? values[0] : 1f;
        dismissTo = values.length > 1 ? values[values.length - 1] : 0f;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        float density = context.getResources().getDisplayMetrics().density;
        marginLeft = Math.round(left * density);
        marginRight = Math.round(right * density);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Places the dialog's window below (or above) the attached view and fades it in.
     */
    public EasyDialog show() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            params.width = matchParent ? screenWidth - marginLeft - marginRight : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = marginLeft;
            if (attachedView != null) {
                int[] location = new int[2];
                attachedView.getLocationOnScreen(location);
                params.y = gravity == GRAVITY_TOP
                        ? Math.max(0, location[1] - attachedView.getHeight() * 2)
                        : location[1] + attachedView.getHeight();
            }
            window.setAttributes(params);
        }
        dialog.show();
        if (showDuration > 0) {
            ObjectAnimator.ofFloat(container, View.ALPHA, showFrom, showTo).setDuration(showDuration).start();
        }
        return this;
    }

    public void dismiss() {
        if (dismissDuration > 0 && dialog.isShowing()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, View.ALPHA, dismissFrom, dismissTo).setDuration(dismissDuration);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    dialog.dismiss();
                }
            });
            animator.start();
        } else {
            dialog.dismiss();
        }
    }
}
