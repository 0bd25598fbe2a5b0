/*
 * Shows a PDF fetched into the app cache directory, with a confirm swiper as its footer. A
 * one-time download writes into the view model's write state, and an effect turns that state into
 * either the file handed to the viewer or the error flag. The interactions object lets the viewer
 * read that file and close back through onBack. Completing the swiper records GDPR consent on the
 * personal information model and then leaves the screen.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.garmeren.mobrix.design.button.SwiperState
import com.garmeren.mobrix.design.button.rememberSwiperStateUDS
import com.garmeren.mobrix.onboarding.R
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter

import java.io.File

import kotlinx.coroutines.delay

@Composable
internal fun PdfViewerWithSwiper(
    model: PdfFileViewModel,
    personalInformationModel: PersonalInformationViewModel,
    checked: Boolean,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    var showError by remember { mutableStateOf(false) }
    var showInternalError by remember { mutableStateOf(false) }
    var swiperLoading by remember {
        mutableStateOf(false)
    }
    var writtenFile: File? by remember { mutableStateOf(null) }
    val writePDFFileState by model.writePDFState.collectAsState()

    // Keyed on the collected state, so this runs again on each new emission.
    LaunchedEffect(writePDFFileState) {
        when (val state = writePDFFileState) {
            is WritePDFFileState.Success -> {
                writtenFile = state.file
            }
            WritePDFFileState.Error -> {
                showError = true
            }
            // Loading leaves writtenFile and showError as they are.
            WritePDFFileState.Loading -> Unit
        }
    }

    // Keyed on Unit, so the download starts once per entry into composition and not on
    // recomposition. Its result arrives through writePDFState in the effect above.
    LaunchedEffect(Unit) {
        model.downloadPDFFile(context.cacheDir)
    }

    // Resets the swiper loading state shortly after it changes
    LaunchedEffect(swiperLoading) {
        // The effect also runs on first composition while the flag is already false. After a swipe
        // sets it true, the spinner shows for about 400 ms.
        delay(400)
        swiperLoading = false
    }

    val uds = rememberSwiperStateUDS(SwiperState.Default)
    val interactions = object : PdfInteractions {
        // Fails until the write state reaches Success, because the object is rebuilt on each
        // recomposition and reads the current writtenFile.
        override suspend fun onDocumentReady(): File = checkNotNull(writtenFile)
        override fun onDocumentRenderError(exception: Exception) {
            showError = true
        }
        override fun onPdfClosed() {
            showError = false
            onBack()
        }
        override fun onPdfErrorClosed() {
            showError = false
            onBack()
        }
        override fun onPdfInternalErrorRetryClicked() {
            showInternalError = false
        }
        override fun onPdfInternalErrorCloseClicked() {
            showInternalError = false
            onBack()
        }
    }
    val swiper = PdfViewerFooter.PdfViewerFooterSwiper(
        buttonLabel = stringResource(R.string.confirm_text_button),
        isEnabled = true,
        isLoading = swiperLoading,
        swiperStateUDS = uds,
    ) {
        // Consent is set before onBack(), so it is already recorded when the caller leaves this
        // screen.
        swiperLoading = true
        personalInformationModel.setCheckedGDPR(true)
        onBack()
    }

    // scrolledToEndOfDocument is passed as false.
    PdfRenderBase(
        interactions = interactions,
        showError = showError,
        scrolledToEndOfDocument = false,
        footer = swiper,
    )
}
