// STAND-IN (outside code): Microblink SDK frame grabber recognizer, written from its callers (IdentityVerificationOverlayController). Hands each camera frame to its listener; there is no camera or engine in this build, so it never gets a frame and its result stays empty.
package com.microblink.entities.recognizers.framegrabber;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.image.CurrentImageListener;

public final class FrameGrabberRecognizer extends Recognizer<FrameGrabberRecognizer.Result> {

    private final CurrentImageListener frameCallback;

    public FrameGrabberRecognizer(CurrentImageListener frameCallback) {
        super(0, new Result());
        this.frameCallback = frameCallback;
    }

    private FrameGrabberRecognizer(Parcel source) {
        super(0, new Result(), source);
        this.frameCallback = source.readParcelable(FrameGrabberRecognizer.class.getClassLoader());
    }

    @Override
    public FrameGrabberRecognizer clone() {
        return new FrameGrabberRecognizer(frameCallback);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (other != this && other instanceof FrameGrabberRecognizer) {
            getResult().copyFrom(((FrameGrabberRecognizer) other).getResult());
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
        dest.writeParcelable(frameCallback, flags);
    }

    public static final Parcelable.Creator<FrameGrabberRecognizer> CREATOR = new Parcelable.Creator<FrameGrabberRecognizer>() {
        @Override
        public FrameGrabberRecognizer createFromParcel(Parcel in) {
            return new FrameGrabberRecognizer(in);
        }

        @Override
        public FrameGrabberRecognizer[] newArray(int size) {
            return new FrameGrabberRecognizer[size];
        }
    };

    public static final class Result extends Recognizer.Result {
        Result() {
            super(0);
        }

        void copyFrom(Result other) {
            setResultState(other.getResultState());
        }

        @Override
        public Result clone() {
            Result copy = new Result();
            copy.copyFrom(this);
            return copy;
        }

        @Override
        protected byte[] serialize() {
            return new byte[]{(byte) getResultState().ordinal()};
        }

        @Override
        protected void deserialize(byte[] data) {
            if (data.length > 0) {
                setResultState(State.values()[data[0]]);
            }
        }
    }
}
