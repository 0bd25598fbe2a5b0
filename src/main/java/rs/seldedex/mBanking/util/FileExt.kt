/*
 * Copies an input stream into this file and overwrites its content; the input stream is left open.
 */
package rs.seldedex.mBanking.util

import java.io.File
import java.io.InputStream

fun File.copyInputStreamToFile(inputStream: InputStream) {
    val output = this.outputStream()
    output.use {
        inputStream.copyTo(it)
    }
    output.flush()
}
