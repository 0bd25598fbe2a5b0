/*
 * Records analytics events for the PIN authorise screen through an injected EventTracker. Event
 * names, screen and component values are built from looked-up strings sharing a prefix chosen by
 * whether this is the login screen, and that choice is held in one shared helper object. Each
 * sendEvents call builds a base event with component and screen params, then adds a start
 * timestamp, an elapsed duration, nothing, or the authentication type, depending on the event
 * kind. The timestamp is taken when the view model is created, and the authentication type uses
 * the last value given to isPinAuthorization, so that setter should run before that event is sent.
 */
package com.garmeren.mobrix.pin.ui.authorise.viewmodel

import StringLookup.StringLookup
import androidx.lifecycle.ViewModel
import com.garmeren.mobrix.analytics.event.BasicEventParams
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker

/**
 * Divisor that turns elapsed milliseconds into whole seconds for the duration event.
 */
private const val MILLIS_PER_SECONDS: Int = 1000

/**
 * isLoginScreen selects the prefix the shared helper uses, and it is written into the helper both
 * at construction and on every send.
 */
internal class EventTrackerViewModel(private val eventTracker: EventTracker, private val isLoginScreen: Boolean) : ViewModel() {

    /**
     * Reflects authorization with PIN or biometrics
     */
    private var isPinAuthorization = false
    /**
     * Starting time for display duration event
     */
    private var startTimeStamp = System.currentTimeMillis()


    /**
     * Only affects the value attached to SCREEN_AUTHENTICATING_TYPE, and stays false until called.
     */
    fun isPinAuthorization(isPin: Boolean) {
        isPinAuthorization = isPin
    }

    init {
        // Written here so the helper's values match this screen if the enum below is first loaded
        // after this instance is created.
        AnalyticsEventHelper.IS_LOGIN = isLoginScreen
    }

    /**
     * Singleton shared by every instance of this view model: IS_LOGIN is one mutable flag, and
     * each property is a getter recomputed on every read, so values follow the flag's current
     * state.
     */
    private object AnalyticsEventHelper {
        private val prefix
            get() = if (IS_LOGIN) StringLookup.a(84246) else StringLookup.a(84247)
        /**
         * Two view models with different isLoginScreen values overwrite each other here, which is
         * why sendEvents sets it again before reading.
         */
        var IS_LOGIN = false
        val SCREEN
            get() = prefix
        val COMPONENT
            get() = "${StringLookup.a(84249)}$prefix"
        val DISPLAY_DURATION_STRING
            get() = "${prefix}${StringLookup.a(84250)}"
        val DISPLAY_START_STRING
            get() = "${prefix}${StringLookup.a(84251)}"
        val ENTRY_ERROR
            get() = "${prefix}${StringLookup.a(84252)}"
        val AUTHENTICATION_TYPE
            get() = "${prefix}${StringLookup.a(84248)}"
    }

    /**
     * The constructor arguments are read from the helper once, when the enum class is initialised,
     * so id, screen and component keep the prefix current at that moment; sendEvents recomputes
     * these values instead of using them.
     */
    internal enum class AuthorisationEventType(
        val id: String,
        val screen: String = AnalyticsEventHelper.SCREEN,
        val component: String = AnalyticsEventHelper.COMPONENT
    ) {
        SCREEN_DISPLAY_DURATION(AnalyticsEventHelper.DISPLAY_DURATION_STRING),
        SCREEN_DISPLAY_START(AnalyticsEventHelper.DISPLAY_START_STRING),
        SCREEN_ENTRY_ERROR(AnalyticsEventHelper.ENTRY_ERROR),
        SCREEN_AUTHENTICATING_TYPE(AnalyticsEventHelper.AUTHENTICATION_TYPE)
    }

    fun sendEvents(eventType: AuthorisationEventType) {
        // Restores this instance's flag so the getters below give names for this screen, even if
        // another instance changed the shared helper.
        AnalyticsEventHelper.IS_LOGIN = isLoginScreen
        // Maps each kind to a freshly computed name rather than eventType.id, which was fixed at
        // enum initialisation.
        val id = when (eventType) {
            AuthorisationEventType.SCREEN_DISPLAY_DURATION -> AnalyticsEventHelper.DISPLAY_DURATION_STRING
            AuthorisationEventType.SCREEN_DISPLAY_START -> AnalyticsEventHelper.DISPLAY_START_STRING
            AuthorisationEventType.SCREEN_ENTRY_ERROR -> AnalyticsEventHelper.ENTRY_ERROR
            AuthorisationEventType.SCREEN_AUTHENTICATING_TYPE -> AnalyticsEventHelper.AUTHENTICATION_TYPE
        }
        val screen = AnalyticsEventHelper.SCREEN
        val component = AnalyticsEventHelper.COMPONENT
        // Base event used by every branch; branches that add params copy its map into a new
        // mutable map, so the base map is left as built.
        val event = Event(
            name = id, customParams = mapOf(
                BasicEventParams.COMPONENT.value to component,
                BasicEventParams.SCREEN.value to screen
            )
        )
        when (eventType) {
            AuthorisationEventType.SCREEN_DISPLAY_START -> {
                // start time
                eventTracker.recordEvent(
                    event.copy(
                        customParams = event.customParams.toMutableMap().apply {
                            // Adds the creation-time timestamp in milliseconds; sending does not
                            // reset it, so repeated start events report the same value.
                            put(
                                StringLookup.a(38315), startTimeStamp
                            )
                        })
                )
            }

            // Builds a new event instead of copying the base; the duration is whole seconds since
            // construction, truncated by integer division, so 2500 ms elapsed gives 2.
            AuthorisationEventType.SCREEN_DISPLAY_DURATION -> {
                // duration
                eventTracker.recordEvent(
                    Event(
                        id, mapOf(
                            BasicEventParams.COMPONENT.value to component,
                            BasicEventParams.SCREEN.value to screen,
                            BasicEventParams.DURATION.value to (System.currentTimeMillis() - startTimeStamp) / MILLIS_PER_SECONDS
                        )
                    )
                )
            }

            // Sent unchanged, with only the component and screen params.
            AuthorisationEventType.SCREEN_ENTRY_ERROR -> {
                // error send
                eventTracker.recordEvent(event)
            }

            AuthorisationEventType.SCREEN_AUTHENTICATING_TYPE -> {
                eventTracker.recordEvent(
                    event.copy(
                        customParams = event.customParams.toMutableMap().apply {
                            // Picks between two looked-up values depending on isPinAuthorization.
                            put(
                                StringLookup.a(38314),
                                if (isPinAuthorization) StringLookup.a(38312) else StringLookup.a(38313)
                            )
                        })
                )
            }
        }

    }
}
