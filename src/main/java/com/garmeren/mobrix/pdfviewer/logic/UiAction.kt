/*
 * Viewer logic actions: initialize, or load a file's document using the given PdfRender.
 */
package com.garmeren.mobrix.pdfviewer.logic

import java.io.File

internal sealed class UiAction {

    internal data object Init : UiAction()

    internal data class LoadDoc(val file: File, val pdfRender: PdfRender) : UiAction()

}
