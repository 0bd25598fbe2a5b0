// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). The loader's entry point: load(url) builds a request; results come back on the main thread.
package com.salesforce.marketingcloud.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.Logger;

import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into views or the memory cache. A view gets only its latest request; a request whose
 * view has been collected is cancelled.
 */
public class ImageManager {

    /** Higher loads leave the executor's queue first. */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private static final String TAG = Logger.createTag("ImageManager");

    final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    final BitmapCache cache;
    final Dispatcher dispatcher;
    private final List<RequestHandler> handlers;
    private final Map<Object, RequestTarget> targetRequests = new WeakHashMap<>();

    public ImageManager(@NonNull Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cache = new BitmapCache(app);
        Handler mainHandler = new Handler(Looper.getMainLooper(), this::onMainMessage);
        dispatcher = new Dispatcher(app, new PriorityExecutor(), mainHandler, cache);
        handlers = Arrays.asList(new ResourceLoader(app), new StreamLoader(app));
        Thread cleaner = new Thread(this::cancelCollected, "ImageManager-refs");
        cleaner.setDaemon(true);
        cleaner.start();
    }

    @NonNull
    public RequestBuilder load(@NonNull String url) {
        return new RequestBuilder(this, Uri.parse(url));
    }

    @Nullable
    RequestHandler handlerFor(@NonNull ImageRequest request) {
        for (RequestHandler handler : handlers) {
            if (handler.canHandleRequest(request)) {
                return handler;
            }
        }
        return null;
    }

    /** Serves the target from the memory cache when allowed, else hands it to the dispatcher. */
    void submit(@NonNull RequestTarget target) {
        Object view = target.getTarget();
        if (view != null) {
            RequestTarget previous = targetRequests.put(view, target);
            if (previous != null && previous != target) {
                previous.cancel();
                dispatcher.postCancel(previous);
            }
        }
        ImageRequest request = target.getRequest();
        if (ImageRequest.MemoryPolicy.shouldReadFromMemoryCache(request.memoryPolicy)) {
            Bitmap cached = cache.getBitmap(request.key);
            if (cached != null) {
                finished(target);
                target.onSuccess(new RequestHandler.Result(cached, LoadedFrom.MEMORY));
                return;
            }
        }
        dispatcher.enqueue(target);
    }

    /** Forgets the target's view once its request has an outcome. */
    void finished(@NonNull RequestTarget target) {
        Object view = target.getTarget();
        if (view != null && targetRequests.get(view) == target) {
            targetRequests.remove(view);
        }
    }

    // 2: a LoadJob done or failed (Dispatcher.notifyResult); 5: an ImageDecodeTask done
    private boolean onMainMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 2:
                ((LoadJob) msg.obj).deliver();
                return true;
            case 5: {
                ImageDecodeTask task = (ImageDecodeTask) msg.obj;
                if (task.hasError()) {
                    Logger.logException(TAG, task.getError(), "decoding failed");
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Cancels the requests whose targets were garbage collected. */
    private void cancelCollected() {
        while (true) {
            try {
                RequestTarget.TargetReference<?> ref = (RequestTarget.TargetReference<?>) referenceQueue.remove();
                ref.target.cancel();
                dispatcher.postCancel(ref.target);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
