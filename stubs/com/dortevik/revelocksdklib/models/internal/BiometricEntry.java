// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models.internal;

/** One key press or release with the sensor readings at that moment. */
public class BiometricEntry implements Cloneable {
    public enum EntryType { PRESS, RELEASE }

    public EntryType type;
    public long interval;
    public long timestamp;
    public SensorSample primarySensor;
    public float scalar;
    public SensorSample secondarySensor;

    @Override
    public BiometricEntry clone() {
        BiometricEntry copy = new BiometricEntry();
        copy.type = type;
        copy.interval = interval;
        copy.timestamp = timestamp;
        copy.primarySensor = primarySensor == null ? null : primarySensor.clone();
        copy.scalar = scalar;
        copy.secondarySensor = secondarySensor == null ? null : secondarySensor.clone();
        return copy;
    }

    public Object[] toArray() {
        return new Object[]{type == null ? null : type.ordinal(), interval, timestamp,
                primarySensor == null ? null : new Object[]{primarySensor.x, primarySensor.y, primarySensor.z},
                scalar,
                secondarySensor == null ? null : new Object[]{secondarySensor.x, secondarySensor.y, secondarySensor.z}};
    }
}
