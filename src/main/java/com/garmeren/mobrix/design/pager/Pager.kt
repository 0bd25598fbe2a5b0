package com.garmeren.mobrix.design.pager

import StringLookup.StringLookup
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.carousel.calculateCurrentOffsetForPage
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme as UDSTheme

/**
 * Create a horizontal pager.
 *
 * @param state The state of the pager.
 * @param modifier Modifier to be applied to the pager.
 * All pages have the same width and height constraints defined by the size of the parent Pager
 * for example constraints.maxWidth and constraints.maxHeight.
 * @param reverseLayout Reverse the direction of scrolling and layout, when `true`
 * and [RTL directionality][LayoutDirection], the layout will be right to left.
 * @param pageSpacing Use this parameter to add spacing between pages.
 * @param userScrollEnabled Whether scrolling via the user gestures is allowed.
 * @param verticalAlignment How pages are aligned vertically. Horizontal pager only.
 * @param contentPadding [PaddingValues] to be added around the content.
 * @param flingBehavior Logic describing fling behavior.
 * @param onPageChanged A callback invoked on page change with the new page index as its parameter.
 * @param key The scroll position will be maintained based on the key, which means if you
 * add/remove items before the current visible item the item with the given key will be kept as the
 * first visible one.
 * @param pageContent Content of a single page, given its index.
 */
@Composable
fun HorizontalPagerUDS(
    state: PagerState,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = false,
    pageSpacing: Dp = 0.dp,
    userScrollEnabled: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    onPageChanged: ((Int) -> Unit)? = null,
    key: ((index: Int) -> Any)? = null,
    pageContent: @Composable (page: Int) -> Unit
) = HorizontalPagerInternal(
    state = state,
    onPageChanged = onPageChanged,
    modifier = modifier,
    reverseLayout = reverseLayout,
    pageSpacing = pageSpacing,
    userScrollEnabled = userScrollEnabled,
    contentPadding = contentPadding,
    flingBehavior = flingBehavior,
    verticalAlignment = verticalAlignment,
    key = key,
    pageContent = pageContent
)

/**
 * Internal function to render a pager widget.
 *
 * @param state The state of the pager.
 * @param onPageChanged A callback invoked on page change with the new page index as its parameter.
 * @param modifier Modifier to be applied to the pager.
 * @param reverseLayout Reverse the direction of scrolling and layout, when `true`
 * and [RTL directionality][LayoutDirection], the layout will be right to left.
 * @param pageSpacing Use this parameter to add spacing between pages.
 * @param userScrollEnabled Whether scrolling via the user gestures is allowed.
 * @param contentPadding [PaddingValues] to be added around the content.
 * @param flingBehavior Logic describing fling behavior.
 * @param verticalAlignment How pages are aligned vertically. Horizontal pager only.
 * @param key The scroll position will be maintained based on the key, which means if you
 * add/remove items before the current visible item the item with the given key will be kept as the
 * first visible one.
 * @param pageContent Content of a single page, given its index.
 */
@Composable
private fun HorizontalPagerInternal(
    state: PagerState,
    onPageChanged: ((Int) -> Unit)?,
    modifier: Modifier,
    reverseLayout: Boolean,
    pageSpacing: Dp,
    userScrollEnabled: Boolean,
    contentPadding: PaddingValues,
    flingBehavior: TargetedFlingBehavior,
    verticalAlignment: Alignment.Vertical,
    key: ((index: Int) -> Any)?,
    pageContent: @Composable (page: Int) -> Unit
) {
    // Keyed only on state, so collection restarts when a different PagerState is passed; a new
    // onPageChanged lambda on its own does not restart it. snapshotFlow emits the current page
    // first and then only when it changes, so the callback also runs once on start with the
    // initial page.
    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }.collect {
            onPageChanged?.invoke(it)
        }
    }
    // With a null key, pages are identified by their index.
    HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        key = key
    ) { page ->
        pageContent(page)
    }
}

@Preview
@Composable
fun PagerPreview() {
    // The UDSTheme colours, shapes, spaces and typography used in the preview are read inside this
    // theme.
    UnifiedDesignSystemTheme {
        PagerContentPreview()
    }
}

@Composable
fun PagerContentPreview() {
    val pages = listOf(
        StringLookup.lookup(23198),
        StringLookup.lookup(23199),
        StringLookup.lookup(23196),
        StringLookup.lookup(23197)
    )

    // The content colour is derived from the card background so the text keeps contrast with it.
    val backgroundColor = UDSTheme.colors.surfaceForeground
    val contentColor = udsContentColorFor(backgroundColor)
    // pageCount is read from the list, giving four pages with indices 0 to 3, the same indices
    // used for pages[page] below.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { pages.size }
    )

    // Every Text inside the cards inherits body2 from here.
    ProvideTextStyle(
        value = UDSTheme.typography.body2
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // BoxWithConstraints supplies the maxWidth needed for the padding calculation.
            BoxWithConstraints {
                // Padding each side by half the leftover width centres one 250dp page and lets
                // neighbours peek in; for example, maxWidth 400dp gives (400 - 250) / 2 = 75dp on
                // both sides. This assumes the available width is at least the page width.
                val pageWidth = 250.dp // Set the desired page width

                // Calculate the horizontal padding dynamically based on the page width
                val horizontalPadding = (maxWidth - pageWidth) / 2

                // Each card is fixed at 250x100dp, and its transformation gets the page's offset
                // from the current position, read from pagerState, so it updates on every scroll
                // frame.
                HorizontalPagerUDS(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = horizontalPadding)
                ) { page ->
                    Card(
                        shape = UDSTheme.shapes.radius5,
                        modifier = Modifier
                            .fillMaxWidth()
                            .simplePageTransformation(
                                PagerOrientation.Horizontal,
                                pagerState.calculateCurrentOffsetForPage(page)
                            )
                            .size(pageWidth, 100.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = backgroundColor,
                            contentColor = contentColor
                        )
                    ) {
                        // TopStart is the default for other children; the Text overrides it with
                        // its own Center alignment.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = pages[page],
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(UDSTheme.spaces.padding_2_0))
            // The indicator shares pagerState with the pager so it follows swipes, and its count
            // comes from the same list as pageCount so the two never disagree.
            PageIndicatorUDS(pages.size, pagerState)
        }
    }
}
