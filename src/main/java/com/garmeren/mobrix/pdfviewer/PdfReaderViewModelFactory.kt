/*
 * Gives ViewModelProvider a new PdfReaderViewModel on each create call and ignores modelClass, so
 * it suits only requests for that type.
 */
package com.garmeren.mobrix.pdfviewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.pdfviewer.logic.PdfReaderViewModel

internal class PdfReaderViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PdfReaderViewModel() as T
    }
}
