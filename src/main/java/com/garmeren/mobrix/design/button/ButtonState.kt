/*
 * Each state pairs a loading flag with an enabled flag; Loading also disables.
 */
package com.garmeren.mobrix.design.button

public enum class ButtonState(public val loading: Boolean = false, public val enabled: Boolean = true) {
    Default,
    Disabled(enabled = false),
    Loading(loading = true, enabled = false)
}
