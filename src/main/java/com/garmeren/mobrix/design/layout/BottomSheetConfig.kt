package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Configuration data class for customizing bottom sheet appearance and behavior.
 *
 * This class encapsulates the configuration parameters of a bottom sheet, providing a
 * centralized way to define the bottom sheet's content structure, visual styling, and
 * interaction behavior.
 *
 * @property bottomSheetContent Composable lambda defining the main content area of the bottom sheet.
 *                              Receives a ColumnScope for layout modifiers.
 * @property bottomSheetFooter Optional composable for footer content. Defaults to no-op if not provided.
 * @property bottomSheetHeader Optional composable for header content. Defaults to no-op if not provided.
 * @property bottomSheetScaffoldState State holder for bottom sheet state (skipHiddenState)
 *                                    and Scaffold layout state. Must be provided by caller.
 * @property sheetPeekHeight Initial height of the sheet when collapsed. Defaults to 0.dp.
 * @property isBottomSheetContentScrollable Whether the bottom sheet content is scrollable. Defaults to `false`.
 * @property onBackPressedOnBottomSheet Optional callback invoked when back button is pressed while sheet is open.
 * @property closeBottomSheetOnBackPressed If `true`, pressing back closes the sheet. Defaults to `true`.
 * @property closeBottomSheetOnClickOutside If `true`, tapping outside the sheet closes it. Defaults to `false`.
 * @property bottomSheetBackgroundColor Background color of the bottom sheet surface.
 * @property bottomSheetBackgroundOverlayColor Color of the overlay behind the sheet.
 *
 * @see BottomSheetScaffoldStateUDS State wrapper for bottom sheet and scaffold states
 * @see BottomSheetStateUDS State holder with skipHiddenState support
 */
data class BottomSheetConfig(
    val bottomSheetContent: @Composable (ColumnScope.() -> Unit),
    val bottomSheetFooter: @Composable () -> Unit = {},
    val bottomSheetHeader: @Composable () -> Unit = {},
    val bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    val sheetPeekHeight: Dp = 0.dp,
    val isBottomSheetContentScrollable: Boolean = false,
    val onBackPressedOnBottomSheet: (() -> Unit)? = null,
    val closeBottomSheetOnBackPressed: Boolean = true,
    val closeBottomSheetOnClickOutside: Boolean = false,
    val bottomSheetBackgroundColor: Color,
    val bottomSheetBackgroundOverlayColor: Color,
)
