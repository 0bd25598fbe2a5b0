/*
 * Models the states of a password input as a sealed hierarchy. Each state supplies its own
 * accessibility text by resolving a string resource, which can only happen during composition.
 */
package com.garmeren.mobrix.design.display

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R

sealed class PasswordInputStateUDS {
    /**
     * filledCharacters is passed as the format argument of the entered string, so Enter(3) yields
     * that resource formatted with 3.
     */
    data class Enter(val filledCharacters: Int) : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(R.string.ui_password_input_entered, filledCharacters)
        }
    }

    data object Loading : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(R.string.ui_password_input_loading)
        }
    }

    data object Error : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(R.string.ui_password_input_error)
        }
    }

    data object Success : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(R.string.ui_password_input_success)
        }
    }

    /**
     * Returns a description of the password input state to be used in semantics.
     */
    @Composable
    abstract fun contentDescription(): String
}
