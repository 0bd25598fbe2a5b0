/*
 * Renders an account balance header: a pill-shaped accounts button, then the current page's amount
 * between left and right arrows, then an optional caption, and below them a horizontal pager of
 * per-page content. The pager state alone decides which page is current. Arrow clicks and the
 * caller's selectedPageIndex, watched through a snapshot flow, both move it with
 * scrollWithAnimation, and its current page selects the amount and caption the header shows. The
 * header column and the pager overlap in one Box. The column's measured height becomes a top
 * spacer in each pager page, and zIndex decides which layer draws on top. Only the Default state
 * enables the accounts button and the arrows.
 */
package com.garmeren.mobrix.design.accountbalance

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.text.attributesByIndex
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * A Composable function that renders the Account Balance Page component from the Unified Design System
 *
 * @param state [AccountBalanceState] the state of the component. [AccountBalanceState.Default] renders single or multiple [AccountBalancePage] page.
 * [AccountBalanceState.Empty] renders fallback on empty state.
 * @param accountsButtonText [String ] text of the button
 * @param modifier [Modifier] modifier to be applied to the container layout.
 * @param elevated [Boolean] elevate the container along z-axis if it's inside a boundary that can overlap other components.
 * @param anchor [AccountBalanceCaptionAnchor] caption anchor. When [AccountBalanceCaptionAnchor.Top]  is selected
 * caption will be located above the balance amount[AccountBalancePage.contentPlaceHolder],
 * when [AccountBalanceCaptionAnchor.Page] is selected caption will be located right below the balance.
 * @param listener [AccountBalanceInteractionListener] listener with interaction callbacks.
 * @param tags [AccountBalanceUDSTestTags] instance of [AccountBalanceUDSTestTags] with test tags to use in UI tests.
 */
@Composable
fun AccountBalanceUDS(
    state: AccountBalanceState,
    accountsButtonText: String,
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    anchor: AccountBalanceCaptionAnchor = AccountBalanceCaptionAnchor.Top,
    listener: AccountBalanceInteractionListener? = null,
    tags: AccountBalanceUDSTestTags = AccountBalanceUDSTestTags()
) {
    // The page count is read lazily from state.pages, so a new state with more or fewer pages
    // changes the count without a new pager state. initialPage is used only when the pager state
    // is first created; later selections arrive through the effect below.
    val pagerState =
        rememberPagerState(pageCount = { state.pages.size }, initialPage = state.selectedPageIndex)
    // Holds the header Column's measured height in pixels, written in onGloballyPositioned below.
    // It is 0 until the first layout and is kept across recreation by rememberSaveable.
    val columnWidth = rememberSaveable { mutableIntStateOf(0) }
    // Converted to Dp so each pager page can use it as a spacer height.
    val columnWidthDp = with(LocalDensity.current) { columnWidth.intValue.toDp() }
    // The clamp keeps the index inside the list when a new state has fewer pages than the pager's
    // current page. For example, currentPage 4 with 3 pages reads page 2. It relies on pages being
    // non-empty, because an empty list gives the range 0..-1 and coerceIn throws.
    val pageData = state.pages[pagerState.currentPage.coerceIn(0, state.pages.lastIndex)]
    val isDefault = state is AccountBalanceState.Default

    // Composition-bound scope used by the arrow clicks, because the pager scroll suspends until
    // the spring settles.
    val scope = rememberCoroutineScope()
    // Lets the long-lived effect below read the newest state without restarting every time state
    // changes.
    val currentState = rememberUpdatedState(newValue = state)
    // Keyed on pagerState only, so the collector lives as long as the pager. snapshotFlow emits
    // the current selectedPageIndex first, then each distinct new value. A change from 1 to 3
    // animates the pager to page 3, while setting 3 again emits nothing.
    LaunchedEffect(pagerState) {
        snapshotFlow { currentState.value.selectedPageIndex }.collect { pageIndex ->
            pagerState.scrollWithAnimation(pageIndex)
        }
    }

    // The pager layer draws above the header column (z 1) only when elevated; otherwise it sits at
    // 0, below the column.
    val zIndex: Float = if (elevated) 2f else 0f
    // The header column and the pager overlap from the top-start corner. animateContentSize is
    // added only once a height has been measured, so the first layout is not animated from zero.
    Box(
        modifier = modifier
            .then(other = if (columnWidth.intValue != 0) Modifier.animateContentSize() else Modifier)
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
            .testTag(tag = tags.container),
        contentAlignment = Alignment.TopStart
    ) {
        // Each layout pass stores this column's height, which resizes the spacers inside
        // ContentPlaceHolder's pages.
        Column(
            modifier = Modifier
                .zIndex(zIndex = 1f)
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .onGloballyPositioned { coordinate ->
                    columnWidth.intValue = coordinate.size.height
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AccountsButton(
                text = accountsButtonText,
                enabled = isDefault,
                tag = tags.accountsButton,
                listener = listener
            )
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Arrows appear only with two or more pages; with a single page the amount takes
                // the whole row.
                if (state.pages.size > 1) {
                    // The left arrow is disabled on the first page and in any non-Default state.
                    // The max clamp keeps the target page at 0 or above.
                    IconButton(
                        type = IconButtonType.Left,
                        enabled = if (isDefault) pagerState.currentPage > 0 else false,
                        onClick = {
                            val newPage = max(0, pagerState.currentPage - 1)
                            scope.launch {
                                pagerState.scrollWithAnimation(newPage)
                            }
                        },
                        tags = tags
                    )
                }

                // weight(1F) gives the amount all the width left between the arrows. pageData
                // follows the pager's current page, so the amount changes whenever that page
                // changes during a swipe.
                AmountText(
                    modifier = Modifier
                        .weight(1F)
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_3),
                    text = pageData.amount,
                    tags = tags
                )

                if (state.pages.size > 1) {
                    // Mirrors the left arrow: disabled on the last page, with the target clamped
                    // to lastIndex. For example, with 5 pages on page 4 the target stays 4.
                    IconButton(
                        type = IconButtonType.Right,
                        enabled = if (isDefault) pagerState.currentPage < state.pages.lastIndex else false,
                        onClick = {
                            val newPage = min(state.pages.lastIndex, pagerState.currentPage + 1)
                            scope.launch {
                                pagerState.scrollWithAnimation(newPage)
                            }
                        },
                        tags = tags
                    )
                }
            }
            // With the Top anchor the caption sits inside the header column, so its height counts
            // in the measured height. With the Page anchor it is drawn inside each pager page
            // instead.
            if (anchor == AccountBalanceCaptionAnchor.Top) {
                CaptionText(pageData.caption, tags)
            }
        }
        // Drawn in the same Box after the column. Each page starts with a spacer as tall as the
        // column, so its placeholder appears below the header. Page selections are forwarded to
        // the listener when one is set.
        ContentPlaceHolder(
            pages = state.pages,
            contentPlaceHolders = state.pages.map { it.contentPlaceHolder },
            pagerState = pagerState,
            anchor = anchor,
            tags = tags,
            onPageSelected = { index ->
                listener?.onPageSelected(index)
            },
            columnWidth = columnWidthDp,
            modifier = Modifier.zIndex(zIndex = zIndex)
        )
    }
}

/**
 * Renders each pager page as a top spacer, then an optional animated caption, then that page's
 * placeholder content. pages and contentPlaceHolders are both indexed by pageIndex, so each needs
 * at least as many entries as the pager has pages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContentPlaceHolder(
    pages: List<AccountBalancePage>,
    contentPlaceHolders: List<@Composable () -> Unit>,
    pagerState: PagerState,
    anchor: AccountBalanceCaptionAnchor,
    tags: AccountBalanceUDSTestTags,
    onPageSelected: (Int) -> Unit,
    columnWidth: Dp,
    modifier: Modifier
) {
    HorizontalPagerUDS(
        state = pagerState,
        verticalAlignment = Alignment.Top,
        onPageChanged = onPageSelected,
        modifier = modifier
    ) { pageIndex ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            // In both branches the top spacer follows the header height, so page content moves
            // whenever the header resizes.
            when (anchor) {
                AccountBalanceCaptionAnchor.Top -> {
                    // leave room for the column drawn above the pager and its caption
                    Spacer(Modifier.height(columnWidth + UnifiedDesignSystemTheme.spaces.padding_1_0))
                }

                AccountBalanceCaptionAnchor.Page -> {

                    // leave room for the column drawn above the pager
                    Spacer(Modifier.height(columnWidth))

                    // animate caption on every page caption change, once the pager has nearly settled on this page
                    val currentPage by remember(pagerState) {
                        // derivedStateOf turns the continuously changing offset into one Boolean,
                        // so this page recomposes only when that Boolean flips. The 0.05 bound
                        // means within 5% of a page width of rest. An offset of 0.1 on the current
                        // page still hides the caption.
                        derivedStateOf {
                            pagerState.currentPage == pageIndex &&
                                abs(pagerState.currentPageOffsetFraction) < 0.05
                        }
                    }
                    // Enter and exit both wait 350 ms and then run for 300 ms. The caption
                    // therefore leaves the old page and appears on the new one only after the
                    // swipe has mostly finished.
                    AnimatedVisibility(
                        visible = currentPage,
                        enter = fadeIn(animationSpec = tweenWithDelay()) + expandVertically(
                            animationSpec = tweenWithDelay()
                        ),
                        exit = fadeOut(animationSpec = tweenWithDelay()) + shrinkVertically(
                            animationSpec = tweenWithDelay()
                        )
                    ) {
                        // CaptionText emits nothing for a null caption, so such a page has nothing
                        // to reveal.
                        CaptionText(pages[pageIndex].caption, tags)
                    }

                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
            }

            // Each page's content is centred across the full width and tagged for UI tests.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(tag = tags.contentPlaceHolder),
                contentAlignment = Alignment.Center
            ) {
                contentPlaceHolders[pageIndex].invoke()
            }
        }
    }
}

/**
 * Builds a tween for any animated type, with a fixed 300 ms FastOutSlowIn curve. The default 350
 * ms delay makes each animation end 650 ms after it is triggered.
 */
private fun <T> tweenWithDelay(
    delay: Int = 350
): TweenSpec<T> = TweenSpec(
    durationMillis = 300,
    delay = delay,
    easing = FastOutSlowInEasing
)

/**
 * Pill-shaped button with a card icon and a label. When disabled it swaps to a faded disabled
 * background, drops the border, ignores clicks and dims the label through applyEnabled.
 */
@Composable
private fun AccountsButton(
    text: String,
    enabled: Boolean,
    tag: String,
    listener: AccountBalanceInteractionListener?
) {
    val backgroundColor = if (enabled) {
        UnifiedDesignSystemTheme.colors.surfaceBaseline
    } else {
        UnifiedDesignSystemTheme.colors.stateDisabled.copy(alpha = .2f)
    }

    // Corners of 100 dp exceed half this small button's height, so both ends are fully rounded.
    val buttonShape = RoundedCornerShape(100.dp)

    // Modifier order matters here. Background and border draw first and are not clipped, then clip
    // bounds everything after it, including the click ripple, to the pill shape.
    Box(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = buttonShape
            )
            .ifThen(enabled) {
                Modifier.border(
                    width = 2.dp,
                    color = UnifiedDesignSystemTheme.colors.borderOutlinedButton,
                    shape = buttonShape
                )
            }
            .clip(buttonShape)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = { listener?.onAccountsButtonClick() }
            )
            .testTag(tag = tag)
    ) {
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has a null contentDescription and the label carries
            // the meaning. Its end padding sits inside the fixed size, which shrinks the glyph and
            // spaces it from the text.
            Icon(
                painter = painterResource(UdsIcon.CardStack),
                contentDescription = null,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5),
                tint = UnifiedDesignSystemTheme.colors.tintTertiary
            )

            Text(
                text = text,
                color = applyEnabled(
                    UnifiedDesignSystemTheme.colors.tintPrimary,
                    enabled
                ),
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }
    }
}

/**
 * Splits the amount into one RichText per character, each carrying the attributes that apply at
 * its index. Each character is rendered in its own AnimatedContent inside a centred,
 * bottom-aligned FlowRow. The slots are composed in order, so the nth slot follows the nth
 * character. Going from "11" to "12" animates only the second slot: the new character slides in
 * from above while the old one slides out downward.
 */
@Composable
private fun AmountText(modifier: Modifier, text: RichText, tags: AccountBalanceUDSTestTags) {
    FlowRow(
        modifier = modifier.testTag(tag = tags.amount),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Bottom
    ) {

        // Split text on letters to animate each letter
        text.text.mapIndexed { index, letter ->
            RichText(
                letter.toString(),
                text.attributesByIndex(index).map {
                    it.copy(textToSet = t.a(44588), wholeText = true)
                }
            )
        }.forEach { letter ->
            AnimatedContent(
                targetState = letter,
                modifier = Modifier.align(Alignment.Bottom),
                transitionSpec = {
                    (slideInVertically { fullHeight -> -fullHeight } + fadeIn()).togetherWith(
                        slideOutVertically { fullHeight -> fullHeight } + fadeOut()
                    )
                },
                label = t.a(44590),
                content = { richText -> RichTextUDS(richText, RichTextComponentStyle.AccountBalance) }
            )
        }
    }
}

/**
 * A null caption emits no composable at all rather than an empty line. Otherwise the caption shows
 * at most two centred lines, ending in an ellipsis.
 */
@Composable
private fun CaptionText(captionText: String?, tags: AccountBalanceUDSTestTags) {
    captionText?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .testTag(tag = tags.caption),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption1,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Maps the local Left/Right type to its icon and test tag. The fully qualified IconButtonType in
 * the call is the button package's size type, a different type from the local one with the same
 * name.
 */
@Composable
private fun IconButton(
    type: IconButtonType,
    enabled: Boolean,
    tags: AccountBalanceUDSTestTags,
    onClick: () -> Unit
) {
    IconButtonUDS(
        icon = (if (type == IconButtonType.Left) UdsIcon.GoLeft else UdsIcon.GoRight).asset,
        contentDescription = "",
        modifier = Modifier.testTag(tag = if (type == IconButtonType.Left) tags.buttonLeft else tags.buttonRight),
        type = com.garmeren.mobrix.design.button.IconButtonType.Medium(),
        enabled = enabled,
        colors = IconButtonUDSDefaults.outlinedButtonColors(),
        onClick = onClick
    )
}

/**
 * Shared by the arrow clicks and the selection effect so both move the pager with the same spring.
 * A stiffness of 200f equals Compose's Spring.StiffnessLow.
 */
internal suspend fun PagerState.scrollWithAnimation(page: Int) {
    animateScrollToPage(page, animationSpec = spring(stiffness = 200f))
}

/**
 * Builds five pages whose amounts begin with 11 through 15 and whose captions contain 1000 through
 * 5000. It starts on page 1, so the amount begins with 12 and the caption contains 2000. Each
 * placeholder is an empty lambda, so the pages show only spacing and captions.
 */
@Composable
internal fun AccountBalanceUDSDefaultExample() {
    val pages = List(5) { index ->
        AccountBalancePage(
            RichText(
                "${index + 11}" + t.a(44544),
                listOf(
                    RichTextAttribute(
                        RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.headline3),
                        t.a(44545)
                    )
                )
            ),
            {},
            t.a(44546) + (index + 1) * 1000 + t.a(44547)
        )
    }
    // The Default state enables the accounts button and arrows. No listener is passed, so clicks
    // and page changes report nothing.
    AccountBalanceUDS(
        state = AccountBalanceState.Default(pages, 1),
        accountsButtonText = t.a(44548)
    )
}

/**
 * Builds a single page whose placeholder is a bordered 272 by 172 dp card holding a small button
 * that shows a toast. The Empty state disables the accounts button and the arrows.
 */
@Composable
internal fun AccountBalanceUDSEmptyExample() {
    // Read during composition, because the button's click lambda runs outside composition and
    // cannot read LocalContext there.
    val context = LocalContext.current
    val amount = RichText(
        t.a(44553),
        listOf(
            RichTextAttribute(
                RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.headline3),
                t.a(44552)
            )
        )
    )
    // Padding comes before background and border, so the drawn card is inset vertically within the
    // 172 dp box.
    val placeholder: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .width(272.dp)
                .height(172.dp)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .background(
                    color = UnifiedDesignSystemTheme.colors.surfaceForeground,
                    shape = UnifiedDesignSystemTheme.shapes.radius3
                )
                .border(
                    width = 1.dp,
                    color = UnifiedDesignSystemTheme.colors.borderRegularPrimary.copy(alpha = .24f),
                    shape = UnifiedDesignSystemTheme.shapes.radius3
                ),
            contentAlignment = Alignment.Center
        ) {
            ButtonSmallUDS(
                text = t.a(44564),
                leftIcon = UdsIcon.CardAddNew.asset,
                colors = ButtonSmallUDSDefaults.primaryButtonColors(),
                onClick = {
                    Toast.makeText(context, t.a(44565), Toast.LENGTH_SHORT).show()
                }
            )
        }
    }
    val page = AccountBalancePage(amount, placeholder, t.a(44554))
    AccountBalanceUDS(
        state = AccountBalanceState.Empty(page),
        accountsButtonText = t.a(44555)
    )
}

/**
 * Stacks both examples vertically inside the theme, which supplies the colours, spacing and
 * typography that every part above reads.
 */
@Composable
fun AccountBalanceUDSPreview() {
    UnifiedDesignSystemTheme {
        Column {
            AccountBalanceUDSDefaultExample()
            AccountBalanceUDSEmptyExample()
        }
    }
}

private const val TWEEN_DELAY_ANIMATION = 0

private const val START_CAPTION_ANIMATION_PAGE_OFFSET_THRESHOLD = 0.0
