package com.garmeren.mobrix.design.bars

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Represents a navigation bar with a drop-down component.
 *
 * @property dropDownText The title and subtitle for the drop-down component.
 * @property modifier The modifier for the navigation bar.
 * @property avatar The avatar icon for the bar.
 * @property avatarPainter The painter for the avatar image.
 * @property avatarStyle The style of the avatar.
 * @property avatarSize The size of the avatar.
 * @property rightAction Optional action associated with the right section of the drop down bar.
 * @property dropDownIcon The icon type for the drop-down component.
 * @property dropDownIconContentDescription Additional content description for the drop-down action icon.
 * @property dropDownClickActionLabel Additional content label for the drop-down on click action.
 * @property applyInsets Whether to apply insets to the navigation bar.
 * @property showDivider Whether to show a divider below the navigation bar.
 * @property surface The block surface for the navigation bar.
 * @property scrollState to be used on lazy or 'scroll' elements to tie the current position to color of the navigation bar
 * @property isScrollingBelowTop True for 'non top position' state of the scrollable. Can be calculated against [scrollState].
 * By default, the navigation bar is in 'top position'.
 * @property testTags Test tags for the navigation bar up and left/right parts, denoted by [NavigationBarUDSTestTags].
 * @property testTagsDropDown Test tags for the up and down parts of the drop down, denoted by [NavigationBarWithDropDownUDSTestTags].
 * @property onDropDownClick Callback triggered when the drop-down is clicked.
 */
data class NavigationBarUDSDropDown(
    val dropDownText: DropDownBarTitleSubTile,
    val modifier: Modifier = Modifier,
    @DrawableRes val avatar: Int = UdsIcon.ManOutlined.asset,
    val avatarPainter: Painter? = null,
    val avatarStyle: AvatarStyle = AvatarStyle.AccentSolid,
    val avatarSize: AvatarSize = AvatarSize.Small,
    val rightAction: BarAction? = null,
    val dropDownIcon: DropDownIcon = DropDownIcon.Down,
    val dropDownIconContentDescription: String? = null,
    val dropDownClickActionLabel: String? = null,
    val applyInsets: Boolean = true,
    val showDivider: Boolean = true,
    val surface: StickySurface = StickySurface.default(),
    val scrollState: ScrollState? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val testTagsDropDown: NavigationBarWithDropDownUDSTestTags = NavigationBarWithDropDownUDSTestTags(),
    val isScrollingBelowTop: Boolean = false,
    val onDropDownClick: () -> Unit,
) : TopAppbar {
    /**
     * The colour depends only on the isScrollingBelowTop flag supplied by the caller, false by
     * default, which gives the top-position colour.
     */
    @Composable
    override fun backgroundColor(): Color = surface.color(isScrollingBelowTop = isScrollingBelowTop)

    /**
     * Bar styling from navigationBarModifier is built on a fresh Modifier and the caller's
     * modifier is chained after it with then, so caller modifiers apply after the insets and test
     * tags instead of replacing them.
     */
    override fun content(): @Composable () -> Unit = {
        DropDownBarAction(
            dropDownText = dropDownText,
            rightAction = rightAction,
            surface = surface,
            modifier = Modifier.navigationBarModifier(
                surface,
                isScrollingBelowTop,
                applyInsets,
                testTags,
            ).then(modifier),
            onDropDownClicked = { onDropDownClick() },
        )
    }

    /**
     * Content type of the drop-down bar title.
     */
    sealed interface DropDownBarTitleSubTile {
        /**
         * Render the drop-down content.
         */
        @Composable
        fun Content(testTagsDropDown: NavigationBarWithDropDownUDSTestTags)
    }

    /**
     * Drop-down bar with title and subtitle.
     *
     * @property title The primary text displayed in the drop-down bar.
     * @property subText The secondary text displayed below the title in the drop-down bar.
     */
    data class DropDownTitleSubtitle(
        val title: String,
        val subText: String,
    ) : DropDownBarTitleSubTile {
        @Composable
        override fun Content(testTagsDropDown: NavigationBarWithDropDownUDSTestTags) {
            // Same fields as DropDownSubtitleTitle; the two types differ only in the flag passed
            // here, false instead of true.
            DropDownText(title, subText, testTagsDropDown, false)
        }
    }

    /**
     * Drop-down bar with only subtitle, title can be empty
     *
     * @property title The primary text displayed in the drop-down bar.
     * @property subText The secondary text displayed below the title in the drop-down bar.
     */
    data class DropDownSubtitleTitle(
        val title: String,
        val subText: String,
    ) : DropDownBarTitleSubTile {
        @Composable
        override fun Content(testTagsDropDown: NavigationBarWithDropDownUDSTestTags) {
            // Passes true where DropDownTitleSubtitle passes false, so choosing this type over
            // that one changes only this flag.
            DropDownText(title, subText, testTagsDropDown, true)
        }
    }

    /**
     * Drop-down bar with only title.
     *
     * @property title The primary text displayed in the drop-down bar.
     */
    data class DropDownTitleOnly(
        val title: String,
    ) : DropDownBarTitleSubTile {
        @Composable
        override fun Content(testTagsDropDown: NavigationBarWithDropDownUDSTestTags) {
            // No subtitle, so null is passed in its place.
            DropDownText(title, null, testTagsDropDown, true)
        }
    }

    /**
     * Enum representing the icons used in the drop-down component.
     */
    enum class DropDownIcon {
        Down, Right;

        /**
         * The getter is read during composition by painterResource, and ReadOnlyComposable lets
         * the compiler skip setting up a group for it since it only reads.
         */
        val icon: Int
            @Composable
            @ReadOnlyComposable
            get() = when (this) {
                Down -> UdsIcon.SelectOpenDown.asset
                Right -> UdsIcon.GoRight.asset
            }
    }

    /**
     * Parameters named dropDownText, rightAction, surface and modifier shadow the properties of
     * the same name; everything else, such as avatar, test tags and dropDownIcon, is read straight
     * from this instance.
     */
    @Composable
    private fun DropDownBarAction(
        dropDownText: DropDownBarTitleSubTile,
        rightAction: BarAction?,
        modifier: Modifier,
        surface: StickySurface,
        onDropDownClicked: () -> Unit,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1f gives this row all width left after the unweighted right action is
            // measured, which pins the right action to the end edge. When rightAction is null, the
            // drop-down takes the full bar width.
            Row(
                modifier = Modifier
                    .testTag(testTagsDropDown.dropDownContainer)
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Clickable comes before padding, so the padding_2_0 area around avatar, text and
                // icon is part of the touch target.
                Row(
                    modifier = Modifier
                        .clickable(
                            onClick = { onDropDownClicked() },
                            onClickLabel = dropDownClickActionLabel,
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    AvatarUDS(
                        contentDescription = null,
                        iconRes = avatar,
                        painter = avatarPainter,
                        style = avatarStyle,
                        size = avatarSize,
                        modifier = Modifier.testTag(testTagsDropDown.avatarTag),
                    )
                    // Weight 1f lets the text column absorb the space between avatar and icon, so
                    // the drop-down icon stays at the end of the clickable row whatever the text
                    // length.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        dropDownText.Content(testTagsDropDown)
                    }
                    // The tint is always tintAction from the theme, independent of the surface
                    // colour mode.
                    Icon(
                        painter = painterResource(id = dropDownIcon.icon),
                        contentDescription = dropDownIconContentDescription,
                        modifier = Modifier.testTag(testTagsDropDown.dropDownIcon),
                        tint = UnifiedDesignSystemTheme.colors.tintAction,
                    )
                }
            }
            // A colour set on the action wins; otherwise the surface's colour mode supplies it.
            // The badge border follows the same scroll flag as the background.
            rightAction?.let {
                AppBarActionContent(
                    action = it,
                    modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    tintColor = it.color() ?: surface.colorMode.actionColor(),
                    contentDescription = testTags.rightAction,
                    badgeBorderColor = surface.getBadgeBorderColor(isScrollingBelowTop),
                )
            }
        }
    }
}
