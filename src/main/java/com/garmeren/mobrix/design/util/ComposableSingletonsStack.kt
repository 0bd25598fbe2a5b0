/*
 * Holds prebuilt composable lambdas, eight of which each render one Text in the theme's caption2
 * or body2 style, seven of those in the theme's tintPrimary color, while the last one renders
 * StackUDSContentPreview. Because they are object-level vals, each lambda instance is created once
 * and reused across compositions instead of being allocated again each time.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

/**
 * Singleton composable lambdas used by the Stack previews.
 */
public object ComposableSingletonsStack {
    /**
     * The integer passed to composableLambdaInstance is the lambda's group key and false marks it
     * as not tracked; every key in this object is distinct, so any added lambda needs its own
     * unique key.
     */
    internal val `lambda-Caption_Tinted` = composableLambdaInstance(-314635291, false) @Composable {
        Text(text = t.a(3693), style = UnifiedDesignSystemTheme.typography.caption2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    internal val `lambda-Body_Tinted` = composableLambdaInstance(206047361, false) @Composable {
        Text(text = t.a(3673), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    internal val `lambda-Body_Tinted-B` = composableLambdaInstance(-831069216, false) @Composable {
        Text(text = t.a(3696), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    internal val `lambda-Body_Tinted-C` = composableLambdaInstance(-1868185793, false) @Composable {
        Text(text = t.a(3687), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    /**
     * No color argument is given here, so the text takes its color from the caption2 style or the
     * surrounding content color instead of tintPrimary.
     */
    internal val `lambda-Caption_Plain` = composableLambdaInstance(510856348, false) @Composable {
        Text(text = t.a(3676), style = UnifiedDesignSystemTheme.typography.caption2)
    }

    internal val `lambda-Body_Tinted-D` = composableLambdaInstance(-1624288712, false) @Composable {
        Text(text = t.a(3681), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    internal val `lambda-Body_Tinted-E` = composableLambdaInstance(-1860906537, false) @Composable {
        Text(text = t.a(3684), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    internal val `lambda-Body_Tinted-F` = composableLambdaInstance(-2097524362, false) @Composable {
        Text(text = t.a(3690), style = UnifiedDesignSystemTheme.typography.body2, color = UnifiedDesignSystemTheme.colors.tintPrimary)
    }

    /**
     * Delegates to StackUDSContentPreview, so what this lambda shows is decided there rather than
     * in this object.
     */
    internal val `lambda-StackPreview` = composableLambdaInstance(-1568235135, false) @Composable {
        StackUDSContentPreview()
    }
}
