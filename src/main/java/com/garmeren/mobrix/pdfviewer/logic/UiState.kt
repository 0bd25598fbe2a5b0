/*
 * Screen states for the viewer: initial, loading, the page list on success, or the exception on
 * failure.
 */
package com.garmeren.mobrix.pdfviewer.logic

sealed class UiState {
    internal data object Init : UiState()
    internal data object Loading : UiState()
    internal data class Success(val pdfPages: List<PdfPage>) : UiState()
    internal data class Error(val error: Exception) : UiState()
}
