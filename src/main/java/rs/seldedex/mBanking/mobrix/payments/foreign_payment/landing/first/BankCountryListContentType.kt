/*
 * Turns a per-item content-type function into one that takes a list index and looks the item up in
 * items.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import rs.seldedex.mBanking.models.GetCountriesCodebookResult

class BankCountryListContentType(
    val contentType: (item: GetCountriesCodebookResult) -> Any?,
    val items: List<GetCountriesCodebookResult>
) : (Int) -> Any? {
    /**
     * An index outside items throws before contentType is called.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
