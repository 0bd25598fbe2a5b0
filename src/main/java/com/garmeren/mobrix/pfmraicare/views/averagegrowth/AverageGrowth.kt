/*
 * Draws a read-only card that shows an average growth amount with its currency, plus an info
 * button that hands taps to the caller. One list cell sits between two equal spacers inside the
 * card. All visible text comes from the localizer, and the number and currency come from the data
 * object. A preview renders the card with sample values inside the design system theme, which
 * supplies the spacing tokens the layout reads.
 */
package com.garmeren.mobrix.pfmraicare.views.averagegrowth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.config.format
import ypncmcas.t

/**
 * onInfoTap defaults to an empty lambda, so the info button does nothing unless the caller passes
 * a handler, such as one that opens the info sheet.
 */
@Composable
fun AverageGrowth(
    data: AverageGrowthData,
    localizer: AverageGrowthLocalizer,
    onInfoTap: () -> Unit = {}
) {
    // The card is passed enabled = false; the info tap is wired only to the cell's trailing icon
    // action, not to the card itself.
    WidgetUDS(
        style = WidgetStyle.Card,
        enabled = false,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This spacer and the one after the cell read the same theme padding, so the cell
                // gets equal space above and below; both need an enclosing
                // UnifiedDesignSystemTheme.
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // The label template gets two positional arguments: the formatted average first,
                // then the currency. The divider is off because this is the card's only row.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(
                        RichText(
                            localizer.label.getString(
                                data.averageGrowth.format(),
                                data.currency
                            )
                        )
                    ),
                    leading = ListCellUDSLeading.Squircle(
                        icon = UdsIcon.Bulb.asset,
                        iconDescription = localizer.squircleDescription.getString(),
                        style = SquircleStyleUDS.Subtle,
                        size = SquircleSize.Small,
                        appearance = SquircleUDSDefaults.infoAppearance()
                    ),
                    minHeight = ListCellUDSDefaults.smallMinHeight,
                    trailing = ListCellUDSTrailing.IconAction(
                        onClicked = onInfoTap,
                        icon = UdsIcon.InfoOutlined.painterResource(),
                        contentDescription = localizer.info.getString()
                    ),
                    showDivider = false
                )

                // This bottom spacer matches the top one.
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
        }
    )
}

@Preview
@Composable
fun PreviewAverageGrowthWidget() {
    UnifiedDesignSystemTheme {
        // The sample average is 197.50, and the localizer uses all of its default resource ids.
        AverageGrowth(
            AverageGrowthData(197.50, t.a(12081)),
            localizer = AverageGrowthLocalizer()
        )
    }
}
