package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType

/**
 * Handles successful deletion of a recipient.
 *
 * @param beneficiaryId Reference ID of deleted beneficiary.
 */
internal suspend fun DynamicFormScreenViewModel.deleteRecipientSucceeded(beneficiaryId: String) {
    // The alert is raised before navigating back, and the emitted ID identifies the deleted
    // beneficiary.
    onShowAlertBox?.invoke(ForeignPaymentAlertBoxType.Delete_Success)
    _navigateToBack.emit(beneficiaryId)
}
