/*
 * Draws a card with a decorative illustration, a headline holding the formatted unspent income,
 * and one list row holding the formatted average growth beside an info button. Both amounts go
 * through formatAmount with the data's single currency and are filled into localized templates
 * through getString. The composable keeps no state of its own. A tap on the info icon goes
 * straight to the caller's onActionClick. A preview renders it with the default localizer and
 * sample figures.
 */
package com.garmeren.mobrix.pfmraicare.views.netgrowth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.config.formatAmount

/**
 * A 'widget' showing the unspent income and the average monthly growth.
 *
 * @param data set up data for a Money Growth widget, this includes the actual unspent income, the average growth and their currency.
 * @param localizer contains all strings necessary for this widget. If none are set the default ones are used.
 * @param onActionClick the click handler for the info action.
 */
@Composable
fun NetGrowth(
    data : NetGrowthData,
    localizer : NetGrowthLocalizer = NetGrowthLocalizer(),
    onActionClick: () -> Unit
) {
    // The card style frames all content below, and the Column inside stacks it top to bottom,
    // aligned to the start edge.
    WidgetUDS(style = WidgetStyle.Card) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Equal theme spacing sits above and below the illustration.
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // A null contentDescription keeps this decorative image out of accessibility.
            // FillHeight scales the drawable to the fixed 129 dp height, so its drawn width
            // follows the aspect ratio rather than the row width.
            Image(
                painter = painterResource(R.drawable.ui_ic_s_money_growth),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(129.dp),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // The template receives the income already formatted, such as 100.2 with EUR in the
            // preview. The Text is not stretched to full width, so centre alignment only shows
            // between wrapped lines.
            Text(
                text = localizer.cashFlowLabel.getString(formatAmount(data.actualUnspentIncome, data.currency)),
                modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                textAlign = TextAlign.Center,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline4
            )

            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))

            // The separator marks off the headline. The row below sets showDivider to false, so no
            // second line is drawn under it.
            SeparatorUDS()
            // The label is the monthlyGrowthLabel template filled with the formatted average
            // growth. The bulb squircle on the left uses the info appearance. The outlined info
            // icon on the right calls onActionClick.
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    RichText(localizer.monthlyGrowthLabel.getString(formatAmount(data.averageGrowth, data.currency)))
                ),
                leading = ListCellUDSLeading.Squircle(
                    icon = UdsIcon.Bulb.asset,
                    iconDescription = localizer.squircleDescription.getString(),
                    style = SquircleStyleUDS.Subtle,
                    size = SquircleSize.Small,
                    appearance = SquircleUDSDefaults.infoAppearance()
                ),
                trailing = ListCellUDSTrailing.IconAction(
                    icon = painterResource(UdsIcon.InfoOutlined),
                    contentDescription = localizer.info.getString(),
                    onClick = onActionClick
                ),
                minHeight = ListCellUDSDefaults.smallMinHeight,
                showDivider = false,
            )
        }

    }
}

@Preview
@Composable
fun PreviewNetGrowthWidget() {
    UnifiedDesignSystemTheme {
        val localizer = NetGrowthLocalizer()
        // One currency serves both formatted amounts.
        val data = NetGrowthData(
            averageGrowth = 500.32,
            actualUnspentIncome = 100.2,
            currency = "EUR"
        )
        // The arguments are named, so their order need not match the signature.
        NetGrowth(data = data, onActionClick = { }, localizer = localizer)
    }
}
