/*
 * Turns load requests into a UI state stream: renderFile pushes a LoadDoc action into a state
 * flow, and uiState maps each action either to Init or to Loading followed by Success or Error
 * from PdfRender.renderFile.
 */
package com.garmeren.mobrix.pdfviewer.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PdfReaderViewModel: ViewModel() {
    private val actionStateFlow = MutableStateFlow<UiAction>(UiAction.Init)
    /**
     * flatMapLatest cancels an unfinished load when a newer action arrives, so only the latest
     * file's outcome reaches uiState.
     */
    val uiState: StateFlow<UiState> = actionStateFlow
        .flatMapLatest { action ->
            flow {
                when(action) {
                    is UiAction.Init -> emit(UiState.Init)
                    is UiAction.LoadDoc -> {
                        emit(UiState.Loading)
                        try {
                            emit(UiState.Success(action.pdfRender.renderFile(action.file)))
                        }catch (e: Exception) {
                            // Any exception from renderFile becomes an Error state instead of
                            // ending the stream.
                            emit(UiState.Error(e))
                        }
                    }
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            UiState.Init
        )

    fun renderFile(file: File, render: PdfRender) {
        viewModelScope.launch {
            actionStateFlow.emit(UiAction.LoadDoc(file, render))
        }
    }
}
