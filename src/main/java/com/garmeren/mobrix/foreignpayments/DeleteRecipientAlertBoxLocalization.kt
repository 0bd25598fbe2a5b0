/*
 * Holds the two texts shown after a recipient delete attempt: one for success and one for failure.
 * Each defaults to a string resource.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

data class DeleteRecipientAlertBoxLocalization(
    val deleteActionSuccess: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_boxdelete_recipient_success),
    val deleteActionFailure: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_alert_box_delete_recipient_failure),
)
