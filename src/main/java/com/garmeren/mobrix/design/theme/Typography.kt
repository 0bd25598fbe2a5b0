/*
 * Defines the design system's text styles in Compose and hands them to the UI tree.
 * unifiedDesignSystemTypography builds a UnifiedDesignSystemTypography from three font families,
 * and every style shares one platform style and one line-height style.
 * LocalUnifiedDesignSystemTypography supplies a default set built from the bundled Amalia fonts,
 * and ProvideUnifiedDesignSystemTypography overrides it for a subtree. fallbackTypography maps
 * some of those styles onto Material 3 Typography roles. The preview functions render a labelled
 * sample line for each style inside UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.garmeren.mobrix.design.R

import StringLookup.StringLookup

/**
 * Each family wraps exactly one font resource, and none of the styles below sets fontWeight, so a
 * style's weight comes only from which family it picks. These default families have no italic
 * file, so FontStyle.Italic styles built from them rely on font synthesis to slant the regular
 * glyphs.
 */
private val Amalia_bold = FontFamily(Font(R.font.amalia_bold))
private val Amalia_medium = FontFamily(Font(R.font.amalia_medium))
private val Amalia_regular = FontFamily(Font(R.font.amalia_regular))

/**
 * Letter spacing is in em, so it scales with font size. headline1 at 40.sp gets -0.005 × 40 =
 * -0.2.sp, and body1 at 20.sp gets -0.0025 × 20 = -0.05.sp. The headline group uses the first
 * value, the body1 group the second, and every other style the zero value, except the overline
 * styles. Those use literal positive values: 0.04 em, which is 0.64.sp at 16.sp, and 0.02 em,
 * which is 0.28.sp at 14.sp.
 */
private const val LETTER_SPACING_BIG_5 = -0.005
private const val LETTER_SPACING_25 = -0.0025
private const val LETTER_SPACING_NO_0 = 0

/**
 * Setting includeFontPadding to false drops Android's extra font padding above and below the
 * glyphs, so each style's lineHeight alone sizes the line box. Every style below shares this one
 * instance.
 */
private val platformStyle = PlatformTextStyle(includeFontPadding = false)

/**
 * Center splits any space that lineHeight adds beyond the font's own height evenly above and below
 * the glyphs. Trim.None keeps that space on the first and last lines too, so single-line text is
 * as tall as its lineHeight. For example, body1 centres 20.sp text inside a 30.sp line.
 */
private val lineHeightStyle = LineHeightStyle(
  alignment = LineHeightStyle.Alignment.Center,
  trim = LineHeightStyle.Trim.None
)

/**
 * Builds the full style set from the three families passed in; the parameter order is bold,
 * regular, medium. Styles come in groups that share size, letter spacing and line height, and the
 * variants in a group differ only in family, fontStyle or textDecoration. A size change to one
 * group therefore has to be repeated in each of its variants. caption1Tight and
 * caption1MediumTight cut caption1's 24.sp line to 17.5.sp (1.25 × 14). The numeric styles and
 * button set lineHeight equal to fontSize, so each line is exactly one font size tall.
 */
public fun unifiedDesignSystemTypography(
  fontFamilyBold: FontFamily,
  fontFamilyRegular: FontFamily,
  fontFamilyMedium: FontFamily,
) = UnifiedDesignSystemTypography(
  headline1 = TextStyle(
    fontSize = 40.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_BIG_5.em,
    lineHeight = 44.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  headline2 = TextStyle(
    fontSize = 32.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_BIG_5.em,
    lineHeight = 36.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  headline3 = TextStyle(
    fontSize = 24.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_BIG_5.em,
    lineHeight = 28.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  headline4 = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_BIG_5.em,
    lineHeight = 26.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  subtitle = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 20.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1 = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_25.em,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1Underlined = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_25.em,
    textDecoration = TextDecoration.Underline,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1Medium = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_25.em,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1Bold = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_25.em,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1Italic = TextStyle(
    fontSize = 20.sp,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_25.em,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body1Strikethrough = TextStyle(
    fontSize = 20.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_25.em,
    textDecoration = TextDecoration.LineThrough,
    lineHeight = 30.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  // Body 2
  body2 = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body2Underlined = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    textDecoration = TextDecoration.Underline,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body2Medium = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body2Bold = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body2Italic = TextStyle(
    fontSize = 16.sp,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  body2Strikethrough = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    textDecoration = TextDecoration.LineThrough,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  // Caption 1
  caption1 = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Underlined = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyRegular,
    textDecoration = TextDecoration.Underline,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Medium = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Bold = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Tight = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 17.5.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1MediumTight = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 17.5.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Italic = TextStyle(
    fontSize = 14.sp,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption1Strikethrough = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    textDecoration = TextDecoration.LineThrough,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  // Caption 2
  caption2 = TextStyle(
    fontSize = 12.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 20.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption2Underlined = TextStyle(
    fontSize = 12.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    textDecoration = TextDecoration.Underline,
    lineHeight = 20.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption2Medium = TextStyle(
    fontSize = 12.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 20.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  caption2Bold = TextStyle(
    fontSize = 12.sp,
    fontFamily = fontFamilyBold,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 20.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  overline1 = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = 0.04.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  overline1Strikethrough = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = 0.04.em,
    textDecoration = TextDecoration.LineThrough,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  overline2 = TextStyle(
    fontSize = 14.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = 0.02.em,
    lineHeight = 18.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  button = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 16.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  buttonAlternative = TextStyle(
    fontSize = 12.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 14.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  bottomTab = TextStyle(
    fontSize = 10.sp,
    fontFamily = fontFamilyMedium,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 12.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  numericXXL = TextStyle(
    fontSize = 38.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 38.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  numericXLarge = TextStyle(
    fontSize = 32.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 32.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  numericLarge = TextStyle(
    fontSize = 28.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 28.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  numericMedium = TextStyle(
    fontSize = 24.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 24.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  ),
  numericSmall = TextStyle(
    fontSize = 16.sp,
    fontFamily = fontFamilyRegular,
    letterSpacing = LETTER_SPACING_NO_0.em,
    lineHeight = 16.sp,
    platformStyle = platformStyle,
    lineHeightStyle = lineHeightStyle,
  )
)


/**
 * This is a static local, so Compose does not track individual reads; when a provider hands it a
 * different value, the whole provided content recomposes. Outside any provider, readers get the
 * default set built from the bundled families. Those families are passed in the bold, regular,
 * medium order the factory expects.
 */
public val LocalUnifiedDesignSystemTypography: ProvidableCompositionLocal<UnifiedDesignSystemTypography> =
  staticCompositionLocalOf { unifiedDesignSystemTypography(Amalia_bold, Amalia_regular, Amalia_medium) }

/**
 * Takes its styles from UnifiedDesignSystemTheme.typography rather than building new ones. Display
 * and Headline roles both use headline1 to headline3. All three Title roles and bodyLarge use
 * body1, bodyMedium and bodySmall use body2, labelLarge uses caption1, and labelMedium and
 * labelSmall use caption2. headline4, subtitle, the variants, and the overline, button and numeric
 * styles have no Material role here.
 */
@Composable
public fun fallbackTypography(): Typography = Typography(
  // Fallback mapping
  // Display
  displayLarge = UnifiedDesignSystemTheme.typography.headline1,
  displayMedium = UnifiedDesignSystemTheme.typography.headline2,
  displaySmall = UnifiedDesignSystemTheme.typography.headline3,
  // Headline
  headlineLarge = UnifiedDesignSystemTheme.typography.headline1,
  headlineMedium = UnifiedDesignSystemTheme.typography.headline2,
  headlineSmall = UnifiedDesignSystemTheme.typography.headline3,
  // Title
  titleLarge = UnifiedDesignSystemTheme.typography.body1,
  titleMedium = UnifiedDesignSystemTheme.typography.body1,
  titleSmall = UnifiedDesignSystemTheme.typography.body1,
  // Body
  bodyLarge = UnifiedDesignSystemTheme.typography.body1,
  bodyMedium = UnifiedDesignSystemTheme.typography.body2,
  bodySmall = UnifiedDesignSystemTheme.typography.body2,
  // Label
  labelLarge = UnifiedDesignSystemTheme.typography.caption1,
  labelMedium = UnifiedDesignSystemTheme.typography.caption2,
  labelSmall = UnifiedDesignSystemTheme.typography.caption2,
)

@Composable
internal fun ProvideUnifiedDesignSystemTypography(
  typography: UnifiedDesignSystemTypography,
  content: @Composable () -> Unit
) {
  // remember with no keys keeps the instance from the first composition. A different typography
  // object passed on a later call does not replace it, so that first instance stays the provided
  // one while this call remains in composition.
  val typographyTokensCompose = remember { typography }
  // Runs on every recomposition and passes the latest argument to update on the kept instance; on
  // the first composition both are the same object.
  typographyTokensCompose.update(typography)
  // Because the same remembered instance is handed over each time, the provided value keeps its
  // identity across recompositions.
  CompositionLocalProvider(
    LocalUnifiedDesignSystemTypography provides typographyTokensCompose,
    content = content
  )
}

@Composable
@Preview
@PreviewMode
fun TypographyPreview() {
  // Wrapping the content in UnifiedDesignSystemTheme gives the typography, colors and spaces read
  // below their theme values when the preview renders on its own.
  UnifiedDesignSystemTheme {
    TypographyPreviewContent()
  }
}

@Composable
internal fun TypographyPreviewContent() {
  // Lists every style of the set exactly once, each labelled with text looked up from StringLookup
  // by a numeric key. A style added to the factory needs its own row here, or the preview will not
  // show it.
  Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
    PreviewText(StringLookup.get(55161), UnifiedDesignSystemTheme.typography.headline1)
    PreviewText(StringLookup.get(55162), UnifiedDesignSystemTheme.typography.headline2)
    PreviewText(StringLookup.get(55163), UnifiedDesignSystemTheme.typography.headline3)
    PreviewText(StringLookup.get(55164), UnifiedDesignSystemTheme.typography.headline4)
    PreviewText(StringLookup.get(55165), UnifiedDesignSystemTheme.typography.subtitle)
    PreviewText(StringLookup.get(55166), UnifiedDesignSystemTheme.typography.body1)
    PreviewText(StringLookup.get(55167), UnifiedDesignSystemTheme.typography.body1Underlined)
    PreviewText(StringLookup.get(55168), UnifiedDesignSystemTheme.typography.body1Medium)
    PreviewText(StringLookup.get(55169), UnifiedDesignSystemTheme.typography.body1Bold)
    PreviewText(StringLookup.get(55170), UnifiedDesignSystemTheme.typography.body1Italic)
    PreviewText(StringLookup.get(55171), UnifiedDesignSystemTheme.typography.body1Strikethrough)
    PreviewText(StringLookup.get(55172), UnifiedDesignSystemTheme.typography.body2)
    PreviewText(StringLookup.get(55173), UnifiedDesignSystemTheme.typography.body2Underlined)
    PreviewText(StringLookup.get(55174), UnifiedDesignSystemTheme.typography.body2Medium)
    PreviewText(StringLookup.get(55175), UnifiedDesignSystemTheme.typography.body2Bold)
    PreviewText(StringLookup.get(55176), UnifiedDesignSystemTheme.typography.body2Italic)
    PreviewText(StringLookup.get(55177), UnifiedDesignSystemTheme.typography.body2Strikethrough)
    PreviewText(StringLookup.get(55178), UnifiedDesignSystemTheme.typography.caption1)
    PreviewText(StringLookup.get(55179), UnifiedDesignSystemTheme.typography.caption1Underlined)
    PreviewText(StringLookup.get(55180), UnifiedDesignSystemTheme.typography.caption1Medium)
    PreviewText(StringLookup.get(55181), UnifiedDesignSystemTheme.typography.caption1Bold)
    PreviewText(StringLookup.get(55182), UnifiedDesignSystemTheme.typography.caption1Tight)
    PreviewText(StringLookup.get(55183), UnifiedDesignSystemTheme.typography.caption1MediumTight)
    PreviewText(StringLookup.get(55184), UnifiedDesignSystemTheme.typography.caption1Italic)
    PreviewText(StringLookup.get(55185), UnifiedDesignSystemTheme.typography.caption1Strikethrough)
    PreviewText(StringLookup.get(55186), UnifiedDesignSystemTheme.typography.caption2)
    PreviewText(StringLookup.get(55187), UnifiedDesignSystemTheme.typography.caption2Underlined)
    PreviewText(StringLookup.get(55188), UnifiedDesignSystemTheme.typography.caption2Medium)
    PreviewText(StringLookup.get(55189), UnifiedDesignSystemTheme.typography.caption2Bold)
    PreviewText(StringLookup.get(55190), UnifiedDesignSystemTheme.typography.button)
    PreviewText(StringLookup.get(55191), UnifiedDesignSystemTheme.typography.buttonAlternative)
    // The three overline rows pass true so that their sample is shown uppercased.
    PreviewText(StringLookup.get(55192), UnifiedDesignSystemTheme.typography.overline1, true)
    PreviewText(StringLookup.get(55193), UnifiedDesignSystemTheme.typography.overline1Strikethrough, true)
    PreviewText(StringLookup.get(55194), UnifiedDesignSystemTheme.typography.overline2, true)
    PreviewText(StringLookup.get(55195), UnifiedDesignSystemTheme.typography.bottomTab)
    PreviewText(StringLookup.get(55196), UnifiedDesignSystemTheme.typography.numericXXL)
    PreviewText(StringLookup.get(55197), UnifiedDesignSystemTheme.typography.numericXLarge)
    PreviewText(StringLookup.get(55198), UnifiedDesignSystemTheme.typography.numericLarge)
    PreviewText(StringLookup.get(55199), UnifiedDesignSystemTheme.typography.numericMedium)
    PreviewText(StringLookup.get(55200), UnifiedDesignSystemTheme.typography.numericSmall)
  }
}

@Composable
private fun PreviewText(text: String, style: TextStyle, uppercase: Boolean = false) {
  // The sample comes from one fixed key, so every row renders the same sample and only the style
  // changes; the text parameter is used only for the label.
  val textString = StringLookup.get(55146)
  // Only the sample is uppercased; the label above it is shown as given.
  val finalText = if (uppercase) textString.overlineUppercase() else textString
  // The label row is always in caption2, whatever style is being shown, and is cut to one line
  // with an ellipsis.
  Text(
    text,
    color = UnifiedDesignSystemTheme.colors.tintPrimary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = UnifiedDesignSystemTheme.typography.caption2
  )
  // The sample row uses the style under test. maxLines 1 with Ellipsis keeps large styles such as
  // numericXXL from wrapping, so each sample stays on one line.
  Text(
    finalText,
    color = UnifiedDesignSystemTheme.colors.tintPrimary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = style
  )
  // Separates one label and sample pair from the next.
  Spacer(Modifier.height(8.dp))
}

/**
 * Kotlin's String.uppercase() uses the invariant locale, so the result does not change with the
 * device locale; for example, Turkish dotted-i rules are not applied.
 */
fun String.overlineUppercase() = this.uppercase()
