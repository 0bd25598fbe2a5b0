/*
 * A sealed set of dialog cases, so an exhaustive when over it needs no else branch.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.virtualassistant.voice.stt.STTError

sealed class DialogType {
    data object None : DialogType()
    data object SessionExpired : DialogType()
    data object NoInternetConnection : DialogType()
    data object RecordAudioPermission : DialogType()
    data object Feedback : DialogType()
    data object SystemError : DialogType()
    /**
     * The only case carrying data; two instances are equal when message and type match.
     */
    data class VoiceSocketError(val message: Localizer, val type: STTError) : DialogType()
}
