package rs.seldedex.mBanking.mobrix.foreign_payments

import android.util.Base64

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import StringLookup.StringLookup

/**
 * Takes [base64], decodes it and writes it to a timestamped [File] in the cache directory.
 *
 * On error, it will return [null].
 */
internal suspend fun ForeignPaymentsEntryActivity.writeBase64ToCache(
    base64: String
): File? = withContext(Dispatchers.IO) {
    // Any decoding or write failure is logged and yields null instead of throwing.
    try {
        val prefix = StringLookup.lookup(32045)
        // Only the text after the looked-up marker is decoded; without the marker, substringAfter
        // keeps the whole string.
        val data = Base64.decode(base64.substringAfter(StringLookup.lookup(32046)), Base64.DEFAULT)
        val dateTimestamp = SimpleDateFormat(StringLookup.lookup(32047), Locale.getDefault()).format(Date())
        val fullPrefix = StringBuilder(prefix).append(dateTimestamp).append(StringLookup.lookup(32048)).toString()
        File(cacheDir, fullPrefix).apply {
            // use closes the stream even if write throws.
            FileOutputStream(this).use { it.write(data) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
