package com.garmeren.mobrix.pdfviewer

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfViewerTest {
    @get:Rule val compose = createComposeRule()
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private fun text(id: Int) = app.getString(id)

    // The host's side as the terms screens write it: the document comes from onDocumentReady.
    private fun open(document: File) = compose.setContent {
        UnifiedDesignSystemTheme {
            PdfViewer(
                interactions = object : PdfInteractions {
                    override suspend fun onDocumentReady() = document
                    override fun onPdfClosed() { events += "closed" }
                    override fun onPdfErrorClosed() {}
                    override fun onPdfInternalErrorCloseClicked() {}
                    override fun onPdfInternalErrorRetryClicked() {}
                    override fun onDocumentRenderError(exception: Exception) { events += "error ${exception.javaClass.simpleName}" }
                },
                footer = null, info = PdfInfo.PdfInfoTitleOnly("Terms"), error = false, errorInternal = false,
            )
        }
    }

    private fun waitFor(check: () -> Boolean) = compose.waitUntil(5_000) { compose.waitForIdle(); check() }
    private fun loading() = compose.onAllNodesWithText(text(R.string.mobrix_pdf_viewer_loading_text)).fetchSemanticsNodes().isNotEmpty()

    // A one-page PDF made here replaces the loader under the document's title; the close icon leaves.
    // (Page rendering ends in a render error here: Robolectric's file-descriptor close needs java.io opened to it.)
    @Test fun aReadyDocumentIsShownAndCloseLeaves() {
        val pdf = File(app.cacheDir, "terms.pdf").apply { writeText(ONE_PAGE_PDF) }
        open(pdf)
        waitFor { !loading() }
        compose.onNodeWithText("Terms").assertExists()
        compose.onNodeWithContentDescription(text(R.string.mobrix_pdf_viewer_close_content_description)).performClick()
        assertEquals("closed", events.last())
    }

    // A document that cannot be opened reaches the host as a render error, which the terms screens show.
    @Test fun aDocumentThatCannotBeOpenedIsReportedToTheHost() {
        open(File(app.cacheDir, "missing.pdf"))
        waitFor { events.isNotEmpty() }
        assertTrue(events.first(), events.first() == "error FileNotFoundException")
    }

    private companion object {
        const val ONE_PAGE_PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n"
    }
}
