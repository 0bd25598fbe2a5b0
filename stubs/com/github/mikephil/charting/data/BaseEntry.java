// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A y value with optional attached data and icon. */
public abstract class BaseEntry {
    private float y;
    private Object mData;
    private Drawable mIcon;

    public BaseEntry() {}

    public BaseEntry(float y) { this.y = y; }

    public BaseEntry(float y, Object data) {
        this(y);
        mData = data;
    }

    public BaseEntry(float y, Drawable icon) {
        this(y);
        mIcon = icon;
    }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public Object getData() { return mData; }

    public void setData(Object data) { mData = data; }

    public Drawable getIcon() { return mIcon; }

    public void setIcon(Drawable icon) { mIcon = icon; }
}
