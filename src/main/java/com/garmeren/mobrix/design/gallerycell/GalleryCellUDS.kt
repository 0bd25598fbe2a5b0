/*
 * Draws a square image tile that reports taps and, while selected, dims the image with a backdrop
 * and shows a badge in its bottom-end corner. GalleryCellUDS stacks the image, overlay and badge
 * in one Box whose toggleable modifier hands the item back through onClick. The caller owns
 * selected and badgeCount, so the look changes only when it recomposes with new values. The
 * preview wraps a sample cell in the theme.
 */
package com.garmeren.mobrix.design.gallerycell

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

/**
 * A gallery cell component for displaying selectable content items within a grid or gallery layout.
 *
 * @param item Item of the gallery cell to display
 * @param size Dimensions of the gallery cell
 * @param modifier Modifier for styling and layout
 * @param badgeCount Optional number shown in the selection badge while the cell is selected
 * @param selected Selection state of the gallery cell
 * @param tag Test tags applied to the cell's parts
 * @param onClick Callback invoked when the gallery cell is clicked
 */
@Composable
fun GalleryCellUDS(
    item: GalleryCellItem,
    size: Dp,
    modifier: Modifier = Modifier,
    badgeCount: Int? = null,
    selected: Boolean = false,
    tag: GalleryCellUDSTestTag = GalleryCellUDSTestTag(),
    onClick: (GalleryCellItem) -> Unit,
) {
    // Remembered so the same source survives recomposition; with indication = null no ripple is
    // drawn on press.
    val interactionSource = remember { MutableInteractionSource() }

    // Padding comes before toggleable, so the 1dp and 0.5dp gap is outside the touch area.
    // onValueChange drops the new boolean and only calls onClick(item), so the cell never flips
    // its own state.
    Box(
        modifier = modifier
            .padding(horizontal = 1.dp, vertical = .5.dp)
            .toggleable(
                value = selected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.RadioButton,
                onValueChange = { onClick(item) },
            ).testTag(tag.container),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // The image alone fixes the cell's size; the outer Box wraps it plus the padding.
        Image(
            painter = item.painter,
            contentDescription = item.contentDescription,
            modifier = Modifier
                .size(size)
                .semantics {
                    testTag = tag.image
                },
        )

        // When selected is false, only the image is drawn, and badgeCount is ignored.
        if (selected) {
            // Later children draw on top, so this same-sized backdrop covers the image.
            Box(
                modifier = Modifier
                    .size(size)
                    .background(color = UnifiedDesignSystemTheme.colors.surfaceBackdrop)
                    .semantics {
                        testTag = tag.selectionOverlay
                    }
            )

            // The outer BottomEnd alignment puts this box in the bottom-end corner, and its 6dp
            // padding insets the badge from the edges.
            Box(modifier = Modifier.padding(6.dp), contentAlignment = Alignment.TopStart) {
                if (badgeCount != null) {
                    BadgeUDS(
                        variant = BadgeVariantUDS.Digit(badgeCount),
                        modifier = Modifier.semantics {
                            // The count is appended to selectionIndex, so badges showing different
                            // numbers get different tags.
                            testTag = tag.selectionIndex + badgeCount
                        },
                        appearance = BadgeAppearance.Accent,
                        size = BadgeSize.Large,
                    )
                } else {
                    // With no count, a checkmark icon marks the selection, and the tag is
                    // selectionIndex without a suffix.
                    BadgeUDS(
                        variant = BadgeVariantUDS.Icon(
                            R.drawable.ui_ic_checkmark_outlined,
                            t.a(93836),
                        ),
                        appearance = BadgeAppearance.Accent,
                        size = BadgeSize.Large,
                        modifier = Modifier.semantics {
                            testTag = tag.selectionIndex
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun GalleryCellUDSPreview() {
    UnifiedDesignSystemTheme {
        GalleryCellExample()
    }
}

@Composable
private fun GalleryCellExample() {
    // A solid theme colour fills the tile, so the preview needs no image resource.
    val painter = ColorPainter(UnifiedDesignSystemTheme.colors.solidSuccess)
    val item = GalleryCellItem(
        id = t.a(93816),
        painter = painter,
        contentDescription = t.a(93817),
    )
    // Left unselected with a no-op onClick, so the preview shows only the coloured tile, and
    // tapping it changes nothing.
    GalleryCellUDS(
        item = item,
        size = 123.dp,
        onClick = {},
    )
}
