// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask). The recognition engine (native) is not rebuilt: its initialization always reports that the engine is not available.
package com.microblink.photopay.recognition;

import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.entities.recognizers.RecognizerBundle;
import com.microblink.photopay.secured.RecognizerState;
import com.microblink.photopay.settings.NativeLibraryInfo;

import java.util.concurrent.atomic.AtomicReference;

/** The Java side of the recognition engine: its state, engine pointer and the recognizers it runs. */
public class NativeRecognizerWrapper {
    public final AtomicReference<RecognizerState> state = new AtomicReference<>(RecognizerState.PRE_INIT);
    public long nativeContext;
    public NativeLibraryInfo nativeLibraryInfo;
    public RecognizerBundle recognizerBundle;
    public int referenceCount;

    /** Starts the engine with the recognizers; returns null on success, else the error message. */
    public static String initializeNative(long nativeContext, long[] recognizerContexts, boolean allowMultipleResults, String logFolder) {
        return "The recognition engine is not part of this build";
    }

    public static long[] toNativeContexts(Recognizer[] recognizers) {
        long[] contexts = new long[recognizers.length];
        for (int i = 0; i < recognizers.length; i++) {
            contexts[i] = recognizers[i].getNativeContext();
        }
        return contexts;
    }

    public void finishInitialization() {
        state.set(RecognizerState.READY);
    }

    /** Releases the recognizers; the wrapper can be initialized again. */
    public synchronized void terminate() {
        recognizerBundle = null;
        state.set(RecognizerState.PRE_INIT);
    }
}
