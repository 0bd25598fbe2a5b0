package com.garmeren.mobrix.qrgenerator

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Encodes [content] as a square QR code of [sizePx] pixels: dark modules in [colorTint], the rest
 * in [colorBg] (ARGB ints).
 */
fun getQrCodeBitmap(content: String, colorTint: Int, colorBg: Int, sizePx: Int): Bitmap {
    val matrix = QRCodeWriter().encode(
        content,
        BarcodeFormat.QR_CODE,
        sizePx,
        sizePx,
        mapOf(EncodeHintType.MARGIN to 1),
    )
    val pixels = IntArray(matrix.width * matrix.height) { index ->
        if (matrix.get(index % matrix.width, index / matrix.width)) colorTint else colorBg
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}

/**
 * Shows [raw] as a QR code of [size], drawn in [tintPrimary] on [surfaceBaseline].
 */
@Composable
fun QRCode(
    raw: String,
    tintPrimary: Color,
    surfaceBaseline: Color,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val sizePx = with(LocalDensity.current) { size.roundToPx() }
    val bitmap = remember(raw, tintPrimary, surfaceBaseline, sizePx) {
        getQrCodeBitmap(raw, tintPrimary.toArgb(), surfaceBaseline.toArgb(), sizePx).asImageBitmap()
    }
    Image(bitmap = bitmap, contentDescription = null, modifier = modifier.size(size))
}
