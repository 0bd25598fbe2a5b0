/*
 * Creates and remembers an indicator state over the letters A to Z, starting at the given letter
 * or 'A', and restores it through the class's Saver after recreation.
 */
@file:JvmName("AlphabeticIndicatorStateUDSKt")

package com.garmeren.mobrix.design.tables.indicator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberAlphabeticIndicatorStateUDS(character: Char? = null): AlphabeticIndicatorStateUDS {
    val alphabet = ('A'..'Z').toList()
    return rememberSaveable(
        saver = AlphabeticIndicatorStateUDS.Saver()
    ) {
        AlphabeticIndicatorStateUDS(character ?: alphabet.first(), alphabet)
    }
}
