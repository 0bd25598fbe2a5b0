// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). Builds an ImageRequest and starts it: fetch() loads into the cache only, into() loads into an ImageView.
package com.salesforce.marketingcloud.media;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The options of one load, chained from ImageManager.load(url). */
public class RequestBuilder {
    private final ImageManager manager;
    private final Uri uri;
    private int targetWidth;
    private int targetHeight;
    private int memoryPolicy;
    private ImageManager.Priority priority = ImageManager.Priority.NORMAL;

    RequestBuilder(@NonNull ImageManager manager, @NonNull Uri uri) {
        this.manager = manager;
        this.uri = uri;
    }

    /** Sizes the decoded image down to fit width x height (in pixels). */
    @NonNull
    public RequestBuilder resize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width and height must be positive");
        }
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    @NonNull
    public RequestBuilder memoryPolicy(@NonNull ImageRequest.MemoryPolicy policy, @NonNull ImageRequest.MemoryPolicy... more) {
        memoryPolicy |= policy.index;
        for (ImageRequest.MemoryPolicy p : more) {
            memoryPolicy |= p.index;
        }
        return this;
    }

    ImageRequest build() {
        return new ImageRequest(uri, targetWidth, targetHeight, memoryPolicy, priority);
    }

    /** Loads the image without showing it (it lands in the memory cache unless the policy says no). */
    public void fetch(@Nullable ImageCallback callback) {
        manager.submit(new FetchTarget(manager, build(), callback));
    }

    /**
     * Loads the image into the view. Without resize(), the load waits until the view is laid out and
     * is then sized to it.
     */
    public void into(@NonNull ImageView view, @Nullable ImageCallback callback) {
        if (targetWidth == 0 || targetHeight == 0) {
            new PreDrawLoader(this, view, callback);
            return;
        }
        manager.submit(new ImageViewTarget(manager, new TargetHolder<>(view), build(), callback));
    }

    /** A load with no view: only the callback hears of it. */
    static final class FetchTarget extends RequestTarget<Object> {
        private final ImageCallback callback;

        FetchTarget(ImageManager manager, ImageRequest request, ImageCallback callback) {
            super(manager, null, request);
            this.callback = callback;
        }

        @Override
        void onSuccess(RequestHandler.Result result) {
            if (callback != null) {
                callback.onPartLoaded();
            }
        }

        @Override
        void onError(Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /** A load shown in an ImageView, as long as the view is still there. */
    static final class ImageViewTarget extends RequestTarget<ImageView> {
        private final ImageCallback callback;

        ImageViewTarget(ImageManager manager, TargetHolder<ImageView> holder, ImageRequest request, ImageCallback callback) {
            super(manager, holder, request);
            this.callback = callback;
        }

        @Override
        void onSuccess(RequestHandler.Result result) {
            ImageView view = getTarget();
            if (view != null) {
                if (result.hasBitmap()) {
                    view.setImageBitmap(result.getBitmap());
                } else {
                    view.setImageDrawable(result.getDrawable());
                }
            }
            if (callback != null) {
                callback.onPartLoaded();
            }
        }

        @Override
        void onError(Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
