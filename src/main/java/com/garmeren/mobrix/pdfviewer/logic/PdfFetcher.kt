/*
 * Renders one PDF page into a Coil image: the Factory builds a fetcher for each PdfFetcherData
 * request, and fetch asks that data's PdfRender for a bitmap at the given width, then wraps it as
 * a drawable served from memory.
 */
package com.garmeren.mobrix.pdfviewer.logic

import android.graphics.drawable.BitmapDrawable
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.request.Options
import ypncmcas.t

class PdfFetcher(
    private val data: PdfFetcherData,
    private val options: Options
): Fetcher {
    override suspend fun fetch(): FetchResult {
        // A null bitmap fails the fetch by throwing, so Coil reports an error instead of an empty
        // image.
        val bitmap = data.pdfRender.createBitmap(data.page, data.width)
            ?: throw IllegalStateException(t.a(26950))
        val drawable = BitmapDrawable(options.context.resources, bitmap)
        return ImageFetchResult(
            drawable.asImage(),
            false,
            DataSource.MEMORY
        )
    }

    class Factory: Fetcher.Factory<PdfFetcherData> {
        override fun create(data: PdfFetcherData, options: Options, imageLoader: ImageLoader): Fetcher {
            return PdfFetcher(data, options)
        }
    }
}
