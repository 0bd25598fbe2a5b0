/*
 * Renders a themed, contained text input by wrapping Compose's BasicTextField in
 * ContainedFieldDecoration. Each edit goes through onValueChangeApplyMaxLength, with the filters
 * and maxLength, before the caller's onValueChange sees it. The field shows only the value the
 * caller passes back in. Focus is collected from the same interaction source given to the field,
 * and that focus state drives the decoration. The clear action sends the caller a new
 * TextFieldValue built from a pooled string and then calls onClear. Previews show a TextInputUDS
 * under two themes, with its text held in remembered state.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.onValueChangeApplyMaxLength
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.textstylecommon.ContainedFieldDecoration
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.TatrabankTheme
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import stringpool.StringLookup

/**
 * Holds no text state of its own: value must come from the caller and be updated from
 * onValueChange, or typing has no visible effect. Icons, supporting content and layout flags are
 * passed straight through to the decoration.
 */
@Composable
fun TextInputContainedUDS(
    label: String,
    value: TextFieldValue,
    modifier: Modifier,
    state: TextInputState,
    singleLine: Boolean,
    leadingIcon: (@Composable () -> Unit)?,
    placeholder: String?,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    trailingIcon: (@Composable () -> Unit)?,
    supporting: (@Composable () -> Unit)?,
    options: KeyboardOptions,
    actions: KeyboardActions,
    source: MutableInteractionSource,
    showCounter: Boolean,
    maxLines: Int,
    maxLength: Int,
    minLines: Int = maxLength,
    onValueChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit,
    filters: List<InputFilter>,
    focusable: Boolean,
    clearable: Boolean,
    showSupporting: Boolean,
    dense: Boolean,
    lines: Int = 1,
    transformation: VisualTransformation = VisualTransformation.None,
    showSoftKeyboard: Boolean = false,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    alwaysFocus: Boolean,
    hasIcon: Boolean,
    color: TextInputBackgroundColor,
    iconRes: Int? = null,
    iconPadding: Dp? = null,
    textAlign: TextAlign = TextAlign.Start
) {
    // Reading the focus state here makes this composable recompose when the field gains or loses
    // focus, so the decoration gets the current focus flag.
    val focused = source.collectIsFocusedAsState().value
    // Selection colours and the cursor brush below both come from state.cursorColor(), so the
    // selection and the cursor share one colour for a given input state.
    CompositionLocalProviderTextSelectionColorUDS(state.cursorColor()) {
        // The test tag semantics come first and the caller's modifier is chained after them, so
        // every instance carries tag.text whatever modifier is passed.
        val testTagModifier = Modifier
            .semantics { testTag = tag.text }
            .then(modifier)
        // Styling comes from the body2 typography with the tintPrimary colour and the requested
        // alignment. The decoration gets maxLines only for multi-line fields and 1 when singleLine
        // is set. iconRes is replaced by 0 when null.
        BasicTextField(
            value = value,
            onValueChange = onValueChangeApplyMaxLength(
                filters = filters,
                maxLength = maxLength,
                onValueChange = onValueChange,
                value = value
            ),
            modifier = testTagModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                textAlign = textAlign
            ),
            keyboardOptions = options,
            keyboardActions = actions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = transformation,
            interactionSource = source,
            cursorBrush = SolidColor(state.cursorColor()),
            decorationBox = { innerTextField ->
                ContainedFieldDecoration(
                    innerTextField,
                    focused,
                    label,
                    value.text,
                    state,
                    singleLine,
                    leadingIcon,
                    placeholder,
                    enabled,
                    enabled,
                    trailingIcon,
                    supporting,
                    minLines,
                    // a single-line field is decorated as one line
                    if (singleLine) 1 else maxLines,
                    lines,
                    { onValueChange(TextFieldValue(StringLookup.get(91911))); onClear() },
                    focusable,
                    clearable,
                    showSupporting,
                    dense,
                    tag,
                    color,
                    iconRes ?: 0,
                    showSoftKeyboard,
                    alwaysFocus,
                    hasIcon,
                    iconPadding
                )
            },
        )
    }
}

/**
 * Preview of the shared content under UnifiedDesignSystemTheme.
 */
@Preview
@Composable
fun TextInputContainedUDSPreview() {
    UnifiedDesignSystemTheme {
        TextInputContainedUDSContentPreview()
    }
}

/**
 * The same content as the previous preview, under TatrabankTheme, so the two themes can be
 * compared side by side.
 */
@Preview
@Composable
fun TextInputContainedUDSTatraPreview() {
    TatrabankTheme {
        TextInputContainedUDSContentPreview()
    }
}

/**
 * Shared preview body, padded by the theme's padding_2_0 space and aligned to the top start.
 */
@Composable
fun TextInputContainedUDSContentPreview() {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text is kept in remembered state, so what is typed in the preview survives
        // recomposition. The onValueChange lambda below writes each new value back into that
        // state.
        val textState = remember { mutableStateOf(StringLookup.get(91895)) }
        TextInputUDS(
            text = textState.value,
            onValueChange = { textState.value = it },
            label = StringLookup.get(91896),
            supportingText = StringLookup.get(91897)
        )
    }
}
