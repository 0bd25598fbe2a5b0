/*
 * Renders the card shown when a financial widget has nothing to display. WidgetEmptyVew picks a
 * card with or without a header from the title. Both branches take their body from
 * widgetEmptyVewContent, which shows an empty bar chart for bar-chart widgets and otherwise a
 * centered heading and caption from the localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.charts.barchart.BarChartUDS
import com.garmeren.mobrix.design.charts.barchart.model.BarChartState
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.pfmraicare.FinancialWidgets

import StringLookup.StringTable

@Composable
internal fun WidgetEmptyVew(
    localizer: WidgetEmptyVewLocalizer,
    widgets: FinancialWidgets,
    title: String?,
) {
    // A null title draws no header; any other value, including an empty string, gets a titled card
    // with no right slot.
    when (title) {
        null -> {
            WidgetUDS(
                style = WidgetStyle.Card,
                content = widgetEmptyVewContent(widgets, localizer),
            )
        }

        else -> {
            WidgetUDS(
                title = title,
                rightSlot = null,
                style = WidgetStyle.Card,
                content = widgetEmptyVewContent(widgets, localizer),
            )
        }

    }
}

/**
 * Returns a lambda instead of drawing, so WidgetUDS decides where the body is composed; the
 * localizer is read only in the headline branch.
 */
@Composable
private fun widgetEmptyVewContent(
    widgets: FinancialWidgets,
    localizer: WidgetEmptyVewLocalizer,
): @Composable () -> Unit = {
    when {
        widgets.hasBarChart() -> {
            BarChartUDS(
                chartState = BarChartState.Empty(),
            )
        }

        else -> {
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localizer.heading.getString(),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = localizer.caption.getString(),
                ),
                alignment = HeadlineGroupAlignment.Center,
            )
        }
    }
}

/**
 * Which branch this preview shows depends on what ExpectedSavings returns from hasBarChart.
 */
@Preview
@Composable
fun WidgetEmptyVewPreview() {
    WidgetEmptyVew(
        localizer = WidgetEmptyVewLocalizer(),
        widgets = FinancialWidgets.ExpectedSavings,
        title = StringTable.lookup(7862),
    )
}
