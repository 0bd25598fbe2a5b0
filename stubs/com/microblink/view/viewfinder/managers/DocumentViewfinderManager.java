// STAND-IN (outside code): Microblink SDK document viewfinder manager, called members only. Shows and clears the splash (message, icon, tinted viewfinder) over the document viewfinder.
package com.microblink.view.viewfinder.managers;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.microblink.view.viewfinder.ViewfinderShapeView;

public class DocumentViewfinderManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewfinderShapeView viewfinderView;
    private final TextView messageView;
    private final ImageView iconView;

    public DocumentViewfinderManager(ViewfinderShapeView viewfinderView, TextView messageView, ImageView iconView) {
        this.viewfinderView = viewfinderView;
        this.messageView = messageView;
        this.iconView = iconView;
    }

    public void showSplashScreen(CharSequence message, Drawable icon, @ColorRes int viewfinderColor) {
        messageView.setText(message);
        messageView.setAlpha(1f);
        messageView.setVisibility(View.VISIBLE);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            iconView.setAlpha(1f);
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        }
        viewfinderView.setInnerColor(ContextCompat.getColor(viewfinderView.getContext(), viewfinderColor));
        viewfinderView.setInnerAlpha(0.67f);
    }

    /** After delay ms, fades the splash out over duration ms, then runs onEnd (may be null). */
    public void clearSplashScreen(long delay, final long duration, final Runnable onEnd) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewfinderAnimationUtil.createSplashAnimation(duration, new Runnable() {
                    @Override
                    public void run() {
                        messageView.setVisibility(View.INVISIBLE);
                        if (iconView != null) {
                            iconView.setVisibility(View.INVISIBLE);
                        }
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                }, viewfinderView, messageView, iconView).start();
            }
        }, delay);
    }
}
