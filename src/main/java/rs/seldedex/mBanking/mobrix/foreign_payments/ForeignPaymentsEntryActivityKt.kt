@file:JvmName("ForeignPaymentsEntryActivityKt")

package rs.seldedex.mBanking.mobrix.foreign_payments

import StringLookup.StringLookup

const val MAX_ATTEMPTS = 0

@JvmField
val PREF_KEY_RECENT_COUNTRIES: String? = null

@JvmField
val PREF_KEY_RECENT_CURRENCIES: String? = null

// The string lookup fills in this file's constants when the class is initialised.
private val constantsLoaded = StringLookup.lookup(
    Class.forName("rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivityKt"), 676
)
