/*
 * Turns camera frames into bitmaps one at a time. The wrapping observer built in the constructor
 * drops frames by a frameskip count and renders at most one pending frame into an ImageReader
 * surface through an EGL renderer. processNext takes the latest image, pairs it with the pending
 * frame's rotation and timestamp, copies it into a bitmap and hands that to the listener. The next
 * image is only handled after requestNext, or after a one-shot image-available listener fires.
 * initialize must run before requestNext or destroy, since imageReader is created there.
 */
package com.brarotro.webrtc.sdk.videofilter;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.brarotro.webrtc.sdk.videofilter.util.MathUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.VideoFrame;

import strings.StringLookup;

/**
 * Implementation of {@link FrameProvider} that renders the captured frames to an
 * {@link ImageReader} object as egl surface through an intermediary bitmap that can be then processed by a
 * filter or other processing while allowing the camera to capture next frame in parallel.
 */
public class ImageReaderFrameProvider implements FrameProvider {
    private static final Logger LOGGER = Logger.getLogger(ImageReaderFrameProvider.class.getName());

    private final int sourceFramerate;
    private final CapturerObserver captureObserver;
    private final Listener listener;
    private final Handler handler;
    private final SurfaceEglRenderer surfaceEglRenderer;
    private ImageReader imageReader;
    /**
     * Holds the frame currently being rendered; it is non-null from render until processNext takes
     * it, and frames that arrive in that time are not rendered.
     */
    private final AtomicReference<VideoFrame> pendingVideoFrame = new AtomicReference<>();
    /**
     * Zero until configureFramerate runs; values of 1 or less turn frame dropping off.
     */
    private int frameskip = 0;

    public ImageReaderFrameProvider(final CapturerObserver cameraCaptureObserver,
                                    final int sourceFramerate,
                                    final Listener listener,
                                    final Handler handler) {
        this.sourceFramerate = sourceFramerate;
        this.listener = listener;
        this.handler = handler;
        this.surfaceEglRenderer = new SurfaceEglRenderer(StringLookup.get(53011));
        // Wraps the camera sink so frames are filtered and rendered here while start and stop
        // callbacks pass straight through.
        this.captureObserver = new CapturerObserver() {

            private final CapturerObserver proxy = cameraCaptureObserver;
            private boolean stopped = false;
            private int frameCounter = 0;

            @Override
            public void onCapturerStarted(boolean success) {
                proxy.onCapturerStarted(success);
            }

            @Override
            public void onCapturerStopped() {
                stopped = true;
                proxy.onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(final VideoFrame videoFrame) {
                if (!stopped) {
                    // Worked example: with frameskip 3 the counter reaches 1, 2, 3, and the third
                    // frame is dropped and the counter reset, so one frame in three is skipped.
                    frameCounter++;
                    //implementation of primitive framerate limiting where frameskip is pre-calculated
                    //greatest common divisor between source and target
                    if (frameskip > 1 && frameCounter == frameskip) {
                        frameCounter = 0;
                        return;
                    }
                    // Only renders when no frame is pending, so the renderer never holds two
                    // frames awaiting one image.
                    if (pendingVideoFrame.compareAndSet(null, videoFrame)) {
                        surfaceEglRenderer.onFrame(videoFrame);
                    }
                }
            }
        };
    }

    private void deferProcessing() {
        // One-shot listener: it detaches itself before posting processNext, so each arriving image
        // triggers at most one processing pass.
        imageReader.setOnImageAvailableListener(reader -> {
            imageReader.setOnImageAvailableListener(null, handler);
            requestNext();
        }, handler);
    }

    private Image acquireOrDefer() {
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            // An image that arrives before the listener is attached sends no callback, so
            // look again once it is attached.
            this.deferProcessing();
            image = imageReader.acquireLatestImage();
            if (image != null) {
                imageReader.setOnImageAvailableListener(null, handler);
            }
        }
        return image;
    }

    @Override
    public void configureFramerate(final int fps) {
        if(fps>0) {
            // Example: with sourceFramerate 30 and fps 15, frameskip becomes MathUtil.gcd(30, 15);
            // a non-positive fps sets frameskip to the source rate, dropping one frame per that
            // many.
            this.frameskip = MathUtil.gcd(sourceFramerate, fps);
        } else {
            this.frameskip = sourceFramerate;
        }
    }

    @Override
    public void initialize(int width, int height) {
        final Handler mainHandler = Handler.createAsync(Looper.getMainLooper());
        // Two buffers in RGBA_8888 with GPU sampling usage, so the image's hardware buffer can be
        // wrapped as a bitmap in processNext.
        this.imageReader = ImageReader.newInstance(width, height,
                PixelFormat.RGBA_8888, 2, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
        // Arms the listener so the first rendered image starts processing.
        this.deferProcessing();
        // The EGL renderer is set up on the main looper asynchronously, so its surface may not
        // exist yet when initialize returns.
        mainHandler.post(() -> {
            surfaceEglRenderer.init(RTCFactory.getEglBaseContext(), null, EglBase.CONFIG_PIXEL_RGBA_BUFFER, new GlRectDrawer());
            surfaceEglRenderer.createEglSurface(imageReader.getSurface());
        });
    }

    public CapturerObserver getCaptureObserver() {
        return captureObserver;
    }

    @Override
    public void requestNext() {
        // Posting keeps every processNext on the handler thread, where the reader's listener also
        // runs.
        handler.post(this::processNext);
    }

    @Override
    public void destroy() {
        surfaceEglRenderer.release();
        this.imageReader.close();
    }

    private void processNext() {
        try {
            // try-with-resources closes the image after use, freeing a slot in the two-buffer
            // reader.
            try (final Image image = acquireOrDefer()) {
                if (image == null) {
                    return;
                }
                // Clearing the pending frame here lets the observer render the next camera frame
                // while this bitmap is filtered; with no frame pending, it waits for another image
                // instead.
                final VideoFrame videoFrame = pendingVideoFrame.getAndSet(null);
                if (videoFrame == null) {
                    this.deferProcessing();
                    return;
                }
                try (final HardwareBuffer hb = image.getHardwareBuffer()) {
                    if (hb != null) {
                        // The hardware-backed bitmap is copied into an ARGB_8888 bitmap that
                        // outlives the buffer and image, which are closed when these try blocks
                        // end.
                        final Bitmap bitmap = Bitmap
                                .wrapHardwareBuffer(hb, null)
                                .copy(Bitmap.Config.ARGB_8888, false);
                        listener.onFrameProvided(bitmap, videoFrame.getRotation(), videoFrame.getTimestampNs());
                    } else {
                        LOGGER.error(StringLookup.get(53012));
                    }
                }
            }
        } catch (Exception e) {
            // After any failure the listener is re-armed, so the next image resumes the loop.
            LOGGER.warn(String.format(StringLookup.get(53013), e.getMessage(), e.getClass().getSimpleName()));
            this.deferProcessing();
        }
    }

    /**
     * Receives each copied bitmap with the rotation and capture timestamp of the camera frame it
     * came from.
     */
    public interface Listener {
        void onFrameProvided(Bitmap frame, int rotation, long timestampNs);
    }
}
