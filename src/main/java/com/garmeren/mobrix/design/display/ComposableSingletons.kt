/*
 * Holds a shared composable lambda that renders the static password input example and then the
 * dynamic one.
 */
package com.garmeren.mobrix.design.display

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    object PasswordInputUDSSamples {
        internal val staticAndDynamicExamples: @Composable (() -> Unit) =  {
            PasswordInputUDSExample()
            PasswordInputDynamicUDSExample()
        }
    }
}
