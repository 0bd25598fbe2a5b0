/*
 * Groups the alert messages for saving, editing and deleting recipients, each defaulting to a
 * Localizer over an Android string resource.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Override one message with named arguments or copy(); the rest keep their defaults.
 */
data class ForeignPaymentAlertBoxLocalization(
	val savedRecipientMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_box_saved_recipient_message),
	val editedRecipientMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_box_edited_recipient_message),
	val deleteSuccess: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_boxdelete_recipient_success),
	val deleteFailure: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_box_delete_recipient_failure)
)
