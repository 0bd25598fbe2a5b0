package com.garmeren.mobrix.otp.otpscreen

/**
 * Enum class defining the OTP type
 * */
public enum class OtpType {
    /**
     * Numeric OTP.
     */
    NUMERIC,

    /**
     * Generic OTP.
     */
    GENERIC
}
