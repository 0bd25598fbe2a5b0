package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.textSkeleton
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Widget heading with a title, an optional caption, an optional selection control and an optional action slot.
 * @param title The Widget header title.
 * @param modifier The modifier for updating specific properties in the **WidgetHeaderUDS**.
 * @param caption Optional. The caption (subtitle) for the widget heading.
 * @param slot Optional. The slot to be used in the action position on the heading.
 * @param enabled Flag passed on to the content of the [slot].
 * @param skeletonVisible Flag to trigger the loading skeleton visibility. While visible, the **WidgetHeaderUDS**
 * clears the label semantics and exposes the localized loading description instead.
 * @param localizer Use to provide a localized [String] for loading.
 * @param size The visual size of the **WidgetHeaderUDS**.
 * @param selectable Flag to indicate if the **WidgetHeaderUDS** label can be selected.
 * @param selected Flag that determines whether the **WidgetHeaderUDS** item is selected.
 * @param checkbox Flag to indicate if the **WidgetHeaderUDS** selection style must be checkbox, overrides radio-button.
 * @param onInfoClick Optional. Called when the info icon is clicked; the info icon is only shown when this is set.
 * @param actionLabel Optional. The label of the accessibility action for the info icon.
 * @param tags Test tags to tag the testable elements of the **WidgetHeaderUDS** composable
 */
@Composable
public fun WidgetHeaderUDS(
    title: String,
    modifier: Modifier = Modifier,
    caption: String? = null,
    slot: ActionSlot? = null,
    enabled: Boolean = true,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    size: WidgetHeaderSize = WidgetHeaderSize.Large,
    selectable: Boolean? = null,
    selected: Boolean? = null,
    checkbox: Boolean? = null,
    onInfoClick: (() -> Unit)? = null,
    actionLabel: String? = null,
    tags: WidgetHeaderUDSTestTags = WidgetHeaderUDSTestTags(),
) {
    // Re-provides the skeleton flag and localizer so textSkeleton modifiers and nested components
    // follow the values passed here, even when they differ from the ambient defaults.
    ProvideSkeleton(
        visible = skeletonVisible,
        contentDescription = localizer,
    ) {
        // Resolved once during composition so the semantics block below only reads a plain string.
        val localizedContentDescription = localizer.getString()
        Column(
            modifier = modifier
                .testTag(tags.container)
                .ifThen(skeletonVisible) {
                    // clearAndSetSemantics drops all descendant semantics while loading, so title,
                    // caption, selection state and the info action are hidden from accessibility
                    // and only the loading description is announced.
                    Modifier.clearAndSetSemantics {
                        contentDescription = localizedContentDescription
                    }
                },
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = UnifiedDesignSystemTheme.spaces.padding_7),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both null and false mean no selection control; the text column then keeps its
                // own start padding.
                if (selectable == true) {
                    // A null or false checkbox flag falls back to the radio button.
                    if (checkbox == true) {
                        // The null change callback makes the control display-only; its state comes
                        // only from selected, with null shown as unchecked.
                        CheckboxUDS(
                            modifier = Modifier
                                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5)
                                .testTag(tags.selection),
                            checked = selected ?: false,
                            onCheckedChange = null,
                        )
                    } else {
                        RadioButtonUDS(
                            modifier = Modifier
                                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5)
                                .testTag(tags.selection),
                            selected = selected ?: false,
                            onClick = null,
                        )
                    }
                }

                // weight(1f) gives the text column the remaining width, keeping the slot at the
                // row end. Start padding is dropped next to a selection control and end padding
                // next to a slot, since those provide their own spacing.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .padding(
                            start = if (selectable == true) 0.dp else UnifiedDesignSystemTheme.spaces.padding_2_0,
                            end = if (slot != null) 0.dp else UnifiedDesignSystemTheme.spaces.padding_2_0,
                        )
                        .semantics(mergeDescendants = true) {
                            // listOfNotNull yields an empty list when onInfoClick is null, so no
                            // custom action is exposed. mergeDescendants lets title and caption
                            // read as one node carrying the action.
                            customActions = listOfNotNull(
                                onInfoClick?.let {
                                    // Without an actionLabel, a built-in label is used. Returning
                                    // true reports the action as handled.
                                    CustomAccessibilityAction(actionLabel ?: t.a(32113)) {
                                        onInfoClick()
                                        true
                                    }
                                },
                            )
                        },
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Long titles wrap to at most two lines and are then ellipsized.
                        Text(
                            text = title,
                            modifier = Modifier
                                .textSkeleton(size.textStyle())
                                .testTag(tags.title),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = size.textStyle(),
                        )
                        if (onInfoClick != null) {
                            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                            // The icon carries no content description; assistive technologies
                            // reach the info click through the custom action on the merged column
                            // instead.
                            IconButtonUDS(
                                icon = UdsIcon.InfoOutlined.asset,
                                contentDescription = null,
                                type = IconButtonType.Medium(),
                                onClick = onInfoClick,
                                iconButtonTestTag = IconButtonUDSTestTag(icon = tags.infoAction),
                            )
                        }
                    }
                    // With no caption, only the title row is laid out, with no reserved space.
                    if (caption != null) {
                        Text(
                            text = caption,
                            modifier = Modifier
                                .textSkeleton(UnifiedDesignSystemTheme.typography.caption2)
                                .testTag(tags.caption),
                            color = UnifiedDesignSystemTheme.colors.tintSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = UnifiedDesignSystemTheme.typography.caption2,
                        )
                    }
                }
                // Nothing is drawn when the slot is null or its content() returns null; otherwise
                // the content receives the enabled flag and the action test tag.
                slot?.content()?.invoke(enabled, tags.action)
            }
        }
    }
}

/**
 * Shows a plain header and a selected radio-style header in every theme.
 */
@Composable
public fun SwiperUDSExamplePreview() {
    AllThemesColumnUDS {
        WidgetHeaderUDSExample()
        SelectableWidgetHeaderUDSExample()
    }
}

@Composable
internal fun WidgetHeaderUDSExample() {
    WidgetHeaderUDS(
        title = t.a(32118),
        size = WidgetHeaderSize.Default,
        slot = ActionSlot.TextAction(t.a(32117), onClick = {}),
    )
}

@Composable
internal fun SelectableWidgetHeaderUDSExample() {
    WidgetHeaderUDS(
        title = t.a(32077),
        size = WidgetHeaderSize.Default,
        slot = ActionSlot.TextAction(t.a(32076), onClick = {}),
        selectable = true,
        selected = true,
    )
}
