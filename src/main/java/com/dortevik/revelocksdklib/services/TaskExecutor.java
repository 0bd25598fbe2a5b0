/*
 * Runs work on two kinds of worker: a fixed pool of eight threads for submit, and one handler
 * thread for post and postDelayed. After stop, every entry point refuses new work: both submit
 * methods return null, and the post methods drop the task without notice.
 */
package com.dortevik.revelocksdklib.services;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Runs Runnables on a worker thread
 */
@Injectable
public class TaskExecutor implements CallEventSource {
    public static final int defaultPriority = 0;
    
    public final ThreadPoolExecutor pool = (ThreadPoolExecutor)Executors.newFixedThreadPool(8);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final HandlerThread thread;
    public final Handler handler;

    static {
        ypncmcas.t.a(TaskExecutor.class, 2848);
    }

    public TaskExecutor() {
        // The thread is started before the Handler is built, because the Handler needs the
        // thread's looper.
        this.thread = new HandlerThread(ypncmcas.t.a(18689), 5);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public <T> Future<T> submit(Callable<T> callable) {
        if(this.isStopped())
            return null;
        else
            return pool.submit(callable);
    }

    public void post(Runnable r) {
        if(this.isStopped())
            return;
        handler.post(r);
    }

    public Handler getHandler() {
        return handler;
    }

    public final boolean isStopped() {
        // Also true if the pool was shut down or terminated by some other means.
        return stopped.get() || pool.isShutdown() || pool.isTerminated();
    }

    @Override
    public boolean stop() {
        this.stopped.set(true);
        // shutdown lets tasks already submitted to the pool finish, while quitting the handler
        // thread drops messages still queued there.
        this.pool.shutdown();
        
        if(this.thread != null) {
            this.thread.quit();
        }
        return true;
    }

    public Future<?> submit(Runnable r) {
        if(this.isStopped())
            return null;
        else
            return pool.submit(r);
    }

    public void postDelayed(long delayMs, Runnable r) {
        if(this.isStopped())
            return;

        handler.postDelayed(r, delayMs);
    }

    @Override
    public boolean start() {
        // Does nothing, since the pool and handler thread are already running once construction
        // ends.
        return true;
    }
}
