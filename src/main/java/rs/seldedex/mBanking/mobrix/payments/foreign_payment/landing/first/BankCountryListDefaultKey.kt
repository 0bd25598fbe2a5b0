package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

// Default per-item value for the list: always null.
object BankCountryListDefaultKey : (Any?) -> Any? {
    /**
     * The item is ignored, so every entry gets the same null value.
     */
    override fun invoke(item: Any?): Any? = null
}
