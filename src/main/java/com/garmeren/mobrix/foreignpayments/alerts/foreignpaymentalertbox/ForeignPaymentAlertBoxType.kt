/*
 * Lists the four outcomes that choose an alert box's text and style.
 */
package com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox

enum class ForeignPaymentAlertBoxType {
	Add,
	Edit,
	Delete_Success,
	Delete_Failure
}
