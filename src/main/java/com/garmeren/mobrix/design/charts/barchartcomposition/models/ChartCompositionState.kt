package com.garmeren.mobrix.design.charts.barchartcomposition.models

/**
 * The state of the chart.
 */
sealed class ChartCompositionState {
    /**
     * Default chart display - as specified by the parameters.
     *
     * @param segments The list of chart segments - can be Label, LabelCaption, NoCaption, or Value.
     * @param topLeftLabel Top left label definition.
     * @param topRightLabel Top right label definition.
     * @param bottomLabel Bottom label definition.
     * @param indicatorPosition Optional position of the indicator.
     */
    data class Default(
        /**
         * The list of chart segments - can be Label, LabelCaption, NoCaption, or Value.
         */
        val segments: List<ChartCompositionSegment>,

        /**
         * Top left label definition.
         */
        val topLeftLabel: TopLeftLabel? = null,

        /** Top right label definition. */
        val topRightLabel: TopRightLabel? = null,

        /** Bottom label definition. */
        val bottomLabel: BottomLabel? = null,

        /**
         * Optional position of the indicator.
         */
        val indicatorPosition: Double? = null,
    ) : ChartCompositionState()

    /**
     * Chart display - in loading state.
     */
    data object Loading : ChartCompositionState()

    /**
     * Chart display - when no data is available for display.
     *
     * @param topCenterLabel :String? The message to display over an empty chart.
     */
    data class Empty(
        /**
         * The message to display over an empty chart.
         */
        val topCenterLabel: String? = null,
    ) : ChartCompositionState()
}
