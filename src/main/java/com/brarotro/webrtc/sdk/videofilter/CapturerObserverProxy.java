/*
 * Forwards each capturer callback to a CapturerObserver fetched from the supplier at call time, so
 * the target can be created or swapped after this proxy exists; wrap instead fixes the target to
 * one given observer.
 */
package com.brarotro.webrtc.sdk.videofilter;

import com.brarotro.webrtc.sdk.impl.util.Supplier;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

public class CapturerObserverProxy implements RTCCapturerObserver {
    private final Supplier<CapturerObserver> proxy;

    public CapturerObserverProxy(Supplier<CapturerObserver> proxy) {
        this.proxy = proxy;
    }

    public static CapturerObserverProxy wrap(CapturerObserver inner) {
        return new CapturerObserverProxy(() -> inner);
    }

    @Override
    public void onCapturerStarted(boolean success) {
        proxy.get().onCapturerStarted(success);
    }

    @Override
    public void onCapturerStopped() {
        proxy.get().onCapturerStopped();
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        proxy.get().onFrameCaptured(frame);
    }
}
