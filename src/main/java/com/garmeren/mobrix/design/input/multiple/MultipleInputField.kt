/*
 * Describes, as immutable data, each kind of field a multiple-input group can hold: a typed text
 * entry or a tap-to-select entry. Both variants share the hasPriority flag through the sealed
 * parent. Neither variant keeps mutable state. The caller supplies the current text or value and
 * receives user actions through the callbacks, so reflecting a change means building a new
 * instance.
 */
package com.garmeren.mobrix.design.input.multiple

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.select.SelectInputLeading
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDSTestTag

/**
 * Because the class is sealed, a when over MultipleInputField can cover TextInput and SelectInput
 * exhaustively without an else branch. hasPriority is open so that each subclass re-declares it as
 * a constructor property with its own default of false and forwards it here.
 */
public sealed class MultipleInputField(
    open val hasPriority: Boolean,
) {

    /**
     * The text is hoisted: typed input is handed to onTextChange, and the field shows only the
     * text carried by the instance it is given. maxLength defaults to Int.MAX_VALUE, so no length
     * cap applies unless one is set. onTextChange comes last and has no default, so it can be
     * passed as a trailing lambda.
     */
    public data class TextInput(
        val text: String,
        val label: String?,
        override val hasPriority: Boolean = false,
        val enabled: Boolean = true,
        val readOnly: Boolean = false,
        val mandatory: Boolean = false,
        val placeHolder: String? = null,
        val state: TextInputState = TextInputState.Default,
        val leading: TextInputLeading? = null,
        val trailing: TextInputTrailing? = null,
        val visualTransformation: VisualTransformation = VisualTransformation.None,
        val keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        val keyboardActions: KeyboardActions? = null,
        val interactionSource: MutableInteractionSource? = null,
        val inputFilters: List<InputFilter> = emptyList(),
        val maxLength: Int = Int.MAX_VALUE,
        val onClearValueClicked: () -> Unit = {},
        val showClearButton: Boolean = false,
        val showTrailingStateIcon: Boolean = true,
        val showClearButtonOnlyWhenFocused: Boolean = true,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val onTextChange: (String) -> Unit,
    ) : MultipleInputField(hasPriority)

    /**
     * Unlike TextInput, this variant has no text callback, and onClick is its only hook for user
     * action. Its value is nullable, so the field can exist before any choice is made.
     */
    data class SelectInput(
        val value: String?,
        val label: String?,
        override val hasPriority: Boolean = false,
        val enabled: Boolean = true,
        val mandatory: Boolean = false,
        val placeHolder: String? = null,
        val state: SelectInputState = SelectInputState.Default,
        val leading: SelectInputLeading? = null,
        val trailing: SelectInputTrailing? = null,
        val visualTransformation: VisualTransformation = VisualTransformation.None,
        val testTags: SelectInputUDSTestTag = SelectInputUDSTestTag(),
        val onClick: () -> Unit,
    ) : MultipleInputField(hasPriority)
}
