/*
 * Renders a bottom sheet header with the given title, followed by one radio choice row per payment
 * account in list order. Tapping a row only reports that account through onAccountSelected, so the
 * caller must update selectedAccount for the radio to move. An empty list shows the header alone.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.text.RichText

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount

import strings.StringLookup

@Composable
fun BottomSheetAccountsContent(
    title: String,
    accounts: List<PaymentAccount>,
    selectedAccount: PaymentAccount? = null,
    onAccountSelected: (PaymentAccount) -> Unit,
) {
    BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(title))
    for (account in accounts) {
        // Rows are matched by accountNumber rather than by object identity, so a different
        // instance with the same number still shows as checked, and a null selectedAccount leaves
        // every row unchecked.
        ListCellChoiceUDS(
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
            text = ListCellChoiceText(
                RichText(account.accountCustomName.toString()),
                RichText(account.accountNumber.toString())
            ),
            checked = account.accountNumber == selectedAccount?.accountNumber,
            onClick = { onAccountSelected(account) },
            trailing = ListCellChoiceTrailingUDS.Value("${account.availableBalance}${StringLookup.get(31922)}${account.currencyCode}")
        )
    }
}
