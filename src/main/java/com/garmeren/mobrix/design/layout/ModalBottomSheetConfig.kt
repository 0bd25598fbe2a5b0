/*
 * Groups one modal bottom sheet's composable slots, hoisted state, back-press settings and colors
 * into a single immutable value.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Header and footer default to empty composables, the back callback to null, and closing on back
 * press to true.
 */
data class ModalBottomSheetConfig(
    val bottomSheetContent: @Composable ColumnScope.() -> Unit,
    val bottomSheetFooter: @Composable () -> Unit = {},
    val bottomSheetHeader: @Composable () -> Unit = {},
    val bottomSheetState: ModalBottomSheetStateUDS,
    val onBackPressedOnBottomSheet: (() -> Unit)? = null,
    val closeBottomSheetOnBackPressed: Boolean = true,
    val bottomSheetBackgroundColor: Color,
    val bottomSheetBackgroundOverlayColor: Color,
)
