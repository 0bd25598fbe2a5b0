// STAND-IN (outside code): FileKit's PlatformFile (io.github.vinceglb:filekit-core), the members the card dispute attachments use.
package io.github.vinceglb.filekit

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * A picked file: a local file, or a content Uri read through the context that picked it.
 */
class PlatformFile private constructor(
    val file: File?,
    val uri: Uri?,
    private val context: Context?,
) {
    constructor(file: File) : this(file, null, null)
    constructor(context: Context, uri: Uri) : this(null, uri, context.applicationContext)

    internal fun queryColumn(column: String): String? = uri?.let { u ->
        context?.contentResolver?.query(u, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        }
    }

    internal fun bytes(): ByteArray = file?.readBytes()
        ?: uri?.let { u -> context?.contentResolver?.openInputStream(u)?.use { it.readBytes() } }
        ?: ByteArray(0)

    override fun toString(): String = file?.path ?: uri.toString()
}

/** The file's name with its extension. */
val PlatformFile.name: String
    get() = file?.name ?: queryColumn(OpenableColumns.DISPLAY_NAME) ?: uri?.lastPathSegment.orEmpty()

/** The part of the name after its last dot, or an empty string. */
val PlatformFile.extension: String
    get() = name.substringAfterLast('.', "")

/** The file's length in bytes. */
fun PlatformFile.size(): Long =
    file?.length() ?: queryColumn(OpenableColumns.SIZE)?.toLongOrNull() ?: bytes().size.toLong()

/** The whole content of the file. */
suspend fun PlatformFile.readBytes(): ByteArray = bytes()
