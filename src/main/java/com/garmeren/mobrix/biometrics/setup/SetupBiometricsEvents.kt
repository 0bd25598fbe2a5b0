/*
 * Bundles the three analytics events of the biometrics setup screen. Each event carries the shared
 * COMPONENT and the same screen value as parameters, and the permission dialog event adds one more
 * fixed pair. Constructor defaults let a caller replace any single event and keep the others.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.analytics.event.BasicEventParams
import com.garmeren.mobrix.analytics.event.Event
import ypncmcas.t

/**
 * Group of biometrics related events
 */
@Stable
data class SetupBiometricsEvents(
        val screenLoaded: Event = Event(
                name = t.a(41110),
                customParams = mapOf(
                        BasicEventParams.COMPONENT.value to COMPONENT,
                        BasicEventParams.SCREEN.value to t.a(41108),
                )
        ),

        val setupBiometryAction: Event = Event(
                name = t.a(41111),
                customParams = mapOf(
                        BasicEventParams.COMPONENT.value to COMPONENT,
                        BasicEventParams.SCREEN.value to t.a(41108)
                )
        ),

        val permissionDialog: Event = Event(
                name = t.a(41114),
                customParams = mapOf(
                        BasicEventParams.COMPONENT.value to COMPONENT,
                        BasicEventParams.SCREEN.value to t.a(41108),
                        t.a(41112) to t.a(41113)
                )
        )
) {
    /**
     * These two values are declared in the class body, so the data class's equals, hashCode,
     * toString and copy ignore them. Being internal keeps them inside the module.
     */
    internal val setupBiometryActionActiveParam = t.a(41106)
    internal val permissionDialogAllowParam = t.a(41107)

}
