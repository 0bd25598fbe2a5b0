package com.garmeren.mobrix.design.charts.barchartcomposition.models

import androidx.compose.ui.graphics.Color

/**
 * Represents a chart composition segment.
 *
 * @property weight Relative size of the segment.
 */
sealed class ChartCompositionSegment(
    /**
     * Segment weight - relative to other segments.
     */
    open val weight: Double,

    open val label: String? = null,

    open val caption: String? = null,

    open val value: String? = null,

    open val color: Color? = null,
) {
    /**
     * Segment without any labels - just a color.
     */
    data class NoCaption(
        /**
         * Segment weight - relative to other segments.
         */
        override val weight: Double,

        /**
         * Optional color for the segment.
         */
        override val color: Color? = null,
    ) : ChartCompositionSegment(weight = weight, color = color)

    /**
     * Segment with just one caption.
     *
     * @param label The text description of the chart segment.
     */
    data class Label(
        /**
         * Segment weight - relative to other segments.
         */
        override val weight: Double,
        override val label: String,

        /**
         * Optional color for the segment.
         */
        override val color: Color? = null,
    ) : ChartCompositionSegment(weight = weight, label = label, color = color)

    /**
     * Segment with two captions.
     *
     * @param label The text description of the chart segment.
     * @param caption The text caption of the chart segment.
     */
    data class LabelCaption(
        /**
         * Segment weight - relative to other segments.
         */
        override val weight: Double,
        override val label: String,
        override val caption: String,

        /**
         * Optional color for the segment.
         */
        override val color: Color? = null,
    ) : ChartCompositionSegment(weight = weight, label = label, caption = caption, color = color)

    /**
     * Segment with a value to be displayed.
     *
     * @param value The text value of the chart segment.
     */
    data class Value(
        /**
         * Segment weight - relative to other segments.
         */
        override val weight: Double,
        override val value: String,

        /**
         * Optional color for the segment.
         */
        override val color: Color? = null,
    ) : ChartCompositionSegment(weight = weight, value = value, color = color)
}
