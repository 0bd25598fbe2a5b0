package com.garmeren.mobrix.foreignpayments.transferstatus

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignpayments.PDFNotDownloadedAlertBoxLocalizer
import com.garmeren.mobrix.foreignpayments.TransferStatusScreenLocalizer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

// Renders the transfer status screen with fixed sample data and no-op callbacks.
val transferStatusScreenLambda: @Composable () -> Unit = {
    val screenLocalizer = TransferStatusScreenLocalizer()
    val alertLocalizer = PDFNotDownloadedAlertBoxLocalizer()
    val transferStatuses = listOf(
        TransferStatus(Localizer.Text(t.a(35101)), t.a(35102), true, UdsIcon.Retry2.asset),
        TransferStatus(
            status = Localizer.Text(t.a(35103)),
            timestamp = t.a(35105),
            done = false,
            icon = UdsIcon.Retry2.asset,
            failureReasonCodeLocalizer = Localizer.Text(t.a(35104))
        ),
        TransferStatus(Localizer.Text(t.a(35106)), t.a(35107), false, UdsIcon.Retry2.asset)
    )
    val formattedData = TransferStatusFormattedData(
        transferType = t.a(35108),
        consecutiveNumberOfTransfer = t.a(35109),
        transferDateOff = t.a(35110),
        transferDate = t.a(35111),
        amount = t.a(35112),
        debitAccount = t.a(35113),
        beneficiaryName = t.a(35114),
        beneficiaryIban = t.a(35115),
        downloadPdfVisibility = 1.0,
        contactDetails = t.a(35116),
        transferStatuses = transferStatuses,
        shouldShowRefreshBtnLabel = t.a(35117),
        shouldNotShowRefreshBtnLabel = t.a(35118),
        pdfFilePath = null
    )
    TransferStatusScreenContent(
        screenLocalizer = screenLocalizer,
        alertBoxLocalizer = alertLocalizer,
        formattedData = formattedData,
        showConfirmationDialog = false,
        isPdfDownloading = false,
        onDismissFailedPdfDownload = {},
        onGetFileUri = { null },
        onShowPdf = {},
        onNavigationButtonClick = {})
}
