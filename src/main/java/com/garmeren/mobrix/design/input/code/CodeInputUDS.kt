package com.garmeren.mobrix.design.input.code

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

/**
 * A view that represents code input design.
 *
 * @param text The initial CodeInputUDS value as a [String].
 * @param inputFieldCount The number of input fields [Int].
 * @param maxCodeLengthPerField The max  length of each field [Int].
 * @param codeInputGroupState The state of the group [CodeInputGroupState].
 * @param codeInputSize The size of the field [CodeInputSize].
 * @param inputFieldBackgroundColor The background color of the input field [TextInputBackgroundColor].
 * @param tags The [CodeInputUDSTestTag] to be added for automation tests.
 * @param onCodeEntered Callback called when a code is entered successfully.
 */

@Composable
fun CodeInputUDS(
    modifier: Modifier = Modifier,
    text: String = t.a(11775),
    inputFieldCount: Int = 4,
    maxCodeLengthPerField: Int = 5,
    codeInputGroupState: CodeInputGroupState = CodeInputGroupState.Default,
    codeInputSize: CodeInputSize = CodeInputSize.Small,
    inputFieldBackgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    tags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onCodeEntered: ((String) -> Unit)? = null
) {
    // The state resets whenever text changes. The per-field length is clamped to 3..5, then the
    // text is cut to inputFieldCount × that length and split into chunks of it, each with
    // the cursor at its end. With the defaults, "ABCDEFGHIJ" becomes ["ABCDE", "FGHIJ"].
    val state = remember(text) {
        mutableStateOf(text.take(inputFieldCount * maxCodeLengthPerField.coerceIn(3, 5))
            .chunked(maxCodeLengthPerField.coerceIn(3, 5))
            .map { TextFieldValue(text = it, selection = TextRange(it.length)) }
        )
    }
    // Remembered per state so the same lambda instance is passed on each recomposition.
    CodeInputUDS(
        modifier = modifier,
        valueList = state.value,
        onValueListChange = remember(state) { { newList: List<TextFieldValue> -> state.value = newList } },
        inputFieldCount = inputFieldCount,
        maxCodeLengthPerField = maxCodeLengthPerField,
        codeInputGroupState = codeInputGroupState,
        codeInputSize = codeInputSize,
        inputFieldBackgroundColor = inputFieldBackgroundColor,
        keyboardOptions = keyboardOptions,
        tags = tags,
        onCodeEntered = onCodeEntered
    )
}

@Composable
fun CodeInputUDS(
    modifier: Modifier = Modifier,
    valueList: List<TextFieldValue> = List(4) { TextFieldValue(text = t.a(11780)) },
    inputFieldCount: Int = 4,
    maxCodeLengthPerField: Int = 5,
    codeInputGroupState: CodeInputGroupState = CodeInputGroupState.Default,
    codeInputSize: CodeInputSize = CodeInputSize.Small,
    inputFieldBackgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueListChange: (List<TextFieldValue>) -> Unit,
    tags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onCodeEntered: ((String) -> Unit)? = null
) {
    // Clamps the per-field length to 3..5, so 2 becomes 3 and 8 becomes 5. The completion
    // check and paste chunking use this clamped value.
    val maxLengthPerFieldFixed = maxCodeLengthPerField.coerceAtLeast(3).coerceAtMost(5)
    val focusManager = LocalFocusManager.current
    // Rebuilt on every composition and filled in field order by the loop below, so entry i belongs
    // to field i. The callbacks read it only after composition has filled it.
    val focusRequesterList = ArrayList<FocusRequester>()
    // Pads the list up to inputFieldCount entries. valueList must not hold more than
    // inputFieldCount items, because List() throws on a negative size.
    val codeValueList = valueList + List(
        inputFieldCount - valueList.size
    ) { TextFieldValue(text = t.a(11783)) }

    // Remembered so the redirect in onFocusChange runs once each time the group gains focus. It
    // resets only when neither the group nor any child holds focus.
    val hasFocus = remember { mutableStateOf(false) }
    // When the group gains focus, move it to the last field that already holds text
    val onFocusChange = { focusState: FocusState ->
        if (focusState.isFocused && focusState.hasFocus && !hasFocus.value) {
            hasFocus.value = true
            // Sends focus to the last field with text, or to the first field when all are empty.
            focusRequesterList[getLastNonEmptyIndex(codeValueList)].requestFocus()
        } else if (!focusState.isFocused && !focusState.hasFocus) hasFocus.value = false
    }

    Row(
        modifier = modifier
            .onFocusEvent(onFocusChange)
            .focusable()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .semantics {
                testTag = tags.codeInputUDSGroup
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        codeValueList.forEachIndexed { index, textFieldValue ->
            val focusRequester = FocusRequester()
            focusRequesterList.add(focusRequester)
            // Each field tracks its own focus. A group state of Success or Danger overrides it.
            val state = remember { mutableStateOf(CodeInputState.Unfocused) }
            CodeInputField(
                value = textFieldValue,
                modifier = Modifier.weight(1f),
                maxCodeLengthPerField = maxCodeLengthPerField,
                focusRequester = focusRequester,
                state = calculateCodeInputGroupState(codeInputGroupState, state.value),
                codeInputSize = codeInputSize,
                inputFieldBackgroundColor = inputFieldBackgroundColor,
                keyboardOptions = keyboardOptions,
                tags = tags,
                onValueChange = { textFieldValue, completed ->
                    onValueListChange(codeValueList.mapIndexed { listIndex, item -> if (listIndex == index) textFieldValue else item })
                    if (codeValueList[index].text != textFieldValue.text) {
                        // Runs only when the text itself changed, so selection or cursor moves
                        // never complete the code or move focus.
                        if (isCodeInputGroupCompleted(
                                codeValueList.mapIndexed { listIndex, item -> if (listIndex == index) textFieldValue else item },
                                maxLengthPerFieldFixed,
                                inputFieldCount
                            )
                        ) {
                            // Focus is cleared before onCodeEntered receives the joined text of
                            // all fields.
                            focusManager.clearFocus()
                            onCodeEntered?.invoke(codeValueList.mapIndexed { listIndex, item -> if (listIndex == index) textFieldValue else item }.joinToString(t.a(11796)) { it.text })
                        } else focusChangeOnCompleted(completed, focusRequesterList, index, focusRequester, focusManager)
                    }
                },
                onFocusChange = { focusState ->
                    state.value = if (focusState.isFocused) CodeInputState.Focused else CodeInputState.Unfocused
                },
                onKeyEvent = keyboardChange(textFieldValue, focusRequesterList, index, codeValueList, onValueListChange),
                onTooLongCodeEntered = onTooLongCodeEntered(
                    codeValueList,
                    index,
                    maxLengthPerFieldFixed,
                    inputFieldCount,
                    onValueListChange,
                    maxLengthPerFieldFixed,
                    focusManager,
                    onCodeEntered
                )
            )
            if (index != codeValueList.lastIndex) Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }
}

private fun getLastNonEmptyIndex(list: List<TextFieldValue>): Int {
    val index = list.indexOfLast { it.text.isNotEmpty() }
    // indexOfLast gives -1 when no field has text; this maps it to the first field.
    return if (index == -1) 0 else index
}

private fun keyboardChange(
    textFieldValue: TextFieldValue,
    focusRequesterList: ArrayList<FocusRequester>,
    index: Int,
    codeValueList: List<TextFieldValue>,
    onValueChange: (List<TextFieldValue>) -> Unit
) = { keyEvent: KeyEvent ->
    when {
        // Returning true consumes the space key, so spaces never reach the field.
        keyEvent.key == Key.Spacebar -> true
        // Backspace in an empty field moves focus back and removes the last character of the
        // previous field. Returning false lets the event go on.
        keyEvent.key == Key.Backspace && textFieldValue.text.isEmpty() -> {
            // On the first field, index - 1 is -1. No focus moves, and the mapped list comes back
            // unchanged.
            focusRequesterList.getOrNull(index)?.freeFocus()
            focusRequesterList.getOrNull(index - 1)?.requestFocus()
            onValueChange(
                codeValueList.mapIndexed { listIndex, item ->
                    if (listIndex == (index - 1))
                        item.copy(text = item.text.dropLast(1))
                    else
                        item
                }
            )
            false
        }
        else -> false
    }
}

/**
 * When a field is full, focus advances to the next field. Past the last field, focus is cleared.
 */
private fun focusChangeOnCompleted(
    isCompleted: Boolean,
    focusRequesterList: ArrayList<FocusRequester>,
    index: Int,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    if (isCompleted) {
        when {
            focusRequesterList.getOrNull(index + 1) != null -> {
                focusRequesterList[index + 1].requestFocus()
                focusRequester.freeFocus()
            }
            else -> focusManager.clearFocus()
        }
    }
}

/**
 * True when the combined text length equals maxCodeLengthPerField × inputFieldCount, 20 for 4
 * fields of 5.
 */
private fun isCodeInputGroupCompleted(
    valueList: List<TextFieldValue>,
    maxCodeLengthPerField: Int,
    inputFieldCount: Int
) = valueList.joinToString(t.a(11802)) { it.text }.length == maxCodeLengthPerField * inputFieldCount


/**
 * Group Success and Danger override every field's own focus state. Any other group state keeps the
 * field state.
 */
fun calculateCodeInputGroupState(codeInputGroupState: CodeInputGroupState, codeInputState: CodeInputState) = when (codeInputGroupState) {
    CodeInputGroupState.Success -> CodeInputState.Success
    CodeInputGroupState.Danger -> CodeInputState.Danger
    else -> codeInputState
}

/**
 * The callback is remembered with every input as a key, so it is rebuilt whenever any of them
 * changes.
 */
@Composable
private fun onTooLongCodeEntered(
    valueList: List<TextFieldValue>,
    index: Int,
    maxCodeLengthPerFieldFixed: Int,
    inputFieldCount: Int,
    onValueChange: (List<TextFieldValue>) -> Unit,
    maxLengthPerFieldFixed: Int,
    focusManager: FocusManager,
    onCodeEntered: ((String) -> Unit)?
) = remember(valueList, index, maxCodeLengthPerFieldFixed, inputFieldCount, onValueChange, maxLengthPerFieldFixed, focusManager, onCodeEntered) {
    { stringValue: String ->
        // Spread the pasted text over this field and the ones after it
        val newList = stringValue
            .take(maxCodeLengthPerFieldFixed * inputFieldCount - (index * maxCodeLengthPerFieldFixed))
            .chunked(maxCodeLengthPerFieldFixed)
            .let { valueList.take(index) + it.map { text -> TextFieldValue(text = text) } }
        // Pads to inputFieldCount so the fields after the pasted text are replaced with fresh
        // values.
        onValueChange(newList + List(inputFieldCount - newList.size) { TextFieldValue(text = t.a(11808)) })
        // Completion is checked on the list without padding. The target is maxLengthPerFieldFixed
        // × inputFieldCount characters.
        if (isCodeInputGroupCompleted(
                newList,
                maxLengthPerFieldFixed,
                inputFieldCount
            )
        ) {
            focusManager.clearFocus()
            onCodeEntered?.invoke(newList.joinToString(t.a(11809)) { it.text })
        }
    }
}

/**
 * CodeInputField is a text input field that accepts a specific number of characters and triggers interactions based on text input and focus changes.
 *
 * - **Type**: Composable
 * - **Purpose**: Provides a customizable input field for capturing a verification code entered by the user.
 *
 * ### Parameters:
 *
 * - **value** (`TextFieldValue`): The value of the CodeInputField.
 * - **modifier** (`Modifier`): Optional modifier parameters to be able to customize a composable function.
 * - **maxCodeLengthPerField** (`Int`): The max length of CodeInputField value.
 * - **focusRequester** (`FocusRequester?`): The [FocusRequester] to apply on the CodeInputField, if it is null a new instance of [FocusRequester] is created.
 * - **state** (`CodeInputState`): The state of the CodeInputField. Default [CodeInputState.Unfocused].
 * - **codeInputSize** (`CodeInputSize`): The size of the CodeInputField. Default [CodeInputSize.Small].
 * - **borderColor** (`Color`): The color of the CodeInputField border. Defaults to the border color of the given state.
 * - **inputFieldBackgroundColor** (`TextInputBackgroundColor`): The background color of the CodeInputField. Default [TextInputBackgroundColor.OnBackground].
 * - **keyboardOptions** (`KeyboardOptions`): The [KeyboardOptions] of the CodeInputField. Default [KeyboardOptions.Default].
 * - **tags** (`CodeInputUDSTestTag`): Defines the CodeInputField test tag. Default [CodeInputUDSTestTag].
 * - **onValueChange** (`((TextFieldValue, Boolean) -> Unit)?`): The callback that is triggered when the input service updates the CodeInputField value. Null can be passed if no action is needed.
 * - **onFocusChange** (`((FocusState) -> Unit)?`): The callback that is triggered when the focus state of the CodeInputField changes. Null can be passed if no action is needed.
 * - **onKeyEvent** (`((KeyEvent) -> Boolean)?`): A callback to check if the key event has been consumed. Null can be passed if no action is needed.
 * - **onTooLongCodeEntered** (`(String) -> Unit`): Callback function triggered when a code is entered that is too long for the CodeInputField.
 */

@Composable
fun CodeInputField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    maxCodeLengthPerField: Int = 5,
    focusRequester: FocusRequester? = null,
    state: CodeInputState = CodeInputState.Unfocused,
    codeInputSize: CodeInputSize = CodeInputSize.Small,
    borderColor: Color = state.borderColor(),
    inputFieldBackgroundColor: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    tags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onValueChange: ((TextFieldValue, focusChange: Boolean) -> Unit)? = null,
    onFocusChange: ((FocusState) -> Unit)? = null,
    onKeyEvent: ((KeyEvent) -> Boolean)? = null,
    onTooLongCodeEntered: (String) -> Unit = {},
) {
    // Clamped to 3..5. With the default of 5, a 6-character value goes to onTooLongCodeEntered
    // instead of onValueChange.
    val maxCodeLengthPerFieldFixed = maxCodeLengthPerField.coerceAtLeast(3).coerceAtMost(5)
    // Holds the last value seen, so a repeated identical onValueChange call is ignored.
    val lastValue = remember { mutableStateOf(TextFieldValue(text = t.a(11739))) }
    // Any state other than Unfocused, including Success and Danger, draws the 2 dp border.
    val borderWidth = if (state == CodeInputState.Unfocused) 1.dp else 2.dp
    // The caller's modifier is appended after size, clip, border and background.
    Box(modifier = Modifier
        .size(
            codeInputSize.width,
            codeInputSize.height
        )
        .clip(UnifiedDesignSystemTheme.shapes.radius2)
        .border(
            borderWidth,
            borderColor,
            UnifiedDesignSystemTheme.shapes.radius2
        )
        .background(inputFieldBackgroundColor.backgroundColor())
        .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        CompositionLocalProviderTextSelectionColorUDS(state.borderColor()) {
            BasicTextField(
                value = value,
                onValueChange = { newValue ->
                    if (lastValue.value != newValue || value.text != newValue.text) {
                        lastValue.value = newValue
                        // Text within the limit is passed on uppercased, with the flag set once it
                        // reaches the limit. Longer text, as from a paste, goes whole to
                        // onTooLongCodeEntered.
                        if (newValue.text.length <= maxCodeLengthPerFieldFixed) onValueChange?.invoke(
                            newValue.copy(text = newValue.text.uppercase()),
                            newValue.text.length >= maxCodeLengthPerFieldFixed
                        ) else onTooLongCodeEntered(newValue.text)
                    }
                },
                modifier = Modifier
                    .focusable()
                    .focusRequester(focusRequester ?: remember { FocusRequester() })
                    .onFocusChanged(onFocusChange ?: {})
                    .onKeyEvent(onKeyEvent ?: { false })
                    .semantics {
                        testTag = tags.codeInputUDSField
                    },
                textStyle = codeInputSize.textStyle() + TextStyle(textAlign = TextAlign.Center),
                singleLine = true,
                keyboardOptions = keyboardOptions,
                cursorBrush = SolidColor(state.borderColor())
            )
        }
    }
}

@Preview
@Composable
internal fun CodeInputGroupExample() {
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5)) {
        val state = remember { mutableStateOf(CodeInputGroupState.Default) }
        val valueList = remember {
            mutableStateOf(
                List(4) { TextFieldValue(text = t.a(11769)) }
            )
        }
        CodeInputUDS(
            valueList = valueList.value,
            codeInputGroupState = state.value,
            codeInputSize = CodeInputSize.Small,
            onValueListChange = remember { { list -> valueList.value = list } },
            onCodeEntered = remember { { state.value = CodeInputGroupState.Success } }
        )
    }
}

@Preview
@Composable
internal fun CodeInputFieldExample() {
    CodeInputField(
        value = TextFieldValue(text = t.a(11747)),
        state = CodeInputState.Unfocused,
        codeInputSize = CodeInputSize.Small,
        onValueChange = remember { { _, _ -> } }
    )
}

@Preview
@Composable
fun CodeInputPreview() {
    UnifiedDesignSystemTheme {
        Column {
            CodeInputGroupExample()
            Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
            CodeInputFieldExample()
            Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
        }
    }
}
