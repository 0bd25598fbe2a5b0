package com.garmeren.mobrix.design.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.garmeren.mobrix.design.input.filter.InputFilter

/**
 * Runs the text of each edit through [filters] in order and cuts it to [maxLength] before handing
 * it to [onValueChange]. When the filters change the text, the cursor goes to its end; when the
 * edit would pass [maxLength] and the shown text is already at the limit, the edit is dropped.
 */
internal fun onValueChangeApplyMaxLength(
    filters: List<InputFilter>,
    maxLength: Int,
    onValueChange: (TextFieldValue) -> Unit,
    value: TextFieldValue,
): (TextFieldValue) -> Unit = { newValue ->
    val filtered = filters.fold(newValue.text) { text, filter -> filter.filter(text) }
    if (filtered.length > maxLength && value.text.length >= maxLength && newValue.text != value.text) {
        Unit
    } else {
        val text = filtered.take(maxLength)
        onValueChange(
            if (text == newValue.text) newValue
            else newValue.copy(text = text, selection = TextRange(text.length))
        )
    }
}

/**
 * Keeps a [TextFieldValue] for a plain String input, so the cursor and selection survive
 * recomposition, and reports only text changes to [onTextChange].
 */
@Composable
internal fun String.asTextInputFieldValue(
    onTextChange: (String) -> Unit,
): Pair<TextFieldValue, (TextFieldValue) -> Unit> {
    val state = remember { mutableStateOf(TextFieldValue(this, TextRange(length))) }
    // The caller's text wins whenever it differs from the kept one.
    val current = if (state.value.text == this) state.value else TextFieldValue(this, TextRange(length))
    return current to { newValue: TextFieldValue ->
        state.value = newValue
        if (newValue.text != current.text) onTextChange(newValue.text)
    }
}
