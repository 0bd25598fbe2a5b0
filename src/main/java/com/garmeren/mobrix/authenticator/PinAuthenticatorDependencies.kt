package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.pin.ui.R
import com.garmeren.mobrix.pin.ui.authorise.PinHeaderType
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthDefault
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthUseCase
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

/**
 * Dependencies for the PIN Authenticator
 * @param pinMaxChars - The length of the PIN, 4 characters by default
 * @param pinStrengthUseCase - PinStrengthDefault is used by default; if you set your own use-case here, the checks against the PIN input happen in that use-case instead
 * @param pinScreenIllustration - The illustration at the top of every PIN screen, pass your own @DrawableRes here, if you would like to override the default
 * @param localization - Pass your own values for the displayed texts and infos on PIN screens
 * @param pinKeyboardOverlayProtectionEnabled - Whether the protection against overlays over the PIN keyboard is enabled
 * @param pinForgotPasswordLogin - Show Forgot Pin (Login) link or not
 * @param pinForgotPasswordAuthorize - Show Forgot Pin (Authorize) link or not
 * @param loginHeaderType - Header type for PIN Login screen, see PinHeaderType for more info
 * @param eventsConfiguration - Do you want to have feedback for important UI events
 */
data class PinAuthenticatorDependencies(
    val pinMaxChars: Int = 4,
    val pinStrengthUseCase: PinStrengthUseCase = PinStrengthDefault(),
    val pinScreenIllustration: Int = R.drawable.padlock,
    val localization: PinLocalization = PinLocalization(),
    val pinKeyboardOverlayProtectionEnabled: Boolean = true,
    val onPinKeyboardOverlay: ((blocksUserInput: Boolean) -> Unit)? = null,
    val pinForgotPasswordLogin: Boolean = true,
    val pinForgotPasswordAuthorize: Boolean = false,
    val loginHeaderType: PinHeaderType = PinHeaderType.BrandedHeader,
    val eventsConfiguration: AuthenticatorEventsConfiguration? = null,
)
