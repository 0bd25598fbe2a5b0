/*
 * Applies the same Waiting filter, typed for a nullable collector.
 */
package com.garmeren.mobrix.authenticator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every [AuthenticatorState] except [AuthenticatorState.Waiting]
 */
internal class PinAuthorizationResultFilter<T>(
    private val collector: FlowCollector<T?>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // A null value fails the non-null cast, so upstream must emit AuthenticatorState instances
        // only.
        if (value as AuthenticatorState != AuthenticatorState.Waiting)
            collector.emit(value)
    }
}
