package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Defines style to display values in [ListCell.Body.ListText] and [ListCell.Body.Text].
 */
@Deprecated("If you are using the default style, there is no need for a migration for this, it will be enough to delete it because RichText will apply the default style. If you are using the label style, you should use the newly added label parameter instead of the subtitle parameter. If you are using the success style or applying a custom style, you should use the RichTextAttribute and RichTextAttributeType.Style")
object ListCellLongTextDefaults {

    /**
     * [ListCellLongTextStyle] for default usage of Text and [ListCell.Body.ListItem].
     * It uses:
     *  - typography subtitle for subtitle and typography caption1 for text
     *  - [tintPrimary] for subtitle and [tintSecondary] for text.
     */
    @Composable
    @Deprecated(
        message = "Use RichTextAttribute instead",
        replaceWith = ReplaceWith(
            "RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.subtitle," +
                    "color = UnifiedDesignSystemTheme.colors.tintPrimary,)",
            "com.garmeren.mobrix.design.text.RichTextAttributeType",
            "com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme",
        ),
    )
    /**
     * The default arguments read UnifiedDesignSystemTheme when this function runs, so it must be
     * called inside composition under the theme. Any single argument can be overridden while the
     * rest keep their theme defaults.
     */
    fun defaultStyle(
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle =
        DefaultListCellLongTextStyle(
            subtitleTextStyle = subtitleStyle,
            subtitleColor = subtitleColor,
            textTextStyle = textStyle,
            textColor = textColor,
        )

    /**
     * [ListCellLongTextStyle] for default usage [Text] and [ListCell.Body.ListText].
     * It uses:
     *  - typography subtitle for subtitle and typography caption1 for text
     *  - [tintSecondary] for subtitle and [tintSecondary] for text.
     */
    @Composable
    @Deprecated(
        message = "Use RichTextAttribute instead",
        replaceWith = ReplaceWith(
            "RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.subtitle," +
                    "color = UnifiedDesignSystemTheme.colors.tintSecondary,)",
            "com.garmeren.mobrix.design.text.RichTextAttributeType",
            "com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme",
        ),
    )
    /**
     * This differs from defaultStyle only in subtitleColor, which is tintSecondary instead of
     * tintPrimary. The text style and color are identical to defaultStyle.
     */
    fun successStyle(
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle =
        DefaultListCellLongTextStyle(
            subtitleTextStyle = subtitleStyle,
            subtitleColor = subtitleColor,
            textTextStyle = textStyle,
            textColor = textColor,
        )

    /**
     * [ListCellLongTextStyle] for default usage [Text] and [ListCell.Body.ListText].
     * It uses:
     *  - typography body2 for subtitle and typography caption1 for text
     *  - [tintPrimary] for subtitle and [tintSecondary] for text.
     */
    @Composable
    @Deprecated(
        message = "Use RichTextAttribute instead",
        replaceWith = ReplaceWith(
            "RichTextAttributeType.Style(style = UnifiedDesignSystemTheme.typography.body2," +
                    "color = UnifiedDesignSystemTheme.colors.tintPrimary,)",
            "com.garmeren.mobrix.design.text.RichTextAttributeType",
            "com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme",
        ),
    )
    /**
     * This differs from defaultStyle only in the subtitle typography, which is body2 instead of
     * subtitle. The colors match defaultStyle.
     */
    fun labelStyle(
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle =
        DefaultListCellLongTextStyle(
            subtitleTextStyle = subtitleStyle,
            subtitleColor = subtitleColor,
            textTextStyle = textStyle,
            textColor = textColor,
        )

    /**
     * Style used to display subtitle of [ListCell.Body.ListText] and text of [ListCell.Body.ListItem] and [ListCell.Body.Text].
     */
    public interface ListCellLongTextStyle {
        /**
         * Text style used for [ListCell.Body.ListText] subtitle.
         */
        @Composable
        public fun subtitleTextStyle(): TextStyle

        /**
         * Color used for [ListCell.Body.ListText] subtitle.
         */
        @Composable
        public fun subtitleColor(): Color

        /**
         * Text style used for [ListCell.Body.ListText] text, [ListCell.Body.ListItem] text and [ListCell.Body.Text].
         */
        @Composable
        public fun textTextStyle(): TextStyle

        /**
         * Color used for [ListCell.Body.ListText] text, [ListCell.Body.ListItem] text and [ListCell.Body.Text].
         */
        @Composable
        public fun textColor(): Color
    }

    /**
     * The constructor takes textColor before textTextStyle, which is not the order the getters are
     * declared in. The factories above pass named arguments, so a positional call would put the
     * values in the wrong slots without a compile error if the types ever matched.
     */
    class DefaultListCellLongTextStyle(
        private val subtitleTextStyle: TextStyle,
        private val subtitleColor: Color,
        private val textColor: Color,
        private val textTextStyle: TextStyle,
    ) : ListCellLongTextStyle {

        @Composable
        override fun subtitleTextStyle(): TextStyle =
            subtitleTextStyle

        @Composable
        override fun subtitleColor(): Color =
            subtitleColor

        @Composable
        override fun textTextStyle(): TextStyle =
            textTextStyle

        @Composable
        override fun textColor(): Color =
            textColor
    }
}
