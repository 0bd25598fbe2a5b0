/*
 * Exception raised when no code is found; its companion registers the class with StringLookup when
 * the class is initialized.
 */
package com.garmeren.mobrix.otp.sms

import StringLookup.StringLookup
import java.util.NoSuchElementException

class OtpNotFoundException: NoSuchElementException() {
companion object{
init {
StringLookup.register(OtpNotFoundException::class.java, 2838)
}
}
}
