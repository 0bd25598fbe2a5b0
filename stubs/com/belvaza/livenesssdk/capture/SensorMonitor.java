// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture view, which reports the device position and the
// light conditions, and the capture manager, which stores its readings with each realtime frame).
package com.belvaza.livenesssdk.capture;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Follows the device's motion, orientation and ambient light through the sensor service. Each
 * accelerometer reading is passed on as the device position; the latest reading of each sensor is
 * kept for the capture manager. A device without a sensor simply has no readings of that kind.
 */
public class SensorMonitor implements FeatureSource, SensorEventListener {

    /** Receives the device position (accelerometer x, y, z). */
    public interface SensorListener {
        void onDevicePosition(float x, float y, float z);
    }

    /** Below this ambient light (lux) the capture runs in night mode. */
    private static final float NIGHT_LUX = 10f;

    private final SensorManager sensorManager;
    private SensorListener listener;

    private final CaptureInfo acceleration = new CaptureInfo();
    private final CaptureSettings rotationRate = new CaptureSettings();
    private final StatusInfo rotation = new StatusInfo();
    private final StatusInfo gameRotation = new StatusInfo();
    private final SensorInfo light = new SensorInfo();
    private final ImageInfo proximity = new ImageInfo();
    private boolean hasLight;

    public SensorMonitor(Activity activity) {
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        resume();
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }

    public void resume() {
        if (sensorManager == null) {
            return;
        }
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR,
                Sensor.TYPE_GAME_ROTATION_VECTOR, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY};
        for (int type : types) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        long time = System.currentTimeMillis();
        float[] v = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                acceleration.timestamp = time;
                acceleration.x = v[0];
                acceleration.y = v[1];
                acceleration.z = v[2];
                if (listener != null) {
                    listener.onDevicePosition(v[0], v[1], v[2]);
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                rotationRate.timestamp = time;
                rotationRate.x = v[0];
                rotationRate.y = v[1];
                rotationRate.z = v[2];
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                setRotation(rotation, time, v);
                break;
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                setRotation(gameRotation, time, v);
                break;
            case Sensor.TYPE_LIGHT:
                light.timestamp = time;
                light.value = v[0];
                hasLight = true;
                break;
            case Sensor.TYPE_PROXIMITY:
                proximity.timestamp = time;
                proximity.value = v[0];
                break;
            default:
                break;
        }
    }

    private static void setRotation(StatusInfo target, long time, float[] v) {
        target.timestamp = time;
        target.x = v[0];
        target.y = v[1];
        target.z = v[2];
        target.w = v.length > 3 ? v[3] : 0f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized CaptureInfo getCaptureInfo() { return acceleration; }

    @Override
    public synchronized SensorInfo getSensorInfo() { return light; }

    @Override
    public synchronized ImageInfo getImageInfo() { return proximity; }

    @Override
    public synchronized StatusInfo getPrimaryStatus() { return rotation; }

    @Override
    public synchronized StatusInfo getSecondaryStatus() { return gameRotation; }

    @Override
    public synchronized CaptureSettings getCaptureSettings() { return rotationRate; }

    /** The light threshold the report states: the night-mode limit in lux. */
    public float getThreshold() {
        return NIGHT_LUX;
    }

    public synchronized boolean isNightMode() {
        return hasLight && light.value < NIGHT_LUX;
    }

    /** The light conditions as the report states them: the last ambient light reading in lux. */
    public synchronized String getQuality() {
        return hasLight ? String.valueOf(light.value) : "";
    }

    /** Identifies the sensor set the readings come from: the device model. */
    public String getConfigKey() {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }

    public String getModelName() {
        return Build.MODEL;
    }
}
