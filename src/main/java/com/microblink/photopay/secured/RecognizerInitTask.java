/*
 * Runs the one-time setup of a native recognizer wrapper. It first sets up licensing, then moves
 * the wrapper's shared state from PRE_INIT to INITIALIZING with a compare-and-set, so only one run
 * does the native setup. Native initialization uses the bundle's recognizers. On failure, the
 * wrapper is torn down and the listener gets a RecognizerError. On success, finishInitialization
 * completes the setup. Any error is reported to the listener rather than thrown.
 */
package com.microblink.photopay.secured;

import android.content.Context;

import com.microblink.photopay.entities.recognizers.RecognizerBundle;
import com.microblink.photopay.licence.LicenceManager;
import com.microblink.photopay.recognition.NativeRecognizerWrapper;
import com.microblink.photopay.recognition.RecognizerError;
import com.microblink.photopay.settings.NativeLibraryInfo;
import com.microblink.photopay.util.FileLog;
import com.microblink.photopay.util.Log;

import strings.StringLookup;

public final class RecognizerInitTask implements Runnable {

    public final NativeRecognizerWrapper wrapper;
    public final Context context;
    public final RecognizerErrorListener listener;
    public final RecognizerBundle bundle;

    public RecognizerInitTask(final NativeRecognizerWrapper wrapper, Context context, final RecognizerErrorListener listener, final RecognizerBundle recognizerBundle) {
        this.wrapper = wrapper;
        this.context = context;
        this.listener = listener;
        this.bundle = recognizerBundle;
    }

    @Override
    public final void run() {
        try {
            // The full or trial licence setup runs before any state change. If it throws, the
            // listener gets the exception and the wrapper stays in PRE_INIT.
            if (LicenceManager.hasFullLicence()) {
                FullLicenceSetup.INSTANCE.setUp(context);
            } else {
                TrialLicenceSetup.INSTANCE.setUp(context);
            }
        } catch (Exception exception) {
            listener.onRecognizerError(exception);
            return;
        }

        Log.d(wrapper, StringLookup.get(42799), wrapper.state.get().name());
        // Only the caller that wins the PRE_INIT to INITIALIZING switch continues. If the state
        // has already left PRE_INIT, a warning is logged with the current state and the wrapper is
        // not touched.
        if(wrapper.state.compareAndSet(RecognizerState.PRE_INIT, RecognizerState.INITIALIZING)) {

            Log.v(wrapper, StringLookup.get(42800));

            Log.i(this, StringLookup.get(42801), wrapper.nativeContext);


            // The native result is wrapped in a NativeLibraryInfo, which reports whether setup
            // succeeded and gives its error message. The inputs are the recognizers' native
            // contexts, the multiple-results flag and the log folder.
            wrapper.nativeLibraryInfo
                    = new NativeLibraryInfo(NativeRecognizerWrapper.initializeNative(wrapper.nativeContext,
                    NativeRecognizerWrapper.toNativeContexts(bundle.getRecognizers()),
                    bundle.shouldAllowMultipleScanResultsOnSingleImage(),
                    FileLog.getLogFolder(context)));

            wrapper.recognizerBundle = bundle;

            if (!wrapper.nativeLibraryInfo.isInitialized()) {
                Log.e(wrapper, StringLookup.get(42802));
                Log.e(wrapper, StringLookup.get(42803), wrapper.nativeLibraryInfo.getErrorMessage());
                // The reference count is zeroed while holding the wrapper's lock. The wrapper is
                // then terminated before the error is reported.
                synchronized(wrapper) {
                    wrapper.referenceCount = 0;
                }
                wrapper.terminate();

                listener.onRecognizerError(new RecognizerError(wrapper.nativeLibraryInfo.getErrorMessage()));
                return;
            } else {
                Log.d(wrapper, StringLookup.get(42804));
            }

            // This is reached only after native initialization succeeded.
            wrapper.finishInitialization();
        } else {
            Log.w(wrapper, StringLookup.get(42805), wrapper.state.get().name());
        }
    }
}
