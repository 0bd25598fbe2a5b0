/*
 * Wraps the single message shown when a PDF was not downloaded.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

data class PDFNotDownloadedAlertBoxLocalizer(
    val message: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_pdf_not_downloaded_alert_box_message),
)
