/*
 * Moves image-loading bookkeeping onto one background HandlerThread. The public post and enqueue
 * methods only send numbered messages to DispatcherHandler, which calls the matching method on
 * that thread. startRequest either attaches a target to the LoadJob already running under the same
 * key or creates a job and submits it to the executor. Completion and failure messages remove the
 * job, cache a finished bitmap when the memory policy allows, and forward the job to mainHandler
 * as message 2. Decode requests take a parallel path: they run on the executor, and each finished
 * task is relayed to mainHandler as message 5.
 */
package com.salesforce.marketingcloud.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class Dispatcher {
    static final int PRIORITY_LOW = 0;
    static final int PRIORITY_NORMAL = 0;
    static final int PRIORITY_HIGH = 0;
    static final int PRIORITY_IMMEDIATE = 0;
    static final int PRIORITY_BACKGROUND = 0;
    static final int PRIORITY_IDLE = 0;

    private static final String LOG_TAG;

    final DispatcherThread thread;
    final Context context;
    final ExecutorService executor;
    /**
     * One LoadJob per request key; every target asking for that key while the job is pending
     * shares it.
     */
    final Map<String, LoadJob> jobs;
    final Handler mainHandler;
    final Handler handler;
    final BitmapCache cache;

    static {
        ypncmcas.t.a(Dispatcher.class, 287);
        LOG_TAG = Logger.createTag(ypncmcas.t.a(7));
    }

    Dispatcher(Context context, ExecutorService executor, Handler mainHandler, BitmapCache cache) {
        // The thread must be started before getLooper is called below, since HandlerThread only
        // creates its looper once it runs.
        this.thread = new DispatcherThread();
        this.thread.start();
        this.context = context;
        this.executor = executor;
        this.jobs = new LinkedHashMap<>();
        this.handler = new DispatcherHandler(thread.getLooper(), this);
        this.mainHandler = mainHandler;
        this.cache = cache;
    }

    public void postCancel(@NonNull RequestTarget target) {
        handler.sendMessage(handler.obtainMessage(6, target));
    }

    public void postTask(@NonNull DecodeRequest task) {
        handler.sendMessage(handler.obtainMessage(4, task));
    }

    public void postTaskResult(@NonNull ImageDecodeTask task) {
        handler.sendMessage(handler.obtainMessage(5, task));
    }

    public void enqueue(@NonNull RequestTarget request) {
        handler.sendMessage(handler.obtainMessage(1, request));
    }

    public void postJobComplete(@NonNull LoadJob job) {
        handler.sendMessage(handler.obtainMessage(2, job));
    }

    public void postJobFailed(@NonNull LoadJob job) {
        handler.sendMessage(handler.obtainMessage(3, job));
    }

    void runTask(@NonNull DecodeRequest request) {
        // After shutdown the request is only logged; no task result is ever posted for it.
        if (!executor.isShutdown()) {
            ImageDecodeTask task = new ImageDecodeTask(this, request);
            executor.submit(task);
        } else {
            Logger.log(LOG_TAG, ypncmcas.t.a(8));
        }
    }

    void deliverTaskResult(@NonNull ImageDecodeTask task) {
        mainHandler.sendMessage(mainHandler.obtainMessage(5, task));
    }

    void cancelRequest(@NonNull RequestTarget target) {
        String cacheKey = target.getKey();
        LoadJob job = this.jobs.get(cacheKey);
        if (job != null) {
            job.detach(target);
            // The entry is removed only when cancel() returns true; otherwise the job stays
            // mapped, and later requests with the same key attach to it.
            if (job.cancel()) {
                this.jobs.remove(cacheKey);
            }
        }
    }

    void startRequest(@NonNull RequestTarget target) {
        LoadJob job = this.jobs.get(target.getKey());

        // Requests with the same key are merged here instead of loading the image twice.
        if (job != null) {
            job.attach(target);
        } else {
            if (!executor.isShutdown()) {
                job = LoadJob.create(target.getManager(), this, cache, target);
                Future<?> submission = executor.submit(job);
                job.future = submission;
                this.jobs.put(target.getKey(), job);
            } else {
                Logger.log(LOG_TAG, ypncmcas.t.a(9));
            }
        }
    }

    private void notifyResult(@NonNull LoadJob job) {
        // A cancelled job sends nothing to the main thread.
        if (job.isCancelled()) {
            return;
        }

        RequestHandler.Result result = job.getResult();
        if(result != null && result.hasBitmap()) {
            // Calls prepareToDraw here on the dispatcher thread rather than on the main thread.
            result.getBitmap().prepareToDraw();
        }

        mainHandler.sendMessage(mainHandler.obtainMessage(2, job));
    }

    void onJobComplete(@NonNull LoadJob job) {
        if (ImageRequest.MemoryPolicy.shouldWriteToMemoryCache(job.request.memoryPolicy)) {
            RequestHandler.Result result = job.result;
            if (result.hasBitmap()) {
                cache.put(job.getKey(), result.getBitmap());
            }
        }

        // The key is freed before notifying, so a request arriving afterwards starts a new job
        // instead of attaching to a finished one.
        jobs.remove(job.getKey());
        notifyResult(job);
    }

    void onJobFailed(@NonNull LoadJob job) {
        jobs.remove(job.getKey());
        notifyResult(job);
    }

    static class DispatcherThread extends HandlerThread {
        /**
         * Constructs a new DispatcherThread
         */
        public DispatcherThread() {
            super(ypncmcas.t.a(90630), Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    private static class DispatcherHandler extends Handler {
        private final Dispatcher dispatcher;

        DispatcherHandler(Looper looper, Dispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        // 1 enqueue, 2 job complete, 3 job failed, 4 run task, 5 task result, 6 cancel
        @Override
        public void handleMessage(Message msg) {
            // Every message runs on the dispatcher thread, one at a time, so the jobs map changes
            // in the order the messages were sent.
            switch (msg.what) {
                case 1: {
                    RequestTarget request = (RequestTarget) msg.obj;
                    dispatcher.startRequest(request);
                    break;
                }

                case 6: {
                    RequestTarget request = (RequestTarget) msg.obj;
                    dispatcher.cancelRequest(request);
                    break;
                }

                case 4: {
                    DecodeRequest request = (DecodeRequest) msg.obj;
                    dispatcher.runTask(request);
                    break;
                }

                case 5: {
                    ImageDecodeTask task = (ImageDecodeTask) msg.obj;
                    dispatcher.deliverTaskResult(task);
                    break;
                }

                case 2: {
                    LoadJob job = (LoadJob) msg.obj;
                    dispatcher.onJobComplete(job);
                    break;
                }

                case 3: {
                    LoadJob job = (LoadJob) msg.obj;
                    dispatcher.onJobFailed(job);
                    break;
                }
            }
        }
    }
}
