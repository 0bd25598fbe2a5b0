package com.garmeren.mobrix.design.tables

/**
 * An alpha of 0 makes content fully transparent, not dimmed.
 */
private const val DISABLE_ALPHA = 0f
