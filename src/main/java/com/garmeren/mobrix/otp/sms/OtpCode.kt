/*
 * Holds a one-time code string, with a default taken from StringLookup.
 */
package com.garmeren.mobrix.otp.sms

import StringLookup.StringLookup

class OtpCode(val value: String = StringLookup.get(1020))
