/*
 * Shows payment-card previews in a horizontally paged carousel, with the current card centred and
 * an optional page indicator below it. CarouselUDS measures the available width and pads the pager
 * so that one card sits in the middle. It hands each page to CardContainer, which picks a
 * CardPreviewUDS layout by card variant, or a shimmer placeholder when there is no card. A null
 * list puts the carousel in loading mode, where the pager and indicator run on three placeholder
 * pages. One PagerState drives both the pager and the indicator, and the previews at the end show
 * a filled, a loading and a state-hoisted carousel.
 */
package com.garmeren.mobrix.design.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.cardpreview.CardPreviewUDS
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDSLocalizer
import com.garmeren.mobrix.design.cardpreview.CardStatus
import com.garmeren.mobrix.design.cardpreview.CARD_HEIGHT
import com.garmeren.mobrix.design.cardpreview.CARD_WIDTH
import com.garmeren.mobrix.design.cardpreview.rememberCardPreviewStateUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo

import kotlin.math.abs

import strings.StringLookup

/**
 * Passing null for list means loading, and the default state then has three pages to match
 * pageCount below. A caller who supplies its own state should give it a page count equal to the
 * list size. The pager reads its pages from state, while the indicator gets pageCount from the
 * list.
 */
@Composable
fun CarouselUDS(
    modifier: Modifier = Modifier,
    list: List<CarouselCardUDS>? = null,
    state: PagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f, pageCount = { list?.size ?: 3 }),
    showIndicator: Boolean = true,
) = BoxWithConstraints(modifier) {
    val isLoading = list == null

    Column {
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))

        val cardWidth = CARD_WIDTH
        val cardHeight = CARD_HEIGHT

        // Half the leftover width goes on each side, which centres one card and leaves room for
        // its neighbours at the edges. For example, a 360.dp wide box with a 300.dp card gives
        // 30.dp of padding per side.
        val sidePadding = (this@BoxWithConstraints.maxWidth - cardWidth) / 2

        val pageSpacing = UnifiedDesignSystemTheme.spaces.padding_3

        // Gives three placeholder pages while loading, and zero pages for an empty list.
        val pageCount = list?.size ?: 3

        // Each page compares its index with state.currentPage, so only the page the pager counts
        // as current gets isCurrentPage set to true.
        HorizontalPagerUDS(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            pageSpacing = pageSpacing,
            userScrollEnabled = true,
            contentPadding = PaddingValues(horizontal = sidePadding),
        ) { page ->
            CardContainer(
                cardUDS = list?.get(page),
                width = cardWidth,
                height = cardHeight,
                isLoading = isLoading,
                isCurrentPage = state.currentPage == page,
            )
        }

        if (showIndicator) {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            // The indicator's info popup is turned on only once a list is present.
            PageIndicatorUDS(
                numberOfPages = pageCount,
                pagerState = state,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enableIndicatorInfoPopup = isLoading.not(),
            )
        }
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
    }
}

private const val LOADING_CARDS_COUNT = 0

/**
 * Fills the page width and centres a card slot of fixed size. For the two card variants, a click
 * is enabled only when their own cardPreviewState is non-null and not animating. A null state
 * compares null == false, which is false, so such a card stays unclickable even though a local
 * state is remembered for drawing. NewCard and the null placeholder get a ripple and are enabled
 * whenever the carousel is not loading; the placeholder's click does nothing.
 */
@Composable
private fun CardContainer(
    cardUDS: CarouselCardUDS?,
    width: Dp,
    height: Dp,
    isLoading: Boolean,
    isCurrentPage: Boolean,
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = if (cardUDS !is CarouselCardUDS.CardUDS && cardUDS !is CarouselCardUDS.CardInfoUDS) ripple() else null,
            enabled = when (cardUDS) {
                is CarouselCardUDS.CardUDS -> cardUDS.cardPreviewState?.isAnimationRunning == false
                is CarouselCardUDS.CardInfoUDS -> cardUDS.cardPreviewState?.isAnimationRunning == false
                else -> !isLoading
            },
            onClick = cardUDS?.onClick ?: {}
        ),
    contentAlignment = Alignment.Center,
) {
    Box(
        modifier = Modifier.size(width = width, height = height),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null card only comes from list?.get(page) when list is null, which is the loading
        // case.
        when (cardUDS) {
            is CarouselCardUDS.CardUDS -> {
                // Falls back to a state remembered in this composition when the card brings none.
                // The clickable above never sees that local state. The flip icon below shows only
                // on the current page, even if other cards set showFlipIcon.
                val cardPreviewState = cardUDS.cardPreviewState ?: rememberCardPreviewStateUDS()
                CardPreviewUDS(
                    painter = cardUDS.cardProviderImage,
                    title = cardUDS.cardProviderName,
                    subtitle = cardUDS.number,
                    text2 = cardUDS.expirationDate,
                    text3 = cardUDS.name,
                    text4 = cardUDS.cardDescription,
                    status = cardUDS.cardStatus,
                    brandPainter = cardUDS.cardFrontBackgroundImage,
                    secondPainter = cardUDS.cardBackBackgroundImage,
                    state = cardPreviewState,
                    pillLabel = cardUDS.statusText,
                    text6 = cardUDS.flipIconDescription,
                    isActive = cardUDS.showFlipIcon && isCurrentPage,
                    isSelected = cardUDS.applyElevation,
                    tag = cardUDS.testTags
                )
            }

            is CarouselCardUDS.CardInfoUDS -> {
                // Works like the CardUDS branch, but also passes the CVV and the card's localizer,
                // and routes the number and CVV copy callbacks through the primary and secondary
                // actions.
                val cardPreviewState = cardUDS.cardPreviewState ?: rememberCardPreviewStateUDS()
                CardPreviewUDS(
                    painter = cardUDS.cardProviderImage,
                    title = cardUDS.cardProviderName,
                    subtitle = cardUDS.number,
                    text2 = cardUDS.expirationDate,
                    secondaryText = cardUDS.cvv,
                    text3 = cardUDS.name,
                    text4 = cardUDS.cardDescription,
                    status = cardUDS.cardStatus,
                    brandPainter = cardUDS.cardFrontBackgroundImage,
                    state = cardPreviewState,
                    secondPainter = cardUDS.cardBackBackgroundImage,
                    pillLabel = cardUDS.statusText,
                    text6 = cardUDS.flipIconDescription,
                    isActive = cardUDS.showFlipIcon && isCurrentPage,
                    isSelected = cardUDS.applyElevation,
                    onPrimaryAction = cardUDS.onCardNumberCopyClick,
                    onSecondaryAction = cardUDS.onCvvCopyClick,
                    localizer = cardUDS.localizer,
                    tag = cardUDS.testTags
                )
            }

            is CarouselCardUDS.NewCard -> {
                // NewCard's onClick reaches both this inner preview and the outer clickable.
                CardPreviewUDS(
                    onClick = cardUDS.onClick,
                    localizer = cardUDS.localizer,
                    tag = cardUDS.testTags
                )
            }

            // Shows a placeholder with the theme's radius3 shape in place of a card.
            null -> {
                EmptyCardContainer(
                    isLoading = isLoading,
                    shape = UnifiedDesignSystemTheme.shapes.radius3
                )
            }
        }
    }
}

/**
 * Fills the card slot. The shimmer, carrying the skeleton's localized content description, is
 * drawn only while isLoading is true; otherwise the box stays blank.
 */
@Composable
private fun EmptyCardContainer(
    isLoading: Boolean,
    shape: Shape,
) = Box(
    modifier = Modifier
        .shimmer(
            visible = isLoading,
            shape = shape,
            color = UnifiedDesignSystemTheme.colors.stateDisabled,
            shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
        )
        .fillMaxSize()
)

/**
 * Returns how far, in pages, the given page is from the pager's scrolled position, and the result
 * is never negative because of abs. For example, with currentPage 2 and an offset fraction of 0.3,
 * page 2 gives |0 + 0.3| = 0.3 and page 3 gives |−1 + 0.3| = 0.7.
 */
fun PagerState.calculateCurrentOffsetForPage(page: Int): Float {
    return abs((currentPage - page) + currentPageOffsetFraction)
}

@Preview(showBackground = true)
@Composable
fun CarouselUDSPreview() = UnifiedDesignSystemTheme {
    // No card here passes a cardPreviewState, so the two card pages draw with local state and
    // their clicks stay disabled. Only the NewCard page reacts to taps.
    CarouselUDS(
        list = listOf(
            CarouselCardUDS.CardUDS(
                cardProviderImage = UdsIcon.World.painterResource(),
                number = "•••• •••• •••• 5678",
                expirationDate = "06/29",
                cardProviderName = "VISA",
                name = "EXAMPLE HOLDER",
                cardDescription = "Virtual Card",
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = UdsIconLogo.LogoSymbolFramed.painterResource(),
                statusText = CardStatus.Active.pillLabel(),
                onClick = {},
                cardBackBackgroundImage = UdsIconLogo.LogoSymbolBlack.painterResource(),
                showFlipIcon = true,
                applyElevation = true
            ),
            CarouselCardUDS.CardInfoUDS(
                cardProviderImage = UdsIcon.World.painterResource(),
                number = "•••• •••• •••• 5678",
                expirationDate = "06/29",
                cvv = "15",
                cardProviderName = "VISA",
                name = "EXAMPLE HOLDER",
                cardDescription = "Virtual Card",
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = UdsIconLogo.LogoSymbolFramed.painterResource(),
                statusText = CardStatus.Active.pillLabel(),
                onClick = {},
                cardBackBackgroundImage = UdsIconLogo.LogoSymbolBlack.painterResource(),
                showFlipIcon = true,
                applyElevation = true,
                onCardNumberCopyClick = {},
                onCvvCopyClick = {},
                localizer = CardPreviewUDSLocalizer()
            ),
            CarouselCardUDS.NewCard(
                applyElevation = false,
                onClick = {}
            ),
        ),
    )
}

@Preview(showBackground = true)
@Composable
fun CarouselUDSPreviewLoading() = UnifiedDesignSystemTheme {
    // Renders three shimmering placeholder pages, with the indicator popup turned off.
    CarouselUDS(
        list = null,
    )
}

@Preview(showBackground = true)
@Composable
fun CarouselUDSExample() = Column {
    // Hoists a state with three pages, equal to the three entries below. These cards pass their
    // own preview states, so their clicks are enabled whenever no flip animation is running.
    val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f, pageCount = { 3 })

    CarouselUDS(
        state = pagerState,
        list = listOf(
            CarouselCardUDS.CardUDS(
                cardProviderImage = UdsIcon.World.painterResource(),
                number = StringLookup.lookup(2142),
                expirationDate = StringLookup.lookup(2143),
                cardProviderName = StringLookup.lookup(2144),
                name = StringLookup.lookup(2145),
                cardDescription = StringLookup.lookup(2146),
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = UdsIconLogo.LogoSymbolFramed.painterResource(),
                statusText = CardStatus.Active.pillLabel(),
                onClick = {},
                cardBackBackgroundImage = UdsIconLogo.LogoSymbolBlack.painterResource(),
                cardPreviewState = rememberCardPreviewStateUDS(),
                showFlipIcon = true,
                applyElevation = true
            ),
            CarouselCardUDS.CardInfoUDS(
                cardProviderImage = UdsIcon.World.painterResource(),
                number = StringLookup.lookup(2147),
                expirationDate = StringLookup.lookup(2148),
                cvv = StringLookup.lookup(2149),
                cardProviderName = StringLookup.lookup(2150),
                name = StringLookup.lookup(2151),
                cardDescription = StringLookup.lookup(2152),
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = UdsIconLogo.LogoSymbolFramed.painterResource(),
                statusText = CardStatus.Active.pillLabel(),
                onClick = {},
                cardBackBackgroundImage = UdsIconLogo.LogoSymbolBlack.painterResource(),
                cardPreviewState = rememberCardPreviewStateUDS(),
                showFlipIcon = true,
                applyElevation = true,
                onCardNumberCopyClick = {},
                onCvvCopyClick = {},
                localizer = CardPreviewUDSLocalizer()
            ),
            CarouselCardUDS.NewCard(
                onClick = {}
            )
        )
    )
}
