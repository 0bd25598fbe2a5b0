// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

import android.content.Context;
import android.os.HandlerThread;

/**
 * Runs on its own handler thread: initializes the face matching engine from the model copied into
 * the files directory, then ends the thread.
 */
class NexafaceInitializer implements Runnable {

    final FaceRecognitionSDK sdk;
    final Context context;
    final HandlerThread handlerThread;

    NexafaceInitializer(FaceRecognitionSDK sdk, Context context, HandlerThread handlerThread) {
        this.sdk = sdk;
        this.context = context;
        this.handlerThread = handlerThread;
    }

    @Override
    public void run() {
        sdk.nexafaceEngine.initialize(context.getFilesDir().toString());
        handlerThread.quitSafely();
    }
}
