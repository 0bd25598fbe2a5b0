/*
 * Renders one standing order from items as a list cell. The left side shows the order name, the
 * debit account and the formatted maturity date. The right side shows the formatted amount with
 * its currency, followed by a picker. Each missing field falls back to the same t.a(70575) value,
 * and clicking the cell calls navigateToDetails with the order drawn.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.util.formatAmount
import rs.seldedex.mBanking.util.formatDate

import ypncmcas.t

/**
 * Draws the order at the given index of items as one list cell, and opens its details on click.
 */
class StandingOrderItemContent(
    private val items: List<StandingOrder>,
    private val context: Context,
    private val navigateToDetails: (StandingOrder) -> Unit
) {

    /**
     * The index must be within items, or items[index] throws. The click lambda is remembered with
     * navigateToDetails and the order as keys, so recomposition reuses it until either of them
     * changes.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val standingOrder = items[index]
        // The trailing text is the formatted amount, then t.a(70576), then the currency code. Each
        // part falls back to t.a(70575) on its own, so a null amount still shows the currency.
        ListCellUDS(
            label =
                ListCellUDSLabel.LabelCaptionCaptionSuccess(
                    standingOrder.standingOrderName ?: t.a(70575),
                    standingOrder.debitAccount ?: t.a(70575),
                    standingOrder.maturityDate?.let { it.formatDate() } ?: t.a(70575)
                ),
            trailing = ListCellUDSDualHorizontalItem(
                ListCellUDSTrailing.Label(RichText(
                    "${
                        standingOrder.amount?.let { it.formatAmount(context) } ?: t.a(70575)
                    }" + t.a(70576) + (standingOrder.currencyCode ?: t.a(70575))
                )),
                ListCellUDSTrailing.Picker()
            ),
            minHeight = ListCellUDSDefaults.largeMinHeight,
            showDivider = true,
            onClick = remember(navigateToDetails, standingOrder) { { navigateToDetails(standingOrder) } }
        )
    }
}
