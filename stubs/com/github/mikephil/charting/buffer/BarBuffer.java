// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.buffer;

/** Left, top, right, bottom of each bar, four floats a bar. */
public class BarBuffer {
    public final float[] buffer;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public int size() { return buffer.length; }
}
