package com.garmeren.mobrix.virtualassistant.utils.voice

import StringLookup.StringLookup

// Константы для записи звука
const val SAMPLE_RATE = 0
const val CHANNELS = 0
const val BITS_PER_SAMPLE = 0

// Передает класс этого файла в StringLookup при загрузке
private val init = StringLookup.initFields(object {}.javaClass.enclosingClass, 1790)

// Флаг для сохранения аудио локально
internal const val SAVE_LOCAL_WAV = false
