/*
 * Models the trailing slot of a choice list cell as a closed set of variants: a plain icon, a
 * clickable icon, an info icon with its own enabled flag, or a text value. Each variant returns a
 * composable lambda from content() that the cell invokes with two flags and its test tags. Every
 * variant ignores the first flag and uses the second to tint and enable itself. The two button
 * variants also expose a custom accessibility action and draw through TrailingIcon, and all three
 * icon variants share the start-padding modifier.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.overlineUppercase

import StringLookup.StringLookup

/**
 * Trailing content (icon, icon button or value) of a choice list cell.
 * */
sealed class ListCellChoiceTrailingUDS {

    /**
     * Returns a composable taking (first flag, enabled, test tags), so the cell decides where and
     * when the trailing content is composed.
     */
    abstract fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit)

    /**
     * Defaults to null, meaning the variant adds no accessibility action; only IconButton and
     * InfoIconButton override it.
     */
    open fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    data class Icon(
        @DrawableRes
        val icon: Int = R.drawable.ui_ic_go_right,
        val iconDescription: String?
    ) : ListCellChoiceTrailingUDS() {

        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
            // Not clickable: the tint dims through applyEnabled when disabled, and the test tag is
            // always the cell's rightArrow tag, whichever drawable is set.
            return { _, enabled: Boolean, listCellChoiceUDSTestTags: ListCellChoiceUDSTestTags ->
                val iconTint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled)

                // size fixes the square first, so the vertical padding after it shrinks the drawn
                // glyph inside that square rather than enlarging the layout.
                val iconModifier = Modifier
                    .trailingChoiceCellDefaultModifier()
                    .size(UnifiedDesignSystemTheme.spaces.padding_5_5)
                    .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)

                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = iconDescription,
                    tint = iconTint,
                    modifier = iconModifier.testTag(listCellChoiceUDSTestTags.rightArrow),
                )
            }
        }
    }

    data class IconButton(
        @DrawableRes
        val icon: Int = R.drawable.ui_ic_info_outlined,
        val iconDescription: String?,
        val onIconClicked: (() -> Unit)?,
    ) : ListCellChoiceTrailingUDS() {
        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
            return { _, enabled: Boolean, listCellChoiceUDSTestTags: ListCellChoiceUDSTestTags ->
                TrailingIcon(enabled = enabled,
                    onClick = onIconClicked,
                    testTag = listCellChoiceUDSTestTags.infoButton, icon = icon)
            }
        }

        /**
         * Null when onIconClicked is null, so a non-clickable icon offers no action; otherwise the
         * label is iconDescription or a looked-up fallback, and the action returns true to report
         * the event handled.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? =
            onIconClicked?.let {
                listOf(
                    CustomAccessibilityAction(
                        label = iconDescription ?: StringLookup.a(8423),
                        action = {
                            onIconClicked()
                            true
                        }
                    )
                )
            }
    }

    data class InfoIconButton(
        val enabled: Boolean,
        val iconDescription: String?,
        val onIconClicked: (() -> Unit)?,
    ) : ListCellChoiceTrailingUDS() {

        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
            // Active if either its own enabled flag or the cell's flag is true; for example,
            // enabled=true inside a disabled cell still tints and clicks normally. No icon is
            // passed, so TrailingIcon's default info drawable is used.
            return { _, enabledToApply: Boolean, listCellChoiceUDSTestTags: ListCellChoiceUDSTestTags ->
                TrailingIcon(enabled = this.enabled || enabledToApply,
                    onClick = onIconClicked,
                    testTag = listCellChoiceUDSTestTags.infoButton)
            }
        }

        /**
         * Built the same way as in IconButton, but with a different fallback label when
         * iconDescription is null.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? =
            onIconClicked?.let {
                listOf(
                    CustomAccessibilityAction(
                        label = iconDescription ?: StringLookup.a(91475),
                        action = {
                            onIconClicked()
                            true
                        }
                    )
                )
            }
    }

    data class Value(val text: String) : ListCellChoiceTrailingUDS() {
        /**
         * The text goes through overlineUppercase and is coloured with tintPrimary, dimmed by
         * applyEnabled; it has no click handling.
         */
        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) =
            { _, enabled, listCellChoiceUDSTestTags ->
                Text(
                    modifier = Modifier
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_0_75,
                            end = UnifiedDesignSystemTheme.spaces.padding_1_5,
                        )
                        .testTag(listCellChoiceUDSTestTags.value),
                    text = text.overlineUppercase(),
                    style = UnifiedDesignSystemTheme.typography.overline1,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                )
            }
    }

    /**
     * composed defers the padding until composition, where the theme spacing can be read.
     */
    internal fun Modifier.trailingChoiceCellDefaultModifier() =
        composed {
            padding(start = UnifiedDesignSystemTheme.spaces.padding_0_75)
        }

    @Suppress("MagicNumber")
    @Composable
    internal fun TrailingIcon(enabled: Boolean, onClick: (() -> Unit)?, testTag: String, @DrawableRes icon: Int = R.drawable.ui_ic_info_outlined) {
        // Tint and clickability both follow enabled, so a disabled icon looks dimmed and also
        // ignores taps.
        val iconTint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled)
        val infoIcon = painterResource(id = icon)

        // Start padding is applied before clip and clickable, so the tap and ripple cover the
        // sized circle but not the gap beside it; the ripple is unbounded with a padding_3 radius.
        // contentDescription is null, so the visible label comes from the cell's custom
        // accessibility action instead.
        Icon(
            modifier = Modifier
                .trailingChoiceCellDefaultModifier()
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        bounded = false,
                        radius = UnifiedDesignSystemTheme.spaces.padding_3
                    ),
                    // clickable only when a click handler is set
                    enabled = onClick != null && enabled
                ) { onClick?.invoke() }
                .size(UnifiedDesignSystemTheme.spaces.padding_5_5)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .testTag(testTag),
            painter = infoIcon,
            contentDescription = null,
            tint = iconTint
        )
    }
}
