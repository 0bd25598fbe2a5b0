/*
 * Runs as the onDone step after all sync services have finished. Unless the handle was stopped, it
 * resolves the core service from the builder, stores it on the handle so that status queries go to
 * it, and starts it with an SdkStartCallback that holds this task's handle, builder and start
 * time.
 */
package com.dortevik.revelocksdklib;

import com.dortevik.revelocksdklib.services.SdkCoreService;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

public class SdkStartTask implements Runnable {

    public final SdkBootstrap.SdkHandle handle;
    public final DependencyInjector.InjectorBuilder builder;
    public final long startTime;

    public SdkStartTask(SdkBootstrap.SdkHandle handle, DependencyInjector.InjectorBuilder builder, long startTime) {
        this.handle = handle;
        this.builder = builder;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (handle.stopped) {
            return;
        }
        long serviceStart = System.currentTimeMillis();
        SdkCoreService service = builder.get(SdkCoreService.class);
        handle.setService(service);
        long elapsed = System.currentTimeMillis() - serviceStart;
        service.start(new SdkStartCallback(this, service));
    }
}
