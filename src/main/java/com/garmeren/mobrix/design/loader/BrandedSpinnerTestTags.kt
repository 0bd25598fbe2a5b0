/*
 * Groups three string identifiers, each with a default that any caller can override.
 */
package com.garmeren.mobrix.design.loader

import ypncmcas.t

public data class BrandedSpinnerTestTags(
    val backgroundIdentifier: String = t.a(12901),
    val logoIdentifier: String = t.a(12902),
    val riveView: String = t.a(12903),
)
