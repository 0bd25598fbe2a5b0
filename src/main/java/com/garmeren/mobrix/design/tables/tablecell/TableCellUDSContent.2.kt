package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

import ypncmcas.t

/**
 * Every colour passes through applyEnabled, so enabled affects all three lines alike.
 */
@Composable
internal fun TableCellSubtitleWithText(
    preText: String?,
    subTitle: String?,
    description: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontal
    ) {
        // Each line appears only when its text is non-null, so a null leaves no gap.
        preText?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }

        subTitle?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.subtitle
            )
        }

        description?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
}

fun Alignment.toHorizontalAlignment(): Alignment.Horizontal {
    // Vertical bias is ignored, and other Alignment types throw NotImplementedError.
    return when (this) {
        is Alignment.Horizontal -> this
        // Map the horizontal bias onto start, center or end
        is BiasAlignment -> when {
            // Only a bias of exactly zero counts as centered; any other value snaps to an edge, so
            // 0.1 gives End and -0.5 gives Start.
            this.horizontalBias == 0f -> Alignment.CenterHorizontally
            this.horizontalBias < 0f -> Alignment.Start
            else -> Alignment.End
        }

        else -> throw NotImplementedError(t.a(85315))
    }
}
