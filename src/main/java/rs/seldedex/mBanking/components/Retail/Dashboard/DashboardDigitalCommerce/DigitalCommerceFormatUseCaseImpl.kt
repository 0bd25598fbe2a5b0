/*
 * Formats offer amounts by appending a fixed suffix and formats currency codes by uppercasing
 * them, for example turning "eur" into "EUR" independent of the device locale.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase

import ypncmcas.t

class DigitalCommerceFormatUseCaseImpl : DigitalCommerceFormatUseCase {
    override fun formatAmount(amount: String): String {
        return amount + t.a(97611)
    }

    override fun formatCurrency(currency: String): String {
        return currency.uppercase()
    }
}
