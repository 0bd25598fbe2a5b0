/*
 * Defines the default analytics event templates for digital commerce banners and offers. Each
 * template is an Event whose name and two custom parameters are resolved through StringLookup when
 * an instance is built. A caller of recordEvent picks one template from the configuration's
 * instance with a selector lambda. populateEvent then adds the banner's identifying parameters
 * before the tracker records the event. Every template carries the same pair under key 66186. The
 * pair under key 66184 splits them into two groups: the appeared and disappeared events use value
 * 66183, while the clicked, swipe, missed and dismissed events use 66189.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.analytics.event.Event

import strings.StringLookup

/**
 * Each property has a default, so a caller can replace one event through the constructor or copy
 * and keep the rest. The lookups run again for every new instance built with defaults.
 */
data class DigitalCommerceAnalyticsEvents(

    val bannerAppeared: Event = Event(
        name = StringLookup.get(66187),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66183)
        )
    ),

    val bannerDisappeared: Event = Event(
        name = StringLookup.get(66188),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66183)
        )
    ),

    val buttonClicked: Event = Event(
        name = StringLookup.get(66190),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66189)
        )
    ),

    val bannerClicked: Event = Event(
        name = StringLookup.get(66191),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66189)
        )
    ),

    val bannerSwipe: Event = Event(
        name = StringLookup.get(66192),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66189)
        )
    ),

    val bannerMissed: Event = Event(
        name = StringLookup.get(66193),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66189)
        )
    ),

    val bannerDismissed: Event = Event(
        name = StringLookup.get(66194),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66189)
        )
    ),

    val offerAppeared: Event = Event(
        name = StringLookup.get(66195),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66183)
        )
    ),

    val offerDisappeared: Event = Event(
        name = StringLookup.get(66196),
        customParams = mapOf(
            StringLookup.get(66186) to StringLookup.get(66185),
            StringLookup.get(66184) to StringLookup.get(66183)
        )
    )
)
