package com.garmeren.mobrix.pin.ui.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import com.garmeren.mobrix.pin.ui.R

/**
 * Hold all localization strings used by the PIN screens.
 */
data class PinLocalization(

    val changeTopBarTitle: Localizer = Res(R.string.mobrix_pin_change_top_bar_title),
    val changeHeadingOld: Localizer = Res(R.string.mobrix_pin_change_heading_old),
    val changeHeadingNew: Localizer = Res(R.string.mobrix_pin_change_heading_new),
    val changeMessage: Localizer = Res(R.string.mobrix_pin_change_message),
    val changeSuccess: PinChangeSuccessLocalization = PinChangeSuccessLocalization(),
    val changeError: PinChangeErrorLocalization = PinChangeErrorLocalization(),
    val createTopBarTitle: Localizer = Res(R.string.mobrix_pin_create_top_bar_title),
    val createHeading: Localizer = Res(R.string.mobrix_pin_create_heading),
    val createMessage: Localizer = Res(R.string.mobrix_pin_create_message),
    val createMessageChange: Localizer = Res(R.string.mobrix_pin_create_message_change),
    val creationSuccess: PinCreationSuccessLocalization = PinCreationSuccessLocalization(),
    val creationError: PinCreationErrorLocalization = PinCreationErrorLocalization(),
    val confirmHeading: Localizer = Res(R.string.mobrix_pin_confirm_heading),
    val confirmHeadingChange: Localizer = Res(R.string.mobrix_pin_confirm_heading_change),
    val confirmMessage: Localizer = Res(R.string.mobrix_pin_confirm_message),
    val confirmMessageChange: Localizer = Res(R.string.mobrix_pin_confirm_message_change),
    val confirmVerificationFailed: Localizer = Res(R.string.mobrix_pin_confirm_verification_failed),
    val authorizeTopBarTitle: Localizer = Res(R.string.mobrix_pin_authorization_top_bar_title),
    val authorizationWrongPin: Localizer = Res(R.string.mobrix_pin_authorization_wrong_pin),
    val authorizationHeadlineTitle: Localizer = Res(R.string.mobrix_pin_authorization_headline_title),
    val authorizationMessage: Localizer = Res(R.string.mobrix_pin_authorization_message),
    val loginTopBarTitle: Localizer = Res(R.string.mobrix_pin_login_top_bar_title),
    val loginForgetPin: Localizer = Res(R.string.mobrix_pin_login_forgot_pin),
    val loginMessage: Localizer = Res(R.string.mobrix_pin_login_message),
    val topBarCloseIconContentDescription: Localizer = Res(R.string.mobrix_pin_top_bar_close_icon),
    val dynamicPinConfirmButton: Localizer = Res(R.string.mobrix_pin_dynamic_pin_confirm_button)
) {

    // Binary-compatible constructor without dynamicPinConfirmButton, which falls back to its default.
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "this is deprecated")
    constructor(
        changeTopBarTitle: Localizer = Res(R.string.mobrix_pin_change_top_bar_title),
        changeHeadingOld: Localizer = Res(R.string.mobrix_pin_change_heading_old),
        changeHeadingNew: Localizer = Res(R.string.mobrix_pin_change_heading_new),
        changeMessage: Localizer = Res(R.string.mobrix_pin_change_message),
        changeSuccess: PinChangeSuccessLocalization = PinChangeSuccessLocalization(),
        changeError: PinChangeErrorLocalization = PinChangeErrorLocalization(),
        createTopBarTitle: Localizer = Res(R.string.mobrix_pin_create_top_bar_title),
        createHeading: Localizer = Res(R.string.mobrix_pin_create_heading),
        createMessage: Localizer = Res(R.string.mobrix_pin_create_message),
        createMessageChange: Localizer = Res(R.string.mobrix_pin_create_message_change),
        creationSuccess: PinCreationSuccessLocalization = PinCreationSuccessLocalization(),
        creationError: PinCreationErrorLocalization = PinCreationErrorLocalization(),
        confirmHeading: Localizer = Res(R.string.mobrix_pin_confirm_heading),
        confirmHeadingChange: Localizer = Res(R.string.mobrix_pin_confirm_heading_change),
        confirmMessage: Localizer = Res(R.string.mobrix_pin_confirm_message),
        confirmMessageChange: Localizer = Res(R.string.mobrix_pin_confirm_message_change),
        confirmVerificationFailed: Localizer = Res(R.string.mobrix_pin_confirm_verification_failed),
        authorizeTopBarTitle: Localizer = Res(R.string.mobrix_pin_authorization_top_bar_title),
        authorizationWrongPin: Localizer = Res(R.string.mobrix_pin_authorization_wrong_pin),
        authorizationHeadlineTitle: Localizer = Res(R.string.mobrix_pin_authorization_headline_title),
        authorizationMessage: Localizer = Res(R.string.mobrix_pin_authorization_message),
        loginTopBarTitle: Localizer = Res(R.string.mobrix_pin_login_top_bar_title),
        loginForgetPin: Localizer = Res(R.string.mobrix_pin_login_forgot_pin),
        loginMessage: Localizer = Res(R.string.mobrix_pin_login_message),
        topBarCloseIconContentDescription: Localizer = Res(R.string.mobrix_pin_top_bar_close_icon)
    ) : this(
        changeTopBarTitle, changeHeadingOld, changeHeadingNew, changeMessage, changeSuccess, changeError,
        createTopBarTitle, createHeading, createMessage, createMessageChange, creationSuccess, creationError,
        confirmHeading, confirmHeadingChange, confirmMessage, confirmMessageChange, confirmVerificationFailed,
        authorizeTopBarTitle, authorizationWrongPin, authorizationHeadlineTitle, authorizationMessage,
        loginTopBarTitle, loginForgetPin, loginMessage, topBarCloseIconContentDescription
    )
}
