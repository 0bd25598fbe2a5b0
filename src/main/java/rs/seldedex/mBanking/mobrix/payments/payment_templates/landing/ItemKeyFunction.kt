/*
 * Adapts a two-argument key lambda to take only an index, looking up that index's template and
 * passing both to it.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template

class ItemKeyFunction(
    private val key: (index: Int, item: Template) -> Any,
    private val items: List<Template>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
