/*
 * Retries a failed Retrofit call up to five times, two seconds apart on the main thread, then
 * passes the sixth error to onFailureAfterRetry; onResponse is left to subclasses. The counter
 * lives on the instance and is never reset here.
 */
package com.brarotro.webrtc.sdk.logging;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;

import StringLookup.StringLookup;

public abstract class RetryableCallback<T> implements Callback<T> {

    private static final int RETRY_COUNT = 0;
    private static final long RETRY_DELAY = 0L;
    private static final Logger LOGGER;
    private int retryCount;

    static {
        StringLookup.initStatics(RetryableCallback.class, 584);
        LOGGER = Logger.getLogger(RetryableCallback.class.getName());
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (++retryCount <= 5) {
            LOGGER.warn(String.format(StringLookup.lookup(100014), throwable.getMessage()));
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retry(call), 2000L);
        } else {
            onFailureAfterRetry(throwable);
        }
    }

    private void retry(Call<T> call) {
        // A Retrofit call can run only once, so a clone is enqueued, with this same callback so
        // the count carries over.
        Call<T> clone = call.clone();
        clone.enqueue(this);
    }

    public abstract void onFailureAfterRetry(Throwable throwable);
}
