/*
 * Draws an alert box as a bordered, colored Material 3 Surface that holds one Row with three slots
 * in order: leading content, the main content and trailing content. A fixed theme gap sits between
 * each pair of slots. The caller sets the colors, shape, shadow and vertical alignment.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun BaseAlertUDS(
    content: @Composable RowScope.() -> Unit,
    leadingContent: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius2,
    centerVertically: Boolean = false,
    shadowElevation: Dp = 0.dp
) {
    // The border width is fixed at 2dp, and only its color comes from the caller.
    val border = BorderStroke(
        width = 2.dp,
        color = borderColor
    )

    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        shadowElevation = shadowElevation,
        border = border
    ) {
        // The default Top keeps the leading and trailing slots at the top edge when the main
        // content wraps to several lines.
        val verticalAlignment = if (centerVertically) {
            Alignment.CenterVertically
        } else {
            Alignment.Top
        }

        // IntrinsicSize.Min makes the row as tall as its tallest child needs, so children that
        // fill the maximum height match the content. Of contentPadding, only the start side is
        // applied, resolved for the layout direction.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(start = contentPadding.calculateStartPadding(LocalLayoutDirection.current)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment
        ) {

            leadingContent()

            // Both spacers are drawn even when a slot emits nothing.
            Spacer(
                modifier = Modifier.width(
                    UnifiedDesignSystemTheme.spaces.padding_2_0
                ),
            )

            // The content runs in RowScope, so it can use Modifier.weight to take the width left
            // over by the other slots.
            content()

            Spacer(
                modifier = Modifier.width(
                    UnifiedDesignSystemTheme.spaces.padding_2_0
                ),
            )

            trailingContent()
        }
    }
}
