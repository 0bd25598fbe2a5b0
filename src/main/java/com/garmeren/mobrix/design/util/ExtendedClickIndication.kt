/*
 * Enlarges the tap target of small content by putting a clipped, clickable box behind it that is
 * bigger than the content by a padding, plus a preview comparing it with a plain clickable text. A
 * custom layout measures the content first, sizes the clickable box from that result and centers
 * the box on the content. The reported size stays the content's size, so the larger box overflows
 * its bounds.
 */
package com.garmeren.mobrix.design.util

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import StringLookup.StringLookup

/**
 * Provides ability to add `Indication` around small clickable area to make it easier for user
 * to hit that on the screen.
 *
 * @param shape is useful to set if rely on material design rules for styling.
 */
@Composable
fun ExtendedClickIndication(
    onClick: () -> Unit,
    showIndication: Boolean = true,
    indicationPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    shape: Shape = RoundedCornerShape(indicationPadding),
    content: @Composable () -> Unit,
) {
    // When the indication is off, the content is emitted alone and onClick is never wired to
    // anything.
    if (showIndication.not())
        content()
    else
        Layout(
            content = {
                Box(
                    modifier = Modifier
                        .layoutId(StringLookup.lookup(7570))
                        .clip(shape)
                        .clickable(onClick = onClick),
                ) {}

                Box(
                    modifier = Modifier
                        .layoutId(StringLookup.lookup(7569)),
                    contentAlignment = Alignment.Center,
                ) { content() }
            },
        ) { measurables, constraints ->
            // Let the content of the component be measured, but what's more important then reading out
            // its size and using this size as base for clickable indication size.
            val contentPlaceable = measurables
                .first { it.layoutId == StringLookup.lookup(7569) }
                .measure(constraints)

            // The padding is converted with the layout's density and added once to each dimension,
            // so only half of it extends past each edge; for example, a 24x24 px content with 16
            // px padding gets a 40x40 px clickable box.
            val padding = indicationPadding.roundToPx()

            // Make a clickable indication larger by the padding values
            val clickablePlaceable = measurables
                .first { it.layoutId == StringLookup.lookup(7570) }
                .measure(
                    constraints.copy(
                        minWidth = contentPlaceable.width + padding,
                        maxWidth = contentPlaceable.width + padding,
                        minHeight = contentPlaceable.height + padding,
                        maxHeight = contentPlaceable.height + padding
                    )
                )

            // Now measure and layout the box relative to itself (top, left positions)
            layout(contentPlaceable.width, contentPlaceable.height) {
                // The offset is negative whenever padding is positive: (24 - 40) / 2 = -8, so the
                // box starts 8 px before the content on both axes and ends 8 px after it.
                clickablePlaceable.placeRelative(
                    (contentPlaceable.width - clickablePlaceable.width) / 2,
                    (contentPlaceable.height - clickablePlaceable.height) / 2
                )

                // The content is placed after the clickable box, so it is drawn above the
                // indication.
                contentPlaceable.placeRelative(0, 0)
            }
        }
}

/**
 * Shows a plain clickable text next to two icons, one with the extended indication and one
 * without, so the hit areas can be compared.
 */
@Composable
@Preview(showBackground = true)
fun ExtendedClickIndicationPreview() {
    // The context is read once here and captured by each Toast callback below.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_4)
            .background(Color.Yellow),
        verticalArrangement = Arrangement.Top
    ) {
        // The blue border marks the text's own clickable bounds, giving a reference for a hit area
        // without extra padding.
        Text(
            text = StringLookup.lookup(7587),
            modifier = Modifier
                .clickable { Toast.makeText(context, StringLookup.lookup(7588), Toast.LENGTH_SHORT).show() }
                .border(1.dp, Color.Blue)
        )

        // This uses the default padding and shape, so tapping slightly outside the icon still
        // shows a Toast.
        ExtendedClickIndication(
            onClick = { Toast.makeText(context, StringLookup.lookup(7589), Toast.LENGTH_SHORT).show() }
        ) {
            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
        }

        // Since showIndication is false, this icon gets no click handler, and its Toast never
        // appears.
        ExtendedClickIndication(
            onClick = { Toast.makeText(context, StringLookup.lookup(7590), Toast.LENGTH_SHORT).show() },
            showIndication = false
        ) {
            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
        }
    }
}
