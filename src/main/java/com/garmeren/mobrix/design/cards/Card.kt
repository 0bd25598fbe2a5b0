/*
 * Holds composable card content under an ID that defaults to a random UUID.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.Composable
import java.util.UUID

data class Card(
    val cardID: String = UUID.randomUUID().toString(),
    val content: @Composable () -> Unit,
)
