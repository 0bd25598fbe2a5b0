/*
 * Bundles what a stacked bar chart needs: its data, axis setups (horizontal and left on by
 * default, right off), value labels and their formatter, a selection callback and optional
 * animation.
 */
package com.garmeren.mobrix.design.charts.barstackedchart.model

import com.github.mikephil.charting.formatter.ValueFormatter
import com.garmeren.mobrix.design.charts.barchart.model.AnimationConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.AxisConfiguration

/**
 * enableInteractions defaults from onChartValueSelected, so it is true exactly when a callback is
 * given unless set explicitly.
 */
data class BarStackedChartConfiguration(
    val data: BarStackedChartData,
    val horizontalAxisConfiguration: AxisConfiguration.Horizontal? = AxisConfiguration.Horizontal(),
    val verticalAxisLeftConfiguration: AxisConfiguration.Vertical? = AxisConfiguration.Vertical(),
    val verticalAxisRightConfiguration: AxisConfiguration.Vertical? = null,
    val showValueLabels: Boolean = true,
    val valueFormatter: ValueFormatter? = null,
    val onChartValueSelected: ((BarStackedChartSelection?) -> Unit)? = null,
    val enableInteractions: Boolean = onChartValueSelected != null,
    val animationConfiguration: AnimationConfiguration? = null
)
