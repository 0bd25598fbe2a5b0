// STAND-IN (outside code): Microblink SDK (entities layout) recognizer base, written from its callers: an engine entity whose result says whether something was recognized. The native engine is not rebuilt.
package com.microblink.entities.recognizers;

import android.os.Parcel;

import com.microblink.entities.Entity;

/** A recognizer: an engine entity whose result says whether something was recognized. */
public abstract class Recognizer<T extends Recognizer.Result> extends Entity<T> {

    protected Recognizer(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Recognizer(long nativeContext, T result, Parcel source) {
        super(nativeContext, result, source);
    }

    @Override
    public abstract Recognizer<T> clone();

    public abstract static class Result extends Entity.Result {
        public enum State {
            Empty,
            Uncertain,
            Valid
        }

        private State state = State.Empty;

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        public State getResultState() {
            return state;
        }

        protected void setResultState(State state) {
            this.state = state;
        }

        @Override
        public abstract Result clone();
    }
}
