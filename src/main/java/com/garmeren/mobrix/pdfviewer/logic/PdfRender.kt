/*
 * Opens PDF files with Pdfium and turns each page into a PdfPage that holds the open page, its
 * links and its width-to-height ratio, then draws pages into bitmaps on demand. A shared mutex
 * serialises renderFile and close, which both touch the set of every page opened so far. The
 * constructor builds a Coil ImageLoader that sends PdfFetcherData requests to PdfFetcher, with a
 * memory cache and a disk cache under the app cache directory. close should come last: it closes
 * the tracked pages, then their documents, then shuts down and clears the loader.
 */
package com.garmeren.mobrix.pdfviewer.logic

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.graphics.createBitmap
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import io.legere.pdfiumandroid.suspend.PdfDocumentKt
import io.legere.pdfiumandroid.suspend.PdfiumCoreKt
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.Path.Companion.toPath
import stringpool.StringLookup

/**
 * Stores information of the list of PdfPages and [ImageLoader]
 */
class PdfRender(context: Context) {

    /**
     * Pdfium calls run on Dispatchers.IO.
     */
    private val pdfiumCore = PdfiumCoreKt(Dispatchers.IO)
    /**
     * Collects the pages from every renderFile call, across all files, so close can release them.
     */
    private val pdfPages = HashSet<PdfPage>()
    private val mutex = Mutex()
    /**
     * The init block reads this reference straight away, and if it is already cleared, imageLoader
     * stays null.
     */
    private val weakReference = WeakReference(context)
    var imageLoader: ImageLoader? = null

    init {
        val safeContext = weakReference.get()
        safeContext?.let { safeContext ->
            imageLoader = ImageLoader
                .Builder(safeContext)
                .components(
                    ComponentRegistry.Builder()
                        .add(PdfFetcher.Factory(), PdfFetcherData::class)
                        .build()
                )
                .memoryCache {
                    // The memory cache may use up to a quarter of the memory budget that Coil
                    // works out from the context.
                    MemoryCache.Builder()
                        .maxSizePercent(safeContext, 0.25)
                        .build()
                }
                .diskCache {
                    DiskCache.Builder()
                        .directory(
                            safeContext.cacheDir
                                .resolve(StringLookup.get(67175))
                                .path.toPath()
                        )
                        .maxSizePercent(0.1)
                        .build()
                }
                .build()
        }
    }

    /**
     * Render the PDF file, returning a list of [PdfPage]s
     * @throws FileNotFoundException
     */
    @Throws(FileNotFoundException::class)
    suspend fun renderFile(pdf: File): List<PdfPage> {
        // Holding the lock means a render and close never run over the shared set at the same
        // time.
        mutex.withLock {
            val pdfFileDescriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)
            // If Pdfium cannot open the descriptor, it is closed here before rethrowing, because
            // nothing else owns it yet.
            val pdfDocument = try {
                pdfiumCore.newDocument(pdfFileDescriptor)
            } catch (exception: Exception) {
                pdfFileDescriptor.close()
                throw exception
            }
            // If this fails, the document is closed here, and the pages already opened were closed
            // by renderPdf.
            val pdfPages = try {
                renderPdf(pdfDocument)
            } catch (exception: Exception) {
                pdfDocument.close()
                throw exception
            }

            // Pages join the shared set only after every page of the file has opened.
            this.pdfPages += pdfPages
            return pdfPages
        }
    }

    /**
     * Sets the necessary page information
     */
    private suspend fun renderPdf(pdfDocument: PdfDocumentKt): List<PdfPage> {
        val numberOfPages = pdfDocument.getPageCount()
        val pages = ArrayList<PdfPage>(10)

        try {
            // Pages open in order from 0 to count minus 1, so a document with zero pages gives an
            // empty list.
            for (pageNumber in 0..<numberOfPages) {
                val page = pdfDocument.openPage(pageNumber)
                try {
                    val width = page.getPageWidthPoint().toFloat()
                    val height = page.getPageHeightPoint().toFloat()
                    val links = page.getPageLinks()
                    // For example, a 612 by 792 point page gives a ratio of about 0.773.
                    val aspectRatio = (width * 1f) / (height * 1f)
                    pages += PdfPage(page, links, aspectRatio)
                } catch (exception: Exception) {
                    // The failing page is not in the list yet, so it is closed here, and the outer
                    // catch closes those already added.
                    page.safeClose()
                    throw exception
                }
            }
        } catch (exception: Exception) {
            pages.forEach { pdfPage -> pdfPage.page.safeClose() }
            throw exception
        }

        return pages
    }

    suspend fun createBitmap(pdfPage: PdfPage, width: Int): Bitmap? {
        try {
            // Calculate the height of the page, maintaining the aspect ratio and using the width
            val height = (width / pdfPage.aspectRatio).toInt()

            val bmp = createBitmap(width, height)
            pdfPage.page.renderPageBitmap(bmp, 0, 0, width, height)
            return bmp
        } catch (exception: Exception) {
            // Failures are logged and reported as a null result instead of being thrown.
            Log.e(
                StringLookup.get(67183),
                "${StringLookup.get(67181)}${pdfPage.pageNumber}${StringLookup.get(67182)}",
                exception
            )
        }
        return null
    }

    suspend fun close() {
        return mutex.withLock {
            // Documents go into a set so that each one is closed only once, even when many pages
            // share it.
            val docs = pdfPages.map { pdfPage -> pdfPage.page.page.doc }.toHashSet()
            // reversed() walks a copy, so removing entries from pdfPages inside the loop does not
            // disturb the walk.
            pdfPages.reversed().forEach { pdfPage ->
                pdfPage.page.safeClose()
                pdfPages.remove(pdfPage)
            }
            // Documents are closed only after all of their pages have been closed.
            docs.reversed().forEach { doc ->
                doc.close()
                docs.remove(doc)
            }
            // Clearing the loader leaves the imageLoader field null after close.
            imageLoader?.shutdown()
            imageLoader = null
        }
    }

    private companion object {
        init {
            // Registers this class with the string table before any lookup
            StringLookup.register(PdfRender::class.java, 900)
        }
    }
}
