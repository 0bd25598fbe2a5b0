package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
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
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon

import java.lang.invoke.MethodHandles

import strings.StringLookup

@Composable private fun navigationBarModifier(modifier: Modifier, surface: StickySurface, isScrolled: Boolean, allowStatusBarPadding:Boolean, testTags:NavigationBarUDSTestTags): Modifier {
    // Background comes before the status bar padding, so the surface colour also fills the inset
    // area. Min height is applied outside the padding, so the inset counts toward it.
    return modifier
            .background(surface.color(isScrolled))
            .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_7)
            .ifThen(allowStatusBarPadding) { Modifier.statusBarsPadding() }
            .testTag(testTags.container)
}

@Preview(showBackground = true)
@Composable fun AppBarPreview() { AllThemesColumnUDS { NavigationBarUDSExample() } }

// <editor-fold defaultstate="collapsed" desc="comment">
@Composable private fun NavigationBarUDSExample() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // content() returns a composable that is invoked at once to place each bar in the column.
        NavigationBarUDS(title = BarTitle.TextBarTitle(titleText = StringLookup.get(14963)),
                         iconStart = BarAction.IconBarAction(iconId = UdsIcon.SettingsOutlined.asset, contentDescription = StringLookup.get(14965)) {},
                         iconEnd = BarAction.TextBarAction(contentDescription = StringLookup.get(14966)) {},
        ).content()()

        // This is the same bar as above with isScrolled set, to preview the scrolled surface
        // colour.
        NavigationBarUDS(title = BarTitle.TextBarTitle(titleText = StringLookup.get(14967)),
                         iconStart = BarAction.IconBarAction(iconId = UdsIcon.SettingsOutlined.asset, contentDescription = StringLookup.get(14968)) {},
                         iconEnd = BarAction.TextBarAction(contentDescription = StringLookup.get(14969)) {},
                         isScrolled = true,
        ).content()()

        NavigationBarUDSDropDown(title = NavigationBarUDSDropDown.DropDownTitleSubtitle(titleText = StringLookup.get(14970), subtitleText = StringLookup.get(14971)),
                                 dropDownIconId = UdsIcon.SelectOpenDown.asset,
                                 iconStart = null,
                                 iconEnd = TextBarAction(contentDescription = StringLookup.get(14972)) {},
        ) {}.content()()

        // The title is repeated eight times to preview truncation of a long title next to a
        // subtitle.
        NavigationBarUDSDropDown(title = NavigationBarUDSDropDown.DropDownTitleSubtitle(titleText = StringLookup.get(14970).repeat(8), subtitleText = StringLookup.get(14971)),
                                 dropDownIconId = UdsIcon.SelectOpenDown.asset,
                                 iconStart = null,
                                 iconEnd = TextBarAction(contentDescription = StringLookup.get(14973)) {},
        ) {}.content()()

        // This is a long title with no subtitle, previewing the title-only layout.
        NavigationBarUDSDropDown(title = NavigationBarUDSDropDown.DropDownTitleOnly(titleText = StringLookup.get(14970).repeat(8)),
                                 dropDownIconId = UdsIcon.SelectOpenDown.asset,
                                 iconStart = null,
                                 iconEnd = IconBarAction(iconId = UdsIcon.Down.asset, contentDescription = null) {},
        ) {}.content()()

        // iconEnd is left out here to preview the bar with its default end slot.
        NavigationBarUDSDropDown(title = NavigationBarUDSDropDown.DropDownTitleOnly(titleText = StringLookup.get(14970).repeat(8)),
                                 dropDownIconId = UdsIcon.SelectOpenDown.asset,
                                 iconStart = null,
        ) {}.content()()

        // avatarProvider is null, so this previews the drawable fallback with a bordered badge and
        // two end icons.
        NavigationBarUDSAvatar(avatarProvider = null,
                               resourceIdDrawable = UdsIcon.ManOutlined.asset,
                               badge = BadgeBox(badge = BadgeVariantUDS.None, badgeAppearance = BadgeAppearance.Danger, size = BadgeSize.XSmall, isOutlined = false, isBorder = true),
                               iconEnd = DualIconBarAction(iconStart = IconBarAction(iconId = UdsIcon.Headphones1.asset,contentDescription = null) {},
                                                           iconEnd = IconBarAction(iconId = UdsIcon.NotificationOutlined.asset,contentDescription = null) {},
                                                          ),
        ).content()()

        NavigationBarUDSSegmentedTabs(tabs = listOf(TabUDS(onClick = {}, text = StringLookup.get(14974)), TabUDS(onClick = {}, text = StringLookup.get(14975)))).content()()

        // This uses three tabs with icons on both sides, to preview segmented tabs sharing width
        // with actions.
        NavigationBarUDSSegmentedTabs(tabs = listOf(TabUDS(onClick = {}, text = StringLookup.get(14976)), TabUDS(onClick = {}, text = StringLookup.get(14977)), TabUDS(onClick = {}, text = StringLookup.get(14978))),
                                      iconStart = IconBarAction(iconId = R.drawable.ui_ic_back,contentDescription = null) {},
                                      iconEnd = IconBarAction(iconId = UdsIcon.SettingsOutlined.asset,contentDescription = null) {},
        ).content()()
    }
}
// </editor-fold>

private val stringLookupInit = StringLookup.register(MethodHandles.lookup().lookupClass(), 2176)

const val MAX_PART_WIDTH_RELATION_1_2 = 0

@Composable
fun DropDownText(mainText:String, subText:String? = null, uiTestTag:NavigationBarWithDropDownUDSTestTags, isBackground: Boolean) {
    val primaryTextStyle = UnifiedDesignSystemTheme.typography.subtitle.copy(color = UnifiedDesignSystemTheme.colors.tintPrimary)
    val secondaryTextStyle = UnifiedDesignSystemTheme.typography.caption2.copy(color = UnifiedDesignSystemTheme.colors.tintSecondary)

    // These are vars because the swap branch exchanges the tags so each tag stays with its text,
    // not with its position.
    var actualPrimaryTestTag = uiTestTag.dropDownTitle
    var actualSecondaryTestTag = uiTestTag.dropDownSubText
    val actualDropDownMainText: String
    val actualDropDownSubText: String?
    val dropDownTextMainStyle: TextStyle
    val dropDownTextSubStyle: TextStyle

    // The swap needs both flags. With no subtitle, the main text keeps the primary style even on a
    // background.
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

    // A lone line may wrap to two lines. With a second line below it, both are capped at one line
    // so the bar stays within its height.
    Text(text = actualDropDownMainText,
         maxLines = if(actualDropDownSubText==null) 2 else 1,
         modifier = Modifier.testTag(actualPrimaryTestTag),
         style = dropDownTextMainStyle,
         overflow = TextOverflow.Ellipsis
    )

    // Nothing is emitted for a missing subtitle, so no node with the secondary tag exists in that
    // case.
    if(actualDropDownSubText!=null) Text(text = actualDropDownSubText,
                 maxLines = 1,
                 modifier = Modifier.testTag(actualSecondaryTestTag),
                 style = dropDownTextSubStyle,
                 overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun getBadgeBorderColor(surface: StickySurface, isScrolled:Boolean) = when(surface) {
    // The scrolled variant is chosen for each sticky surface so the badge border tracks the bar
    // colour, which also changes with isScrolled.
    StickySurface.StickyOnBackground -> if(isScrolled) BadgeUDSBorderColor.SurfaceStickyOnBackgroundScrolled else BadgeUDSBorderColor.SurfaceStickyOnBackground
    StickySurface.StickyOnBaseline -> if(isScrolled) BadgeUDSBorderColor.SurfaceStickyOnBaselineScrolled else BadgeUDSBorderColor.SurfaceStickyOnBaseline
    else -> BadgeUDSBorderColor.SurfaceBaseline
}
