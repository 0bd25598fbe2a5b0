/*
 * Calling content() from a composable yields a slot lambda that receives the right-action test
 * tags and the enabled state.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable

interface AmountInputUDSContent {
    @Composable
    fun content(): @Composable (tags: AmountInputRightActionTestTags, enabled: Boolean) -> Unit
}
