package com.garmeren.mobrix.design.expandablewidget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.animation.ExpandCollapseAnimation
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.button.ButtonUDSTestTags
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.math.min

import strings.StringLookup

/**
 * A container for widgets. This component allows its child widgets to grow larger and can expand to show additional
 * list items beyond its default height.
 *
 * This class represents an expandable widget card that can contain list items and a button to expand and collapse the
 * content.
 *
 * Usage example:
 * [ExpandableWidgetUDSExample]
 *
 * @param list The list of [ExpandableWidgetListCell] items to display within the expandable widget.
 * @param modifier Modifier for the overall layout of the expandable widget. Defaults to [Modifier].
 * @param header Optional [ExpandableWidgetListSubHeader] displayed at the top of the widget. Defaults to null.
 * @param button Optional [ExpandableWidgetButton] button to expand or collapse the content. Defaults to null.
 * @param maxItems Maximum items to show by default before the expand/collapse button appears. Defaults to 3.
 * @param initiallyExpanded Whether the content should be initially expanded. Defaults to false.
 * @param isLoading Passed on to each list cell; when false, the expand/collapse button is disabled. Defaults to true.
 * @param skeletonVisible Whether the skeleton loading state is visible. Defaults to [LocalSkeleton.current.visible].
 * @param localizer Localizer for providing content descriptions. Defaults to [LocalSkeleton.current.contentDescription].
 * @param tags [ExpandableWidgetUDSTestTags] for UI testing purposes.
 * @param onExpandedChange Optional callback triggered when the expand/collapse state is changed.
 */
@Suppress("LongParameterList")
@Composable
fun ExpandableWidgetUDS(
    list: List<ExpandableWidgetListCell>,
    modifier: Modifier = Modifier,
    header: ExpandableWidgetListSubHeader? = null,
    button: ExpandableWidgetButton? = null,
    maxItems: Int = 3,
    initiallyExpanded: Boolean = false,
    isLoading: Boolean = true,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: ExpandableWidgetUDSTestTags = ExpandableWidgetUDSTestTags(),
    onExpandedChange: ((Boolean) -> Unit)? = null
) {
    // Keyed on initiallyExpanded, so a new value from the caller discards the local toggle state
    // and starts again from that value.
    val isExpanded = remember(initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    // True only while collapsed and some items sit beyond maxItems.
    val canCollapse = !isExpanded.value && list.size > maxItems

    Box(
        modifier = modifier
            .wrapContentHeight()
            .testTag(tags.container),
        contentAlignment = Alignment.TopStart
    ) {
        // The card itself never draws a skeleton. The skeleton state is passed to each cell and to
        // the button instead.
        WidgetUDS(style = WidgetStyle.Card, size = null, skeleton = false, selectable = null, selected = null, onSelectionChange = null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                header?.content()?.invoke()

                // The first maxItems cells always show and the rest go behind the animation. For
                // example, 5 cells with maxItems 3 split into 3 and 2, and 2 cells split into 2
                // and 0. min keeps both ranges inside the list, but a negative maxItems makes
                // subList throw.
                Content(
                    list.subList(0, min(maxItems, list.size)),
                    list.subList(min(maxItems, list.size), list.size),
                    isExpanded.value,
                    isLoading,
                    skeletonVisible,
                    localizer
                )

                // With no hidden items, neither the button nor its spacer is drawn, even when a
                // button is given.
                if (list.size > maxItems) {
                    button?.apply {
                        ButtonUDS(
                            text = button.buttonText,
                            modifier = button.modifier,
                            leftIcon = button.leadingImage,
                            leftIconContentDescription = button.leadingImageContentDescription,
                            rightIcon = button.trailingImage,
                            rightIconContentDescription = button.trailingImageContentDescription,
                            style = ButtonStyle.Text,
                            state = when {
                                // Order matters here: a visible skeleton wins over the disabled
                                // state, and the button's own state applies only when neither
                                // holds.
                                skeletonVisible -> ButtonState.Loading
                                !isLoading -> ButtonState.Disabled
                                else -> button.buttonState
                            },
                            testTags = button.buttonUDSTestTags
                        ) {
                            // Expanding is allowed only when there are hidden items, and
                            // collapsing is always allowed.
                            if (canCollapse || isExpanded.value) {
                                isExpanded.value = !isExpanded.value
                                // The callback receives the state after the toggle.
                                onExpandedChange?.invoke(isExpanded.value)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
                }
            }
        }
    }
}

@Suppress("ComplexMethod")
@Composable
private fun Content(
    portion: List<ExpandableWidgetListCell>,
    rest: List<ExpandableWidgetListCell>,
    isExpanded: Boolean,
    isLoading: Boolean,
    skeletonVisible: Boolean,
    localizer: Localizer
) {
    // Each copy replaces the cell's own isLoading, visibility and localizer with the widget-level
    // values.
    portion.map {
        it.copy(
            enabled = it.enabled && isLoading,
            skeleton = { skeletonVisible },
            skeletonContentDescription = { localizer }
        )
    }.forEach {
        it.content()()
    }
    // The remaining cells are composed only inside the animation, so they are hidden while
    // collapsed.
    ExpandCollapseAnimation(visible = isExpanded) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            rest.map {
                it.copy(
                    enabled = it.enabled && isLoading,
                    skeleton = { skeletonVisible },
                    skeletonContentDescription = { localizer }
                )
            }.forEach {
                it.content()()
            }
        }
    }
}

//<editor-fold desc="Preview">
@Composable
internal fun ExpandableWidgetUDSExample() {
    val isExpanded = remember { mutableStateOf(false) }
    val header = ExpandableWidgetListSubHeader(
        title = StringLookup.get(36212)
    )

    // While collapsed, index 2 is disabled, which is the last visible cell with the default
    // maxItems of 3. While expanded, index 4 is disabled.
    val list = mutableListOf<ExpandableWidgetListCell>().apply {
        repeat(5) {
            add(
                ExpandableWidgetListCell(
                    label = ListCellUDSLabel.Label(label = RichText(StringLookup.get(36214))),
                    leading = ListCellUDSLeading.Icon(painterResource(UdsIcon.SettingsOutlined), null),
                    trailing = ListCellUDSTrailing.Label(RichText(StringLookup.get(36215))),
                    enabled = if (isExpanded.value) it != 4 else it != 2
                )
            )
        }
    }
    val button = ExpandableWidgetButton(
        buttonText = if (isExpanded.value) StringLookup.get(36216) else StringLookup.get(36217),
        trailingImage = if (isExpanded.value) UdsIcon.SelectHide.asset else UdsIcon.SelectOpenDown.asset
    )
    // onExpandedChange flips the outer state, which changes initiallyExpanded. Because of the
    // remember key, the widget state is then rebuilt with that same value, while the button text
    // and icon follow it.
    ExpandableWidgetUDS(
        list = list,
        header = header,
        button = button,
        initiallyExpanded = isExpanded.value,
        onExpandedChange = {
            isExpanded.value = !isExpanded.value
        }
    )
}

@Preview
@Composable
fun ExpandableWidgetUDSPreview() {
    UnifiedDesignSystemTheme {
        ExpandableWidgetUDSExample()
    }
}
//</editor-fold>
