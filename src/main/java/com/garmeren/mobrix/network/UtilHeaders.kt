package com.garmeren.mobrix.network

import stringtable.StringLookup

/**
 * Nullable because each value stays null until the string table load below has run.
 */
@JvmField val HEADER_CONTENT_TYPE: String? = null
@JvmField val HEADER_CONNECT_TIMEOUT: String? = null
@JvmField val HEADER_READ_TIMEOUT: String? = null
@JvmField val HEADER_WRITE_TIMEOUT: String? = null
@JvmField val HEADER_AUTHORIZATION: String? = null

@JvmField val HEADER_APP_JSON: String? = null
@JvmField val HEADER_APP_X_FORM: String? = null

@JvmField val TOKEN_TYPE_BEARER: String? = null

// Fills the header values above from the string table when the file class loads.
private val headerValues = StringLookup.load(Class.forName("com.garmeren.mobrix.network.UtilHeadersKt"), 945)
