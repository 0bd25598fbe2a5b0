/*
 * Three elevation steps with overridable defaults of 1, 2 and 6 dp.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class UnifiedDesignSystemElevation(
    val elevation1: Dp = 1.dp,
    val elevation2: Dp = 2.dp,
    val elevation3: Dp = 6.dp
)
