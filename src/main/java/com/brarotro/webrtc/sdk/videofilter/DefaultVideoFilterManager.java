/*
 * Runs a camera filtering loop on its own HandlerThread. Camera frames enter through the proxy
 * from getCapturerObserver and go to an ImageReaderFrameProvider, which renders each one into a
 * bitmap. The bitmap is passed through performFilter to the VideoFilter. The filter's result comes
 * back through notifyFrameProcessed. There it is turned into a VideoFrame on the capturer handler
 * and pushed to the sink given to start, and then the next image is requested. start must run
 * before stop, configureFramerate, notifyError or any frame callback, because every field those
 * use is assigned inside the task that start posts.
 */
package com.brarotro.webrtc.sdk.videofilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.brarotro.webrtc.sdk.logging.Logger;
import com.brarotro.webrtc.sdk.videofilter.util.BitmapToVideoFrameConverter;
import com.brarotro.webrtc.sdk.videofilter.util.FpsCounter;

import java.util.Objects;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

import strings.StringLookup;

/**
 * Default implementation of {@link VideoFilterManager}.
 */
public class DefaultVideoFilterManager implements VideoFilterManager {

    private static final Logger LOGGER = Logger.getLogger(VideoFilter.class.getName());

    /**
     * Ticked once per filtered frame in notifyFrameProcessed, so getCurrentFramerate reports the
     * output rate rather than the camera rate.
     */
    private final FpsCounter fpsCounter = new FpsCounter();
    private final RTCCapturerObserver capturerObserver;

    private final VideoFilter videoFilter;
    private HandlerThread handlerThread;
    private Handler handler;
    private VideoFilter.EventListener eventListener;
    private CapturerObserver cameraCaptureObserver;
    private Handler capturerHandler;
    private ImageReaderFrameProvider imageReaderFrameProvider;
    private BitmapToVideoFrameConverter converter;

    /**
     * Constructs instance with given {@link VideoFilter}.
     *
     * @param videoFilter {@link VideoFilter} to manage.
     */
    public DefaultVideoFilterManager(final VideoFilter videoFilter) {
        // The supplier reads imageReaderFrameProvider on every callback, so camera frames reach
        // the provider that start creates later; before start's posted task has run there is no
        // provider to resolve.
        this.capturerObserver = new CapturerObserverProxy(() -> imageReaderFrameProvider.getCaptureObserver());
        // A null filter throws NullPointerException here, before the instance is usable.
        Objects.requireNonNull(videoFilter, StringLookup.get(12941));
        this.videoFilter = videoFilter;
    }

    /**
     * Stops the video filter loop.
     */
    public void stop() {
        // Needs handlerThread from start, so stop called before start or called twice has no
        // thread to post to.
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            try {
                if (imageReaderFrameProvider != null) {
                    imageReaderFrameProvider.destroy();
                }
                // The converter was created on capturerHandler and is used there, so it is also
                // destroyed there, after the provider has stopped producing images.
                capturerHandler.post(() -> {
                    try {
                        if (converter != null) {
                            converter.destroy();
                        }
                    } catch (Exception e) {
                        LOGGER.warn(String.format(StringLookup.get(12943), e.getMessage()));
                    }
                });
            } catch (Exception e) {
                LOGGER.warn(String.format(StringLookup.get(12943), e.getMessage()));
            } finally {
                // Quitting in finally ends the thread even when a destroy call throws, which lets
                // the join below return; quitting a Looper also drops any frame tasks still queued
                // on it.
                handler.getLooper().quit();
                videoFilter.stop();
            }
        });
        try {
            // Waiting for the thread to end means the teardown task has finished when stop
            // returns; joining from the filter thread itself would block forever, hence the check.
            if (handlerThread != Thread.currentThread()) {
                handlerThread.join();
            }
        } catch (InterruptedException interruptedException) {
            //ignore
        }
        handlerThread = null;
    }

    public RTCCapturerObserver getCapturerObserver() {
        return capturerObserver;
    }


    @Override
    public VideoFilter getVideoFilter() {
        return videoFilter;
    }

    @Override
    public int getCurrentFramerate() {
        return fpsCounter.fps();
    }

    @Override
    public void notifyError(VideoFilterException exception) {
        eventListener.onError(exception);
    }

    @Override
    public Handler getFilterHandler() {
        return handler;
    }

    @Override
    public void configureFramerate(final int fps) {
        imageReaderFrameProvider.configureFramerate(fps);
    }

    /**
     * Initializes the video filtering loop with camera capturer and given {@link VideoFilter}.
     *
     * @param context                application context to be used
     * @param capturerVideoFrameSink to push capturer frames to
     */
    public final void start(
            final int width,
            final int height,
            final int fps,
            final Context context,
            final Handler capturerHandler,
            final RTCCapturerObserver capturerVideoFrameSink,
            final VideoFilter.EventListener eventListener
    ) {

        // Every field below is written inside the posted task, so they are set on the filter
        // thread, and callers of other methods must wait for that task to run.
        this.handlerThread = new HandlerThread(StringLookup.get(12944));
        handlerThread.start();

        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            this.handler = handler;
            this.eventListener = eventListener;
            this.capturerHandler = capturerHandler;
            this.cameraCaptureObserver = capturerVideoFrameSink;
            // The sink becomes the provider's downstream observer, and performFilter is its
            // listener, which closes the loop from provider to filter.
            this.imageReaderFrameProvider = new ImageReaderFrameProvider(
                    capturerVideoFrameSink,
                    fps,
                    this::performFilter,
                    this.handler);
            this.imageReaderFrameProvider.configureFramerate(fps);
            try {
                imageReaderFrameProvider.initialize(width, height);
                videoFilter.start(width, height, fps, context, this);
            } catch (VideoFilterException e) {
                // On failure the reader is released and the listener told; returning here means
                // the converter is never created, so no frames are converted.
                imageReaderFrameProvider.destroy();
                notifyError(e);
                return;
            }
            // The converter is built on capturerHandler because notifyFrameProcessed runs every
            // conversion there.
            capturerHandler.post(() -> {
                converter = new BitmapToVideoFrameConverter();
                converter.initialize();
            });
        });
    }

    /**
     * Converts the filtered bitmap into a video frame and pushes it to the camera capture observer.
     *
     * @param bitmap          filtered bitmap
     * @param rotationDegrees rotation of the camera frame
     * @param timestampNs     timestamp when frame was acquired
     */
    @Override
    public void notifyFrameProcessed(final Bitmap bitmap, final int rotationDegrees, final long timestampNs) {
        fpsCounter.tick();
        // The hop through the filter handler and then capturerHandler orders each frame behind
        // earlier filter-thread work, and converts it on the same thread as the converter's other
        // calls.
        handler.post(() -> {
            capturerHandler.post(() -> {
                final VideoFrame vf = converter.convert(bitmap, rotationDegrees, timestampNs);
                if (vf != null) {
                    cameraCaptureObserver.onFrameCaptured(vf);
                } else {
                    LOGGER.warn(StringLookup.get(12942));
                }
                // Called whether or not conversion succeeded, so one failed frame does not stall
                // the loop; the provider only processes another image after this request.
                imageReaderFrameProvider.requestNext();
            });
        });
    }

    private void performFilter(Bitmap bitmap, int rotationDegrees, long timestampNS) {
        // Invoked by the provider on the filter handler with each rendered bitmap and the rotation
        // and timestamp of its source frame.
        videoFilter.applyFilter(bitmap, rotationDegrees, timestampNS);
    }

}
