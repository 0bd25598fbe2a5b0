/*
 * Renders a single-line search field in a Row by wrapping InternalContainedTextInput with a search
 * icon, a clear control and the keyboard's Search action. The caller owns the text: each edit goes
 * out through onValueChange, and the field shows whatever text comes back in, while a remembered
 * TextFieldValue keeps the cursor and selection locally. Pressing Search passes the current text
 * to onSearch and then clears focus. Clearing resets the local value and calls onClear. A preview
 * and an internal example keep the text in remembered state to drive the bar.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import com.garmeren.mobrix.design.input.InternalContainedTextInput
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.icons.base.UdsIcon

import StringLookup.StringLookup

/**
 * The text shown always comes from the text parameter, so if the caller ignores onValueChange,
 * typing leaves the field unchanged.
 */
@Composable
public fun SearchBarUDS(
    text: String,
    onValueChange: (String) -> Unit,
    onSearch: (text: String) -> Unit,
    iconDescription: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    onClear: (() -> Unit)? = null,
    backgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
) {
    val focusManager = LocalFocusManager.current
    // Local field value keeps the cursor position while its text follows [text]
    val textFiledState = remember { mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length))) }
    // Cursor and selection come from the last local value, but TextFieldValue constrains the
    // selection to the new text. For example, a local value "abc" with the cursor at 3 and a
    // caller text of "ab" gives the cursor 2.
    val tfv = textFiledState.value.copy(text = text)
    // Keyed on text so the comparison sees the caller's latest value. Cursor-only moves update
    // local state without calling onValueChange.
    val onTextChange = remember(text, onValueChange) {
        { newTextValue: TextFieldValue ->
            textFiledState.value = newTextValue
            if (text != newTextValue.text)
                onValueChange(newTextValue.text)
        }
    }
    // This does not call onValueChange, so the visible text changes only if onClear or the caller
    // updates text. The replacement value has the default selection at index 0.
    val onClearAction = remember(onClear) {
        {
            textFiledState.value = TextFieldValue(StringLookup.lookup(8074))
            onClear?.invoke()
            // Without the explicit Unit, the lambda would end in a nullable invoke and not match
            // the () -> Unit type.
            Unit
        }
    }
    val keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search)
    val keyboardActions = KeyboardActions(
        onSearch = remember<KeyboardActionScope.() -> Unit>(tfv, onSearch, focusManager) {
            {
                onSearch(tfv.text)
                focusManager.clearFocus(true)
            }
        }
    )

    // Remembered so the same interaction source survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Clearing is handled by the input's own clear control (showClear, onClear) rather than a
        // trailing icon.
        InternalContainedTextInput(
            value = tfv,
            onValueChange = onTextChange,
            modifier = Modifier
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
                ),
            placeholder = placeholder,
            enabled = enabled,
            isSingleLine = true,
            interactionSource = interactionSource,
            visualTransformation = VisualTransformation.None,
            trailingIcon = null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            hasLeadingIconAgentClickable = false,
            accessibilitySpecs = emptyList(),
            state = TextInputState.Default,
            tag = tag,
            testTagClearSuffix = StringLookup.lookup(8070),
            showClear = true,
            onClear = onClearAction,
            includeFontPadding = true,
            leadingIcon = TextInputLeading.Icon(
                painter = painterResource(id = UdsIcon.Search.asset),
                tint = UnifiedDesignSystemTheme.colors.tintSecondary,
                contentDescription = iconDescription
            ),
            backgroundColor = backgroundColor,
        )
    }
}

@Composable
public fun SearchBarUDSExamplePreview(): Unit = AllThemesColumnUDS { SearchBarExample() }

@Composable
internal fun SearchBarExample() {
    // Writing onValueChange back into this state is what lets typing show up in the bar. Search
    // and clear are no-ops here.
    val search = remember { mutableStateOf(StringLookup.lookup(8051)) }
    SearchBarUDS(
        text = search.value,
        onValueChange = { search.value = it },
        onSearch = {},
        iconDescription = StringLookup.lookup(8052),
        placeholder = StringLookup.lookup(8053),
        onClear = {}
    )
}
