/*
 * Supplies a PDF viewer with a document downloaded over HTTP into a subfolder of the shared
 * Downloads directory, and turns viewer events into Compose state flags. onDocumentReady reuses
 * the file in fileDelegate once fileDownloadedDelegate reads true, and otherwise downloads on the
 * IO dispatcher. Error callbacks raise the general or the internal error flag. Close callbacks
 * clear flags before calling onBack.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import android.os.Environment
import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import ypncmcas.t

class PdfRenderInteractions(
    private val fileDownloadedDelegate: MutableState<Boolean?>,
    private val fileDelegate: MutableState<File?>,
    private val termsPdfUrl: String,
    private val showErrorDelegate: MutableState<Boolean>,
    private val showInternalErrorDelegate: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val swiperLoadingDelegate: MutableState<Boolean>
) : PdfInteractions {
    override suspend fun onDocumentReady(): File? {
        /**
         * if it has been downloaded return the file
         */
        if (pdfRenderGetFileDownloaded(fileDownloadedDelegate) == true) {
            return pdfRenderGetFile(fileDelegate)
        }
        /**
         * not downloaded - download it
         */
        return withContext(Dispatchers.IO) {
            try {
                val pdfExtension = t.a(10901)
                val completeFileName =
                    termsPdfUrl.substring(termsPdfUrl.lastIndexOf('/') + 1)
                // Only the text before the first occurrence of the separator is kept; with no
                // occurrence the whole name stays.
                val fileName = completeFileName.split(t.a(10903))[0]
                /**
                 * Gets the full public directory path for the Downloads directory.
                 */
                val downloadFolder = File(
                    // The top-level folder in shared storage where an app can place media and other user data.
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    t.a(10904)
                )
                // Math.random() gives a value in [0, 1), e.g. 0.42, so a name like terms0.42 plus
                // the extension keeps repeated downloads apart in practice.
                val filenameForURL = fileName + Math.random() + pdfExtension
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs()
                }
                /**
                 * Append a file name to the download folder to create a File.
                 */
                pdfRenderSetFile(
                    fileDelegate,
                    File(
                        downloadFolder,
                        filenameForURL
                    )
                )

                // The file is recorded before the request, so after a failed download fileDelegate
                // holds a path while the flag stays false, and the next call downloads again.
                val okHttpClient = OkHttpClient()
                val request = Request.Builder()
                    .url(termsPdfUrl)
                    .cacheControl(CacheControl.Builder().noCache().build())
                    .build()
                // execute blocks the thread, which is why this work runs inside Dispatchers.IO.
                val response = okHttpClient.newCall(request).execute()
                // Any status outside 200..299 closes the response, shows the general error and
                // returns null.
                if (!response.isSuccessful) {
                    response.close()
                    pdfRenderSetShowError(showErrorDelegate, true)
                    return@withContext null
                }
                val responseBody = response.body
                // With a null body nothing is written and the flag stays false, yet the recorded
                // file is still returned below.
                responseBody?.byteStream()?.use { inputStream ->
                    FileOutputStream(pdfRenderGetFile(fileDelegate)!!).use { outputStream ->
                        inputStream.copyTo(outputStream)
                        // The flag is set only after the copy completes without throwing.
                        pdfRenderSetFileDownloaded(fileDownloadedDelegate, true)
                    }
                }
                response.close()

                pdfRenderGetFile(fileDelegate)
            } catch (exception: Exception) {
                // Exceptions return null without touching the error flags.
                null
            }
        }
    }

    override fun onDocumentRenderError(exception: Exception) {
        // IOException raises the general error; anything else raises the internal error.
        if (exception is IOException) {
            pdfRenderSetShowError(showErrorDelegate, true)
        } else {
            pdfRenderSetShowInternalError(showInternalErrorDelegate, true)
        }
    }

    /**
     * Clears every flag this class raises before leaving.
     */
    override fun onPdfClosed() {
        pdfRenderSetShowError(showErrorDelegate, false)
        pdfRenderSetShowInternalError(showInternalErrorDelegate, false)
        pdfRenderSetSwiperLoading(swiperLoadingDelegate, false)
        onBack()
    }

    override fun onPdfErrorClosed() {
        pdfRenderSetShowError(showErrorDelegate, false)
        onBack()
    }

    /**
     * Retry only clears the internal error flag; nothing is downloaded here.
     */
    override fun onPdfInternalErrorRetryClicked() {
        pdfRenderSetShowInternalError(showInternalErrorDelegate, false)
    }

    override fun onPdfInternalErrorCloseClicked() {
        onBack()
    }
}
