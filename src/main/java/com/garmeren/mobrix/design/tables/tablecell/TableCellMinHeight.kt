/*
 * Offers three fixed minimum cell heights, 56, 64 and 72 dp, each read by invoking its composable
 * lambda.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class TableCellMinHeight(val value: @Composable () -> Dp) {
    SMALL({ 56.dp }),
    MEDIUM({ 64.dp }),
    LARGE({ 72.dp })
}
