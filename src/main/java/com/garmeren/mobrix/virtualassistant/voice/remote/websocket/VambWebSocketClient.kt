package com.garmeren.mobrix.virtualassistant.voice.remote.websocket

import StringLookup.StringLookup

/**
 * Nullable because it stays null until this file's fields are loaded.
 */
private val TAG: String? = null

// Fills the fields of this file from the string table when the class is loaded
private val fieldsLoaded = StringLookup.loadFields(object {}.javaClass.enclosingClass, 394)
