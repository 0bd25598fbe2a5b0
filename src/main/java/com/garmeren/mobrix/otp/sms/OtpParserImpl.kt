/*
 * Finds a code of a set length in text using a pattern built once per instance, then wraps the
 * first capture group as an OtpCode.
 */
package com.garmeren.mobrix.otp.sms

import StringLookup.StringLookup
import kotlin.text.Regex

class OtpParserImpl(otpLength: Int): OtpParser {
    companion object{
    init {
    StringLookup.register(OtpParserImpl::class.java, 2031)
    }
    }
    /**
     * The length is spliced between two StringLookup fragments.
     */
    private val regex: Regex = Regex(StringLookup.get(55676) + otpLength + StringLookup.get(55677))
    override fun parse(input: String): OtpCode {
        // Only the first match counts; no match throws.
        return (regex.find(input)?.destructured?.match?.groupValues?.get(1)?.let { code ->
            code.toOtpCode()
        } ?: throw OtpNotFoundException())
    }
    private fun String.toOtpCode(): OtpCode {
        return OtpCode(this)
    }
}
