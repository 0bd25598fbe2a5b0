/*
 * Base class for where a request's image goes. It holds the manager and the ImageRequest, whose
 * key and priority it exposes, plus a cancelled flag; subclasses supply onSuccess and onError. The
 * destination object is reachable only through a TargetReference registered on the manager's
 * reference queue. That reference carries a link back to this RequestTarget, so code polling the
 * queue can find the request whose target was collected.
 */
package com.salesforce.marketingcloud.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Class for handling image load requests from the Dispatcher.
 */
@SuppressWarnings("unchecked")
public abstract class RequestTarget<T> {
    private boolean canceled;
    private final ImageManager manager;
    final ImageRequest request;
    final WeakReference<T> targetRef;
    final TargetHolder<T> targetHolder;

    RequestTarget(@NonNull ImageManager manager, @Nullable TargetHolder<T> holder, @NonNull ImageRequest request) {
        this.manager = manager;
        this.request = request;

        // The holder hands its target over to a weak reference and drops its own strong reference.
        if (holder == null) {
            targetRef = null;
        } else {
            targetRef = new TargetReference<>(this, holder.target, manager.referenceQueue);
            // If the holder kept its strong reference, the target could never be collected and the
            // weak reference would never be enqueued.
            holder.target = null;
        }
        this.targetHolder = holder;
    }

    abstract void onSuccess(RequestHandler.Result result);

    abstract void onError(Exception e);

    void cancel() {
        canceled = true;
    }

    @NonNull
    ImageManager getManager() {
        return manager;
    }

    @NonNull
    public String getKey() {
        return request.key;
    }

    @NonNull
    public ImageManager.Priority getPriority() {
        return request.priority;
    }

    @NonNull
    ImageRequest getRequest() {
        return request;
    }

    @Nullable
    T getTarget() {
        WeakReference targetRef = this.targetRef;
        // Returns null when no holder was given or when the target has already been collected.
        return null == targetRef ? null : (T) targetRef.get();
    }


    public boolean isCanceled() {
        return canceled;
    }

    static class TargetReference<M> extends WeakReference<M> {
        final RequestTarget target;

        TargetReference(RequestTarget requestTarget, M referent, ReferenceQueue<? super M> queue) {
            super(referent, queue);
            target = requestTarget;
        }
    }
}
