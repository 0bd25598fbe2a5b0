/*
 * Describes entries in a design-system showcase as a sealed hierarchy and renders column-based
 * entries. Entries are single elements, full-screen elements, recursive groups of other entries,
 * or lists of captioned column items. Both column variants end up in ColumnDisplayElementColumn,
 * which draws each item as a caption, the item content and a divider inside a LazyColumn.
 * ColumnDisplayElementInteractions keeps three remembered toggle states, passes them to a
 * caller-supplied provider to build the list, and draws a sticky row of buttons that flips them.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import ypncmcas.t
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.IconButtonWithTextUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import strings.StringLookup

/**
 * displayName defaults to name, and every subclass here passes only name and versionUDS to this
 * constructor, so displayName always equals name for them. Each subclass overrides name and
 * versionUDS with its own constructor properties.
 */
sealed class DesignSystemDisplay(
    open val name: String,
    val displayName: String = name,
    open val versionUDS: String?,
) {

    /**
     * content receives a composable wrapper that takes a marginVertical flag and inner content,
     * and the entry decides how to call it. screenShot defaults to true.
     */
    data class DisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (@Composable (marginVertical: Boolean, @Composable () -> Unit) -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    /**
     * content receives a title and a no-argument callback supplied by whoever shows the entry.
     */
    data class FullScreenDisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, () -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    /**
     * buttonTitle comes before versionUDS in the parameter order, so positional calls must follow
     * that order.
     */
    data class FullScreenDisplayElementWithButton(
        override val name: String,
        val buttonTitle: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, () -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    /**
     * parts may contain further Groups, so entries form a tree. versionUDS defaults to null here,
     * while the other subclasses require it.
     */
    data class Group(
        override val name: String,
        val parts: List<DesignSystemDisplay>,
        override val versionUDS: String? = null,
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)


    /**
     * addHorizontalPadding defaults to false here, but ColumnDisplayElementColumn defaults it to
     * true, so the flag is forwarded explicitly.
     */
    data class ColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val addBottomPadding: Boolean = true,
        val addHorizontalPadding: Boolean = false,
        val alignCenter: Boolean = false,
        val items: List<ColumnDisplayElement>
    ) : DesignSystemDisplay(name, versionUDS = versionUDS) {

        @Composable
        fun DisplayColumn() {
            // All three layout flags are passed through, so this entry's own defaults win over the
            // function's defaults.
            ColumnDisplayElementColumn(
                list = items,
                addBottomPadding = addBottomPadding,
                addHorizontalPadding = addHorizontalPadding,
                alignCenter = alignCenter,
            )
        }

        /**
         * screenShot is not read by ColumnDisplayElementColumn, which discards it when
         * destructuring.
         */
        data class ColumnDisplayElement(
            val displayName: String,
            val screenShot: Boolean = true,
            val content: @Composable () -> Unit,
        )
    }

    data class SegmentedColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val variantsItems: List<ColumnDisplayElements.ColumnDisplayElement>,
        val addBottomPadding: Boolean = true,
        val alignCenter: Boolean = false,
        val interactionsContent: @Composable () -> Unit,
    ) : DesignSystemDisplay(name, versionUDS = versionUDS) {

        // Segmented tabs that switch between the variants column and the interactions content.
        @Composable
        fun DisplayColumn() {
            // The list order fixes the tab indices: index 0 shows the variants column and index 1
            // shows interactionsContent.
            val sections = listOf(
                t.a(55046) to @Composable {
                    // addHorizontalPadding is not passed, so the function default of true applies
                    // to variants.
                    ColumnDisplayElementColumn(
                        list = variantsItems,
                        addBottomPadding = addBottomPadding,
                        alignCenter = alignCenter)
                },
                t.a(55047) to interactionsContent,
            )

            // The index is remembered across recompositions and starts at 0, so the variants tab
            // shows first.
            var selectedTab by remember { mutableIntStateOf(0) }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each tab's onClick writes its own position from mapIndexed, so selectedTab only
                // takes the values 0 or 1 and the lookup below stays in range.
                SegmentedTabUDS(
                    tabs = sections.mapIndexed { index, (title, _) ->
                        TabUDS(text = title, onClick = { selectedTab = index })
                    },
                    false,
                    selectedIndex = selectedTab,
                )

                // Only the selected section's composable is invoked, so the other section leaves
                // the composition when tabs switch.
                sections[selectedTab].second()
            }
        }
    }
}

/**
 * Renders a lazy list in which every item is a caption, then its content, then a divider. The
 * layout flags apply to all items alike.
 */
@Composable
fun ColumnDisplayElementColumn(
    list: List<DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement>,
    addBottomPadding: Boolean = true,
    addHorizontalPadding: Boolean = true,
    alignCenter: Boolean = false
) {
    // Items are composed lazily as they scroll into view.
    LazyColumn {
        items(list) { element ->
            val (title, _, displayElement) = element


            // The column caption.
            val captionPadding = UnifiedDesignSystemTheme.spaces.padding_2_0
            // With addBottomPadding false, the caption keeps padding_2_0 on its start, top and end
            // but gets 0.dp below, so the content sits right under it.
            val bottomPadding = if (addBottomPadding) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp

            Text(
                title,
                modifier = Modifier.padding(captionPadding, captionPadding, captionPadding, bottomPadding),
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )

            // Show the element, centered or at the top start.
            if (alignCenter) {
                // In centered mode the content fills the item and is centered, and the horizontal
                // padding is added through then only when requested.
                Box (
                    modifier = Modifier
                        .fillMaxSize()
                        .then(
                            if (addHorizontalPadding) Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            else Modifier
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    displayElement()
                }
            } else {
                // In non-centered mode the content sits at the top start, and it is wrapped in a
                // Box only when padding is needed.
                if (addHorizontalPadding) {
                    Box(modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0), contentAlignment = Alignment.TopStart) {
                        displayElement()
                    }
                } else {
                    displayElement()
                }
            }
            // A divider follows every item, the last one included.
            HorizontalDivider(
                color = UnifiedDesignSystemTheme.colors.stateDisabled
            )

        }
    }
}

/**
 * Shows column elements together with a sticky row of icon buttons.
 * Element parts:
 *  - Title: The title of the element.
 *  - Display element: The display element which is shown inside the column element.
 * The icon buttons toggle the lock, refresh and airplane states, which are passed to the element providers.
 */

@Composable
fun ColumnDisplayElementInteractions(
    addBottomPadding: Boolean = true,
    showLockIcon: Boolean = true,
    showRefreshIcon: Boolean = true,
    showAirplaneIcon: Boolean = true,
    alignCenter: Boolean = false,
    elementsWithState: ((
        // The lock state.
        lockItems: Boolean,
        // The refresh state.
        refreshItems: Boolean,
        // The airplane state.
        turnedOnAirplane: Boolean
    ) -> List<DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement>)? = null,
    elements: ((
        // The lock state.
        lockItems: Boolean,
        // The refresh state.
        refreshItems: Boolean
    ) -> List<DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement>)? = null
) {
    // Initial states: locked is true, refresh is false and airplane is on. These values are what
    // the provider receives on first composition.
    val lockItems = remember { mutableStateOf(true) }
    val refreshItems = remember { mutableStateOf(false) }
    val turnedOnAirPlane = remember { mutableStateOf(true) }
    Column {
        // weight(1f) gives the list all height the sticky row does not use, which keeps the row at
        // the bottom.
        Box (
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // elementsWithState takes precedence, and elements is used only when it is null. If
            // both are null, the !! throws a NullPointerException, so callers must pass at least
            // one.
            val columnElements = (elementsWithState?.invoke(lockItems.value, refreshItems.value, turnedOnAirPlane.value)
                ?: (elements?.invoke(lockItems.value, refreshItems.value)))!!
            // Only the first two are positional, so addHorizontalPadding stays at its default of
            // true.
            ColumnDisplayElementColumn(columnElements, addBottomPadding, alignCenter = alignCenter)
        }
        // Show a sticky icon row if either the lock, refresh or airplane icon is visible.
        if (showRefreshIcon || showLockIcon || showAirplaneIcon)
            StickyContainerUDS {
                Box (
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Refresh.
                        if (showRefreshIcon)
                            // Flipping a state changes a value read above, so the provider is
                            // called again and the list is rebuilt with the new flags.
                            IconButtonWithTextUDS(
                                icon = UdsIcon.RefreshRepeat.asset,
                                text = StringLookup.StringLookup(51362),
                                onClick = {
                                    refreshItems.value = !refreshItems.value
                                }
                            )
                        // Lock.
                        if (showLockIcon)
                            IconButtonWithTextUDS(
                                icon = UdsIcon.Locked.asset,
                                text = StringLookup.StringLookup(51364),
                                onClick = {
                                    lockItems.value = !lockItems.value
                                }
                            )
                        // Airplane.
                        val value = if (turnedOnAirPlane.value) StringLookup.StringLookup(51365) else StringLookup.StringLookup(51366)
                        if (showAirplaneIcon)
                            IconButtonWithTextUDS(
                                icon = UdsIcon.Airplane.asset,
                                text = value + StringLookup.StringLookup(51368),
                                onClick = {
                                    turnedOnAirPlane.value = !turnedOnAirPlane.value
                                }
                            )
                    }
                }
            }
    }
}
