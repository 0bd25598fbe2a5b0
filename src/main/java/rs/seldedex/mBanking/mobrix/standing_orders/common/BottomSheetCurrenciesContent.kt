/*
 * Renders a bottom sheet header with the given title, followed by one row per currency code in
 * list order. Each row shows the code, a flag when one is known, and a radio marking the selected
 * code. A tap only reports the code through onCurrencySelected, and an empty list shows the header
 * alone.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.util.FlagEmojiAssets

@Composable
fun BottomSheetCurrenciesContent(
    title: String,
    currencies: List<String>,
    selectedCurrency: String? = null,
    onCurrencySelected: (String) -> Unit,
) {
    BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(title))
    for (currency in currencies) {
        // A code with no known flag yields null, which the next lines turn into no leading
        // element, so that row still appears with only its label.
        val flag = FlagEmojiAssets.flagByCurrencyCode(currency)
        ListCellUDS(
            label = ListCellUDSLabel.Label(currency),
            leading = if (flag != null) ListCellUDSLeading.Flag(flag) else ListCellUDSLeading.None,
            trailing = ListCellUDSTrailing.Radio(selectedCurrency == currency),
            minHeight = ListCellUDSDefaults.smallMinHeight,
            showDivider = true,
            onClick = { onCurrencySelected(currency) },
        )
    }
}
