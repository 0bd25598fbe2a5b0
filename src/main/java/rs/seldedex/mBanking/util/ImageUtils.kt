/*
 * Corrects a bitmap's orientation from the EXIF tag of its source image. modifyOrientation first
 * resolves a Uri to a file path through getPath, which dispatches on the document authority or the
 * Uri scheme and queries the content resolver through getDataColumn. modifyOrientationWithPath
 * takes the path directly. Both read the orientation tag and pass the bitmap to rotate or flip,
 * which build a new bitmap through a Matrix.
 */
package rs.seldedex.mBanking.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.IOException

import StringLookup.StringTable

object ImageUtils {

    fun modifyOrientation(context: Context, bitmap: Bitmap, uri: Uri): Bitmap {

        val path = getPath(context, uri)
        val ei = path?.let {
            try {
                ExifInterface(it)
            } catch (e: IOException) {
                null
            }
        }
        val orientation = ei?.getAttributeInt(
            StringTable.lookup(95099),
            ExifInterface.ORIENTATION_NORMAL
        )

        // orientation is null when no path was found or the file could not be read, so the else
        // branch applies.
        return when (orientation) {
            // A 90 or 270 degree rotation swaps the dimensions, so 4000x3000 becomes 3000x4000;
            // transpose, transverse and normal all fall to the else branch.
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate(bitmap, 270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip(bitmap, true, false)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> flip(bitmap, false, true)
            else -> bitmap
        }
    }

    fun modifyOrientationWithPath(context: Context, bitmap: Bitmap, path: String): Bitmap {

        // Unlike modifyOrientation, this method passes an IOException from an unreadable file to
        // the caller instead of returning the bitmap unchanged.
        val ei = ExifInterface(path)
        val orientation = ei.getAttributeInt(
            StringTable.lookup(95103),
            ExifInterface.ORIENTATION_NORMAL
        )

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate(bitmap, 270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip(bitmap, true, false)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> flip(bitmap, false, true)
            else -> bitmap
        }
    }

    /**
     * Maps a Uri to a file path, first by document provider authority and then by Uri scheme;
     * anything that matches no branch returns null.
     */
    private fun getPath(context: Context, uri: Uri): String? {
        var selection: String?
        var selectionArgs: Array<String?>?

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(
                    uri
                )
            ) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                // The document id is split on a string-table separator; the first piece selects
                // the type and the second piece is used below.
                val split: Array<String?> = docId.split(StringTable.lookup(95081))
                    .toTypedArray()
                val type: String? = split[0]
                var fullPath: String
                if (StringTable.lookup(95082)
                        .equals(type, ignoreCase = true)
                ) {
                    // Only one type is resolved, by joining the external storage directory, a
                    // separator fragment and the remainder; any other type falls through to the
                    // final null.
                    fullPath =
                        (Environment.getExternalStorageDirectory()
                            .toString() + StringTable.lookup(95083)
                                + split[1])
                    return fullPath
                }
            } else if (isDownloadsDocument(
                    uri
                )
            ) {
                val id: String = DocumentsContract.getDocumentId(uri)
                try {
                    // The Downloads document id is used as a numeric row id appended to a fixed
                    // content Uri; a non-numeric id makes toLong throw, and the catch turns that
                    // into null.
                    return getDataColumn(
                        context,
                        ContentUris.withAppendedId(
                            Uri.parse(StringTable.lookup(95084)),
                            id.toLong()
                        ),
                        null,
                        null
                    )
                } catch (e: Exception) {
                    return null
                }
            } else if (isMediaDocument(
                    uri
                )
            ) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String?> = docId.split(StringTable.lookup(95081))
                    .toTypedArray()
                val type: String? = split[0]
                // The type selects the Audio, Images or Video external content Uri; an unknown
                // type gives null, and the method then returns null without running a query.
                val contentUri: Uri? = when (type) {
                    StringTable.lookup(95089) -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    StringTable.lookup(95088) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    StringTable.lookup(95087) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                selection = StringTable.lookup(95090)
                // The selection argument is the piece after the separator, bound into the
                // string-table selection clause.
                selectionArgs = arrayOf(split[1])
                if (contentUri != null) {
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
                return null
            }
        } else if (StringTable.lookup(95091)
                .equals(uri.scheme, ignoreCase = true)
        ) {
            // A Uri with this scheme is looked up through the content resolver with no filter.
            return getDataColumn(context, uri, null, null)
        } else if (StringTable.lookup(95092)
                .equals(uri.scheme, ignoreCase = true)
        ) {
            // For this scheme the Uri's own path is returned without any query.
            return uri.path
        }
        return null
    }

    /**
     * Reads the first row's value for a single string-table column. Returns null when the query
     * yields no cursor or no rows, and closes any cursor in the finally block, even when reading
     * throws.
     */
    private fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String?>?
    ): String? {
        var cursor: Cursor? = null
        val column: String = StringTable.lookup(95080)
        val projection: Array<String?> = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs,
                null)
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider omits the
                // column, and that exception is not caught here.
                val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return StringTable.lookup(95094) == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return StringTable.lookup(95093) == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return StringTable.lookup(95095) == uri.authority
    }

    private fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Passing filter=true smooths the result; the matrix makes createBitmap return a new
        // rotated bitmap sized to the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun flip(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val matrix = Matrix()
        // A scale of -1 mirrors that axis; createBitmap maps the result back into positive
        // coordinates, so no translate step is needed.
        matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

}
