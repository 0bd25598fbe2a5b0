package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

import StringLookup.StringLookup.lookup

/**
 * Overwrites every listed color of this instance with the value from other, so code holding this
 * same object sees the new palette without being handed a new one. Any property left off this list
 * keeps its old value, so a color added to the class needs a line here too. The assignments don't
 * depend on each other, so their order doesn't matter. Passing the receiver itself as other
 * changes nothing.
 */
fun UnifiedDesignSystemColors.updateColorsFrom(other : UnifiedDesignSystemColors) {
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
    // The infographic group is assigned as one value here, while the previews below read its
    // members one by one.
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
    // isDark and disabledAlpha go over with the colors, so the receiver takes on the other theme's
    // dark flag and disabled alpha as well.
    this.isDark = other.isDark
    this.disabledAlpha = other.disabledAlpha
}

/**
 * Draws one ColorPreview per theme color, in the same order as the properties are assigned above.
 * That is 153 entries, using lookup ids 15067 through 15219.
 */
@Composable
public fun ColorPreviews(dark: Boolean) {
    // The swatches show whatever UnifiedDesignSystemTheme.colors holds at this point in
    // composition. The dark parameter doesn't pick the palette; it is only forwarded to each
    // ColorPreview.
    val unifiedDesignSystemColors =
        UnifiedDesignSystemTheme.colors

    // Inside this block, it is the palette read above. The lookup ids rise by one per entry with
    // no gaps. A new color needs its own id, and inserting one mid-list would shift every id after
    // it.
    unifiedDesignSystemColors.let {
        ColorPreview(dark, lookup(15067), it.borderCellSelection)
        ColorPreview(dark, lookup(15068), it.borderEmphasisPrimary)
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
        // The infographic group has 50 numbered members, running from 00100 to 10500. Each is
        // listed separately here, using ids 15101 to 15150.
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
        // The empty-state color comes after the numbered members, on id 15156. It closes the
        // infographic group before the loading colors start.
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
        // isDark and disabledAlpha are handed to ColorPreview the same way as the colors, using
        // the last two ids, 15218 and 15219.
        ColorPreview(dark, lookup(15218), it.isDark)
        ColorPreview(dark, lookup(15219), it.disabledAlpha)
    }
}
