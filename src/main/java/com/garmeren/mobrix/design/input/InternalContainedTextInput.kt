package com.garmeren.mobrix.design.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.textstylecommon.ContainedFieldDecoration
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The contained (boxed) text field that the search bar and the number input are built on: a
 * BasicTextField inside ContainedFieldDecoration, with optional leading and trailing content, a
 * clear button, a top label and a helper text.
 */
@Composable
internal fun InternalContainedTextInput(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String? = null,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    isSingleLine: Boolean = true,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hasLeadingIconAgentClickable: Boolean = false,
    leadingIcon: TextInputLeading? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    includeFontPadding: Boolean = true,
    showClear: Boolean = false,
    trailingIcon: TextInputTrailing? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    autoFocus: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    trailingViews: List<TextInputTrailing> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onTrailingViewClick: () -> Unit = {},
    showCharacterCount: Boolean = false,
    showClearIcon: Boolean = showClear,
    labelMandatory: Boolean = false,
    labelMaxLines: Int = 1,
    label: String? = null,
    helperText: String? = null,
    clipTrailingViewToBounds: Boolean = false,
    isPassword: Boolean = false,
    backgroundColor: TextInputBackgroundColor? = TextInputBackgroundColor.OnBackground,
    alignment: TextAlign = TextAlign.Start,
    accessibilitySpecs: List<String> = emptyList(),
    testTagClearSuffix: String = "",
    onClear: (() -> Unit)? = null,
) {
    val focused = interactionSource.collectIsFocusedAsState().value
    val focusRequester = remember { FocusRequester() }
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    val trailing = (listOfNotNull(trailingIcon) + trailingViews)
    CompositionLocalProviderTextSelectionColorUDS(state.cursorColor()) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .semantics { testTag = tag.text }
                .focusRequester(focusRequester)
                .then(modifier),
            enabled = enabled,
            textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                textAlign = alignment,
                platformStyle = PlatformTextStyle(includeFontPadding = includeFontPadding),
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = isSingleLine,
            maxLines = if (isSingleLine) 1 else maxLines,
            minLines = minLines,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(state.cursorColor()),
            decorationBox = { innerTextField ->
                ContainedFieldDecoration(
                    innerTextField,
                    focused,
                    label.orEmpty(),
                    value.text,
                    state,
                    labelMandatory,
                    helperText?.let { { TextInputMessage.InfoMessage(it).content()(tag.leftHelperText) } },
                    placeholder,
                    showCharacterCount,
                    enabled,
                    leadingIcon?.let { { it.content()(enabled) } },
                    if (trailing.isEmpty()) null else { { trailing.forEach { it.content()(!enabled) } } },
                    Int.MAX_VALUE,
                    if (isSingleLine) 1 else maxLines,
                    labelMaxLines,
                    {
                        onValueChange(TextFieldValue())
                        onClear?.invoke()
                        onTrailingViewClick()
                    },
                    hasLeadingIconAgentClickable || trailing.isNotEmpty(),
                    showClear || showClearIcon,
                    trailing.isNotEmpty(),
                    label != null,
                    tag,
                    backgroundColor ?: TextInputBackgroundColor.OnBackground,
                )
            },
        )
    }
}
