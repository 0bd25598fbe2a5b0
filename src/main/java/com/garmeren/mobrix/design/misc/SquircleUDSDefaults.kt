/*
 * Builds the colour and size settings for a squircle component from the design-system theme, and
 * lists the presets that exist. Each public appearance function takes four size tiers (small,
 * large, large-plus and extra-large), each with a size, padding, corner radius and text style,
 * plus four colours. It fills every omitted argument from the theme or a fixed value and passes
 * everything by name to DefaultSquircleAppearanceUDS. The colours are renamed on the way:
 * containerColor and contentColor become the subtle background and content pair, and iconColor and
 * tintColor become the solid pair. Private helpers hold the shared size defaults, so every preset
 * starts from the same numbers. Because the defaults read UnifiedDesignSystemTheme, these
 * functions must be called during composition, inside that theme.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

/**
 * The object holds no fields, so each call builds a new appearance from its arguments and nothing
 * is kept between calls. The presets differ only in their colour defaults. outlinedAppearance is
 * the only one that takes a surface colour, derives colours from it and passes a border colour.
 * Every preset repeats the sixteen size parameters and the sixteen forwarded arguments by hand.
 * Adding or renaming a tier field therefore means editing every preset's parameter list and its
 * constructor call, or that preset silently falls back to the constructor's own default.
 */
object SquircleUDSDefaults {
    /**
     * The small tier's padding is the spacing token padding_1_0. It is read from the theme at call
     * time, so a theme with a different spacing scale changes it without any edit here.
     */
    @Composable
    private fun defaultSmallPadding() = UnifiedDesignSystemTheme.spaces.padding_1_0
    /**
     * The large tier's padding uses padding_1_5, the same token as the small corner radius below.
     * Retuning that token moves both values together.
     */
    @Composable
    private fun defaultLargePadding() = UnifiedDesignSystemTheme.spaces.padding_1_5
    @Composable
    private fun defaultLargePlusPadding() = 22.0.dp
    /**
     * The extra-large padding is also a fixed literal, 30 dp. This and the 22 dp above are the
     * only size defaults in this object not taken from the theme's spaces or typography.
     */
    @Composable
    private fun defaultExtraLargePadding() = 30.0.dp

    /**
     * Corner radii come from the same spacing scale as sizes and paddings. The small radius uses
     * padding_1_5, the same value the large tier uses for its padding.
     */
    @Composable
    private fun defaultSmallRadius() = UnifiedDesignSystemTheme.spaces.padding_1_5
    /**
     * The large radius uses padding_2_0, the same token as the small tier's size. At default
     * settings, the small squircle's size therefore equals the large tier's corner radius.
     */
    @Composable
    private fun defaultLargeRadius() = UnifiedDesignSystemTheme.spaces.padding_2_0
    /**
     * The large-plus radius reads padding_3. The extra-large radius below shows how the two upper
     * tiers compare.
     */
    @Composable
    private fun defaultLargePlusRadius() = UnifiedDesignSystemTheme.spaces.padding_3
    /**
     * The extra-large radius also uses padding_3. At default settings the large-plus and
     * extra-large tiers share their radius, size (padding_5) and text style (numericXXL), and
     * differ only in padding: 22 dp against 30 dp.
     */
    @Composable
    private fun defaultExtraLargeRadius() = UnifiedDesignSystemTheme.spaces.padding_3

    /**
     * The small tier's size is padding_2_0. Sizes, paddings and radii all draw on one spacing
     * scale, so changing a token in the theme shifts every tier and field that uses it.
     */
    @Composable
    private fun defaultSmallSize() =
        UnifiedDesignSystemTheme.spaces.padding_2_0
    /**
     * The large tier's size uses padding_2_5, which falls between the small tier's padding_2_0 and
     * the padding_5 shared by the two upper tiers.
     */
    @Composable
    private fun defaultLargeSize() =
        UnifiedDesignSystemTheme.spaces.padding_2_5
    /**
     * The large-plus size is padding_5, the same value returned for the extra-large size below.
     */
    @Composable
    private fun defaultLargePlusSize() = UnifiedDesignSystemTheme.spaces.padding_5
    /**
     * The extra-large size repeats padding_5. A caller who needs the two upper tiers to differ in
     * size must pass extraLargeSize or largePlusSize explicitly.
     */
    @Composable
    private fun defaultExtraLargeSize() = UnifiedDesignSystemTheme.spaces.padding_5

    /**
     * The text styles come from the theme's numeric typography set. The small tier uses
     * numericSmall, and each larger tier uses a larger entry, up to numericXXL.
     */
    @Composable
    private fun defaultSmallTextStyle() = UnifiedDesignSystemTheme.typography.numericSmall
    /**
     * The large tier uses numericMedium, one step between the small tier's style and the XXL style
     * shared by the upper tiers.
     */
    @Composable
    private fun defaultLargeTextStyle() = UnifiedDesignSystemTheme.typography.numericMedium
    /**
     * The large-plus tier uses numericXXL, the same style the extra-large tier returns below.
     */
    @Composable
    private fun defaultLargePlusTextStyle() = UnifiedDesignSystemTheme.typography.numericXXL
    /**
     * The extra-large tier also uses numericXXL, so at default settings its text matches the
     * large-plus tier.
     */
    @Composable
    private fun defaultExtraLargeTextStyle() = UnifiedDesignSystemTheme.typography.numericXXL

    /**
     * This is the neutral preset. The subtle pair is surfaceElevation behind tintPrimary. The
     * solid pair uses tintPrimary as its background with tintPrimaryOnInverted as its content, so
     * the subtle content colour and the solid background are the same token. Every default is
     * evaluated at call time, so a call under another theme gets that theme's values. Overriding
     * one argument replaces only that field: largeRadius = 4.dp changes the large radius and
     * leaves the large size at padding_2_5 and the large padding at padding_1_5. No borderColor is
     * passed, so the constructor's own default for it applies.
     */
    @Composable
    fun defaultAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor,
    )

    /**
     * This is the only preset that takes a leading surfaceColor and passes a borderColor. Kotlin
     * evaluates defaults left to right, so later defaults can read earlier ones. With no
     * arguments, container and icon are Transparent, content and tint are tintPrimary, and the
     * border is borderEmphasisPrimary. With surfaceBaseline as the surface, container and icon are
     * surfaceBaseline, and content and tint are both surfaceBaseline.udsContentColorFor(). The
     * content check reads surfaceColor, not containerColor: overriding only containerColor while
     * surfaceColor stays Transparent still yields tintPrimary. The tint check reads iconColor
     * instead. Both comparisons are exact equality with Color.Transparent. borderColor is
     * nullable, and a null is passed on to the constructor as is.
     */
    @Composable
    fun outlinedAppearance(
        surfaceColor: Color = Color.Transparent,
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = surfaceColor,
        // A transparent surface falls back to the theme tint; otherwise the content color is derived.
        contentColor: Color = if (surfaceColor == Color.Transparent)
            UnifiedDesignSystemTheme.colors.tintPrimary
        else
            containerColor.udsContentColorFor(),
        iconColor: Color = surfaceColor,
        tintColor: Color = if (iconColor == Color.Transparent)
            UnifiedDesignSystemTheme.colors.tintPrimary
        else
            iconColor.udsContentColorFor(),
        borderColor: Color? = UnifiedDesignSystemTheme.colors.borderEmphasisPrimary,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        borderColor = borderColor,
    )

    /**
     * This is the information status preset. The subtle pair is surfaceInfo behind tintOnInfo, and
     * the solid pair is solidInfo behind tintOnSolid. All size defaults match defaultAppearance,
     * so only the colours tell the presets apart. As in every preset except outlinedAppearance, no
     * borderColor is passed.
     */
    @Composable
    fun infoAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        iconColor: Color = UnifiedDesignSystemTheme.colors.solidInfo,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor,
    )

    /**
     * This is the accent preset. Container and icon both default to surfaceAccent, and content and
     * tint both default to tintOnAccent. Unless the caller overrides them, the subtle and solid
     * pairs therefore receive identical colours, unlike the status presets, which use a separate
     * solid token for the icon background.
     */
    @Composable
    fun accentAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
        iconColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor,
    )

    /**
     * This is the success status preset, with the same layout as infoAppearance: surfaceSuccess
     * behind tintOnSuccess for the subtle pair, and solidSuccess behind tintOnSolid for the solid
     * pair. tintOnSolid is the tint shared by the status, current and infographic presets.
     */
    @Composable
    fun successAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        iconColor: Color = UnifiedDesignSystemTheme.colors.solidSuccess,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the warning status preset: surfaceWarning with tintOnWarning for the subtle pair,
     * and solidWarning with the shared tintOnSolid for the solid pair. Only the four colour
     * defaults differ from the success preset above.
     */
    @Composable
    fun warningAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        iconColor: Color = UnifiedDesignSystemTheme.colors.solidWarning,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the danger status preset: surfaceDanger behind tintOnDanger, and solidDanger behind
     * tintOnSolid. The size defaults are the same private helpers used everywhere else, so
     * changing a helper changes this preset too.
     */
    @Composable
    fun dangerAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        iconColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the selection preset. Container and icon both default to solidSelection, and content
     * and tint both default to tintOnSolid, so both pairs match. Unlike the status presets, the
     * subtle background here is a solid token rather than a surface token. This preset is not
     * among the entries allAppearances returns.
     */
    @Composable
    fun currentAppearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.solidSelection,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
        iconColor: Color = UnifiedDesignSystemTheme.colors.solidSelection,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the first infographic palette preset. The container comes from infographic01100, the
     * subtle content from infographic01500 and the icon background from infographic01400, with
     * tintOnSolid drawn on the icon. Here the subtle content is a palette colour rather than a
     * tint token.
     */
    @Composable
    fun infographic01Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic01100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic01500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic01400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the second infographic preset, with the same token layout as the first:
     * infographic02100 for the container, infographic02500 for the content and infographic02400
     * for the icon, plus the shared tintOnSolid tint.
     */
    @Composable
    fun infographic02Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic02100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic02500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic02400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the third infographic preset: infographic03100 container, infographic03500 content,
     * infographic03400 icon background and tintOnSolid tint. Any colour or size argument can still
     * be overridden by name.
     */
    @Composable
    fun infographic03Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic03100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic03500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic03400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the fourth infographic preset: container, content and icon come from
     * infographic04100, infographic04500 and infographic04400 respectively. The tint is the
     * theme-wide tintOnSolid, not a palette colour.
     */
    @Composable
    fun infographic04Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic04100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic04500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic04400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the fifth infographic preset, following the 100, 500 and 400 token pattern for
     * container, content and icon with the infographic05 tokens, and tintOnSolid for the tint.
     */
    @Composable
    fun infographic05Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic05100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic05500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic05400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the sixth infographic preset: infographic06100 behind infographic06500 for the
     * subtle pair, and infographic06400 behind tintOnSolid for the solid pair.
     */
    @Composable
    fun infographic06Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic06100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic06500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic06400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the seventh infographic preset, built from the infographic07 tokens in the same 100,
     * 500 and 400 arrangement. Like the other palette presets, it passes no border colour.
     */
    @Composable
    fun infographic07Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic07100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic07500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic07400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the eighth infographic preset: infographic08100 container, infographic08500 content,
     * infographic08400 icon, and the shared tintOnSolid tint.
     */
    @Composable
    fun infographic08Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic08100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic08500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic08400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the ninth infographic preset, using the infographic09 tokens for container, content
     * and icon, and tintOnSolid for the tint. The size defaults are the same private helpers as
     * everywhere else.
     */
    @Composable
    fun infographic09Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic09100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic09500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic09400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor
    )

    /**
     * This is the tenth and last infographic preset: infographic10100 container, infographic10500
     * content, infographic10400 icon background and tintOnSolid tint. It is the final entry in the
     * list allAppearances returns.
     */
    @Composable
    fun infographic10Appearance(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        largePlusSize: Dp = defaultLargePlusSize(),
        extraLargeSize: Dp = defaultExtraLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        largePlusPadding: Dp = defaultLargePlusPadding(),
        extraLargePadding: Dp = defaultExtraLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        largePlusRadius: Dp = defaultLargePlusRadius(),
        extraLargeRadius: Dp = defaultExtraLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        largePlusTextStyle: TextStyle = defaultLargePlusTextStyle(),
        extraLargeTextStyle: TextStyle = defaultExtraLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic10100,
        contentColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic10500,
        iconColor: Color = UnifiedDesignSystemTheme.colors.infographic.infographic10400,
        tintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): SquircleAppearanceUDS = DefaultSquircleAppearanceUDS(
        smallSize = smallSize,
        largeSize = largeSize,
        largePlusSize = largePlusSize,
        extraLargeSize = extraLargeSize,
        smallPadding = smallPadding,
        largePadding = largePadding,
        largePlusPadding = largePlusPadding,
        extraLargePadding = extraLargePadding,
        smallRadius = smallRadius,
        largeRadius = largeRadius,
        largePlusRadius = largePlusRadius,
        extraLargeRadius = extraLargeRadius,
        smallTextStyle = smallTextStyle,
        largeTextStyle = largeTextStyle,
        largePlusTextStyle = largePlusTextStyle,
        extraLargeTextStyle = extraLargeTextStyle,
        subtleBackgroundColor = containerColor,
        subtleContentColor = contentColor,
        solidBackgroundColor = iconColor,
        solidContentColor = tintColor,
    )

    @Composable
    fun defaultShape() = SquircleShapeType.Circle

    /**
     * Returns seventeen presets in a fixed order: default, outlined, success, info, accent,
     * warning, danger, then infographic 01 through 10. Success comes before info here, unlike the
     * order the presets are declared in. Every entry uses its defaults except outlined, which
     * receives surfaceBaseline positionally as surfaceColor. That entry therefore gets derived
     * content and tint colours rather than tintPrimary, plus the borderEmphasisPrimary border. A
     * new list is built on each call, and currentAppearance is not included.
     */
    @Composable
    internal fun allAppearances(): List<SquircleAppearanceUDS> = listOf(
        defaultAppearance(),
        outlinedAppearance(
            UnifiedDesignSystemTheme.colors.surfaceBaseline
        ),
        successAppearance(),
        infoAppearance(),
        accentAppearance(),
        warningAppearance(),
        dangerAppearance(),
        infographic01Appearance(),
        infographic02Appearance(),
        infographic03Appearance(),
        infographic04Appearance(),
        infographic05Appearance(),
        infographic06Appearance(),
        infographic07Appearance(),
        infographic08Appearance(),
        infographic09Appearance(),
        infographic10Appearance(),
    )

    /**
     * Returns the two shape types, Circle and then Rounded, in a new list on each call. Because
     * this function and allAppearances are both internal, they are reachable only from within the
     * same module.
     */
    @Composable
    internal fun allShapes(): List<SquircleShapeType> = listOf(
        SquircleShapeType.Circle,
        SquircleShapeType.Rounded
    )
}
