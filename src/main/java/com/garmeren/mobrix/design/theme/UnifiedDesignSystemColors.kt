package com.garmeren.mobrix.design.theme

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
    // Each token follows the same pattern. The public getter reads the state, so it is tracked
    // wherever it is read. The internal setter means only this module can update a live theme in
    // place. Other callers must build a new instance or use copy. mutableStateOf uses structural
    // equality by default. Assigning a value equal to the current one invalidates no readers, but
    // a different value recomposes every reader of this token.
    var borderCellSelection: Color by mutableStateOf(borderCellSelection)
        internal set

    var borderEmphasisPrimary: Color by mutableStateOf(borderEmphasisPrimary)
        internal set

    // The Brush tokens are also held in mutableStateOf. Whether reassigning one invalidates
    // readers depends on Brush equality. Built-in solid and gradient brushes compare by content,
    // so a rebuilt but identical gradient causes no recomposition.
    var borderGradientOnAccent: Brush by mutableStateOf(borderGradientOnAccent)
        internal set

    var borderGradientPrimary: Brush by mutableStateOf(borderGradientPrimary)
        internal set

    var borderOutlinedButton: Color by mutableStateOf(borderOutlinedButton)
        internal set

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

    // The twelve graphSurface tokens run from 01 to 12, and graphTint repeats the same numbering.
    // Keep any new numbered token in the same relative position in the constructor, in the
    // properties, and in both halves of copy. The positional call in copy would otherwise shift
    // every later token by one.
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

    // Only the InfographicColors reference is tracked here. Replacing it invalidates readers of
    // infographic. Changes inside the object it points to are reported only if that type tracks
    // its own fields.
    var infographic: InfographicColors by mutableStateOf(infographic)
        internal set

    var loadingHighlight: Color by mutableStateOf(loadingHighlight)
        internal set

    var loadingSurface: Color by mutableStateOf(loadingSurface)
        internal set

    var shadowPrimary: Color by mutableStateOf(shadowPrimary)
        internal set

    var shadowSecondary: Color by mutableStateOf(shadowSecondary)
        internal set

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

    var surfaceStickyOnBackground: Color by mutableStateOf(surfaceStickyOnBackground)
        internal set

    // The Scrolled variants are separate states from their non-scrolled counterparts. Updating one
    // of the pair leaves the other unchanged.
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

    // surfaceTransparentToBackground and surfaceTransparentToBaseline are Brushes, not Colors. A
    // Color argument cannot be passed in their positions, so a positional mix-up there fails to
    // compile. Mix-ups between neighbouring Color tokens do not.
    var surfaceTransparentToBackground: Brush by mutableStateOf(surfaceTransparentToBackground)
        internal set

    var surfaceTransparentToBaseline: Brush by mutableStateOf(surfaceTransparentToBaseline)
        internal set

    var surfaceWarning: Color by mutableStateOf(surfaceWarning)
        internal set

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

    // isDark is state like the colours. Code that branches on it is invalidated when the theme
    // switches, even if none of the colours it reads have changed.
    var isDark: Boolean by mutableStateOf(isDark)
        internal set

    // mutableFloatStateOf stores the primitive without boxing, unlike the mutableStateOf used for
    // the other tokens. Equal values are still skipped. The value is taken as given, with no
    // clamping in this class. Compose alpha values are normally expected to be within 0 to 1.
    var disabledAlpha: Float by mutableFloatStateOf(disabledAlpha)
        internal set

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
