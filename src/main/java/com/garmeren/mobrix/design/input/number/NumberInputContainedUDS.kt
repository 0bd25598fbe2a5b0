/*
 * Renders a stepper-style number field: an optional label, then a row with a minus button, a
 * numeric text input and a plus button, and an optional value caption whose position depends on
 * the variant. The component holds no state of its own. The caller owns the text, receives edits
 * through onTextChange and receives button taps through the two click callbacks, so any increment
 * or decrement is computed outside this code. The state sets colors and whether the field can be
 * edited, and the variant decides the label, where the caption goes and how wide the input is. The
 * hidden overload forwards to the public one, and the example and preview below render each
 * variant.
 */
package com.garmeren.mobrix.design.input.number

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.input.InternalContainedTextInput
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.asTextInputFieldValue
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.textstylecommon.Label
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThenElse
import com.garmeren.mobrix.icons.base.UdsIcon

import ypncmcas.t

/**
 * Marked with DeprecationLevel.HIDDEN, so source code can no longer call this overload, while code
 * that is already compiled against it still links. It takes every parameter of the current
 * overload except alignment.
 */
@Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Replaced by NumberInputContainedUDS with text alignment support",
    replaceWith = ReplaceWith(
        """NumberInputContainedUDS(
    text = text,
    modifier = modifier,
    mandatory = mandatory,
    buttonLeftEnabled = buttonLeftEnabled,
    buttonRightEnabled = buttonRightEnabled,
    state = state,
    variant = variant,
    backgroundColor = backgroundColor,
    testTags = testTags,
    alignment = NumberInputTextAlign.Start,
    onTextChange = onTextChange,
    onLeftButtonClick = onLeftButtonClick,
    onRightButtonClick = onRightButtonClick
)""",
    ),
)
@Composable
fun NumberInputContainedUDS(
    text: String,
    modifier: Modifier = Modifier,
    mandatory: Boolean = true,
    buttonLeftEnabled: Boolean = true,
    buttonRightEnabled: Boolean = true,
    state: NumberInputContainedState = NumberInputContainedState.Default,
    variant: NumberInputContainedVariant = NumberInputContainedVariant.ExtraSmall(),
    backgroundColor: TextInputBackgroundColor? = TextInputBackgroundColor.OnBackground,
    testTags: NumberInputContainedUDSTestTags = NumberInputContainedUDSTestTags(),
    onTextChange: (String) -> Unit,
    onLeftButtonClick: () -> Unit,
    onRightButtonClick: () -> Unit,
) {
    // Delegates with NumberInputTextAlign.Start, so every caller of this signature gets
    // start-aligned text.
    NumberInputContainedUDS(
        text = text,
        modifier = modifier,
        mandatory = mandatory,
        buttonLeftEnabled = buttonLeftEnabled,
        buttonRightEnabled = buttonRightEnabled,
        state = state,
        variant = variant,
        backgroundColor = backgroundColor,
        testTags = testTags,
        alignment = NumberInputTextAlign.Start,
        onTextChange = onTextChange,
        onLeftButtonClick = onLeftButtonClick,
        onRightButtonClick = onRightButtonClick,
    )
}

/**
 * A Number input (contained) component.
 */
@Composable
fun NumberInputContainedUDS(
    text: String,
    modifier: Modifier = Modifier,
    mandatory: Boolean = true,
    buttonLeftEnabled: Boolean = true,
    buttonRightEnabled: Boolean = true,
    state: NumberInputContainedState = NumberInputContainedState.Default,
    variant: NumberInputContainedVariant = NumberInputContainedVariant.ExtraSmall(),
    backgroundColor: TextInputBackgroundColor? = TextInputBackgroundColor.OnBackground,
    testTags: NumberInputContainedUDSTestTags = NumberInputContainedUDSTestTags(),
    alignment: NumberInputTextAlign = NumberInputTextAlign.Start,
    onTextChange: (String) -> Unit,
    onLeftButtonClick: () -> Unit,
    onRightButtonClick: () -> Unit,
) {
    // Captured once so both button handlers and the keyboard Done action clear focus through the
    // same manager. The buttons pass force = true, which clears focus even when the focused field
    // would otherwise keep it, so the input loses focus before the caller's click handler runs.
    // Done uses the non-forced call. The column's padding is chained after the caller's modifier,
    // so it always sits inside whatever size or padding the caller sets.
    val focusManager = LocalFocusManager.current
    // Main Container
    Column(
        modifier = modifier
            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .padding(
                top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
            )
            .testTag(testTags.container),
    ) {
        // Label
        variant.label?.let { label ->
            Label(
                text = label,
                showMandatory = mandatory,
                maxLines = variant.maxLabelLines,
                testTag = testTags.label,
                modifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_25),
            )
        }

        // Number Input & Buttons Container
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Is editable
            val isEditable = state != NumberInputContainedState.Disabled
            // Only the Disabled state makes the field read-only and turns off both buttons;
            // Success and Danger stay editable. The caller's String and onTextChange become a
            // value and change-handler pair, which is passed positionally as the first two
            // arguments of InternalContainedTextInput.
            val (value, onValueChange) = text.asTextInputFieldValue(onTextChange)

            // Value
            if (variant is NumberInputContainedVariant.Small) {
                // Only the Small variant shows its value inline, before the minus button.
                // weight(1f) gives it all the row width left after the two buttons and the input,
                // which keeps a fixed 96.dp width in every variant except Large. Text beyond two
                // lines is ellipsized. Example: on a narrow screen the buttons and the 96.dp input
                // keep their size, and only this caption shrinks and wraps.
                Text(
                    text = variant.value,
                    style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    color = state.valueColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .testTag(testTags.value),
                )
            }

            // Minus
            IconButtonUDS(
                icon = UdsIcon.Minus.asset,
                contentDescription = "",
                type = IconButtonType.Large(),
                shape = IconButtonShape.RoundedCorners,
                colors = IconButtonUDSDefaults.outlinedButtonColors(),
                enabled = isEditable && buttonLeftEnabled,
                iconButtonTestTag = IconButtonUDSTestTag(testTags.buttonLeftIcon),
                onClick = {
                    focusManager.clearFocus(force = true)
                    onLeftButtonClick()
                },
            )

            // Number Input
            InternalContainedTextInput(
                value,
                onValueChange,
                t.a(63809),
                TextInputUDSTestTag(
                    container = testTags.textInputContainer,
                    text = testTags.textInputText,
                ),
                true,
                Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .ifThenElse(
                        variant is NumberInputContainedVariant.Large,
                        { Modifier.weight(1f) },
                        { Modifier.width(96.dp) },
                    ),
                isEditable,
                false,
                null,
                VisualTransformation.None,
                KeyboardOptions(keyboardType = KeyboardType.Number),
                KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                ),
                true,
                false,
                null,
                1,
                Int.MAX_VALUE,
                autoFocus = false,
                interactionSource = remember { MutableInteractionSource() },
                trailingViews = emptyList(),
                state = state.toTextInputState(),
                onTrailingViewClick = {},
                showCharacterCount = false,
                showClearIcon = false,
                labelMandatory = false,
                labelMaxLines = variant.maxLabelLines,
                label = null,
                helperText = null,
                clipTrailingViewToBounds = false,
                isPassword = false,
                backgroundColor = backgroundColor,
                alignment = alignment.value,
            )

            // Plus
            IconButtonUDS(
                icon = UdsIcon.Add.asset,
                contentDescription = "",
                type = IconButtonType.Large(),
                shape = IconButtonShape.RoundedCorners,
                colors = IconButtonUDSDefaults.outlinedButtonColors(),
                enabled = isEditable && buttonRightEnabled,
                iconButtonTestTag = IconButtonUDSTestTag(testTags.buttonRightIcon),
                onClick = {
                    focusManager.clearFocus(force = true)
                    onRightButtonClick()
                },
            )
        }

        // Value
        if (variant is NumberInputContainedVariant.Large) {
            // The Large variant puts its value below the row, and only when it is non-null. In
            // this variant the input takes weight(1f), so it fills the space between the two
            // buttons instead of using 96.dp. Large() with no value, as in the disabled example,
            // shows no caption.
            variant.value?.let { value ->
                Text(
                    text = value,
                    style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    color = state.valueColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_25)
                        .testTag(testTags.value),
                )
            }
        }
    }
}

/////////////////////////////////////////////////////////////////////////////////
// Composable Previews
/////////////////////////////////////////////////////////////////////////////////

/**
 * Example composable for when a list of all variants is needed.
 */
@Composable
internal fun NumberInputContainedUDSExample() {
    // Renders two examples per variant plus a disabled one. They vary label, value, state and
    // button enablement so that each branch of NumberInputContainedUDS is drawn. All callbacks are
    // empty, so taps and edits change nothing. The last example uses Disabled, which turns off
    // both buttons even though buttonLeftEnabled and buttonRightEnabled keep their default of
    // true.
    Column {
        // Extra Small
        NumberInputContainedUDS(
            text = t.a(63829),
            state = NumberInputContainedState.Default,
            variant = NumberInputContainedVariant.ExtraSmall(t.a(63827)),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Pairs buttonLeftEnabled = false with the editable Success state to show the per-button
        // switch on its own: only the minus button is off, while the plus button and the input
        // stay enabled.
        NumberInputContainedUDS(
            text = t.a(63830),
            buttonLeftEnabled = false,
            state = NumberInputContainedState.Success,
            variant = NumberInputContainedVariant.ExtraSmall(),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Small
        NumberInputContainedUDS(
            text = t.a(63833),
            state = NumberInputContainedState.Default,
            variant = NumberInputContainedVariant.Small(t.a(63831), t.a(63832)),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Passes only a value to Small and leaves the label at Small's default. The value still
        // appears inline in the Danger state's value color, because the Small branch reads
        // variant.value without checking the label.
        NumberInputContainedUDS(
            text = t.a(63835),
            state = NumberInputContainedState.Danger,
            variant = NumberInputContainedVariant.Small(value = t.a(63834)),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Large
        NumberInputContainedUDS(
            text = t.a(63837),
            state = NumberInputContainedState.Default,
            variant = NumberInputContainedVariant.Large(t.a(63836)),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Large with both a label and a value, so the label sits above the row and the caption
        // below it, colored by what state.valueColor() returns for Success.
        NumberInputContainedUDS(
            text = t.a(63840),
            state = NumberInputContainedState.Success,
            variant = NumberInputContainedVariant.Large(t.a(63838), t.a(63839)),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )

        // Disabled
        NumberInputContainedUDS(
            text = t.a(63841),
            state = NumberInputContainedState.Disabled,
            variant = NumberInputContainedVariant.Large(),
            onTextChange = { },
            onLeftButtonClick = { },
            onRightButtonClick = { },
        )
    }
}

/**
 * showSystemUi draws the preview inside a device frame with system bars, and name is the title
 * shown in the preview pane.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    name = "Number Input Contained All Variants",
)
@Composable
fun NumberInputContainedUDSPreview() {
    // The example reads spacing and typography from UnifiedDesignSystemTheme, so the preview wraps
    // it in that theme.
    UnifiedDesignSystemTheme {
        NumberInputContainedUDSExample()
    }
}
