/*
 * Defines the right slot of a tooltip as a sealed type with Close and Picker variants, each
 * holding an optional description and click handler in the base type. content() returns a
 * composable that takes a test tag and draws the variant's fixed drawable with theme padding, size
 * and tint. Neither variant reads onClick or contentDescription inside content, so these values
 * are only reachable by code holding the instance.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The base properties are open so that the data-class variants can override them as their own
 * constructor properties, which keeps them part of equals, hashCode and copy.
 */
sealed class TooltipUDSRight(open val contentDescription: String?, open val onClick: (() -> Unit)?) {
    abstract fun content(): @Composable (String) -> Unit

    data class Close(
        override val contentDescription: String? = null,
        override val onClick: (() -> Unit)? = null
    ) : TooltipUDSRight(contentDescription,onClick) {
        /**
         * Draws ic_close at padding_2_5 size in tintSecondary. The Icon always gets a null
         * description, whatever contentDescription holds.
         */
        override fun content(): @Composable (String) -> Unit = { tag ->
            Icon(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                        vertical = 0.dp
                    )
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(tag),
                painter = painterResource(id = com.garmeren.mobrix.design.resources.R.drawable.ic_close),
                contentDescription = null,
                tint = UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        }
    }

    data class Picker(
        override val contentDescription: String? = null,
        override val onClick: (() -> Unit)? = null
    ) : TooltipUDSRight(contentDescription,onClick) {
        /**
         * Differs from Close only in its drawable, its larger padding_5 size and its tintTertiary
         * tint. The Icon here also gets a null description.
         */
        override fun content(): @Composable (String) -> Unit = { tag ->
            Icon(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                        vertical = 0.dp
                    )
                    .size(UnifiedDesignSystemTheme.spaces.padding_5)
                    .testTag(tag),
                painter = painterResource(id = com.garmeren.mobrix.design.resources.R.drawable.ic_exclamation_circle_fill),
                contentDescription = null,
                tint = UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        }
    }
}
