/*
 * Builds a fee summary as one column of rows. Each left-hand label comes from the localizer, and
 * each right-hand value is the result of a t.a call with a fixed argument, so nothing is computed
 * here. The rows form sending, fee, total, rate and recipient groups, and a spacer plus a small
 * separator marks off the totals and the recipient row. Two private helpers set the row style:
 * InfoRow draws large headline text and FeeInfoRow uses the design-system list cell.
 */
package com.garmeren.mobrix.foreignpayments.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignpayments.FeesBottomSheetLocalizer

import ypncmcas.t

/**
 * The localizer supplies only the labels, so a caller cannot pass amounts in through this
 * function.
 */
@Composable
fun FeesBottomSheetContentView(
    localizer: FeesBottomSheetLocalizer
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header section
        InfoRow(
            label = localizer.youSendLabel.getString(),
            value = t.a(1787)
        )

        // Fee breakdown section
        FeeInfoRow(
            label = localizer.estimatedDebitCardFeeLabel.getString(),
            value = t.a(1788)
        )

        FeeInfoRow(
            label = localizer.ourFeeLabel.getString(),
            value = t.a(1789)
        )

        // Each separator is paired with a spacer of padding_1_0 placed before it. The same pair
        // repeats before the recipient row, so both dividers have equal room above them.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SeparatorUDS(size = SeparatorSize.SMALL)

        // Total section
        FeeInfoRow(
            label = localizer.totalFeesLabel.getString(),
            value = t.a(1790)
        )

        FeeInfoRow(
            label = localizer.totalAmountWeWillConvertLabel.getString(),
            value = t.a(1791)
        )

        // Exchange rate - special cell with caption style
        ListCellUDS(
            label = ListCellUDSLabel.LabelCaption(
                label = RichText(localizer.guaranteedRateLabel.getString()),
                caption = RichText(t.a(1792))
            ),
            trailing = ListCellUDSTrailing.Value(RichText(t.a(1793)))
        )

        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SeparatorUDS(size = SeparatorSize.SMALL)

        // Recipient gets section
        InfoRow(
            label = localizer.recipientGetsLabel.getString(),
            value = t.a(1794)
        )

        // The trailing padding_3 spacer keeps the last row clear of the bottom of the column.
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
    }
}

/**
 * The padding_2_0 padding applies on all sides. SpaceBetween pushes the value to the right edge,
 * and Top alignment keeps it level with the first line of a wrapped label.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.headline4
        )
        Text(
            text = value,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.headline4
        )
    }
}

/**
 * The value is wrapped as a trailing Label, while the guaranteed-rate cell above uses a trailing
 * Value, so fee amounts and the rate use different trailing variants.
 */
@Composable
private fun FeeInfoRow(
    label: String,
    value: String
) {
    ListCellUDS(
        label = ListCellUDSLabel.Text(text = label),
        trailing = ListCellUDSTrailing.Label(label = RichText(value))
    )
}
