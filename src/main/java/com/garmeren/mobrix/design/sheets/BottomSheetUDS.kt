/*
 * Wraps the material3 BottomSheetScaffold in a themed scaffold whose sheet stacks a header, an
 * optionally scrolling body and a footer, capped so it stays below the status bar. Two local flags
 * track visibility: sheetVisible enables the back handler, and scrimVisible draws a tap-catching
 * overlay over the main content. Both flags are recomputed on each recomposition of the content
 * lambda from the sheet state's targetValue, its visibility and the peek height. Dismissing
 * through the scrim or a back press hides the sheet in a coroutine, clears the flags and calls
 * onDismiss.
 */
package com.garmeren.mobrix.design.sheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.layout.BaseContentLayout
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

import kotlinx.coroutines.launch

/**
 * Default for callers to pass as scrimColor; it reads the theme, so it can only be called from
 * composition.
 */
@Composable
fun defaultBottomsheetBackgroundOverlayColor(): Color {
    return UnifiedDesignSystemTheme.colors.surfaceBackdrop
}

/**
 * A UDS component representing a scaffold with a bottom sheet.
 * This scaffold uses the material3 [BottomSheetScaffold] as base component.
 */
@Composable
fun BottomSheetScaffoldUDS(
    headerContent: @Composable () -> Unit,
    sheetContent: @Composable (ColumnScope.() -> Unit),
    topContent: @Composable () -> Unit,
    scrimColor: Color,
    uds: BottomSheetScaffoldStateUDS,
    modifier: Modifier = Modifier,
    appbar: TopAppbar? = StatusBarPaddingTopBar,
    onDismiss: (() -> Unit)?,
    sheetEnabled: Boolean,
    sheetPeekHeight: Dp,
    dismissOnClick: Boolean,
    /**
     * When set to true, the content will not expect an outer vertical scroll state anymore.
     * This means, the sheet content needs to be scrollable by itself.
     */
    scrollDisabled: Boolean = false,
    containerColor: Color,
    contentColor: Color,
    applyNavigationBarPadding: Boolean,
    sheetColor: Color,
    mainContent: @Composable (ColumnScope.() -> Unit),
) {
    val scaffoldState = uds.bottomSheetScaffoldState
    val scrollState = rememberScrollState()
    // takeIf keeps sheetEnabled only when the sheet state has no expanded state or the peek height
    // is positive; otherwise it yields null, which becomes false. Example: sheetEnabled true,
    // hasExpandedState true and a peek of 0.dp gives false.
    val showSheet = sheetEnabled.takeIf { !scaffoldState.bottomSheetState.hasExpandedState || sheetPeekHeight > 0.dp } ?: false
    // Keyed on showSheet, so the flag resets whenever showSheet changes; between changes, writes
    // made below persist across recompositions.
    val sheetVisible = remember(showSheet) { mutableStateOf(showSheet) }
    val coroutineScope = rememberCoroutineScope()
    // Shadows the parameter, so the navigation bar and IME padding reach only the outer scaffold,
    // and only when applyNavigationBarPadding is set.
    val modifier = modifier
        .ifThen(applyNavigationBarPadding) { Modifier.navigationBarsAndImePadding() }

    BottomSheetScaffold(
        sheetPeekHeight = sheetPeekHeight,
        sheetDragHandle = null,
        sheetContent = {
        BoxWithConstraints(
            modifier = Modifier.wrapContentSize(),
            propagateMinConstraints = false,
        ) {
            // Converts the status bar's top inset from pixels to dp with the current density.
            val insetTop = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
            // Caps the sheet below the status bar. Example: 800.dp available with a 24.dp inset
            // leaves 776.dp.
            val maxHeight = maxHeight - insetTop

            Column(
                modifier = Modifier.heightIn(max = maxHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The footer slot holds topContent, painted in sheetColor and padded for the
                // navigation bar and IME.
                BaseContentLayout(
                    footer = {
                        val topContColor = sheetColor
                        Box(
                            modifier = Modifier
                                .background(topContColor)
                                .fillMaxWidth()
                                .navigationBarsAndImePadding(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            topContent()
                        }
                    },
                    contentAlignment = Alignment.TopStart,
                    fill = true,
                    imePadding = applyNavigationBarPadding,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        headerContent()

                        Column(
                            modifier = Modifier
                                .ifThen(!scrollDisabled) {
                                    // The scroll state is remembered at the scaffold level, so the
                                    // position survives recomposition; when scrollDisabled is set,
                                    // sheetContent must scroll itself.
                                    Modifier.verticalScroll(scrollState)
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            sheetContent()
                        }
                    }
                }
            }
        }
        }, scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(
            topStart = UnifiedDesignSystemTheme.spaces.padding_2_0,
            topEnd = UnifiedDesignSystemTheme.spaces.padding_2_0,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetContainerColor = sheetColor,
        sheetContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
        content = { contentPadding ->
            val mutableInteractionSource = remember {
                // Shared by the scrim's clickable with a null indication, so taps on the scrim
                // show no ripple.
                MutableInteractionSource()
            }

            val scrimVisible = remember { mutableStateOf(false) }

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // When appbar is null, status bar padding takes its place; while the scrim is up,
                // the content's semantics are cleared so accessibility services skip what lies
                // under the overlay.
                Column(
                    modifier = Modifier
                        .padding(contentPadding)
                        .then(if (appbar == null) Modifier.statusBarsPadding() else Modifier)
                        .fillMaxSize()
                        .ifThen(scrimVisible.value) {
                            Modifier.clearAndSetSemantics {  }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Any non-null appbar's content is drawn above mainContent inside the same
                    // centred column.
                    appbar?.content()?.invoke()
                    mainContent()
                }

                if (scrimVisible.value) {
                    val scrimModifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .clearAndSetSemantics {  }

                    // Drawn above the content so it intercepts every tap while the sheet is peeked
                    // or expanded.
                    Box(modifier = scrimModifier.clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null
                    ) {
                        // When dismissOnClick is false, taps are consumed with no effect.
                        if (dismissOnClick) {
                            coroutineScope.launch {
                                // The sheet is only hidden if confirmStateChange approves Hidden
                                // and hiding isn't skipped. The flags are cleared and onDismiss is
                                // called right away, before the launched coroutine runs and
                                // whether or not hide happens.
                                if (uds.bottomSheetStateUDS.confirmStateChange(SheetValue.Hidden) && !uds.skipHiddenState) {
                                    scaffoldState.bottomSheetState.hide()
                                }
                            }
                            scrimVisible.value = false
                            sheetVisible.value = false
                            onDismiss?.invoke()
                        }
                    })
                }
            }

            BackHandler(sheetVisible.value) {
                // Enabled only while sheetVisible is true. Unlike the scrim path, it does not
                // consult confirmStateChange before hiding.
                coroutineScope.launch {
                    if (!uds.skipHiddenState) {
                        scaffoldState.bottomSheetState.hide()
                    }
                }
                // Called immediately, before the launched hide completes.
                onDismiss?.invoke()
                sheetVisible.value = false
            }

            if (scaffoldState.bottomSheetState.targetValue != SheetValue.Expanded && sheetPeekHeight <= 0.dp || scaffoldState.bottomSheetState.targetValue == SheetValue.Hidden) {
                // Because && binds tighter than ||, the flags clear when the target is Hidden, or
                // when the target is not Expanded and the peek height is zero or less. Example: a
                // PartiallyExpanded target clears them with a 0.dp peek but shows the scrim with a
                // 56.dp peek.
                scrimVisible.value = false
                sheetVisible.value = false
            } else {
                // The scrim shows whenever the sheet rests at, or is moving to, a peeked or
                // expanded state.
                scrimVisible.value = true
                // With sheetEnabled false, sheetVisible keeps its previous value, so the back
                // handler stays as it was.
                if (sheetEnabled) sheetVisible.value = true
            }
            if (!scaffoldState.bottomSheetState.isVisible && sheetPeekHeight > 0.dp && !uds.skipHiddenState) {
                // The sheet is no longer visible: report the hidden state and mark the sheet as dismissed
                uds.bottomSheetStateUDS.confirmStateChange(SheetValue.Hidden)
                // This block runs after the one above, so it overrides a true value set there. The
                // result of confirmStateChange is ignored here.
                sheetVisible.value = false
            }
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
    )
}
