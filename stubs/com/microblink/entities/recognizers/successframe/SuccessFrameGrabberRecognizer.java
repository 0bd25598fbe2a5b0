// STAND-IN (outside code): Microblink SDK success frame grabber, written from its callers (BlinkCardEditActivity). Wraps another (slave) recognizer and would keep the frame it succeeded on; there is no camera or engine in this build, so its result is the slave's state.
package com.microblink.entities.recognizers.successframe;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;

public final class SuccessFrameGrabberRecognizer extends Recognizer<SuccessFrameGrabberRecognizer.Result> {

    private final Recognizer<?> slaveRecognizer;

    public SuccessFrameGrabberRecognizer(Recognizer<?> slaveRecognizer) {
        super(0, new Result());
        this.slaveRecognizer = slaveRecognizer;
        getResult().slaveRecognizer = slaveRecognizer;
    }

    private SuccessFrameGrabberRecognizer(Parcel source) {
        super(0, new Result(), source);
        this.slaveRecognizer = source.readParcelable(SuccessFrameGrabberRecognizer.class.getClassLoader());
        getResult().slaveRecognizer = slaveRecognizer;
    }

    public Recognizer<?> getSlaveRecognizer() {
        return slaveRecognizer;
    }

    @Override
    public SuccessFrameGrabberRecognizer clone() {
        return new SuccessFrameGrabberRecognizer(slaveRecognizer.clone());
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (other != this && other instanceof SuccessFrameGrabberRecognizer) {
            slaveRecognizer.consumeResultFrom(((SuccessFrameGrabberRecognizer) other).slaveRecognizer);
        }
    }

    @Override
    protected void destruct(long nativeContext) {
    }

    @Override
    protected byte[] serialize() {
        return new byte[0];
    }

    @Override
    protected void deserialize(byte[] data) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(slaveRecognizer, flags);
    }

    public static final Parcelable.Creator<SuccessFrameGrabberRecognizer> CREATOR = new Parcelable.Creator<SuccessFrameGrabberRecognizer>() {
        @Override
        public SuccessFrameGrabberRecognizer createFromParcel(Parcel in) {
            return new SuccessFrameGrabberRecognizer(in);
        }

        @Override
        public SuccessFrameGrabberRecognizer[] newArray(int size) {
            return new SuccessFrameGrabberRecognizer[size];
        }
    };

    /** The slave recognizer's state. */
    public static final class Result extends Recognizer.Result {
        private Recognizer<?> slaveRecognizer;

        Result() {
            super(0);
        }

        @Override
        public State getResultState() {
            return slaveRecognizer != null ? slaveRecognizer.getResult().getResultState() : State.Empty;
        }

        @Override
        public Result clone() {
            Result copy = new Result();
            copy.slaveRecognizer = slaveRecognizer;
            return copy;
        }

        @Override
        protected byte[] serialize() {
            return new byte[0];
        }

        @Override
        protected void deserialize(byte[] data) {
        }
    }
}
