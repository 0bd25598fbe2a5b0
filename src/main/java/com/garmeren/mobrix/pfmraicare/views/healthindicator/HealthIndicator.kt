/*
 * Renders a financial-health card whose image, heading and caption are all picked from a single
 * FinancialHealthState, with every string taken from the localizer. The caption joins the state's
 * description and the find-out-more text. Rich-text attributes then turn that text into a link and
 * bold some fragments. When the state is Red, a budget-reduction block is added below the card and
 * wired to its own click callback. Two previews show the Green and Red states with the default
 * localizer and no-op callbacks.
 */
package com.garmeren.mobrix.pfmraicare.views.healthindicator

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.budgetreduction.BudgetReduction

/**
 * Both callbacks default to doing nothing, so callers that leave them out still get a working card
 * whose link and button have no effect.
 */
@Composable
fun HealthIndicator(
    state: FinancialHealthState,
    localizer: HealthIndicatorLocalizer = HealthIndicatorLocalizer(),
    onBudgetReductionClick : () -> Unit = {},
    onFindOutMoreClick : () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the image and text sit inside the card; the budget-reduction block is a sibling in
        // the outer Column, so it appears below the card rather than inside it.
        WidgetUDS(
            style = WidgetStyle.Card,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))
                // Because this when is used as an expression, it must cover every state. Adding a
                // state means adding its image here and in both text choices below.
                val image = when (state) {
                    FinancialHealthState.Green -> R.drawable.health_indicator_green
                    FinancialHealthState.Yellow -> R.drawable.health_indicator_yellow
                    FinancialHealthState.Red -> R.drawable.health_indicator_red
                }
                // A null contentDescription leaves the image out of accessibility output, so
                // screen readers rely on the heading text to convey the state. FillHeight with a
                // fixed 128 dp height scales each state's drawable to the same height.
                Image(
                    painter = painterResource(id = image),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier.height(128.dp)
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                HeadlineGroupUDS(
                    overline = HeadlineGroupOverline.None,
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = when (state) {
                            FinancialHealthState.Green -> localizer.greenTitle
                            FinancialHealthState.Yellow -> localizer.yellowTitle
                            FinancialHealthState.Red -> localizer.redTitle
                        }.getString(),
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.headline3),
                            )
                        )
                    ),
                    caption = HeadlineGroupCaption.RichText(
                        text = when (state){
                            // Only the yellow description receives an argument for getString; the
                            // green and red descriptions are read without one.
                            FinancialHealthState.Green -> localizer.greenDescription.getString()
                            FinancialHealthState.Yellow -> localizer.yellowDescription.getString("#19%!")
                            FinancialHealthState.Red -> localizer.redDescription.getString()
                        }+"\n\n"+ localizer.findOutMore.getString(),
                        attributes = mutableListOf<RichTextAttribute>().apply {
                            // The textToSet value matches the find-out-more text appended to the
                            // caption above, which lets the attribute mark that part of the
                            // caption as a link. remember keyed on the callback keeps the same
                            // click lambda across recompositions until a different callback is
                            // passed.
                            add(RichTextAttribute(
                                attributeType = RichTextAttributeType.Link(
                                    link = "findOutMore",
                                    onLinkClicked = remember(onFindOutMoreClick) {{ _ -> onFindOutMoreClick() }}
                                ),
                                textToSet = localizer.findOutMore.getString()
                            ))
                            // Each localized bold fragment becomes a body2Bold style attribute,
                            // applied to that fragment's text within the caption.
                            addAll(localizer.boldDescriptions.map{ RichTextAttribute(
                                    attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Bold),
                                    textToSet = it.getString()
                                )
                            })
                            // This adds five more bold attributes whose text is the literal "#1#"
                            // through "#5#"; for example, it = 3 gives "#3#".
                            addAll((1..5).map{
                                RichTextAttribute(
                                    attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Bold),
                                    textToSet = "#$it"+"#"
                                )
                            })
                        }.toList()
                    ),
                    modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    alignment = HeadlineGroupAlignment.Center,
                    skeleton = false
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))
            }
        }
        // The extra block depends only on state, so Green and Yellow never show it and never use
        // onBudgetReductionClick.
        if (state == FinancialHealthState.Red) {
            BudgetReduction(localizer = localizer.budgetReductionLocalizer, onClick = onBudgetReductionClick)
        }
    }
}

/**
 * Previews the default Green state, with no budget-reduction block below the card.
 */
@Preview
@Composable
fun PreviewFinancialHealthWidget() {
    UnifiedDesignSystemTheme {
        HealthIndicator(state = FinancialHealthState.Green)
    }
}

/**
 * Previews the Red state, which also renders the budget-reduction block.
 */
@Preview
@Composable
fun PreviewFinancialHealthWidgetRedState() {
    UnifiedDesignSystemTheme {
        HealthIndicator(state = FinancialHealthState.Red)
    }
}
