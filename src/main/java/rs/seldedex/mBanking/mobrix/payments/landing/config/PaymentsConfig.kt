/*
 * Holds one nullable string switch for each payment feature and prints them through the
 * StringLookup table. Kotlin runs the companion init when the class first loads, so registration
 * happens before any toString call.
 */
package rs.seldedex.mBanking.mobrix.payments.landing.config

import strings.StringLookup

/**
 * Null values stay allowed and print as "null" in toString.
 */
data class PaymentsConfig(
    var wiseEnabled: String?,
    var transferMoneyEnabled: String?,
    var kuikEnabled: String?,
    var standingOrdersEnabled: String?,
    var parkingPrishtinaEnabled: String?,
    var utilityEnabled: String?,
    var topUpEnabled: String?,
    var payCardEnabled: String?,
    var scanAndPayEnabled: String?,
    var paymentsOverviewEnabled: String?,
    var paymentTemplatesEnabled: String?

) {
    companion object {
        init {
            // Registers this class with the encoded string table used by toString
            StringLookup.register(PaymentsConfig::class.java, 909)
        }
    }

    override fun toString(): String {
        // Each of the eleven properties sits between consecutive lookup keys 92180 to 92191, so
        // adding a property needs another key in that run.
        return "${StringLookup.get(92180)}$wiseEnabled${StringLookup.get(92181)}$transferMoneyEnabled${StringLookup.get(92182)}$kuikEnabled" +
                "${StringLookup.get(92183)}$standingOrdersEnabled${StringLookup.get(92184)}$parkingPrishtinaEnabled" +
                "${StringLookup.get(92185)}$utilityEnabled${StringLookup.get(92186)}$topUpEnabled${StringLookup.get(92187)}$payCardEnabled" +
                "${StringLookup.get(92188)}$scanAndPayEnabled${StringLookup.get(92189)}$paymentsOverviewEnabled" +
                "${StringLookup.get(92190)}$paymentTemplatesEnabled${StringLookup.get(92191)}"
    }
}
