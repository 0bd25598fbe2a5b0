// STAND-IN (outside code): missing SDK class, written from its callers (the legacy slip results, e.g. HungarianSlipRecognitionResult). The recognition engine (native) is not rebuilt: the holder stays empty until something fills it.
package com.microblink.recognizers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A legacy recognition result: the recognized fields by key, with the engine pointer it came from. */
public abstract class BaseRecognitionResult implements Parcelable {

    protected final long nativeContext;
    private final Bundle resultHolder;

    protected BaseRecognitionResult(long nativeContext, boolean owner, boolean temporary) {
        this.nativeContext = nativeContext;
        this.resultHolder = new Bundle();
    }

    protected BaseRecognitionResult(Parcel p) {
        this.nativeContext = p.readLong();
        Bundle b = p.readBundle(getClass().getClassLoader());
        this.resultHolder = b == null ? new Bundle() : b;
    }

    /** The recognized fields by key. */
    public Bundle getResultHolder() {
        return resultHolder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(nativeContext);
        dest.writeBundle(resultHolder);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
