package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import java.io.File

/**
 * The terms screen's PDF state: reads and writes of the states that PdfRender remembers, used by
 * its interactions and its dispose effect.
 */
internal fun pdfInteractions(
    downloaded: MutableState<Boolean?>,
    error: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    file: MutableState<File?>,
    pdfUrl: String,
    onError: () -> Unit,
    swiperLoading: MutableState<Boolean>
): PdfInteractions = PdfRenderInteractions(downloaded, file, pdfUrl, error, loading, onError, swiperLoading)

internal fun pdfRenderGetFileDownloaded(state: MutableState<Boolean?>): Boolean? = state.value

internal fun pdfRenderSetFileDownloaded(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

internal fun pdfRenderGetFile(state: MutableState<File?>): File? = state.value

internal fun pdfRenderSetFile(state: MutableState<File?>, value: File?) {
    state.value = value
}

internal fun pdfRenderSetShowError(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun pdfRenderSetShowInternalError(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun pdfRenderSetSwiperLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
