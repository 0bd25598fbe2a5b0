/*
 * Bundles localizable alert dialog messages, each defaulting to a string resource.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

/**
 * Callers may replace either message with another Localizer.
 */
data class AlertMessagesLocalizer(
  val charLimitExceededMessage: Localizer = Localizer.Res(
    R.string.mobrix_virtualassistant_alert_dialog_char_limit_exceeded
  ),
  val qrCodeCopiedMessage: Localizer = Localizer.Res(
    R.string.mobrix_virtualassistant_alert_dialog_qr_code_copied
  ),
)
