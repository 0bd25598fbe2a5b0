/*
 * Holds the settings for one line in a line chart: line type, colour, stroke width, a selection
 * callback, axis placement, bounds, number formatting and value-label options. The primary
 * constructor holds every field, and the secondary constructors and the extra copy pass their
 * values to it. A new field therefore needs a default there, or every one of those callers must
 * supply it. Those callers never pass showValueLabels or valueFormatter, so they always produce
 * false and null for those two fields.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter
import com.garmeren.mobrix.design.charts.linechart.LineMaxMin
import java.text.NumberFormat

/**
 * Every parameter has a default, so ChartProperties() builds a LineOnly(null) line with
 * unspecified colour and width 2.2f.
 */
data class ChartProperties(
    val lineType: LineType = LineType.LineOnly(null),
    val chartColor: Color = Color.Unspecified,
    val chartWidth: Float = 2.2f,
    val onValueSelect: ((ChartEntry) -> Unit)? = null,
    val axisDependency: VerticalAxisPlacement? = null,
    val lineMaxMin: LineMaxMin? = null,
    val numberFormat: NumberFormat? = null,
    val showValueLabels: Boolean = false,
    val valueFormatter: ValueFormatter? = null,
) {
    /**
     * HIDDEN keeps this constructor in bytecode so compiled callers still link, but Kotlin source
     * can't resolve it. This also stops a no-argument call from matching both it and the primary
     * constructor.
     */
    @Deprecated(
        message = "Use the primary constructor with showValueLabels and valueFormatter parameters",
        level = DeprecationLevel.HIDDEN
    )
    constructor(
        lineType: LineType = LineType.LineOnly(null),
        chartColor: Color = Color.Unspecified,
        chartWidth: Float = 2.2f,
        onValueSelect: ((ChartEntry) -> Unit)? = null,
        axisDependency: VerticalAxisPlacement? = null,
        lineMaxMin: LineMaxMin? = null,
        numberFormat: NumberFormat? = null
    ) : this(
        lineType = lineType,
        chartColor = chartColor,
        chartWidth = chartWidth,
        onValueSelect = onValueSelect,
        axisDependency = axisDependency,
        lineMaxMin = lineMaxMin,
        numberFormat = numberFormat
    )

    /**
     * This overload is deprecated at the default warning level, unlike the hidden ones, so it
     * stays callable.
     */
    @Deprecated(
        message = "Use the primary constructor with lineType parameter",
        replaceWith = ReplaceWith(
            "ChartProperties(lineType = LineType.LineOnly(null),chartColor = chartColor, chartWidth, onValueSelect, axisDependency, lineMaxMin, numberFormat)"
        )
    )
    /**
     * showGradient has no default, which keeps this overload apart from the primary constructor.
     * If it is true, chartColor goes into LineOnly, and if false, null does. For example,
     * showGradient = true with chartColor Red gives LineType.LineOnly(Red).
     */
    constructor(
        showGradient: Boolean, // use gradient based on chartColor
        chartColor: Color = Color.Unspecified,
        chartWidth: Float = 2.2f,
        onValueSelect: ((ChartEntry) -> Unit)? = null,
        axisDependency: VerticalAxisPlacement? = null,
        lineMaxMin: LineMaxMin? = null,
        numberFormat: NumberFormat? = null
    ) : this(
        lineType = LineType.LineOnly(if (showGradient) chartColor else null),
        chartColor = chartColor,
        chartWidth = chartWidth,
        onValueSelect = onValueSelect,
        axisDependency = axisDependency,
        lineMaxMin = lineMaxMin,
        numberFormat = numberFormat
    )

    @Deprecated(
        message = "Use the primary constructor with lineType parameter",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * This maps showGradient the same way, but chartColor comes first and showGradient defaults to
     * false, so positional arguments follow a different order than in the showGradient-first
     * overload.
     */
    constructor(
        chartColor: Color = Color.Unspecified,
        chartWidth: Float = 2.2f,
        showGradient: Boolean = false, // use gradient based on chartColor
        onValueSelect: ((ChartEntry) -> Unit)? = null,
        axisDependency: VerticalAxisPlacement? = null,
        lineMaxMin: LineMaxMin? = null,
        numberFormat: NumberFormat? = null
    ) : this(
        lineType = LineType.LineOnly(if (showGradient) chartColor else null),
        chartColor = chartColor,
        chartWidth = chartWidth,
        onValueSelect = onValueSelect,
        axisDependency = axisDependency,
        lineMaxMin = lineMaxMin,
        numberFormat = numberFormat
    )

    @Deprecated(
        message = "This copy method is deprecated. Use the primary copy method instead.",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * This copy keeps the seven-argument signature in bytecode. It calls the primary constructor
     * without showValueLabels and valueFormatter, so the result always has false and null for
     * them, whatever this instance held.
     */
    fun copy(
        lineType: LineType,
        chartColor: Color,
        chartWidth: Float,
        onValueSelect: ((ChartEntry) -> Unit)?,
        axisDependency: VerticalAxisPlacement?,
        lineMaxMin: LineMaxMin?,
        numberFormat: NumberFormat?
    ): ChartProperties = ChartProperties(
        lineType = lineType,
        chartColor = chartColor,
        chartWidth = chartWidth,
        onValueSelect = onValueSelect,
        axisDependency = axisDependency,
        lineMaxMin = lineMaxMin,
        numberFormat = numberFormat
    )
}
