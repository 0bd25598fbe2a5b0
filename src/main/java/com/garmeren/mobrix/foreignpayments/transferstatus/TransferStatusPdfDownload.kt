/*
 * Downloads a transfer PDF by reference and opens it, raising a loading flag meanwhile and an
 * error flag when no file comes back, in a state-based and a callback-based variant.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

import androidx.compose.runtime.MutableState
import java.io.File

@Suppress("unused")
suspend fun downloadTransferStatusPdf(
    pdfDownloader: suspend (String) -> File?,
    pdfRef: String,
    navigateToPdf: (File) -> Unit,
    isButtonLoading: MutableState<Boolean>,
    showAlertPdfErrorDownload: MutableState<Boolean>
) {
    // Loading is set before the suspending download and cleared after either outcome.
    isButtonLoading.value = true
    val file = pdfDownloader(pdfRef)
    if (file == null) {
        showAlertPdfErrorDownload.value = true
    } else {
        navigateToPdf(file)
    }
    isButtonLoading.value = false
}

/**
 * The same download with callbacks instead of states, the form the transfer status screen uses.
 */
suspend fun downloadTransferReceipt(
    downloadPDF: suspend (String) -> File?,
    recipientPdf: String,
    openFile: (File) -> Unit,
    loadingChange: (Boolean) -> Unit,
    errorChange: (Boolean) -> Unit
) {
    loadingChange(true)
    val file = downloadPDF(recipientPdf)
    // A null file is the only failure signal, and the error flag is only ever set to true here.
    if (file == null) {
        errorChange(true)
    } else {
        openFile(file)
    }
    loadingChange(false)
}
