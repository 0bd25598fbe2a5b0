package com.garmeren.mobrix.design.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import StringLookup.StringTable

private const val EXAMPLE_SLIDER_DEFAULT_VALUE = 0f
private const val EXAMPLE_STEP_RANGE_MIN_VALUE = 0f
private const val EXAMPLE_STEP_RANGE_MAX_VALUE = 0f
private const val EXAMPLE_STEP_VALUE = 0f

/**
 * A slider UI component that allows users to select a value within a specified range by moving a thumb along a track.
 * The slider can display labels on both sides and provides optional buttons
 * for fine-grained control. If alignLabelsToStart is true, labels are aligned to the ends of the track: leftLabel to the start,
 * rightLabel to the end. The Default is true. The labels are using the style `body2` and `body2Medium`
 *
 * @param range - full value range of the slider
 * @param topLeft - label on the left side
 * @param topRight - label on the right side
 * @param alignLabelsToStart - on the same line aligned start and end of the slider
 * @param showButtons - if true, minus and plus buttons shown on each side of the slider
 * @param size - size of the plus and minus buttons, default is Medium
 * @param showStepMarks - if true shows dots for the step positions in the slider tracks
 * @param minusDescription - accessibility description of the minus button
 * @param plusDescription - accessibility description of the plus button
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SliderUDS(
    value: Float,
    step: Float,
    modifier: Modifier = Modifier,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    topLeft: String? = null,
    topRight: String? = null,
    alignLabelsToStart: Boolean = true,
    showButtons: Boolean = true,
    size: SliderButtonSize = SliderButtonSize.Medium,
    showStepMarks: Boolean = true,
    minusDescription: String? = null,
    plusDescription: String? = null,
    enabled: Boolean = true,
    tag: SliderUDSTestTag = SliderUDSTestTag(),
    onValueChange: (Float) -> Unit,

    ) = SliderUDSInternal(
    value = value,
    step = step,
    modifier = modifier,
    range = range,
    topLeft = topLeft,
    topRight = topRight,
    alignLabelsToStart = alignLabelsToStart,
    showButtons = showButtons,
    size = size,
    showStepMarks = showStepMarks,
    minusDescription = minusDescription,
    plusDescription = plusDescription,
    leftHelper = null,
    rightHelper = null,
    enabled = enabled,
    tag = tag,
    onValueChange = onValueChange
)

/**
 * A slider UI component that allows users to select a value within a specified range by moving a thumb along a track.
 * The slider can display various information (labels, helper) in the top and bottom lines.
 * The top items can be aligned to start/end, the bottom items are attached to the start/end.
 *
 * @param range - full value range of the slider. Default is 0f..1f
 * @param topLeft - a short label on the left side of the slider, this uses the type `body2`
 * @param topRight - a label on the right side of the slider, this uses the type `body2Medium`
 * @param alignLabelsToStart - aligns the top labels to start-end when true, to end-start otherwise. Default is true
 * @param showButtons - if true, minus and plus buttons shown on each side of the slider
 * @param size - size of the plus and minus buttons, default is Medium
 * @param showStepMarks - if true shows dots for the step positions in the slider tracks
 * @param minusDescription - accessibility description of the minus button
 * @param plusDescription - accessibility description of the plus button
 * @param leftHelper - helper label at the left side at the bottom of the slider
 * @param rightHelper - helper label at the right side at the bottom
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SliderUDS(
    value: Float,
    step: Float,
    modifier: Modifier = Modifier,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    topLeft: String? = null,
    topRight: String? = null,
    alignLabelsToStart: Boolean = true,
    showButtons: Boolean = true,
    size: SliderButtonSize = SliderButtonSize.Medium,
    showStepMarks: Boolean = true,
    minusDescription: String? = null,
    plusDescription: String? = null,
    leftHelper: String? = null,
    rightHelper: String? = null,
    enabled: Boolean = true,
    tag: SliderUDSTestTag = SliderUDSTestTag(),
    onValueChange: (Float) -> Unit,
) = SliderUDSInternal(
    value = value,
    step = step,
    modifier = modifier,
    range = range,
    topLeft = topLeft,
    topRight = topRight,
    alignLabelsToStart = alignLabelsToStart,
    showButtons = showButtons,
    size = size,
    showStepMarks = showStepMarks,
    minusDescription = minusDescription,
    plusDescription = plusDescription,
    leftHelper = leftHelper,
    rightHelper = rightHelper,
    enabled = enabled,
    tag = tag,
    onValueChange = onValueChange
)

/**
 * Both public overloads delegate here. The one without helper parameters passes null for both, so
 * no bottom text is drawn.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SliderUDSInternal(
    value: Float,
    step: Float,
    modifier: Modifier,
    range: ClosedFloatingPointRange<Float>,
    topLeft: String?,
    topRight: String?,
    alignLabelsToStart: Boolean,
    showButtons: Boolean,
    size: SliderButtonSize,
    showStepMarks: Boolean,
    minusDescription: String?,
    plusDescription: String?,
    leftHelper: String?,
    rightHelper: String?,
    enabled: Boolean,
    tag: SliderUDSTestTag,
    onValueChange: (Float) -> Unit,
) {
    val sliderPosition = remember { mutableStateOf(SliderPosition(value)) }
    // The holder is remembered once but overwritten with the caller's value on every
    // recomposition, so the slider and both buttons always read the latest value. The slider is
    // controlled: it moves only when the caller feeds the value from onValueChange back in.
    sliderPosition.value.value = value

    /*
     Actual steps calculation for the slider consists of calculating the range of the possible values
     and divide it by the step value minus 1 (because both start-end points are included in the calculation by default,
     and there is no need to consider the last unchangeable point as a selectable one.)
    */
    val intervals = (((range.endInclusive - range.start) / step).toInt() - 1)

    // The caller's modifier comes first, so its own size and padding apply outside the full width
    // and horizontal padding added here.
    val finalModifier = modifier
        .fillMaxWidth()
        .padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
        )
        .semantics {
            // The container, track, buttons, labels and helpers each get their own test tag from
            // tag.
            testTag = tag.sliderContainer
        }

    Column(
        modifier = finalModifier
    ) {

        SliderTopLabels(topLeft, topRight, alignLabelsToStart, tag, enabled)

        // The slider takes weight 1f, so it fills whatever width the buttons and spacers leave.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // minus button
            if (showButtons) {
                // Disabled once the value reaches range.start. The click clamps to range.start, so
                // value 5 with step 10 on 0..100 reports 0, not -5. The lambda reads the holder
                // when clicked, not a captured value.
                SliderButton(
                    icon = R.drawable.ui_ic_minus,
                    description = minusDescription,
                    size = size,
                    enabled = enabled && range.start < sliderPosition.value.value,
                    testTag = tag.minusButton,
                    onClick = { onValueChange(maxOf(sliderPosition.value.value - step, range.start)) })

                // The spacers sit inside the showButtons branches, so hiding the buttons leaves no
                // gap beside the track.
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }

            // slider
            val sliderColors = SliderDefaults.colors(
                activeTickColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                inactiveTickColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                activeTrackColor = UnifiedDesignSystemTheme.colors.solidSelection,
                inactiveTrackColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                thumbColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
                disabledThumbColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
                disabledInactiveTrackColor = Color.Transparent,
                disabledInactiveTickColor = Color.Transparent,
            )
            // steps receives the number of stops between the ends. For range 0..100 with step 10:
            // 100 / 10 = 10, minus 1 gives 9 inner stops, 11 positions in all. toInt truncates, so
            // range 0..1 with step 0.3 gives 3.33 → 3 → 2 inner stops. When disabled, the inactive
            // track and ticks are transparent, and the thumb keeps its colour.
            BaseSlider(
                value = sliderPosition.value.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        testTag = tag.sliderLine
                    },
                enabled = enabled,
                showStepMarks = showStepMarks,
                valueRange = range,
                steps = intervals,
                colors = sliderColors
            )


            // plus button
            if (showButtons) {
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // Disabled once the value reaches range.endInclusive. The click clamps to the end,
                // so value 95 with step 10 on 0..100 reports 100, not 105.
                SliderButton(
                    icon = R.drawable.ui_ic_add,
                    description = plusDescription,
                    size = size,
                    enabled = enabled && range.endInclusive > sliderPosition.value.value,
                    testTag = tag.plusButton,
                    onClick = { onValueChange(minOf(sliderPosition.value.value + step, range.endInclusive)) })
            }
        }

        SliderBottomHelpers(leftHelper, rightHelper, tag)
    }
}

@Composable
private fun SliderTopLabels(
    leftLabel: String?, rightLabel: String?, alignStart: Boolean, tag: SliderUDSTestTag, enabled: Boolean
) {
    // Both labels share one Box and are aligned on their own. With alignStart false, they trade
    // sides: the left label moves to the end and the right label to the start.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_5),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null label is left out entirely, not drawn as empty text.
        if (leftLabel != null) {
            Text(
                text = leftLabel,
                modifier = Modifier
                    .align(if (alignStart) Alignment.CenterStart else Alignment.CenterEnd)
                    .semantics { testTag = tag.leftLabel },
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.body2
            )
        }
        if (rightLabel != null) {
            // Only the right label dims when disabled. The left label always uses tintSecondary.
            Text(
                text = rightLabel,
                modifier = Modifier
                    .align(if (alignStart) Alignment.CenterEnd else Alignment.CenterStart)
                    .semantics { testTag = tag.rightLabel },
                color = if (enabled) UnifiedDesignSystemTheme.colors.tintPrimary
                else UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.body2Medium
            )
        }
    }
}

@Composable
private fun SliderBottomHelpers(
    leftHelper: String?,
    rightHelper: String?,
    tag: SliderUDSTestTag,
) {
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0),
        contentAlignment = Alignment.TopStart,
    ) {
        // The bottom helpers always stay on their own side. Unlike the top labels, they have no
        // alignment switch.
        if (leftHelper != null)
            Text(
                text = leftHelper,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .semantics { testTag = tag.leftHelper },
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        if (rightHelper != null)
            Text(
                text = rightHelper,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .semantics { testTag = tag.rightHelper },
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
    }
}


@Composable
private fun SliderButton(
    icon: Int,
    description: String?,
    size: SliderButtonSize,
    enabled: Boolean,
    testTag: String,
    onClick: () -> Unit,
) {
    // This when is used as a value, so it must cover every SliderButtonSize. A new size will not
    // compile until it gets a branch here.
    val buttonType = when (size) {
        SliderButtonSize.Medium -> IconButtonType.Medium()
        SliderButtonSize.Large -> IconButtonType.Large()
    }
    // The buttons are always circular and outlined. Only the icon size depends on size.
    IconButtonUDS(
        icon = icon,
        contentDescription = description.orEmpty(),
        modifier = Modifier.semantics { this.testTag = testTag },
        type = buttonType,
        enabled = enabled,
        shape = IconButtonShape.Circle,
        colors = IconButtonUDSDefaults.outlinedButtonColors(),
        disabledStyle = false,
        loadingStyle = false,
        iconButtonTestTag = IconButtonUDSTestTag(),
        onClick = onClick
    )
}

/**
 * Renders the example once in each theme that AllThemesColumnUDS supplies.
 */
@Composable
fun SliderThemePreview() {
    AllThemesColumnUDS {
        SliderContentExample()
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SliderContentExample() {
    // The preview keeps its own state and writes each reported value back. Without that write, the
    // preview slider would stay at its start value.
    val sliderPosition = remember { mutableFloatStateOf(EXAMPLE_SLIDER_DEFAULT_VALUE) }

        SliderUDS(
            value = sliderPosition.floatValue,
            onValueChange = { sliderPosition.floatValue = it },
            step = 10f,
            range = EXAMPLE_STEP_RANGE_MIN_VALUE..100f,
            topLeft = StringTable.lookup(16345),
            topRight = StringTable.lookup(16343).format(sliderPosition.floatValue)
        )
}

@Composable
fun SliderWithHelperThemePreview() {
    AllThemesColumnUDS {
        SliderWithHelperContentExample()
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SliderWithHelperContentExample() {
    // Same controlled pattern as the plain example, with helpers added below the track.
    val sliderPosition = remember { mutableFloatStateOf(EXAMPLE_SLIDER_DEFAULT_VALUE) }
        SliderUDS(
            value = sliderPosition.floatValue,
            onValueChange = { sliderPosition.floatValue = it },
            step = 10f,
            range = EXAMPLE_STEP_RANGE_MIN_VALUE..100f,
            leftHelper = StringTable.lookup(16391),
            rightHelper = StringTable.lookup(16392),
            topLeft = StringTable.lookup(16390),
            topRight = StringTable.lookup(16388).format(sliderPosition.floatValue)
        )
}

// Runs in the static initializer of the file class, registering it with the string table.
private val stringLookupInit =
    StringTable.load(Class.forName("com.garmeren.mobrix.design.slider.SliderUDSKt"), 307)
