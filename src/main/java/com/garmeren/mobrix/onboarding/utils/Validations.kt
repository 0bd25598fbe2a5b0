/*
 * Checks onboarding text (password, name, personal number, phone and email) against regular
 * expressions decoded through StringLookup. Each pattern is compiled once, when the object is
 * first used. Each check needs the whole string to match, not just a part of it, and empty input
 * is always rejected.
 */
package com.garmeren.mobrix.onboarding.utils

import StringLookup.StringLookup
import java.util.regex.Pattern

object Validations {
    /**
     * A compiled Pattern can be shared across threads, because only the Matcher made for each call
     * carries state.
     */
    private val passwordPattern = Pattern.compile(
        StringLookup.decode(28429),
    )

    private val nameSurnamePattern = Pattern.compile(
        StringLookup.decode(28431),
    )

    private val personalNumberPattern = Pattern.compile(
        StringLookup.decode(28432),
    )

    private val phoneNumberPattern = Pattern.compile(
        StringLookup.decode(28433),
    )

    private val emailAddressPattern = Pattern.compile(
        StringLookup.decode(28434),
    )


    /**
     * The isNotEmpty test runs only after a full match succeeds. It rejects an empty string even
     * when the pattern would accept one, and every check below uses the same order.
     */
    fun isPasswordValid(password: String): Boolean {
        return passwordPattern.matcher(password).matches() && password.isNotEmpty()
    }

    fun isNameSurnameValid(
        name: String,
    ): Boolean {
        return nameSurnamePattern.matcher(name).matches() && name.isNotEmpty()
    }

    fun isPersonalNumberValid(personalNumber: String): Boolean {
        return personalNumberPattern.matcher(personalNumber).matches() && personalNumber.isNotEmpty()
    }

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        return phoneNumberPattern.matcher(phoneNumber).matches() && phoneNumber.isNotEmpty()
    }

    fun isEmailValid(email: String): Boolean {
        return emailAddressPattern.matcher(email).matches() && email.isNotEmpty()
    }
}
