/*
 * Maps each validation outcome to the input field's display state: valid to success, invalid to
 * danger, default to default.
 */
package com.garmeren.mobrix.foreignpayments.common

import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.foreignPaymentsData.domains.ValidationResult

fun ValidationResult.toTextInputState(): TextInputState {
    return when (this) {
        ValidationResult.Valid -> TextInputState.Success
        ValidationResult.Invalid -> TextInputState.Danger
        ValidationResult.Default -> TextInputState.Default
    }
}
