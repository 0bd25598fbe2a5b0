/*
 * Defines two analytics events, one for the PIN creation screen and one for the PIN confirmation
 * screen. Each event carries the shared component value and its own screen value.
 */
package com.garmeren.mobrix.pin.ui.creation

import com.garmeren.mobrix.analytics.event.BasicEventParams
import com.garmeren.mobrix.analytics.event.Event
import strings.StringLookup

/**
 * Component tag shared by both events, looked up once when this file's top-level values are
 * initialised.
 */
private val COMPONENT: String = StringLookup.get(6563)

/**
 * Either default event can be replaced through the constructor or copy.
 */
data class PinCreationEvents(
    val screenPinCreateLoaded: Event = Event(
        name = StringLookup.get(6565),
        customParams = mapOf(
            BasicEventParams.COMPONENT.value to COMPONENT,
            BasicEventParams.SCREEN.value to StringLookup.get(6564)
        )
    ),

    val screenPinConfirmLoaded: Event = Event(
        name = StringLookup.get(6567),
        customParams = mapOf(
            BasicEventParams.COMPONENT.value to COMPONENT,
            BasicEventParams.SCREEN.value to StringLookup.get(6566)
        )
    ),
)
