package com.garmeren.mobrix.otp.useCases

/**
 * Private to this file, so code outside this file cannot read it.
 */
private const val MIN_PHONE_LENGTH = 0
