/*
 * Supplies two fixed colour palettes, one for light and one for dark, each built as a single
 * positional UnifiedDesignSystemColors value. Each value is made of hex ARGB colours, vertical
 * gradient brushes, a nested InfographicColors block, a boolean and a float. Nothing is cached or
 * shared between calls: each function constructs a new value every time it runs. Callers choose
 * one by theme mode and hand it on, as ThemeTatraDefaultColorsPreview does with
 * UnifiedDesignSystemTheme. Both argument lists follow the same sequence of kinds, so a slot at a
 * given position is best read side by side across the two functions.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.InfographicColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemColors

/**
 * A stateless holder: its two functions take no parameters and read nothing beyond their own
 * literals, so the palette returned depends only on which function is called.
 */
object ThemeTatraDefaultColors {
    @Composable
    fun lightColorsDefault(): UnifiedDesignSystemColors {
        // Arguments are positional, so inserting, dropping or swapping one moves every later value
        // into a different parameter, and this gives no compile error wherever the types still
        // line up, as between two adjacent Color slots. Each Color(Long) is 0xAARRGGBB: 0x519FA4B2
        // has alpha 0x51, about 32% opacity, over RGB 9F A4 B2. Gradient stops run from top to
        // bottom and must ascend; in the first brush, alpha rises only from 0x14 to 0x19 over the
        // first 90% of the height, then jumps to 0x33 at the bottom edge. The 56 InfographicColors
        // values are laid out as eleven rows of five plus one.
        return UnifiedDesignSystemColors(
            Color(0xFF0097FD),
            Color(0x519FA4B2),
            Brush.verticalGradient(
                0f to Color(0x14505258), 0.90f to Color(0x19505258), 1.00f to Color(0x33505258)
            ),
            Brush.verticalGradient(
                0f to Color(0x14505258), 0.15f to Color(0x14505258), 0.90f to Color(0x19505258), 1.00f to Color(0x33505258)
            ),
            Color(0xFF0097FD),
            Brush.verticalGradient(
                0f to Color(0x14505258), 0.90f to Color(0x19505258), 1.00f to Color(0x33505258)
            ),
            Color(0xFF0097FD), Color(0x4CFFFFFF), Color(0x3D9FA4B2),
            Color(0xFF858EA3), Color(0xFF62C8BA), Color(0xFF5FAAEC),
            Color(0xFF9854F4), Color(0xFFE670B9), Color(0xFFF09A55),
            Color(0xFFEA676A), Color(0xFFB7A78A), Color(0xFFF8D355),
            Color(0xFFADDA6A), Color(0xFF6ADA8A), Color(0xFF17E3B2),
            Color(0xFFA6B1BF), Color(0xFF007275), Color(0xFF005BA3),
            Color(0xFF622EA8), Color(0xFFBF0077), Color(0xFFCA5010),
            Color(0xFFD13438), Color(0xFF776442), Color(0xFFD1B500),
            Color(0xFF679C16), Color(0xFF107C48), Color(0xFF11AE88),
            Color(0xFF516D77),
            InfographicColors(
                Color(0xFFEAEAEA), Color(0xFFD5D5D5), Color(0xFFBFC0C2), Color(0xFFAAABAE), Color(0xFF808185),
                Color(0xFFCDEEFA), Color(0xFFA7E2F6), Color(0xFF74D3EF), Color(0xFF3CBFE3), Color(0xFF1DA1C9),
                Color(0xFFFEF384), Color(0xFFFBE536), Color(0xFFE6C616), Color(0xFFCBA40E), Color(0xFFAD870C),
                Color(0xFFD2F1E5), Color(0xFFAFE6D2), Color(0xFF7BD6B6), Color(0xFF5DBE99), Color(0xFF4CA280),
                Color(0xFFFFDBD2), Color(0xFFFFC1B0), Color(0xFFFF9C80), Color(0xFFFD7953), Color(0xFFF25B31),
                Color(0xFFE9E1FC), Color(0xFFD7C9F8), Color(0xFFBCABDE), Color(0xFFA592CF), Color(0xFF8B74CA),
                Color(0xFFFFE6A5), Color(0xFFFFD365), Color(0xFFFFB71E), Color(0xFFED9100), Color(0xFFD97800),
                Color(0xFFD9F5C8), Color(0xFFBAED9E), Color(0xFF92DF6C), Color(0xFF6ECB41), Color(0xFF53B128),
                Color(0xFFFDDCDC), Color(0xFFFCC2C2), Color(0xFFF9A1A1), Color(0xFFF47575), Color(0xFFEF5858),
                Color(0xFFEEE8CD), Color(0xFFDBD4BC), Color(0xFFC4BCA4), Color(0xFFA49D8E), Color(0xFF8F8574),
                Color(0xFFF3B575), Color(0xFFE09B64), Color(0xFFCB7E4F), Color(0xFFAB653F), Color(0xFF905433),
                Color(0xFFDEE0E6)
            ),
            Color(0xFFF9F9F9), Color(0x333A3E4B), Color(0x3308080A),
            Color(0x2608080A), Color(0xFF08080A), Color(0xFFF0737B),
            Color(0xFF33ACFD), Color(0xFF33ACFD), Color(0xFF47C1A3),
            Color(0xFFE7C175), Color(0x1E08080A), Color(0x3F08080A),
            Color(0x33656E85), Color(0xFF0097FD), Color(0x26656E85),
            Color(0xFF236095), Color(0xFF0097FD), Color(0x7F000000),
            Color(0xFFF4F4F5), Color(0xFFFFFFFF), Color(0xFFE6F5FF),
            Color(0xFFFDEEEF), Color(0x23858EA3), Color(0xFFFFFFFF),
            Color(0xFFDEE0E6), Color(0xFFE6F5FF), Color(0xFF08080A),
            Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFE6F5FF),
            Color(0xFF08080A), Color(0xFFFFFFFF), Color(0xFFF4F4F5),
            Color(0xFFDEE0E6), Color(0xFFFFFFFF), Color(0xFFDEE0E6),
            Color(0xFFE8F7F4), Color(0x00FFFFFF),
            Brush.verticalGradient(
                0f to Color(0x00F4F4F5), 0.80f to Color(0xCCF4F4F5), 1.00f to Color(0xFFF4F4F5)
            ),
            Brush.verticalGradient(
                0f to Color(0x00FFFFFF), 0.80f to Color(0xCCFFFFFF), 1.00f to Color(0xFFFFFFFF)
            ),
            Color(0xFFFCF7EE), Color(0xFF0097FD), Color(0xFF0097FD),
            Color(0xFF0097FD), Color(0xFFE6F5FF), Color(0xFF33ACFD),
            Color(0xFFFFFFFF), Color(0xFFBD4048), Color(0xFF0079CA),
            Color(0xFF0079CA), Color(0xFF08080A), Color(0xFFFFFFFF),
            Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFF148E70),
            Color(0xFFB48E42), Color(0xFF08080A), Color(0xFFFFFFFF),
            Color(0xFF656E85), Color(0xFF9FA4B2), Color(0xFF858EA3),
            false,
            0.5f
        )
    }

    /**
     * Mirrors lightColorsDefault slot for slot. The boolean before the final float is true here
     * and false there, while both pass 0.5f. The run of colours from 0xFF62C8BA to 0xFF516D77 is
     * identical in the two functions, so a change meant for both themes has to be made in each.
     */
    @Composable
    fun darkColorsDefault(): UnifiedDesignSystemColors {
        // The fourth argument reverses the light ordering and uses white instead of 0x505258:
        // alpha starts at 0x33 at the top, falls to 0x19 by 15% and 0x14 by 90%, where light rises
        // toward the bottom. The sixth brush has its middle stop at 0.15 rather than 0.90. In the
        // two fading brushes, alpha goes from 0x00 at the top to 0xCC, which is 204/255 or 80%, at
        // the 0.80 stop, and reaches full opacity at 1.0. Opacity therefore tracks height over the
        // first four fifths and then covers the last fifth more steeply.
        return UnifiedDesignSystemColors(
            Color(0xFF0097FD),
            Color(0x51858EA3),
            Brush.verticalGradient(
                0f to Color(0x1435373C), 0.90f to Color(0x1935373C), 1.00f to Color(0x3335373C)
            ),
            Brush.verticalGradient(
                0f to Color(0x33FFFFFF),
                0.15f to Color(0x19FFFFFF),
                0.90f to Color(0x14FFFFFF),
                1.00f to Color(0x14FFFFFF)
            ),
            Color(0xFF0097FD),
            Brush.verticalGradient(
                0f to Color(0x33FFFFFF), 0.15f to Color(0x19FFFFFF), 1.00f to Color(0x14FFFFFF)
            ),
            Color(0xFF0097FD), Color(0x4C656E85), Color(0x3D858EA3),
            Color(0xFF656E85), Color(0xFF62C8BA), Color(0xFF5FAAEC),
            Color(0xFF9854F4), Color(0xFFE670B9), Color(0xFFF09A55),
            Color(0xFFEA676A), Color(0xFFB7A78A), Color(0xFFF8D355),
            Color(0xFFADDA6A), Color(0xFF6ADA8A), Color(0xFF17E3B2),
            Color(0xFFA6B1BF), Color(0xFF007275), Color(0xFF005BA3),
            Color(0xFF622EA8), Color(0xFFBF0077), Color(0xFFCA5010),
            Color(0xFFD13438), Color(0xFF776442), Color(0xFFD1B500),
            Color(0xFF679C16), Color(0xFF107C48), Color(0xFF11AE88),
            Color(0xFF516D77),
            InfographicColors(
                Color(0xFFAAABAE), Color(0xFF8E8F90), Color(0xFF808185), Color(0xFF696A6E), Color(0xFF404248),
                Color(0xFF88E1FC), Color(0xFF5BCAEC), Color(0xFF32A7CB), Color(0xFF2785A6), Color(0xFF186279),
                Color(0xFFEECF4A), Color(0xFFD7B220), Color(0xFFB38C0E), Color(0xFF937000), Color(0xFF6A5000),
                Color(0xFF94E5C8), Color(0xFF71CDA9), Color(0xFF51A684), Color(0xFF3F8669), Color(0xFF315E4F),
                Color(0xFFFFB69D), Color(0xFFFF916D), Color(0xFFF0633C), Color(0xFFCA4B28), Color(0xFF963516),
                Color(0xFFCEBFEE), Color(0xFFB4A4D8), Color(0xFF8F77CE), Color(0xFF755CB4), Color(0xFF583E93),
                Color(0xFFFFC650), Color(0xFFF49F3A), Color(0xFFD2771E), Color(0xFFB05C0C), Color(0xFF794319),
                Color(0xFFA6E985), Color(0xFF82D25B), Color(0xFF58B42E), Color(0xFF459125), Color(0xFF396129),
                Color(0xFFFFB3B3), Color(0xFFF58F8F), Color(0xFFF35A5A), Color(0xFFD93E3E), Color(0xFF9A2E2F),
                Color(0xFFCECAB3), Color(0xFFB5AE99), Color(0xFF928979), Color(0xFF746D61), Color(0xFF534E45),
                Color(0xFFFFD3B1), Color(0xFFF1B28C), Color(0xFFD28B64), Color(0xFFB06E4A), Color(0xFF9B5B39),
                Color(0xFF282B34)
            ),
            Color(0x4CF9F9F9), Color(0x33DEE0E6), Color(0xD808080A),
            Color(0xCC08080A), Color(0xFF08080A), Color(0xFFF0737B),
            Color(0xFF66C1FE), Color(0xFF33ACFD), Color(0xFF47C1A3),
            Color(0xFFE7C175), Color(0x1E08080A), Color(0x3F08080A),
            Color(0x33858EA3), Color(0xFF0097FD), Color(0x26858EA3),
            Color(0xFF236095), Color(0xFF0097FD), Color(0x7F000000),
            Color(0xFF000000), Color(0xFF16161B), Color(0xFF001E33),
            Color(0xFF5E2024), Color(0x1E858EA3), Color(0x33C7CAD1),
            Color(0xFF1B1C22), Color(0xFF003C65), Color(0xFFF4F4F5),
            Color(0xFFFFFFFF), Color(0xFF1B1C22), Color(0xFF005B98),
            Color(0xFF08080A), Color(0xFF1B1C22), Color(0xFF000000),
            Color(0xFF1B1C22), Color(0xFF16161B), Color(0xFF1B1C22),
            Color(0xFF0F6A54), Color(0x00FFFFFF),
            Brush.verticalGradient(
                0f to Color(0x00000000), 0.80f to Color(0xCC000000), 1.00f to Color(0xFF000000)
            ),
            Brush.verticalGradient(
                0f to Color(0x0016161B), 0.80f to Color(0xCC16161B), 1.00f to Color(0xFF16161B)
            ),
            Color(0xFF5A4721), Color(0xFF0097FD), Color(0xFF08080A),
            Color(0xFF0097FD), Color(0xFFE6F5FF), Color(0xFF0079CA),
            Color(0xFFFFFFFF), Color(0xFFFBDCDE), Color(0xFFCCEAFF),
            Color(0xFFCCEAFF), Color(0xFF08080A), Color(0xFFFFFFFF),
            Color(0xFF08080A), Color(0xFFFFFFFF), Color(0xFFD1EFE8),
            Color(0xFFF9EFDC), Color(0xFFF9F9F9), Color(0xFF08080A),
            Color(0xFF9FA4B2), Color(0xFF282B34), Color(0xFF858EA3),
            true,
            0.5f
        )
    }
}
