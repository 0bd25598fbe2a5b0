package com.garmeren.mobrix.design.input.number

import androidx.compose.runtime.Immutable
import ypncmcas.t

/**
 * Data class that holds test tags for the numeric input component.
 * This class provides identifiers used for UI testing.
 *
 * @property numericInputContainer A unique identifier for the entire numeric input
 * container element, used to locate the component in UI tests.
 */
@Immutable
public data class NumericInputTestTags(
    val numericInputContainer: String = t.a(43352)
)
