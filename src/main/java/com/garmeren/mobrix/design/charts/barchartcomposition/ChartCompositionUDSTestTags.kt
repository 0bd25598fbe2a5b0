/*
 * Holds the tag strings that chart composition elements use in tests, each defaulting to a
 * looked-up string. The primary constructor takes nine tags. A hidden five-argument constructor
 * and copy remain for already compiled callers but are invisible to new source. Both fill
 * segmentCaption, segmentValue, indicator and topCenterLabel with the primary defaults.
 */
package com.garmeren.mobrix.design.charts.barchartcomposition

import kotlin.DeprecationLevel
import strings.StringLookup

data class ChartCompositionUDSTestTags(
    val chartContainer: String = StringLookup.lookup(35917),
    val topLeftLabel: String = StringLookup.lookup(35918),
    val topRightLabel: String = StringLookup.lookup(35919),
    val segmentLabel: String = StringLookup.lookup(35920),
    val segmentCaption: String = StringLookup.lookup(35921),
    val segmentValue: String = StringLookup.lookup(35922),
    val bottomCenterLabel: String = StringLookup.lookup(35923),
    val indicator: String = StringLookup.lookup(35924),
    val topCenterLabel: String = StringLookup.lookup(35925)
) {
    @Deprecated(
        message = "Use the primary constructor with indicator parameter",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Its defaults come from different lookup entries than the primary constructor's, so leaving
     * out an argument here does not match leaving it out there.
     */
    constructor(
        chartContainer: String = StringLookup.lookup(35903),
        topLeftLabel: String = StringLookup.lookup(35904),
        topRightLabel: String = StringLookup.lookup(35905),
        segmentLabel: String = StringLookup.lookup(35906),
        bottomCenterLabel: String = StringLookup.lookup(35907)
    ) : this(
        chartContainer = chartContainer,
        topLeftLabel = topLeftLabel,
        topRightLabel = topRightLabel,
        segmentLabel = segmentLabel,
        bottomCenterLabel = bottomCenterLabel
    )

    @Deprecated(
        message = "This copy method is deprecated. Use the primary copy method instead.",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Unlike the generated copy, all five parameters are required. The four newer fields are reset
     * to primary defaults rather than kept from this instance.
     */
    fun copy(
        chartContainer: String,
        topLeftLabel: String,
        topRightLabel: String,
        segmentLabel: String,
        bottomCenterLabel: String
    ): ChartCompositionUDSTestTags {
        return ChartCompositionUDSTestTags(
            chartContainer = chartContainer,
            topLeftLabel = topLeftLabel,
            topRightLabel = topRightLabel,
            segmentLabel = segmentLabel,
            bottomCenterLabel = bottomCenterLabel
        )
    }

    /**
     * Puts a looked-up string before each of the nine fields and one after the last.
     */
    override fun toString(): String {
        return StringLookup.lookup(35940) + chartContainer + StringLookup.lookup(35941) + topLeftLabel +
            StringLookup.lookup(35942) + topRightLabel + StringLookup.lookup(35943) + segmentLabel +
            StringLookup.lookup(35944) + segmentCaption + StringLookup.lookup(35945) + segmentValue +
            StringLookup.lookup(35946) + bottomCenterLabel + StringLookup.lookup(35947) + indicator +
            StringLookup.lookup(35948) + topCenterLabel + StringLookup.lookup(35949)
    }
}
