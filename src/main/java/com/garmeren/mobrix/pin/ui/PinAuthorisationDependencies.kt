/*
 * Bundles the inputs for PIN authorisation: PIN dependencies, an interaction handler, and
 * biometrics and forgot-PIN flags that default to false.
 */
package com.garmeren.mobrix.pin.ui

data class PinAuthorisationDependencies(
    val pinDependencies: PinDependencies,
    val pinAuthorizationInteractionInterface: PinAuthorizationInteractionInterface,
    val pinAuthoriseWithBiometrics: Boolean = false,
    val pinForgotPasswordAuthorize: Boolean = false
)
