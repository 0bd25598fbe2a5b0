/*
 * Wraps the single message shown after a PDF has been downloaded.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

data class PDFDownloadedAlertBoxLocalizer(
    val message: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_pdf_downloaded_alert_box_message),
)
