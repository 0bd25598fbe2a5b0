/*
 * Each constant carries its fixed lowercase string in value.
 */
package com.garmeren.mobrix.analytics.event

/**
 * Basic event parameters
 */
enum class BasicEventParams(val value: String) {
    COMPONENT("component"),
    SCREEN("screen"),
    REFERRAL("referral"),
    DURATION("duration"),
}
