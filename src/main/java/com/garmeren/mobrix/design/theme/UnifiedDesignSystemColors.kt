/*
 * Holds the full set of design-system colour tokens as Compose snapshot state, so a theme can
 * change them in place and each composable that read a token recomposes. Each constructor argument
 * seeds one state-backed property with an internal setter, so only code in this module can write
 * tokens. copy builds a separate instance with its own state, while updateColorsFrom writes
 * another instance's values into an existing one, field by field. ColorPreviews reads the current
 * theme instance and emits one labelled preview per token, with the infographic object expanded
 * into its colours. Adding a token means editing the constructor, its property, copy's parameters
 * and positional call, updateColorsFrom and ColorPreviews together.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import StringLookup.StringLookup.lookup
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Stable
class UnifiedDesignSystemColors(
    borderCellSelection: Color,
    borderEmphasisPrimary: Color,
    borderGradientOnAccent: Brush,
    borderGradientPrimary: Brush,
    borderOutlinedButton: Color,
    borderOutlinedButtonRegular: Brush,
    borderRegularAccent: Color,
    borderRegularInverted: Color,
    borderRegularPrimary: Color,
    borderRegularStrong: Color,
    graphSurface01: Color,
    graphSurface02: Color,
    graphSurface03: Color,
    graphSurface04: Color,
    graphSurface05: Color,
    graphSurface06: Color,
    graphSurface07: Color,
    graphSurface08: Color,
    graphSurface09: Color,
    graphSurface10: Color,
    graphSurface11: Color,
    graphSurface12: Color,
    graphTint01: Color,
    graphTint02: Color,
    graphTint03: Color,
    graphTint04: Color,
    graphTint05: Color,
    graphTint06: Color,
    graphTint07: Color,
    graphTint08: Color,
    graphTint09: Color,
    graphTint10: Color,
    graphTint11: Color,
    graphTint12: Color,
    infographic: InfographicColors,
    loadingHighlight: Color,
    loadingSurface: Color,
    shadowPrimary: Color,
    shadowSecondary: Color,
    solidAccentInvert: Color,
    solidDanger: Color,
    solidInfo: Color,
    solidSelection: Color,
    solidSuccess: Color,
    solidWarning: Color,
    stateButtonHover: Color,
    stateButtonPressed: Color,
    stateDisabled: Color,
    stateFocusOutline: Color,
    statePressed: Color,
    statePressedAccent: Color,
    surfaceAccent: Color,
    surfaceBackdrop: Color,
    surfaceBackground: Color,
    surfaceBaseline: Color,
    surfaceCellSelection: Color,
    surfaceDanger: Color,
    surfaceElevation: Color,
    surfaceElevation2: Color,
    surfaceForeground: Color,
    surfaceInfo: Color,
    surfaceInverted: Color,
    surfaceLight: Color,
    surfaceModal: Color,
    surfaceSelection: Color,
    surfaceSplash: Color,
    surfaceSticky: Color,
    surfaceStickyOnBackground: Color,
    surfaceStickyOnBackgroundScrolled: Color,
    surfaceStickyOnBaseline: Color,
    surfaceStickyOnBaselineScrolled: Color,
    surfaceSuccess: Color,
    surfaceTranslucent: Color,
    surfaceTransparentToBackground: Brush,
    surfaceTransparentToBaseline: Brush,
    surfaceWarning: Color,
    tintAccent: Color,
    tintAccentOnInverted: Color,
    tintAction: Color,
    tintActionOnAccent: Color,
    tintActionOnInverted: Color,
    tintOnAccent: Color,
    tintOnDanger: Color,
    tintOnInfo: Color,
    tintOnSelection: Color,
    tintOnSolid: Color,
    tintOnSolidAccentInvert: Color,
    tintOnSolidSwipedButton: Color,
    tintOnSplash: Color,
    tintOnSuccess: Color,
    tintOnWarning: Color,
    tintPrimary: Color,
    tintPrimaryOnInverted: Color,
    tintSecondary: Color,
    tintSecondaryOnInverted: Color,
    tintTertiary: Color,
    isDark: Boolean,
    disabledAlpha: Float
) {
    // Every token below follows this pattern. The delegate keeps the value in a MutableState, so
    // reading the property during composition subscribes the reader, and assigning it invalidates
    // only readers of this one token. mutableStateOf compares with structural equality by default,
    // so assigning a Color equal to the current one triggers no recomposition. The setter is
    // internal, so outside the module an instance is read-only, and a different palette comes only
    // from copy or a new instance.
    var borderCellSelection: Color by mutableStateOf(borderCellSelection)
        internal set

    var borderEmphasisPrimary: Color by mutableStateOf(borderEmphasisPrimary)
        internal set

    // Brush tokens use the same state pattern as the Color ones. Whether reassigning an
    // equal-looking brush counts as a change depends on that brush class's equals, since the
    // default policy compares with it.
    var borderGradientOnAccent: Brush by mutableStateOf(borderGradientOnAccent)
        internal set

    var borderGradientPrimary: Brush by mutableStateOf(borderGradientPrimary)
        internal set

    var borderOutlinedButton: Color by mutableStateOf(borderOutlinedButton)
        internal set

    // borderOutlinedButtonRegular is a Brush while its neighbour borderOutlinedButton is a Color.
    // Readers of each must use the matching type, and they are stored and updated as two unrelated
    // states.
    var borderOutlinedButtonRegular: Brush by mutableStateOf(borderOutlinedButtonRegular)
        internal set

    var borderRegularAccent: Color by mutableStateOf(borderRegularAccent)
        internal set

    var borderRegularInverted: Color by mutableStateOf(borderRegularInverted)
        internal set

    var borderRegularPrimary: Color by mutableStateOf(borderRegularPrimary)
        internal set

    var borderRegularStrong: Color by mutableStateOf(borderRegularStrong)
        internal set

    // Twelve graph surface colours, numbered 01 to 12 only in their names. There is no list or
    // index accessor in this class, so code that picks one by number has to map that number to one
    // of these properties itself.
    var graphSurface01: Color by mutableStateOf(graphSurface01)
        internal set

    var graphSurface02: Color by mutableStateOf(graphSurface02)
        internal set

    var graphSurface03: Color by mutableStateOf(graphSurface03)
        internal set

    var graphSurface04: Color by mutableStateOf(graphSurface04)
        internal set

    var graphSurface05: Color by mutableStateOf(graphSurface05)
        internal set

    var graphSurface06: Color by mutableStateOf(graphSurface06)
        internal set

    var graphSurface07: Color by mutableStateOf(graphSurface07)
        internal set

    var graphSurface08: Color by mutableStateOf(graphSurface08)
        internal set

    var graphSurface09: Color by mutableStateOf(graphSurface09)
        internal set

    var graphSurface10: Color by mutableStateOf(graphSurface10)
        internal set

    var graphSurface11: Color by mutableStateOf(graphSurface11)
        internal set

    var graphSurface12: Color by mutableStateOf(graphSurface12)
        internal set

    // Twelve graph tints, 01 to 12, stored exactly like the graph surfaces. ColorPreviews shows
    // them in this numbered order, straight after the surfaces.
    var graphTint01: Color by mutableStateOf(graphTint01)
        internal set

    var graphTint02: Color by mutableStateOf(graphTint02)
        internal set

    var graphTint03: Color by mutableStateOf(graphTint03)
        internal set

    var graphTint04: Color by mutableStateOf(graphTint04)
        internal set

    var graphTint05: Color by mutableStateOf(graphTint05)
        internal set

    var graphTint06: Color by mutableStateOf(graphTint06)
        internal set

    var graphTint07: Color by mutableStateOf(graphTint07)
        internal set

    var graphTint08: Color by mutableStateOf(graphTint08)
        internal set

    var graphTint09: Color by mutableStateOf(graphTint09)
        internal set

    var graphTint10: Color by mutableStateOf(graphTint10)
        internal set

    var graphTint11: Color by mutableStateOf(graphTint11)
        internal set

    var graphTint12: Color by mutableStateOf(graphTint12)
        internal set

    // The infographic palette is held as one state value. This delegate notices only when the
    // whole InfographicColors object is replaced, and then every reader of this property is
    // invalidated at once. Whether changes to the object's own members are observable depends on
    // InfographicColors itself.
    var infographic: InfographicColors by mutableStateOf(infographic)
        internal set

    // The loading, shadow and later groups use the same one-state-per-token rule. No token is
    // derived from another here, so the caller of the constructor or copy has to supply every
    // value.
    var loadingHighlight: Color by mutableStateOf(loadingHighlight)
        internal set

    var loadingSurface: Color by mutableStateOf(loadingSurface)
        internal set

    var shadowPrimary: Color by mutableStateOf(shadowPrimary)
        internal set

    var shadowSecondary: Color by mutableStateOf(shadowSecondary)
        internal set

    // The solid colours are independent of the tintOn colours further down. Changing solidDanger,
    // for example, leaves tintOnDanger as it was.
    var solidAccentInvert: Color by mutableStateOf(solidAccentInvert)
        internal set

    var solidDanger: Color by mutableStateOf(solidDanger)
        internal set

    var solidInfo: Color by mutableStateOf(solidInfo)
        internal set

    var solidSelection: Color by mutableStateOf(solidSelection)
        internal set

    var solidSuccess: Color by mutableStateOf(solidSuccess)
        internal set

    var solidWarning: Color by mutableStateOf(solidWarning)
        internal set

    // Interaction-state colours are plain tokens. disabledAlpha, near the end of the class, is a
    // separate Float, and nothing in this class applies it to stateDisabled or to any other
    // colour.
    var stateButtonHover: Color by mutableStateOf(stateButtonHover)
        internal set

    var stateButtonPressed: Color by mutableStateOf(stateButtonPressed)
        internal set

    var stateDisabled: Color by mutableStateOf(stateDisabled)
        internal set

    var stateFocusOutline: Color by mutableStateOf(stateFocusOutline)
        internal set

    var statePressed: Color by mutableStateOf(statePressed)
        internal set

    var statePressedAccent: Color by mutableStateOf(statePressedAccent)
        internal set

    // The surface group is the largest. Most of its members are Color, and
    // surfaceTransparentToBackground and surfaceTransparentToBaseline are Brush.
    var surfaceAccent: Color by mutableStateOf(surfaceAccent)
        internal set

    var surfaceBackdrop: Color by mutableStateOf(surfaceBackdrop)
        internal set

    var surfaceBackground: Color by mutableStateOf(surfaceBackground)
        internal set

    var surfaceBaseline: Color by mutableStateOf(surfaceBaseline)
        internal set

    var surfaceCellSelection: Color by mutableStateOf(surfaceCellSelection)
        internal set

    var surfaceDanger: Color by mutableStateOf(surfaceDanger)
        internal set

    var surfaceElevation: Color by mutableStateOf(surfaceElevation)
        internal set

    // surfaceElevation and surfaceElevation2 are two separate tokens. Neither is computed from the
    // other.
    var surfaceElevation2: Color by mutableStateOf(surfaceElevation2)
        internal set

    var surfaceForeground: Color by mutableStateOf(surfaceForeground)
        internal set

    var surfaceInfo: Color by mutableStateOf(surfaceInfo)
        internal set

    var surfaceInverted: Color by mutableStateOf(surfaceInverted)
        internal set

    var surfaceLight: Color by mutableStateOf(surfaceLight)
        internal set

    var surfaceModal: Color by mutableStateOf(surfaceModal)
        internal set

    var surfaceSelection: Color by mutableStateOf(surfaceSelection)
        internal set

    var surfaceSplash: Color by mutableStateOf(surfaceSplash)
        internal set

    var surfaceSticky: Color by mutableStateOf(surfaceSticky)
        internal set

    // The sticky surfaces come as plain and Scrolled variants for background and baseline. Each is
    // its own state, and nothing here links a Scrolled value to its plain counterpart or to
    // surfaceSticky.
    var surfaceStickyOnBackground: Color by mutableStateOf(surfaceStickyOnBackground)
        internal set

    var surfaceStickyOnBackgroundScrolled: Color by mutableStateOf(surfaceStickyOnBackgroundScrolled)
        internal set

    var surfaceStickyOnBaseline: Color by mutableStateOf(surfaceStickyOnBaseline)
        internal set

    var surfaceStickyOnBaselineScrolled: Color by mutableStateOf(surfaceStickyOnBaselineScrolled)
        internal set

    var surfaceSuccess: Color by mutableStateOf(surfaceSuccess)
        internal set

    var surfaceTranslucent: Color by mutableStateOf(surfaceTranslucent)
        internal set

    // These transparent-to surfaces are Brushes set independently of surfaceBackground and
    // surfaceBaseline. Changing one of those surfaces leaves these brushes untouched unless they
    // are updated too.
    var surfaceTransparentToBackground: Brush by mutableStateOf(surfaceTransparentToBackground)
        internal set

    var surfaceTransparentToBaseline: Brush by mutableStateOf(surfaceTransparentToBaseline)
        internal set

    var surfaceWarning: Color by mutableStateOf(surfaceWarning)
        internal set

    // The tint group, down to tintTertiary, holds the foreground colours, each an independent
    // state like the rest.
    var tintAccent: Color by mutableStateOf(tintAccent)
        internal set

    var tintAccentOnInverted: Color by mutableStateOf(tintAccentOnInverted)
        internal set

    var tintAction: Color by mutableStateOf(tintAction)
        internal set

    var tintActionOnAccent: Color by mutableStateOf(tintActionOnAccent)
        internal set

    var tintActionOnInverted: Color by mutableStateOf(tintActionOnInverted)
        internal set

    var tintOnAccent: Color by mutableStateOf(tintOnAccent)
        internal set

    var tintOnDanger: Color by mutableStateOf(tintOnDanger)
        internal set

    var tintOnInfo: Color by mutableStateOf(tintOnInfo)
        internal set

    var tintOnSelection: Color by mutableStateOf(tintOnSelection)
        internal set

    var tintOnSolid: Color by mutableStateOf(tintOnSolid)
        internal set

    var tintOnSolidAccentInvert: Color by mutableStateOf(tintOnSolidAccentInvert)
        internal set

    // tintOnSolidSwipedButton is stored like every other tint. It has no link to solidAccentInvert
    // or to any other solid token.
    var tintOnSolidSwipedButton: Color by mutableStateOf(tintOnSolidSwipedButton)
        internal set

    var tintOnSplash: Color by mutableStateOf(tintOnSplash)
        internal set

    var tintOnSuccess: Color by mutableStateOf(tintOnSuccess)
        internal set

    var tintOnWarning: Color by mutableStateOf(tintOnWarning)
        internal set

    var tintPrimary: Color by mutableStateOf(tintPrimary)
        internal set

    var tintPrimaryOnInverted: Color by mutableStateOf(tintPrimaryOnInverted)
        internal set

    var tintSecondary: Color by mutableStateOf(tintSecondary)
        internal set

    var tintSecondaryOnInverted: Color by mutableStateOf(tintSecondaryOnInverted)
        internal set

    var tintTertiary: Color by mutableStateOf(tintTertiary)
        internal set

    // isDark is kept as state alongside the colours. updateColorsFrom copies it with them, so
    // swapping in another palette also changes this flag when the source's value differs.
    var isDark: Boolean by mutableStateOf(isDark)
        internal set

    // mutableFloatStateOf keeps the Float unboxed, unlike the generic mutableStateOf used for the
    // other tokens. This is the only Float token, and the others are Color, Brush,
    // InfographicColors or Boolean.
    var disabledAlpha: Float by mutableFloatStateOf(disabledAlpha)
        internal set

    // Builds a new, independent instance. Each parameter defaults to the current value of the
    // matching property, so copy(tintPrimary = x) keeps the other 97 values and replaces one. The
    // new object owns its own state holders, so later writes to either instance never reach the
    // other. The defaults read state, so calling copy during composition subscribes the caller to
    // every defaulted token. The constructor is called positionally, so the argument order must
    // match its parameter order. Since nearly all parameters are Color, swapping two still
    // compiles and silently exchanges those tokens.
    fun copy(
        borderCellSelection: Color = this.borderCellSelection,
        borderEmphasisPrimary: Color = this.borderEmphasisPrimary,
        borderGradientOnAccent: Brush = this.borderGradientOnAccent,
        borderGradientPrimary: Brush = this.borderGradientPrimary,
        borderOutlinedButton: Color = this.borderOutlinedButton,
        borderOutlinedButtonRegular: Brush = this.borderOutlinedButtonRegular,
        borderRegularAccent: Color = this.borderRegularAccent,
        borderRegularInverted: Color = this.borderRegularInverted,
        borderRegularPrimary: Color = this.borderRegularPrimary,
        borderRegularStrong: Color = this.borderRegularStrong,
        graphSurface01: Color = this.graphSurface01,
        graphSurface02: Color = this.graphSurface02,
        graphSurface03: Color = this.graphSurface03,
        graphSurface04: Color = this.graphSurface04,
        graphSurface05: Color = this.graphSurface05,
        graphSurface06: Color = this.graphSurface06,
        graphSurface07: Color = this.graphSurface07,
        graphSurface08: Color = this.graphSurface08,
        graphSurface09: Color = this.graphSurface09,
        graphSurface10: Color = this.graphSurface10,
        graphSurface11: Color = this.graphSurface11,
        graphSurface12: Color = this.graphSurface12,
        graphTint01: Color = this.graphTint01,
        graphTint02: Color = this.graphTint02,
        graphTint03: Color = this.graphTint03,
        graphTint04: Color = this.graphTint04,
        graphTint05: Color = this.graphTint05,
        graphTint06: Color = this.graphTint06,
        graphTint07: Color = this.graphTint07,
        graphTint08: Color = this.graphTint08,
        graphTint09: Color = this.graphTint09,
        graphTint10: Color = this.graphTint10,
        graphTint11: Color = this.graphTint11,
        graphTint12: Color = this.graphTint12,
        infographic: InfographicColors = this.infographic,
        loadingHighlight: Color = this.loadingHighlight,
        loadingSurface: Color = this.loadingSurface,
        shadowPrimary: Color = this.shadowPrimary,
        shadowSecondary: Color = this.shadowSecondary,
        solidAccentInvert: Color = this.solidAccentInvert,
        solidDanger: Color = this.solidDanger,
        solidInfo: Color = this.solidInfo,
        solidSelection: Color = this.solidSelection,
        solidSuccess: Color = this.solidSuccess,
        solidWarning: Color = this.solidWarning,
        stateButtonHover: Color = this.stateButtonHover,
        stateButtonPressed: Color = this.stateButtonPressed,
        stateDisabled: Color = this.stateDisabled,
        stateFocusOutline: Color = this.stateFocusOutline,
        statePressed: Color = this.statePressed,
        statePressedAccent: Color = this.statePressedAccent,
        surfaceAccent: Color = this.surfaceAccent,
        surfaceBackdrop: Color = this.surfaceBackdrop,
        surfaceBackground: Color = this.surfaceBackground,
        surfaceBaseline: Color = this.surfaceBaseline,
        surfaceCellSelection: Color = this.surfaceCellSelection,
        surfaceDanger: Color = this.surfaceDanger,
        surfaceElevation: Color = this.surfaceElevation,
        surfaceElevation2: Color = this.surfaceElevation2,
        surfaceForeground: Color = this.surfaceForeground,
        surfaceInfo: Color = this.surfaceInfo,
        surfaceInverted: Color = this.surfaceInverted,
        surfaceLight: Color = this.surfaceLight,
        surfaceModal: Color = this.surfaceModal,
        surfaceSelection: Color = this.surfaceSelection,
        surfaceSplash: Color = this.surfaceSplash,
        surfaceSticky: Color = this.surfaceSticky,
        surfaceStickyOnBackground: Color = this.surfaceStickyOnBackground,
        surfaceStickyOnBackgroundScrolled: Color = this.surfaceStickyOnBackgroundScrolled,
        surfaceStickyOnBaseline: Color = this.surfaceStickyOnBaseline,
        surfaceStickyOnBaselineScrolled: Color = this.surfaceStickyOnBaselineScrolled,
        surfaceSuccess: Color = this.surfaceSuccess,
        surfaceTranslucent: Color = this.surfaceTranslucent,
        surfaceTransparentToBackground: Brush = this.surfaceTransparentToBackground,
        surfaceTransparentToBaseline: Brush = this.surfaceTransparentToBaseline,
        surfaceWarning: Color = this.surfaceWarning,
        tintAccent: Color = this.tintAccent,
        tintAccentOnInverted: Color = this.tintAccentOnInverted,
        tintAction: Color = this.tintAction,
        tintActionOnAccent: Color = this.tintActionOnAccent,
        tintActionOnInverted: Color = this.tintActionOnInverted,
        tintOnAccent: Color = this.tintOnAccent,
        tintOnDanger: Color = this.tintOnDanger,
        tintOnInfo: Color = this.tintOnInfo,
        tintOnSelection: Color = this.tintOnSelection,
        tintOnSolid: Color = this.tintOnSolid,
        tintOnSolidAccentInvert: Color = this.tintOnSolidAccentInvert,
        tintOnSolidSwipedButton: Color = this.tintOnSolidSwipedButton,
        tintOnSplash: Color = this.tintOnSplash,
        tintOnSuccess: Color = this.tintOnSuccess,
        tintOnWarning: Color = this.tintOnWarning,
        tintPrimary: Color = this.tintPrimary,
        tintPrimaryOnInverted: Color = this.tintPrimaryOnInverted,
        tintSecondary: Color = this.tintSecondary,
        tintSecondaryOnInverted: Color = this.tintSecondaryOnInverted,
        tintTertiary: Color = this.tintTertiary,
        isDark: Boolean = this.isDark,
        disabledAlpha: Float = this.disabledAlpha
    ): UnifiedDesignSystemColors = UnifiedDesignSystemColors(
        borderCellSelection,
        borderEmphasisPrimary,
        borderGradientOnAccent,
        borderGradientPrimary,
        borderOutlinedButton,
        borderOutlinedButtonRegular,
        borderRegularAccent,
        borderRegularInverted,
        borderRegularPrimary,
        borderRegularStrong,
        graphSurface01,
        graphSurface02,
        graphSurface03,
        graphSurface04,
        graphSurface05,
        graphSurface06,
        graphSurface07,
        graphSurface08,
        graphSurface09,
        graphSurface10,
        graphSurface11,
        graphSurface12,
        graphTint01,
        graphTint02,
        graphTint03,
        graphTint04,
        graphTint05,
        graphTint06,
        graphTint07,
        graphTint08,
        graphTint09,
        graphTint10,
        graphTint11,
        graphTint12,
        infographic,
        loadingHighlight,
        loadingSurface,
        shadowPrimary,
        shadowSecondary,
        solidAccentInvert,
        solidDanger,
        solidInfo,
        solidSelection,
        solidSuccess,
        solidWarning,
        stateButtonHover,
        stateButtonPressed,
        stateDisabled,
        stateFocusOutline,
        statePressed,
        statePressedAccent,
        surfaceAccent,
        surfaceBackdrop,
        surfaceBackground,
        surfaceBaseline,
        surfaceCellSelection,
        surfaceDanger,
        surfaceElevation,
        surfaceElevation2,
        surfaceForeground,
        surfaceInfo,
        surfaceInverted,
        surfaceLight,
        surfaceModal,
        surfaceSelection,
        surfaceSplash,
        surfaceSticky,
        surfaceStickyOnBackground,
        surfaceStickyOnBackgroundScrolled,
        surfaceStickyOnBaseline,
        surfaceStickyOnBaselineScrolled,
        surfaceSuccess,
        surfaceTranslucent,
        surfaceTransparentToBackground,
        surfaceTransparentToBaseline,
        surfaceWarning,
        tintAccent,
        tintAccentOnInverted,
        tintAction,
        tintActionOnAccent,
        tintActionOnInverted,
        tintOnAccent,
        tintOnDanger,
        tintOnInfo,
        tintOnSelection,
        tintOnSolid,
        tintOnSolidAccentInvert,
        tintOnSolidSwipedButton,
        tintOnSplash,
        tintOnSuccess,
        tintOnWarning,
        tintPrimary,
        tintPrimaryOnInverted,
        tintSecondary,
        tintSecondaryOnInverted,
        tintTertiary,
        isDark,
        disabledAlpha
    )
}

/**
 * Writes every token of other into this instance instead of replacing it, so anything holding this
 * object keeps the same reference. Readers recompose only for tokens whose value actually changed.
 * Example: if only tintAccent differs, 97 assignments store equal values, and under structural
 * equality only readers of tintAccent are invalidated. Passing this instance as other writes back
 * the values already held and changes nothing. The setters are internal, so only code in this
 * module can call this successfully.
 */
fun UnifiedDesignSystemColors.updateColorsFrom(other : UnifiedDesignSystemColors) {
    // The 98 assignments are independent of each other. A token added to the class but left out of
    // this list keeps its old value after an update, and nothing reports it at compile time.
    this.borderCellSelection = other.borderCellSelection
    this.borderEmphasisPrimary = other.borderEmphasisPrimary
    this.borderGradientOnAccent = other.borderGradientOnAccent
    this.borderGradientPrimary = other.borderGradientPrimary
    this.borderOutlinedButton = other.borderOutlinedButton
    this.borderOutlinedButtonRegular = other.borderOutlinedButtonRegular
    this.borderRegularAccent = other.borderRegularAccent
    this.borderRegularInverted = other.borderRegularInverted
    this.borderRegularPrimary = other.borderRegularPrimary
    this.borderRegularStrong = other.borderRegularStrong
    this.graphSurface01 = other.graphSurface01
    this.graphSurface02 = other.graphSurface02
    this.graphSurface03 = other.graphSurface03
    this.graphSurface04 = other.graphSurface04
    this.graphSurface05 = other.graphSurface05
    this.graphSurface06 = other.graphSurface06
    this.graphSurface07 = other.graphSurface07
    this.graphSurface08 = other.graphSurface08
    this.graphSurface09 = other.graphSurface09
    this.graphSurface10 = other.graphSurface10
    this.graphSurface11 = other.graphSurface11
    this.graphSurface12 = other.graphSurface12
    this.graphTint01 = other.graphTint01
    this.graphTint02= other.graphTint02
    this.graphTint03 = other.graphTint03
    this.graphTint04 = other.graphTint04
    this.graphTint05 = other.graphTint05
    this.graphTint06 = other.graphTint06
    this.graphTint07 = other.graphTint07
    this.graphTint08 = other.graphTint08
    this.graphTint09 = other.graphTint09
    this.graphTint10 = other.graphTint10
    this.graphTint11 = other.graphTint11
    this.graphTint12 = other.graphTint12
    // Replaces the whole infographic object in one write, so readers of infographic recompose only
    // if the new object is not equal to the old one.
    this.infographic = other.infographic
    this.loadingHighlight = other.loadingHighlight
    this.loadingSurface = other.loadingSurface
    this.shadowPrimary = other.shadowPrimary
    this.shadowSecondary = other.shadowSecondary
    this.solidAccentInvert = other.solidAccentInvert
    this.solidDanger = other.solidDanger
    this.solidInfo = other.solidInfo
    this.solidSelection = other.solidSelection
    this.solidSuccess = other.solidSuccess
    this.solidWarning = other.solidWarning
    this.stateButtonHover = other.stateButtonHover
    this.stateButtonPressed = other.stateButtonPressed
    this.stateDisabled = other.stateDisabled
    this.stateFocusOutline = other.stateFocusOutline
    this.statePressed = other.statePressed
    this.statePressedAccent = other.statePressedAccent
    this.surfaceAccent = other.surfaceAccent
    this.surfaceBackdrop = other.surfaceBackdrop
    this.surfaceBackground = other.surfaceBackground
    this.surfaceBaseline = other.surfaceBaseline
    this.surfaceCellSelection = other.surfaceCellSelection
    this.surfaceDanger = other.surfaceDanger
    this.surfaceElevation = other.surfaceElevation
    this.surfaceElevation2 = other.surfaceElevation2
    this.surfaceForeground = other.surfaceForeground
    this.surfaceInfo = other.surfaceInfo
    this.surfaceInverted = other.surfaceInverted
    this.surfaceLight = other.surfaceLight
    this.surfaceModal = other.surfaceModal
    this.surfaceSelection = other.surfaceSelection
    this.surfaceSplash = other.surfaceSplash
    this.surfaceSticky = other.surfaceSticky
    this.surfaceStickyOnBackground = other.surfaceStickyOnBackground
    this.surfaceStickyOnBackgroundScrolled = other.surfaceStickyOnBackgroundScrolled
    this.surfaceStickyOnBaseline = other.surfaceStickyOnBaseline
    this.surfaceStickyOnBaselineScrolled = other.surfaceStickyOnBaselineScrolled
    this.surfaceSuccess = other.surfaceSuccess
    this.surfaceTranslucent = other.surfaceTranslucent
    this.surfaceTransparentToBackground = other.surfaceTransparentToBackground
    this.surfaceTransparentToBaseline = other.surfaceTransparentToBaseline
    this.surfaceWarning = other.surfaceWarning
    this.tintAccent = other.tintAccent
    this.tintAccentOnInverted = other.tintAccentOnInverted
    this.tintAction = other.tintAction
    this.tintActionOnAccent = other.tintActionOnAccent
    this.tintActionOnInverted = other.tintActionOnInverted
    this.tintOnAccent = other.tintOnAccent
    this.tintOnDanger = other.tintOnDanger
    this.tintOnInfo = other.tintOnInfo
    this.tintOnSelection = other.tintOnSelection
    this.tintOnSolid = other.tintOnSolid
    this.tintOnSolidAccentInvert = other.tintOnSolidAccentInvert
    this.tintOnSolidSwipedButton = other.tintOnSolidSwipedButton
    this.tintOnSplash = other.tintOnSplash
    this.tintOnSuccess = other.tintOnSuccess
    this.tintOnWarning = other.tintOnWarning
    this.tintPrimary = other.tintPrimary
    this.tintPrimaryOnInverted = other.tintPrimaryOnInverted
    this.tintSecondary = other.tintSecondary
    this.tintSecondaryOnInverted = other.tintSecondaryOnInverted
    this.tintTertiary = other.tintTertiary
    // isDark and disabledAlpha are assigned last, after all the colours. They are plain state, so
    // nothing here recomputes any colour from them.
    this.isDark = other.isDark
    this.disabledAlpha = other.disabledAlpha
}

/**
 * Renders one ColorPreview per token of the current theme palette, in constructor order, with the
 * infographic object expanded into its individual colours. The dark argument is forwarded
 * unchanged to every preview and is never compared with the palette's own isDark. Every token is
 * read during composition, so a change made through updateColorsFrom to any of them recomposes
 * this function.
 */
@Composable
public fun ColorPreviews(dark: Boolean) {
    // UnifiedDesignSystemTheme.colors is read once into a local, so every preview below reads its
    // token from this same instance.
    val unifiedDesignSystemColors =
        UnifiedDesignSystemTheme.colors

    // let only gives the instance the short name it. The label keys passed to lookup rise by one
    // per call, from 15067 for the first entry to 15219 for the last, and each key appears once. A
    // token inserted in the middle therefore needs a key of its own and cannot reuse a
    // neighbour's.
    unifiedDesignSystemColors.let {
        ColorPreview(dark, lookup(15067), it.borderCellSelection)
        ColorPreview(dark, lookup(15068), it.borderEmphasisPrimary)
        // Here ColorPreview receives a Brush rather than a Color, and further down a Boolean and a
        // Float, so it has to accept each of those types as its third argument.
        ColorPreview(dark, lookup(15069), it.borderGradientOnAccent)
        ColorPreview(dark, lookup(15070), it.borderGradientPrimary)
        ColorPreview(dark, lookup(15071), it.borderOutlinedButton)
        ColorPreview(dark, lookup(15072), it.borderOutlinedButtonRegular)
        ColorPreview(dark, lookup(15073), it.borderRegularAccent)
        ColorPreview(dark, lookup(15074), it.borderRegularInverted)
        ColorPreview(dark, lookup(15075), it.borderRegularPrimary)
        ColorPreview(dark, lookup(15076), it.borderRegularStrong)
        ColorPreview(dark, lookup(15077), it.graphSurface01)
        ColorPreview(dark, lookup(15078), it.graphSurface02)
        ColorPreview(dark, lookup(15079), it.graphSurface03)
        ColorPreview(dark, lookup(15080), it.graphSurface04)
        ColorPreview(dark, lookup(15081), it.graphSurface05)
        ColorPreview(dark, lookup(15082), it.graphSurface06)
        ColorPreview(dark, lookup(15083), it.graphSurface07)
        ColorPreview(dark, lookup(15084), it.graphSurface08)
        ColorPreview(dark, lookup(15085), it.graphSurface09)
        ColorPreview(dark, lookup(15086), it.graphSurface10)
        ColorPreview(dark, lookup(15087), it.graphSurface11)
        ColorPreview(dark, lookup(15088), it.graphSurface12)
        ColorPreview(dark, lookup(15089), it.graphTint01)
        ColorPreview(dark, lookup(15090), it.graphTint02)
        ColorPreview(dark, lookup(15091), it.graphTint03)
        ColorPreview(dark, lookup(15092), it.graphTint04)
        ColorPreview(dark, lookup(15093), it.graphTint05)
        ColorPreview(dark, lookup(15094), it.graphTint06)
        ColorPreview(dark, lookup(15095), it.graphTint07)
        ColorPreview(dark, lookup(15096), it.graphTint08)
        ColorPreview(dark, lookup(15097), it.graphTint09)
        ColorPreview(dark, lookup(15098), it.graphTint10)
        ColorPreview(dark, lookup(15099), it.graphTint11)
        ColorPreview(dark, lookup(15100), it.graphTint12)
        // The 56 infographic entries cover eleven groups, 00 through 10, each with steps 100 to
        // 500, followed by infographicStateEmpty. They read through it.infographic, so they show
        // whichever InfographicColors object the palette holds at composition time.
        ColorPreview(dark, lookup(15101), it.infographic.infographic00100)
        ColorPreview(dark, lookup(15102), it.infographic.infographic00200)
        ColorPreview(dark, lookup(15103), it.infographic.infographic00300)
        ColorPreview(dark, lookup(15104), it.infographic.infographic00400)
        ColorPreview(dark, lookup(15105), it.infographic.infographic00500)
        ColorPreview(dark, lookup(15106), it.infographic.infographic01100)
        ColorPreview(dark, lookup(15107), it.infographic.infographic01200)
        ColorPreview(dark, lookup(15108), it.infographic.infographic01300)
        ColorPreview(dark, lookup(15109), it.infographic.infographic01400)
        ColorPreview(dark, lookup(15110), it.infographic.infographic01500)
        ColorPreview(dark, lookup(15111), it.infographic.infographic02100)
        ColorPreview(dark, lookup(15112), it.infographic.infographic02200)
        ColorPreview(dark, lookup(15113), it.infographic.infographic02300)
        ColorPreview(dark, lookup(15114), it.infographic.infographic02400)
        ColorPreview(dark, lookup(15115), it.infographic.infographic02500)
        ColorPreview(dark, lookup(15116), it.infographic.infographic03100)
        ColorPreview(dark, lookup(15117), it.infographic.infographic03200)
        ColorPreview(dark, lookup(15118), it.infographic.infographic03300)
        ColorPreview(dark, lookup(15119), it.infographic.infographic03400)
        ColorPreview(dark, lookup(15120), it.infographic.infographic03500)
        ColorPreview(dark, lookup(15121), it.infographic.infographic04100)
        ColorPreview(dark, lookup(15122), it.infographic.infographic04200)
        ColorPreview(dark, lookup(15123), it.infographic.infographic04300)
        ColorPreview(dark, lookup(15124), it.infographic.infographic04400)
        ColorPreview(dark, lookup(15125), it.infographic.infographic04500)
        ColorPreview(dark, lookup(15126), it.infographic.infographic05100)
        ColorPreview(dark, lookup(15127), it.infographic.infographic05200)
        ColorPreview(dark, lookup(15128), it.infographic.infographic05300)
        ColorPreview(dark, lookup(15129), it.infographic.infographic05400)
        ColorPreview(dark, lookup(15130), it.infographic.infographic05500)
        ColorPreview(dark, lookup(15131), it.infographic.infographic06100)
        ColorPreview(dark, lookup(15132), it.infographic.infographic06200)
        ColorPreview(dark, lookup(15133), it.infographic.infographic06300)
        ColorPreview(dark, lookup(15134), it.infographic.infographic06400)
        ColorPreview(dark, lookup(15135), it.infographic.infographic06500)
        ColorPreview(dark, lookup(15136), it.infographic.infographic07100)
        ColorPreview(dark, lookup(15137), it.infographic.infographic07200)
        ColorPreview(dark, lookup(15138), it.infographic.infographic07300)
        ColorPreview(dark, lookup(15139), it.infographic.infographic07400)
        ColorPreview(dark, lookup(15140), it.infographic.infographic07500)
        ColorPreview(dark, lookup(15141), it.infographic.infographic08100)
        ColorPreview(dark, lookup(15142), it.infographic.infographic08200)
        ColorPreview(dark, lookup(15143), it.infographic.infographic08300)
        ColorPreview(dark, lookup(15144), it.infographic.infographic08400)
        ColorPreview(dark, lookup(15145), it.infographic.infographic08500)
        ColorPreview(dark, lookup(15146), it.infographic.infographic09100)
        ColorPreview(dark, lookup(15147), it.infographic.infographic09200)
        ColorPreview(dark, lookup(15148), it.infographic.infographic09300)
        ColorPreview(dark, lookup(15149), it.infographic.infographic09400)
        ColorPreview(dark, lookup(15150), it.infographic.infographic09500)
        ColorPreview(dark, lookup(15151), it.infographic.infographic10100)
        ColorPreview(dark, lookup(15152), it.infographic.infographic10200)
        ColorPreview(dark, lookup(15153), it.infographic.infographic10300)
        ColorPreview(dark, lookup(15154), it.infographic.infographic10400)
        ColorPreview(dark, lookup(15155), it.infographic.infographic10500)
        // infographicStateEmpty is the only infographic entry outside the numbered grid, and its
        // key sits right after the 10500 entry.
        ColorPreview(dark, lookup(15156), it.infographic.infographicStateEmpty)
        ColorPreview(dark, lookup(15157), it.loadingHighlight)
        ColorPreview(dark, lookup(15158), it.loadingSurface)
        ColorPreview(dark, lookup(15159), it.shadowPrimary)
        ColorPreview(dark, lookup(15160), it.shadowSecondary)
        ColorPreview(dark, lookup(15161), it.solidAccentInvert)
        ColorPreview(dark, lookup(15162), it.solidDanger)
        ColorPreview(dark, lookup(15163), it.solidInfo)
        ColorPreview(dark, lookup(15164), it.solidSelection)
        ColorPreview(dark, lookup(15165), it.solidSuccess)
        ColorPreview(dark, lookup(15166), it.solidWarning)
        ColorPreview(dark, lookup(15167), it.stateButtonHover)
        ColorPreview(dark, lookup(15168), it.stateButtonPressed)
        ColorPreview(dark, lookup(15169), it.stateDisabled)
        ColorPreview(dark, lookup(15170), it.stateFocusOutline)
        ColorPreview(dark, lookup(15171), it.statePressed)
        ColorPreview(dark, lookup(15172), it.statePressedAccent)
        ColorPreview(dark, lookup(15173), it.surfaceAccent)
        ColorPreview(dark, lookup(15174), it.surfaceBackdrop)
        ColorPreview(dark, lookup(15175), it.surfaceBackground)
        ColorPreview(dark, lookup(15176), it.surfaceBaseline)
        ColorPreview(dark, lookup(15177), it.surfaceCellSelection)
        ColorPreview(dark, lookup(15178), it.surfaceDanger)
        ColorPreview(dark, lookup(15179), it.surfaceElevation)
        ColorPreview(dark, lookup(15180), it.surfaceElevation2)
        ColorPreview(dark, lookup(15181), it.surfaceForeground)
        ColorPreview(dark, lookup(15182), it.surfaceInfo)
        ColorPreview(dark, lookup(15183), it.surfaceInverted)
        ColorPreview(dark, lookup(15184), it.surfaceLight)
        ColorPreview(dark, lookup(15185), it.surfaceModal)
        ColorPreview(dark, lookup(15186), it.surfaceSelection)
        ColorPreview(dark, lookup(15187), it.surfaceSplash)
        ColorPreview(dark, lookup(15188), it.surfaceSticky)
        ColorPreview(dark, lookup(15189), it.surfaceStickyOnBackground)
        ColorPreview(dark, lookup(15190), it.surfaceStickyOnBackgroundScrolled)
        ColorPreview(dark, lookup(15191), it.surfaceStickyOnBaseline)
        ColorPreview(dark, lookup(15192), it.surfaceStickyOnBaselineScrolled)
        ColorPreview(dark, lookup(15193), it.surfaceSuccess)
        ColorPreview(dark, lookup(15194), it.surfaceTranslucent)
        // The two transparent-to surfaces are Brushes and go through the same Brush-accepting
        // ColorPreview as the border gradients above.
        ColorPreview(dark, lookup(15195), it.surfaceTransparentToBackground)
        ColorPreview(dark, lookup(15196), it.surfaceTransparentToBaseline)
        ColorPreview(dark, lookup(15197), it.surfaceWarning)
        ColorPreview(dark, lookup(15198), it.tintAccent)
        ColorPreview(dark, lookup(15199), it.tintAccentOnInverted)
        ColorPreview(dark, lookup(15200), it.tintAction)
        ColorPreview(dark, lookup(15201), it.tintActionOnAccent)
        ColorPreview(dark, lookup(15202), it.tintActionOnInverted)
        ColorPreview(dark, lookup(15203), it.tintOnAccent)
        ColorPreview(dark, lookup(15204), it.tintOnDanger)
        ColorPreview(dark, lookup(15205), it.tintOnInfo)
        ColorPreview(dark, lookup(15206), it.tintOnSelection)
        ColorPreview(dark, lookup(15207), it.tintOnSolid)
        ColorPreview(dark, lookup(15208), it.tintOnSolidAccentInvert)
        ColorPreview(dark, lookup(15209), it.tintOnSolidSwipedButton)
        ColorPreview(dark, lookup(15210), it.tintOnSplash)
        ColorPreview(dark, lookup(15211), it.tintOnSuccess)
        ColorPreview(dark, lookup(15212), it.tintOnWarning)
        ColorPreview(dark, lookup(15213), it.tintPrimary)
        ColorPreview(dark, lookup(15214), it.tintPrimaryOnInverted)
        ColorPreview(dark, lookup(15215), it.tintSecondary)
        ColorPreview(dark, lookup(15216), it.tintSecondaryOnInverted)
        ColorPreview(dark, lookup(15217), it.tintTertiary)
        // isDark is shown among the colours as a Boolean. It is the palette's own flag, and it can
        // differ from the dark argument that every preview in this list receives.
        ColorPreview(dark, lookup(15218), it.isDark)
        // disabledAlpha is previewed as a raw Float. It comes last here, just as it is last in the
        // constructor, in copy and in updateColorsFrom.
        ColorPreview(dark, lookup(15219), it.disabledAlpha)
    }
}
