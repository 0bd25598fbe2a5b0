/*
 * Builds a fixed set of 33 analytics `Event` values in one data class, so callers can pick a
 * prepared event by property instead of assembling one at each call site. Each event gets its
 * first argument from `lookup` with its own numeric id, plus a two-entry map. In that map, key
 * `lookup(77152)` holds one of three looked-up values. Key `lookup(77151)` holds a
 * `System.currentTimeMillis()` reading. The class keeps no other state and needs no call order;
 * `lookup` runs for every default argument when an instance is constructed.
 */
package com.garmeren.mobrix.virtualassistant.common.analytics

import com.garmeren.mobrix.analytics.event.Event
import StringLookup.StringLookup.lookup

/**
 * Every property is a constructor default, so each `currentTimeMillis()` value is read once, at
 * construction, not when the event is sent. Events taken from one long-lived instance therefore
 * all carry that instance's creation time. To get a fresh time, build a new instance; `copy()`
 * keeps the old `Event` objects unless they are passed in. The value under `lookup(77152)` is
 * `lookup(77150)` for `widgetStarted`, `widgetLostFocus`, `ratingStarted` and `ratingSwiped`, and
 * `lookup(77157)` for `conversationResumed`. Every other property uses `lookup(77154)`. Because
 * the time is part of each event, two separately built instances are usually not `equals`.
 */
data class VambEvents(
    val widgetStarted: Event = Event(
        lookup(77153),
        mapOf(
            lookup(77152) to lookup(77150),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val widgetStopped: Event = Event(
        lookup(77155),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val widgetLostFocus: Event = Event(
        lookup(77156),
        mapOf(
            lookup(77152) to lookup(77150),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val conversationResumed: Event = Event(
        lookup(77158),
        mapOf(
            lookup(77152) to lookup(77157),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val chatDeeplinkClicked: Event = Event(
        lookup(77159),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val chatInlineLinkClicked: Event = Event(
        lookup(77160),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val messageSent: Event = Event(
        lookup(77161),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val messageLimitExceeded: Event = Event(
        lookup(77162),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val messageReceived: Event = Event(
        lookup(77163),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceSttUserStarted: Event = Event(
        lookup(77164),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceSttUserStopped: Event = Event(
        lookup(77165),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceSttUserEnded: Event = Event(
        lookup(77166),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceSttIntermediateResponse: Event = Event(
        lookup(77167),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceTtsStarted: Event = Event(
        lookup(77168),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceTtsEnded: Event = Event(
        lookup(77169),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val voiceTtsCancelled: Event = Event(
        lookup(77170),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingStarted: Event = Event(
        lookup(77171),
        mapOf(
            lookup(77152) to lookup(77150),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingClosed: Event = Event(
        lookup(77172),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingSwiped: Event = Event(
        lookup(77173),
        mapOf(
            lookup(77152) to lookup(77150),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingSubmitted: Event = Event(
        lookup(77174),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingStarClicked: Event = Event(
        lookup(77175),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingMessageEntered: Event = Event(
        lookup(77176),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val ratingSolved: Event = Event(
        lookup(77177),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorSocketConnectionLost: Event = Event(
        lookup(77178),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorSocketConnectionResumed: Event = Event(
        lookup(77179),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorVoiceConnectionLost: Event = Event(
        lookup(77180),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorVoiceConnectionResumed: Event = Event(
        lookup(77181),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorVoiceStt: Event = Event(
        lookup(77182),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorVoiceTts: Event = Event(
        lookup(77183),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val errorSessionExpired: Event = Event(
        lookup(77184),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val brarotroStarted: Event = Event(
        lookup(77185),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val brarotroStopped: Event = Event(
        lookup(77186),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    ),
    val brarotroResumed: Event = Event(
        lookup(77187),
        mapOf(
            lookup(77152) to lookup(77154),
            lookup(77151) to System.currentTimeMillis()
        )
    )
)
