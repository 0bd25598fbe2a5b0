/*
 * Composable lambda stacking four CardUDS variants, each 275×172 dp, in a column: null state, full
 * state on white, state without owner name, and full state with a yellow painter.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import ypncmcas.t

public object ComposableSingletonsCardUDSKt {
    internal val cardVariants: @Composable () -> Unit = {
        val testCardTemplate =
            CardUiState(number = t.a(70098), expirationDate = t.a(70099), ownerName = t.a(70100))
        val cardWidthModifier = Modifier.size(width = 275.dp, height = 172.dp)
        Column {
            // Passes null state to cover the no-data case.
            CardUDS(state = null, modifier = cardWidthModifier, containerColor = Color.White)
            CardUDS(state = testCardTemplate, modifier = cardWidthModifier, containerColor = Color.White)
            // copy keeps number and expiry but clears ownerName, and containerColor is omitted so
            // CardUDS's default applies.
            CardUDS(state = testCardTemplate.copy(ownerName = null), modifier = cardWidthModifier)
            // Same data as the second card, but supplies a solid yellow ColorPainter instead of a
            // containerColor.
            CardUDS(
                state = testCardTemplate,
                modifier = cardWidthModifier,
                painter = ColorPainter(Color.Yellow),
            )
        }
    }
}
