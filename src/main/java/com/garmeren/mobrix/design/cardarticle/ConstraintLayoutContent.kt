/*
 * Places three composables in the surrounding ConstraintLayout: the headline pinned to the top,
 * the pill row a padding_2_0 gap below it, and the bottom row pinned to the bottom. Each child
 * gets a loading flag that is true when state is CardArticleSmallState.Loading.
 */
package com.garmeren.mobrix.design.cardarticle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Lays out the headline at the top, the pill row below it and the bottom content row
 * at the bottom of the surrounding ConstraintLayout.
 */
@Composable
internal fun ConstraintLayoutScope.ConstraintLayoutContent(
    state: CardArticleSmallState,
    testTags: CardArticleSmallTestTags,
    cardArticleSmall: CardArticleSmall,
) {
    // Three references are created together and taken in order; the pill row's constraints refer
    // to bottomContent before BottomContentRow is placed.
    val references = createRefs()
    val headline = references.component1()
    val pillRow = references.component2()
    val bottomContent = references.component3()
    HeadlineTextContent(
        Modifier.constrainAs(headline) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        },
        state is CardArticleSmallState.Loading,
        testTags,
        cardArticleSmall,
    )
    val spaces = UnifiedDesignSystemTheme.spaces
    val padding = spaces.padding_2_0
    // True when at least one of the four bottom slots is non-null; when all four are null, the
    // pill row gets no bottom link.
    val hasBottomContent = listOf(
        cardArticleSmall.cardArticle.bottomLeadingCaptionFirst,
        cardArticleSmall.cardArticle.bottomLeadingCaptionSecond,
        cardArticleSmall.cardArticle.bottomTrailingIconFirst,
        cardArticleSmall.cardArticle.bottomTrailingIconSecond
    ).any { it != null }
    ContentPillRow(
        Modifier.constrainAs(pillRow) {
            top.linkTo(headline.bottom, padding)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only with bottom content is the pill row tied above it with a padding gap; otherwise
            // it hangs from the headline alone.
            if (hasBottomContent) {
                bottom.linkTo(bottomContent.top, padding)
            }
        },
        cardArticleSmall,
        testTags,
        state is CardArticleSmallState.Loading,
    )
    BottomContentRow(
        Modifier.constrainAs(bottomContent) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The bottom row has no top link, so it sits at the parent's bottom edge whatever the
            // pill row's height.
            bottom.linkTo(parent.bottom)
        },
        state is CardArticleSmallState.Loading,
        testTags,
        cardArticleSmall.cardArticle,
    )
}
