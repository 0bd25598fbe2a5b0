/*
 * Wraps another QrActions. Sharing is passed straight through, while copying also triggers
 * onQrCopied.
 */
package com.garmeren.mobrix.virtualassistant.ui

import android.graphics.Bitmap
import com.garmeren.mobrix.virtualassistant.qr.QrActions

class QrActionsWrapper(
    private val qrActions: QrActions,
    private val onQrCopied: () -> Unit
) : QrActions {
    override fun shareQr(qrBitmap: Bitmap, qrCode: QrCodeItem) {
        qrActions.shareQr(qrBitmap, qrCode)
    }

    override fun copyQr(qrBitmap: Bitmap, qrCode: QrCodeItem): Boolean {
        val isQRcopied = qrActions.copyQr(qrBitmap, qrCode)
        // onQrCopied fires only when the wrapped copyQr reports success, and that result is
        // returned unchanged either way.
        if (isQRcopied) onQrCopied.invoke()
        return isQRcopied
    }
}
