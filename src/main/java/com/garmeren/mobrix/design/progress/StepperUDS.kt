package com.garmeren.mobrix.design.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import StringLookup.StringLookup

/**
 * Use [StepperUDS] to notify your users about the progress in a given process, flow or framework. [StepperUDS]
 * should be placed only once within the content area for each page of your app.
 *
 * The most basic implementation of the [StepperUDS] is demonstrated below. The state of each step can be one of:
 * - [StepperStepState.Current] meaning the user is currently on this step, can show a number/digit or an
 * optional icon to the user and displays optional label text;
 * - [StepperStepState.Unfilled] meaning this step will be shown to the user later, can have the same content
 * as [StepperStepState.Current];
 * - [StepperStepState.Success] meaning the user completed this step successfully;
 * - [StepperStepState.Danger] meaning the user couldn't complete this step successfully.
 * These states are represented by [StepperStepState].
 * The width and paddings of the [StepperUDS] will change in order to match the available width. It's
 * recommended to place every [StepperUDS] component in its own vertical scroll view.
 * The [StepperUDS] can display an optional caption text for each [StepperStep].
 *
 * ```
 * @Composable
 * @Preview
 * fun StepperUDSPreview() {
 *     StepperUDS(
 *         listOf(
 *             StepperStep(state = StepperStepState.Current(StepperStepContent.Icon(UdsIcon.Home.asset))),
 *             StepperStep(state = StepperStepState.Success),
 *             StepperStep(state = StepperStepState.Current(StepperStepContent.Digit(3))),
 *             StepperStep(state = StepperStepState.Danger),
 *             StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Digit(5))),
 *         )
 *     )
 * }
 * ```
 *
 * @param list the list of [StepperStep], see [StepperUDS].
 * @param modifier the [Modifier] to be applied to the component
 * @param testTags a set of test tags used for testing the component content
 */
@Composable
fun StepperUDS(
    list: List<StepperStep>,
    modifier: Modifier = Modifier,
    testTags: StepperUDSTestTags = StepperUDSTestTags(),
) {
    val paddingBetweenSteps = UnifiedDesignSystemTheme.spaces.padding_4
    // Padding is applied before BoxWithConstraints measures, so maxWidth already excludes the
    // horizontal padding used in the divider width.
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_5)
            .testTag(testTags.content),
        contentAlignment = Alignment.Center,
    ) {
        // each inner step has a divider on both sides, the outer steps only on one
        val dividersWidth = minOf((maxWidth - paddingBetweenSteps * list.size) / ((list.size - 1) * 2), MAX_DIVIDER_WIDTH)
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // An empty list draws nothing; a single step is both leading and trailing, so it gets
            // no dividers and the computed divider width goes unused.
            list.forEachIndexed { index, item ->
                StepperStepView(
                    step = item,
                    numberInList = index,
                    isLeadingStep = index == 0,
                    isTrailingStep = index == list.lastIndex,
                    dividerWidth = dividersWidth,
                    paddingBetweenSteps = paddingBetweenSteps,
                    testTags = testTags,
                )
            }
        }
    }
}

@Composable
private fun StepperStepView(
    step: StepperStep,
    numberInList: Int,
    isLeadingStep: Boolean,
    isTrailingStep: Boolean,
    dividerWidth: Dp,
    paddingBetweenSteps: Dp,
    testTags: StepperUDSTestTags,
) {
    // Outer steps carry one divider and inner steps two, so n steps add up to n *
    // paddingBetweenSteps + 2 * (n - 1) * dividerWidth, which equals maxWidth unless the divider
    // cap applies. With 16.dp padding, 4 steps and 328.dp, dividers are (328 - 64) / 6 = 44.dp,
    // outer steps 60.dp, inner steps 104.dp, total 328.dp.
    val stepWidth = paddingBetweenSteps + dividerWidth * if (isLeadingStep || isTrailingStep) 1 else 2

    // Every tag gets the step index appended, so tags stay distinct across steps.
    Column(
        modifier = Modifier
            .width(stepWidth)
            .testTag("${testTags.stepContent}${StringLookup.lookup(45073)}$numberInList"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            if (!isLeadingStep) {
                // isStart puts the gap at the divider's end, next to the squircle.
                StepDivider(width = dividerWidth, isStart = true)
            }
            when (val content = step.state.content) {
                is StepperStepContent.Digit -> {
                    // Int.digitToChar only accepts 0 to 9 and throws for any other digit value.
                    SquircleUDS(
                        char = content.digit.digitToChar(),
                        style = SquircleStyleUDS.Subtle,
                        appearance = step.state.squircleAppearance,
                        testTags = SquircleUDSTestTag(
                            char = "${testTags.squircleDigit}${StringLookup.lookup(45073)}$numberInList",
                        ),
                    )
                }
                is StepperStepContent.Icon -> {
                    SquircleUDS(
                        icon = content.icon,
                        style = SquircleStyleUDS.Subtle,
                        appearance = step.state.squircleAppearance,
                        testTags = SquircleUDSTestTag(
                            icon = "${testTags.squircleIcon}${StringLookup.lookup(45073)}$numberInList",
                        )
                    )
                }
            }
            if (!isTrailingStep) {
                // The trailing divider gets its gap at the start, again next to the squircle.
                StepDivider(width = dividerWidth, isStart = false)
            }
        }
        // Captions stay on one line and are ellipsized; outer steps hold one divider and are
        // narrower, so their caption aligns to the outer edge. A single step counts as leading, so
        // its caption aligns to the start.
        step.caption?.let { caption ->
            Text(
                text = caption,
                style = step.state.captionFontStyle,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    // if it's the leading one, align text to the left
                    .then(if (isLeadingStep) Modifier.align(Alignment.Start).padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    // if it's the last one, align text to the right
                    else if (isTrailingStep) Modifier.align(Alignment.End).padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    // otherwise center the text within the horizontal constraints
                    else Modifier.align(Alignment.CenterHorizontally).padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5))
                    .testTag("${testTags.caption}${StringLookup.lookup(45073)}$numberInList")
            )
        }
    }
}

@Composable
private fun StepDivider(width: Dp, isStart: Boolean) {
    // Width is set before padding, so the padding shortens the drawn line inside the given width
    // instead of adding to it; the step width sums above depend on this order.
    HorizontalDivider(
        color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
        modifier = Modifier
            .width(width)
            .padding(
                start = if (!isStart) UnifiedDesignSystemTheme.spaces.padding_0_5 else 0.dp,
                end = if (isStart) UnifiedDesignSystemTheme.spaces.padding_0_5  else 0.dp,
            )
    )
}

@Preview
@Composable
private fun StepperUDSTwoDigitStepExample() {
    val caption = StringLookup.lookup(45121)
    StepperUDS(listOf(
        StepperStep(state = StepperStepState.Current(StepperStepContent.Digit(1)), caption = caption),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Digit(2)), caption = caption),
    ))
}

@Preview
@Composable
private fun StepperUDSThreeDigitStepExample() {
    val caption = StringLookup.lookup(45118)
    StepperUDS(listOf(
        StepperStep(state = StepperStepState.Current(StepperStepContent.Digit(1)), caption = caption),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Digit(2)), caption = caption),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Digit(3)), caption = caption),
    ))
}

@Preview
@Composable
private fun StepperUDSFourIconStepExample() {
    StepperUDS(listOf(
        StepperStep(state = StepperStepState.Success),
        StepperStep(state = StepperStepState.Danger),
        StepperStep(state = StepperStepState.Current(StepperStepContent.Icon(UdsIcon.DocVerified.asset)), caption = StringLookup.lookup(45113)),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Icon(UdsIcon.DocSignVisa.asset))),
    ))
}

@Preview
@Composable
private fun StepperUDSFiveIconStepExample() {
    StepperUDS(listOf(
        StepperStep(state = StepperStepState.Success),
        StepperStep(state = StepperStepState.Danger),
        StepperStep(state = StepperStepState.Current(StepperStepContent.Icon(UdsIcon.DocVerified.asset))),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Icon(UdsIcon.CameraPhoto.asset))),
        StepperStep(state = StepperStepState.Unfilled(StepperStepContent.Icon(UdsIcon.DocSignVisa.asset)))
    ))
}

@Composable
@Suppress("MagicNumber")
internal fun StepperUDSExample() {
    // Stacks all previews so StepperUDSPreview can render them together for every theme.
    Column {
        StepperUDSTwoDigitStepExample()
        StepperUDSThreeDigitStepExample()
        StepperUDSFourIconStepExample()
        StepperUDSFiveIconStepExample()
    }
}

@Preview
@Composable
fun StepperUDSPreview() = AllThemesColumnUDS { StepperUDSExample() }

/**
 * Upper bound for each divider; once reached, the row is narrower than maxWidth and
 * Arrangement.Center keeps it centered.
 */
private val MAX_DIVIDER_WIDTH = 79.dp
