package com.garmeren.mobrix.pfmraicare.views.error

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * @param heading the heading to be displayed in the widget when an error occurs
 * @param caption the caption to be displayed in the widget when an error occurs
 */
@Stable
data class WidgetEmptyVewLocalizer(
    val heading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_widget_empty_view_heading),
    val caption: Localizer = Localizer.Res(R.string.morbix_pfmraicare_widget_empty_view_caption),
)
