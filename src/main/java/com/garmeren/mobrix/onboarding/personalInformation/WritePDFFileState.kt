/*
 * Sealed states for writing a PDF: loading, success carrying the written file, or error.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import java.io.File

// PDF Writing states
sealed class WritePDFFileState {
    object Loading : WritePDFFileState()
    data class Success(val file:File) : WritePDFFileState()
    object Error : WritePDFFileState()
}
