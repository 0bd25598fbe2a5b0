/*
 * Decodes a Base64 string and writes the bytes to a new file in the app's cache directory on
 * Dispatchers.IO. The name joins a StringLookup prefix, the current time formatted in the default
 * locale and a suffix; any exception is printed and gives null instead of a File.
 */
package rs.seldedex.mBanking.mobrix.payments

import android.content.Context
import android.util.Base64

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import strings.StringLookup

class SaveBase64ToCacheFile(
    private val context: Context
) {
    suspend operator fun invoke(base64: String): File? = withContext(Dispatchers.IO) {
        try {
            // substringAfter returns the whole input when the marker is missing, so Base64 without
            // that header still decodes.
            val trimmed = base64.substringAfter(StringLookup.get(91999))
            val decodedBytes = Base64.decode(trimmed, Base64.DEFAULT)

            val timeStamp = SimpleDateFormat(StringLookup.get(92000), Locale.getDefault()).format(Date())
            val fileName = StringLookup.get(91998) + timeStamp + StringLookup.get(92001)

            val file = File(context.cacheDir, fileName)

            FileOutputStream(file).use { outputStream ->
                outputStream.write(decodedBytes)
            }

            file

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
