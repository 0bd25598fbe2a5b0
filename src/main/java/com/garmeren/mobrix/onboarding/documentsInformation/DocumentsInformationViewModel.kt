package com.garmeren.mobrix.onboarding.documentsInformation

/**
 * These constants are file-private, so only code in this file can reference them.
 */
private const val INDEX_COUNTRY = 0

private const val INDEX_DOC_TYPE = 0

private const val INDEX_ID_NUMBER = 0

private const val INDEX_ISSUED_ON = 0

private const val INDEX_EXPIRE_ON = 0

private const val INDEX_UPLOAD = 0

private const val TIME_OUT = 0
