/*
 * Inline value class that gives raw SMS text its own type.
 */
package com.garmeren.mobrix.otp.sms.receiver

@JvmInline
value class SmsContent(val content: String)
