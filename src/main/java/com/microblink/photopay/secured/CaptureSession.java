/*
 * Holds the shared state of one camera capture: a reader, an ImageReader, an atomic frame counter
 * and running flag, and a timestamp. It also holds a frame handler and a timeout task, each given
 * this session when it is constructed. closeImageReader releases the ImageReader.
 */
package com.microblink.photopay.secured;

import android.media.ImageReader;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the image reader and capture state of a camera session.
 */
public final class CaptureSession {

    public CameraController reader;
    public ImageReader imageReader;

    public final AtomicInteger frameCount = new AtomicInteger(0);
    public AtomicBoolean running = new AtomicBoolean(false);

    public long timestamp = 0L;

    public final FrameHandler frameHandler = new FrameHandler(this);
    public final TimeoutTask timeoutTask = new TimeoutTask(this);

    public final CaptureListener listener;
    public final CaptureConfig config;

    public CaptureSession(CaptureConfig config, CaptureListener listener) {
        this.listener = listener;
        this.config = config;
    }

    public final void closeImageReader() {
        ImageReader imageReader = this.imageReader;
        if (imageReader != null) {
            imageReader.close();
            // Clearing the field makes later calls do nothing.
            this.imageReader = null;
        }
    }
}
