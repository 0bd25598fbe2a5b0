/*
 * Shows a delete-failure alert, then navigates back with a null result.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType

/** Handles failure to delete a recipient. */
internal suspend fun DynamicFormScreenViewModel.deleteRecipientFailed() {
    onShowAlertBox?.invoke(ForeignPaymentAlertBoxType.Delete_Failure)
    // Null, unlike success, carries no beneficiary ID.
    _navigateToBack.emit(null)
}
