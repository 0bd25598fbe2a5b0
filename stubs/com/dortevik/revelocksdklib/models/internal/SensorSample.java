// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models.internal;

/** One three-axis sensor reading. */
public class SensorSample implements Cloneable {
    public float x;
    public float y;
    public float z;

    public SensorSample(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public SensorSample clone() {
        return new SensorSample(x, y, z);
    }
}
