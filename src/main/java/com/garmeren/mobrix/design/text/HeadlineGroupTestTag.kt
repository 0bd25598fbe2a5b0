/*
 * Holds mutable test tag strings for a headline group's container, overline, heading and caption,
 * each defaulting to a t.a result.
 */
package com.garmeren.mobrix.design.text

import ypncmcas.t

data class HeadlineGroupTestTag(
    var headlineGroupContainer: String = t.a(98266),
    var overLineText: String = t.a(98267),
    var headingText: String = t.a(98268),
    var captionText: String = t.a(98269)
)
