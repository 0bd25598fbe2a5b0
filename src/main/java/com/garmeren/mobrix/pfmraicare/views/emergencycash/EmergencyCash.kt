/*
 * Draws an emergency-cash card in Jetpack Compose that can be expanded, and provides helpers that
 * turn fill months and a status into display text and pill styling. EmergencyCash takes every
 * figure and label from EmergencyCashValues and EmergencyCashLocalizer. The card shows the held
 * amount, a two-part bar comparing the held amount with the safe amount, and a status pill. It
 * also shows threshold rows, but only while expanded, and a closing line that estimates when the
 * reserve will be full. The only local state is the expanded flag, which the header action flips;
 * when a configuration is present, that action also records a show-more or show-less event.
 * formatMonths and generateMonthYearString apply the same half-month rounding to one fillMonths
 * value.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.models.BottomLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmRaicareData.domain.EmergencyCashStatus
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.format
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import ypncmcas.t

@Composable
internal fun EmergencyCash(
    values: EmergencyCashValues,
    configuration: PfmRaicareEventsConfiguration?,
    localizer: EmergencyCashLocalizer = EmergencyCashLocalizer(),
    onClick: () -> Unit
) {
    // Held with remember so it survives recomposition, and changed only by the header action; it
    // picks the header text and decides whether the threshold rows are composed at all.
    var expanded by remember { mutableStateOf(false) }
    // Share of the safe amount already held: 3000 held against 6000 safe gives 0.5. Because
    // remember has no key, the value is computed on first composition and reused by later
    // recompositions.
    val emergencyRatio = remember {
        mutableDoubleStateOf(values.emergencyCashAmount / values.safeAmount)
    }

    WidgetUDS(
        title = localizer.title.getString(),
        rightSlot = ActionSlot.TextAction(
            text = run {
                // The action text names what a tap will do, so an open card offers showLess and a
                // closed one offers showMore.
                if (expanded) localizer.showLess.getString()
                else localizer.showMore.getString()
            },
            onClick = remember(configuration) {
                {
                    // The event is chosen before the flag flips, so a tap on a collapsed card
                    // records the show-more event. A null configuration or event tracker skips
                    // tracking, but the toggle below still runs. The lambda is rebuilt only when
                    // configuration changes, and it reads expanded through the state delegate when
                    // called, so it sees the current value.
                    configuration?.eventTracker?.recordEvent(
                        if (expanded)
                            configuration.pfmRaicareEvents.menuTapShowLessEmergencyCash
                        else
                            configuration.pfmRaicareEvents.menuTapShowMoreEmergencyCash
                    )
                    expanded = !expanded
                }
            }
        ),
        style = WidgetStyle.Card
    ) {
        Column {
            // Shows the held amount formatted and followed by the currency; the info icon is
            // decoration, and the cell as a whole forwards taps to onClick.
            ListCellUDS(
                label = ListCellUDSLabel.Value(
                    value = RichText(
                        "${values.emergencyCashAmount.format()}${t.a(8477)}${values.currency}"
                    )
                ),
                trailing = ListCellUDSTrailing.Icon(
                    icon = painterResource(UdsIcon.InfoOutlined),
                    contentDescription = localizer.info.getString()
                ),
                onClick = onClick
            )
            // The two weights always sum to 1, the held share and the remainder: a ratio of 0.25
            // gives segments of 0.25 and 0.75. The bottom label fills the localizer placeholders
            // with the held and safe amounts.
            ChartCompositionUDS(
                state = ChartCompositionState.Default(
                    segments = listOf(
                        ChartCompositionSegment.NoCaption(
                            weight = emergencyRatio.doubleValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic07200
                        ),
                        ChartCompositionSegment.NoCaption(
                            weight = 1 - emergencyRatio.doubleValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic00200
                        )
                    ),
                    bottomLabel = BottomLabel(
                        label = localizer.bottomLabel.getString(
                            values.emergencyCashAmount.format(),
                            values.safeAmount.format(),
                        )
                    )
                )
            )
            Spacer(
                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the caption all leftover width, so it wraps instead of
                // squeezing the pill, which keeps its natural size at the end of the row.
                Text(
                    text = localizer.missingAmount.getString(),
                    modifier = Modifier.weight(1f),
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary
                )
                PillUDS(
                    message = values.pillLabel,
                    style = values.pillStyle,
                    size = PillSize.Small
                )
            }
            Spacer(
                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5)
            )
            // animateContentSize animates the height change when the threshold rows appear or
            // disappear, instead of the card jumping.
            Column(
                modifier = Modifier.animateContentSize()
            ) {
                if (expanded) {
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    // Each threshold row is composed only when its value is non-null, in the fixed
                    // order danger, not prepared, good, safe. Each row has its own legend colour
                    // and shows the amount followed by the currency.
                    values.dangerThreshold?.let { danger ->
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localizer.dangerLabel.getString()),
                            trailing = ListCellUDSTrailing.Value(
                                text = RichText(
                                    t.a(8483) +
                                            "${values.dangerThreshold.format()}${t.a(8477)}${values.currency}"
                                )
                            ),
                            leading = ListCellUDSLeading.Legend(
                                color = ChartLegendColors.INFOGRAPHIC_04500
                            ),
                            showDivider = true
                        )
                    }
                    values.notPreparedThreshold?.let { notPrepared ->
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localizer.notPreparedLabel.getString()),
                            trailing = ListCellUDSTrailing.Value(
                                text = RichText(
                                    t.a(8483) +
                                            "${values.notPreparedThreshold.format()}${t.a(8477)}${values.currency}"
                                )
                            ),
                            leading = ListCellUDSLeading.Legend(
                                color = ChartLegendColors.INFOGRAPHIC_08500
                            ),
                            showDivider = true
                        )
                    }
                    values.goodThreshold?.let { good ->
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localizer.goodLabel.getString()),
                            trailing = ListCellUDSTrailing.Value(
                                text = RichText(
                                    t.a(8483) +
                                            "${values.goodThreshold.format()}${t.a(8477)}${values.currency}"
                                )
                            ),
                            leading = ListCellUDSLeading.Legend(
                                color = ChartLegendColors.INFOGRAPHIC_10500
                            ),
                            showDivider = true
                        )
                    }
                    // The safe row is drawn without a divider because the separator composed after
                    // this column already follows it.
                    values.safeThreshold?.let { safe ->
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localizer.safeLabel.getString()),
                            trailing = ListCellUDSTrailing.Value(
                                text = RichText(
                                    t.a(8488) + "${values.safeThreshold.format()}${t.a(8477)}${values.currency}"
                                )
                            ),
                            leading = ListCellUDSLeading.Legend(
                                color = ChartLegendColors.INFOGRAPHIC_01500
                            ),
                            showDivider = false
                        )
                    }
                }
            }
            // Composed whether or not the card is expanded, so the full-reserve line is always set
            // apart from the content above it.
            SeparatorUDS(size = SeparatorSize.SMALL)
            // Both placeholders come from the same fillMonths, so the count and the month agree:
            // 2.8 gives "3" and the month three months from now.
            ListCellLongTextUDS(
                label = RichText(
                    localizer.fullReserve.getString(
                        formatMonths(values.fillMonths),
                        generateMonthYearString(values.fillMonths)
                    )
                ),
                leading = ListCellLongTextUDSLeading.Squircle(
                    icon = UdsIcon.Money.asset,
                    style = SquircleStyleUDS.Subtle,
                    size = SquircleSize.Small,
                    appearance = SquircleUDSDefaults.infoAppearance(),
                    iconDescription = t.a(8489)
                ),
                caption = null, selected = false, onClick = null
            )
        }
    }
}

/**
 * Doubling, rounding and halving snaps to the nearest half: 2.3 becomes 4.6, then 5, then 2.5, and
 * 2.8 becomes 5.6, then 6, then 3.0. roundToInt rounds ties upward, so 2.25 gives 2.5, and it
 * throws IllegalArgumentException for NaN.
 */
private fun formatMonths(months: Double): String {
    // Round to nearest 0.5 month
    val rounded = (months * 2).roundToInt() / 2.0

    // A whole result such as 3.0 prints as "3" without a decimal part. A half is formatted with
    // the device's default locale, so the decimal separator follows that locale.
    return if (rounded % 1.0 == 0.0) {
        rounded.toInt().toString() // whole number -> no decimals
    } else {
        String.format(Locale.getDefault(), t.a(8502), rounded)
    }
}

/**
 * Returns the month name and year reached by adding the rounded months to the current date and
 * time.
 */
fun generateMonthYearString(monthsFromNow: Double): String {
    // Round to nearest 0.5 increments
    val roundedMonths = (monthsFromNow * 2).roundToInt() / 2.0
    // toInt truncates toward zero, so a trailing half month is dropped: 2.5 adds two months while
    // 3.0 adds three.
    val total = roundedMonths.toInt()

    val calendar = Calendar.getInstance()
    // Calendar.add carries into the year, so adding three months in November lands on February of
    // the next year.
    calendar.add(Calendar.MONTH, total)

    // The month name is always in English, whatever the device locale, while formatMonths formats
    // with the default locale.
    val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)
    val year = calendar.get(Calendar.YEAR)

    return "$month${t.a(8504)}$year"
}

/**
 * The when is an expression, so it must cover all five statuses; a new enum value will not compile
 * until it is mapped here. Each status returns its own localizer from EmergencyCashLocalizer.
 */
internal fun EmergencyCashStatus.emergencyCashLabel(localization: EmergencyCashLocalizer): Localizer =
    when (this) {
        EmergencyCashStatus.DANGER -> localization.inDanger
        EmergencyCashStatus.NOT_PREPARED -> localization.notPrepared
        EmergencyCashStatus.GOOD -> localization.good
        EmergencyCashStatus.SAFE -> localization.safe
        EmergencyCashStatus.EXCELLENT -> localization.excellent
    }

/**
 * Has to be called from a composable context. It covers the same five statuses as
 * emergencyCashLabel, mapping them in order to the danger, warning, success, info and yellow pill
 * styles.
 */
@Composable
internal fun EmergencyCashStatus.emergencyCashStyle(): PillStyle = when (this) {
    EmergencyCashStatus.DANGER ->
        PillUDSDefaults.dangerStyle()

    EmergencyCashStatus.NOT_PREPARED ->
        PillUDSDefaults.warningStyle()

    EmergencyCashStatus.GOOD ->
        PillUDSDefaults.successStyle()

    EmergencyCashStatus.SAFE ->
        PillUDSDefaults.infoStyle()

    EmergencyCashStatus.EXCELLENT ->
        PillUDSDefaults.yellowStyle()
}

@Preview
@Composable
fun PreviewEmergencyCash() {
    UnifiedDesignSystemTheme {
    }
}
