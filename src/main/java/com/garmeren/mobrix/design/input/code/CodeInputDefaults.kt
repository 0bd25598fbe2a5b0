/*
 * Groups integer constants for code input: per-field length bounds and a field count.
 */
package com.garmeren.mobrix.design.input.code

internal object CodeInputDefaults {
    const val MIN_CODE_LENGTH_PER_FIELD = 0
    const val MAX_CODE_LENGTH_PER_FIELD = 0
    const val DEFAULT_FIELD_COUNT = 0
}
