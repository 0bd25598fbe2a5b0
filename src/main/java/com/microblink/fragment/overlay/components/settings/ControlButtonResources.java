/*
 * Keeps three drawable resource ids, for a back button and for the torch on and off states, fixed
 * at construction. The torch ids can also be turned into Drawables against a caller's Context
 * through ContextCompat, while the back button id is only handed out as the raw int.
 */
package com.microblink.fragment.overlay.components.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ControlButtonResources {

    private final int backButtonDrawableId;
    private final int torchOnButtonDrawableId;
    private final int torchOffButtonDrawableId;

    public ControlButtonResources(int backButtonDrawableId,
                                  int torchOnButtonDrawableId,
                                  int torchOffButtonDrawableId) {
        this.backButtonDrawableId = backButtonDrawableId;
        this.torchOnButtonDrawableId = torchOnButtonDrawableId;
        this.torchOffButtonDrawableId = torchOffButtonDrawableId;
    }

    /**
     * Resolves the id anew on each call, so the result follows the Context passed in.
     */
    public Drawable getTorchOffButtonDrawable(Context context) {
        return ContextCompat.getDrawable(context, torchOffButtonDrawableId);
    }

    public Drawable getTorchOnButtonDrawable(Context context) {
        return ContextCompat.getDrawable(context, torchOnButtonDrawableId);
    }

    public int getBackButtonDrawableId() {
        return backButtonDrawableId;
    }

    public int getTorchOffButtonDrawableId() {
        return torchOffButtonDrawableId;
    }

    public int getTorchOnButtonDrawableId() {
        return torchOnButtonDrawableId;
    }
}
