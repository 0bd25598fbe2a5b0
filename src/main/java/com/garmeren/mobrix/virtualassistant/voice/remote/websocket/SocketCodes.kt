package com.garmeren.mobrix.virtualassistant.voice.remote.websocket

import StringLookup.StringLookup

@JvmField
val SOCKET_INACTIVITY_TIMEOUT_ERROR_CODE: Int = 0

@JvmField
val SOCKET_RECONNECTION_TIMEOUT_ERROR_CODE: Int = 0

@JvmField
val SOCKET_SUCCESS_CODE: Int = 0

// Fills the fields of this file from the string table when the class is loaded
private val fieldsLoaded = StringLookup.loadFields(object {}.javaClass.enclosingClass, 581)
