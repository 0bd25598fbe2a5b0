// STAND-IN (outside code): Microblink SDK document capture recognizer, written from its callers (DocumentCaptureRecognizerTransferable, DocumentCaptureOverlayController). Finds and crops a document with the native engine, which is not in this build: its result stays empty (nothing recognized).
package com.microblink.entities.recognizers.blinkinput.documentcapture;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;

public final class DocumentCaptureRecognizer extends Recognizer<DocumentCaptureRecognizer.Result> {

    public DocumentCaptureRecognizer() {
        super(0, new Result());
    }

    private DocumentCaptureRecognizer(Parcel source) {
        super(0, new Result(), source);
    }

    @Override
    public DocumentCaptureRecognizer clone() {
        DocumentCaptureRecognizer copy = new DocumentCaptureRecognizer();
        copy.consumeResultFrom(this);
        return copy;
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (other != this && other instanceof DocumentCaptureRecognizer) {
            getResult().copyFrom(((DocumentCaptureRecognizer) other).getResult());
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

    public static final Parcelable.Creator<DocumentCaptureRecognizer> CREATOR = new Parcelable.Creator<DocumentCaptureRecognizer>() {
        @Override
        public DocumentCaptureRecognizer createFromParcel(Parcel in) {
            return new DocumentCaptureRecognizer(in);
        }

        @Override
        public DocumentCaptureRecognizer[] newArray(int size) {
            return new DocumentCaptureRecognizer[size];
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
