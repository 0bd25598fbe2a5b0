/*
 * Builds a sticky navigation bar as a data class whose content() returns a composable that lays
 * out the left action, the right action, the title, an optional large title and a sub header
 * through one custom MeasurePolicy. The bar row comes first, with the actions at the edges and the
 * title between them. The large title sits under the row, shrinking and fading as the scroll state
 * advances while the small title fades in. The sub header follows below both. Helpers below build
 * the container modifier, render drop-down title text, pick badge border colors and provide a
 * preview.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ContentDecoration
import strings.StringLookup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBox
import com.garmeren.mobrix.design.bars.BarAction.DualIconBarAction
import com.garmeren.mobrix.design.bars.BarAction.IconBarAction
import com.garmeren.mobrix.design.bars.BarAction.TextBarAction
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon
import java.lang.invoke.MethodHandles

/**
 * @param modifier Changing the look and appearance of a navigation bar.
 * @param applyInsets Whether insets are applied to the navigation bar.
 * @param title Specifies the content in the title area of the Navigation bar.
 * @param leftAction Left action of the navigation bar.
 * @param rightAction Right action of the navigation bar.
 * @param subHeader Displays the subview header below the navigation bar.
 * @param surface Describes the styling of the navigation bar's surface.
 * @param isLargeTitle Whether a text title is also shown as a large title between the bar and the sub header.
 * @param scrollState Scroll state used to collapse the large title while scrolling.
 * @param testTags Describe test tags for internal content.
 * @param isScrollingBelowTop Is the content scrolling below top. It can be used in combination with [StickySurface].
 * @param titleBar The title under its other name, used when [title] is not given.
 */
public data class NavigationBarUDS(
    val modifier: Modifier = Modifier,
    val applyInsets: Boolean = true,
    val title: BarTitle? = null,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val subHeader: (@Composable () -> Unit)? = null,
    val surface: StickySurface = StickySurface.default(),
    val isLargeTitle: Boolean = false,
    val scrollState: ScrollState? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val isScrollingBelowTop: Boolean = false,
    val titleBar: BarTitle? = null,
) : TopAppbar {

    /**
     * Background color comes from the surface and changes with the scroll flag, so the same
     * surface can look different once content scrolls under the bar.
     */
    @Composable
    override fun backgroundColor(): Color = surface.color(isScrollingBelowTop = isScrollingBelowTop)

    /**
     * Nullable result passed straight from the surface, so the surface may leave the status-bar
     * icon style undecided.
     */
    override fun isDarkIcons(): Boolean? = surface.isDarkIcons(isScrollingBelowTop = isScrollingBelowTop)

    /**
     * Returns a lambda rather than composing directly, so callers invoke it later, as the preview
     * does with content()(). An explicit title wins over titleBar, and titleBar is used only when
     * title is null.
     */
    override fun content(): @Composable () -> Unit =
        {
            NavigationBarContainer(
                surface = surface,
                applyInsets = applyInsets,
                tags = testTags,
                modifier = modifier,
                state = scrollState,
                isScrollingBelowTop = isScrollingBelowTop,
                subHeader = subHeader,
                isLargeTitle = isLargeTitle,
                title = this@NavigationBarUDS.title ?: titleBar,
                leftAction = leftAction,
                rightAction = rightAction,
            )
        }

    /**
     * Assembles the bar: it emits each present child tagged with a layoutId, then the
     * MeasurePolicy finds children by those ids. Because of this, the ids used in content and in
     * measurement must match exactly.
     */
    @Composable
    internal fun NavigationBarContainer(
        surface: StickySurface,
        applyInsets: Boolean,
        tags: NavigationBarUDSTestTags,
        modifier: Modifier = Modifier,
        state: ScrollState?,
        isScrollingBelowTop: Boolean,
        subHeader: (@Composable () -> Unit)?,
        isLargeTitle: Boolean = false,
        title: BarTitle?,
        leftAction: BarAction?,
        rightAction: BarAction?,
    ) {
        // Reuses only the title, middle icon and action tags from the bar's tags, in the shape the
        // shared app bar title and action composables expect.
        val toolbarTags =
            BaseToolbarUDSTestTags(
                title = tags.title,
                middleIcon = tags.middleIcon,
                leftAction = tags.leftAction,
                rightAction = tags.rightAction,
            )
        // Shadows the parameter: the bar's own background, minimum height, insets and container
        // tag are applied first, and the caller's modifier is appended after them.
        val modifier =
            Modifier
                .navigationBarModifier(
                    surface = surface,
                    isScrollingBelowTop = isScrollingBelowTop,
                    applyInsets = applyInsets,
                    tags = tags,
                )
                .then(modifier)
        // Layout ids for the five child slots. They are looked up once per composition and
        // compared by equality against each measurable's layoutId.
        val titleId = StringLookup.get(66599)
        val leftActionId = StringLookup.get(66600)
        val rightActionId = StringLookup.get(66601)
        val contentLargeId = StringLookup.get(66602)
        val subheaderId = StringLookup.get(66603)
        // Same minimum row height that navigationBarModifier uses as its default minimum size,
        // here converted to pixels for the bar row.
        val minHeight = UnifiedDesignSystemTheme.spaces.padding_7

        // Keyed on the scroll state, the minimum height and this bar instance, so a new policy is
        // built only when one of them changes.
        val policy =
            remember(state, minHeight, this) {
                // Measures the actions first, because the title's width depends on them. The large
                // title, sub header and heights follow from those results.
                MeasurePolicy { measurables, constraints ->
                    val rightActionPlaceable =
                        measurables.firstOrNull { it.layoutId == rightActionId }?.let {
                            // Each action may take at most half the width. For example, 400 px of
                            // width limits each action to 200 px.
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth / 2))
                        }
                    val leftActionPlaceable =
                        measurables.firstOrNull { it.layoutId == leftActionId }?.let {
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth / 2))
                        }
                    // The wider action sets the reserved space on both sides. With a left action
                    // of 80 px and a right action of 120 px, 120 is reserved on each side.
                    val maxActionWidth = maxOf(rightActionPlaceable?.width ?: 0, leftActionPlaceable?.width ?: 0)
                    val titlePlaceable =
                        measurables.firstOrNull { it.layoutId == titleId }?.let {
                            // The title gets the width that remains between two reservations of
                            // maxActionWidth. With 400 px and a reserve of 120, the title may be
                            // at most 160 px wide.
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth - maxActionWidth * 2))
                        }
                    val contentLargePlaceable =
                        measurables.firstOrNull { it.layoutId == contentLargeId }?.let {
                            it.measure(constraints)
                        }
                    // Uses first without a fallback, which works because the sub header Box is
                    // always emitted, even when subHeader is null.
                    val subheaderPlaceable = measurables.first { it.layoutId == subheaderId }.measure(constraints)
                    // Visible height of the large title, which is its full height minus the scroll
                    // position, never below zero. With a height of 100 and scroll 40 the result is
                    // 60; with scroll 150 it is 0. Reading the scroll value during measurement
                    // makes scrolling trigger a new measure.
                    val contentLargeOffset =
                        derivedStateOf {
                            maxOf(0, (contentLargePlaceable?.let { it.height - (state?.value ?: 0) } ?: 0))
                        }
                    val contentLargeHeight = (contentLargePlaceable?.height ?: 0)
                    // Share of the large title still showing. With 60 of 100 visible it is 0.6.
                    // When there is no large title the division is 0/0, which gives NaN, and the
                    // checks below treat NaN specially.
                    val opacity = contentLargeOffset.value.toFloat() / contentLargeHeight
                    val minHeightPx = minHeight.toPx().toInt()
                    // Bar row height: the tallest of the actions, the title and the minimum height
                    val spacerHeight =
                        listOfNotNull(
                            leftActionPlaceable?.height,
                            rightActionPlaceable?.height,
                            titlePlaceable?.height,
                            minHeightPx,
                        ).maxOrNull() ?: minHeightPx

                    // Total height is the visible part of the large title, plus the bar row, plus
                    // the sub header. As the large title scrolls away the bar shrinks toward row
                    // plus sub header.
                    val layoutHeight = contentLargeOffset.value + spacerHeight + subheaderPlaceable.height

                    layout(constraints.maxWidth, layoutHeight) {
                        // Actions sit at the row edges and are centered vertically within the row
                        // height.
                        leftActionPlaceable?.let { placeable ->
                            placeable.place(
                                x = 0,
                                y = placeable.paddingToCenterHorizontallyY(spacerHeight),
                            )
                        }
                        rightActionPlaceable?.let { placeable ->
                            placeable.place(
                                x = constraints.maxWidth - placeable.width,
                                y = placeable.paddingToCenterHorizontallyY(spacerHeight),
                            )
                        }
                        // The small title is drawn until the large title is fully visible. Its
                        // alpha is the complement of opacity: at opacity 0.6 the title is drawn at
                        // 0.4. With NaN (no large title) it stays fully opaque.
                        if ((opacity.isNaN() || opacity < 1f) && titlePlaceable != null) {
                            // Placed at x = maxActionWidth, so it starts after the wider action's
                            // reserve and stays symmetric even when the two actions differ in
                            // width.
                            titlePlaceable.placeWithLayer(
                                x = maxActionWidth,
                                y = titlePlaceable.paddingToCenterHorizontallyY(spacerHeight),
                            ) {
                                alpha = if (opacity.isNaN()) 1f else 1f - opacity
                            }
                        }
                        // Drawn only while some of it is visible. NaN compares false, so no large
                        // title is placed when it is absent.
                        if (opacity > 0f && contentLargePlaceable != null) {
                            // Slides up with scrolling. With a row of 56, a height of 100 and an
                            // offset of 60, y is 56 - 100 + 60 = 16, so its top 40 px are hidden
                            // behind the row area.
                            contentLargePlaceable.placeWithLayer(
                                x = 0,
                                y = spacerHeight - contentLargeHeight + contentLargeOffset.value,
                            ) {
                                alpha = opacity
                            }
                        }
                        // The sub header always follows directly below the bar row plus whatever
                        // part of the large title is visible.
                        subheaderPlaceable.place(
                            x = 0,
                            y = contentLargeOffset.value + spacerHeight,
                        )
                    }
                }
            }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Emits children conditionally. A missing title or action has no measurable, and the
            // policy handles that through firstOrNull.
            Layout(
                content = {
                    if (title != null) {
                        AppBarTitleContent(
                            title = title,
                            modifier = Modifier
                                .layoutId(titleId)
                                .fillMaxWidth(),
                            tags = toolbarTags,
                            mode = surface.colorMode,
                        )
                    }
                    if (leftAction != null) {
                        // The action's own color wins. Otherwise it uses the action color of the
                        // surface's color mode. The badge border color follows the scroll flag so
                        // that badges match the current surface color.
                        AppBarActionContent(
                            action = leftAction,
                            modifier = Modifier.layoutId(leftActionId),
                            tintColor = leftAction.color() ?: (this@NavigationBarUDS.surface.colorMode.actionColor()),
                            contentDescription = toolbarTags.leftAction,
                            badgeBorderColor = this@NavigationBarUDS.surface.getBadgeBorderColor(
                                isScrollingBelowTop = isScrollingBelowTop,
                            ),
                        )
                    }
                    if (rightAction != null) {
                        AppBarActionContent(
                            action = rightAction,
                            modifier = Modifier.layoutId(rightActionId),
                            tintColor = rightAction.color() ?: (this@NavigationBarUDS.surface.colorMode.actionColor()),
                            contentDescription = toolbarTags.rightAction,
                            badgeBorderColor = this@NavigationBarUDS.surface.getBadgeBorderColor(
                                isScrollingBelowTop = isScrollingBelowTop,
                            ),
                        )
                    }
                    if (isLargeTitle && (title is BarTitle.TextBarTitle || title is BarTitle.TextBarTitleAnnotated)) {
                        // A large title is emitted only for plain or annotated text titles. For
                        // any other title type, isLargeTitle has no effect.
                        LargeTitle(
                            title = title,
                            modifier = Modifier.layoutId(contentLargeId),
                            tags = tags,
                            mode = surface.colorMode,
                        )
                    }
                    Box(
                        modifier = Modifier.layoutId(subheaderId),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Box is emitted even with no sub header, because the measure policy
                        // requires a child with the sub header id.
                        subHeader?.invoke()
                    }
                },
                measurePolicy = policy,
            )
        }
    }

    /**
     * Vertical offset that centers this [Placeable] within [height].
     */
    private fun Placeable.paddingToCenterHorizontallyY(height: Int): Int = (height - this.height) / 2

    /**
     * Renders the text title in a larger headline style under the bar. It is checked against text
     * titles again, so any other title type renders nothing.
     */
    @Composable
    private fun LargeTitle(
        title: BarTitle?,
        modifier: Modifier,
        tags: NavigationBarUDSTestTags,
        mode: ColorMode,
    ) {
        if (title is BarTitle.TextBarTitle || title is BarTitle.TextBarTitleAnnotated) {
            // Supplies the content color and headline4 style to the texts inside. The color is
            // surfaceLight for the LIGHT color mode and tintPrimary for any other mode.
            ContentDecoration(
                if (surface.colorMode == ColorMode.LIGHT) {
                    UnifiedDesignSystemTheme.colors.surfaceLight
                } else {
                    UnifiedDesignSystemTheme.colors.tintPrimary
                },
                UnifiedDesignSystemTheme.typography.headline4,
            ) {
                // Padding is applied before the test tag, so the tagged node includes the padding.
                val modifier =
                    modifier
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            top = UnifiedDesignSystemTheme.spaces.padding_2_5,
                            end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_1_5,
                        ).testTag(tags.largeTitle)
                if (title is BarTitle.TextBarTitle) {
                    // Plain text title colored by the bar's surface color mode.
                    Text(
                        text = title.text,
                        modifier = modifier,
                        color = title.color(surface.colorMode),
                    )
                } else if (title is BarTitle.TextBarTitleAnnotated) {
                    // Annotated title colored by the mode parameter passed in from the container.
                    Text(
                        text = title.annotatedString,
                        modifier = modifier,
                        color = title.color(mode),
                    )
                }
            }
        }
    }
}


/**
 * Background is applied before statusBarsPadding, so the surface color also fills the status bar
 * inset area when insets are applied. defaultMinSize only sets a minimum when the incoming
 * constraints leave height open.
 */
@Composable internal fun Modifier.navigationBarModifier(surface: StickySurface, isScrollingBelowTop: Boolean, applyInsets:Boolean, tags:NavigationBarUDSTestTags): Modifier {
    return this
            .background(surface.color(isScrollingBelowTop))
            .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_7)
            .ifThen(applyInsets) { Modifier.statusBarsPadding() }
            .testTag(tags.container)
}

/**
 * Renders the example bars once for each theme supplied by AllThemesColumnUDS.
 */
@Preview(showBackground = true)
@Composable fun AppBarPreview() { AllThemesColumnUDS { NavigationBarUDSExample() } }

// <editor-fold defaultstate="collapsed" desc="comment">
@Composable private fun NavigationBarUDSExample() {
    // Each bar is built and then rendered immediately through content()(), covering plain,
    // scrolled, drop-down, avatar and segmented-tab bars.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        NavigationBarUDS(title = BarTitle.TextBarTitle(text = StringLookup.get(14963)),
                         leftAction = BarAction.IconBarAction(image = UdsIcon.SettingsOutlined.asset, contentDescription = StringLookup.get(14965)) {},
                         rightAction = BarAction.TextBarAction(text = StringLookup.get(14966)) {},
        ).content()()

        // Same bar as above, but with isScrollingBelowTop set, so the scrolled surface colors are
        // shown.
        NavigationBarUDS(title = BarTitle.TextBarTitle(text = StringLookup.get(14967)),
                         leftAction = BarAction.IconBarAction(image = UdsIcon.SettingsOutlined.asset, contentDescription = StringLookup.get(14968)) {},
                         rightAction = BarAction.TextBarAction(text = StringLookup.get(14969)) {},
                         isScrollingBelowTop = true,
        ).content()()

        NavigationBarUDSDropDown(dropDownText = NavigationBarUDSDropDown.DropDownTitleSubtitle(title = StringLookup.get(14970), subText = StringLookup.get(14971)),
                                 rightAction = TextBarAction(text = StringLookup.get(14972)) {},
        ) {}.content()()

        // Repeats the title eight times to show how long drop-down titles are truncated.
        NavigationBarUDSDropDown(dropDownText = NavigationBarUDSDropDown.DropDownTitleSubtitle(title = StringLookup.get(14970).repeat(8), subText = StringLookup.get(14971)),
                                 rightAction = TextBarAction(text = StringLookup.get(14973)) {},
        ) {}.content()()

        NavigationBarUDSDropDown(dropDownText = NavigationBarUDSDropDown.DropDownTitleOnly(title = StringLookup.get(14970).repeat(8)),
                                 rightAction = IconBarAction(image = UdsIcon.Down.asset, contentDescription = null) {},
        ) {}.content()()

        // Drop-down bar without a right action.
        NavigationBarUDSDropDown(dropDownText = NavigationBarUDSDropDown.DropDownTitleOnly(title = StringLookup.get(14970).repeat(8)),
        ) {}.content()()

        // Avatar bar with a placeholder icon, a bordered danger badge and two icon actions on the
        // right.
        NavigationBarUDSAvatar(avatarContentDescription = null,
                               avatarPlaceHolderIcon = UdsIcon.ManOutlined.asset,
                               badgeBox = BadgeBox(variant = BadgeVariantUDS.None, appearance = BadgeAppearance.Danger, size = BadgeSize.XSmall, hasBorder = true),
                               rightAction = DualIconBarAction(firstAction = IconBarAction(image = UdsIcon.Headphones1.asset,contentDescription = null) {},
                                                           secondAction = IconBarAction(image = UdsIcon.NotificationOutlined.asset,contentDescription = null) {},
                                                          ),
        ).content()()

        NavigationBarUDSSegmentedTabs(tabs = listOf(TabUDS(onClick = {}, text = StringLookup.get(14974)), TabUDS(onClick = {}, text = StringLookup.get(14975)))).content()()

        NavigationBarUDSSegmentedTabs(tabs = listOf(TabUDS(onClick = {}, text = StringLookup.get(14976)), TabUDS(onClick = {}, text = StringLookup.get(14977)), TabUDS(onClick = {}, text = StringLookup.get(14978))),
                                      leftAction = IconBarAction(image = R.drawable.ui_ic_back,contentDescription = null) {},
                                      rightAction = IconBarAction(image = UdsIcon.SettingsOutlined.asset,contentDescription = null) {},
        ).content()()
    }
}
// </editor-fold>

private val stringLookupInit = StringLookup.register(MethodHandles.lookup().lookupClass(), 2176)

const val MAX_PART_WIDTH_RELATION_1_2 = 0

/**
 * Shows a main line and an optional second line, each ellipsized. When isBackground is set and a
 * sub text exists, the two strings swap places, styles and test tags.
 */
@Composable
fun DropDownText(mainText:String, subText:String? = null, uiTestTag:NavigationBarWithDropDownUDSTestTags, isBackground: Boolean) {
    // Subtitle style in the primary tint and caption2 style in the secondary tint. Whichever text
    // is shown first gets its matching style.
    val primaryTextStyle = UnifiedDesignSystemTheme.typography.subtitle.copy(color = UnifiedDesignSystemTheme.colors.tintPrimary)
    val secondaryTextStyle = UnifiedDesignSystemTheme.typography.caption2.copy(color = UnifiedDesignSystemTheme.colors.tintSecondary)

    var actualPrimaryTestTag = uiTestTag.dropDownTitle
    var actualSecondaryTestTag = uiTestTag.dropDownSubText
    val actualDropDownMainText: String
    val actualDropDownSubText: String?
    val dropDownTextMainStyle: TextStyle
    val dropDownTextSubStyle: TextStyle

    // The swap needs a sub text. With isBackground true but subText null, the normal order is
    // used.
    if (isBackground && subText!=null) {
        actualDropDownMainText = subText
        actualDropDownSubText = mainText
        dropDownTextMainStyle = secondaryTextStyle
        dropDownTextSubStyle = primaryTextStyle

        //since actual primary is displayed in secondary, the same will happen to the testTags
        actualPrimaryTestTag = uiTestTag.dropDownSubText
        actualSecondaryTestTag = uiTestTag.dropDownTitle

    } else {
        //primary style is dropDownTextMainStyle
        actualDropDownMainText = mainText
        actualDropDownSubText = subText
        dropDownTextMainStyle = primaryTextStyle
        dropDownTextSubStyle = secondaryTextStyle
    }

    // The main text may wrap to two lines only when there is no second line. With a sub text, each
    // line is limited to one line.
    Text(text = actualDropDownMainText,
         maxLines = if(actualDropDownSubText==null) 2 else 1,
         modifier = Modifier.testTag(actualPrimaryTestTag),
         style = dropDownTextMainStyle,
         overflow = TextOverflow.Ellipsis
    )

    // Nothing is emitted for a missing second line, so there is no empty Text.
    if(actualDropDownSubText!=null) Text(text = actualDropDownSubText,
                 maxLines = 1,
                 modifier = Modifier.testTag(actualSecondaryTestTag),
                 style = dropDownTextSubStyle,
                 overflow = TextOverflow.Ellipsis
    )
}

/**
 * Maps the surface and scroll flag to a badge border color. Only the two sticky surfaces listed
 * have scrolled variants. Every other surface gets SurfaceBaseline whatever the flag.
 */
@Composable
fun getBadgeBorderColor(surface: StickySurface, isScrolled:Boolean) = when(surface) {
    StickySurface.StickyOnBackground -> if(isScrolled) BadgeUDSBorderColor.SurfaceStickyOnBackgroundScrolled else BadgeUDSBorderColor.SurfaceStickyOnBackground
    StickySurface.StickyOnBaseline -> if(isScrolled) BadgeUDSBorderColor.SurfaceStickyOnBaselineScrolled else BadgeUDSBorderColor.SurfaceStickyOnBaseline
    else -> BadgeUDSBorderColor.SurfaceBaseline
}
