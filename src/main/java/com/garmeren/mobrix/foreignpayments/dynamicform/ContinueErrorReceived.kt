package com.garmeren.mobrix.foreignpayments.dynamicform

/**
 * Handles an error received while continuing the foreign payment.
 *
 * @param e The error that was received.
 */
internal suspend fun DynamicFormScreenViewModel.continueErrorReceived(e: Throwable) {
    // Delegates entirely to the shared dynamic form error handler.
    handleDynamicFormError(e)
}
