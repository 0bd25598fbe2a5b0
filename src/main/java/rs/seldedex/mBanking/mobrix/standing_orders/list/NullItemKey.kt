/*
 * A function object that ignores its argument and always returns null.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
