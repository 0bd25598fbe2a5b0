package com.garmeren.mobrix.design.pill

/**
 * Extension function to convert the generic [PillStyle] to a [PillIntent].
 * Returns the intent of [DefaultPillStyle] or [PillIntent.Default] for other style implementations.
 *
 * @return the intent of this pill style when it is a [DefaultPillStyle],
 * and [PillIntent.Default] otherwise.
 */
public fun PillStyle.toPillIntent(): PillIntent {
    // Safe cast, so any PillStyle other than DefaultPillStyle maps to PillIntent.Default instead
    // of throwing.
    return (this as? DefaultPillStyle)?.intent ?: PillIntent.Default
}
