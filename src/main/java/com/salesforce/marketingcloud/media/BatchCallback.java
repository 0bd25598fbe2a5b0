package com.salesforce.marketingcloud.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>This object takes a set of images and loads the entire set before notifying its {@link Callback}.</p>
 *
 * <pre>
 * The following implementation illustrates using a BatchCallback
 * <code>
 * BatchCallback callback = new BatchCallback(manager, photoList);
 * callback.start(listener);
 * </code>
 * </pre>
 */
public class BatchCallback implements ImageCallback {

    private static final String TAG = Logger.createTag(ypncmcas.t.a(220));

    private Callback target;
    private final List<String> keys;
    private final AtomicInteger pending;
    private final ImageManager manager;
    private boolean cancelled;
    private boolean failed;

    /**
     * Constructs a BatchCallback object
     *
     * @param manager the manager used to load the images
     * @param photos  Takes in a list of images
     */
    public BatchCallback(@NonNull ImageManager manager, @NonNull List<String> photos) {
        this.manager = manager;
        this.keys = photos;
        // One count per key, duplicates included; every success or error callback takes one away.
        pending = new AtomicInteger(photos.size());
    }

    public void start(@Nullable Callback target) {
        this.target = target;
        // An empty list finishes at once with success, because no load callback would ever arrive
        // to bring the count down.
        if (pending.get() == 0) {
            if (this.target != null) {
                this.target.onComplete(true);
            }
        } else {
            for (String key : keys) {
                // Every fetch reports back to this object. The memory policy keeps pre-loaded
                // images from being read from or written to the bitmap cache.
                manager.load(key)
                       .memoryPolicy(ImageRequest.MemoryPolicy.NO_MEMORY_CACHE, ImageRequest.MemoryPolicy.NO_MEMORY_STORE)
                       .fetch(this);
            }
        }
    }

    @Override
    public void onPartLoaded() {
        notifyIfDone();
    }

    @Override
    public void onError(Exception e) {
        // A RequestException is only logged and leaves the batch successful; any other exception
        // makes onComplete report false.
        if (e instanceof RequestException) {
            Logger.logException(TAG, e, ypncmcas.t.a(221));
        } else {
            failed = true;
            Logger.logException(TAG, e, ypncmcas.t.a(222));
        }
        notifyIfDone();
    }

    public void cancel() {
        cancelled = true;
    }

    private void notifyIfDone() {
        // Notification comes from the callback that brings the count to zero or below. After
        // cancel() it is suppressed, but loads already started still run.
        if (pending.decrementAndGet() <= 0 && target != null && !cancelled) {
            target.onComplete(!failed);
        }
    }

    /**
     * Call back for batch image loading.
     * <p>When all the images have been pre-loaded the onComplete method will fire; whether this happens successfully is
     * determined by the success variable.
     * <pre>
     * Upon pre-loading success onComplete would be called with the following parameters:
     * <div>
     * <code>
     * onComplete(true)
     * </code>
     * </div>
     * </pre>
     */
    public interface Callback {
        /**
         * Tells you when pre-loading has succeeded or failed
         *
         * @param success boolean telling you if it was successful or not.
         */
        void onComplete(boolean success);
    }
}
