/*
 * Groups the PIN dependencies, an optional retry count and the callbacks the authenticator
 * navigation calls when its steps finish.
 */
package com.garmeren.mobrix.authenticator

data class AuthenticatorNavigationDependencies(
    val pinDependencies: PinAuthenticatorDependencies,
    val numberOfRetries: Int? = null,

    val onLoginForgetPassword: () -> Unit,
    val onAuthorisationForgetPassword: () -> Unit,
    val onSetTokenDone: (String) -> Unit,
    val onGetTokenDone: (String, String?) -> Unit,
    val onTokenAuthorisationDone: (Int, String?) -> Unit,
    val onSetupBiometryDone: (useBiometry: Boolean) -> Unit,
    val onSetupBiometryHelp: () -> Unit,
    val onAllRetriesFinished: () -> Unit,
) {
    /**
     * Returns the count minus one without storing it, so 3 gives 2 on every call, and null stays
     * null.
     */
    fun retriesLeft(): Int? = numberOfRetries?.let { it - 1 }
}
