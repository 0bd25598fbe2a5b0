package com.garmeren.mobrix.design.input

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.input.base.Indicator
import com.garmeren.mobrix.design.input.base.InputPhase
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.base.TextInputUDSTransitionScope
import com.garmeren.mobrix.design.input.base.indicatorColor
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.textstylecommon.TrailingIcon
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Text input with a label above the field, an underline indicator that follows focus and state,
 * and a helper/error message and counter below it. The text is hoisted: the caller owns the value
 * and writes back what onValueChange reports. Every edit passes through the [filters] (and
 * [inputFilters]) and the maximum length before it is reported.
 *
 * Several parameters are alternative names used by different screens (text/input for value,
 * placeHolder/placeholderText/placeHolderText/hint for placeholder, maxCharacters/maxCharCount for
 * maxLength, ...); each falls back to the other when not given.
 */
@Composable
fun TextInputUDS(
    value: String? = null,
    onValueChange: (String) -> Unit = {},
    label: String? = null,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    state: TextInputState = TextInputState.Default,
    message: TextInputMessage? = null,
    errorMessage: TextInputMessage? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    maxLength: Int? = null,
    showCounter: Boolean = false,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    trailingIcon: TextInputTrailing? = null,
    clearable: Boolean = false,
    mandatory: Boolean = false,
    filters: List<InputFilter> = emptyList(),
    inputFilters: List<InputFilter> = emptyList(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    backgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    onBackgroundColor: TextInputBackgroundColor? = null,
    backgroundType: TextInputBackgroundColor? = null,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    text: String? = null,
    input: String? = null,
    onChange: ((String) -> Unit)? = null,
    onInputChanged: ((String) -> Unit)? = null,
    title: String? = null,
    hint: String? = null,
    placeHolder: String? = null,
    placeholderText: String? = null,
    placeHolderText: String? = null,
    supportingText: String? = null,
    isEnabled: Boolean = true,
    disabled: Boolean = false,
    editable: Boolean = true,
    isEditable: Boolean = true,
    isError: Boolean = false,
    isValidInput: Boolean = true,
    showErrorMessage: Boolean = true,
    textInputState: TextInputState? = null,
    isRequired: Boolean = false,
    isOptional: Boolean = false,
    showClearButton: Boolean = false,
    isVisibleClearTextButton: Boolean = false,
    showCharacterCounter: Boolean = false,
    maxCharacters: Int? = null,
    maxCharCount: Int? = null,
    multiLine: Boolean = false,
    autoGrow: Boolean = false,
    autoCapitalize: Boolean = false,
    autoCorrect: Boolean = false,
    trailingClickable: Boolean = false,
    enableVoiceover: Boolean = false,
    immediateErrorCheck: Boolean = false,
    immediateCheckButtonVisible: Boolean = false,
    bottomSpace: Boolean = true,
) {
    val (fieldValue, onFieldValueChange) = (value ?: text ?: input).orEmpty().asTextInputFieldValue { changed ->
        onValueChange(changed)
        onChange?.invoke(changed)
        onInputChanged?.invoke(changed)
    }
    TextInputUDS(
        value = fieldValue,
        onValueChange = onFieldValueChange,
        modifier = modifier,
        label = label ?: title,
        placeholder = placeholder ?: placeHolder ?: placeholderText ?: placeHolderText ?: hint,
        state = textInputState ?: if (isError || !isValidInput) TextInputState.Danger else state,
        message = (errorMessage?.takeIf { showErrorMessage } ?: message)
            ?: supportingText?.let { TextInputMessage.InfoMessage(it) },
        enabled = enabled && isEnabled && !disabled,
        readOnly = readOnly,
        editable = editable && isEditable,
        singleLine = singleLine && !multiLine && !autoGrow,
        maxLength = maxLength ?: maxCharacters ?: maxCharCount,
        showCounter = showCounter || showCharacterCounter,
        leading = leading,
        trailing = trailing ?: trailingIcon,
        isVisibleClearTextButton = clearable || showClearButton || isVisibleClearTextButton,
        mandatory = (mandatory || isRequired) && !isOptional,
        filters = filters + inputFilters,
        keyboardOptions = keyboardOptions.let {
            if (autoCapitalize) it.copy(capitalization = KeyboardCapitalization.Sentences) else it
        }.let { if (autoCorrect) it.copy(autoCorrectEnabled = true) else it },
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        backgroundColor = backgroundType ?: onBackgroundColor ?: backgroundColor,
        tag = tag,
        bottomSpace = bottomSpace,
    )
}

/**
 * The same input for callers that keep a [TextFieldValue] (cursor and selection included).
 */
@Composable
fun TextInputUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String? = null,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    state: TextInputState = TextInputState.Default,
    message: TextInputMessage? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    editable: Boolean = true,
    singleLine: Boolean = false,
    maxLength: Int? = null,
    showCounter: Boolean = false,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    isVisibleClearTextButton: Boolean = false,
    mandatory: Boolean = false,
    filters: List<InputFilter> = emptyList(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    backgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    bottomSpace: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState().value
    val max = maxLength ?: Int.MAX_VALUE
    val phase = when {
        focused -> InputPhase.Focused
        value.text.isEmpty() -> InputPhase.UnfocusedEmpty
        state != TextInputState.Default -> InputPhase.UnfocusedNotEmptyWithState
        else -> InputPhase.UnfocusedNotEmpty
    }
    val indicator = indicatorColor(enabled = enabled, inputState = state, isFocused = focused)

    TextInputUDSTransitionScope.Transition(phase) { indicatorHeight, _, _ ->
        Column(
            modifier = modifier
                .testTag(tag.container)
                .background(backgroundColor.backgroundColor())
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            label?.let {
                Text(
                    text = if (mandatory) "$it *" else it,
                    modifier = Modifier.testTag(tag.topLabel),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                leading?.let {
                    Box(modifier = Modifier.testTag(tag.leftIcon)) { it.content()(enabled) }
                    Spacer(modifier = Modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    if (value.text.isEmpty() && placeholder != null) {
                        Text(
                            text = placeholder,
                            modifier = Modifier.testTag(tag.placeholder),
                            color = UnifiedDesignSystemTheme.colors.tintTertiary,
                            style = UnifiedDesignSystemTheme.typography.body2,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    CompositionLocalProviderTextSelectionColorUDS(state.cursorColor()) {
                        BasicTextField(
                            value = value,
                            onValueChange = onValueChangeApplyMaxLength(filters, max, onValueChange, value),
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics { testTag = tag.text },
                            enabled = enabled,
                            readOnly = readOnly || !editable,
                            textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            ),
                            keyboardOptions = keyboardOptions,
                            keyboardActions = keyboardActions,
                            singleLine = singleLine,
                            visualTransformation = visualTransformation,
                            interactionSource = interactionSource,
                            cursorBrush = SolidColor(state.cursorColor()),
                        )
                    }
                }
                TrailingIcon(
                    state = state,
                    text = value.text,
                    showSuccessBadge = isVisibleClearTextButton && enabled && !readOnly && editable,
                    onTrailingButtonClick = { onValueChange(TextFieldValue()) },
                    showSpinner = state == TextInputState.Loading,
                    isEnabled = enabled,
                    testTag = tag.rightButton,
                    isFocused = focused,
                    isHovered = false,
                )
                trailing?.let {
                    Box(modifier = Modifier.testTag(tag.rightButton)) { it.content()(!enabled) }
                }
            }
            Indicator(
                height = indicatorHeight,
                fraction = 1f,
                color = indicator.value,
                testTag = tag.underlineElement,
            )
            if (message != null || showCounter) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    Box(modifier = Modifier.weight(1f)) {
                        message?.content()?.invoke(tag.leftHelperText)
                    }
                    if (showCounter) {
                        Text(
                            text = if (maxLength != null) "${value.text.length}/$maxLength" else "${value.text.length}",
                            modifier = Modifier
                                .testTag(tag.rightHelperText)
                                .alpha(if (enabled) 1f else 0.5f),
                            color = state.messageContentColor(),
                            style = UnifiedDesignSystemTheme.typography.caption1,
                        )
                    }
                }
            }
            if (bottomSpace) {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
        }
    }
}
