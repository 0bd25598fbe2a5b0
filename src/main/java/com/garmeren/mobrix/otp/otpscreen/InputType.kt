package com.garmeren.mobrix.otp.otpscreen

/**
 * Defines the type of input field used for user credentials.
 */
enum class InputType { EMAIL, PHONE }
