/*
 * Pairs label text with a ChartLabelStyle, defaulting to ChartLabelStyle.MEDIUM.
 */
package com.garmeren.mobrix.design.charts.barchartcomposition.models

import com.garmeren.mobrix.design.charts.style.ChartLabelStyle

data class TopRightLabel(val label: String, val style: ChartLabelStyle = ChartLabelStyle.MEDIUM)
