/*
 * Holds fixed composable lambdas for a preview of the contained input field: two caption texts,
 * two colored square boxes, and containedPreview, which combines them with looked-up strings, a
 * default state and flag values in one ContainedFieldDecoration call. Keeping each lambda as an
 * object field gives a single shared instance instead of a new lambda each time one is needed.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringTable

internal object ComposableSingletonsInputContainedCommon {
    /**
     * Both captions use the theme's tintPrimary color and caption1 style, and differ only in the
     * StringTable entry they show.
     */
    val captionText1: @Composable () -> Unit = {
        Text(StringTable.lookup(55958), color = UnifiedDesignSystemTheme.colors.tintPrimary, style = UnifiedDesignSystemTheme.typography.caption1)
    }

    val captionText2: @Composable () -> Unit = {
        Text(StringTable.lookup(55971), color = UnifiedDesignSystemTheme.colors.tintPrimary, style = UnifiedDesignSystemTheme.typography.caption1)
    }

    /**
     * A square of the theme's padding_2_0 size filled with plain blue. magentaBox differs only in
     * color, so the two slots can be told apart in the preview.
     */
    val blueBox: @Composable () -> Unit = {
        Box(modifier = Modifier
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .background(Color.Blue),
        )
    }

    val magentaBox: @Composable () -> Unit = {
        Box(modifier = Modifier
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .background(Color.Magenta),
        )
    }

    /**
     * Every argument is positional, so reordering ContainedFieldDecoration's parameters would
     * silently move these values into other slots, and the many Boolean and Int slots are easy to
     * mismatch. remember keeps one empty lambda across recompositions, so that argument stays the
     * same instance.
     */
    val containedPreview: @Composable () -> Unit = {
        ContainedFieldDecoration(
            captionText1,
            false,
            StringTable.lookup(55962),
            StringTable.lookup(55963),
            TextInputState.Default,
            true,
            captionText2,
            StringTable.lookup(55964),
            false,
            true,
            blueBox,
            magentaBox,
            Int.MAX_VALUE,
            0,
            0,
            remember { {} },
            true,
            true,
            true,
            true,
            TextInputUDSTestTag(),
            TextInputBackgroundColor.OnBackground,
            0,
            false,
            true,
            true,
            null,
        )
    }
}
