/*
 * Models the trailing part of a static message as either a one-line text or an icon. Each variant
 * returns a composable lambda that the caller invokes with a color and a test tag, so tint and tag
 * are chosen at the call site rather than stored. Both variants clear their drawn semantics, and
 * label() still yields a non-null string for either variant.
 */
package com.garmeren.mobrix.design.message

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import StringLookup.StringLookup

/**
 * Sealed, so implementations stay in this module and package, which lets a when over it be
 * exhaustive.
 */
public sealed interface StaticMessageUDSTrailing {
    /**
     * Returns a lambda instead of drawing directly, so the caller decides where it is composed.
     */
    public fun content(): @Composable ((color: Color, testTag: String) -> Unit)

    public fun label(): String

    public data class Text(val label: String) : StaticMessageUDSTrailing {
        /**
         * The empty clearAndSetSemantics block replaces the Text's semantics, so the label string
         * is not exposed through this node.
         */
        override fun content(): @Composable ((color: Color, testTag: String) -> Unit) = { color, testTag ->
            androidx.compose.material3.Text(
                text = label,
                modifier = Modifier
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
                    )
                    .testTag(testTag)
                    .clearAndSetSemantics { },
                color = color,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.caption1Medium
            )
        }

        /**
         * Returns the same string the Text draws.
         */
        override fun label(): String = label
    }

    /**
     * icon defaults to R.drawable.ui_ic_close.
     */
    public data class Icon(
        @DrawableRes val icon: Int = R.drawable.ui_ic_close,
        val contentDescription: String? = null
    ) : StaticMessageUDSTrailing {
        /**
         * The Box fixes the slot width at padding_6 and centres the icon, which size() forces to
         * padding_2_5.
         */
        override fun content(): @Composable ((color: Color, testTag: String) -> Unit) = { color, testTag ->
            Box(
                modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_6),
                contentAlignment = Alignment.Center
            ) {
                androidx.compose.material3.Icon(
                    painter = painterResource(icon),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .size(
                            UnifiedDesignSystemTheme.spaces.padding_2_5
                        )
                        .testTag(testTag)
                        .clearAndSetSemantics { },
                    tint = color
                )
            }
        }

        /**
         * Falls back to a StringLookup string when contentDescription is null, so this never
         * returns null.
         */
        override fun label(): String = contentDescription ?: StringLookup.get(92051)
    }
}
