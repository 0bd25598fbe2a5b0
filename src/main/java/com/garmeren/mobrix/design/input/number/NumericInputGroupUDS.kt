package com.garmeren.mobrix.design.input.number

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * One-time code input of [inputSlotsCount] digit slots. Only digits are taken, and the code is cut
 * to the number of slots.
 */
@Composable
fun NumericInputGroupUDS(
    input: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    inputSlotsCount: Int = NumericInputDefaults.DEFAULT_OTP_LENGTH,
    inputState: NumericInputState = NumericInputState.Empty,
    size: NumericInputSize = NumericInputSize.Large,
    testTags: NumericInputTestTags = NumericInputTestTags(),
) = InputGroup(
    input = input,
    onValueChange = onValueChange,
    modifier = modifier,
    requester = requester,
    slots = inputSlotsCount,
    inputState = inputState,
    size = size,
    keyboardType = KeyboardType.NumberPassword,
    accept = Char::isDigit,
    testTags = testTags,
)

/**
 * One-time code input of [maxChars] slots taking letters and digits.
 */
@Composable
fun GenericInputGroupUDS(
    input: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    maxChars: Int = NumericInputDefaults.DEFAULT_OTP_LENGTH,
    inputState: NumericInputState = NumericInputState.Empty,
    size: NumericInputSize = NumericInputSize.Large,
    testTags: NumericInputTestTags = NumericInputTestTags(),
) = InputGroup(
    input = input,
    onValueChange = onValueChange,
    modifier = modifier,
    requester = requester,
    slots = maxChars,
    inputState = inputState,
    size = size,
    keyboardType = KeyboardType.Ascii,
    accept = Char::isLetterOrDigit,
    testTags = testTags,
)

@Composable
private fun InputGroup(
    input: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    requester: FocusRequester,
    slots: Int,
    inputState: NumericInputState,
    size: NumericInputSize,
    keyboardType: KeyboardType,
    accept: (Char) -> Boolean,
    testTags: NumericInputTestTags,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState().value
    BasicTextField(
        value = input,
        onValueChange = { changed ->
            val code = changed.filter(accept).take(slots)
            if (code != input) onValueChange(code)
        },
        modifier = modifier
            .focusRequester(requester)
            .testTag(testTags.numericInputContainer),
        enabled = inputState != NumericInputState.Loading,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        interactionSource = interactionSource,
        decorationBox = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_0),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                repeat(slots) { index ->
                    val slotState = when {
                        inputState == NumericInputState.Danger -> NumberInputSlotState.Danger
                        inputState == NumericInputState.Success -> NumberInputSlotState.Success
                        focused && index == input.length.coerceAtMost(slots - 1) -> NumberInputSlotState.Focused
                        else -> NumberInputSlotState.Unfocused
                    }
                    val shape = RoundedCornerShape(8.dp)
                    Box(
                        modifier = Modifier
                            .size(size.width, size.height)
                            .border(
                                width = if (slotState == NumberInputSlotState.Unfocused) 1.dp else 2.dp,
                                color = slotState.borderColor(),
                                shape = shape,
                            )
                            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline, shape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = input.getOrNull(index)?.toString().orEmpty(),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            style = UnifiedDesignSystemTheme.typography.numericMedium,
                        )
                    }
                }
            }
        },
    )
}
