/*
 * Delays a request until its ImageView has been laid out. It listens for attach and detach, and
 * for pre-draw while the view is attached. On the first pre-draw where width and height are both
 * positive, it unregisters both listeners, clears its weak reference and loads the request,
 * resized to the view's size, into the view. cancel unhooks the same listeners and drops the
 * callback without loading.
 */
package com.salesforce.marketingcloud.media;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Waits until the view has a size, then loads the image into it at that size.
 */
public class PreDrawLoader implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    private final RequestBuilder target;
    final WeakReference<ImageView> viewRef;
    ImageCallback callback;

    public PreDrawLoader(@NonNull RequestBuilder target, @NonNull ImageView view, @Nullable ImageCallback callback) {
        this.target = target;
        this.viewRef = new WeakReference<>(view);
        this.callback = callback;

        view.addOnAttachStateChangeListener(this);
        // A non-null window token means the view is already attached, so onViewAttachedToWindow
        // will not fire for this attach.
        if (view.getWindowToken() != null) {
            view.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        ImageView view = viewRef.get();
        if (view == null) {
            return true;
        }
        final ViewTreeObserver vto = view.getViewTreeObserver();
        if (!vto.isAlive()) {
            return true;
        }

        int width = view.getWidth();
        int height = view.getHeight();

        // Returning true lets the frame draw; the check repeats on the next pre-draw until layout
        // gives a size.
        if (width <= 0 || height <= 0) {
            return true;
        }

        // Unhooking before the load ensures the request starts once only, even if more pre-draw
        // passes follow.
        view.removeOnAttachStateChangeListener(this);
        vto.removeOnPreDrawListener(this);
        viewRef.clear();

        target.resize(width, height).into(view, callback);

        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    void cancel() {
        callback = null;

        ImageView view = viewRef.get();
        if (view == null) {
            return;
        }

        viewRef.clear();

        view.removeOnAttachStateChangeListener(this);

        final ViewTreeObserver vto = view.getViewTreeObserver();
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive,
        // hence the check.
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        }
    }
}
