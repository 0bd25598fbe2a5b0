/*
 * A callable that sets the shared token flag to true, which starts TokenSetEffect.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.MutableState

internal class SetTokenSetAction(private val isTokenSet: MutableState<Boolean>)  :
    () -> Unit{
    override fun invoke() {
        isTokenSet.value = true
    }
}
