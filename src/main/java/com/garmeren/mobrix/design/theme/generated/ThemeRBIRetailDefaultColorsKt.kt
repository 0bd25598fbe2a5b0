package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.theme.ColorPaletteContent

@Composable
public fun ThemeRBIRetailDefaultColorsPreview(): Unit =
    ColorPaletteContent {
  // The lambda's last expression is the light palette; the dark palette is not shown here.
  ThemeRBIRetailDefaultColors.lightColorsDefault()
}
