package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.PreviewThemesUdsComposable

import ypncmcas.t

/**
 * A composable function for SeparatorUDS that adapts to the current theme.
 * Note: This function should be used within the UnifiedDesignSystemTheme.
 *
 * @param modifier [Modifier] optional modifier to be applied to the SeparatorUDS.
 * @param size [SeparatorSize] optional [SeparatorSize] of the separator.
 * When not specified, [SeparatorSize.SMALL] will be applied
 * @param backgroundColor Background color of the SeparatorUDS, optional parameter, if not specified, the default
 * Color for surfaceBackground of the current theme will be chosen.
 */
@Composable
fun SeparatorUDS(
    modifier: Modifier = Modifier,
    size: SeparatorSize = SeparatorSize.SMALL,
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBackground,
) {
    // The caller's modifier goes first, so any padding it adds sits outside the separator and
    // stays unpainted; background comes last and paints the full sized box. size.height() is
    // composable, so this must run inside UnifiedDesignSystemTheme to resolve spacing.
    Box(
        modifier = modifier
            .height(height = size.height())
            .fillMaxWidth()
            .background(color = backgroundColor),
    )
}

/**
 * Preview for [SeparatorUDS] shows a [Column] with 4 separators of 4 different sizes,
 * each separator will be preceded by a [Text]
 *
 */
@Composable
@PreviewThemesUdsComposable
fun SeparatorUDSPreview() = AllThemesColumnUDS {
    SeparatorUDSExample()
}

@Composable
@Preview
private fun SeparatorUDSExample() {
    // Sizes run TINY to LARGE; each one follows a caption and a padding_1_0 spacer, so the
    // separators are compared at equal gaps.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
            Text(text = t.a(20046), style = UnifiedDesignSystemTheme.typography.caption1)
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
            SeparatorUDS(size = SeparatorSize.TINY)
            Text(text = t.a(20047), style = UnifiedDesignSystemTheme.typography.caption1)
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
            SeparatorUDS(size = SeparatorSize.SMALL)
            Text(text = t.a(20048), style = UnifiedDesignSystemTheme.typography.caption1)
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
            SeparatorUDS(size = SeparatorSize.MEDIUM)
            Text(text = t.a(20049), style = UnifiedDesignSystemTheme.typography.caption1)
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
            SeparatorUDS(size = SeparatorSize.LARGE)
        }
}
