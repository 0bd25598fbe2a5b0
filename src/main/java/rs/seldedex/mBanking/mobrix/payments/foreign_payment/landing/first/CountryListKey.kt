/*
 * Turns a per-item key function into one that takes a list index; an index outside items throws.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import rs.seldedex.mBanking.models.GetCountriesCodebookResult

class CountryListKey(
    val key: (item: GetCountriesCodebookResult) -> Any,
    val items: List<GetCountriesCodebookResult>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
