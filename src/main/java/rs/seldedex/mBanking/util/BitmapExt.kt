/*
 * Bitmap helpers that decode an image from a content Uri, shrink it so its longer side fits a
 * limit, and encode it as Base64 JPEG text.
 */
package rs.seldedex.mBanking.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import java.io.ByteArrayOutputStream

fun Uri.toBitmap(context: Context): Bitmap {
    return context.contentResolver.openInputStream(this).use { BitmapFactory.decodeStream(it) }
}

/**
 * Scales the longer side down to maxLength and keeps the aspect ratio; for example, 4000x3000 with
 * maxLength 1000 gives a ratio of 0.75 and a 1000x750 result. An image already within the limit
 * comes back as the same object.
 */
fun Bitmap.resize(maxLength: Int): Bitmap {
    try {
        if (height >= width) {
            if (height <= maxLength) {
                return this
            }
            val aspectRatio = width.toDouble() / height.toDouble()
            val targetWidth = (maxLength * aspectRatio).toInt()
            return Bitmap.createScaledBitmap(this, targetWidth, maxLength, false)
        } else {
            if (width <= maxLength) {
                return this
            }
            val aspectRatio = height.toDouble() / width.toDouble()
            val targetHeight = (maxLength * aspectRatio).toInt()

            return Bitmap.createScaledBitmap(this, maxLength, targetHeight, false)
        }
    } catch (e: Exception) {
        // Any scaling failure returns the original, unscaled bitmap.
        return this
    }
}

fun Bitmap.toBase64(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // Quality is 85 out of 100, and NO_WRAP below keeps the Base64 text on a single line.
    compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream)
    val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.NO_WRAP)
}
