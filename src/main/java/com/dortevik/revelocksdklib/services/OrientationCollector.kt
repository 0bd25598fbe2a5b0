/*
 * Turns rotation-vector readings into three angles in degrees and hands them to
 * SensorService.record. Each reading is copied into rotationVector, expanded into a 4x4 rotation
 * matrix, remapped onto the X and minus-Y axes, reduced to azimuth, pitch and roll in radians, and
 * then converted to degrees. The four arrays are reused buffers that every reading overwrites.
 * buildPayload separately reports the current screen orientation as a one-entry list.
 */
package com.dortevik.revelocksdklib.services

import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@ProguardKeep
@Injectable
open class OrientationCollector @Inject constructor(
  context: Context,
  orchestrator: TaskExecutor,
) :
  SensorService(context, orchestrator, SensorService.orientationSensor) {

    /**
     * The arraycopy needs event.values to hold at least four entries and throws otherwise.
     */
    val rotationVector = FloatArray(4)
    /**
     * Sixteen entries make getRotationMatrixFromVector write a 4x4 matrix rather than a 3x3 one.
     */
    val rotationMatrix = FloatArray(16)
    val orientationAngles = FloatArray(3)
    val orientationDegrees = DoubleArray(3)

    open fun buildPayload(): List<Array<Any>> {
        val orientationName = getOrientationName()
        val values: MutableSet<Array<Any>> = mutableSetOf(arrayOf<Any>(orientationName))
        return ArrayList(values)
    }

    fun getOrientationName(): String {
        val orientation = context.resources.configuration.orientation
        // Portrait gets one label; every other configuration value, landscape or undefined, gets
        // the other.
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) ypncmcas.t.a(36584) else ypncmcas.t.a(36585)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        System.arraycopy(event.values, 0, rotationVector, 0, 4)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        val rotationChanged = SensorManager.remapCoordinateSystem(
            rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Y, rotationMatrix
        )
        if (!rotationChanged) {
            // remapCoordinateSystem returns false when the requested axes are invalid
            return
        }
        // Fills orientationAngles with azimuth, pitch and roll in radians, in that order.
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        convertToDegrees(orientationAngles, orientationDegrees)
        record(orientationDegrees[0], orientationDegrees[1], orientationDegrees[2])
    }

    /**
     * The azimuth is wrapped up by 2π when it is below -π/2 and then shifted by +π/2, which gives
     * 0 to 360 degrees. For example, -2.0 rad becomes 4.283 rad and then 5.854 rad, about 335.4°.
     * Slot 1 takes the negated roll and slot 2 the negated pitch, so the two swap places.
     */
    fun convertToDegrees(vector: FloatArray, degrees: DoubleArray) {
        val M_PI_2 = Math.PI / 2
        var x = vector[0].toDouble()
        val rad90 = Math.PI / 2
        if (x < -M_PI_2) x += 2 * Math.PI

        degrees[0] = Math.toDegrees(x + rad90)
        degrees[1] = -Math.toDegrees(vector[2].toDouble())
        degrees[2] = -Math.toDegrees(vector[1].toDouble())
    }


    fun logOrientation(degrees: DoubleArray) {
        if (Logger2.isVerboseEnabled()) {
        }
    }

    companion object {
        init {
            ypncmcas.t.a(OrientationCollector::class.java, 209)
        }

        @JvmField
        val emptyTag: String? = null
        @JvmField
        val nullTag: String? = null
    }
}
