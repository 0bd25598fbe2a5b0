// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Gyroscope readings (x, y, z). */
@Injectable
public class SampleCollector extends SensorService {
    @Inject
    public SampleCollector(Context context, TaskExecutor executor) {
        super(context, executor, gyroscopeSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        record(event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
