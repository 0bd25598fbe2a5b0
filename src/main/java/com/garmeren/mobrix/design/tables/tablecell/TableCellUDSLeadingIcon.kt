/*
 * Models the leading visual of a table cell as a closed set of variants, each holding its own
 * display data and building a composable lambda that takes the cell's enabled state and a test
 * tag. A caller picks a variant, calls content() to get the lambda, then invokes it inside
 * composition, where the tag lands on the outermost drawn node. Icon folds the enabled flag into
 * its tint, Squircle passes it on, and Image, Avatar and Flag ignore it. Theme values are read
 * only when the lambda runs, so content() itself can be called outside composition.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets

/**
 * Sealed, so a when over these variants is exhaustive; each content() call returns a new lambda
 * capturing the variant's properties.
 */
sealed interface TableCellUDSLeadingIcon {
    // Composable drawing the leading icon; receives the enabled state and the test tag.
    fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit

    /**
     * A null tint falls back to the theme's tintSecondary, and either colour then goes through
     * applyEnabled with the enabled flag, so a custom tint is still adjusted for the disabled
     * state.
     */
    data class Icon(val painter: Painter, val contentDescription: String?, val tint: Color? = null) : TableCellUDSLeadingIcon {
        /**
         * fillMaxHeight followed by wrapContentHeight takes the cell's full height and then
         * centres the fixed-size icon vertically within it.
         */
        override fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit = { isEnabled, tag ->
            androidx.compose.material3.Icon(
                modifier = Modifier
                    .testTag(tag)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                painter = painter, contentDescription = contentDescription, tint = (tint ?: UnifiedDesignSystemTheme.colors.tintSecondary).applyEnabled(isEnabled)
            )
        }
    }

    /**
     * A null size falls back to the theme's padding_3; no tint is applied, and the enabled flag
     * has no effect.
     */
    data class Image(val painter: Painter, val contentDescription: String?, val size: Dp? = null) : TableCellUDSLeadingIcon {
        override fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit = { isEnabled, tag ->
            androidx.compose.foundation.Image(
                modifier = Modifier
                    .testTag(tag)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .size(size ?: UnifiedDesignSystemTheme.spaces.padding_3),
                painter = painter, contentDescription = contentDescription
            )
        }
    }

    /**
     * Painter and placeholder text are both optional and forwarded unchanged to AvatarUDS; no size
     * modifier is set here, only the AvatarSize argument.
     */
    data class Avatar(
        val contentDescription: String?,
        val painter: Painter? = null,
        val placeHolderText: String? = null,
        val style: AvatarStyle = AvatarStyle.AccentSolid,
        val size: AvatarSize = AvatarSize.Small
    ) : TableCellUDSLeadingIcon {
        override fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit = { isEnabled, tag ->
            AvatarUDS(
                modifier = Modifier
                    .testTag(tag)
                    .fillMaxHeight()
                    .wrapContentHeight(),
                contentDescription = contentDescription,
                style = style,
                size = size,
                painter = painter,
                text = placeHolderText
            )
        }
    }

    /**
     * The stored modifier is applied to the emoji view inside the Box, not to the Box itself,
     * which carries the tag and a fixed padding_3 size.
     */
    data class Flag(val flag: FlagEmojiAssets.Flag, val modifier: Modifier = Modifier, val style: TextStyle = TextStyle(fontSize =  16.sp)) : TableCellUDSLeadingIcon {
        /**
         * Wraps the font size in an otherwise default TextStyle and uses the default Modifier,
         * e.g. 20.sp becomes TextStyle(fontSize = 20.sp).
         */
        @Deprecated("Use the constructor with 'style: TextStyle' parameter instead", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith("Flag(flag = flag, style = TextStyle(fontSize = fontSize))", "androidx.compose.ui.text.TextStyle"))
        constructor(flag: FlagEmojiAssets.Flag, fontSize: TextUnit) : this(flag, Modifier, style = TextStyle(fontSize = fontSize))

        /**
         * The text alignment is passed to EmojiView separately, taken from the same style; the
         * enabled flag is unused.
         */
        override fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit = { isEnabled, tag ->
            Box(
                modifier = Modifier
                    .testTag(tag)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3),
                contentAlignment = Alignment.Center,
                content = { flag.EmojiView(modifier, style, style.textAlign) }
            )
        }
    }

    /**
     * The icon Int and the optional onClick are forwarded unchanged; the caller's modifier gets
     * the test tag appended.
     */
    data class Squircle(
        val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val style: SquircleStyleUDS = SquircleStyleUDS.Solid,
        val size: SquircleSize = SquircleSize.Large,
        val appearance: SquircleAppearanceUDS? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null
    ) : TableCellUDSLeadingIcon {
        /**
         * Null shape and appearance are replaced by SquircleUDSDefaults values each time the
         * lambda composes.
         */
        override fun content(): @Composable (isEnabled: Boolean, tag: String) -> Unit = { isEnabled, tag ->
            SquircleUDS(
                modifier = modifier.testTag(tag),
                enabled = isEnabled,
                shape = shape ?: SquircleUDSDefaults.defaultShape(),
                appearance = appearance ?: SquircleUDSDefaults.defaultAppearance(),
                icon = icon,
                iconDescription = iconDescription,
                onClick = onClick,
                style = style,
                size = size
            )
        }
    }
}
