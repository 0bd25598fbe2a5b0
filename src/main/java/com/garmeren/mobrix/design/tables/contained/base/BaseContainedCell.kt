/*
 * Draws a tappable, bordered cell: a Surface whose modifier chain adds an optional test tag,
 * clipping, a ripple click and a loading shimmer, around a row holding an optional leading icon,
 * the caller's content and an optional trailing icon. Each icon is spaced from the content by the
 * theme's padding_2_0 only when that icon is given. A preview renders one cell inside the theme.
 */
package com.garmeren.mobrix.design.tables.contained.base

import StringLookup.StringLookup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer

/**
 * isLoading only toggles the shimmer overlay; whether the cell reacts to taps is governed solely
 * by enabled.
 */
@Composable
fun BaseContainedCellUDS(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    containerColor: Color,
    contentColor: Color,
    border: BorderStroke,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(ContainedCellUDSDefaults.contentPadding),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    shadowElevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    isLoading: Boolean = false,
    shimmerTag: String = StringLookup.lookup(93063),
    onClickLabel: String? = null,
) {
    // The caller's modifier comes first, so its sizing and padding sit outside the clip and click
    // area. Clipping before clickable keeps the ripple inside the shape.
    val surfaceModifier =
        Modifier
            .then(modifier)
            // The click label doubles as the test tag when present
            .semantics {
                // With a null onClickLabel no test tag is set at all.
                onClickLabel?.let { testTag = it }
            }
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = Role.Button,
                onClick = onClick,
            )
            .shimmer(
                visible = isLoading,
                shape = RoundedCornerShape(
                    UnifiedDesignSystemTheme.spaces.padding_2_0,
                ),
                shimmerContentDescription = shimmerTag,
            )

    // The Surface gets the same shape as the clip, so background, border and ripple share one
    // outline.
    Surface(
        modifier = surfaceModifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        shadowElevation = shadowElevation,
        border = border,
    ) {
        Row(
            modifier = Modifier
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer is emitted only with the icon, so a cell without a leading icon starts
            // its content directly at the content padding.
            leadingIcon?.let {
                leadingIcon()
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            }
            content()
            // Mirrors the leading side: the spacer goes before the icon so the gap sits between
            // content and icon.
            trailingIcon?.let {
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                trailingIcon()
            }
        }
    }
}

/**
 * The preview's border uses the container colour, so the border blends into the background instead
 * of standing out.
 */
@Preview
@Composable
fun BaseContainedCellPreview() {
    UnifiedDesignSystemTheme {
        BaseContainedCellUDS(
            onClick = {},
            leadingIcon = null,
            trailingIcon = null,
            containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
            border = BorderStroke(
                ContainedCellUDSDefaults.borderWidth,
                UnifiedDesignSystemTheme.colors.surfaceBaseline,
            ),
            content = { Text(text = "Contained cell") },
        )
    }
}
