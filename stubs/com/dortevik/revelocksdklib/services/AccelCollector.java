// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Accelerometer readings (x, y, z). */
@Injectable
public class AccelCollector extends SensorService {
    @Inject
    public AccelCollector(Context context, TaskExecutor executor) {
        super(context, executor, accelerometerSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        record(event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
