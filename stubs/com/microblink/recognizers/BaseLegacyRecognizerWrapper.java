// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers, the entities-layout slip recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.recognizers;

import android.os.Parcel;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Wraps a recognizer of the older settings/result API as a Recognizer: the engine recognizer is
 * built from the settings' engine pointer and shares it.
 */
public abstract class BaseLegacyRecognizerWrapper<S extends RecognizerSettings, R extends BaseLegacyRecognizerWrapper.Result> extends Recognizer<R> {

    protected final S settings;

    protected BaseLegacyRecognizerWrapper(S settings, R result, long nativeContext) {
        super(nativeContext, result);
        this.settings = settings;
    }

    protected BaseLegacyRecognizerWrapper(long nativeContext, S settings, R result, Parcel source) {
        super(nativeContext, result, source);
        this.settings = settings;
    }

    /** The engine recognizer for the settings: it shares the settings' context. */
    protected static long nativeConstruct(long settingsContext) {
        return settingsContext;
    }

    public S getSettings() {
        return settings;
    }

    @Override
    public abstract BaseLegacyRecognizerWrapper<S, R> clone();

    @Override
    public void consumeResultFrom(Entity other) {
        if (other == this || other == null || other.getClass() != getClass()) {
            return;
        }
        Entity.Result from = other.getResult();
        if (from instanceof Result && getResult() != null) {
            getResult().legacyResult = ((Result<?>) from).legacyResult;
        }
    }

    @Override
    protected void destruct(long nativeContext) {
    }

    @Override
    protected byte[] serialize() {
        return null;
    }

    @Override
    protected void deserialize(byte[] data) {
    }

    /** The result: the legacy recognition result, once there is one. */
    public abstract static class Result<T> extends Recognizer.Result {
        T legacyResult;

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        public T getResult() {
            return legacyResult;
        }

        /** The same legacy result, under the names the entities-layout wrappers call. */
        public T getLegacyResult() {
            return legacyResult;
        }

        public T getRecognitionResult() {
            return legacyResult;
        }

        protected static long nativeCopy(long nativeContext) {
            return nativeContext;
        }

        @Override
        protected byte[] serialize() {
            return null;
        }
    }
}
