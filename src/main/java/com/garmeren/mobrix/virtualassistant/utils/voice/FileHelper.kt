/*
 * Moves audio bytes between app resources, the app's external files folders and the shared media
 * store. getFileFromRaw copies a raw resource into the external files root. createChunkFile only
 * builds a path under the app's Music folder, and deleteAllChunkFiles later removes the files
 * there whose names start with a looked-up prefix. saveWavFile writes a byte array as a new
 * MediaStore audio entry, and logging is skipped whenever the VambLogsEventsConfiguration is null.
 */
package com.garmeren.mobrix.virtualassistant.utils.voice

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import StringLookup.StringLookup

internal object FileHelper {

    /** Копирует raw-ресурс во внешнюю папку приложения под заданным именем */
    internal fun getFileFromRaw(context: Context, resId: Int, fileName: String): File {
        val inputStream = context.resources.openRawResource(resId)
        // The buffer is sized from available() and is read in a single call before anything is
        // written, so the whole resource is held in memory at once.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()

        // FileOutputStream truncates by default, so an existing file with the same name in the
        // external files root is overwritten.
        val file = File(context.getExternalFilesDir(null), fileName)
        val outputStream = FileOutputStream(file)
        outputStream.write(buffer)
        outputStream.close()

        return file
    }

    /** Возвращает файл для аудио чанка с временной меткой в имени */
    internal fun createChunkFile(context: Context, sessionId: String): File {
        // Создаем уникальное имя файла с временной меткой
        val timestamp = SimpleDateFormat(StringLookup.lookup(58592), Locale.US).format(Date())
        // The name joins a looked-up prefix, the timestamp, another fragment, the session id and a
        // suffix, so two calls with the same session id that format to the same timestamp yield
        // the same File.
        val fileName = "${StringLookup.lookup(58593)}$timestamp${StringLookup.lookup(58594)}$sessionId${StringLookup.lookup(58595)}"

        // Файл в директории для музыки приложения
        val audioDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        // Nothing is created on disk here; the caller writes to the returned path.
        return File(audioDir, fileName)
    }

    /** Удаляет все файлы чанков из директории */
    internal fun deleteAllChunkFiles(context: Context, logsEventsConfig: VambLogsEventsConfiguration?) {
        val audioDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        // A null Music folder or a null listing result deletes nothing. The filter prefix comes
        // from key 58589, which is separate from the name prefix that createChunkFile uses
        // (58593).
        audioDir?.listFiles { file -> file.name.startsWith(StringLookup.lookup(58589)) }?.forEach { file ->
            if (file.delete()) {
                logsEventsConfig?.logD(
                    StringLookup.lookup(58598),
                    "${StringLookup.lookup(58597)}${file.name}"
                )
            } else {
                // A failed delete is only logged, and the loop moves on to the next file without
                // throwing.
                logsEventsConfig?.logE(StringLookup.lookup(58600), "${StringLookup.lookup(58599)}${file.name}")
            }
        }
    }

    /** Сохраняет байты в WAV-файл */
    fun saveWavFile(context: Context, wavData: ByteArray, fileName: String, logsEventsConfig: VambLogsEventsConfiguration?) {
        // Despite its name, resolver holds the ContentValues for the new media row: the file name
        // plus two more column and value pairs from StringLookup.
        val resolver = ContentValues().apply {
            put(StringLookup.lookup(58607), fileName)
            put(StringLookup.lookup(58608), StringLookup.lookup(58609))
            put(StringLookup.lookup(58610), StringLookup.lookup(58611))
        }

        var outputStream: OutputStream? = null
        try {
            // Writing happens only on Android Q and later; on older versions the method returns
            // without writing or logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val uri = context.contentResolver.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, resolver
                )
                // If insert returns a null Uri, the write is skipped without any log.
                uri?.let {
                    outputStream = context.contentResolver.openOutputStream(it)
                    outputStream?.use { stream ->
                        stream.write(wavData)
                        stream.flush()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from insert, open or write is logged and swallowed, so callers get no
            // failure signal.
            logsEventsConfig?.logE(StringLookup.lookup(58612), StringLookup.lookup(58613), e)
        } finally {
            outputStream?.close()
        }
    }
}
