package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.sheets.BottomSheetScaffoldUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

// Expands the bottom sheet held by the given scaffold state.
suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    // Being suspend, this must run inside a coroutine, never from plain non-suspending code.
    bottomSheetScaffoldState.bottomSheetState.expand()
}

/**
 * The screen frame of the Unified Design System: a top bar, the screen content (scrolling vertically only when
 * [isScrollable] is true, as the screens with a lazy list expect), a footer, and optionally a bottom sheet over it.
 *
 * The screens were written against several versions of this scaffold, so each slot is accepted under every
 * name they use; the first one given wins:
 * - top bar: [topBar], [navigationBar], [topAppBar], [topAppbar], [appbar], [appBar], [navigationBarUDS],
 *   [topBarModel], [topBarUDS], [navigationBarConfig], [navBarProperties], [header];
 * - footer: [footer], [bottomBar], [stickyFooter], [scaffoldFooter], [footerElement], [footerContent],
 *   [primaryActionGroup], [footerStack], [stickyFooterConfig], [footerProperties], [floatingFooter];
 * - bottom sheet: [bottomSheetConfig], [bottomSheet], [sheetConfig], [bottomSheetContent], [scaffoldUDS];
 * - content alignment: [contentAlignment], [horizontalAlignment], [centerAlignment], [topContentAlignment],
 *   [leadingTitleAlignment], [fabPosition], [alignBottomSheet];
 * - scroll state handed to the content: [scrollState], [state], [contentInteractionScrollState],
 *   [scrollableState], [verticalScroll];
 * - scrolling: [isScrollable], [scrollable], [verticallyScrollable], [scrollableContent];
 * - background: [backgroundColor], [containerColor], [contentColor], [topBackground];
 * - content: [content], [scaffoldContent], [body], [widget].
 *
 * @param extendBehindStatusBar The content starts at the top of the screen and the top bar is drawn over it.
 * @param applyDefaultContentPadding Pads the content horizontally with the standard page padding (also
 * [contentPadding], [constrainedHorizontalContentPadding]).
 * @param hasBottomPadding Keeps the content above the system navigation bar when there is no footer.
 * @param isLoading Shows a spinner instead of the content.
 * @param listState The state of a lazy list that scrolls by itself; a lazy content is never wrapped in a scroll.
 */
@Composable
fun ScaffoldUDS(
    isScrollable: Boolean = false,
    modifier: Modifier = Modifier,
    topBar: TopAppbar? = null,
    navigationBar: TopAppbar? = null,
    topAppBar: TopAppbar? = null,
    topAppbar: TopAppbar? = null,
    appbar: TopAppbar? = null,
    appBar: TopAppbar? = null,
    navigationBarUDS: TopAppbar? = null,
    topBarModel: TopAppbar? = null,
    topBarUDS: TopAppbar? = null,
    navigationBarConfig: TopAppbar? = null,
    navBarProperties: TopAppbar? = null,
    header: TopAppbar? = null,
    footer: ScaffoldFooter? = null,
    bottomBar: ScaffoldFooter? = null,
    stickyFooter: ScaffoldFooter? = null,
    scaffoldFooter: ScaffoldFooter? = null,
    footerElement: ScaffoldFooter? = null,
    footerContent: ScaffoldFooter? = null,
    primaryActionGroup: ScaffoldFooter? = null,
    footerStack: ScaffoldFooter? = null,
    stickyFooterConfig: ScaffoldFooter? = null,
    footerProperties: ScaffoldFooter? = null,
    floatingFooter: ScaffoldFooter? = null,
    bottomSheetConfig: BottomSheetConfig? = null,
    bottomSheet: BottomSheetConfig? = null,
    sheetConfig: BottomSheetConfig? = null,
    bottomSheetContent: BottomSheetConfig? = null,
    scaffoldUDS: BottomSheetConfig? = null,
    contentAlignment: Alignment? = null,
    horizontalAlignment: Alignment? = null,
    centerAlignment: Alignment? = null,
    topContentAlignment: Alignment? = null,
    leadingTitleAlignment: Alignment? = null,
    fabPosition: Alignment? = null,
    alignBottomSheet: Alignment? = null,
    scrollState: ScrollState? = null,
    state: ScrollState? = null,
    contentInteractionScrollState: ScrollState? = null,
    scrollableState: ScrollState? = null,
    verticalScroll: ScrollState? = null,
    listState: LazyListState? = null,
    scrollable: Boolean? = null,
    verticallyScrollable: Boolean? = null,
    scrollableContent: Boolean? = null,
    wrapScreenInLazyColumn: Boolean = false,
    backgroundColor: Color? = null,
    containerColor: Color? = null,
    contentColor: Color? = null,
    topBackground: Color? = null,
    screenBackground: Boolean = true,
    extendBehindStatusBar: Boolean = false,
    shouldHaveTopInsetCompensationOnScreenContent: Boolean = false,
    applyDefaultContentPadding: Boolean = false,
    contentPadding: Boolean = false,
    constrainedHorizontalContentPadding: Boolean = false,
    narrowSpacing: Boolean = false,
    hasBottomPadding: Boolean = false,
    isBottomAttached: Boolean = false,
    fillMaxSize: Boolean = true,
    forceNavigationBarWidthToFullScreen: Boolean = true,
    isStandardScaffold: Boolean = true,
    allowBackArrow: Boolean = true,
    navigationVisible: Boolean = true,
    snackbarAction: Boolean = false,
    isLoading: Boolean = false,
    scaffoldContent: (@Composable BoxScope.(ScrollState) -> Unit)? = null,
    body: (@Composable BoxScope.(ScrollState) -> Unit)? = null,
    widget: (@Composable BoxScope.(ScrollState) -> Unit)? = null,
    content: (@Composable BoxScope.(ScrollState) -> Unit)? = null,
) {
    val bar: TopAppbar? = (topBar ?: navigationBar ?: topAppBar ?: topAppbar ?: appbar ?: appBar ?: navigationBarUDS
        ?: topBarModel ?: topBarUDS ?: navigationBarConfig ?: navBarProperties ?: header)
        ?.takeIf { navigationVisible }
    val footerSlot: ScaffoldFooter? = footer ?: bottomBar ?: stickyFooter ?: scaffoldFooter ?: footerElement
        ?: footerContent ?: primaryActionGroup ?: footerStack ?: stickyFooterConfig ?: footerProperties ?: floatingFooter
    val sheet: BottomSheetConfig? = bottomSheetConfig ?: bottomSheet ?: sheetConfig ?: bottomSheetContent ?: scaffoldUDS
    val alignment: Alignment = contentAlignment ?: horizontalAlignment ?: centerAlignment ?: topContentAlignment
        ?: leadingTitleAlignment ?: fabPosition ?: alignBottomSheet ?: Alignment.TopCenter
    val scroll: ScrollState = scrollState ?: state ?: contentInteractionScrollState ?: scrollableState ?: verticalScroll
        ?: rememberScrollState()
    // A lazy list scrolls by itself and cannot sit inside a vertical scroll.
    val scrolls = (scrollable ?: verticallyScrollable ?: scrollableContent ?: isScrollable) &&
        listState == null && !wrapScreenInLazyColumn
    val screenContent: @Composable BoxScope.(ScrollState) -> Unit = content ?: scaffoldContent ?: body ?: widget ?: {}
    val background: Color = backgroundColor ?: containerColor ?: contentColor ?: topBackground
        ?: if (screenBackground) UnifiedDesignSystemTheme.colors.surfaceBackground else Color.Transparent
    val horizontalPadding: Dp = when {
        narrowSpacing -> UnifiedDesignSystemTheme.spaces.padding_1_0
        applyDefaultContentPadding || contentPadding || constrainedHorizontalContentPadding ->
            UnifiedDesignSystemTheme.spaces.padding_2_0
        else -> 0.dp
    }

    val screen: @Composable (showBar: Boolean) -> Unit = { showBar ->
        Box(
            modifier = modifier
                .ifThen(fillMaxSize) { Modifier.fillMaxSize() }
                .background(background),
        ) {
            Column(Modifier.fillMaxSize()) {
                if (showBar && bar != null && !extendBehindStatusBar) {
                    bar.content()()
                } else if (!extendBehindStatusBar || shouldHaveTopInsetCompensationOnScreenContent) {
                    Box(Modifier.statusBarsPadding())
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .ifThen(scrolls) { Modifier.verticalScroll(scroll) }
                        .padding(horizontal = horizontalPadding)
                        .ifThen(footerSlot == null && (hasBottomPadding || isBottomAttached)) {
                            Modifier.navigationBarsPadding()
                        },
                    contentAlignment = alignment,
                ) {
                    if (isLoading) {
                        SpinnerUDS(modifier = Modifier.align(Alignment.Center))
                    } else {
                        screenContent(scroll)
                    }
                }
                if (footerSlot != null) {
                    ScaffoldFooterUDS(footerSlot)
                }
            }
            if (showBar && bar != null && extendBehindStatusBar) {
                Box(Modifier.fillMaxWidth().align(Alignment.TopCenter)) { bar.content()() }
            }
        }
    }

    if (sheet == null) {
        screen(true)
    } else {
        BottomSheetScaffoldUDS(
            headerContent = sheet.bottomSheetHeader,
            sheetContent = sheet.bottomSheetContent,
            topContent = sheet.bottomSheetFooter,
            scrimColor = sheet.bottomSheetBackgroundOverlayColor,
            uds = sheet.bottomSheetScaffoldState,
            appbar = bar,
            onDismiss = sheet.onBackPressedOnBottomSheet,
            sheetEnabled = true,
            sheetPeekHeight = sheet.sheetPeekHeight,
            dismissOnClick = sheet.closeBottomSheetOnClickOutside,
            scrollDisabled = sheet.isBottomSheetContentScrollable,
            containerColor = background,
            contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
            applyNavigationBarPadding = false,
            sheetColor = sheet.bottomSheetBackgroundColor,
        ) {
            // The sheet scaffold draws the top bar itself.
            screen(false)
        }
    }
}

/** Draws a [ScaffoldFooter] on its background, with the paddings its configuration asks for. */
@Composable
private fun ScaffoldFooterUDS(footer: ScaffoldFooter) {
    val config = footer.footerConfig()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(config.backgroundColor)
            .testTag(config.testTags.container)
            .ifThen(config.applyBottomPaddings) { Modifier.navigationBarsAndImePadding() }
            .ifThen(config.hasPaddings) {
                Modifier.padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
                )
            },
    ) {
        footer.content()()
    }
}

/**
 * The standard bottom sheet configuration for [ScaffoldUDS]. Like [ScaffoldUDS], each value is accepted under
 * every name the screens use: the scaffold state as [scaffoldState], [bottomSheetScaffoldState],
 * [bottomSheetScaffoldStateUDS], [bottomSheetState] or [state]; the sheet body as [content], [sheetContent] or
 * [bottomSheetContent]; the surface as [containerColor] or [surfaceColor]; the overlay as [scrimColor] or
 * [backdropColor].
 *
 * The design system sheet always has its own header slot and no drag handle, follows swipes and keeps the top
 * bar under its overlay, so [showDragHandle], [sheetSwipeEnabled], [skipPartiallyExpanded] (a property of the
 * sheet state, see [rememberBottomSheetStateUDS]) and [isShowBottomSheetOverTopBar] change nothing here.
 */
@Composable
fun defaultBottomSheetConfig(
    scaffoldState: BottomSheetScaffoldStateUDS? = null,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS? = null,
    bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS? = null,
    bottomSheetState: BottomSheetScaffoldStateUDS? = null,
    state: BottomSheetScaffoldStateUDS? = null,
    sheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    sheetHeader: @Composable () -> Unit = {},
    bottomSheetButton: @Composable () -> Unit = {},
    containerColor: Color? = null,
    surfaceColor: Color? = null,
    scrimColor: Color? = null,
    backdropColor: Color? = null,
    sheetPeekHeight: Dp = 0.dp,
    isBottomSheetContentScrollable: Boolean = false,
    onBackPressedOnBottomSheet: (() -> Unit)? = null,
    closeBottomSheetOnBackPressed: Boolean = true,
    dismissOnClickOutside: Boolean = false,
    sheetSwipeEnabled: Boolean = true,
    showDragHandle: Boolean = false,
    skipPartiallyExpanded: Boolean = false,
    isShowBottomSheetOverTopBar: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
): BottomSheetConfig = BottomSheetConfig(
    bottomSheetContent = content ?: sheetContent ?: bottomSheetContent ?: {},
    bottomSheetFooter = bottomSheetButton,
    bottomSheetHeader = sheetHeader,
    bottomSheetScaffoldState = scaffoldState ?: bottomSheetScaffoldState ?: bottomSheetScaffoldStateUDS
        ?: bottomSheetState ?: state ?: rememberBottomSheetScaffoldStateUDS(),
    sheetPeekHeight = sheetPeekHeight,
    isBottomSheetContentScrollable = isBottomSheetContentScrollable,
    onBackPressedOnBottomSheet = onBackPressedOnBottomSheet,
    closeBottomSheetOnBackPressed = closeBottomSheetOnBackPressed,
    closeBottomSheetOnClickOutside = dismissOnClickOutside,
    bottomSheetBackgroundColor = containerColor ?: surfaceColor ?: UnifiedDesignSystemTheme.colors.surfaceModal,
    bottomSheetBackgroundOverlayColor = scrimColor ?: backdropColor ?: UnifiedDesignSystemTheme.colors.surfaceBackdrop,
)

/**
 * Remembers (and saves across configuration changes) a [BottomSheetStateUDS]. The sheet starts [initialValue],
 * hidden by default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetStateUDS(
    initialValue: SheetValue = SheetValue.Hidden,
    skipHiddenState: Boolean = false,
    skipPartiallyExpanded: Boolean = false,
    confirmStateChange: (SheetValue) -> Boolean = { true },
): BottomSheetStateUDS {
    val density = LocalDensity.current
    return rememberSaveable(
        skipHiddenState,
        skipPartiallyExpanded,
        saver = BottomSheetStateUDS.saver(confirmStateChange, skipPartiallyExpanded, skipHiddenState, density),
    ) {
        BottomSheetStateUDS(
            confirmStateChange = confirmStateChange,
            bottomSheetState = androidx.compose.material3.SheetState(
                skipPartiallyExpanded = skipPartiallyExpanded,
                density = density,
                initialValue = initialValue,
                confirmValueChange = confirmStateChange,
                skipHiddenState = skipHiddenState,
            ),
            skipHiddenState = skipHiddenState,
        )
    }
}

/**
 * Remembers the [BottomSheetScaffoldStateUDS] of a [ScaffoldUDS] bottom sheet around the given sheet state
 * ([bottomSheetState], also called [sheetState]), or a new hidden one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetScaffoldStateUDS(
    bottomSheetState: BottomSheetStateUDS? = null,
    sheetState: BottomSheetStateUDS? = null,
): BottomSheetScaffoldStateUDS {
    val sheet = bottomSheetState ?: sheetState ?: rememberBottomSheetStateUDS()
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheet.bottomSheetState)
    return remember(sheet, scaffoldState) { BottomSheetScaffoldStateUDS(sheet, scaffoldState) }
}

/** Whether content has been scrolled up under the top of its viewport (so a top bar turns sticky). */
@JvmName("isScrollingBelowTopOf")
fun isScrollingBelowTop(scrollableState: ScrollableState): Boolean = scrollableState.canScrollBackward

/** Same as [isScrollingBelowTop] for a lazy list. */
fun isScrollingBelowTop(listState: LazyListState): Boolean = listState.canScrollBackward

/** Whether more content lies below the bottom of the viewport (so a footer turns sticky). */
@JvmName("isScrollingBelowBottomOf")
fun isScrollingBelowBottom(scrollableState: ScrollableState): Boolean = scrollableState.canScrollForward

/** Same as [isScrollingBelowBottom] for a lazy list. */
fun isScrollingBelowBottom(listState: LazyListState): Boolean = listState.canScrollForward

fun ScrollableState.isScrollingBelowTop(): Boolean = isScrollingBelowTop(this)

fun ScrollableState.isScrollingBelowBottom(): Boolean = isScrollingBelowBottom(this)

/** Whether system bar icons drawn over this color should be dark: true on light colors. */
fun Color.isDarkIcons(): Boolean = luminance() > 0.5f

/**
 * The form of [ScaffoldUDS] whose content also takes the padding around it, for callers written with
 * `{ padding, scrollState -> }`. The bars and the footer are laid out around the content, so the padding is zero.
 */
@Composable
fun ScaffoldUDS(
    modifier: Modifier = Modifier,
    isScrollable: Boolean = false,
    scrollable: Boolean? = null,
    verticallyScrollable: Boolean? = null,
    topBar: TopAppbar? = null,
    navigationBar: TopAppbar? = null,
    topAppBar: TopAppbar? = null,
    topAppbar: TopAppbar? = null,
    topBarUDS: TopAppbar? = null,
    navBarProperties: TopAppbar? = null,
    header: TopAppbar? = null,
    footer: ScaffoldFooter? = null,
    bottomBar: ScaffoldFooter? = null,
    scaffoldFooter: ScaffoldFooter? = null,
    footerContent: ScaffoldFooter? = null,
    footerProperties: ScaffoldFooter? = null,
    bottomSheetConfig: BottomSheetConfig? = null,
    bottomSheet: BottomSheetConfig? = null,
    sheetConfig: BottomSheetConfig? = null,
    bottomSheetContent: BottomSheetConfig? = null,
    contentAlignment: Alignment? = null,
    centerAlignment: Alignment? = null,
    topContentAlignment: Alignment? = null,
    scrollState: ScrollState? = null,
    state: ScrollState? = null,
    scrollableState: ScrollState? = null,
    verticalScroll: ScrollState? = null,
    topBackground: Color? = null,
    narrowSpacing: Boolean = false,
    isBottomAttached: Boolean = false,
    snackbarAction: Boolean = false,
    content: @Composable BoxScope.(PaddingValues, ScrollState) -> Unit,
) {
    ScaffoldUDS(
        isScrollable = isScrollable, modifier = modifier, topBar = topBar, navigationBar = navigationBar,
        topAppBar = topAppBar, topAppbar = topAppbar, topBarUDS = topBarUDS, navBarProperties = navBarProperties,
        header = header, footer = footer, bottomBar = bottomBar, scaffoldFooter = scaffoldFooter,
        footerContent = footerContent, footerProperties = footerProperties, bottomSheetConfig = bottomSheetConfig,
        bottomSheet = bottomSheet, sheetConfig = sheetConfig, bottomSheetContent = bottomSheetContent,
        contentAlignment = contentAlignment, centerAlignment = centerAlignment, topContentAlignment = topContentAlignment,
        scrollState = scrollState, state = state, scrollableState = scrollableState, verticalScroll = verticalScroll,
        scrollable = scrollable, verticallyScrollable = verticallyScrollable, topBackground = topBackground,
        narrowSpacing = narrowSpacing, isBottomAttached = isBottomAttached, snackbarAction = snackbarAction,
        content = { scroll -> content(PaddingValues(0.dp), scroll) },
    )
}
