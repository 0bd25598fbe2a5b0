/*
 * An internal sealed type, visible only within this module, with StartFlow as its only state.
 */
package com.garmeren.mobrix.authenticator

internal sealed class AuthenticatorStartFlowState {
    data object StartFlow : AuthenticatorStartFlowState()
}
