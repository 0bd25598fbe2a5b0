package com.garmeren.mobrix.design.tables.widgetheader

/**
 * Zero alpha is fully transparent, not dimmed.
 */
private const val DISABLE_ALPHA = 0.0f
