package com.garmeren.mobrix.pdfviewer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewerTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private fun text(id: Int) = app.getString(id)
    private fun page(index: Int) = app.getString(R.string.mobrix_pdf_viewer_page_description, index.toString())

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
                onLinkClicked = { events += "link $it" },
            )
        }
    }

    private fun waitFor(check: () -> Boolean) = compose.waitUntil(20_000) { compose.waitForIdle(); check() }
    private fun shown(description: String) = compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    // The red of the window as drawn, at a point of the first page's image given in fractions of its size.
    private fun red(x: Float, y: Float): Int {
        val bounds = compose.onNodeWithContentDescription(page(0)).fetchSemanticsNode().boundsInWindow
        val window = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        return Color.red(bitmap.getPixel((bounds.left + bounds.width * x).toInt(), (bounds.top + bounds.height * y).toInt()))
    }

    // A one-page PDF is drawn under its title: the page's upper half, black in the file, is dark and its lower half
    // white; a tap on the link over the upper half hands its URI to the host, and the close icon leaves.
    @Test fun aOnePageDocumentIsDrawnWithItsLink() {
        open(pdf("terms.pdf", pages = 1, link = "https://bank.example/terms"))
        waitFor { shown(page(0)) && red(0.5f, 0.25f) < 50 && red(0.5f, 0.7f) > 200 }
        assertTrue(events.toString(), events.isEmpty())
        compose.onNodeWithText("Terms").assertExists()
        assertTrue(!shown(page(1)))
        compose.onNodeWithContentDescription(page(0)).performTouchInput { click(Offset(width / 2f, height / 4f)) }
        compose.onNodeWithContentDescription(text(R.string.mobrix_pdf_viewer_close_content_description)).performClick()
        assertEquals(listOf("link https://bank.example/terms", "closed"), events)
    }

    // A three-page PDF lists three pages, the last reached by scrolling, and no fourth.
    @Test fun aThreePageDocumentListsEachPage() {
        open(pdf("statement.pdf", pages = 3))
        waitFor { shown(page(0)) }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        waitFor { shown(page(2)) }
        assertTrue(!shown(page(3)))
        assertTrue(events.toString(), events.isEmpty())
    }

    // A document that cannot be opened reaches the host as a render error, which the terms screens show.
    @Test fun aDocumentThatCannotBeOpenedIsReportedToTheHost() {
        open(File(app.cacheDir, "missing.pdf"))
        waitFor { events.isNotEmpty() }
        assertTrue(events.first(), events.first() == "error FileNotFoundException")
    }

    // Letter-size pages, each with its upper half filled black; the first page may carry a URI link over that half.
    private fun pdf(name: String, pages: Int, link: String? = null) = File(app.cacheDir, name).also { file ->
        PDDocument().use { document ->
            repeat(pages) { index ->
                val page = PDPage(PDRectangle.LETTER).also(document::addPage)
                PDPageContentStream(document, page).use { it.addRect(0f, 396f, 612f, 396f); it.fill() }
                if (index == 0 && link != null) page.annotations.add(PDAnnotationLink().apply {
                    rectangle = PDRectangle(0f, 396f, 612f, 396f)
                    action = PDActionURI().apply { uri = link }
                })
            }
            document.save(file)
        }
    }
}
