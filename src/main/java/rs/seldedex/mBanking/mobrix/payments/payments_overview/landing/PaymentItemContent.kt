/*
 * Builds one row of the payments list as a composable from a Payment. It works out a title,
 * account and date captions, an amount with its currency, and a state text with a color.
 * getXmlValue fills values the Payment fields lack by searching the order content string. One
 * shared placeholder text covers anything still missing. The result goes to ListCellUDS, whose
 * divider depends on the row's index in payments, and a tap hands the item to onNavigateToDetails.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.util.formatAmount
import rs.seldedex.mBanking.util.formatDate
import ypncmcas.t

/**
 * Holds what one row needs; payments is read only to tell whether index is the last row.
 */
internal class PaymentItemContent(
    private val item: Payment,
    private val context: Context,
    private val localization: PaymentsLocalization.PaymentsOverviewLandingLocalization,
    private val repeatVisible: Boolean,
    private val pdfVisible: Boolean,
    private val index: Int,
    private val payments: List<Payment>,
    private val onNavigateToDetails: (Payment) -> Unit
)
{
    @Composable
    operator fun invoke()
    {
        // Every getXmlValue lookup below reads this one string, so the order content is converted
        // once per composition.
        val orderContent = item.orderContent.toString()

        // Currency code from the order XML, else the debit currency
        val formatedCurrency = getXmlValue(orderContent, t.a(94095))
            ?: getXmlValue(orderContent, t.a(94096))
            ?: getXmlValue(orderContent, t.a(94097))
            ?: item.debitCurrencyCode.toString()

        // Shared placeholder for any title, caption, amount or state that is absent.
        val fallbackText = t.a(94099)

        // One order type gets a fixed title, a second gets the debtor name, and every other type
        // gets the creditor name. The names fall back first to a value from the order content,
        // then to the placeholder.
        val labelText = when (item.orderType) {
            t.a(94098) -> t.a(94100)
            t.a(94101) -> item.debtorName
                ?: getXmlValue(orderContent, t.a(94102))
                ?: fallbackText
            else -> item.creditorName
                ?: getXmlValue(orderContent, t.a(94103))
                ?: fallbackText
        }

        // Caption order is title, then credit account, then the formatted receive date.
        val labelCaptionCaptionSuccess = ListCellUDSLabel.LabelCaptionCaptionSuccess(
            labelText,
            item.creditAccount ?: fallbackText,
            item.receiveDate?.formatDate() ?: fallbackText
        )

        // The amount goes through Double before formatting, and falls back to the placeholder
        // when there is no amount.
        val currency = item.amount?.let {
            it.toString().formatAmount(context)
        } ?: fallbackText

        // Five known states map to localized texts; any other state is shown as its raw value, or
        // the placeholder when it is null.
        val stateText = when (item.state) {
            t.a(94108) -> localization.processedState.getString()
            t.a(94113) -> localization.pendingState.getString()
            t.a(94107) -> localization.rejectedState.getString()
            t.a(94110) -> localization.scheduledState.getString()
            t.a(94106) -> localization.notSuccessfulState.getString()
            else -> item.state ?: fallbackText
        }

        // The processed state takes the success color, the rejected and not successful states take
        // the danger color, and every other state passes null to keep the default color.
        val stateColor = when (item.state) {
            t.a(94108) -> UnifiedDesignSystemTheme.colors.solidSuccess
            t.a(94107), t.a(94106) -> UnifiedDesignSystemTheme.colors.solidDanger
            else -> null
        }

        // The value line places the formatted amount and the currency code between fixed text
        // fragments; the caption is the state text, with stateColor applied to all of it.
        val trailing = ListCellUDSTrailing.ValueCaption(
            RichText(
                "${t.a(94104)}$currency${t.a(94105)}$formatedCurrency"
            ),
            RichText(
                stateText,
                listOf(
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(
                            color = stateColor
                        ),
                        wholeText = true
                    )
                )
            )
        )

        // The picker appears only when the repeat or PDF action is visible; otherwise the second
        // trailing slot stays empty.
        val dualItem = ListCellUDSDualHorizontalItem(
            trailing,
            if (repeatVisible || pdfVisible) ListCellUDSTrailing.Picker() else ListCellUDSTrailing.None
        )

        // The last row gets no divider. The click lambda is remembered per callback and item, so
        // recomposition reuses it until either one changes.
        ListCellUDS(
            labelCaptionCaptionSuccess,
            trailing = dualItem,
            minHeight = ListCellUDSDefaults.largeMinHeight,
            showDivider = index != payments.lastIndex,
            onClick = remember(onNavigateToDetails, item) {
                {
                    onNavigateToDetails(
                        item
                    )
                }
            }
        )
    }
}
