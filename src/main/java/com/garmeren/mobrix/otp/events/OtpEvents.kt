package com.garmeren.mobrix.otp.events

import com.garmeren.mobrix.analytics.event.BasicEventParams
import com.garmeren.mobrix.analytics.event.Event
import StringLookup.StringLookup

/**
 * Holds track events for Otp components.
 *@param phoneViewLoaded Loaded event for Otp phone view screen
 * @param emailViewLoaded Loaded event for Otp email view screen
 * @param otpViewPhoneLoaded Loaded event for Otp code view screen for phone otp
 * @param otpViewPhoneResendPressed Resend pressed event for Otp component in phone view screen
 * @param otpViewEmailLoaded Loaded event for Otp component in email view screen
 * @param otpViewEmailResendPressed Resend pressed event for Otp component in email view screen
 */
public data class OtpEvents(
    public val phoneViewLoaded: Event = createEvent(
        name = StringLookup.lookup(93216),
        screen = StringLookup.lookup(93217)
    ),
    public val emailViewLoaded: Event = createEvent(
        name = StringLookup.lookup(93218),
        screen = StringLookup.lookup(93219)
    ),
    public val otpViewPhoneLoaded: Event = createEvent(
        name = StringLookup.lookup(93221),
        screen = StringLookup.lookup(93220)
    ),
    public val otpViewPhoneResendPressed: Event = createEvent(
        name = StringLookup.lookup(93222),
        screen = StringLookup.lookup(93220)
    ),
    public val otpViewEmailLoaded: Event = createEvent(
        name = StringLookup.lookup(93223),
        screen = StringLookup.lookup(93220)
    ),
    public val otpViewEmailResendPressed: Event = createEvent(
        name = StringLookup.lookup(93224),
        screen = StringLookup.lookup(93220)
    )

) {
    /**
     * Callers replacing a default event can use createEvent so the event keeps the same component
     * parameter.
     */
    public companion object {
        /**
         * Every event gets the same component value plus the given screen. If both
         * BasicEventParams keys had the same value, mapOf would keep only the screen entry,
         * because a later pair overwrites an earlier one.
         */
        public fun createEvent(name: String, screen: String): Event = Event(
            name = name,
            customParams = mapOf(
                BasicEventParams.COMPONENT.value to StringLookup.lookup(81429),
                (BasicEventParams.SCREEN.value to screen)
            )
        )
    }
}
