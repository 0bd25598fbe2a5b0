/*
 * Declares the share and copy actions a caller supplies for a QR code rendered as a bitmap.
 */
package com.garmeren.mobrix.virtualassistant.qr

import android.graphics.Bitmap
import com.garmeren.mobrix.virtualassistant.ui.QrCodeItem

interface QrActions {

    fun shareQr(bitmap: Bitmap, qrCode: QrCodeItem)

    fun copyQr(bitmap: Bitmap, qrCode: QrCodeItem): Boolean
}
