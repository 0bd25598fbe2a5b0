@file:JvmName("VoiceResultKt")

package com.garmeren.mobrix.virtualassistant.voice.test

import java.io.File

import StringLookup.StringTable

/**
 * Extension function for File to append a voice test result to a CSV file.
 * 
 * @param voiceResult The voice test result to append
 * 
 * @see VoiceResult
 */
fun File.appendVoiceResultToCsv(voiceResult: VoiceResult) {
    val separator = StringTable.lookup(81892)
    // errors is never written. appendText uses UTF-8 and creates the file if it is absent.
    this.appendText("""${voiceResult.url}$separator${voiceResult.language}$separator${voiceResult.result}""" + StringTable.lookup(81893))
}
