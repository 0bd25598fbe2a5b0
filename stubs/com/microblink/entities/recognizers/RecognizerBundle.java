// STAND-IN (outside code): Microblink SDK (entities layout) recognizer bundle, written from its callers (the overlay controllers, the UI settings, BlinkCardEditActivity): the recognizers one scan runs, carried between activities in an Intent.
package com.microblink.entities.recognizers;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.intent.MBIntentTransferable;

import java.util.List;

/** The recognizers one scan runs, in order, and how long the scan may take. */
public class RecognizerBundle implements MBIntentTransferable {
    private static final String EXTRA = RecognizerBundle.class.getName();

    /** The bundle saveState() keeps for the next activity. */
    private static RecognizerBundle savedState;

    private Recognizer[] recognizers;
    private int numMsBeforeTimeout = 10000;

    public RecognizerBundle(Recognizer... recognizers) {
        this.recognizers = recognizers == null ? new Recognizer[0] : recognizers.clone();
    }

    public RecognizerBundle(List<Recognizer> recognizers) {
        this(recognizers.toArray(new Recognizer[0]));
    }

    protected RecognizerBundle(Parcel in) {
        Parcelable[] read = in.readParcelableArray(RecognizerBundle.class.getClassLoader());
        recognizers = new Recognizer[read == null ? 0 : read.length];
        for (int i = 0; i < recognizers.length; i++) {
            recognizers[i] = (Recognizer) read[i];
        }
        numMsBeforeTimeout = in.readInt();
    }

    public Recognizer[] getRecognizers() {
        return recognizers.clone();
    }

    public void setNumMsBeforeTimeout(int numMsBeforeTimeout) {
        this.numMsBeforeTimeout = numMsBeforeTimeout;
    }

    public int getNumMsBeforeTimeout() {
        return numMsBeforeTimeout;
    }

    @Override
    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA, this);
    }

    /** Takes the results the scan left in the intent (or in the saved state) into this bundle's recognizers. */
    @Override
    public void loadFromIntent(Intent intent) {
        RecognizerBundle from = intent.getParcelableExtra(EXTRA);
        if (from == null) {
            from = savedState;
        }
        if (from == null || from == this) {
            return;
        }
        if (recognizers.length == 0) {
            recognizers = from.recognizers.clone();
        } else {
            for (int i = 0; i < recognizers.length && i < from.recognizers.length; i++) {
                recognizers[i].consumeResultFrom(from.recognizers[i]);
            }
        }
        numMsBeforeTimeout = from.numMsBeforeTimeout;
    }

    @Override
    public boolean existsInIntent(Intent intent) {
        return intent.hasExtra(EXTRA) || savedState != null;
    }

    @Override
    public void clearSavedState() {
        savedState = null;
    }

    @Override
    public void saveState() {
        savedState = this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(recognizers, flags);
        dest.writeInt(numMsBeforeTimeout);
    }

    public static final Parcelable.Creator<RecognizerBundle> CREATOR = new Parcelable.Creator<RecognizerBundle>() {
        @Override
        public RecognizerBundle createFromParcel(Parcel in) {
            return new RecognizerBundle(in);
        }

        @Override
        public RecognizerBundle[] newArray(int size) {
            return new RecognizerBundle[size];
        }
    };
}
