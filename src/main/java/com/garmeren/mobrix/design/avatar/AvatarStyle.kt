/*
 * Maps each avatar style to theme-backed color lambdas for background, content and border, and
 * resolves the colors an avatar is drawn with for its enabled state. The lambdas are composable
 * and read UnifiedDesignSystemTheme.colors only when invoked, so the colors follow whichever theme
 * is current and must be resolved inside composition. The internal helpers call the style's own
 * lambdas when enabled and substitute shared theme colors when disabled, so every style resolves
 * to the same background and content once disabled. The enabled flag is not applied to border
 * color, and only OutLined and Logo set a border other than the transparent default.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * An enumeration of different styles for [Avatar] colors.
 */
public enum class AvatarStyle(
    public val backgroundColor: @Composable () -> Color,
    public val contentColor: @Composable () -> Color,
    public val borderColor: @Composable () -> Color = { Color.Transparent },
) {
    // Entries that pass only background and content keep the transparent border default.
    AccentSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
    ),
    DefaultSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceInverted },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted },
    ),
    DefaultSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceElevation },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
    ),
    SuccessSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    SuccessSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSuccess },
    ),
    InfoSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    InfoSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnInfo },
    ),
    WarningSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidWarning },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    WarningSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceWarning },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnWarning },
    ),
    DangerSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    DangerSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnDanger },
    ),
    SurfaceElevation(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceElevation },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
    ),
    OutLined(
        backgroundColor = { Color.Transparent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        borderColor = { UnifiedDesignSystemTheme.colors.borderEmphasisPrimary },
    ),
    Logo(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceLight },
        contentColor = { UnifiedDesignSystemTheme.colors.solidAccentInvert },
        borderColor = { UnifiedDesignSystemTheme.colors.borderEmphasisPrimary },
    ),
    ;

    @Composable
    internal fun backgroundColor(enabled: Boolean, baseline: Color?): Color {
        // When disabled the style is ignored: stateDisabled is flattened onto surfaceElevation, so
        // a translucent disabled tint becomes one fixed color for every style.
        var res = if (enabled) {
            backgroundColor()
        } else {
            UnifiedDesignSystemTheme.colors.stateDisabled.compositeOver(
                UnifiedDesignSystemTheme.colors.surfaceElevation
            )
        }
        // An optional baseline is painted under the result; a half-transparent pure red over
        // opaque white composites to opaque (1, 0.5, 0.5), so translucent colors are resolved
        // against what lies beneath. With null the color keeps its own alpha.
        if(baseline != null) {
            res = res.compositeOver(baseline)
        }
        return res
    }

    @Composable
    internal fun contentColor(enabled: Boolean): Color {
        // Disabled content always resolves to tintPrimary, whatever the style's own content color.
        return if (enabled) {
            contentColor()
        } else {
            UnifiedDesignSystemTheme.colors.tintPrimary
        }
    }

    // Yields stateDisabled only when disabled and null when enabled, so null means no overlay
    // color applies.
    @Composable
    internal fun overlayColor(enabled: Boolean): Color? {
        return if (enabled) {
            null
        } else {
            UnifiedDesignSystemTheme.colors.stateDisabled
        }
    }
}
