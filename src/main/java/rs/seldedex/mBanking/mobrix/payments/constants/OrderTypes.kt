/*
 * Holds the order type codes as static String fields on OrderTypes, reachable from Java through
 * @JvmField. Every field is declared null in source and gets its text from StringLookup table 453
 * during class initialization, so the codes can only be read at run time. Four names match
 * PaymentType's constants; the rest cover other order kinds, including SAFE and utility variants.
 */
package rs.seldedex.mBanking.mobrix.payments.constants

import strings.StringLookup

/**
 * Order types.
 */
class OrderTypes {
    companion object {
        /**
         * Kotlin sees these as String?, so each read needs a null check or a non-null assertion
         * even after loading.
         */
        @JvmField val ALDOMESTIC: String? = null
        @JvmField val ALDOMSAFE: String? = null
        @JvmField val ALFOREIGN: String? = null
        @JvmField val ALFRNSAFE: String? = null
        @JvmField val ALINTRA: String? = null
        @JvmField val ALINTERNAL: String? = null
        @JvmField val ALINTRSAFE: String? = null
        @JvmField val ALPREFRATE: String? = null
        @JvmField val ALTOPUP: String? = null
        @JvmField val ALUTILITY: String? = null
        @JvmField val ALKUIK: String? = null
        @JvmField val ALTREASURY: String? = null
        @JvmField val ALUTILQR: String? = null
        @JvmField val CUSTOMS: String? = null
        @JvmField val MUNICIP: String? = null
        @JvmField val TRAFFIC: String? = null
        @JvmField val UPLDOC: String? = null
        @JvmField val MINISTRY: String? = null
        @JvmField val SAVINGS: String? = null
        @JvmField val TAX: String? = null
        @JvmField val PRPARK: String? = null
        @JvmField val GIRO: String? = null
        @JvmField val ALCARDPAY: String? = null
        @JvmField val  WATERBILL: String? = null

        // Fills the constants above at class initialization
        init {
            StringLookup.load(OrderTypes::class.java, 453)
        }
    }
}
