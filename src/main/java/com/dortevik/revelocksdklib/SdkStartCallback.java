/*
 * Last step of SDK startup: when the core service reports it has started, this either stops the
 * service, because the handle was stopped in the meantime, or wraps it in an SdkInstance, stores
 * it on the handle and passes it to the ready listener.
 */
package com.dortevik.revelocksdklib;

import com.dortevik.revelocksdklib.services.SdkCoreService;

public class SdkStartCallback implements SdkCoreService.StartCallback {

    public final SdkStartTask task;
    public final SdkCoreService service;

    public SdkStartCallback(SdkStartTask task, SdkCoreService service) {
        this.task = task;
        this.service = service;
    }

    @Override
    public void onStarted() {
        if (task.handle.stopped) {
            service.stop();
            return;
        }

        SdkBootstrap.SdkInstance instance = SdkBootstrap.createSdkInstance(service, task.builder);
        task.handle.setInstance(instance);
        task.handle.readyCallback.onReady(instance);
        long elapsed = System.currentTimeMillis() - task.startTime;
    }
}
