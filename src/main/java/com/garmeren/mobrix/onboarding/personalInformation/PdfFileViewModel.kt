/*
 * Downloads a PDF from a URL looked up by id and writes it into the given cache directory,
 * reporting the outcome through a state flow. The flow starts in Loading and then moves to
 * Success, carrying the written file, or to Error when an I/O exception is thrown. Callers observe
 * writePDFState and call downloadPDFFile, and only the first call per view model does any work.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import strings.StringLookup

class PdfFileViewModel : ViewModel() {

    private val _writePDFState = MutableStateFlow<WritePDFFileState>(WritePDFFileState.Loading)
    val writePDFState: StateFlow<WritePDFFileState> = _writePDFState
    /**
     * Set before the coroutine launches and never reset, so later calls return at once, even after
     * an Error.
     */
    private var isDownloadStarted = false

    fun downloadPDFFile(cacheDir: File) {
        if (isDownloadStarted) return
        isDownloadStarted = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = URL(StringLookup.get(70470))
                val connection = url.openConnection()
                connection.connect()
                val inputStream = connection.getInputStream()
                val file = File(cacheDir, StringLookup.get(70471))
                val outputStream = FileOutputStream(file)
                // The nested use blocks close both streams whether the copy finishes or throws.
                inputStream.use { input ->
                    outputStream.use { output -> input.copyTo(output) }
                }
                _writePDFState.value = WritePDFFileState.Success(file)
            } catch (e: IOException) {
                Log.e(StringLookup.get(70473), StringLookup.get(70472), e)
                withContext(Dispatchers.Main) {
                    _writePDFState.value = WritePDFFileState.Error
                }
            }
        }
    }

    companion object {
        init {
            // Runs during the class's static initialization, so it happens before any instance
            // calls StringLookup.get.
            StringLookup.initClass(PdfFileViewModel::class.java, 571)
        }
    }
}
