// STAND-IN (outside code): Microblink SDK (entities layout) base of the entity transferables, written from its callers (LivenessRecognizerTransferable, the liveness overlays): carries one engine entity to another activity in an Intent, or in a saved state kept in memory.
package com.microblink.entities.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.intent.MBIntentTransferable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries one entity through an Intent under the subclass's transfer key. saveState() keeps a parceled copy under the
 * same key for when the Intent cannot carry it; loadFromIntent() prefers the Intent and falls back to that copy.
 */
public abstract class IntentTransferableEntity<T extends Entity> implements MBIntentTransferable {
    /** Parceled copies saveState() kept, by transfer key. */
    private static final Map<String, byte[]> savedStates = new HashMap<>();

    private T entity;

    protected IntentTransferableEntity(T entity) {
        this.entity = entity;
    }

    protected IntentTransferableEntity() {
    }

    @SuppressWarnings("unchecked")
    protected IntentTransferableEntity(Parcel source) {
        this.entity = (T) source.readParcelable(getClass().getClassLoader());
    }

    public T getEntity() {
        return entity;
    }

    /** The Intent extra (and saved state) key of this kind of transferable. */
    protected abstract String getTransferKey();

    /** Recreates this kind of transferable from a parcel (used to restore the saved state). */
    protected abstract Parcelable.Creator<? extends IntentTransferableEntity<T>> getCreator();

    @Override
    public void saveToIntent(Intent intent) {
        intent.putExtra(getTransferKey(), this);
    }

    @Override
    public void loadFromIntent(Intent intent) {
        IntentTransferableEntity<T> from = intent.getParcelableExtra(getTransferKey());
        if (from == null) {
            from = restoreSavedState();
        }
        if (from != null && from != this) {
            entity = from.entity;
        }
    }

    @Override
    public boolean existsInIntent(Intent intent) {
        if (intent.hasExtra(getTransferKey())) {
            return true;
        }
        synchronized (savedStates) {
            return savedStates.containsKey(getTransferKey());
        }
    }

    @Override
    public void saveState() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            synchronized (savedStates) {
                savedStates.put(getTransferKey(), bytes);
            }
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void clearSavedState() {
        synchronized (savedStates) {
            savedStates.remove(getTransferKey());
        }
    }

    private IntentTransferableEntity<T> restoreSavedState() {
        byte[] bytes;
        synchronized (savedStates) {
            bytes = savedStates.get(getTransferKey());
        }
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return getCreator().createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(entity, flags);
    }
}
