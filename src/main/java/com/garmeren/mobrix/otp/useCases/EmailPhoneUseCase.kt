package com.garmeren.mobrix.otp.useCases

import android.util.Patterns
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.templates.data.countryselection.Country

/**
 * Private to this file, so code outside this file cannot read it.
 */
private const val MIN_PHONE_LENGTH = 0

/**
 * The host's side of the e-mail/phone entry screen: input checks, the OTP request for the entered
 * value and the countries offered for the phone prefix.
 */
interface EmailPhoneUseCase {

    /**
     * By default any number longer than [MIN_PHONE_LENGTH] digits is accepted.
     */
    fun validatePhoneInput(phone: EmailPhone.Phone): Boolean = phone.phone.length > MIN_PHONE_LENGTH

    fun validateEmailInput(email: EmailPhone.Email): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email.email).matches()

    suspend fun requestOtp(emailPhone: EmailPhone): OtpDataResult

    /**
     * By default the country list is shown unchanged.
     */
    fun getCountries(defaultList: List<Country>): List<Country> = defaultList
}
