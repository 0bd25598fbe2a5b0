/*
 * Wraps a LivenessRecognizer so it can travel inside an Intent, using IntentTransferableEntity for
 * storage under the key from getTransferKey and for parceling with the CREATOR that getCreator
 * returns. The public constructor wraps a recognizer for sending, while createFromIntent is the
 * reading path.
 */
package com.microblink.entities.recognizers.liveness;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.util.IntentTransferableEntity;

import strings.StringTable;

public final class LivenessRecognizerTransferable extends IntentTransferableEntity<LivenessRecognizer> {
    public static final Parcelable.Creator<LivenessRecognizerTransferable> CREATOR = new Parcelable.Creator<LivenessRecognizerTransferable>() {
        @Override
        public LivenessRecognizerTransferable createFromParcel(Parcel parcel) {
            return new LivenessRecognizerTransferable(parcel);
        }

        @Override
        public LivenessRecognizerTransferable[] newArray(int size) {
            return new LivenessRecognizerTransferable[size];
        }
    };

    /**
     * Returns null when the intent holds nothing under this class's key; otherwise it loads the
     * entity into a fresh instance made with the private no-argument constructor.
     */
    public static LivenessRecognizerTransferable createFromIntent(Intent intent) {
        LivenessRecognizerTransferable transferable = new LivenessRecognizerTransferable();
        if (!transferable.existsInIntent(intent)) {
            return null;
        }
        transferable.loadFromIntent(intent);
        return transferable;
    }

    public LivenessRecognizer getLivenessRecognizer() {
        return getEntity();
    }

    public LivenessRecognizerTransferable(LivenessRecognizer recognizer) {
        super(recognizer);
    }

    private LivenessRecognizerTransferable() {
    }

    private LivenessRecognizerTransferable(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected String getTransferKey() {
        // The key is a fixed string from StringTable, so every instance checks, reads and writes
        // under the same key.
        return StringTable.get(71581);
    }

    @Override
    protected Parcelable.Creator<? extends LivenessRecognizerTransferable> getCreator() {
        return CREATOR;
    }
}
