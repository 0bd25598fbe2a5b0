/*
 * Shows a row of text labels as a horizontal pager: the current label sits centered, its
 * neighbours show on either side, and a small dot is drawn below the center. BoxWithConstraints
 * supplies the width, which sets both each label's width and the pager's side padding. One
 * PagerState, either passed in or created here, drives the scrolling and each label's page
 * transformation. Tapping a label starts an animated scroll to its page. The preview renders an
 * example inside AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.tabber

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.carousel.calculateCurrentOffsetForPage
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PagerOrientation
import com.garmeren.mobrix.design.pager.simplePageTransformation
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * The default pager state starts at page 0 and reads items.size through pageCount, so an empty
 * list gives zero pages. A caller passing its own state must keep its page count in line with
 * items, because every page indexes items directly.
 */
@Composable
fun TabberUDS(
    items: List<String>,
    modifier: Modifier = Modifier,
    testTag: TabberUDSTestTag = TabberUDSTestTag(),
    topPadding: Dp = 0.dp,
    pagerState: PagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { items.size }
    )
) {
    // animateScrollToPage suspends, so tap handlers launch it in this scope, which is cancelled
    // when the tabber leaves the composition.
    val scope = rememberCoroutineScope()

    BoxWithConstraints(
        modifier = modifier.semantics { this.testTag = testTag.tabberContainer },
    ) {

        // Each label gets a third of the available width; at 360dp, for example, each label is
        // 120dp wide.
        val itemMaxWidth = maxWidth / 3

        ProvideTextStyle(
            UnifiedDesignSystemTheme.typography.body2
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Side padding of (width − label width) / 2 centers the current page. At 360dp
                // that is (360 − 120) / 2 = 120dp, which leaves room for one neighbouring label on
                // each side.
                val sideItemHorizontalPadding = (this@BoxWithConstraints.maxWidth - itemMaxWidth) / 2
                HorizontalPagerUDS(
                    state = pagerState,
                    verticalAlignment = Alignment.Bottom,
                    contentPadding = PaddingValues(horizontal = sideItemHorizontalPadding),
                ) { pageIndex ->

                    val interactionSource = remember { MutableInteractionSource() }

                    // Each label's test tag joins the option tag with its page index, so tests can
                    // address labels one by one. Clicks show no visual indication. The page
                    // transformation receives this page's live offset from pagerState, so it
                    // follows the pager as it is dragged.
                    Text(
                        modifier = Modifier
                            .semantics { this.testTag = testTag.option + pageIndex }
                            .align(Alignment.CenterHorizontally)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Tapping any label, including the centered one, animates to that
                                // label's page, and each tap launches a new animation.
                                scope.launch { pagerState.animateScrollToPage(pageIndex) }
                            }
                            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_25)
                            .padding(top = topPadding)
                            .simplePageTransformation(
                                orientation = PagerOrientation.Horizontal,
                                pageOffset = pagerState.calculateCurrentOffsetForPage(pageIndex),
                                null,
                                0.5f,
                                null,
                            )
                            .width(itemMaxWidth),
                        text = items[pageIndex],
                        color = UnifiedDesignSystemTheme.colors.surfaceLight,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.body2Medium
                    )
                }


                // The dot stays fixed under the pager's center instead of moving, so it marks
                // whichever label is currently centered.
                Box(
                    modifier = Modifier
                        .semantics { this.testTag = testTag.dot }
                        .size(6.dp)
                        .background(
                            UnifiedDesignSystemTheme.colors.surfaceLight,
                            shape = CircleShape
                        ),
                )

                // Adds fixed spacing below the dot.
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
        }
    }
}

@Preview
@Composable
fun TabberUDSPreview() {
    // Wraps the example in AllThemesColumnUDS so the tabber renders under its themes.
    AllThemesColumnUDS {
        TabberUDSExample()
    }
}

@Composable
private fun TabberUDSExample() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBackdrop),
        contentAlignment = Alignment.TopStart,
    ) {
        // Two labels are enough to show the centered page with a neighbour on one side only.
        TabberUDS(items = listOf(t.a(5253), t.a(5254)))
    }
}
