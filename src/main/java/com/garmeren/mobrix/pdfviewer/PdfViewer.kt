/*
 * Shows a PDF inside the design-system scaffold. The public PdfViewer chooses between an error
 * screen, an internal-error screen with retry, and the reader, based on two flags from the host.
 * The reader waits for two things: the File from PdfInteractions.onDocumentReady and a PdfRender
 * built on the IO dispatcher. It shows a spinner until both exist. It then has a
 * PdfReaderViewModel render the file and draws each PdfPage from its uiState as a Coil image in a
 * LazyColumn, with pinch-and-pan zoom applied to the whole list through a graphics layer. Reaching
 * the end of the list sets a flag passed to the footer, and render errors go back to the host
 * through the interactions.
 */
package com.garmeren.mobrix.pdfviewer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization
import com.garmeren.mobrix.pdfviewer.localization.ViewerLocalization
import com.garmeren.mobrix.pdfviewer.logic.PdfFetcherData
import com.garmeren.mobrix.pdfviewer.logic.PdfPage
import com.garmeren.mobrix.pdfviewer.logic.PdfReaderViewModel
import com.garmeren.mobrix.pdfviewer.logic.PdfRender
import com.garmeren.mobrix.pdfviewer.logic.UiState
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerError
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerInternalError
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton
import com.garmeren.mobrix.pdfviewer.ui.PointerRequisite
import com.garmeren.mobrix.pdfviewer.ui.detectPointerTransformGestures
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ypncmcas.t

/**
 * Keeps a signature without withErrorDialog for existing callers.
 */
@Composable
fun PdfViewer(
    interactions: PdfInteractions,
    footer: PdfViewerFooter?,
    info: PdfInfo,
    error: Boolean,
    errorInternal: Boolean,
    leftButton: PdfViewerLeftButton? = PdfViewerLeftButton.BACK,
    localization: PdfViewerLocalization = PdfViewerLocalization(),
    isFullyExpanded: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    onLinkClicked: ((String) -> Unit)? = null,
) {
    // Forwards every argument unchanged to the full overload, with withErrorDialog fixed to true.
    PdfViewer(
        interactions = interactions,
        footer = footer,
        info = info,
        error = error,
        errorInternal = errorInternal,
        withErrorDialog = true,
        leftButton = leftButton,
        localization = localization,
        isFullyExpanded = isFullyExpanded,
        lazyListState = lazyListState,
        onLinkClicked = onLinkClicked
    )
}

/**
 * Chooses the screen in a fixed order: error wins over errorInternal, and the reader is shown only
 * when both flags are false. Both error screens report user choices through the matching
 * PdfInteractions callbacks. The document File is held here rather than in the reader, so it
 * survives switching between the error and reader branches.
 */
@Composable
fun PdfViewer(
    interactions: PdfInteractions,
    footer: PdfViewerFooter?,
    info: PdfInfo,
    error: Boolean,
    errorInternal: Boolean,
    withErrorDialog: Boolean = true,
    leftButton: PdfViewerLeftButton? = PdfViewerLeftButton.BACK,
    localization: PdfViewerLocalization = PdfViewerLocalization(),
    isFullyExpanded: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    onLinkClicked: ((String) -> Unit)? = null,
) {
    // Starts as null, which keeps PdfReaderScreen on its loading spinner until onDocumentReady has
    // returned a File.
    var document by remember {
        mutableStateOf<File?>(null)
    }
    val coroutineScope = rememberCoroutineScope()
    // SideEffect runs after each successful composition, and each run launches a coroutine that
    // assigns the File returned by interactions.onDocumentReady to document.
    SideEffect {
        coroutineScope.launch {
            document = interactions.onDocumentReady()
        }
    }
    if (error) {
        PdfViewerError(localization = localization.error, onClose = { interactions.onPdfErrorClosed() })
    } else if (errorInternal) {
        PdfViewerInternalError(
            screenTitle = info.pdfTitle,
            localization = localization.errorInternal,
            localizationDialog = localization.errorDialog,
            onConfirm = { interactions.onPdfInternalErrorRetryClicked() },
            onDismiss = { interactions.onPdfInternalErrorCloseClicked() }
        )
    } else {
        PdfReaderScreen(
            interactions = interactions,
            document = document,
            info = info,
            footer = footer,
            leftButton = leftButton,
            localization = localization.viewer,
            withErrorDialog = withErrorDialog,
            isFullyExpanded = isFullyExpanded,
            lazyListState = lazyListState,
            onLinkClicked = onLinkClicked,
        )
    }
}

/**
 * Builds the scaffold with the top bar and footer around the page list. It also owns the PdfRender
 * lifetime, creating it once on entry and closing it on disposal. Content appears in stages:
 * spinner, then the view-model-driven reader or nothing when rendering failed.
 */
@Composable
private fun PdfReaderScreen(
    interactions: PdfInteractions,
    document: File?,
    info: PdfInfo,
    footer: PdfViewerFooter?,
    leftButton: PdfViewerLeftButton?,
    localization: ViewerLocalization,
    withErrorDialog: Boolean,
    isFullyExpanded: Boolean,
    lazyListState: LazyListState = rememberLazyListState(),
    onLinkClicked: ((String) -> Unit)? = null,
) {
    // Becomes true once the reader reports the end of the list. No code here sets it back to
    // false, so it stays true for the rest of this composition.
    var swiperFooterState by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Null until the IO coroutine below finishes constructing it; until then the loading branch is
    // shown.
    var pdfRender by remember {
        mutableStateOf<PdfRender?>(null)
    }
    val coroutineScope = rememberCoroutineScope()
    // Runs once per entry into composition and builds PdfRender on Dispatchers.IO, so its
    // construction happens off the main thread.
    LaunchedEffect(key1 = Unit) {
        coroutineScope.launch(Dispatchers.IO) {
            pdfRender = PdfRender(context)
        }
    }
    // The close is launched in a fresh Main scope because the scope from rememberCoroutineScope is
    // cancelled when this composable leaves composition. A launch in that scope would not run.
    // pdfRender is read when onDispose runs, so it closes whatever renderer exists at that moment;
    // if the IO job never finished, nothing is closed.
    DisposableEffect(key1 = Unit) {
        onDispose {
            val render = pdfRender
            CoroutineScope(Dispatchers.Main).launch {
                render?.close()
            }
        }
    }
    // With PdfInfoDetails the bar shows the generic localized document title, while pdfTitle and
    // pdfSubtitle appear in the header cell at the top of the list. With PdfInfoTitleOnly the bar
    // shows pdfTitle itself.
    val title: BarTitle = when (info) {
        is PdfInfo.PdfInfoDetails -> BarTitle.TextBarTitle(text = localization.generalDocumentTitle.getString())
        is PdfInfo.PdfInfoTitleOnly -> BarTitle.TextBarTitle(text = info.pdfTitle)
    }
    // A null leftButton gives no bar action. Otherwise its icon closes the viewer through
    // interactions.onPdfClosed and is passed to the bar as rightAction.
    val leftBottom: BarAction.IconBarAction? = leftButton?.let { leftButton ->
        BarAction.IconBarAction(
            image = leftButton.iconRes,
            contentDescription = localization.closeContentDescription.getString(),
            tintColor = UnifiedDesignSystemTheme.colors.tintAction,
            onClick = interactions::onPdfClosed
        )
    }
    // Derived from the same lazyListState the page list uses, so the navigation bar reacts to
    // scrolling of the PDF pages.
    val isNavigationBarVisible = isScrollingBelowTop(lazyListState)
    // scrollable is false because the LazyColumn inside handles its own scrolling. The host footer
    // receives the document, the end-reached flag, the bottom-scroll state and the localization;
    // without a footer a plain default footer with the baseline surface colour is used.
    ScaffoldUDS(
        scrollable = false,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = title,
            rightAction = leftBottom,
            isScrollingBelowTop = isNavigationBarVisible,
        ),
        footer = footer?.content(
            document,
            swiperFooterState,
            isScrollingBelowBottom(lazyListState),
            localization
        ) ?: ScaffoldFooter.DefaultScaffoldFooterUDS(
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline
        )
    ) { _ ->
        when {
            // Both the File and the renderer must exist before any rendering starts, so either one
            // still being null shows the centred spinner.
            document == null || pdfRender == null -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackground),
                contentAlignment = Alignment.Center
            ) {
                Loading(localization.loadingText)
            }

            else -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
            ) {
                // Obtained through viewModel, so the same PdfReaderViewModel instance is returned
                // across recompositions and keeps its uiState while the owner lives.
                val pdfViewModel: PdfReaderViewModel = viewModel { PdfReaderViewModel() }

                // Keyed on Unit, so renderFile is called only once for as long as this branch
                // stays composed. It uses the document and pdfRender values present at that
                // moment. pdfRender is non-null here because the branch above handles null.
                LaunchedEffect(Unit) {
                    pdfViewModel.renderFile(document, pdfRender!!)
                }

                // Error hides the reader; Loading shows any pages already produced plus a spinner
                // row; Success supplies the full page list.
                val uiState by pdfViewModel.uiState.collectAsState()
                // In the Error state the reader is not shown. The error is handed to the host once
                // per distinct error.
                if (uiState is UiState.Error) {
                    val renderError = (uiState as UiState.Error).error
                    LaunchedEffect(renderError) {
                        interactions.onDocumentRenderError(renderError)
                    }
                } else {
                    // Only a Success state provides pages; any other state passes an empty list.
                    // pdfRender is non-null in this branch because of the null check above.
                    PdfReader(
                        info = info,
                        pdfPages = (uiState as? UiState.Success)?.pdfPages.orEmpty(),
                        isLoading = uiState is UiState.Loading,
                        onScrollReachedEnd = {
                            swiperFooterState = true
                        },
                        isFullyExpanded = isFullyExpanded,
                        localization = localization,
                        pdfRender = pdfRender!!,
                        lazyListState = lazyListState,
                        onLinkClicked = onLinkClicked
                    )
                }
            }
        }
    }
}

/**
 * Hosts the zoomable page list and the scroll-to-bottom button. Zoom is shared state: scale and
 * translation live here and are applied to the whole list at once, not per page. maxWidth and
 * maxHeight are captured from the layout so the gesture handler can clamp panning.
 */
@Composable
private fun PdfReader(
    info: PdfInfo,
    pdfPages: List<PdfPage>,
    isLoading: Boolean,
    onScrollReachedEnd: () -> Unit,
    isFullyExpanded: Boolean,
    localization: ViewerLocalization,
    pdfRender: PdfRender,
    lazyListState: LazyListState,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    Box {
        val coroutineScope = rememberCoroutineScope()
        // Switched off while a transform gesture is in progress, so the LazyColumn does not also
        // scroll with the same finger movement.
        var userScrollEnabled by remember { mutableStateOf(true) }
        // Allowed range is 1 to 3; 1 means no zoom.
        var scale by remember { mutableFloatStateOf(1f) }
        var translationX by remember { mutableFloatStateOf(0f) }
        var translationY by remember { mutableFloatStateOf(0f) }
        // Written during layout from the BoxWithConstraints constraints and read by the gesture
        // handler. They stay 0 until the first layout.
        var maxHeight by remember { mutableIntStateOf(0) }
        var maxWidth by remember { mutableIntStateOf(0) }

        // transformOrigin (0, 0) scales from the top-left corner. Because of this, valid
        // translations run from size * (1 - scale) up to 0. For example, with a width of 1000 px
        // at scale 3 the range is -2000 to 0, which keeps the right edge of the scaled content at
        // the right edge of the reader.
        BoxWithConstraints(
            modifier = Modifier
                .clip(RectangleShape)
                .pointerInput(Unit) {
                    // Worked example with scale 1, zoom 2, centroid.x = 100 and no pan. The new
                    // scale is 2 and offsetX = 100 / 1 - 100 / 2 = 50. translationX becomes 0 - 50
                    // * 2 = -100, within the bounds -1000 to 0 for a width of 1000. The content
                    // point at x = 100 is then drawn at 100 * 2 - 100 = 100, so it stays under the
                    // fingers. A zoom of 4 at scale 1 is clamped to 3.
                    detectPointerTransformGestures(
                        minPointers = 1,
                        pointerRequisite = PointerRequisite.GreaterThan,
                        onGestureStart = {
                            userScrollEnabled = false
                        },
                        onGesture = { centroid, pan, zoom, rotation, mainEvent, tag ->
                            val oldScale = scale
                            scale = kotlin.math.max(1f, kotlin.math.min(3f, scale * zoom))

                            // For natural zooming and panning, the change in focus (zoom) and pan
                            // (translation) in the current gesture should be transformed by the
                            // scale set up during the previous gesture.
                            val offsetX = (centroid.x / oldScale - (centroid.x / scale + pan.x / oldScale))
                            val offsetY = (centroid.y / oldScale - (centroid.y / scale + pan.y / oldScale))

                            // Keep the scaled content within the bounds of the reader.
                            translationX = min(0f, max(maxWidth * (1 - scale), translationX - offsetX * scale))
                            translationY = min(0f, max(maxHeight * (1 - scale), translationY - offsetY * scale))
                        },
                        onGestureEnd = {
                            userScrollEnabled = true
                        },
                    )
                }
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = translationX,
                    translationY = translationY,
                    transformOrigin = TransformOrigin(0f, 0f)
                ),
            contentAlignment = Alignment.BottomEnd
        ) {
            // Feeds the pan clamps in the gesture handler; they are reassigned on every layout
            // pass, so a size change updates the limits.
            maxHeight = constraints.maxHeight
            maxWidth = constraints.maxWidth

            // The end counts as reached once the list can't scroll further and has been scrolled into.
            val isEndReached by remember(lazyListState) {
                // LAST_PAGE_SCROLL_OFFSET is 0, so the first visible item must be scrolled at
                // least one pixel. A list that fits entirely on screen keeps an offset of 0 and
                // does not count as reached.
                derivedStateOf {
                    !lazyListState.canScrollForward &&
                        lazyListState.firstVisibleItemScrollOffset > LAST_PAGE_SCROLL_OFFSET
                }
            }

            // Re-keyed on each change of isEndReached, but the callback fires only on a change to
            // true. Scrolling back and reaching the end again calls it again.
            LaunchedEffect(isEndReached) {
                if (isEndReached) {
                    onScrollReachedEnd()
                }
            }
            // Measured width of the list in pixels. Pages are rendered to this width.
            var pdfContainerWidth by remember { mutableIntStateOf(0) }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
                    .onGloballyPositioned {
                        // Recorded on every placement, so a rotation or resize changes the width
                        // passed to each page's image request.
                        pdfContainerWidth = it.size.width
                    },
                state = lazyListState,
                userScrollEnabled = userScrollEnabled
            ) {
                // No items are emitted until the list has a measured width, so page images are
                // never requested at width 0. On the first frame the list is empty.
                if (pdfContainerWidth > 0) {
                    // When present, this header makes item 0 a non-page row, shifting every page's
                    // list index up by one.
                    if (info is PdfInfo.PdfInfoDetails) {
                        item {
                            Box(
                                modifier = Modifier
                                    .background(UnifiedDesignSystemTheme.colors.surfaceSticky),
                            ) {
                                ListCellUDS(
                                    label = ListCellUDSLabel.LabelCaption(
                                        label = RichText(info.pdfTitle),
                                        caption = RichText(info.pdfSubtitle)
                                    ),
                                    leading = ListCellUDSLeading.Squircle(
                                        icon = info.pdfIcon,
                                        iconDescription = null,
                                        style = SquircleStyleUDS.Subtle,
                                        size = SquircleSize.Large
                                    ),
                                    showDivider = false
                                )
                            }
                        }
                    }
                    // Keys are the page numbers, so they must be unique within pdfPages. Keeping
                    // them stable lets rows keep their state when more pages are appended during
                    // loading.
                    items(
                        count = pdfPages.size,
                        key = { index -> pdfPages[index].pageNumber }
                    ) {
                        // Each row draws one page at the current container width, with a tap
                        // callback for links.
                        ImageContent(
                            page = pdfPages[it],
                            maxWidth = pdfContainerWidth,
                            pdfRender = pdfRender,
                            localization = localization,
                            onLinkClicked = { url, pageNumber ->
                                when {
                                    // A non-empty URL takes priority and is handed to the host.
                                    // When onLinkClicked is null, the tap has no effect.
                                    !url.isNullOrEmpty() -> {
                                        onLinkClicked?.invoke(url)
                                    }
                                    // Without a URL, a page number scrolls the list to the item at
                                    // that index. A tap with neither value does nothing.
                                    pageNumber != null -> {
                                        // Uses the composition scope because animated scrolling
                                        // suspends and cannot run inside the tap callback itself.
                                        coroutineScope.launch {
                                            lazyListState.scrollToPage(pageNumber)
                                        }
                                    }
                                }
                            }
                        )
                    }
                    // While the view model is still loading, a full-height spinner row follows the
                    // pages produced so far.
                    if (isLoading) {
                        item {
                            Box(
                                modifier = Modifier.fillParentMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Loading(localization.loadingText)
                            }
                        }
                    }
                }
            }
        }
        // The button is visible only when the host reports the sheet as fully expanded and the
        // list can still scroll down. It fades out once the end is reached.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomEnd),
            visible = isFullyExpanded && lazyListState.canScrollForward,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier.padding(
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    bottom = UnifiedDesignSystemTheme.spaces.padding_0_75
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Large contained icon button that animates the list to the last page.
                IconButtonUDS(
                    icon = UdsIcon.Down.asset,
                    contentDescription = localization.scrollToBottom.getString(),
                    type = IconButtonType.Large(),
                    colors = IconButtonUDSDefaults.containedButtonColors(),
                    onClick = {
                        coroutineScope.launch {
                            // The target is the last page's list index. For example, with 5 pages
                            // and a details header, the header is item 0, the pages are items 1 to
                            // 5, and the target is 4 + 1 = 5.
                            lazyListState.scrollToPage(
                                pdfPages.lastIndex + if (info is PdfInfo.PdfInfoDetails) 1 else 0
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Renders one page as a white, elevated card. The bitmap comes from Coil through the renderer's
 * image loader, using PdfFetcherData for the page and width. Taps on the image are forwarded to
 * pageTapHandler.
 */
@Composable
private fun ImageContent(
    page: PdfPage,
    maxWidth: Int,
    pdfRender: PdfRender,
    localization: ViewerLocalization,
    onLinkClicked: ((String?, Int?) -> Unit)? = null,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        color = Color.White,
        shadowElevation = UnifiedDesignSystemTheme.elevations.elevation2,
    ) {
        // When pdfRender has no imageLoader, painter is null and the card stays empty. The memory
        // cache key is t.a(83192) followed by the page number, so each page number maps to its own
        // cache entry.
        val painter = pdfRender.imageLoader?.let { imageLoader ->
            rememberAsyncImagePainter(
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(PdfFetcherData(page, maxWidth, pdfRender))
                    .memoryCacheKey(t.a(83192) + page.pageNumber)
                    .build(),
                imageLoader
            )
        }
        // aspectRatio comes from the page, so the card is sized before the bitmap arrives and the
        // list does not jump when images load.
        painter?.let {
            Image(
                painter = painter,
                contentDescription = localization.pageDescription.getString(
                    page.pageNumber.toString()
                ),
                modifier = Modifier
                    .aspectRatio(page.aspectRatio)
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // pointerInput is keyed on Unit, so the handler keeps the page and
                        // onLinkClicked values it received the first time this row was composed.
                        pageTapHandler(
                            page,
                            onLinkClicked,
                        )
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Big design-system spinner whose label is read from the given Localizer.
 */
@Composable
private fun Loading(localizer: Localizer) {
    SpinnerUDS(
        label = localizer.getString(),
        size = SpinnerSize.Big
    )
}

/**
 * index is a LazyColumn item index, not a PDF page number; the scroll is animated.
 */
private suspend fun LazyListState.scrollToPage(
    index: Int,
    scrollOffset: Int = 0,
) {
    animateScrollToItem(index, scrollOffset)
}

/**
 * Minimum first-item scroll offset, in pixels, that must be exceeded before the end of the list
 * counts as reached.
 */
private const val LAST_PAGE_SCROLL_OFFSET = 0

@Preview
@Composable
fun PdfViewerPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoDetails(
                pdfTitle = "Title",
                pdfSubtitle = "Sub Title",
                pdfIcon = UdsIcon.Doc.asset,
            ),
            error = false,
            errorInternal = false,
        )
    }
}

/**
 * No-op interactions for the previews. onDocumentReady returns a File built from t.a(89117).
 * Constructing a File does not open or check it.
 */
internal fun previewPdfInteractions() = object : PdfInteractions {
    override fun onPdfClosed() {
    }

    override fun onPdfErrorClosed() {
    }

    override fun onPdfInternalErrorRetryClicked() {
    }

    override fun onPdfInternalErrorCloseClicked() {
    }

    override suspend fun onDocumentReady(): File {
        return File(t.a(89117))
    }

    override fun onDocumentRenderError(exception: Exception) {
    }
}

/**
 * Title-only info with no footer: the bar shows pdfTitle and the list has no header row.
 */
@Preview
@Composable
fun PdfViewerNoFooterPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoTitleOnly(pdfTitle = "Title"),
            error = false,
            errorInternal = false,
        )
    }
}

/**
 * Swiper footer preview; the footer receives the end-reached flag, which starts as false.
 */
@Preview
@Composable
fun PdfViewerSwiperFooterPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = PdfViewerFooter.PdfViewerFooterSwiper(
                buttonLabel = "Action Text",
                onSwiped = { },
            ),
            info = PdfInfo.PdfInfoDetails(
                pdfTitle = "Title",
                pdfSubtitle = "Sub Title",
                pdfIcon = UdsIcon.Doc.asset,
            ),
            error = false,
            errorInternal = false,
        )
    }
}

/**
 * error is true, so only the error screen is composed, and PdfReaderScreen and its renderer are
 * never created.
 */
@Preview
@Composable
fun PdfViewerErrorPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoTitleOnly(
                pdfTitle = "Title",
            ),
            error = true,
            errorInternal = false,
        )
    }
}

/**
 * errorInternal with details info: the internal-error screen receives info.pdfTitle as its screen
 * title.
 */
@Preview
@Composable
fun PdfViewerErrorDialogPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoDetails(
                pdfTitle = "Title",
                pdfSubtitle = "Sub Title",
                pdfIcon = UdsIcon.Doc.asset,
            ),
            error = false,
            errorInternal = true,
        )
    }
}

/**
 * Same internal-error screen with title-only info; pdfTitle is the screen title.
 */
@Preview
@Composable
fun PdfViewerInternalErrorPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoTitleOnly(
                pdfTitle = "Title",
            ),
            error = false,
            errorInternal = true,
        )
    }
}

/**
 * Details info without a footer: the bar shows the generic title, and the list gets a header cell
 * above the pages.
 */
@Preview
@Composable
fun PdfViewerDetailPreview() {
    UnifiedDesignSystemTheme {
        PdfViewer(
            interactions = previewPdfInteractions(),
            footer = null,
            info = PdfInfo.PdfInfoDetails(
                pdfTitle = "Title",
                pdfSubtitle = "Sub Title",
                pdfIcon = UdsIcon.Doc.asset,
            ),
            error = false,
            errorInternal = false,
        )
    }
}
