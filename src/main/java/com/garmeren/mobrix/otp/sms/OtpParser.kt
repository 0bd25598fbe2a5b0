/*
 * Contract for extracting an OtpCode from text, throwing OtpNotFoundException when none matches.
 */
package com.garmeren.mobrix.otp.sms

interface OtpParser {
    @Throws(OtpNotFoundException::class)
    fun parse(input: String): OtpCode
}
