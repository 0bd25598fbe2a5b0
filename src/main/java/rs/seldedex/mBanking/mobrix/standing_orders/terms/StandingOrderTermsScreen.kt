/*
 * Shows the standing-order terms PDF in a full-screen viewer with a swipe-to-accept footer,
 * downloading the document when the viewer asks for it. StandingOrderTermsScreen sends the system
 * back press to onBack and hands everything else to PdfRender. PdfRender keeps Compose state for
 * the downloaded file, the error flags and the swiper. The viewer calls onDocumentReady to get the
 * file, which is fetched over HTTP without cache and reused while fileDownloaded is true. Render
 * failures set error flags that flow back into the viewer as error and errorInternal, the close
 * and error buttons end in onBack, and a completed swipe calls onAccept.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.terms

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat

import com.garmeren.mobrix.design.button.SwiperState
import com.garmeren.mobrix.design.button.rememberSwiperStateUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization
import com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

import StringLookup.StringLookup

@Composable
internal fun StandingOrderTermsScreen(
    localizer: StandingOrdersLocalizer,
    termsPdfUrl: String,
    onBack: () -> Unit,
    onAccept: () -> Unit,
) {
    // BackHandler catches the system back press so it runs onBack instead of the default
    // navigation.
    BackHandler { onBack() }
    PdfRender(localizer, termsPdfUrl, onBack, onAccept)
}

@Composable
internal fun PdfRender(
    localizer: StandingOrdersLocalizer,
    termsPdfUrl: String,
    onBack: () -> Unit,
    onAccept: () -> Unit,
) {
    val context = LocalContext.current
    // file holds the last download target, and onDocumentReady returns it directly only when
    // fileDownloaded is exactly true.
    var file: File? by remember { mutableStateOf(null) }
    var fileDownloaded: Boolean? by remember { mutableStateOf(false) }

    // showError is set for HTTP failures and IOException render errors, and showInternalError for
    // any other render error; both go straight into the viewer.
    var showError: Boolean by remember { mutableStateOf(false) }
    var showInternalError: Boolean by remember { mutableStateOf(false) }

    var swiperLoading: Boolean by remember { mutableStateOf(false) }
    val uds = rememberSwiperStateUDS(SwiperState.Default)

    // Shows the swiper as swiped for a short moment, then clears the loading flag
    LaunchedEffect(swiperLoading) {
        // The effect restarts on every change of swiperLoading, and this early return stops the
        // reset to false from snapping the swiper again.
        if (!swiperLoading) return@LaunchedEffect

        uds.snapTo(SwiperState.Swiped)
        delay(400)
        swiperLoading = false
    }

    // Leaving composition drops the cached file reference, so a later visit downloads again under
    // a new name.
    DisposableEffect(Unit) {
        onDispose {
            fileDownloaded = false
            file = null
        }
    }

    // Remembered per context so the viewer keeps the same lambda between recompositions; if no
    // activity can handle the intent built from the link, a short toast is shown instead of
    // crashing.
    val onUrlClick = remember(context) {
        { url: String ->
            try {
                val intent: Intent =
                    Intent(StringLookup.get(46799), Uri.parse(url))
                ContextCompat.startActivity(context, intent, null)
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    StringLookup.get(46800),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    PdfViewer(
        interactions = object : PdfInteractions {
            override suspend fun onDocumentReady(): File? {
                // Calls made after a finished copy skip the network entirely.
                if (fileDownloaded == true) {
                    return file
                }

                // Downloads the document into a folder under the public downloads directory
                return withContext(Dispatchers.IO) {
                    try {
                        val fileSuffix = StringLookup.get(49781)
                        // Takes the last path segment of the URL, so ".../docs/terms.pdf" gives
                        // "terms.pdf"; with no slash, lastIndexOf returns -1 and the whole URL is
                        // used.
                        val filenameOriginal = termsPdfUrl.substring(
                            termsPdfUrl.lastIndexOf('/') + 1
                        )
                        // Keeps only the text before the first occurrence of the looked-up
                        // separator, or the whole name if the separator is absent.
                        val filenameBase =
                            filenameOriginal.split(StringLookup.get(49783))[0]
                        val downloadFolder = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            StringLookup.get(49784)
                        )
                        // Math.random() puts a double between 0 and 1 into the name, so each
                        // download makes a new file instead of overwriting an earlier one.
                        val filenameWithTimestamp =
                            filenameBase + Math.random() + fileSuffix
                        // mkdirs also creates missing parent folders; its result is not checked,
                        // so a failure shows up later as an exception caught below.
                        if (!downloadFolder.exists()) {
                            downloadFolder.mkdirs()
                        }

                        file = File(downloadFolder, filenameWithTimestamp)

                        // Each download uses a new client with a no-cache directive; execute
                        // blocks, which is why this code runs on Dispatchers.IO.
                        val response: Response = OkHttpClient().newCall(
                            Request.Builder()
                                .url(termsPdfUrl)
                                .cacheControl(CacheControl.Builder().noCache().build())
                                .build()
                        ).execute()
                        // A non-success status closes the response, raises the general error and
                        // returns null.
                        if (!response.isSuccessful) {
                            response.close()
                            showError = true
                            return@withContext null
                        }
                        // The flag is set only after the copy completes, and both use blocks close
                        // their streams even if copying throws.
                        response.body?.byteStream()?.use { input ->
                            FileOutputStream(file).use { output ->
                                input.copyTo(output)
                                fileDownloaded = true
                            }
                        }
                        response.close()
                        return@withContext file
                    } catch (e: Exception) {
                        // Any exception returns null without setting an error flag.
                        return@withContext null
                    }
                }
            }

            // An IOException leads to the general error state, and any other exception leads to
            // the internal error state.
            override fun onDocumentRenderError(exception: Exception) {
                when (exception) {
                    is IOException -> {
                        showError = true
                    }

                    else -> {
                        showInternalError = true
                    }
                }
            }

            // All flags are cleared before leaving, so the screen does not keep stale error or
            // loading state.
            override fun onPdfClosed() {
                showError = false
                showInternalError = false
                swiperLoading = false
                onBack()
            }

            override fun onPdfErrorClosed() {
                onBack()
            }

            // Clearing the flag hides the internal error; the screen stays open.
            override fun onPdfInternalErrorRetryClicked() {
                showInternalError = false
            }

            override fun onPdfInternalErrorCloseClicked() {
                onBack()
            }
        },
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            buttonLabel = localizer.acceptTerms.getString(),
            isEnabled = true,
            swiperStateUDS = uds,
            helperText = localizer.acceptTermsMessage.getString()
        ) { onAccept() },
        info = PdfInfo.PdfInfoTitleOnly(localizer.termsTitle.getString()),
        error = showError,
        errorInternal = showInternalError,
        leftButton = PdfViewerLeftButton.BACK,
        localization = PdfViewerLocalization(
            error = ErrorLocalization(
                Localizer.Text(localizer.termsTitle.getString())
            )
        ),
        isFullyExpanded = true,
        onLinkClicked = onUrlClick
    )
}

@Preview
@Composable
fun StandingOrderEditScreenPreview() {
    // The preview renders only the theme, with empty content.
    UnifiedDesignSystemTheme { }
}
