/*
 * Converts each AuthenticatorState into a PinAuthorizationResult for the PIN screens.
 */
package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import kotlinx.coroutines.flow.FlowCollector

internal class PinAuthorizationResultMapper<T>(
    private val collector: FlowCollector<PinAuthorizationResult?>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        (value as AuthenticatorState).also {
            // Unlike the filters, every value is forwarded, Waiting included, with isSuccess and
            // errorString copied across unchanged.
            collector.emit(value = PinAuthorizationResult(
                isSuccess = it.isSuccess,
                errorMessage = it.errorString
            )
            )
        }
    }
}
