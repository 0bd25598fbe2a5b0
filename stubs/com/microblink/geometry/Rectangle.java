// STAND-IN (outside code): Microblink SDK geometry value, written from its callers (LivenessRecognizer, the overlay controllers): a rectangle given by its corner and size, in relative (0-1) or absolute units.
package com.microblink.geometry;

import android.graphics.RectF;

/** A rectangle given by its top-left corner and its size. */
public class Rectangle {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public RectF toRectF() {
        return new RectF(x, y, x + width, y + height);
    }

    @Override
    public String toString() {
        return "Rectangle(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}
