/*
 * Holds a composable lambda and renders it whenever the slot is invoked.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class AvatarContentSlot(
    private val avatarContent: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        avatarContent()
    }
}
