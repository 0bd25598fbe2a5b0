/*
 * Keeps decoded bitmaps in a least-recently-used memory cache keyed by string, with its budget
 * counted in bytes rather than entries. Each CacheEntry records the bitmap's allocation byte count
 * and sizeOf reports it, so the oldest entries are evicted once the total passes one tenth of the
 * app's memory class. put ignores null arguments and refuses a bitmap bigger than the whole
 * budget.
 */
package com.salesforce.marketingcloud.media;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.graphics.BitmapCompat;

public class BitmapCache {
    private final LruCache<String, CacheEntry> cache;

    BitmapCache(@NonNull Context context) {
        this.cache = new LruCache<String, CacheEntry>(calculateCacheSize(context)) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull CacheEntry entry) {
                // Reporting bytes here makes maxSize a byte limit, not an entry count.
                return entry.size;
            }
        };
    }

    Bitmap getBitmap(@NonNull String url) {
        CacheEntry entry = cache.get(url);
        if (entry != null) {
            return entry.bitmap;
        } else {
            return null;
        }
    }

    void clear() {
        cache.evictAll();
    }

    void put(@NonNull String key, @NonNull Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }

        int size = BitmapCompat.getAllocationByteCount(bitmap);
        // An oversized bitmap is not stored, and any earlier entry under the key is dropped, so
        // getBitmap then returns null for it.
        if (size > cache.maxSize()) {
            cache.remove(key);
        } else {
            cache.put(key, new CacheEntry(bitmap, size));
        }
    }

    // One tenth of the memory class available to the app, in bytes.
    private static int calculateCacheSize(@NonNull Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(ypncmcas.t.a(379)));
        // The product is computed in long before narrowing; for a memory class of 256 this gives
        // 256 * 1048576 / 10 = 26843545 bytes.
        int maxSize =
                (int) (1024L * 1024L * (((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) ? am.getLargeMemoryClass() : am.getMemoryClass())
                        / 10L);
        return maxSize;
    }

    static final class CacheEntry {
        final Bitmap bitmap;
        final int size;

        CacheEntry(@Nullable Bitmap bitmap, int size) {
            this.bitmap = bitmap;
            this.size = size;
        }
    }
}
