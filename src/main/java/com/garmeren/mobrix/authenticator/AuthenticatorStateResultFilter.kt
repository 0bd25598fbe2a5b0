/*
 * Wraps a collector and forwards every value except Waiting, so downstream sees only settled
 * states.
 */
package com.garmeren.mobrix.authenticator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every [AuthenticatorState] except [AuthenticatorState.Waiting]
 */
internal class AuthenticatorStateResultFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each value must be an AuthenticatorState; any other type fails the cast.
        if (value as AuthenticatorState != AuthenticatorState.Waiting)
            collector.emit(value)
    }
}
