/*
 * Forwards refresh-token states to the wrapped collector and drops Waiting.
 */
package com.garmeren.mobrix.authenticator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every [AuthenticatorRefreshTokenState] except [AuthenticatorRefreshTokenState.Waiting]
 */
internal class RefreshTokenStateFilter<T>(
    private val collector: FlowCollector<T?>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // Values must be AuthenticatorRefreshTokenState; anything else, including null, fails the
        // cast before the comparison.
        if (value as AuthenticatorRefreshTokenState != AuthenticatorRefreshTokenState.Waiting)
            collector.emit(value)
    }
}
