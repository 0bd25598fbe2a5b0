package rs.seldedex.mBanking.mobrix.virtual_assistant

import strings.StringLookup

var MAIA_API_KEYS: String = ""

var URL: String = ""
var WSS_URL: String = ""

@JvmField val GAAS_JWT: String? = null
@JvmField val CO_API_KEY: String? = null
@JvmField val VOICE_STT_WSS_URL: String? = null
@JvmField val VOICE_TTS_WSS_URL: String? = null
@JvmField val VOICE_JWT: String? = null
/**
 * Mutable globals shared by every caller in the process.
 */
var threadId: String? = null
var conversationId: String? = null

// The string values of this file are filled in by the decoder when the file class is initialized.
private val stringsDecoded = StringLookup.initStrings(object {}.javaClass.enclosingClass, 1271)
