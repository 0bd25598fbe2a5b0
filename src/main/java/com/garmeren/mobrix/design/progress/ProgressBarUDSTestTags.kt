package com.garmeren.mobrix.design.progress

import ypncmcas.t

/**
 * Data class containing test tags for ProgressBar UDS components.
 *
 * This data class provides all test tags needed to identify and interact
 * with different elements of a ProgressBar in UI tests.
 *
 * The test tags include IDs for:
 * - Main container
 * - Progress indicator
 * - Label displays (Left, Center, Right)
 */
public data class ProgressBarUDSTestTags(
    val container: String = t.a(72136),
    val indicator: String = t.a(72137),
    val leftLabel: String = t.a(72138),
    val rightLabel: String = t.a(72139),
    val centerLabel: String = t.a(72140),
)
