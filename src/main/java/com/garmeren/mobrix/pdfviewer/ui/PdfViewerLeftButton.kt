/*
 * Left-button variants for the viewer, each giving an icon resource id from UdsIcon.
 */
package com.garmeren.mobrix.pdfviewer.ui

import com.garmeren.mobrix.icons.base.UdsIcon

sealed class PdfViewerLeftButton {

    /**
     * Each subclass supplies this through a getter, so it is read on every access rather than
     * stored.
     */
    abstract val iconRes: Int

    internal data object CLOSE : PdfViewerLeftButton() {
        override val iconRes: Int
            get() = UdsIcon.Close.asset
    }

    internal data object BACK : PdfViewerLeftButton() {
        override val iconRes: Int
            get() = UdsIcon.Back.asset
    }
}
