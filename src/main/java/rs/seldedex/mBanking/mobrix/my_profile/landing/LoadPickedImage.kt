/*
 * Decodes a picked image from its URI, passes it through ImageUtils orientation handling with that
 * URI, resizes it with 150 and gives the Base64 text to the callback.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import android.content.Context
import android.net.Uri

import rs.seldedex.mBanking.util.ImageUtils
import rs.seldedex.mBanking.util.resize
import rs.seldedex.mBanking.util.toBase64
import rs.seldedex.mBanking.util.toBitmap

fun loadPickedImage(context: Context, uri: Uri,
                    onModifyUserDetails: (String) -> Unit)
{
    // Unlike the camera loader, orientation handling here gets the URI instead of an absolute file
    // path.
    val bitmapResult = ImageUtils.modifyOrientation(context, uri.toBitmap(context), uri)
    // A missing bitmap is passed on as the text "null"
    onModifyUserDetails(
        bitmapResult
            ?.resize(150)
            ?.toBase64()
            .toString()
    )
}
