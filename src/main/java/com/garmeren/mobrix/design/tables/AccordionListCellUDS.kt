/*
 * Holds the configuration of an accordion list cell and renders it through ListCellInternal.
 * Content builds a trailing icon from the painter it is given, rotated by the angle the caller
 * passes, and adds it after any configured trailing item. The class keeps no rotation or selection
 * state: both come in as arguments on each composition, and the loading flag and content
 * description are read from LocalSkeleton.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * As a data class, its equals, hashCode and copy cover all 13 constructor properties, so two cells
 * with the same settings compare equal.
 */
public data class AccordionListCellUDS
    /**
     * Only label is required. The nullable paddings stay null here and are replaced with theme
     * spacing only when Content composes.
     */
    public constructor(
        public val label: ListCellUDSLabel,
        public val leading: ListCellUDSLeading = ListCellUDSLeading.None,
        public val trailing: ListCellUDSTrailing? = null,
        public val defaultMinHeight: Dp = ListCellUDSDefaults.smallMinHeight,
        public val verticalPadding: Dp? = null,
        public val badge: ListCellBadge? = null,
        public val labelTruncate: Boolean = false,
        public val showDivider: Boolean = true,
        public val style: ListCellUDSStyle = ListCellUDSStyle.Default,
        public val leadingAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
        public val leadingTopPadding: Dp? = null,
        public val trailingAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
        public val trailingTopPadding: Dp? = null
    ) {
        // The content lambda is passed on unchanged as skeletonizedContent and receives a Boolean
        // from ListCellInternal.
        @Composable
        internal fun Content(
            /**
             * Indicates if the cell is selected
             */
            selected: Boolean,
            modifier: Modifier,
            painter: Painter,
            rotation: Float,
            tags: ListCellUDSTestTags,
            detailAlignment: ListCellDetailContentAlignment? = ListCellDetailContentAlignment.Start,
            content: @Composable (Boolean) -> Unit
        ) {
            // Rotated icon appended after the optional trailing item
            val icon = ListCellUDSTrailing.Icon(
                painter,
                null,
                Modifier.rotate(rotation),
                autoMirror = false
            )
            // Missing paddings fall back to padding_2_0, or padding_0_5 for the trailing slot. A
            // detailAlignment of null falls back to ListCellContentAlign, while omitting it gives
            // Start.
            ListCellInternal(
                label = label,
                modifier = modifier,
                leading = leading,
                trailing = if (trailing != null) {
                    // With a trailing item set, the rotated icon always comes second in the pair.
                    ListCellUDSDualHorizontalItem(
                        firstTrailing = trailing,
                        secondTrailing = icon
                    )
                } else {
                    // Without a trailing item, the rotated icon fills the trailing slot alone.
                    icon
                },
                isTrailingExpandable = true,
                minHeight = defaultMinHeight,
                padding = verticalPadding ?: UnifiedDesignSystemTheme.spaces.padding_2_0,
                isFocused = selected,
                isActive = showDivider,
                badge = badge,
                linkTrailingLabel = labelTruncate,
                listCellStyle = style,
                leadingVerticalAlignment = leadingAlignment,
                leadingHorizontalAlignment = leadingTopPadding ?: UnifiedDesignSystemTheme.spaces.padding_2_0,
                trailingVerticalAlignment = trailingAlignment,
                trailingHorizontalAlignment = trailingTopPadding ?: UnifiedDesignSystemTheme.spaces.padding_0_5,
                isLoading = LocalSkeleton.current.visible,
                contentDescription = LocalSkeleton.current.contentDescription,
                testTags = tags,
                labelAlignment = detailAlignment ?: ListCellDetailContentAlignment.ListCellContentAlign,
                skeletonizedContent = content
            )
        }
    }
