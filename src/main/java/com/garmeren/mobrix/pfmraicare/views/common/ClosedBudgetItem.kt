/*
 * Renders a summary card for a closed budget, comparing income with spending. ClosedBudgetItem
 * computes the difference income minus spent, picks a chart color from its sign and wraps
 * CloseBudgetInternal in a card widget. CloseBudgetInternal uses the same sign to choose a caption
 * for the chart, a tip sentence whose amount is tinted by status, and a pill with a matching label
 * and style. Every branch separates the same three cases: zero, positive and negative.
 */
package com.garmeren.mobrix.pfmraicare.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.config.format
import com.garmeren.mobrix.pfmraicare.config.formatAmount
import ypncmcas.t

/**
 * Entry point for the card. The difference and the colors worked out here are passed down, so the
 * internal content does not compute them again.
 */
@Composable
fun ClosedBudgetItem(
    income: Double,
    spent: Double,
    currency: String,
    localizer: CloseBudgetLocalizer
) {
    // A positive value means spending stayed below income. For example, income 1000 and spent 1200
    // give -200, which is the negative case.
    val amountToBePayed = income - spent
    val graphColorBackground = UnifiedDesignSystemTheme.colors.infographic.infographic01200

    // The sign of the difference selects the chart color, and an exact zero falls to the neutral
    // tone. The background color stays the same in every case.
    val chartColor = when {
        amountToBePayed > 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic07200
        amountToBePayed < 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic03200
        else -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
    }

    WidgetUDS(
        title = localizer.title.getString(),
        rightSlot = null,
        style = WidgetStyle.Card
    ) {
        CloseBudgetInternal(income, spent, currency, localizer, graphColorBackground, chartColor, amountToBePayed)
    }
}
@Composable
internal fun CloseBudgetInternal(
    income: Double,
    spent: Double,
    currency: String,
    localizer: CloseBudgetLocalizer,
    graphColorBackground: Color,
    chartColor: Color,
    amountToBePayed: Double
) {
    // Baseline for the sign checks below, compared as a Double where needed.
    val START_POINT_OF_GRAPH = 0
    val suffix = t.a(13857)
    val amountFormatted = amountToBePayed.format()
    // Only a positive amount gets the extra prefix from t.a. Zero and negative amounts show the
    // formatted value, suffix and currency unchanged.
    val formTextIfNegative =
        if (amountToBePayed > 0) "${t.a(13858)}$amountFormatted$suffix$currency" else "$amountFormatted$suffix$currency"


    val textColor = when {
        amountToBePayed > 0 -> UnifiedDesignSystemTheme.colors.solidSuccess
        amountToBePayed < 0 -> UnifiedDesignSystemTheme.colors.solidDanger
        else -> UnifiedDesignSystemTheme.colors.tintSecondary
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Zero is matched first, so the >= branch only ever sees strictly positive amounts. A
        // value of -200 selects lessPlanned.
        val planed = when {
            amountToBePayed == START_POINT_OF_GRAPH.toDouble() -> localizer.exactAsPlanned
            amountToBePayed >= START_POINT_OF_GRAPH -> localizer.morePlanned
            else -> localizer.lessPlanned
        }
        // The chart label is filled with the formatted spent amount, not with the difference.
        val chartArgs = formatAmount(spent, currency)
        WidgetWithChartCompositionContent(income, spent, currency, localizer.plannedIncomeLabel.getString(chartArgs), false, planed, graphColorBackground, chartColor)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses the same three-way split as the chart caption. The built amount text is passed
            // in as the argument so it can be found again when styling.
            val tipText = when {
                amountToBePayed == START_POINT_OF_GRAPH.toDouble() ->
                    localizer.tipEqualPlanned.getString(formTextIfNegative)

                amountToBePayed >= START_POINT_OF_GRAPH ->
                    localizer.tipMoreThenPlanned.getString(formTextIfNegative)

                else -> localizer.tipLessThenPlanned.getString(formTextIfNegative)
            }

            // The whole tip is appended first in secondary caption style, and the amount span is
            // then recolored on top of it.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = UnifiedDesignSystemTheme.typography.caption1
                        .copy(color = UnifiedDesignSystemTheme.colors.tintSecondary)
                        .toSpanStyle()
                ) {
                    append(tipText)
                }

                // Highlight the amount inside the tip in the status color
                val startIndex = tipText.indexOf(formTextIfNegative)
                // The span runs from the first occurrence of the amount text inside the localized
                // tip to its end.
                val endIndex = startIndex + formTextIfNegative.length
                addStyle(
                    style = SpanStyle(color = textColor),
                    start = startIndex,
                    end = endIndex
                )
            }
            Text(
                text = annotatedString,
                modifier = Modifier.weight(1f)
            )
            // The pill label and style follow the same sign order as textColor, so a -200 result
            // shows the warning label in danger style.
            val tipColor = when {
                amountToBePayed > 0 -> localizer.successPillLabel.getString()
                amountToBePayed < 0 -> localizer.warningPillLabel.getString()
                else -> localizer.onBudgetPillLabel.getString()
            }
            val tipStyle = when {
                amountToBePayed > 0 -> PillUDSDefaults.successStyle()
                amountToBePayed < 0 -> PillUDSDefaults.dangerStyle()
                else -> PillUDSDefaults.infoStyle()
            }
            PillUDS(
                message = tipColor,
                style = tipStyle,
                size = PillSize.Small
            )
        }
    }

}
/**
 * The preview wraps the sample content in the theme so that theme colors and typography resolve.
 */
@Preview()
@Composable
fun CloseBudgetItemPreview() {
    UnifiedDesignSystemTheme {
        // CloseBudgetLocalizer has no defaults; the sample item brings its own texts.
        ClosedBudgetItemSingletons.previewContent()
    }
}
