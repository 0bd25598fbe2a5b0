// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.recognizers.settings;

import android.os.Parcelable;

/** The settings of a legacy recognizer, held by their engine pointer. */
public abstract class RecognizerSettings implements Parcelable, Cloneable {
    protected long nativeContext;

    protected RecognizerSettings() {
    }

    public long getNativeContext() {
        return nativeContext;
    }

    @Override
    public abstract RecognizerSettings clone();

    @Override
    public int describeContents() {
        return 0;
    }
}
