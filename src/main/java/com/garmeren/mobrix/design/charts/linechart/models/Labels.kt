/*
 * Chooses how chart labels are produced: none, defaults, a lambda that formats Float values, named
 * intervals, or explicit label/value pairs. NoneLabels and DefaultLabels keep numberOfLabelsToShow
 * at 0.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Stable
sealed class Labels(
    open val numberOfLabelsToShow: Int = 0,
)
{
    @Immutable
    data object NoneLabels : Labels()

    @Immutable
    data object DefaultLabels : Labels()

    /**
     * The lambda maps a Float to its text, and the caller sets the count directly.
     */
    @Immutable
    data class ValueLabelLambda(
        var lambda: (Float) -> String,
        override val numberOfLabelsToShow: Int
    ) : Labels(numberOfLabelsToShow)

    // One more label than intervals, so every interval boundary gets one
    @Immutable
    data class IntervalLabels (
        var labelInterval: List<LabelInterval>
    ) : Labels(labelInterval.size + 1)

    /**
     * numberOfLabelsToShow is passed separately, so it can differ from labelValue.size.
     */
    @Immutable
    data class ValueLabels(
        var labelValue: List<LabelValue>,
        override val numberOfLabelsToShow: Int
    ) : Labels(numberOfLabelsToShow)
}
