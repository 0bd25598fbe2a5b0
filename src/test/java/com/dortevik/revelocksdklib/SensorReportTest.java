package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Context;

import com.dortevik.revelocksdklib.models.BaseEvent;
import com.dortevik.revelocksdklib.models.EventType2;
import com.dortevik.revelocksdklib.services.EventQueue;
import com.dortevik.revelocksdklib.services.SensorCollector;
import com.dortevik.revelocksdklib.services.SensorService;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What the SDK builds from recorded sensor readings: one sensors report row per collection round. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorReportTest {

    @After
    public void tearDown() {
        EventQueue.Companion.resetState();
    }

    private static void reading(SensorService sensor, float... values) {
        sensor.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(0)).setValues(values).build());
    }

    private static void round(SensorCollector sensors, int accelReadings) {
        for (int i = 0; i < 2; i++) {
            reading(sensors.sensorA, 1f + i, 2f, 3f);
            reading(sensors.sensorC, 0f, 0f, 0f, 1f);
        }
        for (int i = 0; i < accelReadings; i++) reading(sensors.sensorB, 9f, 8f, 7f + i);
        sensors.collectAndUpload();
    }

    // A round with too few accelerometer readings builds nothing and drops its readings; a full round gives one row:
    // marker, time, then gyroscope, orientation and accelerometer readings, the orientation label and the light lists.
    @Test
    public void sensorsReportFromRecordedReadings() throws Exception {
        EventQueue.Companion.resetState();
        DependencyInjector.InjectorBuilder di = DependencyInjector.builder();
        di.register(Context.class, RuntimeEnvironment.getApplication());
        di.register(CoroutineContext.class, Dispatchers.getDefault());
        EventQueue queue = di.get(EventQueue.class);
        SensorCollector sensors = di.get(SensorCollector.class);

        round(sensors, 1);
        round(sensors, 2);
        BaseEvent report = null;
        for (int i = 0; i < 250 && report == null; i++) {
            report = queue.getPendingEvents().get(EventType2.MOBILE_SENSORS.code);
            Thread.sleep(20);
        }

        assertEquals(1, report.getRows().size());
        List<Object> row = report.getRows().get(0);
        assertEquals(8, row.size());
        assertEquals(-1, row.get(0));
        List<Object[]> gyro = (List<Object[]>) row.get(2);
        assertEquals(2, gyro.size());
        assertArrayEquals(new Object[]{2f, 2f, 3f}, java.util.Arrays.copyOfRange(gyro.get(1), 1, 4));
        assertEquals(2, ((List<?>) row.get(3)).size());
        List<Object[]> accel = (List<Object[]>) row.get(4);
        assertEquals(2, accel.size());
        assertEquals(8f, accel.get(1)[3]);
        assertEquals(1, ((List<?>) row.get(5)).size());
    }
}
