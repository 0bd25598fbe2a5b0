/*
 * Immutable value holding an optional input pair, its validation state, required and dirty flags,
 * and error text; every field has a default.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

data class GroupState(
    val inputValue: Pair<String?, String?>? = null,
    val inputState: InputState = InputState.DEFAULT,
    val isRequired: Boolean = false,
    val errorMessage: String? = null,
    val isDirty: Boolean = false,
)
