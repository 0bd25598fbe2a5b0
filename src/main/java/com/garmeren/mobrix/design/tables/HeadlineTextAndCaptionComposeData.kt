/*
 * Pairs a required headline with an optional, nullable second headline part.
 */
package com.garmeren.mobrix.design.tables

internal data class HeadlineTextAndCaptionComposeData constructor(
    val headline: String,
    val headlinePart2: String?,
)
