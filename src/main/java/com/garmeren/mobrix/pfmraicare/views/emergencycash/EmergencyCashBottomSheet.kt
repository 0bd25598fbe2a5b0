/*
 * Draws a bottom sheet about emergency cash as a centered column with three parts: a headline
 * group that shows the target amount and currency, a small separator between two spacers, and a
 * non-clickable list cell with a bulb icon. The amount and currency come from
 * EmergencyCashBottomSheetData. Every shown string comes from the localizer through getString.
 * Bold parts of the captions are built as extra text attributes: each bold string is passed as
 * textToSet next to a base style that covers the whole text.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.config.format

import ypncmcas.t

/**
 * If no localizer is passed, each call builds a new default EmergencyCashBottomSheetLocalizer.
 */
@Composable
fun EmergencyCashBottomSheet(
  data: EmergencyCashBottomSheetData,
  localizer: EmergencyCashBottomSheetLocalizer = EmergencyCashBottomSheetLocalizer()
) {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The heading text joins three parts: the formatted target, the string from t.a(57174), and
    // the currency. For example, target 100.0 with "EUR" gives the formatted 100.0, then that
    // string, then EUR. All of it is styled as headline2 in tintPrimary.
    HeadlineGroupUDS(
      heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(text = data.target.format() + t.a(57174) + data.currency, attributes = listOf(
        RichTextAttribute(
          attributeType = RichTextAttributeType.Style(
            style = UnifiedDesignSystemTheme.typography.headline2,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
          ),
          wholeText = true,
        )
      )),
      overline = HeadlineGroupOverline.Text(text = localizer.overline.getString()),
      caption = HeadlineGroupCaption.RichText(text = localizer.caption.getString(),
        attributes = mutableListOf<RichTextAttribute>().apply {
          // The caption's base style, body2 in tintSecondary over the whole text, goes into the
          // list before the bold attributes.
          add(
            RichTextAttribute(
              attributeType = RichTextAttributeType.Style(
                style = UnifiedDesignSystemTheme.typography.body2,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
              ),
              wholeText = true,
            )
          )
          // Each boldCaptions entry adds one body2Bold attribute for its string. If that list is
          // empty, only the base style is left.
          addAll(localizer.boldCaptions.map {
            RichTextAttribute(
              textToSet = it.getString(),
              attributeType = RichTextAttributeType.Style(
                style = UnifiedDesignSystemTheme.typography.body2Bold,
              )
            )
          })
        }.toList()),
      alignment = HeadlineGroupAlignment.Center)

    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

    SeparatorUDS(size = SeparatorSize.SMALL)

    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

    // The cell is shown as not selected, and its null onClick gives it no click action.
    ListCellLongTextUDS(leading = ListCellLongTextUDSLeading.Squircle(
      icon = UdsIcon.Bulb.asset,
      iconDescription = localizer.iconDescription.getString(),
      style = SquircleStyleUDS.Subtle,
      appearance = SquircleUDSDefaults.infoAppearance()
    ), subtitle = RichText(text = localizer.subtitle.getString()), caption = RichText(text = localizer.captionText.getString(),
      attributes = localizer.boldCaptionTexts.map {
        // Each boldCaptionTexts entry becomes a caption1Bold attribute. This attribute sets no
        // color of its own.
        RichTextAttribute(
          textToSet = it.getString(),
          attributeType = RichTextAttributeType.Style(
            style = UnifiedDesignSystemTheme.typography.caption1Bold,
          )
        )
      }),
      selected = false,
      onClick = null)
  }
}

@Preview
@Composable
fun PreviewBudgetContent() {
  UnifiedDesignSystemTheme {
    // The preview uses a target of 100.0 in EUR with the default localizer.
    EmergencyCashBottomSheet(EmergencyCashBottomSheetData(100.0, "EUR"))
  }
}
