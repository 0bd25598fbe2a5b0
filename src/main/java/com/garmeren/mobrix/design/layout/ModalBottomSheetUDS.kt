/*
 * Shows a Material 3 modal bottom sheet built from a ModalBottomSheetConfig, with the header,
 * content and footer stacked top to bottom in one column. Back presses go through a BackHandler.
 * It first runs the optional callback, then, if configured, hides the sheet through the shared
 * state in a coroutine. defaultModalBottomSheetConfig fills the config from theme defaults and a
 * remembered state. rememberModalBottomSheetStateUDS wraps the material sheet state so that it can
 * be restored through its saver.
 */
package com.garmeren.mobrix.design.layout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.garmeren.mobrix.design.sheets.defaultBottomsheetBackgroundOverlayColor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlinx.coroutines.launch

@Composable
public fun ModalBottomSheetUDS(
    config: ModalBottomSheetConfig,
    modifier: Modifier = Modifier
) {
    // hide() is a suspend function, so it needs a scope; this one is cancelled when the sheet
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on config and scope, so the lambda is rebuilt only when either changes. The callback
    // runs before hide is launched, and hide finishes later.
    val closeBottomSheetOnBack: () -> Unit = remember(config, coroutineScope) { {
        config.onBackPressedOnBottomSheet?.invoke()
        if (config.closeBottomSheetOnBackPressed) coroutineScope.launch { config.bottomSheetState.bottomSheetState.hide() }
    } }

    // When there is neither a callback nor close-on-back, the handler is disabled and back presses
    // go to other handlers.
    BackHandler(
        enabled = (config.onBackPressedOnBottomSheet != null || config.closeBottomSheetOnBackPressed),
        onBack = closeBottomSheetOnBack
    )

    // Read here so the same insets value both pads and is consumed inside the column.
    val navBarInsets = WindowInsets.navigationBars

    // With no callback, dismissal gets a no-op. Only status bar insets apply to the sheet, because
    // the column handles the navigation bar. No drag handle is drawn.
    ModalBottomSheet(
        onDismissRequest = config.onBackPressedOnBottomSheet ?: {},
        modifier =modifier,
        sheetState = config.bottomSheetState.bottomSheetState,
        containerColor = config.bottomSheetBackgroundColor,
        scrimColor = config.bottomSheetBackgroundOverlayColor,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.statusBars }
    ) {
        // The background comes before the padding, so the navigation bar area shares the sheet
        // color. Consuming the insets stops children from padding for them again.
        Column(
            modifier = Modifier
                .background(config.bottomSheetBackgroundColor)
                .windowInsetsPadding(navBarInsets)
                .consumeWindowInsets(navBarInsets),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            config.bottomSheetHeader()
            // Only the content gets ColumnScope as its receiver.
            config.bottomSheetContent(this)
            config.bottomSheetFooter()
        }
    }
}

/**
 * Arguments are passed by position, so their order must match the constructor's parameters. The
 * default state skips partially expanded and keeps the hidden state.
 */
@Composable
public fun defaultModalBottomSheetConfig(
    bottomSheetContent: @Composable ColumnScope.() -> Unit,
    bottomSheetHeader: @Composable () -> Unit = {},
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetState: ModalBottomSheetStateUDS = rememberModalBottomSheetStateUDS(
        skipPartiallyExpanded = true,
        skipHiddenState = false,
        confirmValueChange = { true }
    ),
    closeBottomSheetOnBackPressed: Boolean = true,
    onBackPressedOnBottomSheet: (() -> Unit)? = null,
    bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor()
): ModalBottomSheetConfig = ModalBottomSheetConfig(
    bottomSheetContent,
    bottomSheetFooter,
    bottomSheetHeader,
    bottomSheetState,
    onBackPressedOnBottomSheet,
    closeBottomSheetOnBackPressed,
    bottomSheetBackgroundColor,
    bottomSheetBackgroundOverlayColor
)

@Composable
public fun rememberModalBottomSheetStateUDS(
    initialValue: SheetValue = SheetValue.Hidden,
    skipPartiallyExpanded: Boolean = true,
    skipHiddenState: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    density: Density = LocalDensity.current
): ModalBottomSheetStateUDS {
    // Only skipPartiallyExpanded and confirmValueChange reach the material state. initialValue,
    // skipHiddenState and density go to the wrapper or its saver.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded, confirmValueChange)
    // Restored through the saver, otherwise created around the material sheet state
    return rememberSaveable(
        saver = ModalBottomSheetStateUDS.saver(
            confirmValueChange,
            skipHiddenState,
            initialValue,
            skipPartiallyExpanded,
            density
        )
    ) {
        ModalBottomSheetStateUDS(
            confirmValueChange,
            sheetState,
            initialValue,
            skipHiddenState,
            skipPartiallyExpanded
        )
    }
}
