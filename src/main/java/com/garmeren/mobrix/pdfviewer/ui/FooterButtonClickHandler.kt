/*
 * Chooses what a footer button does: run a caller-supplied lambda or open a file, with OpenPDFFile
 * kept only as the deprecated form of OpenFile.
 */
package com.garmeren.mobrix.pdfviewer.ui

sealed class FooterButtonClickHandler {
    data class CustomClickHandler(val onClick: () -> Unit) : FooterButtonClickHandler()

    @Deprecated(
        message = "use new FooterButtonClickHandler.OpenFile as packageName parameter no longer needed",
        replaceWith = ReplaceWith("this.OpenFile")
    )
    data class OpenPDFFile(val packageName: String) : FooterButtonClickHandler()

    data object OpenFile : FooterButtonClickHandler()
}
