package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable

/**
 * A null lambda lets an implementation supply no info line content at all.
 */
interface AmountInputUDSInfoLineContent {
    // Returns the composable info line content, which receives its test tags, error state and alignment
    @Composable
    fun contentWithAlignment(): (@Composable (
        testTags: AmountInputInfoLineTestTags,
        showError: Boolean,
        infoLineAlignment: AmountInputAlignment,
    ) -> Unit)?
}
