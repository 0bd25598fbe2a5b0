/*
 * Gives every row index a null content type, but reads items[index] first, so an out-of-range
 * index throws.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template

class ItemContentTypeFunction(private val items: List<Template>) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? = items[index].let { null }
}
