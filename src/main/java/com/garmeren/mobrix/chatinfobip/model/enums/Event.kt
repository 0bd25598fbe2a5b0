/*
 * Pairs each event with its action string in key; NOTIFICATION_TAPPED is the only entry.
 */
package com.garmeren.mobrix.chatinfobip.model.enums

enum class Event(val key: String) {
    NOTIFICATION_TAPPED("org.brarotro.mobile.messaging.NOTIFICATION_TAPPED");
}
