/*
 * Pairs label text with a ChartLabelStyle, defaulting to ChartLabelStyle.DEFAULT.
 */
package com.garmeren.mobrix.design.charts.barchartcomposition.models

import com.garmeren.mobrix.design.charts.style.ChartLabelStyle

data class TopLeftLabel(val label: String, val style: ChartLabelStyle = ChartLabelStyle.DEFAULT)
