// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). Base of the loaders for one kind of URI (ResourceLoader, StreamLoader).
package com.salesforce.marketingcloud.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Loads the requests it can handle and reports through a Callback. */
abstract class RequestHandler {

    abstract boolean canHandleRequest(@NonNull ImageRequest request);

    abstract void load(@NonNull ImageManager manager, @NonNull ImageRequest request, @NonNull Callback callback) throws IOException;

    interface Callback {
        void onSuccess(@NonNull Result result);

        void onError(@NonNull Exception e);
    }

    /** A loaded image: a bitmap, or a drawable that is not one. */
    static final class Result {
        private final Bitmap bitmap;
        private final Drawable drawable;
        private final ImageManager.LoadedFrom loadedFrom;

        Result(@NonNull Bitmap bitmap, @NonNull ImageManager.LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.drawable = null;
            this.loadedFrom = loadedFrom;
        }

        /** A BitmapDrawable gives its bitmap, so it can be cached like any other. */
        Result(@NonNull Drawable drawable, @NonNull ImageManager.LoadedFrom loadedFrom) {
            this.bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            this.drawable = drawable;
            this.loadedFrom = loadedFrom;
        }

        boolean hasBitmap() {
            return bitmap != null;
        }

        @Nullable
        Bitmap getBitmap() {
            return bitmap;
        }

        @Nullable
        Drawable getDrawable() {
            return drawable;
        }

        @NonNull
        ImageManager.LoadedFrom getLoadedFrom() {
            return loadedFrom;
        }
    }
}
