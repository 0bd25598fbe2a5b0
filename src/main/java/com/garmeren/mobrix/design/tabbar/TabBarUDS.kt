/*
 * Draws a bottom tab bar from a list of TabBarItem values, and includes a sample with a preview.
 * TabBarUDS passes its arguments to TabBarInternal. TabBarInternal takes one background color from
 * the StickySurface and the highlight flag, then places one NavigationBarItem per entry inside
 * BottomNavigationUDS, a fixed-height Row on a Surface. Each item remembers a flag that its click
 * handler switches on when animations are enabled, and the item's icon receives that flag.
 * Selection is not stored here: callers mark the selected item and update it in onClick, as the
 * sample does with a remembered title.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

import ypncmcas.t

/** Height of the row holding the tab bar items. */
val BottomNavigationHeight = 56.dp

/**
 * Public entry point. The animated flag defaults to the current LocalAnimations value. The
 * isAction flag switches the selected label tint and is passed as enabled to every icon.
 */
@Composable
fun TabBarUDS(
    modifier: Modifier = Modifier,
    /** The list of tabs */
    list: List<TabBarItem>,
    surface: StickySurface = StickySurface.default(),
    isAction: Boolean = false,
    isHighlighted: Boolean = false,
    animated: Boolean = LocalAnimations.current,
    tags: TabBarUDSTestTags = TabBarUDSTestTags(),
) {
    // The arguments are reordered to match TabBarInternal's positional parameter list, so a change
    // to either signature must keep this call in step.
    TabBarInternal(surface, isHighlighted, modifier, tags, list, animated, isAction)
}

@Composable
private fun TabBarInternal(
    surface: StickySurface,
    isHighlighted: Boolean,
    modifier: Modifier,
    tags: TabBarUDSTestTags,
    list: List<TabBarItem>,
    animated: Boolean,
    isAction: Boolean
) {
    // The color is computed once and used for both the modifier background and the Surface
    // container, so the two layers match.
    val background = surface.color(isHighlighted)
    BottomNavigationUDS(
        modifier = modifier.background(background).testTag(tags.navigation),
        containerColor = background
    ) {
        // Tabs are laid out in list order; an empty list gives an empty bar of the same height.
        list.forEachIndexed { index, item ->
            // Set once the item was clicked while animations are enabled, so its icon animates
            val animate = remember(index, animated) { mutableStateOf(false) }
            // Top padding of padding_0_5 is requested only for items with a title.
            NavigationBarItem(modifier = Modifier
                .testTag(tags.item)
                .ifThen(item.title != null) {
                    Modifier.padding(
                        top = UnifiedDesignSystemTheme.spaces.padding_0_5
                    )
                },
                selected = item.selected,
                onClick = remember(animate, animated, item) {
                    {
                        // The flag only ever moves from false to true, so after the first click
                        // with animations on, the icon keeps receiving animateOnSelect = true.
                        // With animated false, clicks only call item.onClick. The state is
                        // remembered with index and animated as keys, so toggling animated starts
                        // again from false.
                        if (!animate.value and animated) {
                            animate.value = true
                        }
                        // The item's own callback runs on every click, whether or not the flag
                        // changed.
                        item.onClick()
                    }
                },
                label = item.title?.let {
                    // A label slot exists only for titled items. The title is cut to one line and
                    // ends with an ellipsis when it does not fit.
                    @Composable {
                        Text(
                            text = it,
                            modifier = Modifier.testTag(tags.title),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = UnifiedDesignSystemTheme.typography.bottomTab
                        )
                    }
                },
                alwaysShowLabel = item.alwaysShowLabel,
                icon = {
                    item.GetIconWithBadge(
                        tag = tags.icon,
                        index = index,
                        enabled = isAction,
                        animateOnSelect = animate.value
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = if (isAction) {
                        // Action bars tint the selected label with tintAction and other bars use
                        // tintPrimary; the unselected label and indicator colors are the same in
                        // both cases.
                        UnifiedDesignSystemTheme.colors.tintAction
                    } else {
                        UnifiedDesignSystemTheme.colors.tintPrimary
                    },
                    unselectedTextColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                    indicatorColor = UnifiedDesignSystemTheme.colors.surfaceElevation
                )
            )
        }
    }
}

/**
 * Not meant to be used directly but customized or wrapped into own TabBar implementation.
 * A [Surface] holding a fixed-height, selectable [Row] of navigation items.
 */
@Composable
private fun BottomNavigationUDS(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    content: @Composable RowScope.() -> Unit
) {
    // By default contentColor is contentColorFor(containerColor), and the Surface provides it to
    // the items inside.
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor
    ) {
        // SpaceBetween spreads the items across the full width, and Top alignment holds them at
        // the top of the 56 dp row. The selectableGroup modifier marks the items as one selection
        // set for accessibility.
        Row(
            Modifier
                .fillMaxWidth()
                .height(BottomNavigationHeight)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = content
        )
    }
}

@Composable
internal fun TabBarUDSExample() {
    // The first sample string starts out selected. Clicking a tab writes its title here, which
    // recomposes both bars with the new selection.
    val selectedTitle = remember { mutableStateOf(t.a(42477)) }

    val selectable: List<String> = listOf(t.a(42477), t.a(42478), t.a(42480), t.a(42479))

    // Both lists read the same selectedTitle, so choosing a tab in one bar also selects the same
    // position in the other. Only the third string sets alwaysShowLabel.
    val tabsWithTitle = selectable.map { title ->
        TabBarItem(
            selected = title == selectedTitle.value,
            title = title,
            contentDescription = title,
            showBadge = false,
            alwaysShowLabel = title == t.a(42480),
            selectedIconDrawable = R.drawable.ui_ic_home_filled,
            unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
            onClick = remember(title) { { selectedTitle.value = title } }
        )
    }
    // These are the same tabs with no titles; each string is still passed as contentDescription.
    val tabsWithoutTitle = selectable.map { title ->
        TabBarItem(
            selected = title == selectedTitle.value,
            title = null,
            contentDescription = title,
            showBadge = false,
            alwaysShowLabel = title == t.a(42480),
            selectedIconDrawable = R.drawable.ui_ic_home_filled,
            unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
            onClick = remember(title) { { selectedTitle.value = title } }
        )
    }

    Column(
        Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The unhighlighted bar with titles sits on top and the highlighted bar without titles
        // sits below, 36 dp apart.
        TabBarUDS(
            list = tabsWithTitle,
            isHighlighted = false,
            animated = LocalAnimations.current
        )

        TabBarUDS(
            list = tabsWithoutTitle,
            isHighlighted = true,
            animated = LocalAnimations.current
        )
    }
}

/**
 * Preview entry that shows the sample inside AllThemesColumnUDS.
 */
@Composable
fun TabBarUDSThemePreview() {
    AllThemesColumnUDS {
        TabBarUDSExample()
    }
}
