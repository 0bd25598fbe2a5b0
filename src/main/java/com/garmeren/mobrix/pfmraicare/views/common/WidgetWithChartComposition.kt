/*
 * Renders a card showing one amount as a share of a second number: a styled sentence above a
 * composition bar, plus an optional footer line. The outer composable supplies the card and a
 * fallback localizer, then hands both numbers to the content composable. The content composable
 * formats the amount and a percentage, inserts them into the localized sentence and builds the bar
 * segments from the same two numbers.
 */
package com.garmeren.mobrix.pfmraicare.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.models.BottomLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.config.formatAmount
import kotlin.math.absoluteValue
import ypncmcas.t

@Composable
fun WidgetWithChartComposition(
  title: String,
  firstNumber: Double,
  secondNumber: Double,
  currencyCode: String,
  description: Localizer?,
  footer: Localizer?
) {
  WidgetUDS(
    title = title,
    rightSlot = null,
    style = WidgetStyle.Card,
    skeleton = false,
  ) {
    Column(
      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.Top,
    ) {

      // The widget's description is used as the sentence template rather than the bar's bottom
      // label, so the content's own description stays null and the bar gets no bottom label here.
      WidgetWithChartCompositionContent(
        firstNumber,
        secondNumber,
        currencyCode,
        colorizedRestLocalizer = description ?: Localizer.Text(t.a(99992)),
      )

      // The footer row is drawn only when a footer localizer is given.
      footer?.let {
        ListCellUDS(
          label = ListCellUDSLabel.Text(footer.getString()),
          trailing = ListCellUDSTrailing.None,
          showDivider = false,
        )
      }
    }
  }
}

@Composable
fun ColumnScope.WidgetWithChartCompositionContent(
  firstNumber: Double,
  secondNumber: Double,
  currencyCode: String,
  description: String? = null,
  isSecondNumberInPercentageTotal: Boolean = true,
  colorizedRestLocalizer: Localizer = Localizer.Text(t.a(99998)),
  colorInStructure: Color = UnifiedDesignSystemTheme.colors.infographic.infographic01200,
  colorOutOfStructure: Color = UnifiedDesignSystemTheme.colors.infographic.infographic00200,
) {

  val amount = formatAmount(firstNumber, currencyCode)
  // A zero second number gives 0 and avoids dividing by zero. Otherwise, with 30 and 120, the
  // first branch gives 25 and the second gives (120 − 30) / 120 × 100 = 75. toInt truncates, so
  // 33.9 becomes 33, and only the second branch is made non-negative.
  val trailingAmount = if (secondNumber == 0.0) 0 else if(isSecondNumberInPercentageTotal) (100 * firstNumber / secondNumber).toInt() else (100 * (secondNumber - firstNumber) / secondNumber).toInt().absoluteValue


  // The template receives the formatted amount first and the integer percentage second, so its
  // placeholders must follow that order.
  val subtitleLocalizedText = colorizedRestLocalizer.getString(*arrayOf(amount, "$trailingAmount"))
  // Base style for the whole text, medium weight for the formatted amount
  val subtitle = RichText(
    subtitleLocalizedText,
    buildList {
      add(RichTextAttribute(RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary), wholeText = true))
      add(RichTextAttribute(RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.body2Medium), amount))
    },
  )

  ListCellUDS(
      label = ListCellUDSLabel.Label(subtitle, TruncationType.None()),
      trailing = ListCellUDSTrailing.None,
      minHeight = UnifiedDesignSystemTheme.spaces.padding_5,
  )

  // There are three cases. When both numbers are zero, the bar is one full segment in a fixed
  // neutral color that ignores colorOutOfStructure. When only the second is zero, the whole bar
  // uses colorOutOfStructure. Otherwise, 30 of 120 gives weights 30 and 90, and 150 of 100 gives
  // 150 and 50. A zero difference drops the second segment, and the final filter removes any
  // non-positive weight.
  val barChartState =
      if (secondNumber == 0.0 && firstNumber == 0.0) {
        listOf(ChartCompositionSegment.NoCaption(
            weight = 1.0,
            color = UnifiedDesignSystemTheme.colors.infographic.infographic00200))

      } else if (secondNumber == 0.0) {
        listOf(ChartCompositionSegment.NoCaption(
            weight = 1.0,
            color = colorOutOfStructure))

      } else {
        listOfNotNull(
          ChartCompositionSegment.NoCaption(
            weight = firstNumber,
            color = colorInStructure
          ),
          (secondNumber - firstNumber).let { remaining ->
            ChartCompositionSegment.NoCaption(
                weight = remaining.absoluteValue,
                color = colorOutOfStructure
            ).takeIf { remaining.absoluteValue > 0 }
          }
        )
      }.filter { it.weight > 0 }

  // A bottom label appears under the bar only when a description string is passed in.
  ChartCompositionUDS(ChartCompositionState.Default(
      segments = barChartState,
      bottomLabel = description?.let { BottomLabel(it) },
  ))
}
