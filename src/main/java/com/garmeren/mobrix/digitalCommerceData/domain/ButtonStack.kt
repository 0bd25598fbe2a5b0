/*
 * Holds up to three actions: primary required, secondary and tertiary default null.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class ButtonStack(
    val primary: Action,
    val secondary: Action? = null,
    val tertiary: Action? = null
)
