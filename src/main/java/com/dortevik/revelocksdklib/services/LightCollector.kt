/*
 * Listens to the light sensor through SensorService, passing the first value of every reading to
 * record; accuracy changes are ignored. For the Android light sensor that first value is the
 * ambient light level in lux, so one float is recorded per reading.
 */
package com.dortevik.revelocksdklib.services

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@ProguardKeep
@Injectable
open class LightCollector @Inject constructor(context: Context, controller: TaskExecutor) :
    SensorService(context, controller, SensorService.lightSensor) {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val lux = event.values[0]
        record(lux)
        logLightLevel(lux)
    }

    fun logLightLevel(lux: Float) {
        if (Logger2.isVerboseEnabled()) {
        }
    }
}
