/*
 * Renders a card widget that states an average growth, a predicted growth and a month count, and
 * hands a prebuilt details payload to the caller when its button is pressed. FutureTrack takes a
 * FutureTrackAverageGrowth and a TrackOfFutureLocalizer, and every visible string comes from the
 * localizer. It keeps no state of its own and forwards both clicks to the caller's lambdas.
 * PreviewTrackOfFuture renders the same composable inside the design-system theme, with fixed
 * sample values and callbacks that do nothing.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextBottom
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.config.formatRoundAmount
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetCellData
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetData
import ypncmcas.t

/**
 * The composable only reads its arguments. The payload given to onCTAClick is the object already
 * held in futureTrackAverageGrowth, so nothing is built or fetched on click.
 */
@Composable
fun FutureTrack(
    futureTrackAverageGrowth: FutureTrackAverageGrowth,
    localizer: TrackOfFutureLocalizer,
    onInfoClick: () -> Unit,
    onCTAClick: (futureTrackDetailsBottomSheetData: FutureTrackDetailsBottomSheetData) -> Unit
) {
    // The header's info icon calls onInfoClick with no arguments, and its content description is
    // the localized info string.
    WidgetUDS(
        title = localizer.title.getString(),
        rightSlot = ActionSlot.IconAction(image = UdsIcon.InfoOutlined.asset, contentDescription = localizer.info.getString(), onClick = { onInfoClick() }),
        style = WidgetStyle.Card
    ) {
        // The description template gets three positional arguments in a fixed order: average
        // growth and predicted growth, both formatted with the same currency, then the month count
        // as plain text ("3" with the preview values). Reordering the array would put the wrong
        // values into the sentence. Caption, selection and whole-cell click are all turned off, so
        // only the button reacts.
        ListCellLongTextUDS(
            label = RichText(
                localizer.description.getString(
                    *arrayOf(
                        formatRoundAmount(futureTrackAverageGrowth.averageGrowth, futureTrackAverageGrowth.currency),
                        formatRoundAmount(futureTrackAverageGrowth.predictGrowth, futureTrackAverageGrowth.currency),
                        futureTrackAverageGrowth.monthsForGrowth.toString()
                    )
                )
            ),
            leading = ListCellLongTextUDSLeading.Squircle(
                icon = UdsIcon.Money.asset,
                iconDescription = localizer.moneyIconDescription.getString(),
                style = SquircleStyleUDS.Subtle,
                size = SquircleSize.Small,
                appearance = SquircleUDSDefaults.infoAppearance()
            ),
            bottom = ListCellLongTextBottom.ButtonSmall(
                text = localizer.buttonLabel.getString(),
                colors = ButtonSmallUDSDefaults.secondaryButtonColors(),
                onClick = { onCTAClick(futureTrackAverageGrowth.futureTrackDetailsBottomSheetData) }),
            caption = null, selected = false, onClick = null
        )
    }
}

/**
 * The sample data uses an average of 197.5 and a prediction of 2802.0 over 3 months. It also has
 * an opening balance of 100.0 and three detail rows of 2802.0, 3395.0 and 4580.0.
 */
@Composable
fun PreviewTrackOfFuture() {
    UnifiedDesignSystemTheme {
        FutureTrack(
            futureTrackAverageGrowth = FutureTrackAverageGrowth(
                currency = t.a(97622),
                averageGrowth = 197.5,
                predictGrowth = 2802.0,
                monthsForGrowth = 3,
                futureTrackDetailsBottomSheetData = FutureTrackDetailsBottomSheetData(
                    openingBalanceDate = t.a(97620),
                    openingBalance = 100.0,
                    openingBalanceCurrency = t.a(97621),
                    listCells = listOf(
                        FutureTrackDetailsBottomSheetCellData(
                            title = t.a(97616),
                            value = 2802.0,
                            currency = t.a(97617)
                        ),
                        FutureTrackDetailsBottomSheetCellData(
                            title = t.a(97618),
                            value = 3395.0,
                            currency = t.a(97617)
                        ),
                        FutureTrackDetailsBottomSheetCellData(
                            title = t.a(97619),
                            value = 4580.0,
                            currency = t.a(97617)
                        )
                    )
                )
            ),
            localizer = TrackOfFutureLocalizer(),
            onInfoClick = { },
            onCTAClick = { }
        )
    }
}
