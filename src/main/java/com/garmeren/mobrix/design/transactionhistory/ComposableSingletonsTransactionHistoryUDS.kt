/*
 * Supplies composable lambdas for a transaction history gallery. lambdaSurface paints the theme's
 * baseline surface and draws lambdaColumn inside it. lambdaColumn stacks six example states from
 * top to bottom, with a divider in the disabled-state color between each pair. lambdaEmpty draws
 * nothing.
 */
package com.garmeren.mobrix.design.transactionhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Suppress("kotlin:S1192")
object ComposableSingletonsTransactionHistoryUDS {
    internal val lambdaSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline) {
            // lambdaColumn is declared below, but it is read only when this lambda runs, after the
            // object has finished initializing, so the declaration order here does not matter.
            lambdaColumn()
        }
    }

    /**
     * fillMaxHeight with verticalScroll lets the six examples scroll once they are taller than the
     * available height, and rememberScrollState keeps the scroll position across recompositions.
     */
    @Suppress("kotlin:S117")
    internal val lambdaColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TransactionHistoryUDSDefaultSingleItemExample()
            HorizontalDivider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
            TransactionHistoryUDSDefaultMultiItemExample()
            HorizontalDivider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
            TransactionHistoryUDSExpandedExample()
            HorizontalDivider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
            TransactionHistoryUDSEmptyExample()
            HorizontalDivider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
            TransactionHistoryUDSDisabledExample()
            HorizontalDivider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
            TransactionHistoryUDSLoadingExample()
        }
    }

    internal val lambdaEmpty: @Composable () -> Unit = {}
}
