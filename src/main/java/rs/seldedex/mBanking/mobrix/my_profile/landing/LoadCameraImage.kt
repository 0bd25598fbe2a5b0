/*
 * Decodes the captured image at the URI and passes it through ImageUtils orientation handling with
 * the file's absolute path. It then resizes the result with 150, encodes it to Base64 and hands
 * the text to the callback.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import android.content.Context
import android.net.Uri

import rs.seldedex.mBanking.util.ImageUtils
import rs.seldedex.mBanking.util.resize
import rs.seldedex.mBanking.util.toBase64
import rs.seldedex.mBanking.util.toBitmap

fun loadCameraImage(
    context: Context,
    currentUri: Uri,
    absoluteImagePath: String,
    onModifyUserDetails: (String) -> Unit,
) {
    val bitmap = currentUri.toBitmap(context)
    // Orientation handling runs before resizing, so the 150 resize works on the bitmap it returns.
    val bitmapResult = ImageUtils.modifyOrientationWithPath(context, bitmap, absoluteImagePath)
    // A missing bitmap is passed on as the text "null"
    onModifyUserDetails(
        bitmapResult
            ?.resize(150)
            ?.toBase64()
            .toString()
    )
}
