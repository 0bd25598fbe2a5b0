// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A sensor collector: start registers for one sensor type, each reading is recorded with its
 * time, and getSamples hands the readings over and starts a new list.
 */
public abstract class SensorService implements SensorEventListener, CallEventSource {
    public static final int lightSensor = Sensor.TYPE_LIGHT;
    public static final int orientationSensor = Sensor.TYPE_ROTATION_VECTOR;
    public static final int sensorType = Sensor.TYPE_LIGHT;
    public static final int accelerometerSensor = Sensor.TYPE_ACCELEROMETER;
    public static final int gyroscopeSensor = Sensor.TYPE_GYROSCOPE;

    protected final Context context;
    protected final TaskExecutor executor;
    protected final int type;
    private final List<Object[]> samples = new ArrayList<>();
    private boolean running;

    public SensorService(Context context, TaskExecutor executor, int type) {
        this.context = context;
        this.executor = executor;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    protected void record(Number... values) {
        Object[] sample = new Object[values.length + 1];
        sample[0] = TimeSync.getAdjustedTime();
        System.arraycopy(values, 0, sample, 1, values.length);
        synchronized (samples) {
            samples.add(sample);
        }
    }

    public List<Object[]> getSamples() {
        synchronized (samples) {
            List<Object[]> out = new ArrayList<>(samples);
            samples.clear();
            return out;
        }
    }

    @Override
    public boolean start() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(type);
        if (sensor == null || running) {
            return false;
        }
        running = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, executor.getHandler());
        return running;
    }

    @Override
    public boolean stop() {
        if (!running) {
            return false;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        running = false;
        return true;
    }
}
