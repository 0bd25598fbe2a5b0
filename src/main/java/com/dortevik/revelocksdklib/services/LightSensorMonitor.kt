package com.dortevik.revelocksdklib.services

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

/**
 * A sensor monitor that logs the first value of each reading.
 *
 * @param context The context used for sensor services.
 * @param taskExecutor The executor for sensor tasks.
 */
@Injectable
@ProguardKeep
open class LightSensorMonitor @Inject constructor(
    context: Context,
    taskExecutor: TaskExecutor
) : SensorService(context, taskExecutor, SensorService.sensorType) {

    /**
     * Called when sensor data changes.
     *
     * @param event The sensor event.
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Only the first value of each reading is logged. An event with an empty values array
        // would throw ArrayIndexOutOfBoundsException.
        Logger2.logDebug(event.values[0])
    }

    /**
     * Called when the accuracy of the sensor changes.
     *
     * @param sensor The sensor whose accuracy changed.
     * @param accuracy The new accuracy value.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    fun recalibrate(sensitivity: Float) {
        Logger2.isVerboseEnabled()
    }
}
