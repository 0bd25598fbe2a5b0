/*
 * Builds the Tatrabank theme by filling in Tatra colors, Nimbus fonts, a few corner radii and its
 * own animation resources, then passing everything to UnifiedDesignSystemTheme. Callers may
 * override colors, typography, shapes and spaces, but the animations are fixed.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.generated.ThemeTatraDefaultColors

@Composable
fun TatrabankTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) ThemeTatraDefaultColors.darkColorsDefault() else ThemeTatraDefaultColors.lightColorsDefault(),
    typography: UnifiedDesignSystemTypography = unifiedDesignSystemTypography(Nimbus_bold, Nimbus_regular, Nimbus_bold),
    shapes: UnifiedDesignSystemShapes = UnifiedDesignSystemShapes(
        radius5 = RoundedCornerShape(4.dp),
        radiusButton1 = RoundedCornerShape(8.dp),
        radius2 = RoundedCornerShape(8.dp)
    ),
    spaces: UnifiedDesignSystemSpaces = UnifiedDesignSystemTheme.spaces,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // darkTheme only selects the default colors; the base theme keeps its own default
    UnifiedDesignSystemTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        spaces = spaces,
        animations = UnifiedDesignSystemAnimations(
            swiperAnimation = R.raw.swiper,
            chipCheckmarkAnimation = R.raw.tb_chip_checkmark,
            feedbackIconAnimation = R.raw.tb_feedback_icon
        ),
        animationsEnabled = enabled,
        content = content,
    )
}

private val Nimbus_bold = FontFamily(Font(R.font.nimbus_sans_dot_bold))
private val Nimbus_regular = FontFamily(Font(R.font.nimbus_sans_dot_regu))
