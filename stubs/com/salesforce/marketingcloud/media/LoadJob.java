// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). One load on the executor, shared by every RequestTarget that asks for the same key.
package com.salesforce.marketingcloud.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Loads its request (from the memory cache when allowed, else through the first RequestHandler that
 * takes it) and reports to the Dispatcher; the main thread then hands the result to its targets.
 */
class LoadJob implements Runnable {
    final ImageManager manager;
    final Dispatcher dispatcher;
    final BitmapCache cache;
    final ImageRequest request;
    final ImageManager.Priority priority;
    private final List<RequestTarget> targets = new ArrayList<>();

    Future<?> future;
    volatile RequestHandler.Result result;
    volatile Exception exception;
    private volatile boolean cancelled;

    private LoadJob(ImageManager manager, Dispatcher dispatcher, BitmapCache cache, RequestTarget target) {
        this.manager = manager;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.request = target.getRequest();
        this.priority = target.getPriority();
        targets.add(target);
    }

    static LoadJob create(@NonNull ImageManager manager, @NonNull Dispatcher dispatcher, @NonNull BitmapCache cache,
                          @NonNull RequestTarget target) {
        return new LoadJob(manager, dispatcher, cache, target);
    }

    @NonNull
    String getKey() {
        return request.key;
    }

    @Nullable
    RequestHandler.Result getResult() {
        return result;
    }

    synchronized void attach(@NonNull RequestTarget target) {
        targets.add(target);
    }

    synchronized void detach(@NonNull RequestTarget target) {
        targets.remove(target);
    }

    /** Cancels the load once no target is left; true when it did. */
    synchronized boolean cancel() {
        if (!targets.isEmpty()) {
            return false;
        }
        cancelled = true;
        if (future != null) {
            future.cancel(false);
        }
        return true;
    }

    boolean isCancelled() {
        return cancelled || (future != null && future.isCancelled());
    }

    @Override
    public void run() {
        try {
            if (ImageRequest.MemoryPolicy.shouldReadFromMemoryCache(request.memoryPolicy)) {
                Bitmap cached = cache.getBitmap(request.key);
                if (cached != null) {
                    result = new RequestHandler.Result(cached, ImageManager.LoadedFrom.MEMORY);
                    dispatcher.postJobComplete(this);
                    return;
                }
            }
            RequestHandler handler = manager.handlerFor(request);
            if (handler == null) {
                exception = new RequestException(request);
            } else {
                handler.load(manager, request, new RequestHandler.Callback() {
                    @Override
                    public void onSuccess(@NonNull RequestHandler.Result loaded) {
                        result = loaded;
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        exception = e;
                    }
                });
            }
        } catch (Exception e) {
            exception = e;
        }
        if (result != null) {
            dispatcher.postJobComplete(this);
        } else {
            if (exception == null) {
                exception = new RequestException(request);
            }
            dispatcher.postJobFailed(this);
        }
    }

    /** On the main thread: each target still waiting gets the image or the error. */
    void deliver() {
        List<RequestTarget> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(targets);
        }
        for (RequestTarget target : waiting) {
            if (target.isCanceled()) {
                continue;
            }
            manager.finished(target);
            if (result != null) {
                target.onSuccess(result);
            } else {
                target.onError(exception);
            }
        }
    }
}
