// STAND-IN (outside code): Microblink SDK liveness overlay resources, called members only. Resolves the overlay's drawables, colours and text styles from the given theme (mb_* attributes), falling back to the app's mb_* resources.
package com.microblink.fragment.overlay.liveness.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.microblink.library.R;

class LivenessOverlayResources {

    final Drawable torchOnDrawable;
    final Drawable torchOffDrawable;
    final Drawable backButtonDrawable;
    final Drawable finishIconDrawable;
    final Drawable timeoutIconDrawable;
    final int circleColor;
    final int pulseColor;
    final int successColor;
    final int failColor;
    final int outerColor;
    final int successFlashColor;
    final int buttonBackgroundColor;
    final int messageTextAppearance;
    final int buttonTextAppearance;
    final float buttonCornerRadius;

    private final Context themed;

    LivenessOverlayResources(Context context, int themeResId) {
        themed = themeResId != 0 ? new ContextThemeWrapper(context, themeResId) : context;
        torchOnDrawable = drawable(R.attr.mb_torchOnDrawable, R.drawable.mb_ic_flash_on_24dp);
        torchOffDrawable = drawable(R.attr.mb_torchOffDrawable, R.drawable.mb_ic_flash_off_24dp);
        backButtonDrawable = drawable(R.attr.mb_exitScanDrawable, R.drawable.mb_ic_exit);
        finishIconDrawable = drawable(R.attr.mb_successIcon, R.drawable.mb_ok);
        timeoutIconDrawable = drawable(R.attr.mb_errorIcon, R.drawable.mb_skip);
        circleColor = color(R.attr.mb_circleColor, R.color.mb_white);
        pulseColor = color(R.attr.mb_circleProgressColor, R.color.mb_selfie_inner_action);
        successColor = color(R.attr.mb_circleSuccessColor, R.color.mb_lime);
        failColor = color(R.attr.mb_circleCheckFailedColor, R.color.mb_selfie_inner_error);
        outerColor = color(R.attr.mb_circleOuterColor, R.color.mb_overlay_camera_translucent);
        successFlashColor = color(R.attr.mb_successFlashColor, R.color.mb_white);
        buttonBackgroundColor = color(R.attr.mb_btnTimeoutColor, R.color.mb_blue);
        messageTextAppearance = reference(R.attr.mb_instructionsTextAppearance, R.style.MB_scan_status_text);
        buttonTextAppearance = reference(R.attr.mb_btnTimeoutTextAppearance, R.style.MB_scan_status_text);
        buttonCornerRadius = dimension(R.attr.mb_btnCornerRadius, R.dimen.mb_button_radius);
    }

    private TypedValue resolve(int attr) {
        TypedValue value = new TypedValue();
        return themed.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    private int reference(int attr, int fallbackResId) {
        TypedValue value = resolve(attr);
        return value != null && value.resourceId != 0 ? value.resourceId : fallbackResId;
    }

    private Drawable drawable(int attr, int fallbackResId) {
        return ContextCompat.getDrawable(themed, reference(attr, fallbackResId));
    }

    private int color(int attr, int fallbackResId) {
        TypedValue value = resolve(attr);
        if (value != null && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(themed, value != null && value.resourceId != 0 ? value.resourceId : fallbackResId);
    }

    private float dimension(int attr, int fallbackResId) {
        TypedValue value = resolve(attr);
        if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
            return value.getDimension(themed.getResources().getDisplayMetrics());
        }
        return themed.getResources().getDimension(fallbackResId);
    }
}
