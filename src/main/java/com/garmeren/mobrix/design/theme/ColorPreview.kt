/*
 * Renders a side-by-side palette preview, with each half wrapped by a caller-supplied theme
 * lambda, so the same swatches are drawn under two theme variants. ColorPaletteContent lays out
 * two equally weighted ColorsColumn halves, each showing a header and the ColorPreviews list. The
 * ColorPreview overloads draw a swatch that is rounded on one side only, from a brush, a color or
 * an arbitrary value. Each swatch shows a label and a value, with text color taken from
 * udsContentColorFor or, when that returns Color.Unspecified, from fallbackColorFor. isLightText
 * mirrors the outer padding and the squared corners, so swatches in the two halves face each
 * other.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale
import ypncmcas.t

private const val RELATIVE_LUMINANCE = 0.0

@Composable
fun ColorPalettePreview() {
    // Binds the generic content to UnifiedDesignSystemTheme; calling ColorPaletteContent directly
    // lets the palette be rendered under a different theme wrapper.
    ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, content = content)
    }
}

@Composable
fun ColorPaletteContent(themeContent: @Composable (isDarkTheme: Boolean, content: @Composable () -> Unit) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The false column is placed first, so it takes the left half; each column gets weight 1f
        // in ColorsColumn, which splits the width equally.
        ColorsColumn(isLightTheme = false, themeContent)
        ColorsColumn(isLightTheme = true, themeContent)
    }
}

@Composable
private fun RowScope.ColorsColumn(
    isLightTheme: Boolean, themeContent: @Composable (isDarkTheme: Boolean, content: @Composable () -> Unit) -> Unit
) {
    // The boolean passed here becomes the lambda's isDarkTheme argument, and every
    // UnifiedDesignSystemTheme read inside this block sees the theme that themeContent installs.
    themeContent(isLightTheme) {
        val surfaceBackground = UnifiedDesignSystemTheme.colors.surfaceBackground
        Column(
            modifier = Modifier
                .background(surfaceBackground)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = if (isLightTheme) Alignment.Start else Alignment.End
        ) {
            // The header's alignment mirrors the column's, and its text color is derived from the
            // same surfaceBackground the column paints.
            ColorPreviewHeader(isLightTheme, if (isLightTheme) t.a(34286) else t.a(34287), surfaceBackground.udsContentColorFor())

            ColorPreviews(isLightTheme)
        }
    }
}

@Composable
fun ColorPreviewHeader(isLightTheme: Boolean, label: String, contentColor: Color) {
    Text(
        label, modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        style = UnifiedDesignSystemTheme.typography.body2.copy(
            color = contentColor.copy(alpha = 0.6f),
            textAlign = if (isLightTheme) TextAlign.End else TextAlign.Start
        )
    )
}

@Composable
fun ColorPreview(
  isLightText: Boolean, labelText: String, backgroundBrush: Brush
) {
  // The background is applied after the outer padding, so the 16dp gap stays unpainted, and the
  // inner padding only insets the text. With isLightText true, the start padding and start corners
  // are zero, so the swatch sits flush against its start edge; false mirrors this to the end.
  val modifier: Modifier =
    Modifier
      .fillMaxWidth()
      .padding(
        start = if (isLightText) 0.dp else 16.dp, top = 4.dp, end = if (isLightText) 16.dp else 0.dp, bottom = 4.dp
      )
      .background(backgroundBrush, colorPreviewShape(isLightText))
      .padding(horizontal = 20.dp, vertical = 10.dp)

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // A brush has no single color to test for contrast, so text color is chosen against the
    // theme's surfaceBackground, and the value line shows a fixed string.
    val surfaceBackground: Color = UnifiedDesignSystemTheme.colors.surfaceBackground
    val udsContentColor = surfaceBackground.udsContentColorFor()
    // Color.Unspecified from udsContentColorFor means no mapped content color exists, so
    // fallbackColorFor picks one instead.
    val contentColor = if (udsContentColor == Color.Unspecified) surfaceBackground.fallbackColorFor(isLightText) else udsContentColor
    ColorPreviewDetail(text = labelText, contentColor = contentColor, value = t.a(34252))
  }
}

@Composable
fun ColorPreview(
    isLightText: Boolean, labelText: String, backgroundColor: Color
) {
    Column(
        modifier = colorPreviewModifier(isLightText, backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val udsContentColor = backgroundColor.udsContentColorFor()
        val contentColor =
            if (udsContentColor == Color.Unspecified) backgroundColor.fallbackColorFor(isLightText) else udsContentColor
        // The value line shows the swatch color as ARGB hex built by toHexString.
        ColorPreviewDetail(
            labelText, contentColor, backgroundColor.toHexString()
        )
    }
}

@Composable
fun ColorPreview(
    isLightText: Boolean, labelText: String, value: Any
) {
    // Non-color values such as sizes or numbers are shown as value.toString() on a surfaceBaseline
    // swatch.
    val backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline
    Column(
        modifier = colorPreviewModifier(isLightText, backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val udsContentColor = backgroundColor.udsContentColorFor()
        val contentColor =
          if (udsContentColor == Color.Unspecified) backgroundColor.fallbackColorFor(isLightText) else udsContentColor
        ColorPreviewDetail(
            text = labelText, contentColor = contentColor, value = value.toString()
        )
    }
}

@Composable
private fun ColorPreviewDetail(
  text: String,
  contentColor: Color,
  value: String
) {
  // The label uses full content color with caption1; the value uses caption2 at 60% alpha.
  Text(
      text = text, style = UnifiedDesignSystemTheme.typography.caption1.copy(
          color = contentColor
      )
    )
    Text(
      text = value, style = UnifiedDesignSystemTheme.typography.caption2.copy(
          color = contentColor.copy(alpha = 0.6f)
      )
    )
}

/**
 * The border is added only when the swatch color equals surfaceBackground, the same color
 * ColorsColumn paints behind it, so the swatch's outline stays visible.
 */
@Composable
private fun colorPreviewModifier(
    isLightText: Boolean, backgroundColor: Color
): Modifier = Modifier
  .fillMaxWidth()
  .padding(
    start = if (isLightText) 0.dp else 16.dp, top = 4.dp, end = if (isLightText) 16.dp else 0.dp, bottom = 4.dp
  )
  .background(color = backgroundColor, shape = colorPreviewShape(isLightText))
  .then(
    if (backgroundColor == UnifiedDesignSystemTheme.colors.surfaceBackground) Modifier.border(
      1.dp, UnifiedDesignSystemTheme.colors.borderRegularPrimary, colorPreviewShape(isLightText)
    )
    else Modifier
  )
  .padding(horizontal = 20.dp, vertical = 10.dp)

@Composable
private fun colorPreviewShape(isLightText: Boolean): Shape {
    // Copies radius3 and replaces two corners with 0dp: start corners when true, end corners when
    // false. Start and end swap in right-to-left layouts.
    return if (isLightText) UnifiedDesignSystemTheme.shapes.radius3.copy(
        topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp)
      )
    else UnifiedDesignSystemTheme.shapes.radius3.copy(
        topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)
      )
}

// Picks a readable text color for backgrounds that have no defined content color.
@Suppress("CyclomaticComplexMethod")
@Composable
private fun Color.fallbackColorFor(isLightText: Boolean): Color {
    val colors = UnifiedDesignSystemTheme.colors
    // Branches are tested in order, so a token match wins over the alpha check; for example,
    // tintOnAccent always gets White even when its alpha is below 0.5. If two tokens share one
    // value, the first listed branch decides.
    val color = when {
        this == colors.tintOnSolid -> {
            if (isLightText) Color.White else Color.Black
        }

        this == colors.tintOnAccent -> Color.White
        this == colors.statePressedAccent -> Color.Black
        this == colors.borderRegularAccent -> Color.Black
        this == colors.surfaceBackdrop -> Color.White
        this == colors.stateDisabled -> if (isLightText) Color.White else Color.Black
        this == colors.statePressed -> if (isLightText) Color.White else Color.Black
        this == colors.borderRegularPrimary -> if (isLightText) Color.White else Color.Black
        this == colors.borderEmphasisPrimary -> if (isLightText) Color.White else Color.Black
        // For translucent colors that match no token, text follows isLightText; for example, alpha
        // 0.3 with isLightText false gives Black.
        this.alpha < 0.5f -> if (isLightText) Color.White else Color.Black
        else -> Color.Black
    }
    return color
}

/**
 * toArgb packs alpha in bits 24–31, then red, green and blue below it. Masking with 0xff removes
 * the sign bits that shr carries in for alpha ≥ 128, so each part is 0–255. For example,
 * 0x80FF0000 gives 80, FF, 00, 00, joined by the t.a separators.
 */
private fun Color.toHexString() = toArgb().let {
    "${(it shr 24 and 0xff).toDisplay()}${t.a(34300)}${(it shr 16 and 0xff).toDisplay()}${t.a(34301)}${(it shr 8 and 0xff).toDisplay()}${t.a(34301)}${(it and 0xff).toDisplay()}"
}

/**
 * A radix-16 string is uppercased with Locale.ROOT so the result does not depend on the device
 * locale, then padded to two digits; for example, 10 becomes "a", then "A", then "0A".
 */
private fun Int.toDisplay() = toString(16).uppercase(Locale.ROOT)
    .padStart(2, '0')
