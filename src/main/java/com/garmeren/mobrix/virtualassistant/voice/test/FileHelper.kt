/*
 * Reads a whole file into memory and returns its bytes either as Base64 text or as decoded text.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import android.util.Base64

import java.io.File

object FileHelper {

    fun readFileAsBase64(file: File): String =
        Base64.encodeToString(file.readBytes(), Base64.DEFAULT)

    fun readFileAsString(file: File): String =
        file.inputStream().bufferedReader().use { it.readText() }

}
