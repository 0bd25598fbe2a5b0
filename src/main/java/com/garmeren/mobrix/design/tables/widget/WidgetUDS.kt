package com.garmeren.mobrix.design.tables.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDSTestTags
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

// region main composables
/**
 * A universal UI card-like container that groups related content together,
 * optionally bringing together multiple separate pieces of information
 * under a shared header and presenting them all at once.
 *
 * You can attach a WidgetRibbon to visually mark the widget with additional context like “Recommended” or “Beta”.
 *
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param style The visual style of the widget container (see [WidgetStyle]).
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget’s subcomponents (header, body, ribbon).
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param enabled if false widget will be non-interactable.
 * @param content The content displayed inside the widget.
 */
@Composable
fun WidgetUDS(
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    ribbon: WidgetRibbon? = null,
    enabled: Boolean = true,
    content: @Composable (() -> Unit),
) {
    // This forwards with a null title and size, so no header is drawn. Passing null for both
    // selectable and selected means no selection click handler and no border.
    WidgetUDS(
        modifier = modifier,
        style = style,
        title = null,
        rightSlot = null,
        size = null,
        tags = testTags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = LocalSkeleton.current.visible,
        skeletonContentDescription = LocalSkeleton.current.contentDescription,
        ribbon = ribbon,
        selectable = null,
        selected = null,
        enabled = enabled,
        onSelectionChange = null,
        content = content,
    )
}

/**
 * A universal UI card-like container that groups related content together,
 * optionally bringing together multiple separate pieces of information
 * under a shared header and presenting them all at once.
 *
 * You can attach a WidgetRibbon to visually mark the widget with additional context like “Recommended” or “Beta”.
 *
 * @param title The text displayed in the widget header.
 * @param rightSlot The [ActionSlot] displayed on the right side of the header.
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param style The visual style of the widget container (see [WidgetStyle]).
 * @param size The [WidgetHeaderSize] which must be applied when Header is shown or null.
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget / widget header and its subcomponents.
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param enabled if false widget will be non-interactable.
 * @param content The content displayed inside the widget.
 */
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    enabled: Boolean = true,
    content: @Composable (() -> Unit),
) {
    // The header overload passes its title and size through, but selection stays null, so it is
    // never selectable.
    WidgetUDS(
        modifier = modifier,
        style = style,
        title = title,
        rightSlot = rightSlot,
        size = size,
        tags = testTags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        ribbon = ribbon,
        selectable = null,
        selected = null,
        enabled = enabled,
        onSelectionChange = null,
        content = content,
    )
}
// endregion

// region partial WidgetCard composables
/**
 * Same as the overload with the `enabled` parameter, always enabled.
 *
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param style The visual style of the widget container (see [WidgetStyle]).
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget’s subcomponents (header, body, ribbon).
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param content The content displayed inside the widget.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use overload with enabled parameter.", replaceWith = ReplaceWith("WidgetUDS(\n" +
        "    modifier = modifier,\n" +
        "    style = style,\n" +
        "    testTags = testTags,\n" +
        "    applyInnerPaddings = applyInnerPaddings,\n" +
        "    ribbon = ribbon,\n" +
        "    content = content\n" +
        ")"))
/**
 * A HIDDEN deprecation removes this overload from source resolution but keeps it in the compiled
 * library. Existing binaries built against it still link. It forwards with enabled = true.
 */
@Composable
fun WidgetUDS(
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    ribbon: WidgetRibbon? = null,
    content: @Composable (() -> Unit),
) = WidgetUDS(
    modifier = modifier,
    style = style,
    testTags = testTags,
    applyInnerPaddings = applyInnerPaddings,
    ribbon = ribbon,
    enabled = true,
    content = content,
)

/**
 * Same as the header overload with the `enabled` parameter, always enabled.
 *
 * @param title The text displayed in the widget header.
 * @param rightSlot The [ActionSlot] displayed on the right side of the header.
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param style The visual style of the widget container (see [WidgetStyle]).
 * @param size The [WidgetHeaderSize] which must be applied when Header is shown or null.
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget / widget header and its subcomponents.
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param content The content displayed inside the widget.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use overload with enabled parameter.", replaceWith = ReplaceWith("WidgetUDS(\n" +
        "    title = title,\n" +
        "    rightSlot = rightSlot,\n" +
        "    modifier = modifier,\n" +
        "    style = style,\n" +
        "    size = size,\n" +
        "    testTags = testTags,\n" +
        "    applyInnerPaddings = applyInnerPaddings,\n" +
        "    skeleton = skeleton,\n" +
        "    skeletonContentDescription = skeletonContentDescription,\n" +
        "    ribbon = ribbon,\n" +
        "    content = content\n" +
        ")"))
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    content: @Composable (() -> Unit),
) = WidgetUDS(
    title = title,
    rightSlot = rightSlot,
    modifier = modifier,
    style = style,
    size = size,
    testTags = testTags,
    applyInnerPaddings = applyInnerPaddings,
    skeleton = skeleton,
    skeletonContentDescription = skeletonContentDescription,
    ribbon = ribbon,
    enabled = true,
    content = content,
)
// endregion

// region partial WidgetHeaderCard composables
/**
 * A universal UI card-like container where callback is called if widget is selected / deselected.
 * Same as the selectable overload with the `enabled` parameter, always enabled.
 *
 * @param title The text displayed in the widget header.
 * @param rightSlot The [ActionSlot] displayed on the right side of the header.
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param size The [WidgetHeaderSize] which must be applied when Header is shown or null.
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget / widget header and its subcomponents.
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param selected Whether the Widget is selected.
 * @param multiSelect Whether more than one widget can be selected.
 * @param onSelectionChange The callback which is called if Widget is selected / deselected.
 * @param content The content displayed inside the widget.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use overload with enabled parameter.", replaceWith = ReplaceWith("WidgetUDS(\n" +
        "    title = title,\n" +
        "    rightSlot = rightSlot,\n" +
        "    modifier = modifier,\n" +
        "    size = size,\n" +
        "    testTags = testTags,\n" +
        "    applyInnerPaddings = applyInnerPaddings,\n" +
        "    skeleton = skeleton,\n" +
        "    skeletonContentDescription = skeletonContentDescription,\n" +
        "    ribbon = ribbon,\n" +
        "    selected = selected,\n" +
        "    multiSelect = multiSelect,\n" +
        "    onSelectionChange = onSelectionChange,\n" +
        "    content = content\n" +
        ")"))
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    selected: Boolean = false,
    multiSelect: Boolean = false,
    onSelectionChange: () -> Unit,
    content: @Composable (() -> Unit),
) = WidgetUDS(
    title = title,
    rightSlot = rightSlot,
    modifier = modifier,
    size = size,
    testTags = testTags,
    applyInnerPaddings = applyInnerPaddings,
    skeleton = skeleton,
    skeletonContentDescription = skeletonContentDescription,
    ribbon = ribbon,
    selected = selected,
    multiSelect = multiSelect,
    enabled = true,
    onSelectionChange = onSelectionChange,
    content = content,
)

/**
 * A universal UI card-like container where callback is called if widget is selected / deselected. Used for lists where
 * one or more selections are possible.
 *
 * @param title The text displayed in the widget header.
 * @param rightSlot The [ActionSlot] displayed on the right side of the header.
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param size The [WidgetHeaderSize] which must be applied when Header is shown or null.
 * @param testTags The [WidgetUDSTestTags] containing test tags for the widget / widget header and its subcomponents.
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings.'
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param selected Whether the Widget is selected.
 * @param multiSelect Whether more than one widget can be selected.
 * @param enabled if false widget will be non-interactable.
 * @param onSelectionChange The callback which is called if Widget is selected / deselected.
 * @param content The content displayed inside the widget.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use overload with onClick parameter.")
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    selected: Boolean = false,
    multiSelect: Boolean = false,
    enabled: Boolean = true,
    onSelectionChange: () -> Unit,
    content: @Composable (() -> Unit),
) {
    // The style is fixed to Card and selectable to true, so a click calls onSelectionChange
    // whenever the widget is enabled and not a skeleton.
    WidgetUDS(
        modifier = modifier,
        style = WidgetStyle.Card,
        title = title,
        rightSlot = rightSlot,
        size = size,
        tags = testTags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        ribbon = ribbon,
        selectable = true,
        selected = selected,
        multiSelect = multiSelect,
        enabled = enabled,
        onSelectionChange = onSelectionChange,
        content = content,
    )
}

/**
 * Use when widget header has onClick listener.
 * For more details see [other][WidgetUDS] overload
 */
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    testTags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    selected: Boolean = false,
    multiSelect: Boolean = false,
    enabled: Boolean = true,
    onSelectionChange: () -> Unit,
    onClick: (() -> Unit)? = null,
    content: @Composable (() -> Unit),
) {
    // Same as the selectable overload, with onClick also forwarded so a second click handler can
    // be attached to the container.
    WidgetUDS(
        modifier = modifier,
        style = WidgetStyle.Card,
        title = title,
        rightSlot = rightSlot,
        size = size,
        tags = testTags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = skeleton,
        skeletonContentDescription = skeletonContentDescription,
        ribbon = ribbon,
        selectable = true,
        selected = selected,
        multiSelect = multiSelect,
        enabled = enabled,
        onSelectionChange = onSelectionChange,
        onClick = onClick,
        content = content,
    )
}
// endregion

// region enabled/disable mechanics
/**
 * A universal UI card-like container that groups related content together,
 * optionally bringing together multiple separate pieces of information
 * under a shared header and presenting them all at once.
 *
 * You can attach a WidgetRibbon to visually mark the widget with additional context like “Recommended” or “Beta”.
 *
 * @param modifier A [Modifier] to customize the widget’s layout or style.
 * @param style The visual style of the widget container (see [WidgetStyle]).
 * @param title The text displayed in the widget header or null.
 * @param rightSlot The [ActionSlot] displayed on the right side of the header or null.
 * @param size The [WidgetHeaderSize] which must be applied when Header is shown or null.
 * @param tags The [WidgetUDSTestTags] containing test tags for the widget’s subcomponents (header, body, ribbon).
 * @param applyInnerPaddings In case of [Full][WidgetPartUDS.Full] widget - should content inside it must get inner paddings
 * @param skeleton must widget be drawn in skeleton mode.
 * @param skeletonContentDescription the content description for skeleton mode.
 * @param ribbon The [WidgetRibbon] to be displayed above the Widget or null.
 * @param selectable if true a click on the widget calls [onSelectionChange].
 * @param selected whether the widget is selected; a selected widget gets a selection border.
 * @param multiSelect whether more than one widget can be selected.
 * @param enabled if false widget will be non-interactable.
 * @param onSelectionChange called when a [selectable] widget is clicked.
 * @param onClick If null, then click isn't handled
 * @param content The content displayed inside the widget.
 */
@Composable
fun WidgetUDS(
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    title: String? = null,
    rightSlot: ActionSlot? = null,
    size: WidgetHeaderSize? = WidgetHeaderSize.Default,
    tags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer? = LocalSkeleton.current.contentDescription,
    ribbon: WidgetRibbon? = null,
    selectable: Boolean? = false,
    selected: Boolean? = false,
    multiSelect: Boolean? = null,
    enabled: Boolean = true,
    onSelectionChange: (() -> Unit)?,
    onClick: (() -> Unit)? = null,
    content: @Composable (() -> Unit),
) {
    // This container is always a Full part, so it gets padding on all sides and the full rounded
    // shape.
    val uds = WidgetPartUDS.Full

    val partModifier = widgetPartModifier(
        modifier = modifier,
        uds = uds,
        style = style,
        selected = selected,
        selectable = selectable,
        skeleton = skeleton,
        enabled = enabled,
        onSelectionChange = onSelectionChange,
        onClick = onClick,
    )

    Box(
        modifier = partModifier.semantics {
            // The disabled semantics are added only while the widget is disabled, so accessibility
            // services report that state.
            if (!enabled) disabled()
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ribbon?.let {
                Row(
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .testTag(tags.ribbon),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The ribbon's content() returns a composable taking the skeleton flag and its
                    // content description. It is invoked immediately with this widget's values.
                    it.content()(skeleton, skeletonContentDescription ?: LocalSkeleton.current.contentDescription)
                }
            }
            Box {
                Column {
                    // The header is shown only when both title and size are non-null. Passing a
                    // null size hides it even when a title is given.
                    if (title != null && size != null) {
                        WidgetHeaderUDS(
                            title = title,
                            slot = rightSlot,
                            enabled = true,
                            skeletonVisible = skeleton,
                            size = size,
                            selectable = selectable,
                            selected = selected,
                            checkbox = multiSelect,
                            tags = WidgetHeaderUDSTestTags(
                                container = tags.header,
                                title = tags.headerTitle,
                                action = tags.headerAction,
                                selection = tags.headerSelection,
                            ),
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .ifThen(applyInnerPaddings) {
                                // applyInnerPaddings adds padding_2_0 on all four sides of the
                                // body.
                                Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                            }
                            .testTag(tags.body),
                    ) {
                        content()
                    }
                }
                // Covers the content and swallows its clicks while the widget is disabled.
                if (!enabled) {
                    // The overlay matches the header and body but not the ribbon, which sits
                    // outside this Box. Its clickable has no indication and an empty onClick, so
                    // it takes taps meant for the content without showing feedback. The 0.6-alpha
                    // surface colour dims whatever lies beneath.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = true,
                                onClick = {},
                            )
                            .background(
                                color = UnifiedDesignSystemTheme.colors.surfaceBaseline
                                    .copy(alpha = 0.6f),
                            )
                            .semantics {
                                // The overlay is marked disabled too, so the node that takes the
                                // taps is not announced as an active control.
                                disabled()
                            },
                    )
                }
            }
        }
    }
}


//endregion

// region WidgetCard list support
/**
 * Converts the current item's index in the array to the needed type of Widget in the  UDS guide.
 * Used for lists where widget has shadows and multiple separate pieces of information are grouped.
 */
fun <T> List<T>.toWidgetPartUDS(
    index: Int,
): WidgetPartUDS = when (index) {
    /* index pos of the current
     * item in the list */
    0 -> if (0 == lastIndex) {
        // there is only one item in the array
        WidgetPartUDS.Full
    } else {
        // it's the top item in the list
        WidgetPartUDS.Top
    }

    // This branch is reached only when the index is not 0, because the first branch already turns
    // a single-item list into Full rather than Bottom. For three items, indices 0, 1 and 2 give
    // Top, Middle and Bottom. For two items they give Top and Bottom.
    lastIndex -> {
        // it's the bottom item in the list
        WidgetPartUDS.Bottom
    }

    else -> {
        // it's in the area between top and bottom
        WidgetPartUDS.Middle
    }
}

/**
 * Applies the needed shadows to the widget so that multiple separate
 * pieces of information are grouped together under a shared header.
 */
@Composable
fun Modifier.widgetCardPartModifier(
    uds: WidgetPartUDS = WidgetPartUDS.Full,
): Modifier = widgetPartModifier(
    modifier = this, uds = uds, style = WidgetStyle.Card,
    selected = null, selectable = null, skeleton = false,
    onSelectionChange = null,
)

/**
 * This is an extension of the [androidx.compose.foundation.lazy.LazyListScope.items] function from the library
 * of the [androidx.compose.foundation.lazy.LazyColumn] composable. It allows the GUIs in the list to automatically
 * apply the specific widget shadows according to the widget index in the item array.
 */
fun <T> LazyListScope.itemsWidgetUDS(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    contentType: (item: T) -> Any? = { null },
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    // When no key selector is given, null is passed and the list falls back to its default
    // position-based keys. Otherwise each index is mapped to the key of the item at that index.
    items(
        count = items.size,
        key = if (key != null) { index -> key(items[index]) } else null,
        contentType = { index -> contentType(items[index]) },
    ) { index ->
        Box(
            modifier = Modifier.widgetCardPartModifier(
                uds = items.toWidgetPartUDS(index),
            ),
        ) {
            // The item content receives only the item. Its part shape is derived here from the
            // item's index, so callers cannot override it per item.
            itemContent(items[index])
        }
    }
}

/**
 * Builds the container modifier shared by full widgets and list parts. The call order is the order
 * of layout and drawing, so moving clip, padding, shadow or background changes both the look and
 * the click area.
 */
@Composable
private fun widgetPartModifier(
    modifier: Modifier,
    uds: WidgetPartUDS,
    style: WidgetStyle,
    selected: Boolean?,
    selectable: Boolean?,
    skeleton: Boolean,
    enabled: Boolean = true,
    onSelectionChange: (() -> Unit)?,
    onClick: (() -> Unit)? = null,
): Modifier {
    // Only the Card style takes a shape per part. Every other style is drawn as a plain rectangle
    // whatever the part.
    val shape: Shape = if (style == WidgetStyle.Card) {
        when (uds) {
            WidgetPartUDS.Top -> UnifiedDesignSystemTheme.shapes.widgetTop
            WidgetPartUDS.Middle -> RectangleShape
            WidgetPartUDS.Bottom -> UnifiedDesignSystemTheme.shapes.widgetBottom
            // The Full shape is radius4 on every corner, whereas Top and Bottom round only one
            // side.
            WidgetPartUDS.Full -> UnifiedDesignSystemTheme.shapes.radius4
        }
    } else {
        RectangleShape
    }
    // The outer rectangular clip is applied before the padding, so it cuts at the full padded
    // bounds. A shadow that spills into the horizontal padding stays visible. At an edge with no
    // padding (an attached edge), the shadow is cut off, so stacked Top, Middle and Bottom parts
    // read as one continuous card.
    return modifier
        .clip(RectangleShape)
        .padding(horizontal = style.horizontalPadding())
        // top padding only when the top isn't attached to another part
        .ifThen(!uds.topAttachedToOther) {
            Modifier.padding(top = style.verticalPadding())
        }
        // bottom paddings only when the bottom isn't attached to another part
        .ifThen(!uds.bottomAttachedToOther) {
            // Both bottom paddings apply, so the gap below a free bottom edge is verticalPadding
            // plus bottomPadding. An attached bottom edge gets neither.
            Modifier
                .padding(bottom = style.verticalPadding())
                .padding(bottom = style.bottomPadding())
        }
        .shadow(
            elevation = style.elevation,
            shape = shape,
            clip = false,
        )
        .background(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            shape = shape,
        )
        .ifThen(selectable == true) {
            // The shape is clipped before clickable so the press ripple follows the part's rounded
            // corners. Selection clicks are ignored while the widget is disabled or drawn as a
            // skeleton.
            Modifier.clip(shape).clickable(enabled = enabled && !skeleton) {
                onSelectionChange?.invoke()
            }
        }
        .ifThen(selected == true) {
            // The border comes after the background so it is drawn on top of the fill. A width of
            // 2.dp is used for selected widgets only.
            Modifier.border(
                width = 2.dp,
                color = UnifiedDesignSystemTheme.colors.solidSelection,
                shape = shape,
            )
        }
        .ifThen(onClick != null) {
            // This click handler is added only when onClick is non-null. It is independent of the
            // selection handler added above.
            Modifier.clickable(enabled = enabled && !skeleton) {
                onClick?.invoke()
            }
        }
        .clip(shape)
        .semantics(mergeDescendants = false) {
            isTraversalGroup = true
        }
}

// endregion

// region preview
@Composable
@Preview
internal fun WidgetUDSExamplePreview() = AllThemesColumnUDS {
    WidgetUDS(
        content = { }
    )
}

@Composable
@Preview
internal fun DefaultWidgetUDSExample() = WidgetUDS(
    style = WidgetStyle.Default,
    content = { }
)

@Composable
@Preview
internal fun CardWidgetUDSExample() = WidgetUDS(
    title = t.a(47526),
    rightSlot = ActionSlot.TextAction(t.a(47525)) {},
    style = WidgetStyle.Card,
    size = WidgetHeaderSize.Default,
    content = { }
)

@Composable
@Preview
internal fun SelectableWidgetUDSExample() = WidgetUDS(
    title = t.a(47559),
    rightSlot = null,
    selected = true,
    onSelectionChange = {},
    content = { }
)

@Composable
@Preview
internal fun BetaWidgetUDSExample() = WidgetUDS(
    title = t.a(47521),
    rightSlot = null,
    style = WidgetStyle.Card,
    ribbon = WidgetRibbon.Info(
        message = t.a(47519),
        leftIcon = R.drawable.ui_ic_star_reward,
        iconDescription = t.a(47520),
    ),
    content = { }
)

@Composable
@Preview
internal fun DisabledWidgetUDSExample() = AllThemesColumnUDS {
    WidgetUDS(
        enabled = false,
        content = { }
    )
}

// endregion

// region Sample Content
@Composable
private fun SampleWidgetContent() = Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = t.a(47548),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.headline3,
        )
        Text(
            text = t.a(47549),
            modifier = Modifier.wrapContentHeight(
                align = Alignment.Bottom,
            ).padding(
                start = UnifiedDesignSystemTheme.spaces.padding_1_0,
                end = UnifiedDesignSystemTheme.spaces.padding_1_0,
            ),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body1,
        )
    }
    // A Spacer sized only by padding measures twice that padding on each axis: here, 2 ×
    // padding_1_0 both wide and tall.
    Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0))
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = t.a(47551),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption2,
        )
    }
    Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_5))
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ButtonSmallUDS(
            text = t.a(47554),
            rightIcon = com.garmeren.mobrix.design.R.drawable.ui_ic_go_right,
            colors = ButtonSmallUDSDefaults.primaryButtonColors(),
            onClick = {},
        )
        Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0))
        ButtonSmallUDS(
            text = t.a(47555),
            rightIcon = com.garmeren.mobrix.design.R.drawable.ui_ic_arrows_left_right_outlined,
            colors = ButtonSmallUDSDefaults.outlinedButtonColors(),
            onClick = {},
        )
    }
}

@Composable
@Preview("Widget UDS", showBackground = true)
internal fun LazyColumnWidgetPreview() {
    UnifiedDesignSystemTheme {
        LazyColumnWidgetExample()
    }
}

@Composable
fun LazyColumnWidgetExample() {
    LazyColumn {
        // Plain items outside a widget run get no part modifier, so they have no card background
        // or shadow.
        item {
            SampleWidgetContent()
        }
        // Each label gets its index appended, so the three items are distinct strings.
        val data = List(3) { t.a(47535) + it }
        itemsWidgetUDS(items = data) {
            SampleWidgetContent()
        }
        val otherData = List(4) { t.a(47535) + it }
        // This builds the same result by hand with itemsIndexed: each item is wrapped in
        // widgetCardPartModifier using its own index.
        itemsIndexed(otherData) { index, _ ->
            Box(modifier = Modifier.widgetCardPartModifier(uds = otherData.toWidgetPartUDS(index))) {
                SampleWidgetContent()
            }
        }
        item {
            SampleWidgetContent()
        }
    }
}
// endregion
