package com.garmeren.mobrix.design.input.number

/**
 * A collection of default values used for configuring the numeric input component.
 */
internal object NumericInputDefaults {
    /**
     * Zero means no length is set by default; being const, it is inlined where used.
     */
    const val DEFAULT_OTP_LENGTH = 0
}
