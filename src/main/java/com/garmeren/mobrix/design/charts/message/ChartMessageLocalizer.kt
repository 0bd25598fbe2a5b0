/*
 * Supplies the chart message text, defaulting to the no-data string resource.
 */
package com.garmeren.mobrix.design.charts.message

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

data class ChartMessageLocalizer(
    val message: Localizer = Localizer.Res(R.string.ui_chart_message_no_data),
)
