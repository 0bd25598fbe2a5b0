// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). What to load: the image's URI, the size to fit it to, its priority and memory-cache policy.
package com.salesforce.marketingcloud.media;

import android.net.Uri;

import androidx.annotation.NonNull;

/** One image to load. The key names the URI and size, so resized copies are cached apart. */
final class ImageRequest {

    /** Bits of memoryPolicy. */
    enum MemoryPolicy {
        /** Don't take the image from the memory cache. */
        NO_MEMORY_CACHE(1),
        /** Don't put the loaded image in the memory cache. */
        NO_MEMORY_STORE(1 << 1);

        final int index;

        MemoryPolicy(int index) {
            this.index = index;
        }

        static boolean shouldReadFromMemoryCache(int memoryPolicy) {
            return (memoryPolicy & NO_MEMORY_CACHE.index) == 0;
        }

        static boolean shouldWriteToMemoryCache(int memoryPolicy) {
            return (memoryPolicy & NO_MEMORY_STORE.index) == 0;
        }
    }

    final Uri uri;
    final int targetWidth;
    final int targetHeight;
    final int memoryPolicy;
    final ImageManager.Priority priority;
    final String key;

    ImageRequest(@NonNull Uri uri, int targetWidth, int targetHeight, int memoryPolicy, @NonNull ImageManager.Priority priority) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.memoryPolicy = memoryPolicy;
        this.priority = priority;
        this.key = hasSize() ? uri + "\n" + targetWidth + "x" + targetHeight : uri.toString();
    }

    boolean hasSize() {
        return targetWidth > 0 && targetHeight > 0;
    }

    @Override
    public String toString() {
        return "ImageRequest{" + uri + (hasSize() ? " resize " + targetWidth + "x" + targetHeight : "") + ", " + priority + "}";
    }
}
