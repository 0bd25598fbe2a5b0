/*
 * Contract for Parcelable objects that save themselves to an Intent, load themselves from one,
 * detect their presence in one, and manage saved state.
 */
package com.microblink.intent;

import android.content.Intent;
import android.os.Parcelable;

public interface MBIntentTransferable extends Parcelable {
    void saveToIntent(Intent intent);

    void loadFromIntent(Intent intent);

    boolean existsInIntent(Intent intent);

    void clearSavedState();

    void saveState();
}
